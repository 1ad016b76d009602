package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.roaming.CallCounterContainer;
import app.roaming.CallZone;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.List;

/**
 * ZoneAdapter is an adapter used to show the call zones matrix and the outbound call zones
 * of a service offer
 */
public class ZonesAdapter extends RecyclerView.Adapter<ZonesAdapter.ViewHolder> {

	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;
	/**
	 * Matches the five price fields bound below: UE, SM, 2, 3 and 4.
	 */
	private static final int SUPPORTED_NUMBER_OF_ZONES = 5;
	private static final String LOG_TAG = "ZonesAdapter";
	private Context mContext;
	private List<CallCounterContainer> mItems;

	public ZonesAdapter(@NonNull Context context) {
		mContext = context;
	}

	@Override
	public int getItemCount () {

		// The count is the list size plus one position for the header.
		if (mItems != null) {
			return mItems.size() + 1;
		}

		return 0;
	}

	/**
	 * Set the matrix zone of outbound callings on the adapter
	 */
	public void setCallZoneMatrix(@NonNull List<CallCounterContainer> zoneMatrix) {
		mItems = zoneMatrix;
		notifyDataSetChanged();
	}

	/**
	 * ViewHolder displays the view
	 * @param holder the holder used to display the elements
	 * @param position the position of the visualization
	 * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	@Override
	public void onBindViewHolder (@NonNull ViewHolder holder, int position) {

		if (holder instanceof ItemViewHolder) {

			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			CallCounterContainer callZoneMatrix = getItem(position);

			if (callZoneMatrix != null) {
				List<CallZone> outboundZones = callZoneMatrix.getCallZones();
				itemHolder.mToZoneUeValue.setText("");
				itemHolder.mToZoneOneValue.setText("");
				itemHolder.mToZoneTwoValue.setText("");
				itemHolder.mToZoneThreeValue.setText("");
				itemHolder.mToZoneFourValue.setText("");

				// A count other than five is logged. A larger list is trimmed before binding, and
				// a smaller one is bound as it is.
				if (outboundZones.size() != SUPPORTED_NUMBER_OF_ZONES) {
					LoggerHelper.windLog(LOG_TAG, mContext.getString(R.string.abroad_zones_number_unsupported));

					if (outboundZones.size() > SUPPORTED_NUMBER_OF_ZONES) {
						// For example, with 7 zones, subList(5, 7) is passed to removeAll.
						// removeAll drops entries by equals, and it changes the list returned by
						// getZones.
						int beginIndex = SUPPORTED_NUMBER_OF_ZONES;
						int endIndex = outboundZones.size();
						outboundZones.removeAll(outboundZones.subList(beginIndex, endIndex));
					}
				}

				for (CallZone outboundCallZone : outboundZones) {

					// This text is the same on every pass of the loop and depends only on the
					// matrix number.
					String zone = mContext.getString(R.string.abroad_zone) + " " + callZoneMatrix.getGeoZoneId();
					itemHolder.mZoneNameValue.setText(zone);

					// Zone names are compared ignoring case, and each one fills a single price
					// field. A zone whose name matches none of the five is not shown. A field with
					// no matching zone is left empty.
					if (outboundCallZone.getZoneName().equalsIgnoreCase("UE")) {
						itemHolder.mToZoneUeValue.setText(String.format(LocaleHelper.getCurrentLocale(mContext),
								mContext.getString(R.string.generic_price_formatter), outboundCallZone.getValue()));
					}

					if (outboundCallZone.getZoneName().equalsIgnoreCase("SM")) {
						itemHolder.mToZoneOneValue.setText(String.format(LocaleHelper.getCurrentLocale(mContext),
								mContext.getString(R.string.generic_price_formatter), outboundCallZone.getValue()));
					}

					if (outboundCallZone.getZoneName().equalsIgnoreCase("2")) {
						itemHolder.mToZoneTwoValue.setText(String.format(LocaleHelper.getCurrentLocale(mContext),
								mContext.getString(R.string.generic_price_formatter), outboundCallZone.getValue()));
					}

					if (outboundCallZone.getZoneName().equalsIgnoreCase("3")) {
						itemHolder.mToZoneThreeValue.setText(String.format(LocaleHelper.getCurrentLocale(mContext),
								mContext.getString(R.string.generic_price_formatter), outboundCallZone.getValue()));
					}

					if (outboundCallZone.getZoneName().equalsIgnoreCase("4")) {
						itemHolder.mToZoneFourValue.setText(String.format(LocaleHelper.getCurrentLocale(mContext),
								mContext.getString(R.string.generic_price_formatter), outboundCallZone.getValue()));
					}
				}
			}
		}
	}

	/**
	 * Inflate the ViewHolder corresponding to the view chosen
	 * @param parent the parent view that will contain the inflated instance
	 * @param viewType the type of view to be inflated
	 * @return the header or item view holder
	 */
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {

		if (viewType != HEADER_VIEW_TYPE) {

			View item = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_abroad_zones, parent, false);

			return new ItemViewHolder(item);
		}

		View header = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.header_abroad_zones, parent, false);

		return new HeaderViewHolder(header);
	}

	@Override
	public int getItemViewType (int position) {
		// Position 0 is given the header type, so it binds nothing; matrices start at position 1.
		if (position == 0) {
			return HEADER_VIEW_TYPE;
		}

		return ITEM_VIEW_TYPE;
	}

	/**
	 * Get the item at the given position
	 * @param position the position of the element
	 * @return a {@link CallCounterContainer}
	 */
	private CallCounterContainer getItem (int position) {
		// The position is shifted by one to skip the header.
		return mItems.get(position - 1);
	}

	/**
	 * Base class representation of the view holder of an item
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		ViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * Header view holder
	 */
	class HeaderViewHolder extends ViewHolder {

		HeaderViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * Item View holder is responsible to keep information about the current object
	 * and display it
	 */
	class ItemViewHolder extends ViewHolder {

		TextView mToZoneUeValue;
		TextView mZoneNameValue;
		TextView mToZoneOneValue;
		TextView mToZoneTwoValue;
		TextView mToZoneFourValue;
		TextView mToZoneThreeValue;

		ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			this.mToZoneUeValue = itemView.findViewById(R.id.abroad_item_zones_ue_value);
			this.mZoneNameValue = itemView.findViewById(R.id.abroad_item_zones_name_value);
			this.mToZoneOneValue = itemView.findViewById(R.id.abroad_item_zones_one_value);
			this.mToZoneTwoValue = itemView.findViewById(R.id.abroad_item_zones_two_value);
			this.mToZoneFourValue = itemView.findViewById(R.id.abroad_item_zones_four_value);
			this.mToZoneThreeValue = itemView.findViewById(R.id.abroad_item_zones_three_value);
		}
	}
}
