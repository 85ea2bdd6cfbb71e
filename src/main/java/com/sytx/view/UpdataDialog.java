/*
 * A dialog showing the server's update text. Both buttons forward to the one UpdataListener, which
 * can tell them apart by the clicked view's id. Neither button dismisses the dialog here, so the
 * listener decides what happens. force only sets whether a tap outside may close it.
 */
package com.sytx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytx.config.AppConfig;

/** The update dialog: the server's text, an update button and a next-time button, both handed to the listener. */
public class UpdataDialog extends Dialog {
    private final String text;
    private final boolean force;
    private final UpdataListener listener;

    public interface UpdataListener {
        void onClick(View v);
    }

    public UpdataDialog(Context context, int theme, String text, boolean force, UpdataListener listener) {
        super(context, theme);
        this.text = text;
        this.force = force;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(AppConfig.resourceId(context, "syupdatedialog", "layout"));
        // Governs taps outside the window only, not the back key.
        setCanceledOnTouchOutside(!force);
        ((TextView) findViewById(AppConfig.resourceId(context, "result_updata", "id"))).setText(text);
        // One shared wrapper for both buttons, so the listener receives the tapped view itself.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(click);
        findViewById(AppConfig.resourceId(context, "next_button_updata", "id")).setOnClickListener(click);
    }
}
