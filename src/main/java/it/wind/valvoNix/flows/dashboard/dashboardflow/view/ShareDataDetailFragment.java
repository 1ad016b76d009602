/*
 * Shows one shared-data family for the current line: its member numbers, the numbers that can
 * still be added, and controls to add a selected number or remove an existing one after the user
 * confirms. onCreate reads the family code from the arguments. onViewCreated binds the views,
 * wires the clicks, observes the current line and then requests the shared info. Each successful
 * add or remove shows a confirmation dialog and calls getSharedInfo again, which rebuilds both
 * adapters and redoes the layout. The business message stored while laying out is read later, when
 * the add-number panel expands, to choose between the list of available numbers and an error text.
 * isCurrentShareDataFMC drives the button labels, the header title and the separator handling.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import shareddata.SharedDataChild;
import shareddata.ShareType;
import shareddata.SharedDataParent;
import shareddata.SharedDataInfo;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.SharingDataAvailableChildAdapter;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.SharingDataChildAdapter;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareDataDetailFragment extends WindFragment {

    private static final String TAG = "ShareDataDetailFragment";

    /**
     * Matched ignoring case by isCurrentShareDataFMC, so "fam0006" selects the same behaviour as
     * "FAM0006".
     */
    private static final String FAM_0006 = "FAM0006";

    /**
     * Bundle key that newInstance writes and onCreate reads back, so the code survives when the
     * system recreates the fragment.
     */
    private static final String FAMILY_CODE = "FAMILY_CODE";
    /**
     * Passed to every view model call. It stays null only when the fragment has no arguments at
     * all; otherwise onCreate gives at least an empty string.
     */
    private String mFamilyCode;

    /**
     * Set in bindViewModel. Every observer and tracking call goes through it, so it must exist
     * before onViewCreated and onResume run.
     */
    private DashboardViewModel mViewModel;

    /**
     * Written by ShareDataDetailFragment_MembersInjector during injectDependencies. It must be set
     * before bindViewModel asks the provider for the view model.
     */
    @Inject
    public DashboardViewModelFactory mViewModelFactory;

    private TextView mAddChildNumberShowDetailTextView;
    private ImageView mAddChildNumberShowDetailImageView;
    private TextView mNumber;
    private TextView mMessageTextView;
    private Button mAddChildNumberButton;
    private RecyclerView mChildRecyclerView;
    private RecyclerView mAvailableChildRecyclerView;
    /**
     * Both adapters are replaced on every successful info load, so the click handlers read these
     * fields each time instead of keeping a reference.
     */
    private SharingDataChildAdapter mSharingDataChildAdapter;
    private SharingDataAvailableChildAdapter mSharingDataAvailableChildAdapter;
    private ConstraintLayout mAddChildNumberCollapsingConstraintLayout;
    private ImageView mAddChildNumberFMCView;

    private View mAddNumberHeaderTopSeparator;
    private View mHeaderSeparatorAddChildNumberCollapsingLayout;
    private View mBottomSeparatorAddChildNumberCollapsingLayout;
    private View mAddNumberLayoutHeader;
    /**
     * Shown in place of the available-children list when a business message is stored at the
     * moment the panel expands.
     */
    private TextView mFMCerrorMessageTextView;

    /**
     * Written by matchBSNMessage and cleared at the start of each flagged layout pass in
     * setFamilyLayout. Unflagged passes leave it untouched, so it keeps the last value stored.
     */
    private String mFmcBusinessMsg;

    // ==============================================================
    // region <SETUP>
    // ==============================================================

    private void findViews(@NonNull View pContentView) {
        // Every later setter dereferences these fields, so this lookup must run right after
        // inflation and before setupViews and setupObserves.
        mNumber = pContentView.findViewById(R.id.sharing_data_phone_number_title);
        mChildRecyclerView = pContentView.findViewById(R.id.dashboard_sharing_data_child);
        mMessageTextView = pContentView.findViewById(R.id.sharing_data_message);
        mAddChildNumberButton = pContentView.findViewById(R.id.dashboard_sharing_data_add_number_button);

        mAddChildNumberFMCView = pContentView.findViewById(R.id.sharing_data_add_number_image_view);
        mAddChildNumberShowDetailTextView = pContentView.findViewById(R.id.sharing_data_add_number_label);
        mAddChildNumberShowDetailImageView = pContentView.findViewById(R.id.dashboard_sharing_data_add_number_detail_icon);
        mAvailableChildRecyclerView = pContentView.findViewById(R.id.dashboard_sharing_data_available_children);

        mAddChildNumberCollapsingConstraintLayout = pContentView.findViewById(R.id.dashboard_sharing_data_add_number_collapsing_layout);
        mAddNumberHeaderTopSeparator = pContentView.findViewById(R.id.add_number_layout_header_top_separator);
        mHeaderSeparatorAddChildNumberCollapsingLayout = pContentView.findViewById(R.id.header_separator_add_number_collapsing_layout);
        mBottomSeparatorAddChildNumberCollapsingLayout = pContentView.findViewById(R.id.bottom_separator_add_number_collapsing_layout);
        mAddNumberLayoutHeader = pContentView.findViewById(R.id.add_number_layout_header);
        mFMCerrorMessageTextView = pContentView.findViewById(R.id.available_children_text_error);
    }

    private void setupObserves() {

        // Observed with the fragment itself as lifecycle owner, not the view lifecycle owner used
        // by getSharedInfo.
        mViewModel.getCurrentLineLiveData()
                .observe(this, new Observer<Line>() {
                    @Override
                    public void onChanged(Line currentLine) {
                        // A null line changes nothing. Otherwise the title shows the line id. A
                        // virtual line outside the FMC family gets the virtual message and button
                        // text, an FMC family only relabels the button, and any other case keeps
                        // the layout's own text.
                        if (currentLine != null) {
                            mNumber.setText(currentLine.getId());
                            if (!isCurrentShareDataFMC() && mViewModel.isVirtual()) {
                                mMessageTextView.setText(R.string.virtual_share_message);
                                mAddChildNumberButton.setText(R.string.virtual_share_button);
                            } else if (isCurrentShareDataFMC()) {
                                String string = "setupObserves: familyCode = " + mFamilyCode;
                                mAddChildNumberButton.setText(R.string.fmc_share_button);
                            }
                        }
                    }
                });
    }

    private void setupViews() {
        String string = "setupViews: isCurrentShareDataFMC = " + isCurrentShareDataFMC();

        // The label and the arrow share one toggle: the panel expands when it is currently GONE
        // and collapses otherwise.
        mAddChildNumberShowDetailTextView.setOnClickListener(view -> setAddNumberDetailVisibility(mAddChildNumberCollapsingConstraintLayout.getVisibility() == View.GONE, isCurrentShareDataFMC()));
        mAddChildNumberShowDetailImageView.setOnClickListener(view -> setAddNumberDetailVisibility(mAddChildNumberCollapsingConstraintLayout.getVisibility() == View.GONE, isCurrentShareDataFMC()));
        // The available-children adapter is null until the first successful info load, so taps
        // before the data arrives do nothing.
        mAddChildNumberButton.setOnClickListener(view -> {
            if (mSharingDataAvailableChildAdapter != null) {
                addChild(mSharingDataAvailableChildAdapter.getSelectedPhoneNumber(), isCurrentShareDataFMC());
            }
        });

        // Starts the panel closed. This also rotates the arrow from 180 to 0 and, for FMC, shows
        // the header separator.
        setAddNumberDetailVisibility(false, isCurrentShareDataFMC());
    }

    private boolean isCurrentShareDataFMC() {
        // Checks for null first because mFamilyCode is null when the fragment was created without
        // arguments.
        return mFamilyCode != null && mFamilyCode.equalsIgnoreCase(FAM_0006);
    }

    /**
     * Expanding rotates the arrow from 0 to 180 and opens the panel. For example, if "X" is stored
     * as the business message, the list is hidden while the error text and the bottom separator
     * are shown. Collapsing leaves the list, the error text and the bottom separator as the last
     * expansion set them.
     */
    private void setAddNumberDetailVisibility(boolean expanded, boolean isFmc) {
        if (expanded) {
            AnimationHelper.rotateView(mAddChildNumberShowDetailImageView, 0f, 180f);
            AnimationHelper.expandView(mAddChildNumberCollapsingConstraintLayout);
            if (isFmc) {
                mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getFmcBusinessMsg())) {
                mAvailableChildRecyclerView.setVisibility(View.GONE);
                mFMCerrorMessageTextView.setVisibility(View.VISIBLE);
                mBottomSeparatorAddChildNumberCollapsingLayout.setVisibility(View.VISIBLE);
            } else {
                mAvailableChildRecyclerView.setVisibility(View.VISIBLE);
                mFMCerrorMessageTextView.setVisibility(View.GONE);
                mBottomSeparatorAddChildNumberCollapsingLayout.setVisibility(View.GONE);
            }
        } else {
            AnimationHelper.rotateView(mAddChildNumberShowDetailImageView, 180f, 0f);
            AnimationHelper.collapseView(mAddChildNumberCollapsingConstraintLayout);
            if (isFmc) {
                mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setFamilyAdapter(boolean isFamob) {
        // Runs on every successful info load, so each refresh builds fresh adapters and drops any
        // number selected in the previous one. Both adapters get the FAMOB flag.
        mSharingDataChildAdapter = new SharingDataChildAdapter(getArchBaseActivity(), isFamob);
        mSharingDataAvailableChildAdapter = new SharingDataAvailableChildAdapter(isFamob);
        // A remove tap on a member row goes through the confirmation dialog instead of removing
        // the number directly.
        mSharingDataChildAdapter.setListener(phoneNumberToRemove -> askToRemoveChild(phoneNumberToRemove));
        mChildRecyclerView.setAdapter(mSharingDataChildAdapter);
        mAvailableChildRecyclerView.setAdapter(mSharingDataAvailableChildAdapter);
        // The refresh is posted to the RecyclerView's message queue rather than run inline.
        // notifyDataSetChanged then runs after whatever callback fired the listener, not while the
        // list may be laying out or scrolling.
        mSharingDataAvailableChildAdapter.setListener(() -> {
            mAvailableChildRecyclerView.post(() -> {
                mSharingDataAvailableChildAdapter.notifyDataSetChanged();
            });
        });
    }

    // endregion <SETUP>

    // ==============================================================
    // region <CALLS>
    // ==============================================================

    private void getSharedInfo() {
        // Observed with the view lifecycle owner, so results stop arriving once the view is
        // destroyed. A successful result with null data or a null parent changes nothing on
        // screen.
        mViewModel.getSharedDataInfo(mFamilyCode).observe(getViewLifecycleOwner(), sharedDataInfoResult -> {
            if (sharedDataInfoResult instanceof Success) {
                SharedDataInfo sharedDataInfo = sharedDataInfoResult.getData();
                if (sharedDataInfo != null) {
                    SharedDataParent familyInfo = sharedDataInfo.getSharedDataParent();
                    if (familyInfo != null) {

                        String string = "getShareInfo: isFAMOB = " + sharedDataInfo.getFamilyTypeEnum().equals(ShareType.FAMOB);
                        // The flag passed here is whether the family type equals FAMOB.
                        // setFamilyLayout receives the same flag in its isFmc parameter, not
                        // isCurrentShareDataFMC.
                        setFamilyAdapter(sharedDataInfo.getFamilyTypeEnum().equals(ShareType.FAMOB));
                        List<SharedDataChild> data = familyInfo.getChildList();
                        // Visibility is set before the adapters receive their data. The same
                        // available list feeds both the visibility decision and the adapter.
                        setFamilyLayout(data,
                                sharedDataInfo.getAvailableChildren(),
                                sharedDataInfo.getBsnMessageCode(),
                                sharedDataInfo.getFamilyTypeEnum().equals(ShareType.FAMOB));

                        mSharingDataChildAdapter.setChildren(data);
                        // The second argument is true only when the type is neither POST nor
                        // FAMOB. For example, FAMOB gives false, POST gives false, and any other
                        // type gives true.
                        mSharingDataAvailableChildAdapter.setAvailableChildren(sharedDataInfo.getAvailableChildren(), !sharedDataInfo.getFamilyTypeEnum().equals(ShareType.POST) && !sharedDataInfo.getFamilyTypeEnum().equals(ShareType.FAMOB)
                        );
                    }
                }
            } else if (sharedDataInfoResult instanceof Failure) {
                // Hides the whole add-number header, so the add controls cannot be reached while
                // the info failed to load.
                mAddNumberLayoutHeader.setVisibility(View.GONE);
                mViewModel.postError(getContext(), sharedDataInfoResult);
            }
        });
    }

    private void addChild(@NonNull String phoneNumber, boolean isFMC) {
        // Tracking runs before the empty check, so a tap with no number selected is still tracked
        // but sends no request.
        mViewModel.trackAddChild();
        String string = "addChild: phoneNumber = " + phoneNumber + ", familyCode = " + mFamilyCode;

        if (!TextUtils.isEmpty(phoneNumber)) {
            List<String> phoneNumberList = new ArrayList<>();
            phoneNumberList.add(phoneNumber);

            // Drops this fragment's observers on getAddShareDataChildren() before subscribing to
            // the new request's result.
            mViewModel.getAddShareDataChildren().removeObservers(this);
            mViewModel.addShareDataChildren(phoneNumberList, mFamilyCode).observe(this, result -> {
                // On success the selection is cleared and the panel collapses after the info
                // reload is requested. On failure the panel and the selection stay as they were.
                if (result instanceof Success) {
                    mViewModel.trackAddChildResponse(true);
                    showSuccessPopUp();
                    getSharedInfo();
                    mSharingDataAvailableChildAdapter.setSelectedPhoneNumber(null);
                    setAddNumberDetailVisibility(false, isFMC);
                } else if (result instanceof Failure) {
                    mViewModel.postError(getContext(), result);
                    mViewModel.trackAddChildResponse(false);
                }
            });
        }
    }

    private void removeChild(@NonNull String phoneNumberToRemove) {
        String string = "removeChild: phoneNumber = " + phoneNumberToRemove + ", familyCode = " + mFamilyCode;

        // Unlike addChild, earlier observers are not removed before subscribing. A success
        // triggers the same popup and reload as an add.
        mViewModel.removeShareDataChild(phoneNumberToRemove, mFamilyCode).observe(this, result -> {
            if (result instanceof Success) {
                mViewModel.trackRemoveChildResponse(true);
                showSuccessPopUp();
                getSharedInfo();
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
                mViewModel.trackRemoveChildResponse(false);
            }
        });
    }


    // endregion <CALLS>

    // ==============================================================
    // region <SUBS>
    // ==============================================================

    private void setFamilyLayout(List<SharedDataChild> familyChildren, List<SharedDataChild> availableChildren, String bsnCode, boolean isFmc) {
        // The header is shown on every call, even when familyChildren is null, in which case
        // nothing else changes. The flagged branch sets the description, hides the member list
        // when it is empty, shows the toggle controls and clears the stored message before
        // choosing among three cases.
        mAddNumberLayoutHeader.setVisibility(View.VISIBLE);
        if (familyChildren != null) {
            if (isFmc) {
                mMessageTextView.setText(R.string.fmc_description_invitations_to_use);

                mChildRecyclerView.setVisibility(familyChildren.size() == 0 ? View.GONE : View.VISIBLE);
                mAddChildNumberShowDetailTextView.setVisibility(View.VISIBLE);
                mAddChildNumberShowDetailImageView.setVisibility(View.VISIBLE);
                // Clearing first means a code that no longer resolves leaves no old message behind
                // for the next expansion.
                setBSNMessage(null);

                // Order matters: a resolving business code wins, then a non-empty available list,
                // otherwise the add controls are hidden.
                if (!TextUtils.isEmpty(bsnCode)) {
                    // matchBSNMessage stores the resolved text as a side effect. A code without a
                    // message falls through to the available-children check.
                    if (matchBSNMessage(bsnCode)) {
                        if (familyChildren.size() == 0) {
                            // This separator is only ever set VISIBLE in this method, never GONE,
                            // so once shown it stays shown across refreshes.
                            mAddNumberHeaderTopSeparator.setVisibility(View.VISIBLE);
                        }

                        mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.VISIBLE);
                        mAddChildNumberFMCView.setVisibility(View.VISIBLE);
                        // This is the same text that setAddNumberDetailVisibility checks when
                        // deciding to show the error instead of the list.
                        mFMCerrorMessageTextView.setText(getFmcBusinessMsg());
                    } else if (availableChildren != null && availableChildren.size() > 0) {
                        if (familyChildren.size() == 0) {
                            mAddNumberHeaderTopSeparator.setVisibility(View.VISIBLE);
                        }

                        mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.VISIBLE);
                        mAddChildNumberFMCView.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding both toggle controls means the panel cannot be opened when there
                        // is nothing to add.
                        mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.GONE);
                        mAddChildNumberFMCView.setVisibility(View.GONE);
                        mAddChildNumberShowDetailTextView.setVisibility(View.GONE);
                        mAddChildNumberShowDetailImageView.setVisibility(View.GONE);
                    }
                } else if (availableChildren != null && availableChildren.size() > 0) {
                    // Example: with no business code, two available numbers and no members, the
                    // top separator, the header separator and the image all become visible.
                    if (familyChildren.size() == 0) {
                        mAddNumberHeaderTopSeparator.setVisibility(View.VISIBLE);
                    }

                    mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.VISIBLE);
                    mAddChildNumberFMCView.setVisibility(View.VISIBLE);
                } else {
                    mHeaderSeparatorAddChildNumberCollapsingLayout.setVisibility(View.GONE);
                    mAddChildNumberFMCView.setVisibility(View.GONE);
                    mAddChildNumberShowDetailTextView.setVisibility(View.GONE);
                    mAddChildNumberShowDetailImageView.setVisibility(View.GONE);
                }
            } else {
                // shown again once a child is added (the list was hidden while the family had none)
                mChildRecyclerView.setVisibility(familyChildren.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private boolean matchBSNMessage(String bsnCode) {
        // The resolved text, possibly empty, replaces the stored message whatever the outcome, and
        // the return value reports whether it is non-empty.
        String errorMsg = FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(), bsnCode, R.string.generic_deep_empty_value);
        String string = "matchBSNMessage: bsnCode = " + bsnCode + ", output error string = " + errorMsg;
        setBSNMessage(errorMsg);
        return !TextUtils.isEmpty(errorMsg);
    }

    private void setBSNMessage(String errorMsg) {
        mFmcBusinessMsg = errorMsg;
    }

    private String getFmcBusinessMsg() {
        return mFmcBusinessMsg;
    }

    private void askToRemoveChild(@NonNull String phoneNumberToRemove) {
        // Opening the dialog is tracked on its own, separate from the later yes or no choice.
        mViewModel.trackRemoveChild();
        new WindDialog.Builder(getArchBaseActivity(), getString(R.string.app_name))
                .addMessage(String.format(getString(R.string.dashboard_remove_share_sim), phoneNumberToRemove))
                .setNegativeButtonMessage(R.string.generic_no)
                .setPositiveButtonMessage(R.string.generic_yes)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean pIsDontRemember, String pDoNotRemember) {
                        mViewModel.trackRemoveChildPopUpClick(false);
                    }

                    @Override
                    public void positiveClick(boolean pIsDontRemember, String pDoNotRemember) {
                        mViewModel.trackRemoveChildPopUpClick(true);
                        removeChild(phoneNumberToRemove);
                    }
                })
                .build()
                .show(getArchBaseActivity());
    }

    private void showSuccessPopUp() {
        // The same confirmation dialog is used after both an add and a remove. Its single close
        // button has no listener.
        new WindDialog.Builder(
                getArchBaseActivity(),
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.CONFIRM,
                getString(R.string.offer_confirm_success_popup_title)
        ).addMessage(R.string.line_info_vas_deactivation_success)
                .setPositiveButtonMessage(R.string.movements_bills_pay_close)
                .build()
                .show(getArchBaseActivity());
    }

    // endregion <SUBS>

    // ==============================================================
    // region <ARCH_BASE_FRAGMENT>
    // ==============================================================

    @Override
    public void injectDependencies() {
        // bindViewModel reads the factory field this fills, so injection has to happen first.
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment's own ViewModelStore, so the model survives configuration
        // changes but is not shared with the activity.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
    }

    // endregion <ARCH_BASE_FRAGMENT>

    // =====================================================================================================================================
    // region <CONSTRUCTORS>
    // =====================================================================================================================================

    @NonNull
    public static ShareDataDetailFragment newInstance(String familyCode) {
        ShareDataDetailFragment shareDataDetailFragment = new ShareDataDetailFragment();

        Bundle bundle = new Bundle();
        // A null familyCode is stored as null, and onCreate's getString with a default turns it
        // into an empty string.
        bundle.putString(FAMILY_CODE, familyCode);

        shareDataDetailFragment.setArguments(bundle);

        return shareDataDetailFragment;
    }

    // =====================================================================================================================================
    // endregion <CONSTRUCTORS>
    // =====================================================================================================================================

    // =====================================================================================================================================
    // region <LIFECYCLE>
    // =====================================================================================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Fragments built through newInstance always have arguments, so this leaves
            // mFamilyCode non-null for them.
            mFamilyCode = arguments.getString(FAMILY_CODE, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater pInflater, @Nullable ViewGroup pContainer, @Nullable Bundle pSavedInstanceState) {
        // Not attached to the container here. The fragment manager attaches the returned view
        // itself.
        return pInflater.inflate(R.layout.fragment_dashboard_share_data, pContainer, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an FMC family gets a header title; every other family gets an empty string.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(isCurrentShareDataFMC() ? getString(R.string.share_data_fmc_title) : "").build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View pView, @Nullable Bundle pSavedInstanceState) {
        super.onViewCreated(pView, pSavedInstanceState);
        // The views must be found before the listeners and observers use them. The info is
        // requested last, so its result finds every view and listener ready.
        findViews(pView);
        setupViews();
        setupObserves();
        getSharedInfo();
    }

    // =====================================================================================================================================
    // endregion <LIFECYCLE>
    // =====================================================================================================================================

}
