package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A saved contact of the top-up address book: its id on the server, the label the customer gave it
 * and the number to top up. Screens hand it to each other in a Bundle.
 */
public class Contact implements Parcelable {

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    private String id;
    private String label;
    private String msisdn;

    public Contact(String id, String label, String msisdn) {
        this.id = id;
        this.label = label;
        this.msisdn = msisdn;
    }

    /**
     * A contact of the address book answer; a missing key leaves that value empty.
     */
    public Contact(JSONObject json) {
        this(json.optString("id", ""), json.optString("label", ""), json.optString("msisdn", ""));
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(msisdn);
    }
}
