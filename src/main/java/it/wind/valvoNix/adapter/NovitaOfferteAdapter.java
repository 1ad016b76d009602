/*
 * List adapter for CampainMerge offers: each row shows the price and recurrence from getCampain
 * and the upper-cased name and HTML short text from getText.
 */
package it.wind.valvoNix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CampainMerge;

import java.util.List;

/**
 * Suppresses the lint warning for toUpperCase without a locale; the name is upper-cased in the
 * device's default locale.
 */
@SuppressLint("DefaultLocale") 
public class NovitaOfferteAdapter extends ArrayAdapter<CampainMerge> {

	private final Context mContext;
	private List<CampainMerge> items;
	/**
	 * These view fields are reassigned on every getView call, so afterwards they point at the last
	 * row built.
	 */
	private TextView title;
	private TextView price;
	private TextView description;
	private TextView ricorrenza;

	public NovitaOfferteAdapter(Context context, List<CampainMerge> items) {
		super(context, R.layout.novita_offerte_item, items);
		mContext = context;
		this.items=items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CampainMerge itm = items.get(position);
		View rowView = inflater.inflate(R.layout.novita_offerte_item, parent, false);
		title=(TextView)rowView.findViewById(R.id.title);
		description=(TextView)rowView.findViewById(R.id.description);
		price=(TextView)rowView.findViewById(R.id.price);
		ricorrenza=(TextView)rowView.findViewById(R.id.ricorrenza);
		
		// With an empty price the euro view is hidden and the price view keeps its layout text;
		// the lines below run in both cases despite their indentation.
		if(TextUtils.isEmpty(itm.getCampain().getPrezzo())){
			TextView euro=(TextView)rowView.findViewById(R.id.euro);
			euro.setVisibility(View.GONE);
			
		}
		else price.setText(itm.getCampain().getPrezzo());
			ricorrenza.setText(itm.getCampain().getRicorrenza());
		
			// The short text is parsed as HTML, so its tags render as styling instead of appearing
			// literally.
			description.setText(Html.fromHtml(itm.getText().getCampain_short_text()));
			title.setText(itm.getText().getRopz_name().toUpperCase());
			
			
		return rowView;
		
	}
	
}
