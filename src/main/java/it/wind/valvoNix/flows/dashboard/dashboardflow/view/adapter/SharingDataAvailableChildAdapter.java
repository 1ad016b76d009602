/*
 * Lists the lines a data sharing can be extended to and lets the user pick one phone number, held
 * in mSelectedPhoneNumber. Outside FMC mode each line is a radio row, and when the footer is on,
 * one extra last row holds a radio button with a text field for typing a number. In FMC mode lines
 * are checkbox rows and no footer is counted. A click on a row stores its number and notifies the
 * listener, and each bind derives the checked state by comparing the row's number with the
 * selection, so other rows update only when rebound. The oneChecked flag records whether the
 * choice came from a listed line or from the footer field.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import shareddata.SharedDataChild;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Shared data available child list adapter.
 */
public class SharingDataAvailableChildAdapter extends RecyclerView.Adapter<SharingDataAvailableChildAdapter.BaseViewHolder> {

    /**
     * Available lines; null until setAvailableChildren is called, then used as given.
     */
    private List<SharedDataChild> mItems;
    private boolean mShowFooter;
    private OnCustomCheckedChangeListener listener;
    /**
     * True when the selection came from a listed row, false when it came from the footer field.
     * The footer uses it to set its radio state and to decide whether typing updates the
     * selection.
     */
    private boolean oneChecked = false;
    /**
     * Fixed at construction. In FMC mode the footer is never counted or given a view type,
     * whatever mShowFooter says.
     */
    private final boolean mIsFMC;
    /**
     * The selected number, compared case-insensitively with each row's line id on bind.
     */
    private String mSelectedPhoneNumber;

    public SharingDataAvailableChildAdapter(boolean isFMC) {mIsFMC = isFMC;}

    @Override
    public int getItemCount() {
        // The footer adds one row after the items: three lines with the footer on give 4 rows,
        // with the footer at position 3, and no items give 1 row for the footer alone.
        if (mShowFooter && !mIsFMC) {
            return mItems != null ? mItems.size() + 1 : 1;
        } else {
            return mItems != null ? mItems.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsFMC) {
            return R.layout.item_fmc_dashboard_sharing_data_available_child;
        } else if (!mShowFooter) {
            return R.layout.item_dashboard_sharing_data_available_child;
        } else if (position == (mItems == null || mItems.isEmpty() ? 0 : mItems.size())) {
            return R.layout.footer_dashboard_sharing_data_available_child;
        } else {
            return R.layout.item_dashboard_sharing_data_available_child;
        }
    }



    public OnCustomCheckedChangeListener getListener() {
        return listener;
    }

    /**
     * Never returns null; an unset selection reads as an empty string.
     */
    @NonNull
    public String getSelectedPhoneNumber() {
        return mSelectedPhoneNumber == null ? "" : mSelectedPhoneNumber;
    }

    public void setAvailableChildren(@NonNull List<SharedDataChild> children, boolean showFooter){
        mItems = children;
        mShowFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setListener(OnCustomCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns its argument unchanged. It does not refresh the list, so rows show the new selection
     * only once they are rebound.
     */
    @NonNull
    public String setSelectedPhoneNumber(String selectedPhoneNumber) {
        this.mSelectedPhoneNumber = selectedPhoneNumber;
        return selectedPhoneNumber;
    }

    /**
     * Rebinds every row, because getItemCount and the view type of the last position depend on
     * this flag.
     */
    public void showFooter(boolean showFooter) {
        mShowFooter = showFooter;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A position equal to the item count can only be the footer, which binds without an item.
        // mItems is read here without a null check, so setAvailableChildren must come before any
        // bind.
        if (position == mItems.size()) {
            holder.onBind();
        } else {
            holder.onBind(mItems.get(position));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The view type is the layout resource id itself, so the inflated layout decides the
        // holder.
        if (viewType == R.layout.footer_dashboard_sharing_data_available_child) {
            return new FooterViewHolder(view);
        }
        if (viewType == R.layout.item_fmc_dashboard_sharing_data_available_child) {
            return new FCMAvailableChildViewHolder(view);
        }
        return new AvailableChildViewHolder(view);
    }

    class AvailableChildViewHolder extends BaseViewHolder {
        RadioButton mSelectAvailableChildRadioButton;

        AvailableChildViewHolder(@NonNull View itemView) {
            super(itemView);

            mSelectAvailableChildRadioButton = itemView.findViewById(R.id.dashboard_item_sharing_data_available_child_radio_button);
            // Set once per holder, it reads the button's own text at click time, so it follows
            // whatever line was last bound to this recycled row.
            mSelectAvailableChildRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedPhoneNumber = mSelectAvailableChildRadioButton.getText().toString();
                    // Marks the choice as a listed line, so on its next bind the footer empties
                    // its field and unchecks.
                    oneChecked = true;
                    if(listener != null) {
                        listener.onChange();
                    }

                }
            });
        }

        @Override
        void onBind(SharedDataChild item) {
            mSelectAvailableChildRadioButton.setText(item.getLineId());
            // Checked only when this line matches the selection, ignoring case. Setting false
            // explicitly clears a check left on a recycled row.
            if (!mSelectAvailableChildRadioButton.getText().toString().equalsIgnoreCase(mSelectedPhoneNumber)) {
                mSelectAvailableChildRadioButton.setChecked(false);
            }else {
                mSelectAvailableChildRadioButton.setChecked(true);
            }
        }

    }

