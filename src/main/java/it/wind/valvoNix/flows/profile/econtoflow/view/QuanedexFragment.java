package it.wind.valvoNix.flows.profile.econtoflow.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.model2.Line;
import app.model5.BillingSummary;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.QuanedexViewModel;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

import javax.inject.Inject;

/**
 * Profile screen for the e-conto and traffic-detail switches. Switch state follows results from
 * the view model's LiveData, not the tap: each tap is reverted at once and flipped again only when
 * the matching status observer gets a Success.
 */
public class QuanedexFragment extends WindFragment {

    private QuanedexViewModel mViewModel;

    @Inject
    public QuanedexViewModelFactory mViewModelFactory;

    private Button mConfirmButton;

    private EditText mConfirmEditText;

    private ImageView mHelpImageView;

    private TextView mDescription;

    private EditText mEditText;

    private TextView mLabel;

    private SwitchCompat mSwitchCompatQuanedex;

    private SwitchCompat mSwitchCompatTraffic;

    private Group mQuanedexEditGroup;

    private Group mTrafficDetailGroup;

    private TextView mQuanedexStatusTextView;

    private String quaneDexEmail;

    private TextWatcher mTextWatcher;

    private TextWatcher mConfirmTextWatcher;

    private View.OnClickListener mTrafficCheckedListener;

    private View.OnClickListener mTrafficDetailCheckedListener;

    /**
     * Binds widgets from fragment_profile_eaccount. It must run before setupViews and the
     * observers, which use these fields.
     */
    private void findViews(@NonNull View view) {
        mQuanedexEditGroup = (Group) view.findViewById(R.id.profile_edit_group);
        mTrafficDetailGroup = (Group) view.findViewById(R.id.traffic_detail_group);
        mLabel = (TextView) view.findViewById(R.id.profile_e_account_subtitle_text_view);
        mEditText = (EditText) view.findViewById(R.id.profile_e_account_email_edit_text);
        mConfirmButton = (Button) view.findViewById(R.id.profile_e_account_confirm_button);
        mSwitchCompatQuanedex = (SwitchCompat) view.findViewById(
                R.id.profile_e_account_switch_compat);
        mHelpImageView = (ImageView) view.findViewById(
                R.id.profile_e_account_ic_info_image_view);
        mDescription = (TextView) view.findViewById(
                R.id.profile_e_account_description_text_view);
        mConfirmEditText = (EditText) view.findViewById(
                R.id.profile_e_account_email_confirmation_edit_text);
        mSwitchCompatTraffic = (SwitchCompat) view.findViewById(
                R.id.profile_e_account_traffic_detail_switch_compat);
        mQuanedexStatusTextView = (TextView) view.findViewById(
                R.id.profile_warning_section_text_view);
    }

    private void onHelpClicked(View view) {
        this.mViewModel.helpInfo();
    }

