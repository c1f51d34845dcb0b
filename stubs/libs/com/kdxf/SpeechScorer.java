// Stand-in for the KDXF (iFlytek) speech evaluation service, which no served package provides:
// a plain scorer that grades a recorded WAV against the text read, by how much of each word's
// share of the recording holds voice. Not the real engine.
package com.kdxf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class SpeechScorer {

    /** total is 0 to 100; words holds one score per word of the text, in order. */
    public static class Result {
        public int total;
        public List<Integer> words = new ArrayList<>();
    }

    /** Grades wav (16-bit mono PCM after a 44-byte header) as a reading of text. */
    public static Result score(File wav, String text) throws IOException {
        byte[] pcm;
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            pcm = new byte[(int) Math.max(0, in.length() - 44)];
            in.seek(44);
            in.readFully(pcm);
        }
        String[] words = text.trim().split("\\s+");
        Result result = new Result();
        int samples = pcm.length / 2;
        int sum = 0;
        for (int w = 0; w < words.length; w++) {
            int from = samples * w / words.length, to = samples * (w + 1) / words.length;
            int voiced = 0;
            for (int i = from; i < to; i++) {
                int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                if (Math.abs(sample) > 1000) {
                    voiced++;
                }
            }
            int score = to > from ? Math.min(100, 300 * voiced / (to - from)) : 0;
            result.words.add(score);
            sum += score;
        }
        result.total = sum / words.length;
        return result;
    }
}
