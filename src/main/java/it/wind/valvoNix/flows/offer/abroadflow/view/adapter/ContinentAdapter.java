package it.wind.valvoNix.flows.offer.abroadflow.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import it.wind.valvoNix.windmanager.model.abroad.Continent;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.Extensions;

import java.util.List;

/**
 * ContinentAdapter is responsible to perform operations on the continents present on the ViewPager
 */
public class ContinentAdapter extends PagerAdapter {

	/**
	 * Holds the caller's list itself, not a copy. Stays null until setContinentList is called.
	 */
	private List<Continent> mItems;
	private ContinentClickListener mListener;

	/**
	 * The listener is required here, and this class never clears it.
	 */
	public ContinentAdapter (@NonNull ContinentClickListener listener) {
		mListener = listener;
	}

	/**
	 * Interface that represent the listener for the pressing
	 * on the continent images
	 */
	public interface ContinentClickListener {
		void onContinentClick(@NonNull Continent continent);
	}

	/**
	 * Remove the given element from the view
	 * @param container the view group that contains the element
	 * @param position the position of the element
	 * @param object the object to remove
	 */
	@Override
	public void destroyItem (@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The cast holds only because instantiateItem returns the inflated view itself as the page
		// key.
		container.removeView((View) object);
	}

	/**
	 * Returns the instance of the current continent
	 * @param position the position of the continent selected
	 * @return a continent
	 */
	@NonNull
	public Continent getContinent(int position) {
		// Throws if no list has been set yet or the position is out of range.
		return mItems.get(position);
	}

	/**
	 * @return the total images to be shown
	 */
	@Override
	public int getCount() {
		// Before setContinentList runs, the pager shows no pages.
		if (mItems == null) {
			return 0;
		}

		return mItems.size();
	}

	/**
	 * Inflate the view that contains the image and binds it listener
	 * @param container the viewgroup that will contains the element
	 * @param position the raw position of the inflating element of the list
	 * @return the inflated {@link View} element
	 */
	@Override
	@NonNull
	public Object instantiateItem (@NonNull ViewGroup container, int position) {

		Context context = container.getContext();
		// The layout is inflated without a parent, so the layout_ attributes on its root are not
		// applied. The view is added to the container by hand below.
		View rootLayout = LayoutInflater.from(context).inflate(R.layout.item_abroad_continent, null);

		ImageView continentImageView = rootLayout.findViewById(R.id.abroad_item_continent);
		Drawable drawableContinent = mItems.get(position).getImageDrawable(context);
		continentImageView.setImageDrawable(drawableContinent);
		continentImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The continent is read when the click happens, not when the page is built. If the list is
		// swapped in between, the same position resolves against the new list.
		rootLayout.setOnClickListener(v -> {
			if (null != mListener) {
				mListener.onContinentClick(mItems.get(position));
			}
		});

		container.addView(rootLayout);

		return rootLayout;
	}

	/**
	 * @param objectView the object to be compared
	 * @param currentYieldedObject the object obtained by {@link #instantiateItem(ViewGroup, int)}
	 * @return true when the objects are the same
	 */
	@Override
	public boolean isViewFromObject (@NonNull View objectView, @NonNull Object currentYieldedObject) {
		// Pages are keyed by their own view, so identity comparison is enough.
		return (objectView == currentYieldedObject);
	}

	/**
	 * Set the list of continent to bea shown in the adapter
	 * @param continentList the continents to show
	 */
	public void setContinentList(@NonNull List<Continent> continentList) {
		mItems = continentList;
		// Replaces the whole data set. The pager is notified so it re-queries getCount.
		notifyDataSetChanged();
	}
}