    /** Available child item view holder for FMC lines. */
    class FCMAvailableChildViewHolder extends BaseViewHolder {
        CheckBox mSelectAvailableChildCheckBox;
        TextView mSelectAvailableChildNumber;

        public FCMAvailableChildViewHolder(@NonNull View itemView) {
            super(itemView);

            mSelectAvailableChildCheckBox = itemView.findViewById(R.id.dashboard_item_sharing_data_available_child_checkbox);
            mSelectAvailableChildNumber = itemView.findViewById(R.id.dashboard_item_sharing_data_available_child_phone_number);
        }

        @Override
        void onBind(SharedDataChild item) {
            mSelectAvailableChildNumber.setText(item.getLineId());


            // Same matching as the radio rows, but the number is read from the separate text view
            // because the checkbox carries no text.
            if (!mSelectAvailableChildNumber.getText().toString().equalsIgnoreCase(mSelectedPhoneNumber)) {
                mSelectAvailableChildCheckBox.setChecked(false);
            } else {
                mSelectAvailableChildCheckBox.setChecked(true);
            }



            // Replaced on every bind, the listener reads the number view at click time. A click
            // always selects this number and never clears the selection, even when it unchecks the
            // box.
            mSelectAvailableChildCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedPhoneNumber = mSelectAvailableChildNumber.getText().toString();
                    oneChecked = true;
                    if (listener != null) {
                        listener.onChange();
                    }
                }
            });
        }

    }

    class FooterViewHolder extends BaseViewHolder {
        RadioButton mSelectAvailableChildRadioButton;
        EditText mInsertChildEditText;
        TextWatcher mInsertChildWatcher;

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            mInsertChildEditText = itemView.findViewById(R.id.footer_dashboard_sharing_data_edit_text);
            mSelectAvailableChildRadioButton = itemView.findViewById(R.id.footer_dashboard_sharing_data_radio_button);

            mSelectAvailableChildRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting the footer takes the field's current text as the number, which may
                    // be empty.
                    mSelectedPhoneNumber = mInsertChildEditText.getText().toString();
                    // False lets the footer's text watcher keep the selection in step with later
                    // typing.
                    oneChecked = false;
                    if (listener != null) {
                        listener.onChange();
                    }

                }
            });
        }

        @Override
        void onBind() {
            // The field shows the number chosen through it, else empty (the radios' rebind emptied it, and through the
            // watchers of earlier binds the choice too: the add button then added nothing).
            mInsertChildEditText.setText(oneChecked ? "" : getSelectedPhoneNumber());

            // The footer radio is checked whenever the choice did not come from a listed row,
            // which includes the start, before any click.
            if (!oneChecked) {
                mSelectAvailableChildRadioButton.setChecked(true);
            } else {
                mSelectAvailableChildRadioButton.setChecked(false);
            }

            // Drops the watcher added by this holder's previous bind before adding a new one, so
            // only one watcher is attached to the field at a time.
            mInsertChildEditText.removeTextChangedListener(mInsertChildWatcher);
            mInsertChildWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing changes the selection directly (while the field is the choice) and does not call the listener.
                    if (!oneChecked) mSelectedPhoneNumber = editable.toString();
                }
            };
            mInsertChildEditText.addTextChangedListener(mInsertChildWatcher);
        }
    }

    /**
     * A common holder type, so the adapter can bind item rows with an item and the footer without
     * one; each subclass overrides only the variant it uses.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void onBind() {
            //Empty base class
        }

        void onBind(SharedDataChild item) {
            //Empty base class
        }
    }

}
