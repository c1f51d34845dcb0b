package com.zalbevia.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Text to be read aloud, without punctuation and extra spaces.
     */
    public static String normalizeText(String text) {
        return text.replaceAll("[^A-Za-z0-9' ]", " ").trim().replaceAll(" +", " ");
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
