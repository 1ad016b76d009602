/*
 * Supplies the cover-flow carousel with one image view per CarouselBean, reusing a recycled view
 * when one is passed in and keeping a ViewHolder in its tag. Each view it hands out is also
 * recorded in viewHashMap under its position, a map that callers can read or replace through the
 * getter and setter.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.utils.pullAndLoadMore.FancyCoverFlowAdapter;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CarouselBean;

import java.util.ArrayList;
import java.util.HashMap;

public class CarouselAdapter extends FancyCoverFlowAdapter {

	private LayoutInflater mInflater;
	private ArrayList<CarouselBean> carouselList;

	private Context mContext = null;
	/**
	 * Maps a carousel position to the view last returned for it; because views are recycled, one
	 * view object can end up stored under more than one position.
	 */
	private HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

	public HashMap<Integer, View> getViewHashMap() {
		return viewHashMap;
	}

	public void setViewHashMap(HashMap<Integer, View> viewHashMap) {
		this.viewHashMap = viewHashMap;
	}

	public CarouselAdapter(Context context, ArrayList<CarouselBean> objects) {
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.carouselList = objects;
	}

	@Override
	public int getCount() {
		return carouselList.size();
	}

	@Override
	public CarouselBean getItem(int i) {
		return carouselList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
		it.wind.valvoNix.adapter.CarouselAdapter.ViewHolder viewHolder = null;

		// Only a fresh view is inflated and searched for its ImageView; a recycled view already
		// carries its holder in the tag set below.
		if (reuseableView == null) {
			reuseableView = mInflater.inflate(R.layout.caurosel_item, null);

			viewHolder = new it.wind.valvoNix.adapter.CarouselAdapter.ViewHolder();

			viewHolder.image_carousel = (ImageView) reuseableView
					.findViewById(R.id.image_carousel);

			reuseableView.setTag(viewHolder);

		} else {
			// if it is not null we have the holder in the tag but we don't need
			// to search the views
			viewHolder = (it.wind.valvoNix.adapter.CarouselAdapter.ViewHolder) reuseableView
					.getTag();
		}

		CarouselBean _item = getItem(i);

		viewHolder.image_carousel.setImageResource(_item.getResourceId());

		if (viewHashMap.containsKey(i)) {
			// remove the old view and add the new one
			viewHashMap.remove(i);
			viewHashMap.put(i, reuseableView);
		} else {
			// add the view in the HashMap
			viewHashMap.put(i, reuseableView);
		}

		return reuseableView;
	}

	static class ViewHolder {
		ImageView image_carousel;
	}

}
