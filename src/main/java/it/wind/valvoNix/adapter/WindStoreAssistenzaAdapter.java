/*
 * Shows a list of service entries, with each row holding the entry's name and a remote image
 * loaded through AQuery. The image address first passes through getCompositeUrl, which turns a
 * null or empty address into null.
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
import it.wind.valvoNix.bean.Servizi;

import java.util.List;

public class WindStoreAssistenzaAdapter extends ArrayAdapter<Servizi> {
    private final Context mContext;
	private AQuery aquery = null;
	private List<Servizi> items = null ;
	public WindStoreAssistenzaAdapter(Context context, List<Servizi> items) {
		super(context, R.layout.wind_store_item, items);
		this.mContext = context;
		this.aquery = new AQuery(mContext);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Servizi itm = items.get(position);
		// A new row is inflated on every call, because convertView is not reused.
		View rowView = inflater.inflate(R.layout.wind_store_item, parent, false);
		TextView title =  (TextView) rowView.findViewById(R.id.text);
		title.setText(itm.getName());

		ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
        // The two true flags ask AQuery to cache the loaded image both in memory and on file.
        aquery.id(imageView).image(getCompositeUrl(itm.getImgUrl()), true,true);




		return rowView;
	}

    /**
     * Returns null for a null or empty part; otherwise it returns a string holding the part's
     * text.
     */
    public String getCompositeUrl(String  urlPart) {
        if( (null == urlPart || TextUtils.isEmpty(urlPart)) ) {
            return null;
        } else {
            return "" + urlPart;
        }
    }

}
