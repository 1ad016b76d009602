package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.roaming.TelecomOperator;

import it.wind.valvoNix.R;
import app.ui.ThemeHelper;

import java.util.List;

/**
 * ProvidersAndServicesAdapter is an adapter used to show the status of a service supported
 * by different Telecom Operators
 */
public class ProvidersAndServicesAdapter extends RecyclerView.Adapter<ProvidersAndServicesAdapter.ViewHolder> {

	private Context mContext;
	private List<TelecomOperator> mItems;
	private TelecomOperatorClickListener mListener;

	/**
	 * Position 0 is always the header, and every other position is an operator row.
	 */
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	public ProvidersAndServicesAdapter(@NonNull Context context, @NonNull TelecomOperatorClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * Listener to be triggered when we click on the element of the adapter
	 */
	public interface TelecomOperatorClickListener {
		void onAbroadServiceClick(@NonNull TelecomOperator operator);
	}

	/**
	 * Base {@link RecyclerView.ViewHolder} to work in the adapter
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		ViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * Header holder that contains the header part of the adapter
	 */
	class HeaderViewHolder extends ViewHolder {

		HeaderViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * ItemViewHolder for the generic view of the adapter
	 */
	class ItemViewHolder extends ViewHolder {

		TextView mProviderName;
		ImageView mOffersSms;
		ImageView mOffersMms;
		ImageView mOffersGPRS;
		ImageView mOffersUMTS;
		ImageView mOffersVideoCall;

		ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			mOffersSms = itemView.findViewById(R.id.abroad_item_provides_and_services_sms);
			mOffersMms = itemView.findViewById(R.id.abroad_item_provides_and_services_mms);
			mOffersGPRS = itemView.findViewById(R.id.abroad_item_provides_and_services_gprs);
			mOffersUMTS = itemView.findViewById(R.id.abroad_item_provides_and_services_umts);
			mProviderName = itemView.findViewById(R.id.abroad_item_provides_and_services_name);
			mOffersVideoCall = itemView.findViewById(R.id.abroad_item_provides_and_services_video_call);
		}
	}

	/**
	 * Get the item at the given position
	 * @param position the adapter position of the operator, header included
	 * @return a {@link TelecomOperator}
	 */
	private TelecomOperator getItem (int position) {
		// Adapter positions are shifted by one for the header, so position 1 maps to list index 0.
		// Calling this with position 0 throws.
		return mItems.get(position - 1);
	}

	@Override
	public int getItemCount () {

		if (mItems != null) {
			/*
			 * One extra position for the header view
			 */
			return mItems.size() + 1;
		}

		// The header is shown even before any operator list has been set.
		return 1;
	}

	/**
	 * Set the list of the telecom operators
	 * @param operators the list of operators
	 */
	public void setTelecomOperatorList(@NonNull List<TelecomOperator> operators) {
		mItems = operators;
		notifyDataSetChanged();
	}

	/**
	 * Bind the informations with the view to be shown
	 * @param holder the holder containing the views
	 * @param position the adapter position of the element
	 */
	@Override
	public void onBindViewHolder (@NonNull ViewHolder holder, int position) {

		// Header rows have nothing to bind.
		if (holder instanceof ItemViewHolder) {

			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			TelecomOperator operator = getItem(position);
			itemHolder.mProviderName.setText(operator.getName());

			@ColorInt int colorPrimary = ThemeHelper.getPrimaryColor(mContext);
			// Both icons are loaded and tinted again on every bind. The check is tinted with the
			// theme's primary color and the cross with light grey.
			Drawable checkDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_check);
			// If a drawable fails to load it stays null, and the matching icons are set to null,
			// which leaves them empty.
			if (null != checkDrawable) {
				checkDrawable.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
			}
			@ColorInt int colorGreyLight = ContextCompat.getColor(mContext, R.color.greylight);
			Drawable crossDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_cross);
			if (null != crossDrawable) {
				crossDrawable.setColorFilter(colorGreyLight, PorterDuff.Mode.SRC_IN);
			}

			itemHolder.mOffersSms.setImageDrawable((operator.getSmsAvailable() ? checkDrawable : crossDrawable));
			itemHolder.mOffersMms.setImageDrawable((operator.getMmsAvailable() ? checkDrawable : crossDrawable));
			itemHolder.mOffersGPRS.setImageDrawable((operator.getGprsAvailable() ? checkDrawable : crossDrawable));
			itemHolder.mOffersUMTS.setImageDrawable((operator.getUmtsAvailable() ? checkDrawable : crossDrawable));
			// The condition is inverted here, but the result is the same as the other four lines:
			// check when the service is available, cross when not.
			itemHolder.mOffersVideoCall.setImageDrawable((!operator.getVideoChat() ? crossDrawable : checkDrawable));

			// The operator is captured at bind time and handed to the listener on click.
			holder.itemView.setOnClickListener(v -> {
				if (null != mListener) {
					mListener.onAbroadServiceClick(operator);
				}
			});
		}
	}

	/**
	 * Create a ViewHolder according to the viewtype
	 * @param parent the parent viewgroup that will eventually contain the views
	 * @param viewType the type of view to be inflated
	 * @return a {@link RecyclerView.ViewHolder}
	 */
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {

		// Any view type other than the header type gets an operator row.
		if (viewType != HEADER_VIEW_TYPE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abroad_providers_and_services, parent, false);
			return new ItemViewHolder(view);
		}

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_abroad_provides_and_services, parent, false);
		return new HeaderViewHolder(view);
	}

	/**
	 * @param position the position in the adapter
	 * @return the type of view to be shown
	 */
	@Override
	public int getItemViewType(int position) {

		if (position == 0) {
			return HEADER_VIEW_TYPE;
		}

		return ITEM_VIEW_TYPE;
	}
}
