/*
 * Shows one telecom operator's details: its name, its frequency and three roaming flags. The
 * provider id travels in the fragment arguments and is read in onCreateView. onViewCreated then
 * uses it to look the operator up once through the view model, and copies the result straight into
 * the views without observing it, so later changes do not show. Each flag shows a check tinted
 * with the theme's primary color when true and a light grey cross when false. If the lookup
 * returns null, the views keep their layout content.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import app.roaming.TelecomOperator;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import app.ui.ThemeHelper;

import javax.inject.Inject;

public class AbroadProviderDetailFragment extends WindFragment {

    private static final String BUNDLE_PROVIDER_ID = "provider_id";

    @Inject
    public AbroadViewModelFactory mViewModelFactory;
    /**
     * Stays null when the fragment has no arguments, and is then passed to the lookup as null.
     */
    private String mProviderId;

    private AbroadViewModel mViewModel;
    private TextView mHzValue;
    private TextView mProviderName;
    private ImageView mR124Value;
    private ImageView mDirectValue;
    private ImageView mSubscriptionValue;

    @NonNull
    public static AbroadProviderDetailFragment newInstance(@NonNull final String providerId) {
        Bundle args = new Bundle();
        AbroadProviderDetailFragment fragment = new AbroadProviderDetailFragment();
        args.putString(BUNDLE_PROVIDER_ID, providerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                .get(AbroadViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Get the params from the bundle.
        Bundle args = getArguments();
        if (args != null) {
            mProviderId = args.getString(BUNDLE_PROVIDER_ID);
        }
        return inflater.inflate(R.layout.fragment_abroad_provider_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupObservers();
    }

    private void findViews(@NonNull final View view) {
        // Get references to all views.
        mHzValue = view.findViewById(R.id.abroad_provider_detail_hz_value);
        mProviderName = view.findViewById(R.id.abroad_provider_detail_name);
        mR124Value = view.findViewById(R.id.abroad_provider_detail_r124_value);
        mDirectValue = view.findViewById(R.id.abroad_provider_detail_direct_value);
        mSubscriptionValue = view.findViewById(R.id.abroad_provider_detail_subscription_value);
    }

    private void setupObservers() {
        // The lookup returns its value directly, and the operator is applied to the views once.
        TelecomOperator providerInfo = mViewModel.getProviderInfo(mProviderId);
        if (providerInfo != null) {
            mProviderName.setText(providerInfo.getName());
            mHzValue.setText(providerInfo.getFrequency());
            int primaryColor = ThemeHelper.getPrimaryColor(getArchBaseActivity());
            // Each call creates one tinted check and one tinted cross and reuses them for all
            // three image views; if a drawable is missing, the image views that would show it are
            // left empty.
            Drawable drawableEnabled = ContextCompat.getDrawable(getArchBaseActivity(), R.drawable.ic_check);
            if (drawableEnabled != null) {
                drawableEnabled.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
            }
            int grayColor = ContextCompat.getColor(getArchBaseActivity(), R.color.greylight);
            Drawable drawableNotEnabled = ContextCompat.getDrawable(getArchBaseActivity(), R.drawable.ic_cross);
            if (drawableNotEnabled != null) {
                drawableNotEnabled.setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
            }
            // Each flag picks the check when true and the cross when false; for example,
            // subscription true and direct false shows a check, then a cross.
            mSubscriptionValue.setImageDrawable(providerInfo.getRoamingSubscription() ? drawableEnabled :
                    drawableNotEnabled);
            mDirectValue.setImageDrawable(providerInfo.getRoamingDirect() ? drawableEnabled : drawableNotEnabled);
            mR124Value.setImageDrawable(providerInfo.getRoaming124() ? drawableEnabled : drawableNotEnabled);
        }
    }
}
