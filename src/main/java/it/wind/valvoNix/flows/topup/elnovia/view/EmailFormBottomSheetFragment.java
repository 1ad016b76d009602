/*
 * Bottom sheet that collects an email before a card top-up is submitted. newInstance stores the
 * remember and new-card flags in the arguments, and init reads them back. onCreateView injects the
 * factory, creates the view model, inflates the layout, fills it and wires the listeners, in that
 * order. A valid email is passed to the view model, the submission is started with both flags, and
 * the sheet closes. The back arrow routes to the top-up section, and a link expands or collapses
 * the second part of the terms.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import android.app.Dialog;
import android.content.Context;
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
import androidx.lifecycle.ViewModelProviders;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.BaseBottomSheetDialog;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;

import javax.inject.Inject;

public class EmailFormBottomSheetFragment extends BaseBottomSheetDialog {
    private static final String TAG = "EmailFormBottomSheetFra";


    /**
     * Created in onCreateView and scoped to this dialog fragment through
     * ViewModelProviders.of(this, ...).
     */
    ElmeLinViewModel mViewModel;
    @Inject
    public TopUpViewModelFactory mViewModelFactory;
    private static final String REMEMBER_CARD = "REMEMBER_CARD";
    private static final String NEW_CREDIT_CARD = "NEW_CREDIT_CARD";
    /**
     * These true defaults apply only when the sheet has no arguments. newInstance always stores
     * both keys, so the passed values replace them.
     */
    boolean rememberCard = true;
    boolean isNewCreditCard = true;



    EmailErrorCheck mEmailField;
    TextView mTermsAndConditionFirstPart;
    TextView mTermsAndConditionSecondPart;
    TextView mMoreInfo;
    Button mSubmitButton;
    ImageView mCloseBottomSheet;
    ImageView mBackArrowBottomSheet;

    @NonNull
    public static EmailFormBottomSheetFragment newInstance(boolean remember, boolean isNew) {
        EmailFormBottomSheetFragment myFragment = new EmailFormBottomSheetFragment();

        Bundle args = new Bundle();
        args.putBoolean(REMEMBER_CARD, remember);
        args.putBoolean(NEW_CREDIT_CARD, isNew);

        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void init() {
        // Without arguments, both flags keep their true defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rememberCard = bundle.getBoolean(REMEMBER_CARD);
            isNewCreditCard = bundle.getBoolean(NEW_CREDIT_CARD);
        }
    }

    private void setupListeners() {
        mSubmitButton.setOnClickListener(v -> {
            // If the email is invalid, the click does nothing and the sheet stays open. If it is
            // valid, the email is set on the view model, the submission starts, and then the sheet
            // is dismissed.
            if (mEmailField.isValidEmail(mEmailField.getMail())) {
                String message = "setup: submitPayment mail = " + mEmailField.getMail();
                mViewModel.setNewSiaEmailFromEditText(mEmailField.getMail());
                mViewModel.fetchSubmitPSD2ElmeLinWithNewCard(rememberCard, isNewCreditCard);
                dismiss();
            }
        });
        mBackArrowBottomSheet.setOnClickListener(v-> {
            // Routes back to TOP_UP with the ELMELIN section as the navigation parameter, then
            // closes this sheet.
            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP, new NavigationFlowParam(new ElnoViaParam(TopUpUiSection.ELMELIN)));
            dismiss();
        });
        mCloseBottomSheet.setOnClickListener(v -> dismiss());
        mMoreInfo.setOnClickListener(v -> {
            // Example: while the section is GONE, the click makes it VISIBLE. The check on the
            // next line then returns false and shows the less-info text.
            mTermsAndConditionSecondPart.setVisibility(isTermsAndConditionsClosed() ? View.VISIBLE : View.GONE);
            // Checked after toggling: an open section offers "less info"
            mMoreInfo.setText(StringsHelper.fromHtml(getString(isTermsAndConditionsClosed() ? R.string.auto_top_up_more_info : R.string.auto_top_up_less_info)));
        });
    }

    /**
     * Only GONE counts as closed, so an INVISIBLE section would be treated as open.
     */
    private boolean isTermsAndConditionsClosed(){
        return mTermsAndConditionSecondPart.getVisibility() == View.GONE;
    }

    private void setupView(View v) {
        mEmailField = v.findViewById(R.id.pec_email_edit_text);
        mBackArrowBottomSheet = v.findViewById(R.id.back_email_form);
        mTermsAndConditionFirstPart = v.findViewById(R.id.terms_and_conditions_first);
        mTermsAndConditionSecondPart = v.findViewById(R.id.terms_and_conditions_second);
        mMoreInfo = v.findViewById(R.id.open_close_description);
        mSubmitButton = v.findViewById(R.id.email_form_submit_button);
        mCloseBottomSheet = v.findViewById(R.id.close_email_form);
    }

    /**
     * Starts with the second terms part collapsed. The HTML-parsed more-info text is set last and
     * replaces the plain text.
     */
    private void initView() {
        mTermsAndConditionFirstPart.setText(getTermsAndConditionsFirstPart());
        mTermsAndConditionSecondPart.setText(getTermsAndConditionsSecondPart());
        mMoreInfo.setText(getResources().getString(R.string.auto_top_up_more_info));
        mTermsAndConditionSecondPart.setVisibility(View.GONE);

        mMoreInfo.setText(StringsHelper.fromHtml(getString(R.string.auto_top_up_more_info)));

        // The field is prefilled only when the stored email is non-empty. Otherwise the user types
        // it.
        String email = mViewModel.getUserPersonalData().getEmail();
        if  (!TextUtils.isEmpty(email))
            mEmailField.setEmail(email);
    }

    private String getTermsAndConditionsFirstPart()    {
        // With a context, the text is looked up by business code with the string resource as
        // fallback. Without a context, the resource string is read directly.
        String text = (getContext() != null)?  FunctionsKt.getBusinessMessageByCode(getContext(), "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05) :  getResources().getString(R.string.psd2_msg_email_05);
        String message = "getTermsAndConditions: " + text;
        return text;
    }

    private String getTermsAndConditionsSecondPart()    {
        // Same lookup as the first part, using the email_01 code and resource.
        String text = (getContext() != null)? FunctionsKt.getBusinessMessageByCode(getContext(), "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01) : getResources().getString(R.string.psd2_msg_email_01);
        String message = "getTermsAndConditionsSecondPart: " + text;
        return text;
    }

    private void setupObservers() {
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before the next line, which needs mViewModelFactory. Because it
        // lives in onCreateView, it runs again each time the view is recreated.
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_psd2_email_form, container, false);
        // setupView must run first, because initView and setupListeners dereference the fields it
        // sets.
        setupView(v);
        initView();
        setupListeners();
        setupObservers();

        return v;
    }
}
