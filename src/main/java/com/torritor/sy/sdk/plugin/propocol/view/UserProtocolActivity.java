/*
 * toSkip answers agree() at once when the stored flag is set. Otherwise it parks the listener in a
 * static field and starts this activity with the two links as extras. onCreate builds a vertical
 * layout of two link lines and two buttons. Agreeing stores the flag, finishes and calls agree().
 * Refusing finishes and calls unAgree() without storing anything, so the next toSkip shows the
 * screen again.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the player to agree to the user protocol and the privacy policy, once: the agreement is
 * kept in SharedPreferences.
 */
public class UserProtocolActivity extends Activity {

    /**
     * These two constants name the preferences file and the key that hold the agreement. The next
     * two name the intent extras that carry the links.
     */
    private static final String SP_NAME = "sy_user_protocol";
    private static final String SP_AGREE = "agree";
    private static final String USER_URL = "user_url";
    private static final String PRIVACY_URL = "privacy_url";

    /**
     * The listener of the screen being shown.
     */
    private static OnUserProtocolResponseListener listener;

    /**
     * apply() writes to disk in the background but updates the in-memory value at once, so a
     * toSkip right after sees it. Passing false makes toSkip show the screen again.
     */
    public static void setAgree(Activity activity, boolean agree) {
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(SP_AGREE, agree).apply();
    }

    /**
     * Answers agree() at once when the player agreed before; otherwise shows the protocol screen.
     */
    public static void toSkip(Activity activity, String userUrl, String privacyUrl, OnUserProtocolResponseListener listener) {
        // A flag never stored reads as false, so the first call on a device shows the screen.
        if (activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(SP_AGREE, false)) {
            listener.agree();
            return;
        }
        // The listener is set before startActivity because the new instance reads this field only
        // when a button is clicked. A second toSkip before an answer replaces it, and only the
        // latest listener is told.
        UserProtocolActivity.listener = listener;
        activity.startActivity(new Intent(activity, UserProtocolActivity.class)
                .putExtra(USER_URL, userUrl)
                .putExtra(PRIVACY_URL, privacyUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(link("用户协议：", getIntent().getStringExtra(USER_URL)));
        layout.addView(link("隐私政策：", getIntent().getStringExtra(PRIVACY_URL)));
        Button agree = new Button(this);
        agree.setText("同意");
        // The flag is stored before the listener runs, so an agree() that calls toSkip again is
        // answered at once.
        agree.setOnClickListener(v -> {
            setAgree(this, true);
            finish();
            listener.agree();
        });
        layout.addView(agree);
        Button unAgree = new Button(this);
        unAgree.setText("不同意");
        unAgree.setOnClickListener(v -> {
            finish();
            listener.unAgree();
        });
        layout.addView(unAgree);
        setContentView(layout);
    }

    /**
     * The auto-link mask makes the web address in this text tappable. Title and URL are joined
     * directly, relying on the title's trailing colon as the only separator.
     */
    private TextView link(String title, String url) {
        TextView textView = new TextView(this);
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(title + url);
        return textView;
    }
}
