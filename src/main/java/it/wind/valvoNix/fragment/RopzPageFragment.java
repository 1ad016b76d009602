/*
 * One page of counters for a single Ropz: an animated speedometer, plus voice, SMS, internet and
 * itz values with their totals and expiry. The Ropz must be handed in through setRopz before the
 * view is created, because both onCreateView and onViewCreated read it. The arguments Bundle set
 * by Builder.build must also be present. onCreateView builds the SpeedometerImage, and
 * onViewCreated fills the texts and icons and wires taps that switch between the counter, totals
 * and expiration panels. Long presses ask the host RopzActivity to check for a connected wearable.
 */
package it.wind.valvoNix.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.RopzActivity;
import it.wind.valvoNix.bean.Ropz;
import it.wind.valvoNix.widget.SpeedometerImage;

import valvonix.wind.it.windcommon.WindSyncService;

public class RopzPageFragment extends Fragment {

	/**
	 * Not kept in the arguments, so setRopz is the only way it is supplied.
	 */
	private Ropz ropz;
	/**
	 * Created in onCreateView, so startSpeedometerAnimation fails if it is called before that.
	 */
	private SpeedometerImage image;
	private View mainView;

	public Ropz getRopz() {
		return ropz;
	}

	public void setRopz(Ropz ropz) {
		this.ropz = ropz;
	}

