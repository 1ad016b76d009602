/*
 * Full-width banner showing the text_no_network string, starting hidden. start registers a
 * connectivity broadcast receiver and makes this view the one NetworkManager shows when a request
 * finds no network. The receiver only hides the banner, once Utils.isOnline reports true. Every
 * visibility change is posted to the main looper, so show and hide can be called from any thread.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import it.wind.valvoNix.R;

public class NetworkView extends LinearLayout {

    private Handler handler;

    public NetworkView(Context context) {
        super(context);
        init();
    }

    public NetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);

        this.setBackgroundColor(0xFF292F36);

        AppCompatTextView msgTxt = new AppCompatTextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        msgTxt.setLayoutParams(params);
        msgTxt.setText(getResources().getString(R.string.text_no_network));
        msgTxt.setTextColor(0xFFFFFFFF);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msgTxt.setTypeface(ResourcesCompat.getFont(getContext(), R.font.montserrat_regular), Typeface.BOLD);
        // 16 is in dp and is scaled by screen density to pixels on each side; at density 2.0 the
        // padding is 32 px.
        msgTxt.setPadding((int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density));
        this.addView(msgTxt);

        // Posted rather than applied directly, so the view stays visible until the main looper
        // runs the hide.
        hideInternal();
    }

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            NetworkView.this.setVisibility(View.VISIBLE);
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            NetworkView.this.setVisibility(View.GONE);
        }
    };

    public void hideInternal(){
        // Created on first use and bound to the main looper, so the visibility change runs there
        // whatever thread calls.
        if(handler == null) handler = new Handler(getContext().getMainLooper());
        handler.post(hideRunnable);
    }

    public void showInternal(){
        if(handler == null) handler = new Handler(getContext().getMainLooper());
        handler.post(showRunnable);
    }

    private final BroadcastReceiver monitor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOnline = Utils.isOnline();
            // Going offline does not show the banner here; showing is left to
            // NetworkManager.hasNetworkToPerformRequests.
            if(isOnline){
                NetworkView.this.hideInternal();
            }
        }
    };

    public void start(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(monitor, filter);
        NetworkManager.getInstance().setView(this);
    }

    public void stop(){
        // Call only after start, because unregistering a receiver that is not registered throws
        // IllegalArgumentException. NetworkManager keeps its reference to this view after stop.
        getContext().unregisterReceiver(monitor);
    }

}
