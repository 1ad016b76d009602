/*
 * Builds one toggle per traffic item of the current line, checked when the line's saved
 * preferences already hold that traffic group and service type, and saves the checked ones when
 * the user confirms. populateLine fills mDashboardItems and the views in one loop, so the n-th
 * child of the visible container and the n-th item match; confirmSelection relies on that to turn
 * checked views back into (traffic group, service type) pairs. Cancel returns to the dashboard
 * without saving; the dialog's positive button saves and then returns.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import app.contract2.ServiceType;
import app.model2.Line;
import app.model2.PaymentType;
import app.model7.InsightSummaryValue;
import billing.TrafficGroup;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.CustomDashboardViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Lets the user pick the traffic items (zone and traffic kind) the dashboard shows for the current
 * line: check boxes for prepaid lines, one choice in a radio group for postpaid lines. The choice
 * is saved per line as JSON through {@link CustomDashboardViewModel}.
 */
public class CustomDashboardFragment extends WindFragment {

    @Inject
    public SettingsViewModelFactory mViewModelFactory;

    private CustomDashboardViewModel mViewModel;

    private RadioGroup mPostRadioGroup;
    private LinearLayout mPreLayout;
    private Button mConfirmButton;
    private TextView mLineValueView;

    /**
     * The line the views were last built for; updateConfirmEnabled and confirmSelection read its
     * contract type and id.
     */
    private Line mCurrentLine;
    /** Items shown for the current line, in the order of the views, so a view's index is its item. */
    private List<Pair<TrafficGroup, InsightSummaryValue>> mDashboardItems = new ArrayList<>();

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CustomDashboardViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.trackDashboardSettings(null, getContext());

        mConfirmButton = view.findViewById(R.id.dashboard_custom_confirm);
        Button cancelButton = view.findViewById(R.id.dashboard_custom_cancel);
        mLineValueView = view.findViewById(R.id.textViewLineValue);
        mPostRadioGroup = view.findViewById(R.id.customDashboardPost);
        mPreLayout = view.findViewById(R.id.customDashboardPre);

        cancelButton.setOnClickListener(v -> mViewModel.goTo(RootCoordinator.Route.DASHBOARD));
        mConfirmButton.setOnClickListener(v -> openConfirmDialog());

        // A null emission is ignored, so the views of the previous line stay on screen.
        // mCurrentLine is set before populateLine because updateConfirmEnabled reads it.
        mViewModel.getCurrentLineLiveData().observe(getViewLifecycleOwner(), line -> {
            if (line != null) {
                mCurrentLine = line;
                mLineValueView.setText(line.getId());
                populateLine(line);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume: a back link to the settings, an empty title and no notifications.
        mViewModel.setCurrentHeader(
                new DalvaRaHeader
                        .Builder()
                        .setShowBackVisible(getString(R.string.back_link_profile_settings))
                        .setShowTitleVisible("")
                        .setHideNotifications()
                        .build());
    }

    private void populateLine(Line line) {
        // Saved (traffic group, service type) pairs of this line, compared against each item
        // below.
        List<Pair<TrafficGroup, ServiceType>> selectedItems = mViewModel.getDashboardPreferences(line);
        // The LiveData can emit again, so the views are rebuilt from scratch.
        mDashboardItems = new ArrayList<>();
        for (Pair<TrafficGroup, InsightSummaryValue> item : Extensions.sortSummaryList(line.getInsightsSummary())) {
            // Items of type OTHER get no toggle and are kept out of mDashboardItems, so indexes
            // still line up with the views.
            if (item.getSecond().getType() != ServiceType.OTHER) {
                mDashboardItems.add(item);
            }
        }
        boolean isPre = line.getContractType() == PaymentType.PRE;
        mPreLayout.setVisibility(isPre ? View.VISIBLE : View.GONE);
        mPostRadioGroup.setVisibility(isPre ? View.GONE : View.VISIBLE);
        // Both containers are emptied, not only the visible one, so switching to a line of the
        // other contract type leaves no stale toggles behind.
        mPreLayout.removeAllViews();
        mPostRadioGroup.removeAllViews();
        // Radio buttons get sequential ids starting from 100001.
        int index = 100000;
        for (Pair<TrafficGroup, InsightSummaryValue> item : mDashboardItems) {
            String title = String.format(getString(R.string.dash_settings_pattern),
                    Utils.retrieveTrafficTypeLabel(item.getSecond().getType(), requireContext()),
                    Extensions.getMappingString(item.getFirst(), requireContext()));
            // kotlin.Pair compares both parts with equals, so an item is selected only when its
            // traffic group and its service type both match a saved pair.
            boolean selected = selectedItems.contains(new Pair<>(item.getFirst(), item.getSecond().getType()));
            if (isPre) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(title);
                // Checked before the listener is attached, so building the list fires no listener;
                // the single call after the loop sets the button.
                checkBox.setChecked(selected);
                checkBox.setOnCheckedChangeListener((box, isChecked) -> updateConfirmEnabled());
                mPreLayout.addView(checkBox);
            } else {
                RadioButton radio = new RadioButton(getContext());
                radio.setText(title);
                // Each radio gets a distinct id, which RadioGroup uses to know which button is
                // checked.
                radio.setId(++index);
                radio.setChecked(selected);
                mPostRadioGroup.addView(radio);
            }
        }
        updateConfirmEnabled();
    }

    /** Prepaid lines need at least one checked box; the postpaid radio group always has a choice. */
    private void updateConfirmEnabled() {
        // Without a line the method returns and the button keeps its current state.
        if (mCurrentLine == null) return;
        if (mCurrentLine.getContractType() != PaymentType.PRE) {
            mConfirmButton.setEnabled(true);
            return;
        }
        boolean anyChecked = false;
        for (int i = 0; i < mPreLayout.getChildCount(); i++) {
            // The cast holds because populateLine adds only check boxes to mPreLayout. Example:
            // three boxes with only the second checked give true, enabling confirm.
            anyChecked |= ((CheckBox) mPreLayout.getChildAt(i)).isChecked();
        }
        mConfirmButton.setEnabled(anyChecked);
    }

    private void openConfirmDialog() {
        // Only the positive button has a listener here, so cancelling the dialog saves nothing.
        new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getString(R.string.custom_dashboardtitle_label))
                .addMessage(getString(R.string.custom_dashboardtitle_dialog_message))
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String input) {
                        confirmSelection();
                    }
                }).build().show(getArchBaseActivity());
    }

    private void confirmSelection() {
        if (mCurrentLine != null) {
            // Child i of the container is item i of mDashboardItems. Example: items [A, B, C] on a
            // prepaid line with boxes 0 and 2 checked save [(A's group, A's type), (C's group, C's
            // type)].
            ViewGroup container = mCurrentLine.getContractType() == PaymentType.PRE ? mPreLayout : mPostRadioGroup;
            List<Pair<TrafficGroup, ServiceType>> selected = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (((android.widget.CompoundButton) container.getChildAt(i)).isChecked()) {
                    Pair<TrafficGroup, InsightSummaryValue> item = mDashboardItems.get(i);
                    selected.add(new Pair<>(item.getFirst(), item.getSecond().getType()));
                }
            }
            // The pairs are written as a Gson JSON list and stored under the line's id.
            mViewModel.saveDashboardPreferences(new Gson().toJson(selected), mCurrentLine.getId());
        }
        // Reached also when no line is known, in which case nothing is saved.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
    }
}
