/*
 * List adapter for AnnunciCategory entries that uses the same row layout as the news list: title,
 * short description and an icon image, with each view hidden when its source text is null or
 * empty. Icon paths are relative, and getCompositeUrl prefixes them with the portal base address
 * before AQuery loads them.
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
import it.wind.valvoNix.bean.AnnunciCategory;

import java.util.List;

public class NovitaAvvisiParentAdapter extends ArrayAdapter<AnnunciCategory> {

	private final Context mContext;
	/**
	 * One AQuery instance bound to the context, reused for every row's icon.
	 */
	private AQuery aquery=null;
	/**
	 * Same list given to the superclass; rows are read from it directly by position.
	 */
	private List<AnnunciCategory> items;

	public NovitaAvvisiParentAdapter(Context context, List<AnnunciCategory> items) {
		super(context, R.layout.novita_avvisi_item, items);
		mContext = context;
		aquery = new AQuery(mContext);
		this.items=items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AnnunciCategory itm = items.get(position);
		View rowView = inflater.inflate(R.layout.novita_avvisi_item, parent, false);
		
		TextView titolo = (TextView) rowView.findViewById(R.id.titolo);
		TextView shortDescription = (TextView) rowView.findViewById(R.id.dettaglio);
		ImageView image = (ImageView) rowView.findViewById(R.id.logo);
		
		// A null category leaves the freshly inflated row with its layout defaults.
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
			
			// The image comes from getIcon here, not from an image URL field.
			if(itm.getIcon() != null && !TextUtils.isEmpty(itm.getIcon())){
				image.setVisibility(View.VISIBLE);
				// The two true flags ask AQuery to keep the icon in its memory and file caches, so
				// rows built again can reuse it.
				aquery.id(image).image(getCompositeUrl(itm.getIcon()), true, true);
			}else image.setVisibility(View.GONE);
		}
		return rowView;
		
	}
	
	/**
	 * Returns the icon path appended to a fixed base address, or null for a null or empty path.
	 */
	public String getCompositeUrl(String urlPart){
		
		if(urlPart!=null && !TextUtils.isEmpty(urlPart))
			return 	"http://www.mobile-portal.example" + urlPart;
		else return null;
	}
}
