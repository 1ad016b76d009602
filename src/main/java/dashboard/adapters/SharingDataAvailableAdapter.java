/*
 * Lists the lines available for data sharing and tracks which number the user picked. In FMC mode
 * each line is a checkbox row; otherwise each line is a radio row, optionally followed by a footer
 * where a number can be typed. The holders write the shared selectedPhoneNumber and childSelected
 * fields and call ChangeListener.onChange when clicked. getSelectedPhoneNumber returns the current
 * pick, or an empty string when none is set. setAvailableChildren has to run before binding,
 * because onBindViewHolder reads the list directly.
 */
package dashboard.adapters;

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

import it.wind.valvoNix.R;

import shareddata.SharedDataChild;

import java.util.List;

public class SharingDataAvailableAdapter extends RecyclerView.Adapter<SharingDataAvailableAdapter.BaseViewHolder> {

    /**
     * In FMC mode every row uses the one checkbox layout and the footer is never counted.
     */
    public final boolean isFmc;
    public ChangeListener listener;
    public boolean showFooter;
    /**
     * True when the current pick came from a listed line, false when it came from the footer. The
     * footer radio is checked exactly when this is false.
     */
    public boolean childSelected = false;
    public String selectedPhoneNumber;
    public List<SharedDataChild> availableChildren;

    public SharingDataAvailableAdapter(boolean isFmc) {
        this.isFmc = isFmc;
    }

    @Override
    public int getItemCount() {
        // Example: three children with the footer on and FMC off give 4 rows, the last being the
        // footer. A null list with the footer on gives only the footer.
        if (showFooter && !isFmc) {
            if (availableChildren != null) {
                return 1 + availableChildren.size();
            } else {
                return 1;
            }
        }

        return availableChildren != null ? availableChildren.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFmc) {
            return R.layout.item_fmc_dashboard_sharing_data_available_child;
        }

        // The footer sits right after the last child, at position size, or at 0 when the list is
        // null or empty.
        if (showFooter && position == (availableChildren != null && !availableChildren.isEmpty() ? availableChildren.size() : 0)) {
            return R.layout.footer_dashboard_sharing_data_available_child;
        }

        return R.layout.item_dashboard_sharing_data_available_child;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The footer is chosen by position alone, which matches getItemViewType because the footer
        // is the only row past the children. In FMC mode no row reaches that position.
        if (position == availableChildren.size()) {
            holder.bindFooter();
        } else {
            holder.bindItem(availableChildren.get(position));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are layout ids, so the type from getItemViewType is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.item_fmc_dashboard_sharing_data_available_child:
                return new ItemViewHolder(view);
            case R.layout.footer_dashboard_sharing_data_available_child:
                return new FooterViewHolder(view);
            case R.layout.item_dashboard_sharing_data_available_child:
            default:
                return new RadioViewHolder(view);
        }
    }

    public void setAvailableChildren(@NonNull final List<SharedDataChild> availableChildren, final boolean showFooter) {
        this.availableChildren = availableChildren;
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public ChangeListener getListener() {
        return listener;
    }

    @NonNull
    public String getSelectedPhoneNumber() {
        return selectedPhoneNumber == null ? "" : selectedPhoneNumber;
    }

    public void setListener(final ChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedPhoneNumber(final String selectedPhoneNumber) {
        this.selectedPhoneNumber = selectedPhoneNumber;
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull final View itemView) {
            super(itemView);
        }

        public void bindItem(final SharedDataChild item) {
        }

        public void bindFooter() {
        }
    }

    public class RadioViewHolder extends BaseViewHolder {

        public RadioButton radioButton;

        public RadioViewHolder(@NonNull final View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.dashboard_item_sharing_data_available_child_radio_button);
            radioButton.setOnClickListener(this::onRadioClick);
        }

        private void onRadioClick(final View view) {
            // Takes the number from the button label, which bindItem set to the line id.
            selectedPhoneNumber = radioButton.getText().toString();
            childSelected = true;
            if (listener != null) {
                listener.onChange();
            }
        }

        @Override
        public void bindItem(final SharedDataChild item) {
            radioButton.setText(item.getLineId());
            // Checks only the row whose line id equals the selection, ignoring case. A null
            // selection leaves every row unchecked.
            radioButton.setChecked(radioButton.getText().toString().equalsIgnoreCase(selectedPhoneNumber));
        }
    }

    public class ItemViewHolder extends BaseViewHolder {

        public TextView phoneText;
        public CheckBox checkBox;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.dashboard_item_sharing_data_available_child_checkbox);
            phoneText = itemView.findViewById(R.id.dashboard_item_sharing_data_available_child_phone_number);
        }

        private void onItemClick(final View v) {
            selectedPhoneNumber = phoneText.getText().toString();
            childSelected = true;
            if (listener != null) {
                listener.onChange();
            }
        }

        @Override
        public void bindItem(final SharedDataChild item) {
            phoneText.setText(item.getLineId());
            checkBox.setChecked(phoneText.getText().toString().equalsIgnoreCase(selectedPhoneNumber));
            // The click listener is set on each bind, and the method it calls reads the label at
            // click time, so a recycled row reports the line it currently shows.
            checkBox.setOnClickListener(this::onItemClick);
        }
    }

    public class FooterViewHolder extends BaseViewHolder {

        public EditText phoneInput;
        public RadioButton selectRadio;
        private TextWatcher phoneWatcher;

        public FooterViewHolder(@NonNull final View itemView) {
            super(itemView);

            phoneInput = itemView.findViewById(R.id.footer_dashboard_sharing_data_edit_text);
            selectRadio = itemView.findViewById(R.id.footer_dashboard_sharing_data_radio_button);
            selectRadio.setOnClickListener(this::onFooterClick);
        }

        private void onFooterClick(final View v) {
            // Picking the footer takes whatever has been typed and clears childSelected, so later
            // edits keep updating the selection.
            selectedPhoneNumber = phoneInput.getText().toString();
            childSelected = false;
            if (listener != null) {
                listener.onChange();
            }
        }

        @Override
        public void bindFooter() {
            // Each bind empties the input and replaces the previous watcher, so a rebound footer
            // keeps no stale text and no stacked watchers.
            phoneInput.setText("");
            selectRadio.setChecked(!childSelected);

            phoneInput.removeTextChangedListener(phoneWatcher);
            phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Edits update the selection only while the footer is picked, and the
                    // listener is not notified.
                    if (!childSelected) {
                        selectedPhoneNumber = s.toString();
                    }
                }
            };
            phoneInput.addTextChangedListener(phoneWatcher);
        }
    }
}
