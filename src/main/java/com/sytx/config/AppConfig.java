package com.sytx.config;

import android.content.Context;

import java.util.HashMap;

public class AppConfig {
    /** The fusion server's address; the system property sytx.fusion points it elsewhere. */
    public static String fusionUrl = System.getProperty("sytx.fusion", "http://localhost:8765/");
    public static String appId = "1001";
    public static String appKey = "sytx1001key";
    public static String Sessid = "";
    public static String Token = "";
    public static HashMap<String, String> initMap = new HashMap<>();
    public static String reyunkey = "";
    public static String gametoken = "";
    public static String time = "";
    public static String uid = "";
    public static String USERURL = "";
    public static String ORDERURL = "";
    public static String userName = "";

    /** The id of the app's resource of that name and type ("id", "layout", "style"), 0 if none. */
    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
