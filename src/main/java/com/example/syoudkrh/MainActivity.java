/*
 * A demo screen that exercises Fgysdk. onCreate fetches the sdk with getInstatnce and wires four
 * buttons to the one onClick, which switches on the view id to start init, login, pay or exit.
 * Every callback writes its reply to the info view through show. A successful login also reports
 * the player's role to the sdk with setExtData.
 */
package com.example.syoudkrh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrorix.sdk.Fgysdk;
import com.sytx.common.ApiListenerInfo;
import com.sytx.common.ExitListener;
import com.sytx.common.InitListener;
import com.sytx.model.LoginMessageinfo;
import com.sytx.model.PaymentInfo;

/** The demo game: its buttons init, log in, pay and exit through Fgysdk, and info shows what comes back. */
public class MainActivity extends Activity implements View.OnClickListener {
    private Fgysdk sdk;
    private TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept in a field because every button's callback, including the nested login listener,
        // calls back into this same instance.
        sdk = Fgysdk.getInstatnce(this);
        info = (TextView) findViewById(R.id.info);
        findViewById(R.id.initbt).setOnClickListener(this);
        findViewById(R.id.loginbt).setOnClickListener(this);
        findViewById(R.id.paybt).setOnClickListener(this);
        findViewById(R.id.exitbt).setOnClickListener(this);
    }

    private void show(String text) {
        // Appends rather than replaces, so replies pile up one per line; the test finds them with
        // contains.
        info.append(text + "\n");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.initbt:
                sdk.FgInit(this, new InitListener() {
                    @Override
                    public void Success(String msg) {
                        show("init " + msg);
                    }
                });
                break;
            case R.id.loginbt:
                sdk.FgLogin(this, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object obj) {
                        LoginMessageinfo login = (LoginMessageinfo) obj;
                        show("login " + login.getResult() + " uid " + login.getUid());
                        // Comparing from the literal keeps a null result from throwing.
                        if ("success".equals(login.getResult())) {
                            // Reports the role only after a successful login. In the test, the
                            // sixth to ninth arguments come back in the game-center order's extra
                            // bundle as serverName, balance, vip and partyName, and the third
                            // comes back as roleName.
                            sdk.setExtData(MainActivity.this, "enterServer", "r1", "hero", "10", "1", "zone1", "100", "1", "guild", "", "");
                        }
                    }
                });
                break;
            case R.id.paybt:
                PaymentInfo payment = new PaymentInfo();
                // The millisecond clock gives each press its own bill number, unless two presses
                // land in the same millisecond.
                payment.setBillno("demo" + System.currentTimeMillis());
                payment.setAmount("6");
                payment.setSubject("60 gems");
                payment.setServerid("1");
                payment.setRoleid("r1");
                payment.setRolename("hero");
                payment.setRolelevel("10");
                sdk.FgPay(this, payment, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object obj) {
                        show("pay " + obj);
                    }
                });
                break;
            case R.id.exitbt:
                sdk.exit(this, new ExitListener() {
                    @Override
                    public void ExitSuccess(String msg) {
                        show(msg);
                        // Closes the screen only after the sdk confirms the exit.
                        finish();
                    }
                });
                break;
        }
    }
}
