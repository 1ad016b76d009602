package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.widget.Spinner;

import androidx.annotation.NonNull;

import app.roaming.Country;

import it.wind.valvoNix.helpers.ui.NothingSelectedSpinnerAdapter;

import java.util.List;

/**
 * CountryAdapter is a {@link NothingSelectedSpinnerAdapter} that makes easy to obtain the item
 * from the list element.
 */
public class CountryAdapter extends NothingSelectedSpinnerAdapter<Country> {

	/**
	 * Stays null until setCountryList is called. The text and item lookups below require it to be
	 * set.
	 */
	private List<Country> mItems;
	/**
	 * Null until setPrompt is called, and then returned as is by getNothingSelectedText().
	 */
	private String mPrompt;

	public CountryAdapter(@NonNull Spinner spinner) {
		super(spinner);
	}

	/**
	 * @return number of elements in the countries list
	 */
	@Override
	protected int getDataItemCount () {
		if (mItems == null) {
			return 0;
		} else {
			return mItems.size();
		}
	}

	/**
	 * @param position position of the element for which the name is wished
	 * @return the name of the item located in the position chosen
	 */
	@Override
	protected String getDataItemText (int position) {

		// An index past the end yields null instead of throwing. A negative index still throws.
		if (mItems.size() > position) {
			return getDataItem(position).getName();
		}

		return null;
	}

	/**
	 * Set the items list of {@link Country} of the adapter
	 * @param countries list of countries
	 */
	public void setCountryList(@NonNull List<Country> countries) {
		mItems = countries;
		notifyDataSetChanged();
	}

	/**
	 * Set the prompt placeholder
	 * @param prompt the text shown when nothing is selected
	 */
	public void setPrompt(@NonNull String prompt) {
		mPrompt = prompt;
	}

	/**
	 * Set the selected country
	 * @param country the country to be set as selected
	 */
	public void setSelection(@NonNull Country country) {
		// indexOf uses equals and returns -1 when the country is not in the list. That -1 is
		// passed on unchanged.
		setSelection(mItems.indexOf(country));
	}

	/**
	 * Retrieve the data item from a give position in the list
	 * @param position the position of the element
	 * @return a {@link Country}
	 */
	@Override
	public Country getDataItem (int position) {

		// Same bound check as getDataItemText: an index at or past the size returns null.
		if (mItems.size() > position) {
			return mItems.get(position);
		}

		return null;
	}

	/**
	 * @return prompt value
	 */
	@Override
	protected String getNothingSelectedText () {
		return mPrompt;
	}

	/**
	 * Shows the country's name when a country is given instead of the plain prompt.
	 */
	@Override
	protected String getNothingSelectedText (@NonNull Country country) {
		return country.getName();
	}

	/**
	 *  The default layout to be used in the spinner item
	 * @return a layout resource id, used as the dropdown list item view
	 */
	@Override
	public int getSpinnerDropDownItemLayout () {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	/**
	 *  The default layout to be used when an item is selected
	 * @return a layout resource id, used as the selected item view view
	 */
	@Override
	public int getSpinnerItemLayout () {
		return android.R.layout.simple_spinner_item;
	}
}