    /**
     * isSme() true hides the traffic-detail group, otherwise it shows. A
     * null line is ignored, so the group keeps its last visibility.
     */
    private void onCurrentLineChanged(Line line) {
        if (line != null) {
            this.mTrafficDetailGroup.setVisibility(line.isSme() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A Success carries the summary handed to initSwitch. A Failure goes to the view model for error
     * display. Any other Resource2 does nothing.
     */
    private void onBillingSummaryChanged(Resource2 result) {
        if (result instanceof Success) {
            initSwitch((BillingSummary) result.getData());
        } else if ((result instanceof Failure)) {
            this.mViewModel.postError(getContext(), result);
        }
    }

    /**
     * Only a Success with a null getError() counts as done: the switch is flipped to undo the revert made on
     * tap. A Success with a non-null getError() changes nothing and does not clean the status. For a Failure, the
     * error is posted only when getError() is non-null, but the status is always cleaned.
     */
    private void onTrafficDetailStatusChanged(Resource2 result) {
        if (result instanceof Success) {
            if (result.getError() == null) {
                this.mViewModel.showSuccessDialog();
                this.mSwitchCompatTraffic.setChecked(!this.mSwitchCompatTraffic.isChecked());
                // When isSuspended() is true and the switch ends up off, it is disabled and dimmed to 0.9
                // alpha, so the user cannot turn it back on.
                if (this.mViewModel.getCurrentLine().getValue().isSuspended() && !this.mSwitchCompatTraffic.isChecked()) {
                    this.mSwitchCompatTraffic.setEnabled(false);
                    this.mSwitchCompatTraffic.setAlpha(0.9f);
                }
                this.mViewModel.cleanStatusTrafficDetail();
                return;
            }
            return;
        }
        if (result instanceof Failure) {
            if (result.getError() != null) {
                this.mViewModel.postError(getContext(), result);
            }
            this.mViewModel.cleanStatusTrafficDetail();
        }
    }

    /**
     * Same flip-on-Success pattern as the traffic detail, but any Success counts. On a Failure, the pending last
     * edit is reset before the error is posted.
     */
    private void onQuaneDexStatusChanged(Resource2 result) {
        if (result instanceof Success) {
            this.mViewModel.showSuccessDialog();
            this.mSwitchCompatQuanedex.setChecked(!this.mSwitchCompatQuanedex.isChecked());
            if (this.mViewModel.getCurrentLine().getValue().isSuspended() && !this.mSwitchCompatQuanedex.isChecked()) {
                this.mSwitchCompatQuanedex.setEnabled(false);
                this.mSwitchCompatQuanedex.setAlpha(0.9f);
            }
            this.mViewModel.cleanQuaneDexStatus();
            return;
        }
        if (result instanceof Failure) {
            this.mViewModel.clearQuanedexLastEdit();
            this.mViewModel.postError(getContext(), result);
            this.mViewModel.cleanQuaneDexStatus();
        }
    }

    /**
     * isCeased() is checked before isSuspended(), and in that branch neither switch gets a click listener. Under
     * isSuspended(), a switch keeps its listener only if its flag is on (isQuaneDexActive() for e-conto, isQuanedexTrafficDetailActive() for traffic),
     * so only switches that are on can be tapped, to turn them off. A null summary changes
     * nothing.
     */
    private void initSwitch(@Nullable BillingSummary summary) {
        if (summary != null) {
            if (this.mViewModel.getCurrentLine().getValue().isCeased()) {
                this.mQuanedexStatusTextView.setText(R.string.profile_manage_quanedex_warning_ceased);
                this.mSwitchCompatQuanedex.setEnabled(false);
                this.mSwitchCompatQuanedex.setAlpha(0.9f);
                this.mSwitchCompatTraffic.setEnabled(false);
                this.mSwitchCompatTraffic.setAlpha(0.9f);
            }
            else if (this.mViewModel.getCurrentLine().getValue().isSuspended()) {
                this.mQuanedexStatusTextView.setText(R.string.profile_manage_quanedex_warning_suspended);
                if(!summary.isQuaneDexActive()){
                    mSwitchCompatQuanedex.setEnabled(false);
                    mSwitchCompatQuanedex.setAlpha(0.9f);
                } else {
                    this.mSwitchCompatQuanedex.setOnClickListener(this.mTrafficCheckedListener);
                }
                if(!summary.isQuanedexTrafficDetailActive()){
                    mSwitchCompatTraffic.setEnabled(false);
                    mSwitchCompatTraffic.setAlpha(0.9f);
                } else {
                    this.mSwitchCompatTraffic.setOnClickListener(this.mTrafficDetailCheckedListener);
                }
            }
            else {
                this.mSwitchCompatQuanedex.setOnClickListener(this.mTrafficCheckedListener);
                this.mSwitchCompatTraffic.setOnClickListener(this.mTrafficDetailCheckedListener);
            }
            // The text watchers are attached here rather than in setupViews, so the email fields
            // only react after a non-null summary arrives.
            this.mEditText.addTextChangedListener(this.mTextWatcher);
            this.mConfirmEditText.addTextChangedListener(this.mConfirmTextWatcher);
            this.mQuanedexEditGroup.setVisibility(View.GONE);
            // These setChecked calls do not reach the server: the switches act through
            // OnClickListener, which programmatic checks do not fire.
            this.mSwitchCompatQuanedex.setChecked(summary.isQuaneDexActive());
            this.mSwitchCompatTraffic.setChecked(summary.isQuanedexTrafficDetailActive());
            // With isQuaneDexActive() on, the e-mail becomes quaneDexEmail, which onQuanedexSwitchClicked needs to send a
            // disable. With isQuaneDexActive() off, quaneDexEmail keeps its previous value.
            if (summary.isQuaneDexActive()) {
                String s = summary.getEmail();
                this.quaneDexEmail = s;
                this.mLabel.setText(s);
                this.mDescription.setVisibility(View.GONE);
            }
        }
    }

    private void setupListeners() {
        this.mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onHelpClicked(view);
            }
        });
    }

