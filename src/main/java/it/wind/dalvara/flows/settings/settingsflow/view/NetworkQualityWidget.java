/*
 * A LinearLayout that shows a signal icon and a text label for one of five network-quality levels.
 * Construction reads an optional boolean styled attribute that picks big or small icons, inflates
 * the child layout, and starts the widget in the EXCELLENT state through setSignalDbm(0). Callers
 * then pass either a 0-based level to setSignalLevel or a dBm reading to setSignalDbm. Both map
 * the value to a NetworkQuality and hand it to setNetworkStatus, which stores it and redraws
 * through updateUi.
 */
package it.wind.dalvara.flows.settings.settingsflow.view;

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
import it.wind.dalvara.WindStyleables;

public class NetworkQualityWidget extends LinearLayout {

  public ImageView signalImage;
  public TextView valueText;
  public boolean useBigImage;
  public NetworkQuality quality;

  /**
   * Only stores the flag and does not redraw; the icon size changes on the next setNetworkStatus
   * or updateUi call.
   */
  public void setUseBigImage(final boolean useBigImage) {
    this.useBigImage = useBigImage;
  }

  /**
   * The constants run from the weakest signal to the strongest.
   */
  public enum NetworkQuality {
    LOW, SUFFICIENT, DECENT, GOOD, EXCELLENT
  }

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


  /**
   * The big-image flag is read only when XML attributes are given, so a widget built in code keeps
   * false unless setUseBigImage is called. The views must be found here before any status setter
   * runs, because updateUi uses signalImage and valueText without null checks.
   */
  public final void init(@Nullable AttributeSet attributeSet) {
    if (attributeSet != null) {
      TypedArray attributesArray = getContext().getTheme()
          .obtainStyledAttributes(attributeSet, WindStyleables.CustomGaugeStyleables.NetworkQualityWidget, 0, 0);
      try {
        // first attribute: use the big signal images
        useBigImage = attributesArray.getBoolean(0, false);
      } finally {
        // Recycling in finally returns the TypedArray even if reading the attribute throws.
        attributesArray.recycle();
      }
    }
    // The layout is inflated with attachToRoot false and then added by addView, so its root
    // becomes a single child of this LinearLayout.
    View layout = LayoutInflater.from(getContext()).inflate(R.layout.widget_network_quality, this,
        false);
    valueText = layout.findViewById(R.id.widget_network_quality_value);
    signalImage = layout.findViewById(R.id.widget_network_quality_image);
    addView(layout);
    // 0 dBm is at least -85, so a new widget shows EXCELLENT until a real value arrives.
    setSignalDbm(0);
  }

  public void setSignalLevel(final int level) {
    // The nested ternaries map 0 to LOW, 1 to SUFFICIENT, 2 to DECENT, 3 to GOOD and 4 to
    // EXCELLENT. Every other value, including negatives and 5 or more, also falls to EXCELLENT.
    NetworkQualityWidget.NetworkQuality quality = level != 0 ? level != 1 ? level != 2 ? level != 3 ? level != 4 ? NetworkQuality.EXCELLENT : NetworkQuality.EXCELLENT : NetworkQuality.GOOD : NetworkQuality.DECENT : NetworkQuality.SUFFICIENT : NetworkQuality.LOW;
    setNetworkStatus(quality);
  }

  /**
   * The thresholds are tested from the strongest band down, so each lower bound is inclusive. For
   * example, -95 gives GOOD, -96 gives DECENT and -120 gives LOW.
   */
  public void setSignalDbm(final int level) {
    // Excellent from -85 up
    if (level >= -85) {
      setNetworkStatus(NetworkQuality.EXCELLENT);
    }
    // Good from -86 to -95
    else if (level >= -95) {
      setNetworkStatus(NetworkQuality.GOOD);
    }
    // Decent from -96 to -105
    else if (level >= -105) {
      setNetworkStatus(NetworkQuality.DECENT);
    }
    // Sufficient from -106 to -115
    else if (level >= -115) {
      setNetworkStatus(NetworkQuality.SUFFICIENT);
    }
    // Low from -116
    else {
      setNetworkStatus(NetworkQuality.LOW);
    }
  }

  public void setNetworkStatus(@NonNull final NetworkQualityWidget.NetworkQuality quality) {
    this.quality = quality;
    updateUi();
  }

  public final void updateUi() {
    // Each case picks the drawable size from useBigImage and sets a label string. LOW shares its
    // branch with default, and a null quality throws on the switch.
    switch (quality) {
      case EXCELLENT:
        signalImage.setImageResource(useBigImage ? R.drawable.segnale_eccellente_big : R.drawable.segnale_eccellente_small);
        valueText.setText(R.string.help_network_quality_very_good);
        break;
      case GOOD:
        signalImage.setImageResource(useBigImage ? R.drawable.segnale_buono_big : R.drawable.segnale_buono_small);
        valueText.setText(R.string.help_network_quality_good);
        break;
      case DECENT:
        signalImage.setImageResource(useBigImage ? R.drawable.segnale_discreto_big : R.drawable.segnale_discreto_small);
        valueText.setText(R.string.help_network_quality_medium);
        break;
      case SUFFICIENT:
        signalImage.setImageResource(useBigImage ? R.drawable.segnale_suff_big : R.drawable.segnale_suff_small);
        valueText.setText(R.string.help_network_quality_sufficient);
        break;
      case LOW:
      default:
        signalImage
            .setImageResource(useBigImage ? R.drawable.segnale_scarso_big : R.drawable.segnale_scarso_small);
        valueText.setText(R.string.help_network_quality_low);
        break;
    }
  }
}
