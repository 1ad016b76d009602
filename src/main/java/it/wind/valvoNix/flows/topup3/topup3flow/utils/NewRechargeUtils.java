/*
 * Builds a Contact from a content Uri. For the phone item MIME type, it follows the row's contact
 * id to the phone table and takes that contact's first phone row. For any other type, it reads the
 * number and display name from the Uri's own first row. The number is reduced to digits, and every
 * failure or empty result yields null.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRechargeUtils {

    public static Contact getContact(Context context, Uri uri, String type) {
        Cursor cursor = null;
        Cursor c = null;
        try {
            Contact contact = null;

            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, null, null, null, null);

            // An empty result leaves contact null, so null is returned; a null cursor throws here
            // and ends in the catch.
            if(cursor.moveToFirst()) {
                if(type.equalsIgnoreCase(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    c = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);

                    if(c.moveToFirst()) {
                        String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Removes every "+39" substring, then every non-digit; for example, "+39
                        // 333-12 34" becomes "3331234".
                        number = number.replace("+39", "");
                        Pattern p = Pattern.compile("\\D");
                        Matcher matcher = p.matcher(number);
                        number = matcher.replaceAll("");
                        String name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        // The id is always "0", not the provider's own id.
                        contact = new Contact("0", name, number);
                    }

                    c.close();
                }
                else {
                    // A missing "number" column gives index -1, which makes getString throw, so
                    // the method returns null.
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    number = number.replace("+39", "");
                    Pattern p = Pattern.compile("\\D");
                    Matcher matcher = p.matcher(number);
                    number = matcher.replaceAll("");
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contact = new Contact("0", name, number);
                }
            }

            cursor.close();

            return contact;
        }
        catch (Exception e) {
            // Covers every failure, including a null type, cursor or number. Whichever cursors
            // were opened are closed, and null is returned, as for an empty result.
            if (c != null) c.close();
            if (cursor != null) cursor.close();
            return null;
        }
    }
}
