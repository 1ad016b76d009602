/*
 * Shows option wrappers as an expandable list, with string titles as groups and one editable
 * phone-number form per child. Group order comes from the title list, and each group's children
 * come from the map entry for that title. swap replaces both and refreshes the list. Each bound
 * child fills its field from the favorite-number product parameter and re-validates the text on
 * every edit to enable or disable save. Cancel and save read the offer detail's stored parameters
 * and report back through OptionContactClickListener.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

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
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OptionContactDetailAdapter extends BaseExpandableListAdapter {

    private final static String TAG = "OptionDetailAdapter";
    private Context mContext;
    private DashboardViewModel mViewModel;
    /**
     * Group order. Each title must be a key of mOptionWrapperHashMap, because child lookups call
     * get on the map and use the result directly.
     */
    private List<String> mExpandableListTitle;
    /**
     * Children per group title. A group's list must be non-empty for getChild, which reads index 0
     * before the requested index.
     */
    private HashMap<String, List<CardOptionWrapper>> mOptionWrapperHashMap;
    /**
     * Decides whether a collapsed group shows its bottom line. An expanded group always hides it.
     */
    private boolean mShowEndingSeparator;
    /**
     * Receives the save and cancel actions from every child form.
     */
    private OptionContactClickListener mClickListener;
    /**
     * Matched exactly, case included, against Parameters.getDescription() when binding and against
     * ChangeOrderParameters.getId() on cancel and save.
     */
    private static final String FAVORITE_NUMBER = "Numero Preferito";


    /**
     * Starts with no groups until swap supplies data.
     */
    public OptionContactDetailAdapter(Context context, DashboardViewModel viewModel, boolean showEndingSeparator, OptionContactClickListener clickListener) {
        this.mContext = context;
        this.mViewModel = viewModel;
        mExpandableListTitle = new ArrayList<>();
        mOptionWrapperHashMap = new HashMap<>();
        mShowEndingSeparator = showEndingSeparator;
        mClickListener = clickListener;
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Reading element 0 first means an empty list for this group throws
        // IndexOutOfBoundsException even before the requested index is used.
        CardOptionWrapper firstWrapper = mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).get(0);
        String logMessage = "getChild: " + (firstWrapper.getOption() != null ? firstWrapper.getOption().getName() : null);
        // Example: titles ["A","B"] with B mapped to [w2,w3] makes getChild(1,1) return w3.
        return mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The child id is only the index inside its group. Because hasStableIds is false, ids need
        // not survive data changes.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        CardOptionWrapper wrapper = (CardOptionWrapper) getChild(listPosition, expandedListPosition);

        String logMessage = "getChildView: " + (wrapper.getOption() != null ? wrapper.getOption().getName() : null);
        // Recycled views are reused as they are. Every text, watcher and click listener is reset
        // below so no state leaks from the previous child.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_contact_detail_expandable_child, parent, false);
        }

        TextInputEditText msisdnEditText = convertView.findViewById(R.id.msisdn);
        TextInputLayout textInputLayout = convertView.findViewById(R.id.textInputLayout);
        TextView msisdn = convertView.findViewById(R.id.dashboard_card_option_activation_date_value);
        Button cancel = convertView.findViewById(R.id.cancel);
        Button save = convertView.findViewById(R.id.save);

        // Clears both texts so a recycled view shows nothing when no parameter matches or the
        // option is null.
        msisdnEditText.setText("");
        msisdn.setText("");
        if (wrapper.getOption() != null) {
            List<Parameters> listParams = wrapper.getOption().getProductParameters();
            // Expects getProductParameters() and each getDescription() to be non-null, since both
            // are dereferenced without checks.
            for (Parameters param : listParams) {
                // Only an entry whose getDescription() equals FAVORITE_NUMBER fills the field and its label. If
                // several match, the last one wins.
                if (!param.getDescription().equals("")) {
                    if (param.getDescription().equals(FAVORITE_NUMBER)) {
                        msisdnEditText.setText(param.getValue());
                        msisdn.setText(FunctionsKt.getBusinessMessageByCode(mContext, param.getDescription(), R.string.lorem_ipsum_short));
                    }
                }
            }
        }

        // The active watcher is stored as a tag under R.id.msisdn. Removing it before adding a new
        // one keeps exactly one watcher per field across rebinds. The setText calls above still
        // fire the previous watcher on a recycled view, but on a freshly inflated view they run
        // before any watcher exists, so nothing is validated then.
        Object previousWatcher = msisdnEditText.getTag(R.id.msisdn);
        if (previousWatcher instanceof TextWatcher) {
            msisdnEditText.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including programmatic setText calls made once this
                // watcher is attached. Save is enabled only when ValidationHelper accepts the
                // text. Otherwise the layout shows the invalid-number error with a red alert icon.
                boolean isPhoneNumberValid = ValidationHelper.isValidPhoneNumber(editable.toString());
                if (!isPhoneNumberValid) {
                    Extensions.setEnabledUI(save, false);
                    textInputLayout.setError(mContext.getString(R.string.forgot_psw_invalid_phone_number));
                    textInputLayout.setErrorIconDrawable(R.drawable.ic_alert_red);
                } else {
                    Extensions.setEnabledUI(save, true);
                    textInputLayout.setError(null);
                    textInputLayout.setErrorIconDrawable(null);
                }
            }
        };
        msisdnEditText.addTextChangedListener(watcher);
        msisdnEditText.setTag(R.id.msisdn, watcher);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel puts back the stored value from the offer detail entry, then tells the
                // listener. Nothing is restored when getParameters() is null or has no matching entry.
                if (wrapper.getOfferDetail().getParameters() != null) {
                    for (ChangeOrderParameters params : wrapper.getOfferDetail().getParameters()) {
                        if (params.getId().equals(FAVORITE_NUMBER)) {
                            // Setting the text here fires the watcher, so save and the error state
                            // follow the restored value.
                            msisdnEditText.setText(params.getValue());
                        }
                    }
                }
                // The listener is notified whether or not a value was restored.
                mClickListener.onCancel();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getOfferDetail() must be non-null here and in cancel, since both handlers
                // dereference it directly.
                ChangeOrderParameters parameter = new ChangeOrderParameters();
                // Copies category, id and description from the matching stored entry and takes value from the edited
                // text. If getParameters() is null or no entry matches, the list still carries one parameter
                // built by the no-arg constructor.
                if (wrapper.getOfferDetail().getParameters() != null) {
                    for (ChangeOrderParameters params : wrapper.getOfferDetail().getParameters()) {
                        // When several entries match, each overwrites the fields, so the last
                        // match is the one sent.
                        if (params.getId().equals(FAVORITE_NUMBER)) {
                            parameter.setCategory(params.getCategory());
                            parameter.setId(params.getId());
                            parameter.setDescription(params.getDescription());
                            parameter.setValue(msisdnEditText.getText().toString());
                        }
                    }
                }

                // The list always carries exactly one parameter.
                List<ChangeOrderParameters> items = new ArrayList<>();
                items.add(parameter);

                mClickListener.onSavePhoneNumber(items);
            }


        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        String logMessage = "getChildrenCount: " + mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).size();
        // The title at this position must map to a non-null list.
        return mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        String logMessage = "getGroup: " + "groupPosition: " + listPosition + " group: " + mExpandableListTitle.get(listPosition);
        // Returns the title string, which getGroupView casts back to String.
        return mExpandableListTitle.get(listPosition);
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public int getGroupCount() {
        String logMessage = "getGroupCount: " + mExpandableListTitle.size();
        return mExpandableListTitle.size();
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String logMessage = "getGroupView: " + "groupPosition: " + listPosition + " isExpanded: " + isExpanded;
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_contact_detail_expandable_group, parent, false);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        ImageView groupIndicatorImageView = convertView.findViewById(R.id.groupIndicator);
        View groupBottomLine = convertView.findViewById(R.id.group_bottom_line);
        // Expanded groups point the arrow up and hide the separator. Collapsed groups point it
        // down and show the separator only when mShowEndingSeparator is set.
        if (isExpanded) {
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_up);
            groupBottomLine.setVisibility(View.INVISIBLE);
        } else {
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_down);
            groupBottomLine.setVisibility(mShowEndingSeparator ? View.VISIBLE : View.INVISIBLE);
        }
        // The single-argument setTextSize is in scaled pixels, so 15 scales with the user's font
        // setting.
        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * Keeps the passed list and map as references, so later changes to them by the caller show up
     * at the next refresh. Example: titles ["A","B"] with map {A:[w1], B:[w2,w3]} gives a group
     * count of 2 and a child count of 2 for group 1.
     */
    public void swap(List<String> expandableListTitle, HashMap<String, List<CardOptionWrapper>> hashMap) {
        mExpandableListTitle = expandableListTitle;
        mOptionWrapperHashMap = hashMap;
        notifyDataSetChanged();
    }


    /**
     * The adapter calls this from each child's save and cancel buttons.
     */
    public interface OptionContactClickListener {
        void onSavePhoneNumber(List<ChangeOrderParameters> list);

        void onCancel();

    }

}
