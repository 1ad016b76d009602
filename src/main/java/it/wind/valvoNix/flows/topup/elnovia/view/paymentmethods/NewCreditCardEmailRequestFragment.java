/*
 * Builds the email entry form and keeps its submit button in step with the typed text. The
 * fragment gets its view model from a factory that Dagger injects, so injectDependencies has to
 * run before bindViewModel. setupViews reads that view model and the views that findViews looked
 * up. Submitting gives the address to the view model and then leaves the screen, and the info icon
 * opens a help dialog.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.dalvara.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.NewCreditCardEmailRequestViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

/**
 * Asks for the email address the payment page sends its receipt to when the customer has none,
 * before a new card is added. The address is submitted with the add-card request; the card list
 * below this screen opens the payment page when the request answers.
 */
public class NewCreditCardEmailRequestFragment extends WindFragment {

    /**
     * Filled by injectDependencies from the ElnoVia component; bindViewModel passes it to
     * ViewModelProviders, so it must be set before binding.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;
    /**
     * Scoped to this fragment; it supplies every text shown here and receives the submitted
     * address.
     */
    private NewCreditCardEmailRequestViewModel mViewModel;

    private TextView mCheckValidityIntro;
    private TextView mSaveMailDescription;
    /**
     * Custom input: isValidEmail decides whether the button is enabled, and getMail gives the
     * address that is submitted.
     */
    private EmailErrorCheck mNewCardMail;
    private Button mSubmitMailButton;
    private ImageView mInfoImage;

    //region View

    private void findViews(@NonNull View view) {
        mCheckValidityIntro = view.findViewById(R.id.new_credit_card_check_validity_intro_textView);
        mSaveMailDescription = view.findViewById(R.id.save_email_description_textView);
        mNewCardMail = view.findViewById(R.id.new_card_email_editText);
        mSubmitMailButton = view.findViewById(R.id.new_card_submit_email_button);
        mInfoImage = view.findViewById(R.id.save_email_info_imageView);
    }

    /**
     * Needs findViews and bindViewModel to have run first, since it writes to the view fields and
     * reads mViewModel.
     */
    private void setupViews() {
        mCheckValidityIntro.setText(mViewModel.getNewCreditCardCheckValidityIntroMessage(getArchBaseActivity()));
        mSaveMailDescription.setText(mViewModel.getEmptyMailMessage(getArchBaseActivity()));
        // The button follows the address typed: it is enabled only while the text is a valid email.
        mSubmitMailButton.setEnabled(false);
        mNewCardMail.addEmailTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every change, so deleting one character from a valid address disables
                // the button again; it starts disabled because an empty field fires no change.
                mSubmitMailButton.setEnabled(mNewCardMail.isValidEmail(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSubmitMailButton.setOnClickListener(v -> {
            // The view model gets the address before onBackPressed closes the screen, so the value
            // is handed over even though this fragment goes away.
            mViewModel.onSubmit(mNewCardMail.getMail());
            getArchBaseActivity().onBackPressed();
        });
        mInfoImage.setOnClickListener(v -> showInfoDialog());
    }

    private void showInfoDialog() {
        // The title is passed empty; the dialog carries the help text and an OK button with no
        // click listener of its own.
        WindDialog dialog = new WindDialog.Builder(getContext(), "")
                .addMessage(mViewModel.getEmailHelpMessage(getArchBaseActivity()))
                .setPositiveButtonMessage(getContext().getResources().getString(R.string.btn_ok))
                .build();
        dialog.show(getArchBaseActivity());
    }

    //endregion

    //region Base

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NewCreditCardEmailRequestViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getElnoViaComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_new_credit_card_email_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setupViews, which uses the fields filled here.
        findViews(view);
        setupViews();
    }

    //endregion
}
