/*
 * Shows a two-field form, a label and a phone number, for adding a saved contact or editing an
 * existing one, and sends it through the view model when Save is tapped. The Contact parcelable
 * passed as the "contact" argument sets the mode: null or an id of "0" means add, anything else
 * means edit. The same test picks the form caption, the header title and which request is sent.
 * Text watchers registered in onCreateView run on every change, including the programmatic ones
 * made while filling the form in onViewCreated, and keep the save button's enabled state, its
 * click listener and the checkmark icons in step with the fields. Responses arrive through
 * LiveData from the view model: code "00" clears the cached contacts and closes the screen, while
 * other codes show an error dialog whose keys are built from the code.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.AddContactRequest;
import g.a.a.w0.d0.AddContactResponse;
import g.a.a.w0.d0.EditContactRequest;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.TextDrawable;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeEditContactViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import app.api.model.ResultMessage;

import javax.inject.Inject;

public class RechargeEditContactFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in bindViewModel; every request, error report, navigation and header update goes
     * through it.
     */
    private RechargeEditContactViewModel mViewModel;

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    /**
     * Hold the LiveData of the latest request so its observers can be removed before a new one is
     * issued; null until the first save.
     */
    private LiveData<Resource2<AddContactResponse>> addContactLiveData;
    private LiveData<Resource2<ResultMessage>> editContactLiveData;

    private Button mBtnSave = null;
    private TextInputEditText mTxtLabel = null;
    private TextInputEditText mTxtMsisdn = null;
    private TextView mTxtLabelForm = null;

    /**
     * Contact being edited, read from the fragment arguments in onViewCreated; null or an id of
     * "0" means the form adds a new contact.
     */
    private Contact mContact = null;


    private void callAddContact() {
        // Both fields are read as typed; only non-emptiness has been enforced, because the save
        // button's listener is attached only while isFormValid passes.
        AddContactRequest request = new AddContactRequest(mTxtMsisdn.getText().toString(),
                mTxtLabel.getText().toString());

        // Dropping the old observers keeps a second tap on Save from leaving earlier LiveData
        // attached, which would otherwise deliver their results again alongside the new one.
        if (addContactLiveData != null)
            addContactLiveData.removeObservers(this);

        addContactLiveData = mViewModel.getAddContactLiveData(request);
        // Observing with the fragment as lifecycle owner stops delivery once it is destroyed; any
        // Resource2 that is neither Success nor Failure is ignored.
        addContactLiveData.observe(this, result -> {
            if (result instanceof Success)
                onResponseAddContact(((Success<AddContactResponse>) result).getData());
            else if (result instanceof Failure) {
                mViewModel.postError(getArchBaseActivity(), result);
            }
        });
    }

    private void callEditContact() {
        // Only reached in edit mode, so mContact is non-null here and its id identifies the
        // contact to update.
        EditContactRequest request = new EditContactRequest(mContact.getId(),
                mTxtMsisdn.getText().toString(),
                mTxtLabel.getText().toString());

        if (editContactLiveData != null)
            editContactLiveData.removeObservers(this);

        editContactLiveData = mViewModel.getEditContactLiveData(request);
        editContactLiveData.observe(this, result -> {
            if (result instanceof Success)
                onResponseEditContact(((Success<ResultMessage>) result).getData());
            else if (result instanceof Failure) {
                mViewModel.postError(getArchBaseActivity(), result);
            }
        });
    }

    /**
     * The null checks let this run before the views exist; clearing fires the text watchers, which
     * disable Save until both fields have text again.
     */
    private void clearForm() {
        if (mTxtLabel != null) mTxtLabel.setText("");
        if (mTxtMsisdn != null) mTxtMsisdn.setText("");
    }

    /**
     * Clears the fields, then refills the number and the label and picks the caption with the same
     * add/edit test used elsewhere; each setText fires the watchers, so Save ends up enabled when
     * an existing contact has both fields filled.
     */
    private void enableEditLayout(Contact contact) {
        clearForm();
        setMsisdn(contact);
        if (mTxtLabelForm != null) {
            if (mContact != null && !mContact.getId().equalsIgnoreCase("0")) {
                mTxtLabelForm.setText(getString(R.string.modify_contact));
            } else {
                mTxtLabelForm.setText(getString(R.string.add_contact));
            }
        }
        setFormData(mContact);
    }

    /**
     * Decides whether Save is enabled: both fields must be non-empty, and the number format
     * checked by isMsisdnValid plays no part here.
     */
    private boolean isFormValid() {
        String label = mTxtLabel.getText().toString();
        if (label.isEmpty())
            return false;

        String msisdnInserted = mTxtMsisdn.getText().toString();
        if (msisdnInserted.isEmpty())
            return false;

        return true;
    }

    private boolean isLabelValid(String label) {
        return ((label.length() > 0));
    }

    /**
     * Drives only the number checkmark: 9 to 12 characters starting with "3" pass, so a
     * 10-character string starting with "3" passes while an 8-character one, or one starting with
     * "0", fails; the characters are not checked to be digits.
     */
    private boolean isMsisdnValid(String num) {
        if (num.length() < 9 || num.length() > 12)
            return false;

        //se non c'e' il 3
        if (!num.startsWith("3")) {
            return false;
        }

        return true;
    }

    /**
     * Code "00" is success; "01" shows an error and navigates once its dialog is dismissed; "--"
     * shows the generic error; any other code, for example "07", becomes the key
     * "AddContact_07_MY3", whose title is looked up through UtilsService.
     */
    private void onResponseAddContact(AddContactResponse response) {
        String code = response.getCode();

        if (code.equalsIgnoreCase("00")) {
            //AGGIORNARE lista dei contatti
            DataManager.getInstance().setContacts(null);
            mViewModel.dismissRechargeEditContactFragment();

        } else if (code.equalsIgnoreCase("01")) {
            String error = "AddContact_" + code + "_MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(error, "error", "title");

            // Dismissing this dialog also leaves the screen for the TOP_UP3 route with a TRUE
            // parameter, unlike the other error branches, which only close the dialog.
            mDialog.showErrorAlertDialog("Ricarica", error, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(Boolean.TRUE));
                }
            });
        } else if (code.equalsIgnoreCase("--")) {
            //Errore generico
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", "GENERIC_EXCEPTION", title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        } else {
            String error = "AddContact_" + code + "_MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(error, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", error, title, (v) -> {
                mDialog.dismiss();
            });
        }
    }

    /**
     * Same code handling as onResponseAddContact, with keys prefixed "EditContact_", for example
     * "EditContact_01_MY3".
     */
    private void onResponseEditContact(ResultMessage response) {
        String code = response.getCode();

        if (code.equalsIgnoreCase("00")) {
            //AGGIORNARE lista dei contatti
            DataManager.getInstance().setContacts(null);
            mViewModel.dismissRechargeEditContactFragment();

        } else if (code.equalsIgnoreCase("01")) {
            String error = "EditContact_" + code + "_MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(error, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", error, title, (v) -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(Boolean.TRUE));
            });
        } else if (code.equalsIgnoreCase("--")) {
            //Errore generico
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", "GENERIC_EXCEPTION", title, (v) -> {
                mDialog.dismiss();
            });
        } else {
            String error = "EditContact_" + code + "_MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(error, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", error, title, (v) -> {
                mDialog.dismiss();
            });
        }
    }

    /**
     * Each field gets its own watcher keyed by view id, and any other view gets none; both
     * watchers call updateButtonState on every change, then refresh that field's checkmark.
     */
    private void registerTextWatcher(TextInputEditText v) {
        if (v.getId() == R.id.txt_label_contact) {
            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateButtonState();
                    updateTextLabelState(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else if (v.getId() == R.id.txt_msisdn_contact) {
            v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateButtonState();
                    updateTextMsisdnState(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Only the label is filled here; the number is set by setMsisdn.
     */
    private void setFormData(Contact value) {
        if (value == null) {
            return;
        }

        if (mTxtLabel != null) mTxtLabel.setText(value.getLabel());
    }


    /**
     * Converts scaled pixels to pixels using the display's scaled density and truncates: at a
     * scaled density of 2.0, 18sp gives 36, and 6.7sp gives 13.4, cast to 13.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Attaches this fragment as the click listener only while the form is valid and removes it
     * otherwise, so onClick does not receive taps on an incomplete form.
     */
    private void updateButtonState() {
        boolean isFormValid = isFormValid();
        mBtnSave.setEnabled(isFormValid);
        mBtnSave.setOnClickListener(isFormValid ? this : null);
    }

    private void updateTextLabelState(String text) {
        if (isLabelValid(text)) {
            setValidLabel(true);
        } else {
            setValidLabel(false);
        }
    }

    private void updateTextMsisdnState(String text) {
        if (isMsisdnValid(text)) {
            setValidMsisdn(true);
        } else {
            setValidMsisdn(false);
        }
    }


    /**********************
     * Metodi ereditati
     ***********************/

    @Override
    public void startAction() {

    }

    @Override
    public void handlerFragment(Bundle arguments) {

    }

    // metodo che permette di associare un mViewModel alla view
    @Override
    protected void bindViewModel() {
        // Uses the injected mViewModelFactory, so injection has to have happened before this runs.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeEditContactViewModel.class);
    }

    // metodo per l'injection
    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the flow's Dagger component.
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);

    }

    // Sezione del menu
    @Override
    public int getNameMenuResId() {
        return R.string.title_fragment_contacts;
    }

    // Sezione del menu
    @Override
    public int getSectionId() {
        return 0;
    }

    // metodo in cui si gestiscono i click
    @Override
    public void onClick(View v) {
        // Only the save button is handled; with no usable network the tap is dropped without
        // feedback, otherwise edit or add is chosen by the same id test as the caption.
        if (v.getId() == R.id.btn_save_contact) {
            //Verificare connessione internet
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }

            //Verificare se aggiungere o modificare
            if (mContact != null && !mContact.getId().equalsIgnoreCase("0"))
                callEditContact();
            else
                callAddContact();
        }
    }

    // metodo in cui si crea la View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewResult = inflater.inflate(R.layout.recharge_edit_contact_fragment, container, false);
        mBtnSave = viewResult.findViewById(R.id.btn_save_contact);
        mTxtLabel = viewResult.findViewById(R.id.txt_label_contact);
        mTxtMsisdn = viewResult.findViewById(R.id.txt_msisdn_contact);
        mTxtLabelForm = viewResult.findViewById(R.id.lbl_form_contact);

        //creare un listener del campo
        registerTextWatcher(mTxtLabel);
        registerTextWatcher(mTxtMsisdn);

        return viewResult;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Setta header
        String title = (mContact != null && !mContact.getId().equalsIgnoreCase("0")) ? getString(R.string.recharge_edit_contact_edit_fragment_title) :
                getString(R.string.recharge_edit_contact_add_fragment_title);
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(title).build());
    }

    // metodo che definisce le azioni dopo la creazione della view
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //get campi passati
        Bundle data = getArguments();
        if (data != null) {
            // The parcelable under "contact" may be absent, which leaves mContact null and the
            // form in add mode.
            mContact = (Contact) data.getParcelable("contact");
        } else {
            mContact = null;
        }

        enableEditLayout(mContact);

        //Resettare contact to recharge
        DataManager.getInstance().setContactToRecharge(null);
    }

    /**
     * The parameter shadows the field; a TextDrawable is placed as the left compound drawable,
     * then the number is set from the parameter when it is non-null.
     */
    public void setMsisdn(Contact mContact) {
        if (mTxtMsisdn != null) {
            Drawable drawable = new TextDrawable("",
                    spToPx(18f, getActivity()),
                    0f, spToPx(6.7f, getActivity()));

            mTxtMsisdn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTxtMsisdn.setCompoundDrawablePadding(0 * spToPx(12f, getActivity()));

            if (mContact != null) {
                mTxtMsisdn.setText(mContact.getMsisdn());
            }
        }
    }

    /**
     * Puts the check icon at the right end of the label field when valid and removes it otherwise,
     * keeping the same left TextDrawable as setMsisdn; a new drawable is built on each call, which
     * happens on every keystroke.
     */
    public void setValidLabel(boolean isValid) {
        if (mTxtLabel != null) {

            Drawable drawable = new TextDrawable("",
                    spToPx(18f, getActivity()),
                    0f, spToPx(6.7f, getActivity()));

            if (isValid) {
                mTxtLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, getResources().getDrawable(R.drawable.ic_check_msisdn), null);
            } else {
                mTxtLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            mTxtLabel.setCompoundDrawablePadding(0 * spToPx(12f, getActivity()));
        }
    }

    /**
     * Same as setValidLabel for the number field, driven by isMsisdnValid.
     */
    public void setValidMsisdn(boolean isValid) {
        if (mTxtMsisdn != null) {

            Drawable drawable = new TextDrawable("",
                    spToPx(18f, getActivity()),
                    0f, spToPx(6.7f, getActivity()));

            if (isValid) {
                mTxtMsisdn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, getResources().getDrawable(R.drawable.ic_check_msisdn), null);
            } else {
                mTxtMsisdn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            mTxtMsisdn.setCompoundDrawablePadding(0 * spToPx(12f, getActivity()));
        }
    }
}
