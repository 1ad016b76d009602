package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * SuggestedOptionAdapter is a {@link RecyclerView.Adapter} used to display the
 * alternative country options of supported service offers
 * available when a country is chosen and is not supported
 */
public class SuggestedOptionAdapter extends RecyclerView.Adapter<SuggestedOptionAdapter.ViewHolder> {

	/**
	 * Null until setSuggestedOptionList is called. A null list shows no rows.
	 */
	private List<String> mItems;

	/**
	 * Represent a simple view holder for the suggested option
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		TextView mSuggestedOptionTextView;

		ViewHolder(@NonNull View itemView) {
			super(itemView);
			mSuggestedOptionTextView = itemView.findViewById(R.id.abroad_item_suggested_option);
		}
	}

	/**
	 * @return the total number of suggested option to be shown
	 */
	@Override
	public int getItemCount () {

		if (mItems != null) {
			return mItems.size();
		}

		return 0;
	}

	/**
	 * Set the list of options to be shown in the adapter
	 * @param operators the suggested options
	 */
	public void setSuggestedOptionList(@Nullable List<String> operators) {
		mItems = operators;
		notifyDataSetChanged();
	}

	/**
	 * Bind the data inside the view of the option
	 * @param holder the holder containing the view
	 * @param position the position of the given view
	 */
	@Override
	public void onBindViewHolder (@NonNull ViewHolder holder, int position) {
		// Reads the list directly. Positions come from getItemCount, so this only runs while the
		// list is non-null.
		String option = mItems.get(position);
		holder.mSuggestedOptionTextView.setText(option);
	}

	/**
	 * Create a {@link ViewHolder} to display the data of a view
	 * @param parent the viewgroup that will eventually accommmodate the view Holder
	 * @param viewType the type of the inflated element
	 * @return the newly created {@link ViewHolder}
	 */
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abroad_suggested_option, parent, false);
		return new ViewHolder(view);
	}
}
