/*
 * Runs a scratch-card top-up form with three fields: number, confirmed number and a 16-character
 * PIN. Text watchers enable the execute button only while all three fields are non-empty. On
 * click, the number's format, the match between the two numbers and the PIN length are checked
 * before the view model is asked for a top-up LiveData, whose result opens a success or error
 * dialog. The address-book icon fills both number fields from a picked phone contact, going
 * through a READ_CONTACTS check that may show an explanation popup, the system prompt or the app
 * settings screen. bindViewModel uses mViewModelFactory, so injectDependencies must have run
 * before it.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.scratch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import g.a.a.w0.d0.TopUpResult;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NewRechargeUtils;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionUtilManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.Permission.PermissionsWrapper;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Utils;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeTopupScratchViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Inject;

/**
 * Acts as the click listener for both the address-book icon and the execute button, and receives
 * the permission manager's callbacks.
 */
public class RechargeScratchFragment extends BaseFragment implements View.OnClickListener, it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionUtilManager.PermissionUtilManagerListener {
    /**
     * Request code for the return from the app settings screen; onActivityResult tests it only on
     * a non-OK result.
     */
    private static final int PERMISSION_CONTACTS_SETTINGS = 302;
    protected static final int PICK_CONTACT_REQUEST = 0;
    private ImageView addressBookSearchImg;
    private TextInputEditText confirmEdit;
    private TextView confirmEditError;
    /**
     * Each error watcher is kept so the next setErrorForEditable call can replace it and resetUI
     * can remove it.
     */
    private TextWatcher confirmErrorWatcher;
    private Button executeBtn;
    private RechargeTopupScratchViewModel mViewModel;
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    private TextInputEditText numberEdit;
    private TextView numberEditError;
    private TextWatcher numberErrorWatcher;
    private TextInputEditText pinEdit;
    private TextView pinEditError;
    private TextWatcher pinErrorWatcher;
    private String TAG = "Recharge Fragment";
    /**
     * Holds the last request's LiveData so its observers can be removed before a new request
     * starts; otherwise an earlier result could open a dialog again.
     */
    private LiveData<Resource2<TopUpResult>> topUpScratchLiveData;

    public RechargeScratchFragment() {
        // Gives the fragment a non-null, empty arguments bundle from the start.
        setArguments(new Bundle());
    }

    /**
     * Shows an explanation popup before any system prompt when the permission is missing, and goes
     * straight to the picker when it is granted.
     */
    private void checkContactsPermission() {
        if (!PermissionManager.checkSelfPermission(this.mContext, "android.permission.READ_CONTACTS")) {
            showPopupPermission();
        } else {
            pickContacts();
        }
    }

    /**
     * Nothing happens if the user came back from settings without granting the permission.
     */
    private void checkContactsPermissionFromSettings() {
        if (PermissionManager.checkSelfPermission(this.mContext, "android.permission.READ_CONTACTS")) {
            pickContacts();
        }
    }

    /**
     * Checks only that the fields are non-empty; the real format checks run in onClick. Example:
     * number "333", confirmation "" and PIN "1" give numbersFilled false, so the result is false.
     */
    private boolean isFormValid() {
        boolean numbersFilled = false;
        boolean numberFilled = !this.numberEdit.getText().toString().isEmpty();
        if (numberFilled && !this.confirmEdit.getText().toString().isEmpty()) {
            numbersFilled = true;
        }
        return (!numbersFilled || this.pinEdit.getText().toString().isEmpty()) ? false : true;
    }

    /**
     * Opens the picker only if every requested permission came back granted; a partial grant does
     * nothing.
     */
    private void onResponseRequestPermission(int[] iArr) {
        if (PermissionsWrapper.arePermissionsAllGranted(iArr)) {
            pickContacts();
        }
    }

