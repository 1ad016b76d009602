/*
 * Shows expandable groups of bundle options, where each child row lets the user edit a preferred
 * phone number. updateOptions supplies the ordered group titles and a map from each title to its
 * items, and the list callbacks read both by position. A child row fills its input from the
 * option's product parameter described as PREFERRED_NUMBER and checks each edit with a
 * TextWatcher. Cancel restores the value from the offer detail and calls onCancel; save wraps the
 * typed number in one ChangeOrderParameters and passes it to onSave.
 */
package dashboard.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model7.Parameters;
import app.textkeys.Validators;
import dashboard.DashboardViewModel;
import it.wind.valvoNix.R;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static app.util.ExtensionsKt.setEnabledAndAlpha;
import static app.util.FunctionsKt.getBusinessMessage;

public class OptionContactDetailAdapter extends BaseExpandableListAdapter {

    public static final String TAG = "OptionDetailAdapter";
    /**
     * Marks the preferred-number parameter both in the option's product parameters and in the
     * offer detail's change-order parameters. Matching uses equals, so it is exact and
     * case-sensitive.
     */
    public static final String PREFERRED_NUMBER = "Numero Preferito";
    public final Context context;
    public final DashboardViewModel viewModel;
    /**
     * When true, collapsed group rows show their bottom separator line. Expanded rows always hide
     * it.
     */
    public final boolean showEndingSeparator;
    public final ContactActionListener clickListener;
    /**
     * Group titles in display order, each one a key into optionsByTitle. Both start empty and are
     * replaced as a whole by updateOptions.
     */
    public List<String> optionTitles;
    public HashMap<String, List<BundleOptionItem>> optionsByTitle;

