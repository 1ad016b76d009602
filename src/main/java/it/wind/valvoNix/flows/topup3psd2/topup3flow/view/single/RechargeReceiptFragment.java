/*
 * Drives a receipt-data form where the user registers either a physical person (name, surname, tax
 * code) or a juridical one (company name plus either a business tax code or a VAT number), then
 * activates, edits or deactivates the receipt service through the view model. onCreateView binds
 * the views and attaches one TextWatcher per input, and onViewCreated then wires the click
 * listeners, seeds the form from the stored login data and calls updateUI. Four state fields
 * (mode, identification, editMode, editModeEnabled) decide which containers show and whether
 * inputs are locked. Six validity flags, recomputed on each keystroke or by watch(), decide
 * whether the submit buttons are enabled. Server replies arrive through LiveData observed by this
 * fragment, and on success they also rewrite the receipt data cached in DataManager's login
 * object.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.z.i0;

import com.google.android.material.textfield.TextInputEditText;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.RechargeReceiptViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.dalvara.windmanager.service.h.b_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Each layout change goes through the setters followed by updateUI, and each text change goes
 * through a watcher followed by updateButtons; the two paths meet only in the shared validity
 * flags.
 */
public class RechargeReceiptFragment extends BaseFragment {

    /**
     * Filled by injectDependencies and read by bindViewModel to build mViewModel, so injection has
     * to happen before binding.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    private RechargeReceiptViewModel mViewModel;
    //EditTexts
    private TextInputEditText name_edit;
    private TextInputEditText surname_edit;
    private TextInputEditText rs_edit;
    private TextInputEditText vat_edit;
    private TextInputEditText cf_edit;
    private TextInputEditText business_cf_edit;
    //Containers
    private View name_container;
    private View surname_container;
    private View rs_container;
    private View vat_container;
    private View checks_container;
    private View cf_container;
    private View business_cf_container;
    //Button
    private Button button_enable;
    private Button button_disable;
    private Button button_edit;
    //Checks container
    private LinearLayout vat_check_container;
    private LinearLayout cf_check_container;
    //Checks
    private ImageView vat_check;
    private ImageView cf_check;
    //Checks text
    private TextView cf_text;
    private TextView vat_text;
    //Buttons mode
    private Button physical_active;
    private Button physical_not_active;
    private Button giurydical_active;
    private Button giurydical_not_active;
    //Mode enum
    private Mode mode;
    /**
     * True when stored receipt data exists: the edit and disable buttons show instead of the
     * enable button.
     */
    private boolean editMode;
    /**
     * Only matters while editMode is true; inputs and mode toggles accept changes when !editMode
     * || editModeEnabled, so a new user is never locked and an existing one is locked until the
     * edit button is pressed.
     */
    private boolean editModeEnabled;
    /**
     * Chooses the identifier of a juridical subject only; in physical mode cf_edit is always used
     * whatever this holds.
     */
    private Identification identification;
    //Validity
    private ImageView name_validity;
    private ImageView surname_validity;
    private ImageView rs_validity;
    private ImageView vat_validity;
    private ImageView cf_validity;
    private ImageView business_cf_validity;

    //Edit and deactivate receipt fields
    private LiveData<l<b_2>> editReceiptLiveData;
    private LiveData<l<b_2>> deactivateReceiptLiveData;

