package com.brivoza.app.utils;

import com.google.gson.Gson;

/**
 * The Gson that CustomUtil uses for the cached router and home list.
 */
public class JSONUtils {

    public static Gson gson = new Gson();
}
