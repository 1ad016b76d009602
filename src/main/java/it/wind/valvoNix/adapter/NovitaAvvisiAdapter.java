/*
 * List adapter for News items: each row shows a title, a short description and a remote image, and
 * each view is hidden when its source text is null or empty. Image paths are relative, and
 * getCompositeUrl prefixes them with the portal base address before AQuery loads them.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.News;

import java.util.List;

public class NovitaAvvisiAdapter extends ArrayAdapter<News> {

	private final Context mContext;
	/**
	 * One AQuery instance bound to the context, reused for every row's image.
	 */
	private AQuery aquery=null;
	/**
	 * Same list given to the superclass; rows are read from it directly by position.
	 */
	private List<News> items;

	public NovitaAvvisiAdapter(Context context, List<News> items) {
		super(context, R.layout.novita_avvisi_item, items);
		mContext = context;
		aquery = new AQuery(mContext);
		this.items=items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		News itm = items.get(position);
		View rowView = inflater.inflate(R.layout.novita_avvisi_item, parent, false);
		
		TextView titolo = (TextView) rowView.findViewById(R.id.titolo);
		TextView shortDescription = (TextView) rowView.findViewById(R.id.dettaglio);
		ImageView image = (ImageView) rowView.findViewById(R.id.logo);
		
		// A null News leaves the freshly inflated row with its layout defaults.
		if(itm!=null){
			if(itm.getTitle() != null && !TextUtils.isEmpty(itm.getTitle())){
				titolo.setVisibility(View.VISIBLE);
				titolo.setText(itm.getTitle());
			} else
				titolo.setVisibility(View.GONE);
			
			if(itm.getShortDescription() != null && !TextUtils.isEmpty(itm.getShortDescription())){
				shortDescription.setVisibility(View.VISIBLE);
				shortDescription.setText(itm.getShortDescription());
			} else
				shortDescription.setVisibility(View.GONE);
			
			if(itm.getImageUrl() != null && !TextUtils.isEmpty(itm.getImageUrl())){
				image.setVisibility(View.VISIBLE);
				// The two true flags ask AQuery to cache the image in memory and in its file
				// cache, so a row built again can take the image from cache.
				aquery.id(image).image(getCompositeUrl(itm.getImageUrl()), true, true);
			}else image.setVisibility(View.GONE);
		}
		return rowView;
		
	}
	
	/**
	 * Returns the path appended to a fixed base address, or null for a null or empty path; it is
	 * public, so other code can build the same absolute address.
	 */
	public String getCompositeUrl(String urlPart){
		
		if(urlPart!=null && !TextUtils.isEmpty(urlPart))
			return 	"http://www.mobile-portal.example" + urlPart;
		else return null;
	}
}