    //TextWatchers
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateNameWatch(charSequence.toString());
            updateButtons();
            // The icon is driven only from here; setStartedVisibility hides all icons on each
            // updateUI and watch() does not restore them, so after a mode switch the icons stay
            // hidden until that field is typed in again.
            name_validity.setVisibility(nameValid ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher surnameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateSurnameWatch(charSequence.toString());
            updateButtons();
            surname_validity.setVisibility(surnameValid ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher rsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateRSWatch(charSequence.toString());
            updateButtons();
            rs_validity.setVisibility(rsValid ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher vatWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateVatWatch(charSequence.toString());
            updateButtons();
            vat_validity.setVisibility(vatValid ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher cfWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateCFWatch(charSequence.toString());
            updateButtons();
            cf_validity.setVisibility(cfValid ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher businessCfWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateBusinessCFWatch(charSequence.toString());
            updateButtons();
            business_cf_validity.setVisibility(businessCfValid ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    //State fields
    private boolean nameValid;
    private boolean surnameValid;
    private boolean rsValid;
    private boolean vatValid;
    private boolean cfValid;
    private boolean businessCfValid;

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so the view model survives configuration changes for as long as
        // the fragment does.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeReceiptViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void startAction() {

    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public int getSectionId() {
        return 2;
    }

    @Override
    public int getNameMenuResId() {
        return R.string.label_receipt_service_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setViews must run here, before onViewCreated, because every listener and the seeding
        // code there use the fields it assigns.
        View view = inflater.inflate(R.layout.recharge_receipt_fragment, container, false);
        setViews(view);

        // Set uppercase filter for CF editText
        try {
            // The AllCaps filter is appended to a copy of the existing filters instead of
            // replacing them, so filters set in the layout, such as a length limit, keep working.
            // With one existing filter the new array has length 2 and AllCaps sits at index 1.
            InputFilter[] f = cf_edit.getFilters();
            InputFilter[] newFilters = new InputFilter[f.length + 1];
            System.arraycopy(f, 0, newFilters, 0, f.length);
            newFilters[f.length] = new InputFilter.AllCaps();
            cf_edit.setFilters(newFilters);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Set uppercase filter for business CF editText
        try {
            // Same appending as for cf_edit; the tax-code pattern accepts either case, so the
            // filter only makes the shown and sent text uppercase.
            InputFilter[] f = business_cf_edit.getFilters();
            InputFilter[] newFilters = new InputFilter[f.length + 1];
            System.arraycopy(f, 0, newFilters, 0, f.length);
            newFilters[f.length] = new InputFilter.AllCaps();
            business_cf_edit.setFilters(newFilters);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again when the user comes back from another
        // screen or dialog.
        mViewModel.setCurrentHeader(
                new DalvaRaHeader.Builder()
                        .setShowTitleVisible(getString(R.string.recharge_receipt_fragment_title))
                        .build()
        );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the inactive toggle of each pair has a listener: a click is ignored while the form
        // is locked or when that mode is already selected, and otherwise it switches mode and
        // rebuilds the UI.
        physical_not_active.setOnClickListener(view1 -> {
            if (editMode && !editModeEnabled)
                return;
            if (mode == Mode.PHYSICAL)
                return;
            setMode(Mode.PHYSICAL);
            updateUI();
        });

        giurydical_not_active.setOnClickListener(view1 -> {
            if (editMode && !editModeEnabled)
                return;
            if (mode == Mode.GIURYDICAL)
                return;
            setMode(Mode.GIURYDICAL);
            updateUI();
        });

        // Same guard as the mode toggles, applied to the choice between VAT number and business
        // tax code.
        vat_check_container.setOnClickListener(view1 -> {
            if (editMode && !editModeEnabled)
                return;
            if (identification == Identification.VAT)
                return;
            setIdentification(Identification.VAT);
            updateUI();
        });

        cf_check_container.setOnClickListener(view1 -> {
            if (editMode && !editModeEnabled)
                return;
            if (identification == Identification.CF)
                return;
            setIdentification(Identification.CF);
            updateUI();
        });

        //Enable or edit button
        button_enable.setOnClickListener(view1 -> {
            // Drops the observer of the previous request before issuing a new one.
            if (editReceiptLiveData != null) {
                editReceiptLiveData.removeObservers(this);
            }
            // The first argument is "0" for physical and "1" for juridical, and fields that do not
            // belong to the current mode are sent as null. For a juridical subject with VAT the
            // call is ("1", null, null, null, rs, null, vat); the business tax code and the VAT
            // number are never sent together.
            editReceiptLiveData = mViewModel.editReceipt(
                    mode == Mode.PHYSICAL ? "0" : "1",
                    mode == Mode.PHYSICAL ? name_edit.getText().toString() : null,
                    mode == Mode.PHYSICAL ? surname_edit.getText().toString() : null,
                    mode == Mode.PHYSICAL ? cf_edit.getText().toString() : null,
                    mode == Mode.GIURYDICAL ? rs_edit.getText().toString() : null,
                    mode == Mode.GIURYDICAL && identification == Identification.CF ? business_cf_edit.getText().toString() : null,
                    mode == Mode.GIURYDICAL && identification == Identification.VAT ? vat_edit.getText().toString() : null
            );
            if (editReceiptLiveData != null) {
                editReceiptLiveData.removeObservers(this);
            }
            if (editReceiptLiveData != null) {
                // A value that is an n has its b() cast to b_2 and passed to onEditReciptResponse;
                // an m goes to postError; any other value is ignored.
                editReceiptLiveData.observe(this, lWind -> {
                    if (lWind instanceof n) {
                        onEditReciptResponse((b_2) lWind.b());
                    } else if (lWind instanceof m) {
                        mViewModel.postError(getContext(), lWind);
                    }
                });
            }
        });

        // Two-stage button: the first press unlocks the form and relabels the button as save, and
        // the second press sends the same editReceipt request as the enable button.
        button_edit.setOnClickListener(view1 -> {
            if (!editModeEnabled) {
                button_edit.setText(getString(R.string.btn_edit_save_data));
                setEditModeEnabled(true);
                updateUI();
            } else {
                if (editReceiptLiveData != null) {
                    editReceiptLiveData.removeObservers(this);
                }
                editReceiptLiveData = mViewModel.editReceipt(
                        mode == Mode.PHYSICAL ? "0" : "1",
                        mode == Mode.PHYSICAL ? name_edit.getText().toString() : null,
                        mode == Mode.PHYSICAL ? surname_edit.getText().toString() : null,
                        mode == Mode.PHYSICAL ? cf_edit.getText().toString() : null,
                        mode == Mode.GIURYDICAL ? rs_edit.getText().toString() : null,
                        mode == Mode.GIURYDICAL && identification == Identification.CF ? business_cf_edit.getText().toString() : null,
                        mode == Mode.GIURYDICAL && identification == Identification.VAT ? vat_edit.getText().toString() : null
                );
                if (editReceiptLiveData != null) {
                    editReceiptLiveData.removeObservers(this);
                }
                if (editReceiptLiveData != null) {
                    editReceiptLiveData.observe(this, lWind -> {
                        if (lWind instanceof n) {
                            onEditReciptResponse((b_2) lWind.b());
                        } else if (lWind instanceof m) {
                            mViewModel.postError(getContext(), lWind);
                        }
                    });
                }
            }
        });

        button_disable.setOnClickListener(view1 -> {
            // The request is made only from the positive callback, after the dialog is dismissed;
            // cancelling leaves the service untouched.
            mDialog.showAlertDialogOption(getString(R.string.description_alert_disable_receipt), getString(R.string.affermative_btn_alert_disable_receipt), getString(R.string.negative_btn_alert_disable_receipt),  view2 -> {
                mDialog.dismiss();
                if (deactivateReceiptLiveData != null) {
                    deactivateReceiptLiveData.removeObservers(this);
                }
                // Unlike the edit path, the returned LiveData is observed without a null check.
                deactivateReceiptLiveData = mViewModel.deactivateReceipt();
                deactivateReceiptLiveData.observe(this, lWind -> {
                    if (lWind instanceof n) {
                        onDeactivateResponse((b_2) lWind.b());
                    } else if (lWind instanceof m) {
                        mViewModel.postError(getContext(), lWind);
                    }
                });
            });
        });

        // Each step of the chain is checked for null before the receipt fields are read; if any is
        // null the form opens empty in physical mode with the tax code selected.
        if (DataManager.getInstance().getLogin() != null
                && DataManager.getInstance().getLogin().e() != null
                && DataManager.getInstance().getLogin().e().m() != null) {
            String name = DataManager.getInstance().getLogin().e().m().j();
            String surname = DataManager.getInstance().getLogin().e().m().l();
            String cf = DataManager.getInstance().getLogin().e().m().k();
            String rs = DataManager.getInstance().getLogin().e().m().i();
            String businessCf = DataManager.getInstance().getLogin().e().m().h();
            String vat = DataManager.getInstance().getLogin().e().m().m();
            // Physical data wins when name, surname and tax code are all non-empty. Otherwise the
            // subject is juridical when either company name and business tax code are both
            // non-empty or the VAT number alone is, and the business tax code is preferred over
            // the VAT number when present. For example an empty name with rs "X Srl" and only a
            // VAT number opens juridical mode on VAT.
            if (name != null && name.length() > 0
                    && surname != null && surname.length() > 0
                    && cf != null && cf.length() > 0 ) {
                // Mode and identification are set before setText, because setText fires the
                // watchers and their updateButtons call reads both fields.
                setEditMode(true);
                setEditModeEnabled(false);
                setMode(Mode.PHYSICAL);
                setIdentification(Identification.CF);
                name_edit.setText(name);
                surname_edit.setText(surname);
                cf_edit.setText(cf);
            } else if ((rs != null && rs.length() > 0
                    && businessCf != null && businessCf.length() > 0)
                    || (vat != null && vat.length() > 0)) {
                setEditMode(true);
                setEditModeEnabled(false);
                setMode(Mode.GIURYDICAL);
                rs_edit.setText(rs);
                if (businessCf != null && businessCf.length() > 0) {
                    setIdentification(Identification.CF);
                    business_cf_edit.setText(businessCf);
                } else {
                    setIdentification(Identification.VAT);
                    vat_edit.setText(vat);
                }
            } else {
                setEditMode(false);
                setEditModeEnabled(false);
                setMode(Mode.PHYSICAL);
                setIdentification(Identification.CF);
            }
        } else {
            setEditMode(false);
            setEditModeEnabled(false);
            setMode(Mode.PHYSICAL);
            setIdentification(Identification.CF);
        }

        // Applies the seeded state in one pass; the validity icons end up hidden here even when
        // the seeded text is valid.
        updateUI();
    }

    /**
     * Compares against the RespondeCode.general_00 code; on a match the cached receipt data is
     * replaced with an i0 holding only the mode name, and the screen is left with a back press.
     */
    private void onDeactivateResponse(b_2 recharge) {
        String code = recharge.b();
        if (code.equals(RespondeCode.general_00.getCode())) {
            try {
                DataManager.getInstance().getLogin().e().a(
                        new i0(
                                mode.name(), null, null, null,
                                null, null, null
                        )
                );
                getActivity().onBackPressed();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            final String finalCode = code;
            // The dialog is keyed by a stream id built from the code, e.g. code "05" gives
            // "DeactivateReceiptService_05_MY3". Only code "01" also navigates, to the TOP_UP3
            // route with a true parameter, once the dialog is dismissed.
            String streamId = "DeactivateReceiptService_" + code + "_MY3";
            mDialog.showErrorDialog(streamId, code, mDialog, mContext, getActivity(), view -> {
                mDialog.dismiss();
                if (finalCode != null && finalCode.equals("01")) {
                    mViewModel.goToWithParam(
                            RootCoordinator.Route.TOP_UP3,
                            new NavigationFlowParam<>(
                                    true
                            )
                    );
                }
            });
        }
    }

    private void onEditReciptResponse(b_2 recharge) {
        String code = recharge.b();
        // Two codes count as success: "0001" shows the activation message and the general_00 code
        // shows the modification message.
        if (code.equals(RespondeCode.general_00.getCode())
                || code.equals("0001")) {
            mDialog.showAlert(code.equals("0001") ? "Il servizio ricevuta è stato attivato con successo" : "Il servizio ricevuta è stato modificato con successo",
                    getContext().getResources().getString(R.string.btn_ok),
                    getContext().getResources().getString(R.string.title_alert_success),
                    getContext().getResources().getIdentifier("icon_confirm", "drawable", getContext().getPackageName()),
                    view -> {
                mDialog.dismiss();
                // The form is locked again and the button label restored before the cache is
                // written, so a later edit starts from the locked state.
                setEditMode(true);
                button_edit.setText(getString(R.string.btn_edit_data));
                setEditModeEnabled(false);
                updateUI();
                // The argument order here is mode name, name, surname, tax code, business tax
                // code, VAT, company name, which differs from editReceipt where the company name
                // comes before the business tax code; fields outside the mode are "" instead of
                // null.
                i0 request = new i0(
                        mode.name(), mode == Mode.PHYSICAL ? name_edit.getText().toString() : "",
                        mode == Mode.PHYSICAL ? surname_edit.getText().toString() : "",
                        mode == Mode.PHYSICAL ? cf_edit.getText().toString() : "",
                        mode == Mode.GIURYDICAL && identification == Identification.CF ? business_cf_edit.getText().toString() : "",
                        mode == Mode.GIURYDICAL && identification == Identification.VAT ? vat_edit.getText().toString() : "",
                        mode == Mode.GIURYDICAL ? rs_edit.getText().toString() : ""
                );
                DataManager.getInstance().getLogin().e().a(request);
            });
        } else {
            final String finalCode = code;
            // Same error handling as deactivation, with the stream id prefixed
            // "EditUserReceiptData_", and the same navigation for code "01".
            String streamId = "EditUserReceiptData_" + code + "_MY3";
            mDialog.showErrorDialog(streamId, code, mDialog, mContext, getActivity(), view -> {
                mDialog.dismiss();
                if (finalCode != null && finalCode.equals("01")) {
                    mViewModel.goToWithParam(
                            RootCoordinator.Route.TOP_UP3,
                            new NavigationFlowParam<>(
                                    true
                            )
                    );
                }
            });
        }
    }

    /**
     * Order matters: visibility and lock state first, then the identification icons, then watch()
     * to recompute every flag from the current text (switching mode fires no watcher), and only
     * then updateButtons, which reads those flags.
     */
    private void updateUI() {
        setStartedVisibility();
        if (identification == Identification.VAT) {
            vat_check.setImageResource(R.drawable.ic_on);
            cf_check.setImageResource(R.drawable.ic_off);
            vat_check.setAlpha(1f);
            cf_check.setAlpha(0.6f);
            cf_text.setTextColor(getResources().getColor(R.color.greydark));
            vat_text.setTextColor(getResources().getColor(R.color.black));
        } else {
            cf_check.setImageResource(R.drawable.ic_on);
            vat_check.setImageResource(R.drawable.ic_off);
            cf_check.setAlpha(1f);
            vat_check.setAlpha(0.6f);
            vat_text.setTextColor(getResources().getColor(R.color.greydark));
            cf_text.setTextColor(getResources().getColor(R.color.black));
        }
        watch();
        updateButtons();
    }

    /**
     * Each toggle pair shows exactly one button for the current mode. The tax-code container is
     * physical-only, while the business tax-code and VAT containers need juridical mode plus the
     * matching identification. When editMode is true and editModeEnabled false, inputs and toggles
     * are disabled and faded to alpha 0.5; in every other case they are enabled at full alpha.
     */
    private void setStartedVisibility() {
        physical_not_active.setVisibility(mode == Mode.PHYSICAL ? View.GONE : View.VISIBLE);
        physical_active.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
        giurydical_not_active.setVisibility(mode == Mode.GIURYDICAL ? View.GONE : View.VISIBLE);
        giurydical_active.setVisibility(mode == Mode.GIURYDICAL ? View.VISIBLE : View.GONE);
        name_container.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
        surname_container.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
        rs_container.setVisibility(mode == Mode.GIURYDICAL ? View.VISIBLE : View.GONE);
        checks_container.setVisibility(mode == Mode.GIURYDICAL ? View.VISIBLE : View.GONE);
        vat_container.setVisibility(mode == Mode.GIURYDICAL && identification == Identification.VAT ? View.VISIBLE : View.GONE);
        cf_container.setVisibility(mode == Mode.PHYSICAL ? View.VISIBLE : View.GONE);
        business_cf_container.setVisibility(mode == Mode.GIURYDICAL && identification == Identification.CF ? View.VISIBLE : View.GONE);
        name_validity.setVisibility(View.GONE);
        surname_validity.setVisibility(View.GONE);
        cf_validity.setVisibility(View.GONE);
        business_cf_validity.setVisibility(View.GONE);
        rs_validity.setVisibility(View.GONE);
        vat_validity.setVisibility(View.GONE);

        button_enable.setVisibility(editMode ? View.GONE : View.VISIBLE);
        button_disable.setVisibility(editMode ? View.VISIBLE : View.GONE);
        button_edit.setVisibility(editMode ? View.VISIBLE : View.GONE);

        name_edit.setFocusable(!editMode || editModeEnabled);
        name_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
        name_edit.setEnabled(!editMode || editModeEnabled);

        surname_edit.setFocusable(!editMode || editModeEnabled);
        surname_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
        surname_edit.setEnabled(!editMode || editModeEnabled);

        cf_edit.setFocusable(!editMode || editModeEnabled);
        cf_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
        cf_edit.setEnabled(!editMode || editModeEnabled);

        business_cf_edit.setFocusable(!editMode || editModeEnabled);
        business_cf_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
        business_cf_edit.setEnabled(!editMode || editModeEnabled);

        rs_edit.setFocusable(!editMode || editModeEnabled);
        rs_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
        rs_edit.setEnabled(!editMode || editModeEnabled);

        vat_edit.setFocusable(!editMode || editModeEnabled);
        vat_edit.setFocusableInTouchMode(!editMode || editModeEnabled);
        vat_edit.setEnabled(!editMode || editModeEnabled);

        checks_container.setAlpha(editMode && !editModeEnabled ? 0.5f : 1f);
        physical_not_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1f);
        physical_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1f);
        giurydical_not_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1f);
        giurydical_active.setAlpha(editMode && !editModeEnabled ? 0.5f : 1f);

        physical_not_active.setEnabled(!editMode || editModeEnabled);
        physical_active.setEnabled(!editMode || editModeEnabled);
        giurydical_not_active.setEnabled(!editMode || editModeEnabled);
        giurydical_active.setEnabled(!editMode || editModeEnabled);
    }

    private void setViews(View view) {
        // Watchers are attached while binding, so any later setText, including the seeding in
        // onViewCreated, runs validation at once.
        physical_not_active = view.findViewById(R.id.physical_not_active);
        physical_active = view.findViewById(R.id.physical_active);
        giurydical_not_active = view.findViewById(R.id.giurydical_not_active);
        giurydical_active = view.findViewById(R.id.giurydical_active);
        name_container = view.findViewById(R.id.name_container);
        name_edit = view.findViewById(R.id.name_edit);
        name_edit.addTextChangedListener(nameWatcher);
        name_validity = view.findViewById(R.id.name_validity);
        surname_container = view.findViewById(R.id.surname_container);
        surname_edit = view.findViewById(R.id.surname_edit);
        surname_edit.addTextChangedListener(surnameWatcher);
        surname_validity = view.findViewById(R.id.surname_validity);
        cf_container = view.findViewById(R.id.cf_container);
        cf_edit = view.findViewById(R.id.cf_edit);
        cf_edit.addTextChangedListener(cfWatcher);
        cf_validity = view.findViewById(R.id.cf_validity);
        business_cf_container = view.findViewById(R.id.business_cf_container);
        business_cf_edit = view.findViewById(R.id.business_cf_edit);
        business_cf_edit.addTextChangedListener(businessCfWatcher);
        business_cf_validity = view.findViewById(R.id.business_cf_validity);
        rs_container = view.findViewById(R.id.rs_container);
        rs_edit = view.findViewById(R.id.rs_edit);
        rs_edit.addTextChangedListener(rsWatcher);
        rs_validity = view.findViewById(R.id.rs_validity);
        vat_container = view.findViewById(R.id.vat_container);
        vat_edit = view.findViewById(R.id.vat_edit);
        vat_edit.addTextChangedListener(vatWatcher);
        vat_validity = view.findViewById(R.id.vat_validity);
        checks_container = view.findViewById(R.id.checks_container);
        vat_check_container = view.findViewById(R.id.vat_check_container);
        vat_check = view.findViewById(R.id.vat_check);
        cf_check_container = view.findViewById(R.id.cf_check_container);
        cf_check = view.findViewById(R.id.cf_check);
        button_enable = view.findViewById(R.id.button_enable);
        button_disable = view.findViewById(R.id.button_disable);
        button_edit = view.findViewById(R.id.button_edit);
        cf_text = view.findViewById(R.id.cf_check_text);
        vat_text = view.findViewById(R.id.vat_check_text);
    }

    // Valid when at least two characters and no digits; null leaves the state unchanged
    private void updateNameWatch(String value) {
        if (value == null) {
            return;
        }
        boolean errorFound = false;
        // The loop does not stop at the first digit, but the result is the same: "Al" is valid,
        // while "A1" and "A" are not.
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) >= '0' && value.charAt(i) <= '9') {
                errorFound = true;
            }
        }
        this.nameValid = !errorFound && value.length() > 1;
    }

    // Valid when at least two characters and no digits; null leaves the state unchanged
    private void updateSurnameWatch(String value) {
        if (value == null) {
            return;
        }
        boolean errorFound = false;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) >= '0' && value.charAt(i) <= '9') {
                errorFound = true;
            }
        }
        this.surnameValid = !errorFound && value.length() > 1;
    }

