/*
 * Builds a list of Contact objects, with count and success strings, from a JSON object, from an
 * address-book response or from a given list. The whole set can be carried through an Android
 * Parcel. The JSON path turns each missing or failing part into a fallback value instead of
 * throwing.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import g.a.a.w0.d0.AddressBookList;
import g.a.a.w0.d0.TreContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contacts implements Parcelable{
	
	private List<Contact> contacts = null;
	private String count;
	private String success;
	
	/**
	 * Each read is wrapped on its own, so a missing "count" key only sets count to "" and does not
	 * stop success or the contacts from being read.
	 */
	public Contacts(JSONObject contacts) {
		try { this.count = String.valueOf(contacts.get("count"));
		} catch (Exception e) {this.count = "";
		}
		
		try { this.success = String.valueOf(contacts.get("success"));
		} catch (Exception e) { this.success = "";
		}
		try {
			this.contacts = new ArrayList<Contact>();
			// The value is turned into a string and parsed again, so it may arrive either as a
			// JSON array or as text holding one. The list is created before parsing, so contacts
			// read before a failure stay in it.
			JSONArray jsonContactArray = new JSONArray(String.valueOf(contacts.get("contacts")));
			for (int j = 0; j < jsonContactArray.length(); j++) {
				JSONObject contact = jsonContactArray.getJSONObject(j);
				Contact contactInstance = new Contact(contact);
				this.contacts.add(contactInstance);
			}
		}catch (Exception e) {
			// an unreadable contact list is marked by count "00"
			count = "00";
		}
	}

	public Contacts() {
		super();
	}

	public Contacts(List<Contact> contacts) {
		super();
		this.contacts = contacts;
	}

	/**
	 * On this path count and success stay null.
	 */
	public Contacts(AddressBookList response) {
		contacts = new ArrayList<Contact>();
		for(TreContact contact: response.getTreListContacts())
		{
			contacts.add(new Contact(contact.getId(), contact.getName(), contact.getNumber()));
		}
	}

	public List<Contact> getContacts() {
		return contacts;
	}

	public String getCount() {
		return count;
	}

	public String getSuccess() {
		return success;
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public int size() {
		return contacts == null ? 0 : contacts.size(); 
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads the list, count and success back in this exact order, so
		// both methods must change together.
		dest.writeTypedList(contacts);
		dest.writeString(count);
		dest.writeString(success);
	}

	protected Contacts(Parcel in) {
		contacts = in.createTypedArrayList(Contact.CREATOR);
		count = in.readString();
		success = in.readString();
	}

	public static final Creator<Contacts> CREATOR = new Creator<Contacts>() {
		@Override
		public Contacts createFromParcel(Parcel in) {
			return new Contacts(in);
		}

		@Override
		public Contacts[] newArray(int size) {
			return new Contacts[size];
		}
	};
}
