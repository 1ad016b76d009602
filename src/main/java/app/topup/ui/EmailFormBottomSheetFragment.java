/*
 * Collects the user's email in a bottom sheet before submitting an automatic top-up, prefilling it
 * from the user profile. onCreateView injects dependencies, gets the view model, inflates and
 * binds the views, fills the texts and attaches click handlers, in that order, because each step
 * reads fields set by the one before. Submitting a valid email stores it on the view model and
 * calls submitElmeLin with the card flags from the arguments. The back arrow returns to the top-up
 * route, and tapping the description toggles a second terms paragraph.
 */
package app.topup.ui;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBottomSheetFragment;

import app.config2.SimpleValueHolder;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.topup2.ElmeLinViewModel;

import app.textkeys.TextHelper;

import app.util.FunctionsKt;

import app.di2.DaggerManager;

import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.R;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;

import javax.inject.Inject;

import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;

public class EmailFormBottomSheetFragment extends BaseBottomSheetFragment {

    public static final String TAG = "EmailFormBottomSheetFra";

    @Inject
    public MultiViewModelFactory viewModelFactory;

    public ElmeLinViewModel viewModel;

    public ImageView backButton;
    public EmailErrorCheck emailInput;
    public TextView termsFirstView;
    public TextView termsSecondView;
    public TextView descriptionView;
    public Button submitButton;
    public ImageView closeButton;

    public static final String ARG_REMEMBER_CARD = "REMEMBER_CARD";

    public static final String ARG_NEW_CREDIT_CARD = "NEW_CREDIT_CARD";

    /**
     * Both flags default to true and keep that value when there are no arguments.
     */
    public boolean rememberCard = true;

    public boolean newCreditCard = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to come first because the next line reads viewModelFactory.
        DaggerManager.getInstance().getDealsComponent().injectEmailForm(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);

        View view = inflater.inflate(R.layout.fragment_psd2_email_form, container, false);
        bindViews(view);

        initView();

        setupListeners();

        onViewsReady();

        return view;
    }

    @Override
    public void initViews() {
        // getBoolean yields false for a missing key, so when arguments exist but a key is absent
        // the flag becomes false rather than keeping its true default.
        BaseBundle args = getArguments();
        if (args != null){
            rememberCard = args.getBoolean(ARG_REMEMBER_CARD);
            newCreditCard = args.getBoolean(ARG_NEW_CREDIT_CARD);
        }
    }

    public final void bindViews(View view) {
        emailInput = view.findViewById(R.id.pec_email_edit_text);
        backButton = view.findViewById(R.id.back_email_form);
        termsFirstView = view.findViewById(R.id.terms_and_conditions_first);
        termsSecondView = view.findViewById(R.id.terms_and_conditions_second);
        descriptionView = view.findViewById(R.id.open_close_description);
        submitButton = view.findViewById(R.id.email_form_submit_button);
        closeButton = view.findViewById(R.id.close_email_form);
    }

    public final void initView() {
        termsFirstView.setText(getTermsAndConditions());
        termsSecondView.setText(getTermsAndConditionsSecondPart());

        descriptionView.setText(getResources().getString(R.string.auto_top_up_more_info));
        // The second paragraph starts hidden; isDescriptionCollapsed reads this GONE state, so the
        // toggle begins in the collapsed position.
        termsSecondView.setVisibility(View.GONE);
        descriptionView.setText(TextHelper.fromHtml(getString(R.string.auto_top_up_more_info)));

        String email = viewModel.getUserProfile().getEmail();
        // A null or empty profile email leaves the input as inflated instead of overwriting it.
        if (!TextUtils.isEmpty(email)) {
            emailInput.setEmail(email);
        }
    }

    public final void onViewsReady() {
    }

    public final void setupListeners() {
        submitButton.setOnClickListener(view -> onSubmitClick(view));
        backButton.setOnClickListener(view -> onTopUpClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        descriptionView.setOnClickListener(view -> updateDescriptionVisibility(view));
    }

    /**
     * Flips the state. When collapsed, the second paragraph becomes visible and the link reads the
     * less-info text; when expanded, the paragraph hides again and the link reads more-info. The
     * label is parsed as HTML on each toggle.
     */
    private void updateDescriptionVisibility(View view) {
        boolean isCollapsed = isDescriptionCollapsed();
        termsSecondView.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
        descriptionView.setText(TextHelper.fromHtml(getString(isCollapsed ? R.string.auto_top_up_less_info : R.string.auto_top_up_more_info)));
    }

    public final boolean isDescriptionCollapsed() {
        return termsSecondView.getVisibility() == View.GONE;
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    /**
     * Navigates to the top-up route with a parameter that selects the automatic top-up section,
     * then closes the sheet.
     */
    private void onTopUpClick(View view) {
        viewModel.navigateToWithArgs(RootCoordinator.Route.TOP_UP, new SimpleValueHolder<>(new ElnoViaParam(TopUpUiSection.ELMELIN)));
        dismiss();
    }

    private void onSubmitClick(View view) {
        // An invalid email does nothing, so the sheet stays open for correction. The email is
        // stored before submitElmeLin runs, and the sheet closes only after both calls.
        if (emailInput.isValidEmail(emailInput.getMail())) {
            StringBuilder sb = new StringBuilder();
            sb.append("setup: submitPayment mail = ");
            sb.append(emailInput.getMail());
            viewModel.setEmailInput(emailInput.getMail());
            viewModel.submitElmeLin(rememberCard, newCreditCard);
            dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The arguments carry the two flags that are later passed unchanged to submitElmeLin.
     */
    @NonNull
    public static EmailFormBottomSheetFragment newInstance(boolean rememberCard, boolean newCreditCard) {
        EmailFormBottomSheetFragment fragment = new EmailFormBottomSheetFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_REMEMBER_CARD, rememberCard);
        args.putBoolean(ARG_NEW_CREDIT_CARD, newCreditCard);
        fragment.setArguments(args);
        return fragment;
    }

    public final String getTermsAndConditions() {
        // With a context, the text comes from getBusinessMessage under the key, with the string
        // resource as its last argument; without a context, the resource is read directly.
        String result = getContext() != null ? FunctionsKt.getBusinessMessage(getContext(), "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05) : getResources().getString(R.string.psd2_msg_email_05);
        StringBuilder sb = new StringBuilder();
        sb.append("getTermsAndConditions: ");
        sb.append(result);
        return result;
    }

    public final String getTermsAndConditionsSecondPart() {
        String result = getContext() != null ? FunctionsKt.getBusinessMessage(getContext(), "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01) : getResources().getString(R.string.psd2_msg_email_01);
        StringBuilder sb = new StringBuilder();
        sb.append("getTermsAndConditionsSecondPart: ");
        sb.append(result);
        return result;
    }
}
