package com.sytx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /** The agent (channel) id, the meta-data sytx_agent of the app's manifest. */
    public static String getAgent(Context context) throws Exception {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("sytx_agent");
    }
}
