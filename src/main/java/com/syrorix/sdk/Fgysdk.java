/*
 * Connects a game to the Xiaomi game SDK and to a fusion server reached through SySDK, covering
 * init, login, payment, update checks and exit. getInstatnce must run first, because it fixes the
 * shared context and agent id once. FgInit, FgLogin and FgPay then start server or Xiaomi requests
 * whose callbacks post coded messages to the instance's handler, which shows toasts, runs
 * handleControl or starts the update flow. Login state is stored in AppConfig and in PARAMS_MAP,
 * which FgPay later sends as JSON, so a payment relies on an earlier login having reached the
 * server step. Login outcomes reach the game as what 1 messages to SYTXApi.handler, and payment
 * outcomes reach it through paylistener.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrorix.model.Fgpy;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.HashmapToJson;
import com.sytx.activity.SytxPymentActivity;
import com.sytx.common.ApiListenerInfo;
import com.sytx.common.ExitListener;
import com.sytx.common.InitListener;
import com.sytx.common.SYTXApi;
import com.sytx.config.AppConfig;
import com.sytx.http.ApiAsyncTask;
import com.sytx.http.ApiRequestListener;
import com.sytx.model.InitMsg;
import com.sytx.model.LoginMessage;
import com.sytx.model.LoginMessageinfo;
import com.sytx.model.PaymentInfo;
import com.sytx.model.UpdateApp;
import com.sytx.sdk.SySDK;
import com.sytx.utils.Utils;
import com.sytx.view.UpdataDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;
import java.util.HashMap;

public class Fgysdk {
    /**
     * Context from the first getInstatnce call. It is cast to Activity for the server login, the
     * web payment page and Xiaomi pay, so it must be an Activity.
     */
    public static Context mContext = null;
    public static Fgysdk mRhysdk = null;
    public static ApiAsyncTask mLogintask = null;
    public static ApiAsyncTask mBacktask = null;
    /**
     * Agent id read once in getInstatnce and sent with the init, login, pay and update requests.
     * It stays empty when reading it threw.
     */
    public static String ver_id = "";
    /**
     * Optional-update dialog, kept so that SelectUpdata can reuse it while it is showing.
     */
    public static UpdataDialog data = null;
    /**
     * Forced-update dialog, replaced on every CoerceUpdata call. Its listener dismisses whichever
     * dialog this field holds at click time.
     */
    public static UpdataDialog coerce = null;
    public static ApiListenerInfo mListener = null;
    /**
     * Receives "close" or "fail" from pay, and "fail" from handleControl when a payment cannot
     * start.
     */
    public static ApiListenerInfo paylistener = null;
    private static boolean up = false;
    private static boolean isone = false;
    private static final int FLAG_AUTO_LOGIN = 9;
    private static final int FLAG_AUTO_LOGIN_HTTP = 10;
    private static final int UPDATE = 32;
    private static final int UPDATE_SUCCESS = 33;
    /**
     * Holds uid and session from the last Xiaomi login, filled by SendYsdkMessage and serialized
     * for both the login and the pay request. It is empty until the first login reaches the server
     * step.
     */
    private static final HashMap<String, Object> PARAMS_MAP = new HashMap<>();
    private static ApiAsyncTask updateTask = null;
    /**
     * Set only when FgInit gets a non-null result. handleControl and initsdk call it.
     */
    public static InitListener mInitlistener = null;
    public ApiAsyncTask mPaytask = null;
    public ApiAsyncTask mInittask = null;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the instance, and every network callback posts here. Codes: 5 runs the server login, 7 and
     * 20 show a toast, 22 (init result) and 23 (payment order) go to handleControl, UPDATE runs
     * the version check, and UPDATE_SUCCESS picks a dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception while handling a message, such as a failed cast of msg.obj, is caught
            // and dropped, so that message has no further effect.
            try {
                switch (msg.what) {
                    case 5:
                        Fgysdk.this.SendYsdkMessage((Activity) Fgysdk.mContext, (Fguser) msg.obj);
                        break;
                    case 7:
                        Toast.makeText(Fgysdk.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    case 20:
                        Toast.makeText(Fgysdk.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    case 22:
                        Fgysdk.this.handleControl(msg.obj);
                        break;
                    case 23:
                        Fgysdk.this.handleControl(msg.obj);
                        break;
                    case UPDATE:
                        Fgysdk.this.updateVersion();
                        break;
                    case UPDATE_SUCCESS:
                        UpdateApp result = (UpdateApp) msg.obj;
                        // newversion is unboxed in contrastUpdate, so a null value throws there
                        // and is dropped by the catch below.
                        Fgysdk.contrastUpdate(result.getNewversion(), result.getUpdatetype(), result.getVersionurl(), result.getUpdatecontent());
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Role details saved by setExtData and put in the Xiaomi pay bundle. They are null until
     * setExtData's runnable has run.
     */
    private String mServerName = null;
    private String mUserBalance = null;
    private String mPartyName = null;
    private String mVipLevel = null;

    /**
     * The lifecycle hooks, onNewIntent and switchAccount have empty bodies, so calling them has no
     * effect.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onstop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void switchAccount() {
    }

    /**
     * Only the first call creates the instance and stores context. Later calls return that
     * instance and ignore their argument. If Utils.getAgent throws, ver_id stays empty, and
     * updateVersion checks for that case.
     */
    public static Fgysdk getInstatnce(Context context) {
        if (mRhysdk == null) {
            mRhysdk = new Fgysdk();
            mContext = context;
            try {
                ver_id = Utils.getAgent(context);
            } catch (Exception e) {
            }
        }
        return mRhysdk;
    }

    /**
     * Takes a pooled Message from handler and delivers it to that same handler. object becomes
     * msg.obj, which the matching case casts back.
     */
    public static void sendData(int what, Object object, Handler handler) {
        Message m = handler.obtainMessage();
        m.what = what;
        m.obj = object;
        m.sendToTarget();
    }

    /**
     * The init result reaches the handler as code 22. handleControl then copies the session data
     * into AppConfig and reports "success" through initsdk, or "fail" when the server's result
     * flag is false.
     */
    public void FgInit(Context context, final InitListener listener) {
        this.mInittask = SySDK.get().startFusionInit(context, AppConfig.appId, AppConfig.appKey, ver_id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // The init listener is stored only when a result arrives. On null or error a toast
                // is shown and the listener gets "fail".
                if (result != null) {
                    Fgysdk.mInitlistener = listener;
                    Fgysdk.sendData(22, result, Fgysdk.this.handler);
                    return;
                }
                Fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", Fgysdk.this.handler);
                listener.Success("fail");
            }

            @Override
            public void onError(int statusCode) {
                Fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", Fgysdk.this.handler);
                listener.Success("fail");
            }
        });
    }

    /**
     * Xiaomi login comes first. On code 0, the uid, session id and nickname go to the handler as
     * code 5, which runs SendYsdkMessage on the handler's thread. Every outcome is sent through
     * wrapLoginInfo to SYTXApi.handler.
     */
    public void FgLogin(Activity context, final ApiListenerInfo listener) {
        mListener = listener;
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Only code 0 continues to the server login. Any other code ends here with a
                // "fail" to mListener.
                switch (code) {
                    case 0:
                        Fguser fguser = new Fguser(accountInfo.getUid(), accountInfo.getSessionId(), accountInfo.getNikename());
                        Fgysdk.sendData(5, fguser, Fgysdk.this.handler);
                        return;
                    default:
                        Fgysdk.this.wrapLoginInfo("fail", "", "", "", "", "");
                        return;
                }
            }
        });
    }

    /**
     * The server creates the order, and the request carries PARAMS_MAP from the last login. A true
     * result is merged with payInfo and posted as code 23. A false result, a null result or a
     * network error only shows a toast, and paylistener gets no call on those paths.
     */
    public void FgPay(Activity activity, final PaymentInfo payInfo, final ApiListenerInfo listener) {
        paylistener = listener;
        HashmapToJson json = new HashmapToJson();
        String returnJson = json.toJson(PARAMS_MAP);
        this.mPaytask = SySDK.get().startFusionPay(activity, AppConfig.appId, AppConfig.appKey, ver_id, returnJson, payInfo.getBillno(), payInfo.getAmount(), payInfo.getExtrainfo(), payInfo.getServerid(), payInfo.getIstest(), payInfo.getRolename(), payInfo.getRolelevel(), payInfo.getRoleid(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    Fgpy fpay = (Fgpy) result;
                    if (fpay.isResult()) {
                        RhPymentInfo rhPaymentInfo = new RhPymentInfo();
                        rhPaymentInfo.setPayself(fpay.getPayself());
                        rhPaymentInfo.setUid(fpay.getUid());
                        // The bill number is replaced by the server's order id, so Xiaomi and the
                        // web page see the server's order rather than payInfo.getBillno().
                        rhPaymentInfo.setBillno(fpay.getOrderid());
                        rhPaymentInfo.setAgent(payInfo.getAgent());
                        rhPaymentInfo.setAmount(payInfo.getAmount());
                        rhPaymentInfo.setExtrainfo(payInfo.getExtrainfo());
                        rhPaymentInfo.setIstest(payInfo.getIstest());
                        rhPaymentInfo.setRoleid(payInfo.getRoleid());
                        rhPaymentInfo.setRolelevel(payInfo.getRolelevel());
                        rhPaymentInfo.setRolename(payInfo.getRolename());
                        rhPaymentInfo.setServerid(payInfo.getServerid());
                        rhPaymentInfo.setSubject(payInfo.getSubject());
                        rhPaymentInfo.setPurl(fpay.getPurl());
                        Fgysdk.sendData(23, rhPaymentInfo, Fgysdk.this.handler);
                    } else {
                        Fgysdk.sendData(7, fpay.getMsg(), Fgysdk.this.handler);
                    }
                } else {
                    Fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", Fgysdk.this.handler);
                }
            }

            @Override
            public void onError(int statusCode) {
                Fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", Fgysdk.this.handler);
            }
        });
    }

    /**
     * Handles codes 22 and 23 by the object's runtime type. A null object, or one of any other
     * type, is ignored.
     */
    private void handleControl(Object object) {
        if (object != null) {
            try {
                if (object instanceof InitMsg) {
                    InitMsg initMsg = (InitMsg) object;
                    if (initMsg.isResult()) {
                        // The session is kept in AppConfig.Sessid and later returned by a
                        // successful login through wrapLoginInfo.
                        AppConfig.Sessid = initMsg.getSessid();
                        AppConfig.Token = initMsg.getToken();
                        AppConfig.initMap.put("qq", String.valueOf(initMsg.getQq()));
                        AppConfig.initMap.put("phone", String.valueOf(initMsg.getPhone()));
                        AppConfig.reyunkey = initMsg.getDscret();
                        initsdk();
                    } else {
                        mInitlistener.Success("fail");
                    }
                } else if (object instanceof RhPymentInfo) {
                    RhPymentInfo rhPaymentInfo = (RhPymentInfo) object;
                    // "0" means the order is paid through the Xiaomi SDK, otherwise through the web page
                    if ("0".equals(rhPaymentInfo.getPayself())) {
                        pay(rhPaymentInfo);
                    } else {
                        // Any payself other than "0" opens SytxPymentActivity with the server's
                        // pay URL, and paylistener gets no call on this path.
                        Intent intent = new Intent(mContext, SytxPymentActivity.class);
                        intent.putExtra("url", rhPaymentInfo.getPurl());
                        ((Activity) mContext).startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // A payment that cannot start, such as one whose amount is no whole number, ends
                // with "fail".
                if (object instanceof RhPymentInfo) {
                    paylistener.onSuccess("fail");
                }
            }
        }
    }

    private void SendYsdkMessage(Context context, Fguser fuser) {
        // Second login step, which sends the Xiaomi uid and session to the server. Clearing the
        // map first leaves only this login's two keys in the JSON that later pay requests reuse.
        PARAMS_MAP.clear();
        PARAMS_MAP.put("uid", fuser.getUid());
        PARAMS_MAP.put("session", fuser.getSessionId());
        HashmapToJson json = new HashmapToJson();
        String returnJson = json.toJson(PARAMS_MAP);
        mLogintask = SySDK.get().startFusionLogin(mContext, AppConfig.appId, AppConfig.appKey, ver_id, returnJson, new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    LoginMessage loginMessage = (LoginMessage) result;
                    if (loginMessage.getResult()) {
                        // On success AppConfig keeps the game token, time, uid, user and order
                        // URLs and name. An update check is then queued on the handler before the
                        // success message goes out.
                        AppConfig.gametoken = loginMessage.getGametoken();
                        AppConfig.time = loginMessage.getTime();
                        AppConfig.uid = loginMessage.getUid();
                        AppConfig.USERURL = loginMessage.getUserurl();
                        AppConfig.ORDERURL = loginMessage.getOrderurl();
                        AppConfig.userName = loginMessage.getUname();
                        Fgysdk.this.handler.sendEmptyMessage(UPDATE);
                        Fgysdk.this.wrapLoginInfo("success", loginMessage.getMsg(), loginMessage.getUid(), loginMessage.getTime(), loginMessage.getGametoken(), AppConfig.Sessid);
                        return;
                    }
                    // When the server reports failure, its msg goes to SYTXApi.handler as a fail.
                    Fgysdk.this.wrapLoginInfo("fail", loginMessage.getMsg(), "", "", "", "");
                    return;
                }
                Fgysdk.this.wrapLoginInfo("fail", "", "", "", "", "");
            }

            @Override
            public void onError(int statusCode) {
                Fgysdk.this.wrapLoginInfo("fail", "", "", "", "", "");
            }
        });
    }

    /**
     * Packs a login outcome into a LoginMessageinfo and sends it to SYTXApi.handler as what 1.
     * Failure paths pass empty strings for every field except, when the server replied, msg.
     */
    private void wrapLoginInfo(String result, String msg, String uid, String time, String gametoken, String sessid) {
        LoginMessageinfo login = new LoginMessageinfo();
        login.setMsg(msg);
        login.setResult(result);
        login.setTime(time);
        login.setGametoken(gametoken);
        login.setUid(uid);
        login.setSessid(sessid);
        Message mssg = new Message();
        mssg.obj = login;
        mssg.what = 1;
        SYTXApi.handler.sendMessage(mssg);
    }

    /**
     * Sends billno to SYTXApi.handler as what 2.
     */
    public static void callBack(String billno) {
        Intent intent = new Intent();
        intent.putExtra("billno", billno);
        Message mssg = new Message();
        mssg.obj = billno;
        mssg.what = 2;
        SYTXApi.handler.sendMessage(mssg);
    }

    public static void Show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Queued after each successful server login. Utils.getAgent is called on both paths, but its
     * value is used only when ver_id is empty. If that call throws, the trace is printed and no
     * check is made.
     */
    public void updateVersion() {
        try {
            String agent_id = Utils.getAgent(mContext);
            if ("".equals(ver_id)) {
                updateHttp(agent_id);
            } else {
                updateHttp(ver_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true result continues as UPDATE_SUCCESS. A false result shows the server's msg as a toast,
     * and a null result or a network error shows a fixed message, both through code 20.
     */
    public void updateHttp(String agent) {
        updateTask = SySDK.get().startUpdateApp(mContext, AppConfig.appId, AppConfig.appKey, agent, new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    UpdateApp updateApp = (UpdateApp) result;
                    if (updateApp.getResult()) {
                        Fgysdk.sendData(Fgysdk.UPDATE_SUCCESS, result, Fgysdk.this.handler);
                        return;
                    } else {
                        Fgysdk.sendData(20, updateApp.getMsg(), Fgysdk.this.handler);
                        return;
                    }
                }
                Fgysdk.sendData(20, "请求错误!", Fgysdk.this.handler);
            }

            @Override
            public void onError(int statusCode) {
                Fgysdk.sendData(20, "网络连接失败，请检查您的网络连接!", Fgysdk.this.handler);
            }
        });
    }

    public static void contrastUpdate(Boolean newversion, String updatetype, String url, String updatecontent) {
        // Nothing happens when newversion is false. A null updatetype throws on equals, and when
        // this runs from the handler, that exception is dropped.
        if (newversion) {
            // type "2" is an optional update, anything else is forced
            if (updatetype.equals("2")) {
                SelectUpdata(updatecontent, url);
            } else {
                CoerceUpdata(updatecontent, url);
            }
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, started from mContext.
     */
    public static void Downloadwebview(String url) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(viewIntent);
    }

    public static void SelectUpdata(String text, final String app_url) {
        // The optional dialog is reused only while it shows; once closed, the next call builds it
        // with the new text and url.
        if (data == null || !data.isShowing()) {
            int resourceId = AppConfig.resourceId(mContext, "sytx_MyDialog", "style");
            UpdataDialog.UpdataListener listener = new UpdataDialog.UpdataListener() {
                @Override
                public void onClick(View v) {
                    // Button ids are looked up by name at click time through AppConfig.resourceId,
                    // so the dialog layout must provide button_updata and next_button_updata.
                    if (v.getId() == AppConfig.resourceId(Fgysdk.mContext, "button_updata", "id")) {
                        Fgysdk.Downloadwebview(app_url);
                        Fgysdk.data.dismiss();
                    } else if (v.getId() == AppConfig.resourceId(Fgysdk.mContext, "next_button_updata", "id")) {
                        Fgysdk.data.dismiss();
                    }
                }
            };
            data = new UpdataDialog(mContext, resourceId, text, false, listener);
        }
        // show() runs on both paths. A call made while the dialog is still showing therefore keeps
        // the old text and URL, because the listener captured the earlier app_url.
        data.show();
    }

    /**
     * Unlike SelectUpdata, this builds a new dialog on every call and stores it in coerce.
     */
    public static void CoerceUpdata(String text, final String app_url) {
        int resourceId = AppConfig.resourceId(mContext, "sytx_MyDialog", "style");
        UpdataDialog.UpdataListener listener = new UpdataDialog.UpdataListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.resourceId(Fgysdk.mContext, "button_updata", "id")) {
                    Fgysdk.Downloadwebview(app_url);
                    Fgysdk.coerce.dismiss();
                } else if (v.getId() == AppConfig.resourceId(Fgysdk.mContext, "next_button_updata", "id")) {
                    Fgysdk.coerce.dismiss();
                }
            }
        };
        coerce = new UpdataDialog(mContext, resourceId, text, true, listener);
        // The back key cannot close this dialog, so only its buttons dismiss it.
        coerce.setCancelable(false);
        coerce.show();
    }

    /**
     * Keeps zoneName, balance, Vip and partyName for the bundle built in pay.
     */
    public void setExtData(Context context, String scene_Id, String roleId, String roleName, String roleLevel, String zoneId, final String zoneName, final String balance, final String Vip, final String partyName, String roleCTime, String roleLevelMTime) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fgysdk.this.mServerName = zoneName;
                Fgysdk.this.mUserBalance = balance;
                Fgysdk.this.mPartyName = partyName;
                Fgysdk.this.mVipLevel = Vip;
            }
        });
        if (scene_Id.equals("createRole")) {
        }
        if (scene_Id.equals("enterServer")) {
        }
    }

    /**
     * Only code 10001 from the Xiaomi exit flow calls ExitSuccess. Any other code leaves
     * exitlistener without a call.
     */
    public void exit(Activity context, final ExitListener exitlistener) {
        MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    exitlistener.ExitSuccess("exit success.");
                }
            }
        });
    }

    /**
     * Relies on mInitlistener, which only FgInit's non-null result sets. Called before that,
     * mInitlistener is null.
     */
    public static void initsdk() {
        mInitlistener.Success("success");
    }

    private void pay(RhPymentInfo info) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The server's order id serves as both the CP order id and the CP user info.
        miBuyInfo.setCpOrderId(info.getBillno());
        miBuyInfo.setCpUserInfo(info.getBillno());
        // Amount must be a whole number: "6" and "6.00" give 6, but "6.5" throws
        // ArithmeticException, which handleControl reports to paylistener as "fail".
        miBuyInfo.setAmount(new BigDecimal(info.getAmount()).intValueExact());
        // Level, role name and role id come from info. Server name, balance, VIP and party come
        // from setExtData.
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", this.mUserBalance);
        mBundle.putString("vip", this.mVipLevel);
        mBundle.putString("lv", info.getRolelevel());
        mBundle.putString("partyName", this.mPartyName);
        mBundle.putString("roleName", info.getRolename());
        mBundle.putString("roleId", info.getRoleid());
        mBundle.putString("serverName", this.mServerName);
        miBuyInfo.setExtraInfo(mBundle);
        // Runs with mContext as the Activity, not the activity passed to FgPay.
        MiCommplatform.getInstance().miUniPay((Activity) mContext, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    // Code 0 reports to paylistener with "close". Cancels and failures report
                    // "fail".
                    case 0:
                        Log.d("zz", "购买成功");
                        Fgysdk.paylistener.onSuccess("close");
                        return;
                    default:
                        Fgysdk.paylistener.onSuccess("fail");
                        return;
                }
            }
        });
    }
}
