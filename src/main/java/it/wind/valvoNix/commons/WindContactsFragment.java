/*
 * Lists the device contacts that have a phone number and opens WindContactDetailFragment for the
 * one tapped. onCreate loads them into contactList; onCreateView sorts that list, maps each first
 * letter to its first position for the A–Z column, and binds it to a ContactsAdapter whose filter
 * follows the search box. While a query is entered the letter column is ignored. The "offerte"
 * argument picks which container the detail screen replaces.
 */
package it.wind.valvoNix.commons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.ContactsAdapter;
import invite.Contact;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class WindContactsFragment extends ValvoNixFragment {

	private List<Contact> contactList;
	private View mainView;
	private ContactsAdapter contactsAdapter;
	private EditText contacts_search_txt;
	private LinearLayout letter_column;
	private char[] alphabet;
	/**
	 * First character of a name to its first position in the sorted contactList; the key is
	 * case-sensitive, so a name starting with a lower-case letter is never reached from the A–Z
	 * column.
	 */
	private Map<Character, Integer> indexes;
	/**
	 * False while the search text is non-empty, because indexes holds positions in the full sorted
	 * list.
	 */
	private boolean enabled = true;
	private boolean offerte;

	TextWatcher txt_search_watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			CharSequence cs = arg0.toString();
			contactsAdapter.getFilter().filter(cs);
			if (!TextUtils.isEmpty(cs)) {
				enabled = false;
			} else {
				enabled = true;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		indexes = new HashMap<Character, Integer>();
		offerte = mArguments.getBoolean("offerte");
		contactList = new ArrayList<Contact>();
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Rows whose HAS_PHONE_NUMBER is 0 are skipped.
					if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Contact contact = new Contact();
						String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
						String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						String imageString = "";
						// A failure reading PHOTO_URI keeps the empty string, so the contact gets
						// an empty image uri.
						try {
							imageString = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
						} catch (Exception e) {

						}
						if (!TextUtils.isEmpty(imageString)) {
							Uri image = Uri.parse(imageString);
							Tools.windLog("155_40", "image uri: " + image);
							contact.setImageUri(image.toString());
						} else {
							contact.setImageUri("");
						}
						// A null display name becomes the text "null", so the charAt(0) in
						// onCreateView still finds a character.
						contact.setName("" + contactName);
						contact.setId(id);
						contactList.add(contact);
					}
				}
				if (cursor != null) {
					cursor.close();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mCallback.showProgressDialog();
		mainView = LayoutInflater.from(mContext).inflate(R.layout.rubrica, null);
		final ListView contacts_list = (ListView) mainView.findViewById(R.id.contacts_list);

		letter_column = (LinearLayout) mainView.findViewById(R.id.letter_column);

		// Sorted in place by Contact's own ordering; this runs each time the view is created.
		Collections.sort(contactList);

		// Walk backwards so each letter ends up mapped to its first position in the sorted list
		ListIterator<Contact> litr = contactList.listIterator(contactList.size());
		while (litr.hasPrevious()) {
			int previousIndex = litr.previousIndex();
			Contact c = litr.previous();
			Character start = Character.valueOf(c.getName().charAt(0));
			// Example: if positions 4 and 3 both start with 'B', 4 is stored first and then
			// replaced by 3.
			indexes.put(start, previousIndex);
		}

		for (int i = 0; i < alphabet.length; i++) {

			final TextView tv = new TextView(mContext);
			tv.setId(-1);
			tv.setTag(Integer.valueOf(i));
			// Zero height with weight 1 shares the column's height equally among the 26 letters.
			TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0f);
			tv.setLayoutParams(params);
			tv.setGravity(Gravity.RIGHT);
			tv.setTextSize(10f);
			tv.setText("" + alphabet[i]);
			tv.setClickable(true);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (enabled) {
						try {
							// The tag holds the letter's position in alphabet; a letter with no
							// contact gives a null index, whose unboxing throws and is ignored, so
							// the tap does nothing.
							contacts_list.setSelection(indexes.get(Character.valueOf(alphabet[(Integer) tv.getTag()])).intValue());
						} catch (Exception e) {

						}

					}

				}
			});
			letter_column.addView(tv);
		}

		contacts_search_txt = (EditText) mainView.findViewById(R.id.contacts_search_txt);
		contactsAdapter = new ContactsAdapter(mContext, contactList);
		contacts_list.setAdapter(contactsAdapter);
		contactsAdapter.notifyDataSetChanged();
		contacts_list.setOnItemClickListener(listener);
		contacts_search_txt.addTextChangedListener(txt_search_watcher);
		mCallback.hideProgressDialog();
		return mainView;
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Tools.hideSoftKeyboard((Activity) mContext);
			// Takes the item from the list's adapter rather than contactList, so it matches the
			// row shown at that position.
			Contact c = (Contact) parent.getItemAtPosition(position);
			Bundle b = new Bundle();
			b.putString("name", c.getName());
			// An empty image uri is passed as null, which the detail screen hands to setImageURI.
			b.putParcelable("uri", TextUtils.isEmpty(c.getImageUri()) ? null : Uri.parse(c.getImageUri()));
			b.putString("id", c.getId());

			WindContactDetailFragment wcdf = new WindContactDetailFragment();
			wcdf.setArguments(b);
			// Both branches push back-stack entry "contacts", which the detail screen's confirm
			// button pops.
			if (offerte) {
				getFragmentManager().beginTransaction().replace(R.id.off_container, wcdf, "rubrica").addToBackStack("contacts").commit();
			} else {
				getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, wcdf, "rubrica").addToBackStack("contacts")
						.commit();
			}
		}
	};
}