    public OptionContactDetailAdapter(Context context, DashboardViewModel viewModel, boolean showEndingSeparator, ContactActionListener clickListener) {
        this.context = context;
        this.viewModel = viewModel;
        optionTitles = new ArrayList<>();
        optionsByTitle = new HashMap<>();
        this.showEndingSeparator = showEndingSeparator;
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's own list and map, not copies, so later changes to them show up on the
     * next redraw. The notify call makes the list re-read its rows.
     */
    public void updateOptions(List<String> optionTitles, HashMap<String, List<BundleOptionItem>> optionsByTitle) {
        this.optionTitles = optionTitles;
        this.optionsByTitle = optionsByTitle;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        BundleOptionItem firstItem = optionsByTitle.get(optionTitles.get(groupPosition)).get(0);
        String message = "getChild: " + (firstItem.getOption() != null ? firstItem.getOption().getName() : null);
        return this.optionsByTitle.get(optionTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BundleOptionItem childItem = (BundleOptionItem) getChild(groupPosition, childPosition);
        String message = "getChildView: " + (childItem.getOption() != null ? childItem.getOption().getName() : null);
        // Inflates only when no recycled row is given. A recycled row keeps the watcher and click
        // listeners from its earlier binding until they are replaced below.
        if (null == convertView) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_contact_detail_expandable_child, parent, false);
        }

        final TextInputEditText msisdn = (TextInputEditText) convertView.findViewById(R.id.msisdn);
        final TextInputLayout numberLayout = (TextInputLayout) convertView.findViewById(R.id.textInputLayout);
        final TextView descriptionText = (TextView) convertView.findViewById(R.id.description);
        final Button backButton = (Button) convertView.findViewById(R.id.cancel);
        final Button saveButton = (Button) convertView.findViewById(R.id.save);

        if (childItem.getOption() != null) {
            // Scans every product parameter, so if several carry PREFERRED_NUMBER, the last one's
            // value and message are shown. With no option, the field keeps whatever text the
            // recycled row already held.
            for (Parameters parameter : childItem.getOption().getProductParameters()) {
                if (parameter.getDescriptionValue().equals(PREFERRED_NUMBER)) {
                    msisdn.setText(parameter.getValueValue());
                    descriptionText.setText(getBusinessMessage(context, parameter.getDescriptionValue(), R.string.lorem_ipsum_short));
                }
            }
        }

        // The active watcher is stored in the field's own tag under R.id.msisdn. Removing it first
        // stops a recycled row from piling up one watcher per binding and validating several times
        // per keystroke.
        Object previousWatcher = msisdn.getTag(R.id.msisdn);
        if (previousWatcher instanceof TextWatcher) {
            msisdn.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        TextWatcher watcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // An invalid mobile number shows the invalid-phone error with a red alert icon,
                // and a valid one clears both. The two branches pass opposite flags to
                // setEnabledAndAlpha for the save button.
                if (!Validators.isValidMobilePhone(s.toString())) {
                    setEnabledAndAlpha(saveButton, true, false);
                    numberLayout.setError(context.getString(R.string.forgot_psw_invalid_phone_number));
                    numberLayout.setErrorIconDrawable(R.drawable.ic_alert_red);
                } else {
                    setEnabledAndAlpha(saveButton, false, false);
                    numberLayout.setError(null);
                    numberLayout.setErrorIconDrawable(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        msisdn.addTextChangedListener(watcher);
        msisdn.setTag(R.id.msisdn, watcher);

        // The lambdas capture this binding's item and field, so a recycled row's buttons act on
        // the item it shows now.
        backButton.setOnClickListener(view -> restorePreferredNumber(childItem, msisdn, view));
        saveButton.setOnClickListener(view -> savePreferredNumber(childItem, msisdn, view));

        return convertView;
    }

    private void restorePreferredNumber(BundleOptionItem childItem, TextInputEditText msisdn, View view) {
        // Sets the field back to the offer detail's PREFERRED_NUMBER value, which runs the
        // validation watcher again. With null parameters or no match the text is left as it is,
        // and onCancel runs in every case.
        if (childItem.getOfferDetail().getParameters() != null) {
            for (ChangeOrderParameters parameter : childItem.getOfferDetail().getParameters()) {
                if (parameter.getDescription().equals(PREFERRED_NUMBER)) {
                    msisdn.setText(parameter.getValue());
                }
            }
        }
        clickListener.onCancel();
    }

    private void savePreferredNumber(BundleOptionItem childItem, TextInputEditText msisdn, View view) {
        // Copies category, description and id from the matching offer-detail parameter and takes
        // the value from the field, using an empty string when the text is null. With null
        // parameters or no match, onSave still gets a one-element list holding a parameter on
        // which no setter was called. With several matches the last one wins.
        ChangeOrderParameters newParameter = new ChangeOrderParameters();

        if (childItem.getOfferDetail().getParameters() != null) {
            for (ChangeOrderParameters parameter : childItem.getOfferDetail().getParameters()) {
                if (parameter.getDescription().equals(PREFERRED_NUMBER)) {
                    newParameter.setCategory(parameter.getCategory());
                    newParameter.setDescription(parameter.getDescription());
                    newParameter.setId(parameter.getId());
                    String value = msisdn.getText() != null ? msisdn.getText().toString() : "";
                    newParameter.setValue(value);
                }
            }
        }

        List<ChangeOrderParameters> list = new ArrayList<>();
        list.add(newParameter);
        clickListener.onSave(list);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String group = optionTitles.get(groupPosition);
        List<BundleOptionItem> children = optionsByTitle.get(group);
        // A title with no entry in the map counts as an empty group.
        int childrenCount = children != null ? children.size() : 0;
        String message = "getChildrenCount: " + childrenCount;
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        String message = "getGroup: groupPosition: " + groupPosition + " group: " + optionTitles.get(groupPosition);
        return optionTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        String message = "getGroupCount: " + optionTitles.size();
        return optionTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String message = "getGroupView: groupPosition: " + groupPosition + " isExpanded: " + isExpanded;
        String group = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_contact_detail_expandable_group, parent, false);
        }

        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        ImageView groupIndicatorView = convertView.findViewById(R.id.groupIndicator);
        View bottomLine = convertView.findViewById(R.id.group_bottom_line);

        // Expanded rows show the up arrow and always hide the separator. Collapsed rows show the
        // down arrow, and show the separator only when showEndingSeparator is set.
        if (isExpanded) {
            groupIndicatorView.setImageResource(R.drawable.group_indicator_arrow_up);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            groupIndicatorView.setImageResource(R.drawable.group_indicator_arrow_down);
            bottomLine.setVisibility(showEndingSeparator ? View.VISIBLE : View.INVISIBLE);
        }

        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(group);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the data changes, and returning false tells
        // the list not to rely on them.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Implemented by the host to handle a child row's buttons. onSave receives the changed
     * parameters, and onCancel comes after the original number has been restored.
     */
    public interface ContactActionListener {
        void onSave(List<ChangeOrderParameters> parameters);

        void onCancel();
    }
}
