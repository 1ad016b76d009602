/*
 * Builds the contact list from three ContentResolver queries: named contacts sorted by display
 * name, then phone rows, then e-mail rows. The later rows are joined to contacts by contact id
 * through a map keyed by id, so the result keeps the name order. Data rows whose contact was not
 * kept are dropped.
 */
package it.wind.valvoNix.helpers.os;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import invite.Contact;
import invite.EmailAddress;
import invite.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts (READ_CONTACTS must be granted): each contact with a name, its photo,
 * its phone numbers and its e-mail addresses, each labelled with its type as the phone shows it.
 */
public class ContactFetcher {

    /**
     * Used both for the content resolver and for the resources that turn type codes into labels.
     */
    private final Context mContext;

    public ContactFetcher(@NonNull Context context) {
        mContext = context;
    }

    @NonNull
    public List<Contact> fetchAll() {
        ContentResolver resolver = mContext.getContentResolver();
        // Insertion order keeps the name sort of the first query; the id key lets the phone and
        // e-mail rows find their contact.
        Map<String, Contact> contacts = new LinkedHashMap<>();

        // The column indexes 0, 1 and 2 read below follow this projection's order.
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            // A null cursor adds no contacts, so fetchAll then returns an empty list.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    // The contacts list groups by the first letter of the name: nameless contacts are skipped.
                    if (name == null || name.isEmpty()) continue;
                    contacts.put(id, new Contact(id, name, cursor.getString(2)));
                }
            }
        }

        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL},
                null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row of a contact skipped for having no name finds no entry here and is
                    // ignored.
                    Contact contact = contacts.get(cursor.getString(0));
                    String number = cursor.getString(1);
                    if (contact == null || number == null) continue;
                    // getTypeLabel maps the type code to the phone's localized text, for example
                    // TYPE_MOBILE to "Mobile" in English; for a custom type it returns the row's
                    // LABEL.
                    CharSequence type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(), cursor.getInt(2), cursor.getString(3));
                    contact.addNumber(new PhoneNumber(type == null ? "" : type.toString(), number));
                }
            }
        }

        // E-mail rows are joined to contacts in the same way as phone rows.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.LABEL},
                null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact contact = contacts.get(cursor.getString(0));
                    String address = cursor.getString(1);
                    if (contact == null || address == null) continue;
                    CharSequence type = ContactsContract.CommonDataKinds.Email.getTypeLabel(mContext.getResources(), cursor.getInt(2), cursor.getString(3));
                    contact.addEmail(new EmailAddress(type == null ? "" : type.toString(), address));
                }
            }
        }

        // The list follows display-name order; each contact carries the numbers and addresses
        // added above.
        return new ArrayList<>(contacts.values());
    }
}
