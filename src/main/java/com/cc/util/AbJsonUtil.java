package com.cc.util;

import com.google.gson.Gson;

public class AbJsonUtil {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
