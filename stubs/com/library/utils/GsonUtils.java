/* Stand-in for the maker's com.library module (not in the tree): JSON helpers over Gson. */
package com.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** Parses json into clazz; null for null, empty or malformed input. */
    public static <T> T getObj(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtil.log("GsonUtils", "bad json for " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /** Parses a JSON array into a List of clazz; null for null, empty or malformed input. */
    public static <T> List<T> fromJsonArray(String jsonArray, Class<T> clazz) {
        if (StringUtils.isEmpty(jsonArray)) return null;
        try {
            return GSON.fromJson(jsonArray, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException | IllegalStateException e) {
            LogUtil.log("GsonUtils", "bad json array of " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
