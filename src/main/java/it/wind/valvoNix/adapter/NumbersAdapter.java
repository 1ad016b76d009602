/*
 * Renders each contact as a list row showing its name and photo, and adds a letter header above
 * the first row of each run of names that share an initial. Each call to getView inflates a fresh
 * row and compares the current contact's first character with the previous contact's. The list
 * given to the constructor is both handed to ArrayAdapter and kept in items, so getView reads the
 * same list the superclass counts.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.wind.valvoNix.R;
import invite.Contact;

import java.util.List;

public class NumbersAdapter extends ArrayAdapter<Contact> {

	private final Context mContext;
	private List<Contact> items;

	public NumbersAdapter(Context context, List<Contact> items) 
	{
		super(context, R.layout.rubrica_item,items);
		this.mContext = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// items is the same list passed to super, so a position valid for the adapter's count is
		// valid here.
		final Contact itm = (Contact)items.get(position);
		
		String name = itm.getName();
		String previousName = name;
		// At position 0, get(-1) throws and previousName keeps the current name; the position == 0
		// test below still forces a header for the first row.
		try{
			Contact previous = items.get(position-1);
			previousName = previous.getName();
		} catch(Exception e) {
			
		}

		View rowView = inflater.inflate(R.layout.rubrica_item, parent, false);

		// show a letter separator on the first row and whenever the initial changes
		if (position == 0 || (name.charAt(0) != previousName.charAt(0))) {
			// Example: names "Anna" then "Bruno" give 'B' != 'A' at position 1, so a "B" header is
			// added. The match is case sensitive, and an empty name makes charAt(0) throw.
			View separatorView= inflater.inflate(R.layout.rubrica_item_separator, parent, false);
			// The separator is inflated without attaching it, so its root view is itself; this
			// cast needs the separator layout's root to be a TextView.
			TextView separator_letter = (TextView) separatorView.getRootView();
			separator_letter.setOnClickListener(null); // remove separator onClick listener
			RelativeLayout separator_container = (RelativeLayout) rowView.findViewById(R.id.separator_container);
			separator_container.setVisibility(View.VISIBLE);
			separator_container.addView(separator_letter);
			separator_letter.setText(""+itm.getName().charAt(0));
		}		
		
		TextView contact_name = (TextView) rowView.findViewById(R.id.contact_name);
		ImageView contact_image = (ImageView) rowView.findViewById(R.id.contact_image);

		contact_name.setText(itm.getName());

		// A null or empty image URI falls back to the default account drawable instead of parsing.
		Uri imageUri = TextUtils.isEmpty(itm.getImageUri()) ? null : Uri.parse(itm.getImageUri());
		if (imageUri != null) {
			contact_image.setImageURI(imageUri);
		} else {
			contact_image.setImageResource(R.drawable.account);
		}

		return rowView;
	}

}
