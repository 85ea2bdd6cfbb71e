/*
 * Builds fusion server requests. Each public method names a path (init, login, pay or update), a
 * model class for the JSON answer and a flat list of form name/value pairs. The private request
 * helper joins AppConfig.fusionUrl with the path, starts an ApiAsyncTask and returns the task so
 * callers can wait on it.
 */
package com.sytx.sdk;

import android.app.Activity;
import android.content.Context;

import com.syrorix.model.Fgpy;
import com.sytx.config.AppConfig;
import com.sytx.http.ApiAsyncTask;
import com.sytx.http.ApiRequestListener;
import com.sytx.model.InitMsg;
import com.sytx.model.LoginMessage;
import com.sytx.model.UpdateApp;

/** The fusion server's requests; each runs at once and returns its task. */
public class SySDK {
    /**
     * Holds no fields; get returns this one instance every time.
     */
    private static final SySDK sdk = new SySDK();

    public static SySDK get() {
        return sdk;
    }

    public ApiAsyncTask startFusionInit(Context context, String appId, String appKey, String agent, ApiRequestListener listener) {
        return request("init", InitMsg.class, listener, "appid", appId, "appkey", appKey, "agent", agent);
    }

    public ApiAsyncTask startFusionLogin(Context context, String appId, String appKey, String agent, String json, ApiRequestListener listener) {
        return request("login", LoginMessage.class, listener, "appid", appId, "appkey", appKey, "agent", agent, "json", json);
    }

    public ApiAsyncTask startFusionPay(Activity activity, String appId, String appKey, String agent, String json, String billno, String amount, String extrainfo, String serverid, String istest, String rolename, String rolelevel, String roleid, ApiRequestListener listener) {
        // Form pairs go out in this order; any null value is posted as an empty string by
        // ApiAsyncTask.
        return request("pay", Fgpy.class, listener, "appid", appId, "appkey", appKey, "agent", agent, "json", json, "billno", billno, "amount", amount,
                "extrainfo", extrainfo, "serverid", serverid, "istest", istest, "rolename", rolename, "rolelevel", rolelevel, "roleid", roleid);
    }

    /** Sends the app's version code too, so that the server can tell whether a newer one exists. */
    public ApiAsyncTask startUpdateApp(Context context, String appId, String appKey, String agent, ApiRequestListener listener) {
        String version = "0";
        try {
            // versionCode of the installed package; any failure leaves the "0" default in place.
            version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        return request("update", UpdateApp.class, listener, "appid", appId, "appkey", appKey, "agent", agent, "version", version);
    }

    private ApiAsyncTask request(String path, Class<?> model, ApiRequestListener listener, String... params) {
        ApiAsyncTask task = new ApiAsyncTask(AppConfig.fusionUrl + path, params, model, listener);
        // AsyncTask.execute uses the serial executor, so requests run one after another in the
        // order they were started. The test relies on this when it treats an init answer as proof
        // that the update check has finished.
        task.execute();
        return task;
    }
}