    // VAT number: exactly 11 digits
    private void updateVatWatch(String value) {
        // Null or any length other than 11 fails before the digit scan. "12345678901" passes;
        // "1234567890a" has the right length but stops at the letter.
        boolean errorFound = value == null || value.length() != 11;
        if (!errorFound) {
            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) < '0' || value.charAt(i) > '9') {
                    errorFound = true;
                    break;
                }
            }
        }
        this.vatValid = !errorFound;
    }

    /**
     * Any content of at least two characters passes: "AB" is valid, "A" and the empty string are
     * not.
     */
    private void updateRSWatch(String value) {
        this.rsValid = value != null && value.length() > 1;
    }

    // Tax code: 16 characters in the letters/digits layout of the pattern
    private void updateCFWatch(String text) {
        // find() accepts a match anywhere in the text, but the pattern itself spans 16 characters
        // (6 letters, 2 digits, letter, 2 digits, letter, 3 digits, letter), so the length check
        // makes the whole text match. "ABCDEF12G34H567I" passes; the same text with a trailing
        // character fails. The pattern is compiled again on every keystroke.
        Pattern pattern = Pattern.compile("[a-zA-Z]{6}\\d\\d[a-zA-Z]\\d\\d[a-zA-Z]\\d\\d\\d[a-zA-Z]");
        String input = text != null ? text : "";

        Matcher matcher = pattern.matcher(input);
        boolean found = matcher.find();
        cfValid = found && text != null && text.length() == 16;
    }

    private void updateBusinessCFWatch(String text) {
        // Same rule as the personal tax code, written to the business flag instead.
        Pattern pattern = Pattern.compile("[a-zA-Z]{6}\\d\\d[a-zA-Z]\\d\\d[a-zA-Z]\\d\\d\\d[a-zA-Z]");
        String input = text != null ? text : "";

        Matcher matcher = pattern.matcher(input);
        boolean found = matcher.find();
        businessCfValid = found && text != null && text.length() == 16;
    }

    /**
     * Both submit buttons always share one enabled state, since only one of them is visible at a
     * time. In juridical mode with identification still null neither button is changed.
     */
    private void updateButtons() {
        if (mode == Mode.PHYSICAL) {
            button_enable.setEnabled(nameValid && surnameValid && cfValid);
            button_edit.setEnabled(nameValid && surnameValid && cfValid);
        } else {
            if (identification == Identification.VAT) {
                button_enable.setEnabled(rsValid && vatValid);
                button_edit.setEnabled(rsValid && vatValid);
            } else if (identification == Identification.CF) {
                button_enable.setEnabled(rsValid && businessCfValid);
                button_edit.setEnabled(rsValid && businessCfValid);
            }
        }
    }

    /**
     * Recomputes all six flags, including those of hidden fields, without touching the check
     * icons.
     */
    private void watch() {
        updateNameWatch(name_edit.getText().toString());
        updateSurnameWatch(surname_edit.getText().toString());
        updateRSWatch(rs_edit.getText().toString());
        updateVatWatch(vat_edit.getText().toString());
        updateCFWatch(cf_edit.getText().toString());
        updateBusinessCFWatch(business_cf_edit.getText().toString());
    }

    /**
     * The setters only assign; a caller must call updateUI afterwards for the screen and the
     * buttons to reflect the change.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setEditModeEnabled(boolean editModeEnabled) {
        this.editModeEnabled = editModeEnabled;
    }

    /**
     * Picks which containers show and whether editReceipt receives "0" or "1"; its name() is also
     * stored as the first value of the cached i0.
     */
    public enum Mode {
        PHYSICAL,
        GIURYDICAL
    }

    /**
     * Applies to juridical subjects only and selects which identifier container shows and which
     * value is sent.
     */
    public enum Identification {
        VAT,
        CF
    }
}
