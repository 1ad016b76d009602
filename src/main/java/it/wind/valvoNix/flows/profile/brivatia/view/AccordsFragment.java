/*
 * Shows the user's contract agreement consents as a list of toggleable sections and saves any
 * changes they make. When the view is created it asks the view model whether the agreements may be
 * edited: an error shows a locked dialog, otherwise the agreements are loaded. The loaded data is
 * kept twice, as a ContractAgreement baseline (windContractAgreement or treContractAgreement, by
 * stack type) and as the editable mContractAgreement fed to the adapter. Each adapter toggle edits
 * mContractAgreement and re-checks whether the save button looks active. Saving waits for the view
 * model's local agreement data, then sends the update; success locks the section and goes back,
 * and failure offers retry or cancel.
 */
package it.wind.valvoNix.flows.profile.brivatia.view;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.SessionState;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.Line;
import app.model2.LineStack;
import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.profile.brivatia.view.adapter.AccordsSectionAdapter;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.AccordsViewModel;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.AccordsHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class AccordsFragment extends WindFragment {

    /**
     * Must be set before bindViewModel builds the view model from it.
     */
    @Inject
    public AccordsViewModelFactory mViewModelFactory;

    //region variables
    private TextView mTextView;
    private RecyclerView mAccordRecyclerView;
    private AccordsViewModel mViewModel;
    /**
     * Read from the view model in onResume and passed when the adapter sections are built.
     */
    private Line mCurrentLine;
    /**
     * Editable agreement state, null until the load succeeds; while it is null, hasChanges returns
     * false and the save click does nothing.
     */
    private ContractAgreementsOrdered mContractAgreement;
    private AccordsSectionAdapter mAccordsSectionAdapter;
    private View saveContainer;
    private Button save;
    /**
     * The activity's bottom navigation, hidden in onResume and shown again in onPause.
     */
    private View mBottomNav;

    //endregion

    //region Override base classes
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccordsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSettingsFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_accords, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shows the bottom navigation again, since onResume hid it for this screen only.
        mBottomNav.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setHideMenu().setHideNotifications().setShowTitleVisible(getString(R.string.settings_accords_screen_title)).build());
        // Takes the LiveData value once, so later changes to the current line are not seen by this
        // screen.
        mCurrentLine = mViewModel.getCurrentLine().getValue();
        // Hides the bottom navigation, then closes the end drawer and locks it closed so it cannot
        // be opened here; the casts require the host activity to be MainActivity.
        mBottomNav.setVisibility(View.GONE);
        ((MainActivity)getArchBaseActivity()).mDrawerLayout.closeDrawer(Gravity.END);
        ((MainActivity)getArchBaseActivity()).mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the views must be found before setupViews uses them, and setupViews
        // must create the adapter before setupListeners sets a listener on it.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
        mViewModel.trackSettingsAccords();
    }

    private void findViews(@NonNull View view) {
        mTextView = view.findViewById(R.id.more_info_text_view);
        mAccordRecyclerView = view.findViewById(R.id.accords_recycler_view);
        // Looked up on the activity rather than on this fragment's view, because the navigation
        // bar is outside the fragment layout.
        mBottomNav = getArchBaseActivity().findViewById(R.id.main_bottom_navigation_view);
        saveContainer = view.findViewById(R.id.button_save_container);
        save = view.findViewById(R.id.save_button);
    }

    /**
     * Returns the view model's comparison of the baseline with the edited state, trying the
     * windContractAgreement baseline before the tre one; it returns false when nothing has loaded
     * yet.
     */
    private boolean hasChanges(){
        if (mContractAgreement != null) {
            if (windContractAgreement != null) {
                return mViewModel.updateWindLocalContractAgreements(windContractAgreement, mContractAgreement);
            }
            if (treContractAgreement != null) {
                return mViewModel.updateTreLocalContractAgreements(treContractAgreement, mContractAgreement);
            }
        }
        return false;
    }

    private void setSaveAlpha(){
        // For example, during setupViews nothing has loaded, so the alpha is 0.4; the button stays
        // clickable, and the click handler checks hasChanges again.
        save.setAlpha(hasChanges() ? 1 : 0.4f);
    }

    private void setupListeners() {
        save.setOnClickListener((v) -> {
            if (mContractAgreement != null && hasChanges()) {
                // Once the first non-null value arrives, every observer this view owner has on
                // that LiveData is removed, so each click sends the update only once.
                mViewModel.getLocalContractAgreementLiveData().observe(getViewLifecycleOwner(), l -> {
                    if (l != null){
                        mViewModel.getLocalContractAgreementLiveData().removeObservers(getViewLifecycleOwner());
                        updateContractsAgreement(l);
                    }
                });
            }
        });

        // AccordsHelper writes each change into mContractAgreement, and the alpha is then
        // refreshed.
        mAccordsSectionAdapter.setListener((section, newVal) -> {
            AccordsHelper.updateContractAgreement(mContractAgreement, section, newVal);
            setSaveAlpha();
        });
    }

    private void setupObservers() {
        // The check is started before observing; removing the fragment's old observers first keeps
        // a recreated view from adding a second one.
        mViewModel.checkContractAgreements();
        mViewModel.getCheckContractAgreements().removeObservers(this);
        mViewModel.getCheckContractAgreements().observe(this, checkContractAgreementResult -> {
            if(checkContractAgreementResult instanceof Success){
                if (checkContractAgreementResult.getData()!=null) {
                    // A successful response can still hold an error, which means editing is
                    // locked; its message goes to the dialog and no agreements are loaded.
                    if (checkContractAgreementResult.getData().getError() != null) {

                        mViewModel.showAccordsSectionLockedDialog(checkContractAgreementResult.getData().getError().getMessage());

                    } else {
                        mViewModel.getContractAgreements().observe(this, getContractAgreementResult -> {
                            if(getContractAgreementResult instanceof Success){
                                if (getContractAgreementResult.getData()!=null) {
                                    // Reveals the views that setupViews hid, now that there is
                                    // data to show.
                                    saveContainer.setVisibility(View.VISIBLE);
                                    save.setVisibility(View.VISIBLE);
                                    mTextView.setVisibility(View.VISIBLE);
                                    // On the TRE stack the view model first picks out the valid
                                    // agreements, and both the baseline and the edited state are
                                    // built from that result; otherwise the raw data is used.
                                    if (SessionState.Companion.getInstance().getStackType().equals(LineStack.TRE)) {
                                        treContractAgreement = new ContractAgreement(mViewModel.getValidTreContractAgreement(getContractAgreementResult.getData()));
                                        mContractAgreement = mViewModel.getValidTreContractAgreement(getContractAgreementResult.getData());
                                    } else {
                                        windContractAgreement = new ContractAgreement(getContractAgreementResult.getData());
                                        mContractAgreement = getContractAgreementResult.getData();
                                    }
                                    mAccordsSectionAdapter.setAccordsSections(AccordsHelper.getAccordsSectionFromContractAgreement(getArchBaseActivity(), mCurrentLine, mContractAgreement));
                                }
                            }else if(getContractAgreementResult instanceof Failure){
                                // Load failures are handed to the view model's error display.
                                mViewModel.postError(getContext(), getContractAgreementResult);
                            }
                        });
                    }
                }
            }else if(checkContractAgreementResult instanceof Failure){
                mViewModel.postError(getContext(), checkContractAgreementResult);
            }
        });
    }
    /**
     * Baselines that hasChanges compares against; a non-null treContractAgreement also makes a
     * successful update save the ordered agreements.
     */
    private ContractAgreement windContractAgreement;
    private ContractAgreement treContractAgreement;

    private void setupViews() {
        setSaveAlpha();
        // INVISIBLE rather than GONE, so the layout keeps its space until the load succeeds.
        saveContainer.setVisibility(View.INVISIBLE);
        save.setVisibility(View.INVISIBLE);
        mTextView.setVisibility(View.INVISIBLE);
        mAccordsSectionAdapter = new AccordsSectionAdapter();
        mAccordRecyclerView.setAdapter(mAccordsSectionAdapter);
        // Needed for the links in the HTML text to react to taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(StringsHelper.fromHtml(getString(R.string.settings_more_info)));
    }

    /**
     * Set to true just before leaving by back press, both after success and on cancel.
     */
    boolean exit;
    /**
     * Holds the last payload so the retry button can send it again.
     */
    private ContractAgreementsOrdered contractAgreement;

    /**
     * Sends the update, then observes its response and replaces any older observer so that retries
     * do not stack observers.
     */
    final void updateContractsAgreement(ContractAgreementsOrdered contractAgreement) {
        this.contractAgreement = contractAgreement;
        mViewModel.updateContractsAgreement(contractAgreement);
        mViewModel.getUpdateContractResponse().removeObservers(this);
        mViewModel.getUpdateContractResponse().observe(this, response -> {
            if(response instanceof Success){
                    // On success the section is locked, a confirmation is shown, TRE data is saved
                    // when a TRE baseline exists, local state is cleared and the screen is left.
                    mViewModel.setAccordsSectionLocked(true);
                    mViewModel.showAccordsUpdatedSuccessfullyDialog();
                    if (treContractAgreement != null) {
                        mViewModel.saveTreContractAgreementsOrdered(mContractAgreement);
                    }
                mViewModel.clearLocalContractAgreements();
                exit = true;
                getActivity().onBackPressed();
            }else if(response instanceof Failure){
                // Retry calls this method again with the same payload; cancel leaves without
                // saving.
                mViewModel.postErrorTwoButton(getContext(), response, getString(R.string.btn_riprova), getString(R.string.btn_annulla), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checked, String selectedItem) {
                        updateContractsAgreement(contractAgreement);
                    }

                    @Override
                    public void negativeClick(boolean checked, String selectedItem) {
                        exit = true;
                        getActivity().onBackPressed();
                    }
                });
            }
        });
    }
}