    private void performScratchTopup() {
        // Falls back to an empty line id when the view model has no current line.
        String str = "";
        if (mViewModel.getCurrentLine() != null) {
            str = mViewModel.getCurrentLine().getId();
        }
        LiveData<Resource2<TopUpResult>> liveData = this.topUpScratchLiveData;
        if (liveData != null) {
            liveData.removeObservers(this);
        }
        // Sends the confirmation text as the number; onClick has already made sure it equals the
        // number field.
        this.topUpScratchLiveData = mViewModel.getTopUpScratchLiveData(str, this.confirmEdit.getText().toString(), this.pinEdit.getText().toString());
        this.topUpScratchLiveData.observe(this, new Observer<Resource2<TopUpResult>>() {

            public void onChanged(Resource2<TopUpResult> resource) {
                if (resource instanceof Success) {
                    // Success counts only when data is present and the result code equals "1",
                    // ignoring case; null data or any other code shows the same generic error as a
                    // Failure.
                    if (resource.getData() == null || !resource.getData().getResultCode().equalsIgnoreCase("1")) {
                        RechargeScratchFragment.this.mDialog.showErrorAlertDialog("Ricarica", RechargeScratchFragment.this.getString(R.string.error_generic_code), RechargeScratchFragment.this.getString(R.string.error_generic), new View.OnClickListener() {

                            public void onClick(View view) {
                                RechargeScratchFragment.this.mDialog.dismiss();
                            }
                        });
                        return;
                    }
                    // Fields are cleared only on success; each setText fires the button watchers,
                    // so the button becomes disabled again.
                    RechargeScratchFragment.this.numberEdit.setText("");
                    RechargeScratchFragment.this.confirmEdit.setText("");
                    RechargeScratchFragment.this.pinEdit.setText("");
                    RechargeScratchFragment.this.mDialog.showAlertDialog(RechargeScratchFragment.this.getString(R.string.text_operation_succeded), 0);
                } else if (resource instanceof Failure) {
                    RechargeScratchFragment.this.mDialog.showErrorAlertDialog("Ricarica", RechargeScratchFragment.this.getString(R.string.error_generic_code), RechargeScratchFragment.this.getString(R.string.error_generic), new View.OnClickListener() {

                        public void onClick(View view) {
                            RechargeScratchFragment.this.mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void pickContacts() {
        // The phone item type makes the picker list phone numbers, so the returned URI points to a
        // phone entry that NewRechargeUtils.getContact can read.
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, "vnd.android.cursor.dir/phone_v2");
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    /**
     * Each text change re-runs updateButtonState, so the button follows the fields keystroke by
     * keystroke.
     */
    private void registerWatcherForButton(TextInputEditText textInputEditText) {
        textInputEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                RechargeScratchFragment.this.updateButtonState();
            }
        });
    }

    /**
     * Has three outcomes: granted opens the picker, never-ask-again opens the app settings screen,
     * and any other state shows the system prompt with request code 2, which
     * onRequestPermissionsResult matches.
     */
    private void requestPermission1() {
        PermissionUtilManager.getInstance().addPermissionUtilManagerListenerWithRemove(this);
        PermissionUtilManager.Permission checkPermissionStatus = PermissionUtilManager.getInstance().checkPermissionStatus(getActivity(), new String[]{"android.permission.READ_CONTACTS"});
        if (checkPermissionStatus == PermissionUtilManager.Permission.GRANTED) {
            pickContacts();
        } else if (checkPermissionStatus == PermissionUtilManager.Permission.NEVER_ASK_AGAIN) {
            startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getActivity().getPackageName(), null)), PERMISSION_CONTACTS_SETTINGS);
        } else {
            requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 2);
        }
    }

    /**
     * Picks the error text and error view by field id and stores the returned watcher. The watcher
     * for that field is then always the latest one.
     */
    private void setErrorForEditable(TextInputEditText textInputEditText) {
        int id = textInputEditText.getId();
        if (id == R.id.topupConfirmNumberValue) {
            this.confirmErrorWatcher = BaseFragment.setErrorForEditable(textInputEditText, getString(R.string.scratch_confirm_error), this.confirmEditError, this.confirmErrorWatcher);
        } else if (id == R.id.topupNumberValue) {
            this.numberErrorWatcher = BaseFragment.setErrorForEditable(textInputEditText, getString(R.string.scratch_number_error), this.numberEditError, this.numberErrorWatcher);
        } else if (id != R.id.topupPinValue) {
            BaseFragment.setErrorForEditable(textInputEditText, null, null);
        } else {
            this.pinErrorWatcher = BaseFragment.setErrorForEditable(textInputEditText, getString(R.string.scratch_pin_error), this.pinEditError, this.pinErrorWatcher);
        }
    }

    /**
     * Proceed closes the popup and starts the permission flow; cancel only closes it.
     */
    private void showPopupPermission() {
        mDialog.showAlertDialogOption("Avviso", getString(R.string.title_check_permission_contact), 2, getContext().getString(R.string.btn_prosegui), getContext().getString(R.string.btn_annulla), new View.OnClickListener() {

            public void onClick(View view) {
                RechargeScratchFragment.this.mDialog.dismiss();
                RechargeScratchFragment.this.requestPermission1();
            }
        }, new View.OnClickListener() {

            public void onClick(View view) {
                RechargeScratchFragment.this.mDialog.dismiss();
            }
        });
    }

    /**
     * Removes the click listener while the form is incomplete, so the fragment's onClick never
     * sees the execute button in that state.
     */
    private void updateButtonState() {
        boolean isFormValid = isFormValid();
        this.executeBtn.setEnabled(isFormValid);
        this.executeBtn.setOnClickListener(isFormValid ? this : null);
    }

    @Override
    protected void bindViewModel() {
        // Needs mViewModelFactory to be injected already; a null factory would fail here.
        this.mViewModel = ViewModelProviders.of(this, this.mViewModelFactory).get(RechargeTopupScratchViewModel.class);
    }

    @Override
    public void handlerFragment(Bundle bundle) {
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The settings return is only checked on a non-OK result, and it only re-checks the
        // permission.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_CONTACT_REQUEST) {
                Contact contact = NewRechargeUtils.getContact(getActivity(), intent.getData(), "vnd.android.cursor.dir/phone_v2");
                // Writes the same number into both fields so the equality check in onClick passes;
                // a contact without a number changes nothing.
                if (!(contact == null || contact.getMsisdn() == null)) {
                    this.numberEdit.setText(contact.getMsisdn());
                    this.confirmEdit.setText(contact.getMsisdn());
                }
            }
        } else if (requestCode == PERMISSION_CONTACTS_SETTINGS) {
            checkContactsPermissionFromSettings();
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            // Clicks on the address-book icon work whether or not the form is valid.
            if (id == R.id.addressbookImg) {
                checkContactsPermission();
            } else if (id == R.id.executeBtn && NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                // Every check runs so all wrong fields are marked at once. formValid only becomes true
                // when the PIN has exactly 16 characters and both number checks passed.
                boolean formValid = false;
                boolean numbersValid = true;
                String obj = this.numberEdit.getText().toString();
                if (!Utils.checkMsisdnFormat(obj)) {
                    setErrorForEditable(this.numberEdit);
                    numbersValid = false;
                }
                // Uses exact string equality, so "3331234567" and "333 1234567" do not match.
                if (!this.confirmEdit.getText().toString().equals(obj)) {
                    setErrorForEditable(this.confirmEdit);
                    numbersValid = false;
                }
                if (this.pinEdit.getText().toString().length() != 16) {
                    setErrorForEditable(this.pinEdit);
                } else {
                    formValid = numbersValid;
                }
                if (formValid) {
                    performScratchTopup();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Every view reference is set here; onViewCreated and the other methods rely on these
        // lookups having run.
        View inflate = layoutInflater.inflate(R.layout.recharge_scratch_fragment, viewGroup, false);
        this.numberEdit = (TextInputEditText) inflate.findViewById(R.id.topupNumberValue);
        this.numberEditError = (TextView) inflate.findViewById(R.id.topupNumberValueError);
        this.confirmEdit = (TextInputEditText) inflate.findViewById(R.id.topupConfirmNumberValue);
        this.confirmEditError = (TextView) inflate.findViewById(R.id.topupConfirmNumberValueError);
        this.pinEdit = (TextInputEditText) inflate.findViewById(R.id.topupPinValue);
        this.pinEditError = (TextView) inflate.findViewById(R.id.topupPinValueError);
        this.executeBtn = (Button) inflate.findViewById(R.id.executeBtn);
        this.addressBookSearchImg = (ImageView) inflate.findViewById(R.id.addressbookImg);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEnableService() {
    }

    @Override
    public void onNeverAskAgain() {
        startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getActivity().getPackageName(), null)), PERMISSION_CONTACTS_SETTINGS);
    }

