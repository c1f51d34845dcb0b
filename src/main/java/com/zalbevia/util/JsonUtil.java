package com.zalbevia.util;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtil {
    private static final Gson GSON = new Gson();
    /**
     * A word of an English text as the speech scorer counts it.
     */
    public static final Pattern WORD = Pattern.compile("[A-Za-z0-9']+");

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The words of text, punctuation left out, one space apart: what the scorer is given to read.
     */
    public static String normalizeText(String text) {
        StringBuilder words = new StringBuilder();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.append(words.length() > 0 ? " " : "").append(matcher.group());
        }
        return words.toString();
    }
}
