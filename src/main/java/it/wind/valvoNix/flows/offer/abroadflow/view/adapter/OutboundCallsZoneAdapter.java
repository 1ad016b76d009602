/*
 * Shows each call zone as a list row with its formatted name and either a tappable underlined link
 * or a per-minute price. A zone with a non-empty URL gets the link, and tapping it passes that URL
 * to the listener. Any other zone shows its value as euros per minute. setItems replaces the list
 * and redraws every row.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.roaming.CallZone;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.List;

/**
 * Adapter used to display the Outbound Calls zone details
 */
public class OutboundCallsZoneAdapter extends RecyclerView.Adapter<OutboundCallsZoneAdapter.ViewHolder> {

	private Context mContext;
	/**
	 * Stays null until setItems is called; getItemCount then reports zero rows, so
	 * onBindViewHolder is not reached with a null list.
	 */
	private List<CallZone> mItems;
	private OutboundCallZoneClick mListener;

	public OutboundCallsZoneAdapter (@NonNull Context context, @NonNull OutboundCallZoneClick listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * Interface that represents the callback when an element is pressed
	 */
	public interface OutboundCallZoneClick {
		void onClick(@NonNull String url);
	}

	@Override
	public int getItemCount () {

		if (mItems != null) {
			return mItems.size();
		}

		return 0;
	}

	/**
	 * Set the list data as an update to the current one
	 * @param newlist to be set as dataset
	 */
	public void setItems(@NonNull List<CallZone> newlist) {
		mItems = newlist;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder (@NonNull ViewHolder holder, int position) {
		CallZone item = mItems.get(position);
		holder.mZoneName.setText(String.format(LocaleHelper.getCurrentLocale(mContext),
				mContext.getString(R.string.abroad_zone_name_formatter), item.getZoneName()));

		// The URL decides the row's mode: a null or empty URL falls through to the price branch,
		// and any other value shows the link.
		if (!TextUtils.isEmpty(item.getUrl())) {

			String anchorLink = mContext.getString(R.string.abroad_link_to_web_view);
			// The formatter receives the URL first and the anchor text second, so its placeholders
			// must keep that order.
			String urlLink = String.format(mContext.getString(R.string.generic_html_underline_link_formatter),
					item.getUrl(), anchorLink);
			holder.mZoneValue.setText(StringsHelper.fromHtml(urlLink));
			holder.mZoneValue.setOnClickListener(v -> {
				if (null != mListener) {
					mListener.onClick(item.getUrl());
				}
			});
		} else {
			// The price is formatted twice: first as a bare price in the current locale, then
			// wrapped in the euro-per-minute text.
			double price = item.getValue();
			String priceFormatted = String.format(LocaleHelper.getCurrentLocale(mContext),
					mContext.getString(R.string.generic_price_formatter), price);
			String euroPerMinutes = String.format(LocaleHelper.getCurrentLocale(mContext),
					mContext.getString(R.string.abroad_euro_per_minute_formatter), priceFormatted);
			holder.mZoneValue.setText(euroPerMinutes);
			// Holders are recycled, so this clears any listener left by an earlier URL row and
			// stops a price row from opening an old link.
			holder.mZoneValue.setOnClickListener(null);
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abroad_outbounds_calls_zone, parent, false));
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		TextView mZoneName;
		TextView mZoneValue;

		ViewHolder(@NonNull View itemView) {
			super(itemView);
			mZoneName = itemView.findViewById(R.id.abroad_item_outbounds_calls_zone_name_value);
			mZoneValue = itemView.findViewById(R.id.abroad_item_outbounds_calls_zone_tariff_value);
		}
	}
}
