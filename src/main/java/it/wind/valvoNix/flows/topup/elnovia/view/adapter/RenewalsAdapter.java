/*
 * Feeds a spinner with CustomerName entries where the entry at position 0 acts as a header: it is
 * drawn with a title layout and disabled, while the rest use a dropdown layout and stay
 * selectable. getIndexOfRenewal maps a renewal kind and amount back to a position through each
 * entry's RenewalOptions from getContact, so callers can preselect the matching item or fall back
 * to the header.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.topup4.CustomerName;
import app.topup4.RenewalOptions;
import app.topup4.RenewalType;

import it.wind.valvoNix.R;

import java.util.List;

public class RenewalsAdapter extends ArrayAdapter<CustomerName> {

    private Context mContext;

    public RenewalsAdapter(@NonNull Context context, @NonNull List<CustomerName> renewals) {
        super(context, R.layout.item_top_up_spinner);
        mContext = context;
        // Items are added one by one into the adapter's own internal list, so later changes to the
        // passed list do not show in the spinner.
        for (CustomerName renewal: renewals) super.add(renewal);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The first item is shown as a title, the others as selectable entries
        if(position == 0) {
            // A fresh view is inflated on every call and convertView is never reused; if the
            // inflater service is missing the method returns null.
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(inflater != null) {
                View titleItem = inflater.inflate(R.layout.item_top_up_spinner_title, parent,false);
                TextView textView = titleItem.findViewById(R.id.top_up_item_spinner_text_view);
                CustomerName renewal = getItem(0);
                if (renewal != null) textView.setText(renewal.getName());
                return titleItem;
            }
            return null;
        } else {
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(inflater != null) {
                View dropDownItem = inflater.inflate(R.layout.item_top_up_spinner_dropdown, parent,false);
                TextView textView = dropDownItem.findViewById(R.id.top_up_item_spinner_drop_down_text_view);
                CustomerName renewal = getItem(position);
                if (renewal != null) textView.setText(renewal.getName());
                return dropDownItem;
            }
            return null;
        }
    }

    // Skips the title item; returns 0 when no renewal matches
    public int getIndexOfRenewal(@NonNull RenewalType renewalKind, double renewalAmount){
        for(int index = 1; index < getCount(); index++) {
            CustomerName renewal = getItem(index);
            if(renewal != null) {
                RenewalOptions renewalDetails = renewal.getContact();
                if(renewalDetails != null) {
                    // The type is compared with equals and the amount with exact double equality;
                    // for example kind K with amount 10.0 matches an entry whose frequency value
                    // is 10.0 but not one with 10.01.
                    if(renewalDetails.getFrequencyType().equals(renewalKind) && renewalDetails.getFrequencyValue() == renewalAmount)
                        return index;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling position 0 keeps the header from being picked in the dropdown.
        return position != 0;
    }

}