	int count = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_ropz, container, false);
		ImageView countImage = ((ImageView) mainView
				.findViewById(R.id.countImage));
		ImageView countImage1 = ((ImageView) mainView
				.findViewById(R.id.countImage1));
		ImageView countImage2 = ((ImageView) mainView
				.findViewById(R.id.countImage2));
		image = new SpeedometerImage(getActivity(), countImage, countImage1,
				countImage2, ropz);
		// A false or missing "contains" flag only prepares the animation, while true starts it at
		// once without animating. getArguments() must be non-null here.
		if (!getArguments().getBoolean("contains"))
			image.initAnimation(ropz);
		else
			image.startAnimation(ropz, false);

		return mainView;
	}

	/**
	 * Restarts the speedometer for the current ropz, which needs onCreateView to have created
	 * image first.
	 */
	public void startSpeedometerAnimation(boolean makeAnimation)
	{
		image.startAnimation(ropz, makeAnimation);
	}

	/**
	 * INVISIBLE hides the page but keeps its layout space.
	 */
	public void hideView() {
		mainView.setVisibility(View.INVISIBLE);
	}

	public void showView() {
		mainView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView itz = ((TextView) view.findViewById(R.id.itz));
		TextView voice = ((TextView) view.findViewById(R.id.voice));
		TextView sms = ((TextView) view.findViewById(R.id.sms));
		TextView internet = ((TextView) view.findViewById(R.id.internet));

		TextView totitz = ((TextView) view.findViewById(R.id.totitz));
		TextView totvoice = ((TextView) view.findViewById(R.id.totvoice));
		TextView totsms = ((TextView) view.findViewById(R.id.totsms));
		TextView totinternet = ((TextView) view
				.findViewById(R.id.totinternet));

		ImageView itzImage = (ImageView) view.findViewById(R.id.itzImage);
		ImageView voiceImage = (ImageView) view.findViewById(R.id.voiceImage);
		ImageView smsImage = (ImageView) view.findViewById(R.id.smsImage);
		ImageView internetImage = (ImageView) view
				.findViewById(R.id.internetImage);

		voice.setText(""+ropz.getVoiceValue());
		sms.setText(""+ropz.getSmsValue());
		itz.setText(""+ropz.getItzValue());

		totvoice.setText(this.getActivity().getResources()
				.getString(R.string.tot_prefix)
				+ " " + ropz.getVoiceTot());
		totsms.setText(this.getActivity().getResources()
				.getString(R.string.tot_prefix) + " " + ropz.getSmsTot());

		totitz.setText(this.getActivity().getResources()
				.getString(R.string.tot_prefix) + " " + ropz.getItzTot());

		// When a max value exists, internet shows the data value followed by the percent string,
		// and the max becomes the total. A dataValue of 40 reads "40" followed by that string.
		if (!TextUtils.isEmpty(ropz.getInternetMaxValue()))
		{
			internet.setText(ropz.getDataValue()
					+ this.getActivity().getResources()
							.getString(R.string.percent));
			totinternet.setText(this.getActivity().getResources()
					.getString(R.string.tot_prefix) + " "
					+ ropz.getInternetMaxValue());
		}

		// Runs after the block above, so a non-empty internetValue replaces the percentage text
		// while the total taken from the max value stays.
		if (!TextUtils.isEmpty(ropz.getInternetValue()))
		{
			internet.setText(ropz.getInternetValue());
		}


		// Negative values mean the counter is not available for this offer
		if (ropz.getItzValue().intValue() < 0)
		{
			view.findViewById(R.id.itzContainer).setVisibility(View.GONE);
			view.findViewById(R.id.totitzContainer).setVisibility(View.GONE);
		}
		if (ropz.getSmsValue().intValue() < 0)
		{
			view.findViewById(R.id.smsContainer).setVisibility(View.GONE);
			view.findViewById(R.id.totsmsContainer).setVisibility(View.GONE);
		}
		if (ropz.getDataValue().intValue() < 0)
		{
			view.findViewById(R.id.internetContainer).setVisibility(View.GONE);
			view.findViewById(R.id.totinternetContainer)
					.setVisibility(View.GONE);
		}
		if (ropz.getVoiceValue().intValue() < 0)
		{
			view.findViewById(R.id.voiceContainer).setVisibility(View.GONE);
			view.findViewById(R.id.totvoiceContainer).setVisibility(View.GONE);
		}
		// Values below 13 turn the text red and use the red icon: 12 is red, while 13 keeps the
		// default color with the other icon. Negative counters hidden above also pass this test.
		if (ropz.getItzValue().intValue() < 13)
		{
			itz.setTextColor(Color.RED);
			itzImage.setImageResource(R.drawable.widget_itz_red);
		} else
		{
			itzImage.setImageResource(R.drawable.widget_itz_bianco);
		}

		if (ropz.getSmsValue().intValue() < 13)
		{
			sms.setTextColor(Color.RED);
			smsImage.setImageResource(R.drawable.widget_sms_red);		}		else		{
			smsImage.setImageResource(R.drawable.widget_sms_bianco);
		}
		if (ropz.getDataValue().intValue()<13)		{			internet.setTextColor(Color.RED);
			internetImage.setImageResource(R.drawable.widget_internet_red);		}
		else
		{
			internetImage.setImageResource(R.drawable.widget_internet_bianco);
		}
		if (ropz.getVoiceValue().intValue()<13)		{
			voice.setTextColor(Color.RED);			voiceImage.setImageResource(R.drawable.widget_voice_red);		}
		else
		{
			voiceImage.setImageResource(R.drawable.widget_voice_bianco);
		}

		// The validity line is written only when an expiration date exists. Otherwise the layout's
		// own text stays.
		if (!TextUtils.isEmpty(ropz.getExpirationDate())) {
			((TextView) view.findViewById(R.id.validity)).setText(getResources()
					.getString(R.string.validity) + ropz.getExpirationDate());
		}
		if (!TextUtils.isEmpty(ropz.getExpirationDate())) {
			((TextView) view.findViewById(R.id.validity)).setText(getResources()
					.getString(R.string.validity) + ropz.getExpirationDate());
		}

		// Tapping cycles through the counter, totals and expiration panels
		view.findViewById(R.id.counter).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);
						mainView.findViewById(R.id.totValue).setVisibility(
								View.VISIBLE);
					}
				});
		view.findViewById(R.id.totValue).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);
						// Without an expiration date the expiration panel is skipped, so the cycle
						// runs counter, totals, counter.
						if (!TextUtils.isEmpty(ropz.getExpirationDate()))
						{
							mainView.findViewById(R.id.expiration)
									.setVisibility(View.VISIBLE);
						}
						else
						{
							mainView.findViewById(R.id.counter).setVisibility(
									View.VISIBLE);
						}
					}
				});

		view.findViewById(R.id.expiration).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);
						mainView.findViewById(R.id.counter).setVisibility(
								View.VISIBLE);
					}
				});

		view.findViewById(R.id.counter).setOnLongClickListener(
				new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// Stores the host activity in a static field of WindSyncService before the
						// check. The cast throws ClassCastException unless the activity implements
						// PeerListener, and the next cast needs it to be a RopzActivity.
						WindSyncService.mPeerListener = (WindSyncService.PeerListener) getActivity();
						((RopzActivity) getActivity())
								.checkIfWearableConnected();

						// Returning false leaves the long press unconsumed, so Android still
						// delivers the tap on release and the panel also advances.
						return false;
					}

				});
		view.findViewById(R.id.totValue).setOnLongClickListener(
				new View.OnLongClickListener() {

					// The same wearable check as on the counter panel, but without assigning
					// mPeerListener.
					@Override
					public boolean onLongClick(View v) {
						((RopzActivity) getActivity())
								.checkIfWearableConnected();
						return false;
					}
				});

		view.findViewById(R.id.expiration).setOnLongClickListener(
				new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						((RopzActivity) getActivity())
								.checkIfWearableConnected();
						return false;
					}

				});
	}

	
	public static final class Builder {

		private Builder() {
		}

		/**
		 * textId is not used, and every call returns a new empty Builder.
		 */
		public static Builder create(int textId) {
			Builder builder = new Builder();
			return builder;
		}

		/**
		 * Build fragment
		 * 
		 * @return Fragment
		 */
		public RopzPageFragment build(Bundle mArgs) {
			// The bundle becomes the fragment's arguments and must not be null, since onCreateView
			// reads its "contains" flag. No Ropz is set here, so callers must still call setRopz
			// before the view is created.
			RopzPageFragment fragment = new RopzPageFragment();
			fragment.setArguments(mArgs);
			return fragment;
		}
	}
}
