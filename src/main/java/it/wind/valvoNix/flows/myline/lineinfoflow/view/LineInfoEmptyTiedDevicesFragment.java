/*
 * Shows a screen for a line with no tied devices. It inflates a fixed layout, turns the subtitle
 * string resource into linked text, and records a tracking event each time the view is created.
 * Dependencies come from the line info flow component, and the view model is built from the
 * injected factory.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;

import javax.inject.Inject;

public class LineInfoEmptyTiedDevicesFragment extends WindFragment {

    private LineInfoViewModel mViewModel;

    @Inject
    public LineInfoViewModelFactory mViewModelFactory;


    private TextView mGetDeviceInstructions;

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment and built through mViewModelFactory, so
        // injectDependencies has to have filled that field first.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_line_info_empty_tied_phones, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        // This runs on every view creation, so a view rebuilt from the back stack records the
        // event again.
        mViewModel.trackPhoneIncludedScreen();
    }

    private void findViews(@NonNull View view) {
        mGetDeviceInstructions = view.findViewById(R.id.line_info_empty_tied_phones_subtitle);
    }

    private void setupViews() {
        // findViews must run before this, because the subtitle view it fills is looked up there.
        StringsHelper.linkifyTextToTextView(mGetDeviceInstructions, getString(R.string.line_info_no_tied_devices_text));
    }

}
