package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.roaming.Country;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

/***
 * CountryFilterAdapter is a list filter adapter, used for the autocomplete functionality
 * of the listener
 */
public class CountryFilterAdapter extends ArrayAdapter {

	/**
	 * The list currently shown, which is the filtered subset after a filter runs. getCount,
	 * getItem and getView read this, not the list passed to super.
	 */
	private List<Country> mItems;
	/**
	 * The full unfiltered list that filtering always starts from. setCountryList points it at the
	 * same list as mItems.
	 */
	private List<Country> mAllItems;
	private int mItemLayout;
	private Context mContext;
	private ListFilter mListFilter = new ListFilter();

	/**
	 * The items given here are only used by getCount, getItem and getView. mAllItems stays null,
	 * so the first filter pass copies them.
	 */
	public CountryFilterAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Country> items) {
		super(context, resource, items);
		mContext = context;
		mItems = items;
		mItemLayout = resource;
	}

	@Override
	public int getCount () {
		if (mItems == null) {
			return 0;
		} else {
			return mItems.size();
		}
	}

	/**
	 * @return a list filter for this adapter
	 */
	@NonNull
	@Override
	public Filter getFilter () {
		return mListFilter;
	}

	/**
	 * @param position position of the wished item
	 * @return the id associated with the country at the wished position
	 */
	@Override
	public long getItemId (int position) {

		// The id is the hash of the country code, so two codes with the same hash share an id.
		// Out-of-range positions get 0.
		if (mItems.size() > position) {
			return mItems.get(position).getId().hashCode();
		}

		return 0;
	}

	/**
	 * Assemble which view is going to be shown
	 * @param position the position of the current view
	 * @param convertView the view that is being brought up
	 * @param parent the parent viewgroup that can contain the view
	 * @return a view, or its updated version
	 */
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {

		// Recycled rows are reused, and only the country name is rebound.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayout, parent, false);
		}

		TextView countryTextView = convertView.findViewById(R.id.abroad_item_country);
		countryTextView.setText(mItems.get(position).getName());

		return convertView;
	}

	/**
	 * Set the totallity of the selectable countries for the autocomplete
	 * @param countries the countries that can be selected in the system
	 */
	public void setCountryList(@NonNull List<Country> countries) {
		mItems = countries;
		// Both fields reference the caller's list. Filtering builds new lists and does not change
		// this one, so the full set stays available.
		mAllItems = mItems;
		notifyDataSetChanged();
	}

	/**
	 * Retrieve the data item from a give position in the list
	 * @param position the position of the element
	 * @return a {@link Country}
	 */
	@Override
	public Country getItem (int position) {

		if (mItems.size() > position) {
			return mItems.get(position);
		}

		return null;
	}

	/**
	 *  The filter object used to filter the autocomplete operation.
	 */
	public class ListFilter extends Filter {

		private final Object mLock = new Object();

		/**
		 * Perform the filtering operation by assembling the list of countries to show to the user
		 * @param prefix filter string that can be used to filter the items
		 * @return a {@link FilterResults} containing the filtered values
		 */
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// If setCountryList was never called, the current items are copied once and used as
			// the full set.
			if (mAllItems == null) {
				synchronized (mLock) {
					mAllItems = new ArrayList<>(mItems);
				}
			}

			// A null or empty prefix restores the full list.
			if (prefix == null || prefix.length() == 0) {

				synchronized (mLock) {
					results.values = mAllItems;
					results.count = mAllItems.size();
				}
			} else {

				// The match is a case-insensitive prefix on the name, lowered with the default
				// locale. For example, "ita" matches "Italy" but not "Haiti".
				String prefixString = prefix.toString().toLowerCase();
				List<Country> filteredItems = new ArrayList<>();

				for (Country item : mAllItems) {
					if (item.getName().toLowerCase().startsWith(prefixString)) {
						filteredItems.add(item);
					}
				}

				results.values = filteredItems;
				results.count = filteredItems.size();
			}

			return results;
		}

		/**
		 * Publish the filtering results to the members of the adapter
		 * @param constraint the filter applied to the members of the list
		 * @param results the results of the application of the constraint to the valid members
		 */
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			if (results.values != null) {
				// Swaps in the result list built by performFiltering, which becomes what getCount
				// and getView read.
				mItems = (ArrayList<Country>) results.values;
			} else {
				mItems = null;
			}

			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
