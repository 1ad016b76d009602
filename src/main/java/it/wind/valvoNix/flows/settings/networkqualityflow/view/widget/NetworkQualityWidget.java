/*
 * Custom LinearLayout that shows a signal-quality icon and label for one of four levels. init
 * inflates the child layout and reads an optional flag that chooses big or small icons. It then
 * starts at the level that a reading of 0 maps to. Callers pass a signal strength to
 * updateLastMeasurement, which picks a level and calls setNetworkStatus; that stores the level and
 * redraws through fillView.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.view.widget;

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

public class NetworkQualityWidget extends LinearLayout
{
	/*********** ENUM ************/
	public enum NetworkQuality
	{
		LOW,
		DECENT,
		GOOD,
		EXCELLENT
	}


	/*********** PRIVATE FIELDS ************/
	private NetworkQuality mNetworkQuality;
	/**
	 * Only fillView reads this, so a change made through useBigImage appears at the next level
	 * update, not at once.
	 */
	private boolean        mUseBigImage;

	private TextView  mNetworkQualityValue;
	private ImageView mNetworkQualityImage;


	/**
	 * Each level maps to a big or small drawable and a label string; the default branch repeats
	 * the LOW case.
	 */
	private void fillView()
	{
		switch (mNetworkQuality)
		{
			case EXCELLENT:
				mNetworkQualityImage.setImageResource(mUseBigImage ? R.drawable.segnale_eccellente_big : R.drawable.segnale_eccellente_small);
				mNetworkQualityValue.setText(R.string.help_network_quality_very_good);
				break;

			case GOOD:
				mNetworkQualityImage.setImageResource(mUseBigImage ? R.drawable.segnale_buono_big : R.drawable.segnale_buono_small);
				mNetworkQualityValue.setText(R.string.help_network_quality_good);
				break;

			case DECENT:
				mNetworkQualityImage.setImageResource(mUseBigImage ? R.drawable.segnale_discreto_big : R.drawable.segnale_discreto_small);
				mNetworkQualityValue.setText(R.string.help_network_quality_medium);
				break;

			case LOW:
				mNetworkQualityImage.setImageResource(mUseBigImage ? R.drawable.segnale_scarso_big : R.drawable.segnale_scarso_small);
				mNetworkQualityValue.setText(R.string.help_network_quality_low);
				break;

			default:
				mNetworkQualityImage.setImageResource(mUseBigImage ? R.drawable.segnale_scarso_big : R.drawable.segnale_scarso_small);
				mNetworkQualityValue.setText(R.string.help_network_quality_low);
				break;
		}
	}

	private void init(@Nullable AttributeSet attrs)
	{

		View mainView;

		if (null != attrs)
		{
			// Index 0 is the first attribute of the NetworkQualityWidget styleable. recycle sits
			// in finally so the TypedArray is released even if the read throws.
			TypedArray customAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.NetworkQualityWidget, 0, 0);
			try
			{
				mUseBigImage = customAttributes.getBoolean(0, false);
			}
			finally
			{
				customAttributes.recycle();
			}

		}

		mainView = LayoutInflater.from(getContext()).inflate(R.layout.widget_network_quality, this, false);
		mNetworkQualityValue = mainView.findViewById(R.id.widget_network_quality_value);
		mNetworkQualityImage = mainView.findViewById(R.id.widget_network_quality_image);

		addView(mainView);

		// 0 is at or above -85, so a new widget shows EXCELLENT until a real reading arrives.
		updateLastMeasurement(0);
	}


	/*********** PUBLIC METHODS ************/
	public void setNetworkStatus(@NonNull NetworkQuality networkQuality)
	{
		mNetworkQuality = networkQuality;
		fillView();
	}

	/**
	 * Each threshold is an inclusive lower bound: -85 and above gives EXCELLENT, -95 and above
	 * GOOD, -105 and above DECENT, and anything lower LOW. For example, -90 fails the first test
	 * and passes the second, giving GOOD; -120 gives LOW.
	 */
	public void updateLastMeasurement(int signalStrengthDb)
	{
		if (signalStrengthDb >= -85)
		{
			setNetworkStatus(NetworkQuality.EXCELLENT);
		}
		else if (signalStrengthDb >= -95)
		{
			setNetworkStatus(NetworkQuality.GOOD);
		}
		else if (signalStrengthDb >= -105)
		{
			setNetworkStatus(NetworkQuality.DECENT);
		}
		else if (signalStrengthDb >= -115)
		{
			setNetworkStatus(NetworkQuality.LOW);
		}
		else
		{
			setNetworkStatus(NetworkQuality.LOW);
		}
	}


	/**
	 * Does not redraw; call setNetworkStatus or updateLastMeasurement afterwards to show the new
	 * icon size.
	 */
	public void useBigImage(boolean useBifImage)
	{
		this.mUseBigImage = useBifImage;
	}


	public NetworkQualityWidget(Context context)
	{
		super(context);
		init(null);
	}


	public NetworkQualityWidget(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}


	public NetworkQualityWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}
}
