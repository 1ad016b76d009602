/*
 * Shows a screen with a single button that asks a fragment-scoped LineInfoViewModel to move on to
 * the mobile pay step. The view model factory arrives through injectDependencies, bindViewModel
 * builds the view model from it, and onViewCreated then finds the button and attaches its click
 * handler. mViewModel is read inside the click lambda only when the button is pressed, so
 * bindViewModel must have run by the first click.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Inject;

/**
 * PreMobilePayFragment class.
 */
public class PreMobilePayFragment extends WindFragment {

    private Button mGoToMobileButton;
    private LineInfoViewModel mViewModel;

    /**
     * Public so PreMobilePayFragment_MembersInjector can assign it directly; null until
     * injectDependencies runs.
     */
    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    /**
     * Must run before setupViews, which dereferences mGoToMobileButton.
     */
    private void findViews(@NonNull View rootView) {
        mGoToMobileButton = rootView.findViewById(R.id.line_info_pre_mobile_pay_button);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        // Bind Mobile button
        mGoToMobileButton.setOnClickListener(v -> mViewModel.goToMobilePay());
    }

    @Override
    protected void bindViewModel() {
        // of(this, ...) scopes the view model to this fragment, so it is a separate instance from
        // the one MobilePayFragment obtains.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_line_info_pre_mobile_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
    }
}