    @Override
    public void onRequestPermission() {
        // Asks for the essential permissions list rather than only READ_CONTACTS, but uses the
        // same request code 2, so the result still reaches onResponseRequestPermission.
        requestPermissions(PermissionsWrapper.getEssentialPermissions(getActivity()), 2);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Results for any other request code are only passed to the superclass.
        if (i == 2) {
            PermissionUtilManager.getInstance().setPermissionsResponse(getActivity(), strArr);
            onResponseRequestPermission(iArr);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fields are cleared before the watchers are added, so these setText calls do not trigger
        // them; the explicit updateButtonState then starts the button disabled.
        this.numberEdit.setText("");
        this.confirmEdit.setText("");
        this.pinEdit.setText("");
        this.addressBookSearchImg.setOnClickListener(this);
        registerWatcherForButton(this.numberEdit);
        registerWatcherForButton(this.confirmEdit);
        registerWatcherForButton(this.pinEdit);
        updateButtonState();
    }

    /**
     * Any failure, such as calling this before onCreateView while numberEdit is still null, is
     * only logged.
     */
    public void refocus() {
        try {
            this.numberEdit.requestFocus();
        } catch (Throwable th) {
            Log.e(this.TAG, "refocus: ", th);
        }
    }

    /**
     * Removes each error watcher before clearing its text so the clearing does not set the error
     * again, then clears the error views and recomputes the button. Any exception, such as one
     * raised before the views exist, is logged and the remaining steps are skipped.
     */
    public void resetUI() {
        try {
            this.numberEdit.removeTextChangedListener(this.numberErrorWatcher);
            BaseFragment.setError(this.numberEdit, null, this.numberEditError);
            this.numberEdit.setText("");
            this.confirmEdit.removeTextChangedListener(this.confirmErrorWatcher);
            BaseFragment.setError(this.confirmEdit, null, this.confirmEditError);
            this.confirmEdit.setText("");
            this.pinEdit.removeTextChangedListener(this.pinErrorWatcher);
            BaseFragment.setError(this.pinEdit, null, this.pinEditError);
            this.pinEdit.setText("");
            this.addressBookSearchImg.setOnClickListener(this);
            updateButtonState();
        } catch (Throwable th) {
            Log.e(this.TAG, "resetUI: ", th);
        }
    }

    @Override
    public int getNameMenuResId() {
        return R.string.label_tab_charging_credit;
    }

    @Override
    public int getSectionId() {
        return 2;
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z && this.mViewModel != null) {
            // Tracked each time the tab becomes visible once the view model is bound, not once per
            // fragment.
            this.mViewModel.track(AnalyticsEvent.AnalyticsEventType.MDP_SCRATCH);
        }
    }

    @Override
    public void startAction() {
    }
}