    private void setupObservers() {
        this.mViewModel.getCurrentLine().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                onCurrentLineChanged((Line) obj);
            }
        });
        this.mViewModel.getBillingSummaryLiveData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                onBillingSummaryChanged((Resource2) obj);
            }
        });
        this.mViewModel.getQuaneDexDetailTrafficStatusChanged().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                onTrafficDetailStatusChanged((Resource2) obj);
            }
        });
        this.mViewModel.getQuaneDexStatus().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                onQuaneDexStatusChanged((Resource2) obj);
            }
        });
    }

    /**
     * The confirm button starts disabled and the edit group hidden. The switch listeners are built
     * here but only attached in initSwitch.
     */
    private void setupViews() {
        this.mConfirmButton.setEnabled(false);
        this.mQuanedexEditGroup.setVisibility(View.GONE);
        this.mConfirmTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String label = QuanedexFragment.this.mEditText.getText().toString();
                if (!TextUtils.isEmpty(label)) {
                    QuanedexFragment.this.mConfirmButton.setEnabled(label.equals(charSequence.toString()));
                    QuanedexFragment.this.quaneDexEmail = label;
                }
            }
        };
        this.mTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the watcher above: an empty confirmation field leaves the button and
                // quaneDexEmail unchanged.
                String confirm = QuanedexFragment.this.mConfirmEditText.getText().toString();
                if (!TextUtils.isEmpty(confirm)) {
                    QuanedexFragment.this.mConfirmButton.setEnabled(confirm.equals(charSequence.toString()));
                    QuanedexFragment.this.quaneDexEmail = confirm;
                }
            }
        };
        this.mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Sends the confirmation field's text. The switch is unchecked and the group
                // hidden right away, and the status observer checks it again once the change
                // succeeds.
                QuanedexFragment.this.mViewModel.enableQuaneDex(QuanedexFragment.this.mConfirmEditText.getText().toString());
                QuanedexFragment.this.mSwitchCompatQuanedex.setChecked(false);
                QuanedexFragment.this.mQuanedexEditGroup.setVisibility(View.GONE);
            }
        });
        this.mTrafficCheckedListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuanedexFragment.this.onQuanedexSwitchClicked(view);
            }
        };
        this.mTrafficDetailCheckedListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // isChecked already reflects the tap here, so unchecked means the user turned the
                // switch off.
                if (!QuanedexFragment.this.mSwitchCompatTraffic.isChecked()) {
                    QuanedexFragment.this.mViewModel.disableQuaneDexTraffic();
                } else {
                    QuanedexFragment.this.mViewModel.enableQuaneDexTraffic();
                }
                // Revert the toggle; the status observer flips it once the change succeeds
                QuanedexFragment.this.mSwitchCompatTraffic.setChecked(!QuanedexFragment.this.mSwitchCompatTraffic.isChecked());
            }
        };
    }

    /**
     * Needs mViewModelFactory, so injectDependencies must have run first.
     */
    @Override
    protected void bindViewModel() {
        this.mViewModel = (QuanedexViewModel) ViewModelProviders.of(this, this.mViewModelFactory).get(QuanedexViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getQuanedexFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always routes to DASHBOARD and returns true, consuming the back press.
        this.mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_profile_eaccount, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the header on every resume, not just the first.
        this.mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Order matters: views are found first, and setupViews creates the watchers and listeners
        // before any observer can call initSwitch and attach them.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    /**
     * Turning the switch on only shows the edit group, and the confirm button sends the request.
     * Turning it off hides the group and asks to disable only when quaneDexEmail is non-empty. The
     * switch is reverted either way.
     */
    private void onQuanedexSwitchClicked(View view) {
        boolean checked = this.mSwitchCompatQuanedex.isChecked();
        this.mQuanedexEditGroup.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (!checked && !TextUtils.isEmpty(this.quaneDexEmail)) {
            this.mViewModel.disableQuaneDex(this.quaneDexEmail);
        }
        // Revert the toggle; the status observer flips it once the change succeeds
        this.mSwitchCompatQuanedex.setChecked(!this.mSwitchCompatQuanedex.isChecked());
    }
}
