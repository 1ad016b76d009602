/*
 * Shows contacts as rows grouped under letter headers and lets a Filter narrow them by name
 * prefix. getView, getCount and getItem all read the items field rather than the list given to
 * ArrayAdapter, so when the filter publishes a new list into items the rows shown change with it.
 * The full list is kept in mOriginalsItems from the first filtering on, so each later search
 * starts again from every contact.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.wind.valvoNix.R;
import invite.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends ArrayAdapter<Contact> implements Filterable {
	
	private final Context mContext;
	private List<Contact> items;
	/**
	 * Null until the first filtering, then the full contact list that every search runs over.
	 */
	private List<Contact> mOriginalsItems;
	
	public ContactsAdapter(Context context, List<Contact> items) {
		super(context, R.layout.rubrica_item, items);
		this.mContext = context;
		this.items = items;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Contact itm = items.get(position);
		
		String name = itm.getName();
		String previousName = name;
		// At position 0 get(-1) throws and the catch leaves previousName equal to name; the header
		// then comes from the position == 0 test.
		try {
			Contact previous = items.get(position - 1);
			previousName = previous.getName();
		} catch (Exception e) {
		}

		// se siamo al primo elemento oppure il contatto corrente e' diverso dal
		// precedente aggiungiamo il separatore
		View rowView = null;
		rowView = inflater.inflate(R.layout.rubrica_item, parent, false);
		RelativeLayout divider = (RelativeLayout) rowView
				.findViewById(R.id.divider);

		// position=0 caso del primo elemento della lista che e' sempre un
		// separatore
		if (position == 0 || (name.charAt(0) != previousName.charAt(0))) {

			// bisogna caricare la r.l rubrica_item_separator che avra' come
			// root la textView come mostra sotto

			View separatorView = inflater.inflate(
					R.layout.rubrica_item_separator, parent, false);
			// A header is shown when the first character differs from the previous row's, compared
			// case-sensitively: for Anna, Andrea, Bruno, headers appear on rows 0 and 2. The
			// inflated separator is not attached yet, so getRootView returns that view itself.
			TextView separator_letter = (TextView) separatorView.getRootView();
			separator_letter.setOnClickListener(null);
			RelativeLayout separator_container = (RelativeLayout) rowView
					.findViewById(R.id.separator_container);
			separator_container.setVisibility(View.VISIBLE);
			separator_container.addView(separator_letter);
			separator_letter.setText("" + itm.getName().charAt(0));
			// The divider line is hidden on rows that carry a header.
			divider.setVisibility(View.GONE);

		}

		TextView contact_name = (TextView) rowView
				.findViewById(R.id.contact_name);
		ImageView contact_image = (ImageView) rowView
				.findViewById(R.id.contact_image);

		contact_name.setText(itm.getName());

		// A null or empty image URI falls back to the placeholder drawable.
		Uri imageUri = TextUtils.isEmpty(itm.getImageUri()) ? null : Uri.parse(itm.getImageUri());
		if (imageUri != null) {
			contact_image.setImageURI(imageUri);
		} else {
			contact_image.setImageResource(R.drawable.placeholder_contact);
		}

		return rowView;
	}
	
	/**
	 * Ritorna l'oggetto filtro per la ricerca dei contatti per iniziale del
	 * nome
	 * */
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Replaces the rows shown with the filtered list; notifyDataSetChanged makes the
				// list redraw from the new items.
				items = (List<Contact>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				List<Contact> FilteredArrList = new ArrayList<Contact>();

				if (mOriginalsItems == null) {
					mOriginalsItems = items;
				}

				/********
				 * 
				 * If constraint(CharSequence that is received) is null or empty
				 * returns the original items, otherwise starts the filtering
				 * process
				 * 
				 ********/
				if (constraint == null || constraint.length() == 0) {

					results.count = mOriginalsItems.size();
					results.values = mOriginalsItems;
				} else {
					constraint = constraint.toString().toLowerCase();

					CharSequence filterable = constraint;

					for (int i = 0; i < mOriginalsItems.size(); i++) {
						Contact data = mOriginalsItems.get(i);

						// Matches are by case-insensitive prefix: "ma" keeps Mario and marta but
						// not Emma.
						if (data.getName()
								.toLowerCase()
								.startsWith(
										filterable.toString().toLowerCase()))
							FilteredArrList.add(data);
					}
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}

				return results;
			}
		};

		return filter;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Contact getItem(int position) {
		return items.get(position);
	}

}
