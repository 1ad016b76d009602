/*
 * Binds one contact card that expands to show edit, remove and recharge buttons. The checkbox
 * holds the open state. Tapping the card toggles the box and opens or closes the actions row,
 * tapping the box applies its new state, and populate resets both to closed for each contact it
 * binds. Button taps go to the listener with the bound contact and the adapter position, and the
 * listener uses the view id to tell which button was pressed.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;

public class ListContactsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView mTxtName = null;
    private TextView mTxtMsisdn = null;

    /**
     * This checkbox is the only record of whether the actions row is open.
     */
    private CheckBox mChkAccordion = null;
    private CardView mCard = null;
    private LinearLayout mLayoutActions = null;

    private Button mBtnActionEdit = null;
    private Button mBtnActionRemove = null;
    private Button mBtnActionRecharge = null;

    private Context mContext = null;
    private Contact mContact = null;

    private ListContactsViewHolderListener mListener = null;

    /**
     * Constructor. Init the views (members).
     *
     * @param view
     */
    public ListContactsViewHolder(Context context, View view) {
        super(view);

        mContext = context;
        initLayout(view);

    }

    /**
     * Init the views (members).
     *
     * @param view
     */
    private void initLayout(View view) {

        mTxtName = (TextView) view.findViewById(R.id.txt_name_contact);
        mTxtMsisdn = (TextView) view.findViewById(R.id.txt_msisdn_contact);

        mChkAccordion = (CheckBox) view.findViewById(R.id.chk_accordion_contact);

        // A listener is attached only to views found in the layout, so a missing button simply
        // never reports taps.
        if (mChkAccordion != null) {
            mChkAccordion.setOnClickListener(this);
        }

        mCard = (CardView) view.findViewById(R.id.card_contact);

        if (mCard != null) {
            mCard.setOnClickListener(this);
        }

        mLayoutActions = (LinearLayout) view.findViewById(R.id.ll_actions_contact);

        mBtnActionEdit = (Button) view.findViewById(R.id.btn_action_card_edit_contact);

        if (mBtnActionEdit != null) {
            mBtnActionEdit.setOnClickListener(this);
        }

        mBtnActionRemove = (Button) view.findViewById(R.id.btn_action_card_remove_contact);

        if (mBtnActionRemove != null) {
            mBtnActionRemove.setOnClickListener(this);
        }

        mBtnActionRecharge = (Button) view.findViewById(R.id.btn_action_card_recharge_contact);

        if (mBtnActionRecharge != null) {
            mBtnActionRecharge.setOnClickListener(this);
        }
    }

    /**
     * GONE removes the row from the layout, so a collapsed card shrinks. mLayoutActions must be
     * non-null: populate checks it before calling, but onClick does not.
     */
    private void openAccordion(boolean open) {
        if (open) {
            mLayoutActions.setVisibility(View.VISIBLE);
        } else {
            mLayoutActions.setVisibility(View.GONE);
        }
    }

    public void setListener(ListContactsViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.card_contact) {
            // The checkbox is toggled first and then read, so the box and the row always end up in
            // the same state.
            mChkAccordion.setChecked(!mChkAccordion.isChecked());
            openAccordion(mChkAccordion.isChecked());
        } else
        if (v.getId() == R.id.chk_accordion_contact) {
            // The checkbox has already toggled itself by the time this click arrives, so its
            // current state is applied as it stands.
            openAccordion(mChkAccordion.isChecked());
        } else
        if (v.getId() == R.id.btn_action_card_edit_contact) {
            // All three action buttons make the same call. Only v.getId() distinguishes them for
            // the listener.
            if (mListener != null) {
                mListener.onClick(v, mContact, getAdapterPosition());
            }
        } else
        if (v.getId() == R.id.btn_action_card_remove_contact) {
            if (mListener != null) {
                mListener.onClick(v, mContact, getAdapterPosition());
            }
        } else
        if (v.getId() == R.id.btn_action_card_recharge_contact) {
            if (mListener != null) {
                mListener.onClick(v, mContact, getAdapterPosition());
            }
        }
    }

    public void populate(Contact contact) {

        // The contact is kept for later clicks. Accordion state is reset here, so a recycled
        // holder starts closed.
        mContact = contact;

        if (mChkAccordion != null) {
            mChkAccordion.setChecked(false);
        }

        if (mLayoutActions != null) {
            openAccordion(false);
        }

        // contact must be non-null. Its label and msisdn are shown exactly as given.
        if (mTxtName != null) {
            mTxtName.setText(contact.getLabel());
        }

        if (mTxtMsisdn != null) {
            mTxtMsisdn.setText(contact.getMsisdn());
        }
    }

    public interface ListContactsViewHolderListener {
        void onClick(View v, Contact contact, int position);
    }

}
