/*
 * Reads the device address book through the contacts content provider and builds a map of phone
 * contacts keyed by normalized number. One query fetches data rows of the email and phone MIME
 * types, sorted by the alternative sort key. Each phone row's number goes through
 * PhoneUtils.normalizePhoneNumber and is kept only if PhoneUtils.isAPhoneNumber accepts it. A null
 * cursor becomes a RuntimeException. The resolver also throws if contact-read permission is
 * missing.
 */
package it.midetra.talk.eime.core.foundations.android;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import it.midetra.talk.eime.core.foundations.android.models.ChannelUser;
import it.midetra.talk.eime.core.foundations.helpers.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceContacts {

    private static final String TAG = DeviceContacts.class.getSimpleName();

    public static Map<String, ChannelUser> loadsAddressBookContacts() {
        Map<String, ChannelUser> contactsMap = new HashMap<>();
        String[] projection = new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE};
        // These two MIME types fill the two placeholders of the IN clause built on the next line.
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        String selection = ContactsContract.Data.MIMETYPE + " in (?, ?)";
        String sortOrder = ContactsContract.Contacts.SORT_KEY_ALTERNATIVE;

        Uri uri = ContactsContract.Data.CONTENT_URI;
        Cursor cursor = Android.getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            throw new RuntimeException("Cursor cannot be null");
        }
        int mimeTypeIdx = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
        int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int addressIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

        while (cursor.moveToNext()) {
            String mimeType = cursor.getString(mimeTypeIdx);
            // Email rows are fetched by the query but dropped here, so only phone rows reach the
            // map.
            if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                continue;
            }
            String address = PhoneUtils.normalizePhoneNumber(cursor.getString(addressIdx));
            // Only includes phone numbers
            if (address != null && PhoneUtils.isAPhoneNumber(address)) {
                ChannelUser channelUser = new ChannelUser(cursor.getString(nameIdx), address, false);
                // Keyed by the normalized number, so a number listed under several contacts keeps
                // only the last row seen in sort order.
                contactsMap.put(channelUser.getAddress(), channelUser);
            }
        }
        cursor.close();

        return contactsMap;
    }

}
