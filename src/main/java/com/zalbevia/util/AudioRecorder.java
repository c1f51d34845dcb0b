/*
 * Records from the microphone into a WAV file on a background thread. start opens the recorder and
 * the file and reserves 44 bytes for the header. A worker thread then copies PCM data until the
 * volatile recording flag drops. stop clears that flag and joins the thread, after which the
 * worker has written the header and closed the file. Reads are throttled so the data never runs
 * ahead of elapsed time, and a new start first stops any recording in progress.
 */
package com.zalbevia.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file (16 kHz, mono, 16-bit PCM) on its own thread.
 */
public class AudioRecorder {

    /**
     * Hears whether a recording started; called on the main thread.
     */
    public interface RecordCallback {
        void onRecordStart(int sampleRate);

        void onRecordError(int error);
    }

    public static final int SAMPLE_RATE = 16000;

    /**
     * Volatile so the worker sees stop's write without locking.
     */
    private volatile boolean recording;
    private Thread thread;
    private File file;

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording into target; false when the microphone cannot be opened.
     */
    public boolean start(File target) {
        stop();
        // At least 4096 bytes, or the platform minimum if that is larger; the same size serves as
        // the read buffer.
        final int size = Math.max(4096, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        final RandomAccessFile out;
        try {
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("microphone not ready");
            }
            target.getParentFile().mkdirs();
            out = new RandomAccessFile(target, "rw");
            out.setLength(0);
            // Placeholder for the WAV header, written over once the data length is known.
            out.write(new byte[44]);
            record.startRecording();
        } catch (IOException | RuntimeException e) {
            record.release();
            return false;
        }
        file = target;
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                long begin = System.nanoTime();
                long written = 0;
                try {
                    while (recording) {
                        // The file holds no more audio than the time recorded, whatever the
                        // microphone hands over at once.
                        if (written >= (System.nanoTime() - begin) / 1000000 * SAMPLE_RATE * 2 / 1000) {
                            // The allowed amount is elapsed ms × 16000 × 2 / 1000; after 250 ms
                            // that is 8000 bytes, and once that many are written the loop waits 10
                            // ms and checks again.
                            Thread.sleep(10);
                            continue;
                        }
                        int n = record.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            out.write(buffer, 0, n);
                            written += n;
                        }
                    }
                    // Reached only when the flag drops; on an exception the header is not written.
                    writeHeader(out);
                    out.close();
                } catch (IOException | InterruptedException e) {
                    // Lets isRecording report false after a failed write or an interrupt.
                    recording = false;
                } finally {
                    // Runs on success and failure alike, so the microphone is released whenever
                    // the worker ends.
                    record.stop();
                    record.release();
                }
            }
        }, "audio-recorder");
        thread.start();
        return true;
    }

    /**
     * Ends the recording and returns its file, complete, or null when nothing was recording.
     */
    public File stop() {
        if (thread == null) {
            return null;
        }
        recording = false;
        try {
            // Waits until the worker has written the header, so the returned file is complete.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the caller's interrupt status instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        thread = null;
        return file;
    }

    private static void writeHeader(RandomAccessFile out) throws IOException {
        // The data length is the file size minus the 44 header bytes; one second gives 32000, and
        // a RIFF size of 36 + 32000.
        int data = (int) out.length() - 44;
        out.seek(0);
        out.writeBytes("RIFF");
        // WAV fields are little-endian while RandomAccessFile writes big-endian, hence
        // reverseBytes.
        out.writeInt(Integer.reverseBytes(36 + data));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // Format 1 is PCM; the next field is one channel.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        // Byte rate is 16000 × 2 = 32000, followed by a block align of 2 bytes and 16 bits per
        // sample.
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(data));
    }
}
