package com.brivoza.app.utils;

import com.google.gson.Gson;

/**
 * The shared Gson: CustomUtil caches the router and home list with it, TcpSocketService reads
 * the unit's lines.
 */
public class JSONUtils {

    public static Gson gson = new Gson();
}
