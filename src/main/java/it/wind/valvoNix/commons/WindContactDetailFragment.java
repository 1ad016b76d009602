/*
 * Shows one contact's phone numbers and hands the chosen one back to another screen. onCreate
 * reads the "id", "name" and "uri" arguments, queries that contact's phone rows and fills
 * numbersMap; onCreateView draws one selectable row per entry with the first preselected. Tapping
 * a row moves the single selection, and the confirm button passes the chosen number and the
 * contact name to the fragment tagged "phonebook_receiver" through setNumber, then pops the back
 * stack.
 */
package it.wind.valvoNix.commons;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.WindNumber;
import it.wind.valvoNix.utils.Tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class WindContactDetailFragment extends ValvoNixFragment {

	private Uri uri;
	private String name, id;
	private View mainView;
	/**
	 * Keyed by number plus type code, so one number stored under two types gives two rows, while a
	 * repeat of the same pair keeps only one.
	 */
	private Map<String, WindNumber> numbersMap;
	/**
	 * Row key to row view id, used to find the previously selected row when another one is tapped.
	 */
	private Map<String, Integer> mappaCheckBox;
	private String selectedNumber;
	private String selectedKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		id = mArguments.getString("id");
		name = mArguments.getString("name");
		uri = mArguments.getParcelable("uri");

		numbersMap = new HashMap<String, WindNumber>();
		String phoneNo = "";
		int phoneType;

		ContentResolver cr = mContext.getContentResolver();

		// Keys are the integer codes read from Phone.TYPE below; a code missing here yields a null
		// label.
		Map<Integer, String> tipoNumero = new HashMap<Integer, String>();

		tipoNumero.put(19, mRes.getString(R.string.contact_type_asisssence));
		tipoNumero.put(8, mRes.getString(R.string.contact_type_callback));
		tipoNumero.put(9, mRes.getString(R.string.contact_type_car));
		tipoNumero.put(10, mRes.getString(R.string.contact_type_company_main));
		tipoNumero.put(5, mRes.getString(R.string.contact_type_fax_home));
		tipoNumero.put(4, mRes.getString(R.string.contact_type_fax_work));
		tipoNumero.put(1, mRes.getString(R.string.contact_type_home));
		tipoNumero.put(11, mRes.getString(R.string.contact_type_isdn));
		tipoNumero.put(12, mRes.getString(R.string.contact_type_main));
		tipoNumero.put(20, mRes.getString(R.string.contact_type_mms));
		tipoNumero.put(2, mRes.getString(R.string.contact_type_mobile));
		tipoNumero.put(7, mRes.getString(R.string.contact_type_other));
		tipoNumero.put(13, mRes.getString(R.string.contact_type_other_fax));
		tipoNumero.put(6, mRes.getString(R.string.contact_type_pager));
		tipoNumero.put(14, mRes.getString(R.string.contact_type_radio));
		tipoNumero.put(15, mRes.getString(R.string.contact_type_telex));
		tipoNumero.put(16, mRes.getString(R.string.contact_type_tty));
		tipoNumero.put(3, mRes.getString(R.string.contact_type_work));
		tipoNumero.put(17, mRes.getString(R.string.contact_type_work_mobile));
		tipoNumero.put(18, mRes.getString(R.string.contact_type_work_pager));
		tipoNumero.put(0, mRes.getString(R.string.contact_type_custom));

		try {
			Tools.windLog("155_40", "serial id: " + id);
			Cursor pCur = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { id }, null);
			while (pCur.moveToNext()) {
				phoneNo = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
				if (!TextUtils.isEmpty(phoneNo)) {
					// Only spaces are removed, e.g. "333 123 4567" becomes "3331234567"; other
					// separators stay.
					phoneNo = phoneNo.replaceAll(" ", "");
					phoneType = pCur.getInt(pCur.getColumnIndex(Phone.TYPE));
					WindNumber n = new WindNumber(phoneNo, tipoNumero.get(phoneType));
					// Example: that number with type 2 is stored under "33312345672".
					numbersMap.put(phoneNo + phoneType, n);
				}
			}
			pCur.close();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.rubrica_select_number, null);
		TextView contact_name = (TextView) mainView.findViewById(R.id.contact_name);
		ImageView contact_image = (ImageView) mainView.findViewById(R.id.contact_image);
		contact_name.setText(name);
		contact_image.setImageURI(uri);
		LinearLayout contacts_list = (LinearLayout) mainView.findViewById(R.id.container_numbers);
		// Rows follow the HashMap's iteration order, not the cursor's, so the preselected first
		// row is whichever key the map yields first.
		Iterator<String> itr = numbersMap.keySet().iterator();
		mappaCheckBox = new LinkedHashMap<String, Integer>();
		mappaCheckBox.clear();
		int i = 0;
		WindNumber itm;
		while (itr.hasNext()) {
			String nextKey = itr.next();
			itm = numbersMap.get(nextKey);
			final View wind_number_item = LayoutInflater.from(mContext).inflate(R.layout.rubrica_number_item, contacts_list, false);
			// A row's view id is its position, 0..n-1. mappaCheckBox maps each row key back to this
			// id so the old selection can be found.
			wind_number_item.setId(i);
			wind_number_item.setTag(itm);
			ImageView checkbox_select = (ImageView) wind_number_item.findViewById(R.id.checkbox_select);
			TextView number = (TextView) wind_number_item.findViewById(R.id.contact_number);
			TextView type = (TextView) wind_number_item.findViewById(R.id.contact_type);
			number.setText(itm.getNumber().replace(" ", ""));
			type.setText(itm.getType());
			// selectedNumber and selectedKey start on row 0; with no rows they stay null and
			// confirm passes a null number.
			if (i == 0) {
				selectedNumber = itm.getNumber();
				selectedKey = nextKey;
				checkbox_select.setSelected(true);
			} else {
				checkbox_select.setSelected(false);
			}
			mappaCheckBox.put(nextKey, i);
			wind_number_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WindNumber wn = (WindNumber) wind_number_item.getTag();
					// Clears the check on the row recorded in selectedKey before checking the
					// tapped one, so one row stays selected.
					int id = mappaCheckBox.get(selectedKey);
					View prevChk = (View) mainView.findViewById(id);
					((ImageView) prevChk.findViewById(R.id.checkbox_select)).setSelected(false);
					((ImageView) v.findViewById(R.id.checkbox_select)).setSelected(true);
					selectedNumber = wn.getNumber();
					// nextKey is captured per row, so each listener records its own row's key.
					selectedKey = nextKey;

				}
			});
			contacts_list.addView(wind_number_item);
			i++;
		}
		TextView conferma = (TextView) mainView.findViewById(R.id.button_conferma);
		conferma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ValvoNixFragment tagged "phonebook_receiver" must be present in this
				// FragmentManager.
				ValvoNixFragment f = (ValvoNixFragment) getFragmentManager().findFragmentByTag("phonebook_receiver");
				f.setNumber(selectedNumber, name);
				// Pops every transaction down to and including the newest "contacts" entry, the
				// name WindContactsFragment uses when it opens this screen.
				getFragmentManager().popBackStack("contacts", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});

		return mainView;
	}

}
