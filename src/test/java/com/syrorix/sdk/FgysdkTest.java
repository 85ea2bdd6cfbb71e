/*
 * Robolectric tests that drive Fgysdk against a local FusionServer. They check what reaches
 * AppConfig, the listeners, toasts, dialogs and started activities. setUp points
 * AppConfig.fusionUrl and appKey at that server and clears Fgysdk's static fields and
 * MiCommplatform's flags, so each test begins from the same state. results collects every callback
 * in order. Background answers arrive on the main looper, so tests poll with waitFor, which idles
 * that looper between sleeps.
 */
package com.syrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.syoudkrh.MainActivity;
import com.example.syoudkrh.R;
import com.sytx.activity.SytxPymentActivity;
import com.sytx.config.AppConfig;
import com.sytx.model.LoginMessageinfo;
import com.sytx.model.PaymentInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import fusion.FusionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Every job through Fgysdk, against the stand-in fusion server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class FgysdkTest {
    /**
     * The exact toast text expected when the server cannot be reached at all.
     */
    private static final String NO_NETWORK = "网络连接失败，请检查您的网络连接!";
    private FusionServer server;
    private Activity activity;
    private Fgysdk sdk;
    /**
     * Sink for every callback; results::add fits each single-method listener interface.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The port actually used is read back with port() on the next line.
        server = new FusionServer(0);
        // Needs the trailing slash, because SySDK appends the path directly.
        AppConfig.fusionUrl = "http://localhost:" + server.port() + "/";
        // Copying the server's key makes requests pass; tests set "wrong" to force refusals.
        AppConfig.appKey = server.appKey;
        // These statics would otherwise carry one test's sdk state into the next.
        Fgysdk.mRhysdk = null;
        Fgysdk.data = null;
        MiCommplatform.paid = false;
        MiCommplatform.lastBuy = null;
        // setup() drives the activity through create, start and resume, so it can host dialogs and
        // start activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = Fgysdk.getInstatnce(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the background requests have answered and done is true. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before the final assert fails. Each idle
        // runs queued main-thread work such as onPostExecute.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Compares from the expected text, so the null before any toast is shown does no harm.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginMessageinfo login() throws InterruptedException {
        sdk.FgLogin(activity, results::add);
        // Login is followed by an update dialog, so both are awaited. The login object is then
        // removed so later checks start with an empty list.
        waitFor(() -> !results.isEmpty() && ShadowDialog.getLatestDialog() != null);
        return (LoginMessageinfo) results.remove(0);
    }

    /**
     * Fixed bill number and role; only the amount varies between payments.
     */
    private PaymentInfo payment(String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setBillno("b1");
        payment.setAmount(amount);
        payment.setRolename("hero");
        payment.setRolelevel("10");
        payment.setRoleid("r1");
        return payment;
    }

    @Test
    public void initFillsAppConfigAndCallsSuccess() throws Exception {
        sdk.FgInit(activity, results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals("success", results.get(0));
        // The init answer's session and token values end up in AppConfig.
        assertFalse(AppConfig.Sessid.isEmpty());
        assertFalse(AppConfig.Token.isEmpty());
        assertEquals("8000011001", AppConfig.initMap.get("qq"));
    }

    @Test
    public void initFailures() throws Exception {
        AppConfig.appKey = "wrong";
        sdk.FgInit(activity, results::add);
        // get() blocks until the background work is done, so one idle delivers onPostExecute
        // without polling.
        sdk.mInittask.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", results.remove(0));
        // A refused key fails silently, whereas a stopped server fails with the network toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the server gone, the connection fails before any answer.
        server.stop();
        sdk.FgInit(activity, results::add);
        waitForToast(NO_NETWORK);
        assertEquals("fail", results.get(0));
    }

    @Test
    public void loginReachesListenerAndShowsOptionalUpdate() throws Exception {
        LoginMessageinfo info = login();
        assertEquals("success", info.getResult());
        assertEquals("20001", info.getUid());
        // The token the game receives matches the one kept in AppConfig.
        assertEquals(AppConfig.gametoken, info.getGametoken());
        assertEquals("20001", AppConfig.uid);
        assertEquals("sy20001", AppConfig.userName);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本 2 可以更新", ((TextView) dialog.findViewById(R.id.result_updata)).getText().toString());
        // An optional update can be cancelled; with updatetype "1" it cannot.
        assertTrue(shadowOf(dialog).isCancelable());
        // "Next time" closes the dialog without opening anything.
        dialog.findViewById(R.id.next_button_updata).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppConfig.appKey = "wrong";
        sdk.FgLogin(activity, results::add);
        waitFor(() -> !results.isEmpty());
        info = (LoginMessageinfo) results.get(0);
        // A refused login still reaches the listener, with result "fail".
        assertEquals("fail", info.getResult());
    }

    @Test
    public void updateForcedOpensVersionUrlAndFailureToasts() throws Exception {
        server.updatetype = "1";
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.button_updata).performClick();
        // The update button opens ACTION_VIEW on the server's version URL.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConfig.fusionUrl + "version", view.getDataString());
        assertFalse(dialog.isShowing());

        AppConfig.appKey = "wrong";
        sdk.updateVersion();
        // A rejected update check is reported through a toast.
        waitForToast("appId或appKey错误");
    }

    @Test
    public void noUpdateDialogWhenAppIsNewest() throws Exception {
        server.newest = 1;
        sdk.FgLogin(activity, results::add);
        waitFor(() -> !results.isEmpty());
        // requests run one after another: once init has answered, so has the update check
        sdk.FgInit(activity, results::add);
        // Waits for the init string specifically, because results already holds the login object.
        waitFor(() -> results.contains("success"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payRefusedBeforeLoginAndWithoutAmount() throws Exception {
        sdk.FgPay(activity, payment("6"), results::add);
        // Payment before any login is refused with a toast, and the listener is never called.
        waitForToast("请先登录");
        login();
        sdk.FgPay(activity, payment(""), results::add);
        waitForToast("订单号或金额为空");
        // Neither refused payment reached the listener.
        assertTrue(results.isEmpty());
    }

    @Test
    public void payThroughGameCenterWithRoleData() throws Exception {
        // Role data sent before login still reaches the later order.
        sdk.setExtData(activity, "enterServer", "r1", "hero", "10", "1", "zone1", "100", "3", "guild", "", "");
        login();
        sdk.FgPay(activity, payment("6.00"), results::add);
        // The game-center call is the last step. Unpaid (-18006) reaches the listener as "fail".
        waitFor(() -> MiCommplatform.lastBuy != null);
        assertEquals("fail", results.remove(0));
        // "6.00" arrives as the whole number 6.
        assertEquals(6, MiCommplatform.lastBuy.getAmount());
        // The order id handed over is 32 characters long.
        assertEquals(32, MiCommplatform.lastBuy.getCpOrderId().length());
        Bundle bundle = MiCommplatform.lastBuy.getExtraInfo();
        assertEquals("zone1", bundle.getString("serverName"));
        assertEquals("100", bundle.getString("balance"));
        assertEquals("3", bundle.getString("vip"));
        assertEquals("guild", bundle.getString("partyName"));
        assertEquals("hero", bundle.getString("roleName"));

        // With paid set, the code is 0, and the listener receives "close".
        MiCommplatform.paid = true;
        sdk.FgPay(activity, payment("6"), results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals("close", results.remove(0));

        // A fractional amount fails even while paid is set.
        sdk.FgPay(activity, payment("6.5"), results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals("fail", results.get(0));
    }

    @Test
    public void payOnWebRouteShowsOrderPage() throws Exception {
        // Route "1" sends payment to the web page instead of the game center.
        server.route = "1";
        login();
        sdk.FgPay(activity, payment("6"), results::add);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String url = intent.getStringExtra("url");
        // The page URL is an order link on the fusion server.
        assertTrue(url.startsWith(AppConfig.fusionUrl + "order?id="));

        // Starts the page from the captured intent to check that its WebView loads exactly that
        // URL.
        SytxPymentActivity page = Robolectric.buildActivity(SytxPymentActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.web_backbtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitCallBackAndShow() throws Exception {
        sdk.exit(activity, results::add);
        // Exit answers synchronously, so there is nothing to wait for.
        assertEquals("exit success.", results.remove(0));

        Fgysdk.paylistener = results::add;
        // callBack posts the bill number to SYTXApi.handler, which delivers it on the main looper,
        // hence the idle.
        Fgysdk.callBack("b9");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b9", results.get(0));

        Fgysdk.Show(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /** The start: the demo game screen pressed button by button against the stand-in server. */
    @Test
    public void mainActivityRunsEveryJob() throws Exception {
        // Cleared again after setUp's getInstatnce call, so the demo screen starts from the same
        // empty state.
        Fgysdk.mRhysdk = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = main.findViewById(R.id.info);
        main.findViewById(R.id.initbt).performClick();
        waitFor(() -> info.getText().toString().contains("init success"));
        main.findViewById(R.id.loginbt).performClick();
        waitFor(() -> info.getText().toString().contains("login success uid 20001"));
        main.findViewById(R.id.paybt).performClick();
        // A payment press ends at the game center's pay call.
        waitFor(() -> MiCommplatform.lastBuy != null);
        main.findViewById(R.id.exitbt).performClick();
        // Exit needs no wait, because its reply arrives during the click.
        assertTrue(info.getText().toString().contains("exit success."));
        assertTrue(main.isFinishing());
    }
}
