/*
 * Compound view that shows one network quality level as an icon plus a label. Callers pass either
 * a signal value named rssi through updateLastMeasurement or a level through
 * updateHistoricalMeasurementLevel. Both map it to the five-value NetworkQuality enum and go
 * through setNetworkStatus, which stores the value and redraws. Big or small icons are chosen by
 * an XML attribute or by useBigImage.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class NetworkQualityWidget extends LinearLayout {

    /**
     * Ordered from worst to best, the same order as historical levels 0 to 4.
     */
    public enum NetworkQuality {
        LOW,
        SUFFICIENT,
        DECENT,
        GOOD,
        EXCELLENT
    }

    private TextView mNetworkQualityValue;
    private ImageView mNetworkQualityImage;

    private NetworkQuality mNetworkQuality;

    /**
     * Selects the _big or _small drawable in fillView; it is false unless the XML attribute or
     * useBigImage sets it.
     */
    private boolean mUseBigImage;

    public NetworkQualityWidget(Context context) {
        super(context);
        init(null);
    }

    public NetworkQualityWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NetworkQualityWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.NetworkQualityWidget, 0, 0);
            try {
                // Index 0 is the first attribute of the NetworkQualityWidget styleable; if that
                // attribute is missing, the result is false.
                mUseBigImage = ta.getBoolean(0, false);
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading it throws.
                ta.recycle();
            }
        }
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_network_quality, this,false);
        mNetworkQualityValue = view.findViewById(R.id.widget_network_quality_value);
        mNetworkQualityImage = view.findViewById(R.id.widget_network_quality_image);
        addView(view);
        // Gives the widget a visible state right away: 0 is at least -85, so it starts as
        // EXCELLENT.
        updateLastMeasurement(0);
    }

    private void fillView() {
        // mNetworkQuality must be set before this runs, because a switch on a null enum throws
        // NullPointerException.
        switch (mNetworkQuality) {
            case EXCELLENT:
                mNetworkQualityImage.setImageResource(mUseBigImage?R.drawable.segnale_eccellente_big:R.drawable.segnale_eccellente_small);
                mNetworkQualityValue.setText(R.string.help_network_quality_very_good);
                break;
            case DECENT:
                mNetworkQualityImage.setImageResource(mUseBigImage?R.drawable.segnale_discreto_big:R.drawable.segnale_discreto_small);
                mNetworkQualityValue.setText(R.string.help_network_quality_medium);
                break;
            case GOOD:
                mNetworkQualityImage.setImageResource(mUseBigImage?R.drawable.segnale_buono_big:R.drawable.segnale_buono_small);
                mNetworkQualityValue.setText(R.string.help_network_quality_good);
                break;
            case SUFFICIENT:
                mNetworkQualityImage.setImageResource(mUseBigImage?R.drawable.segnale_suff_big:R.drawable.segnale_suff_small);
                mNetworkQualityValue.setText(R.string.help_network_quality_sufficient);
                break;
            case LOW:
                mNetworkQualityImage.setImageResource(mUseBigImage?R.drawable.segnale_scarso_big:R.drawable.segnale_scarso_small);
                mNetworkQualityValue.setText(R.string.help_network_quality_low);
                break;
            default:
                mNetworkQualityImage.setImageResource(mUseBigImage?R.drawable.segnale_scarso_big:R.drawable.segnale_scarso_small);
                mNetworkQualityValue.setText(R.string.help_network_quality_low);
                break;
        }
    }

    /**
     * The only path that changes the displayed state; both update methods end here.
     */
    public void setNetworkStatus(@NonNull NetworkQuality status) {
        this.mNetworkQuality = status;
        fillView();
    }

    /**
     * Only stores the flag; the icon already shown is not redrawn until the next setNetworkStatus
     * or update call.
     */
    public void useBigImage(boolean use) {
        this.mUseBigImage = use;
    }

    public void updateLastMeasurement(int rssi) {
        // Thresholds are inclusive and checked from the strongest down: -85 gives EXCELLENT, -100
        // fails -95 but passes -105 so it gives DECENT, and -120 falls through to LOW.
        if(rssi >= -85)
            setNetworkStatus(NetworkQuality.EXCELLENT);
        else if(rssi >= -95)
            setNetworkStatus(NetworkQuality.GOOD);
        else if(rssi >= -105)
            setNetworkStatus(NetworkQuality.DECENT);
        else if(rssi >= -115)
            setNetworkStatus(NetworkQuality.SUFFICIENT);
        else
            setNetworkStatus(NetworkQuality.LOW);

    }

    public void updateHistoricalMeasurementLevel(int level) {

        NetworkQuality networkQuality;
        // Levels 0 to 4 map to LOW through EXCELLENT; any other value, negative ones included, is
        // treated as EXCELLENT.
        switch (level) {
            case 0:
                networkQuality = NetworkQuality.LOW;
                break;
            case 1:
                networkQuality = NetworkQuality.SUFFICIENT;
                break;
            case 2:
                networkQuality = NetworkQuality.DECENT;
                break;
            case 3:
                networkQuality = NetworkQuality.GOOD;
                break;
            case 4:
                networkQuality = NetworkQuality.EXCELLENT;
                break;
            default:
                networkQuality = NetworkQuality.EXCELLENT;
                break;
        }
        setNetworkStatus(networkQuality);

    }
}
