/*
 * Shows one tied phone at a time with previous and next arrows. The arrows step mCurrentPosition
 * through the list, and each step calls fillView, which shows the phone model and notifies the
 * listener. Call setListener before setTiedDeviceList if the listener should receive the first
 * device, because setTiedDeviceList fills the view at once.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;
import app.payment.TiedPhone;

import java.util.List;

public class TiedDevicesSelectorWidget extends LinearLayout {

    /**
     * Index into mTiedDeviceList; setTiedDeviceList resets it to 0 each time a new list arrives.
     */
    private int mCurrentPosition = 0;
    private List<TiedPhone> mTiedDeviceList;
    private TiedDeviceSelectionListener mOnDeviceSelectedListener;
    private ImageView mPreviousDeviceArrow;
    private ImageView mNextDeviceArrow;
    private TextView mDeviceName;

    public TiedDevicesSelectorWidget(Context context) {
        super(context);
        init();
    }

    public TiedDevicesSelectorWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TiedDevicesSelectorWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void fillView() {
        // A null or empty list returns early, leaving the previous name and arrow visibility on
        // screen and notifying nobody.
        if (mTiedDeviceList == null || mTiedDeviceList.isEmpty()) {
            return;
        }

        // With a single device both arrows are hidden; with two or more both are shown, even at
        // either end of the list.
        mPreviousDeviceArrow.setVisibility(mTiedDeviceList.size() > 1 ? View.VISIBLE : View.GONE);
        mNextDeviceArrow.setVisibility(mTiedDeviceList.size() > 1 ? View.VISIBLE : View.GONE);

        TiedPhone device = mTiedDeviceList.get(mCurrentPosition);
        mDeviceName.setText(device.getPhoneModel());

        // Fires on every fillView, so on the initial fill as well as on each arrow step.
        if (mOnDeviceSelectedListener != null) {
            mOnDeviceSelectedListener.onDeviceSelected(device);
        }
    }

    private void init() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.widget_tied_devices_selector, this, false);

        mDeviceName = layout.findViewById(R.id.widget_tied_devices_selector_device_name);

        mPreviousDeviceArrow = layout.findViewById(R.id.widget_tied_devices_selector_previous_device_arrow);
        mPreviousDeviceArrow.setOnClickListener(view -> {
            // No wrap-around: at index 0 a previous tap does nothing and fillView is not called,
            // so the listener is not notified.
            if (mCurrentPosition > 0) {
                mCurrentPosition--;
                fillView();
            }
        });

        mNextDeviceArrow = layout.findViewById(R.id.widget_tied_devices_selector_next_device_arrow);
        mNextDeviceArrow.setOnClickListener(view -> {
            // With 3 devices the last index is 2; a next tap at 2 fails 2 < 2 and does nothing.
            if (mCurrentPosition < mTiedDeviceList.size() - 1) {
                mCurrentPosition++;
                fillView();
            }
        });

        addView(layout);
    }

    public interface TiedDeviceSelectionListener {
        void onDeviceSelected(@NonNull TiedPhone device);
    }

    public void setListener(@NonNull TiedDeviceSelectionListener listener) {
        mOnDeviceSelectedListener = listener;
    }

    /**
     * The list is kept as passed and read again on every arrow tap.
     */
    public void setTiedDeviceList(@NonNull List<TiedPhone> items) {
        mTiedDeviceList = items;
        mCurrentPosition = 0;
        fillView();
    }
}
