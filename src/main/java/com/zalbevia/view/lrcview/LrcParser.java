package com.zalbevia.view.lrcview;

import com.zalbevia.student.response.vo.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Makes lyrics of a song's sentences: each starts at its timeline and shows its foreign text over
 * its native one.
 */
public class LrcParser {

    public List<LrcLine> parse(List<Question> questions) {
        List<LrcLine> lines = new ArrayList<>();
        for (Question question : questions) {
            String text = question.foreignText == null ? "" : question.foreignText;
            if (question.nativeText != null && !question.nativeText.equals("")) {
                text = text.equals("") ? question.nativeText : text + "\n" + question.nativeText;
            }
            lines.add(new LrcLine(question.timeline, text));
        }
        Collections.sort(lines, new Comparator<LrcLine>() {
            @Override
            public int compare(LrcLine a, LrcLine b) {
                return Long.compare(a.time, b.time);
            }
        });
        return lines;
    }
}
