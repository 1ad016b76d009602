/*
 * Manages one data-sharing family: it lists the numbers already sharing, lets the user remove one
 * after a confirmation dialog, and offers an expandable panel of available numbers to add. The
 * family code comes from the arguments in onCreate and goes into every family request, and isFmc
 * switches titles, button text and separators. Each family info Success rebuilds both adapters.
 * Each successful add or remove shows a success dialog and observes the family info again to
 * refresh the lists. shareDataError is written while the lists are updated and read when the panel
 * opens.
 */
package app.feedback;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.model2.Line;
import app.nba2.NbaViewModelFactory;
import app.ui.AnimationHelper;
import app.util.FunctionsKt;
import dashboard.DashboardViewModel;
import dashboard.adapters.SharingDataAvailableAdapter;
import dashboard.adapters.SharingDataChildAdapter;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.R;
import shareddata.SharedDataChild;
import shareddata.SharedDataInfo;
import shareddata.SharedDataParent;
import shareddata.ShareType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareDataDetailFragment extends BaseFragment2 {

    public static final String TAG6 = "ShareDataDetailFragment";

    /**
     * Argument key written by newInstance and read once in onCreate.
     */
    public static final String FAMILY_CODE_KEY = "FAMILY_CODE";

    @Inject
    public NbaViewModelFactory viewModelFactory;

    /**
     * Null when the fragment has no arguments and empty when the key is missing. isFmc and the
     * view model requests use it as is.
     */
    public String familyCode;

    /**
     * Business error text for the add panel, written through setErrorMessage and read through
     * getErrorMessage.
     */
    public String shareDataError;

    public TextView phoneNumberTitle;

    public RecyclerView childrenList;

    /**
     * Both adapters are null until the first family info Success and are replaced on each later
     * one. onAddNumberClicked checks for null before it uses the available adapter.
     */
    public SharingDataChildAdapter childrenAdapter;

    public SharingDataAvailableAdapter availableAdapter;

    public DashboardViewModel viewModel;

    public TextView messageText;

    public Button addNumberButton;

    public ImageView addNumberImage;

    public RecyclerView availableChildrenList;

    public TextView addNumberLabel;

    public ImageView addNumberDetailIcon;
    
    public ConstraintLayout addNumberCollapsingLayout;

    public View addNumberTopSeparator;

    public View addNumberHeaderSeparator;

    public View addNumberBottomSeparator;

    public View addNumberHeader;

    public TextView errorText;

    public ShareDataDetailFragment() {
    }

    /**
     * On success the add is tracked, the success dialog is shown, the family info is observed
     * again, the selection is cleared and the panel is collapsed using the FMC flag captured when
     * the add started. On failure the error is handled before the failed add is tracked.
     */
    private void onAddChildResult(boolean isFMC, Resource2<?> result) {
        if (result instanceof Success) {
            viewModel.trackAddChildResult(true);
            showDeactivationSuccess();
            observeShareInfo();
            availableAdapter.setSelectedPhoneNumber(null);
            toggleAddNumberLayout(false, isFMC);
        } else if (result instanceof Failure) {
            viewModel.handleError(getContext(), result);
            viewModel.trackAddChildResult(false);
        }
    }

    private void onShareInfoResult(Resource2<SharedDataInfo> result) {
        if (result instanceof Success) {
            SharedDataInfo sharedDataInfo = result.getData();
            if (sharedDataInfo != null) {
                SharedDataParent sharedDataParent = sharedDataInfo.getSharedDataParent();
                if (sharedDataParent != null) {
                    // Only a FAMOB family changes the adapters' mode and the message text.
                    boolean isFAMOB = sharedDataInfo.getFamilyTypeEnum().equals(ShareType.FAMOB);
                    new StringBuilder().append("getShareInfo: isFAMOB = ").append(isFAMOB);
                    // The adapters must exist before setItems and setAvailableChildren below.
                    setupAdapters(isFAMOB);
                    List<SharedDataChild> childList = sharedDataParent.getChildList();
                    updateChildrenUi(childList, sharedDataInfo.getAvailableChildren(), sharedDataInfo.getBsnMessageCode(), isFAMOB);
                    childrenAdapter.setItems(childList);
                    // Example: type POST gives isFAMOB false and availableAddNumberLayout false,
                    // FAMOB gives true and false, and any other type gives false and true.
                    boolean availableAddNumberLayout = !sharedDataInfo.getFamilyTypeEnum().equals(ShareType.POST) && !sharedDataInfo.getFamilyTypeEnum().equals(ShareType.FAMOB);
                    availableAdapter.setAvailableChildren(sharedDataInfo.getAvailableChildren(), availableAddNumberLayout);
                }
            }
        } else if (result instanceof Failure) {
            // On failure the add panel header is hidden before the error is handled. A Success
            // without data or without a parent leaves the screen unchanged.
            addNumberHeader.setVisibility(View.GONE);
            viewModel.handleError(getContext(), result);
        }
    }

    /**
     * Refreshes the same way as a successful add, but does not clear the selection or collapse the
     * panel.
     */
    private void onRemoveChildResult(Resource2<?> result) {
        if (result instanceof Success) {
            viewModel.trackRemoveChildResult(true);
            showDeactivationSuccess();
            observeShareInfo();
        } else if (result instanceof Failure) {
            viewModel.handleError(getContext(), result);
            viewModel.trackRemoveChildResult(false);
        }
    }

    private void onLineChanged(Line line) {
        if (line != null) {
            phoneNumberTitle.setText(line.getMsisdn());
            // For a non-FMC family the virtual-share texts replace the layout's defaults only when
            // the view model reports a virtual share. An FMC family only changes the button text.
            if (!isFmc()) {
                if (viewModel.isVirtualShare()) {
                    messageText.setText(R.string.virtual_share_message);
                    addNumberButton.setText(R.string.virtual_share_button);
                }
            } else {
                new StringBuilder().append("setupObserves: familyCode = ").append(familyCode);
                addNumberButton.setText(R.string.fmc_share_button);
            }
        }
    }

    private void onAddNumberClicked(View v) {
        // Clicks that come before the first family info find no adapter and are ignored.
        if (availableAdapter == null) return;
        String selected = availableAdapter.getSelectedPhoneNumber();
        // The user's own number is rejected with a dialog instead of being added.
        if (isMyOwnNumber(selected)) {
            showInvalidNumberDialog();
        } else {
            addChild(selected, isFmc());
        }
    }

    @NonNull
    public static ShareDataDetailFragment newInstance(String familyCode) {
        ShareDataDetailFragment fragment = new ShareDataDetailFragment();
        Bundle args = new Bundle();
        args.putString(FAMILY_CODE_KEY, familyCode);
        fragment.setArguments(args);
        return fragment;
    }

    public final void addChild(@NonNull final String phoneNumber, boolean isFMC) {
        // The add is tracked even when the number is empty and no request is sent.
        viewModel.trackAddChild();
        new StringBuilder().append("addChild: phoneNumber = ").append(phoneNumber).append(", familyCode = ").append(familyCode);
        if (!TextUtils.isEmpty(phoneNumber)) {
            List<String> phoneList = new ArrayList<>();
            phoneList.add(phoneNumber);
            // Observers owned by this fragment are removed from the info LiveData before the add
            // request is observed.
            viewModel.getInfoLiveData().removeObservers(this);
            // The single number is sent as a one-element list with the family code, and isFMC is
            // captured for the result handler.
            viewModel.loadChildrenCodes(phoneList, familyCode).observe(this, result -> onAddChildResult(isFMC, result));
        }
    }

    public final void confirmRemoveChild(@NonNull final String phoneNumber) {
        // Showing the dialog is tracked, and so is the user's choice: confirm tracks true and
        // removes the number, while close tracks false and does nothing else.
        viewModel.trackDataShareRemovePopupShown();
        new WindDialog.DialogBuilder(getArchActivity(), getString(R.string.app_name))
                .addMessage(String.format(getString(R.string.dashboard_remove_share_sim), phoneNumber))
                .cancelTextRes(R.string.generic_no)
                .confirmTextRes(R.string.generic_yes)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean showNextTime, String textInput) {
                        viewModel.trackDataShareRemovePopup(true);
                        removeChild(phoneNumber);
                    }

                    @Override
                    public void onClose(boolean showNextTime, String textInput) {
                        viewModel.trackDataShareRemovePopup(false);
                    }
                })
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Must run before setupViews and the observers, which all use these fields.
     */
    public final void bindViews(@NonNull final View fragment) {
        phoneNumberTitle = fragment.findViewById(R.id.sharing_data_phone_number_title);
        childrenList = fragment.findViewById(R.id.dashboard_sharing_data_child);
        messageText = fragment.findViewById(R.id.sharing_data_message);
        addNumberButton = fragment.findViewById(R.id.dashboard_sharing_data_add_number_button);
        addNumberImage = (ImageView) fragment.findViewById(R.id.sharing_data_add_number_image_view);
        availableChildrenList = fragment.findViewById(R.id.dashboard_sharing_data_available_children);
        addNumberLabel = fragment.findViewById(R.id.sharing_data_add_number_label);
        addNumberDetailIcon = fragment.findViewById(R.id.dashboard_sharing_data_add_number_detail_icon);
        addNumberCollapsingLayout = fragment.findViewById(R.id.dashboard_sharing_data_add_number_collapsing_layout);
        addNumberTopSeparator = fragment.findViewById(R.id.add_number_layout_header_top_separator);
        addNumberHeaderSeparator = fragment.findViewById(R.id.header_separator_add_number_collapsing_layout);
        addNumberBottomSeparator = fragment.findViewById(R.id.bottom_separator_add_number_collapsing_layout);
        addNumberHeader = fragment.findViewById(R.id.add_number_layout_header);
        errorText = fragment.findViewById(R.id.available_children_text_error);
    }

    public final void observeShareInfo() {
        // Uses the view's lifecycle owner. It is also called after each successful add or remove
        // to reload the lists.
        viewModel.getFamilyInfo(familyCode).observe(getViewLifecycleOwner(), result -> onShareInfoResult(result));
    }

    /**
     * False when the current line id is empty or the selection is null. Otherwise, with P as the
     * valid-number prefix string, it matches when the selection equals the id, equals P followed
     * by the id, or when P followed by the selection equals the id, all ignoring case. So the two
     * match whether or not either one carries the prefix.
     */
    public final boolean isMyOwnNumber(String selectedPhoneNumber) {
        String lineId = viewModel.getCurrentLineId();
        new StringBuilder().append("isMyOwnNumber: selected = ").append(selectedPhoneNumber).append(" lineId = ").append(lineId);
        return !TextUtils.isEmpty(lineId) && selectedPhoneNumber != null && (selectedPhoneNumber.equalsIgnoreCase(lineId)
                || selectedPhoneNumber.equalsIgnoreCase(getString(R.string.share_data_valid_number_prefix).concat(lineId)) ||
                getString(R.string.share_data_valid_number_prefix).concat(selectedPhoneNumber).equalsIgnoreCase(lineId));
    }

    public final boolean validateBsn(String bsnCode) {
        // The looked-up business message is stored as the error even when it is empty, and the
        // method returns true only for a non-empty message.
        String messageCode = FunctionsKt.getBusinessMessage(getArchActivity(), bsnCode, R.string.generic_deep_empty_value);
        new StringBuilder().append("matchBSNMessage: bsnCode = ").append(bsnCode).append(", output error string = ").append(messageCode);
        setErrorMessage(messageCode);
        return !TextUtils.isEmpty(messageCode);
    }

    public final void removeChild(@NonNull final String phoneNumber) {
        new StringBuilder().append("removeChild: phoneNumber = ").append(phoneNumber).append(", familyCode = ").append(familyCode);
        viewModel.getPhoneDetails(phoneNumber, familyCode).observe(this, result -> onRemoveChildResult(result));
    }

    public final void toggleAddNumberLayout(final boolean show, boolean isFMC) {
        // Opening turns the icon from 0 to 180 degrees and expands the panel; closing reverses
        // both. For FMC the header separator is hidden while the panel is open and shown again
        // when it closes.
        if (show) {
            AnimationHelper.rotate(addNumberDetailIcon, 0f, 180f);
            AnimationHelper.expandView(addNumberCollapsingLayout);
            if (isFMC) {
                addNumberHeaderSeparator.setVisibility(View.GONE);
            }
            // The error is checked only when the panel opens. With a stored error the available
            // list is replaced by the error text and the bottom separator; otherwise the list
            // shows and both are hidden.
            if (!TextUtils.isEmpty(getErrorMessage())) {
                availableChildrenList.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                addNumberBottomSeparator.setVisibility(View.VISIBLE);
            } else {
                availableChildrenList.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                addNumberBottomSeparator.setVisibility(View.GONE);
            }
        } else {
            AnimationHelper.rotate(addNumberDetailIcon, 180f, 0f);
            AnimationHelper.collapseView(addNumberCollapsingLayout);
            if (isFMC) {
                addNumberHeaderSeparator.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setupAdapters(boolean isFAMOB) {
        // New adapters are built for each family info and replace the old ones on both lists.
        childrenAdapter = new SharingDataChildAdapter(getArchActivity(), isFAMOB);
        availableAdapter = new SharingDataAvailableAdapter(isFAMOB);
        // A tap on a sharing child's number opens the removal dialog, and a change reported by the
        // available adapter schedules a refresh of it.
        childrenAdapter.setListener(phoneNumber -> confirmRemoveChild(phoneNumber));
        childrenList.setAdapter(childrenAdapter);
        availableChildrenList.setAdapter(availableAdapter);
        availableAdapter.setListener(() -> scheduleRefresh());
    }

    public final void updateChildrenUi(List<SharedDataChild> childList, List<SharedDataChild> availableChildList, String bsnCode, boolean isFAMOB) {
        // The header is shown on every call. With a null child list nothing else changes, and
        // outside FAMOB only an empty child list is hidden.
        addNumberHeader.setVisibility(View.VISIBLE);
        if (childList != null) {
            if (isFAMOB) {
                messageText.setText(R.string.fmc_description_invitations_to_use);
                if (childList.size() == 0) {
                    childrenList.setVisibility(View.GONE);
                }
                // The label and icon are shown here and may be hidden again below when no business
                // message applies and nothing is available.
                addNumberLabel.setVisibility(View.VISIBLE);
                addNumberDetailIcon.setVisibility(View.VISIBLE);
                // The stored error message is cleared first, and validateBsn stores a new one only
                // for a non-empty code. With no valid business message the add controls are hidden
                // when nothing is available. A valid message shows the header with the error text.
                setErrorMessage(null);
                if (TextUtils.isEmpty(bsnCode) || !validateBsn(bsnCode)) {
                    // Example: FAMOB with no children, no code and two available numbers shows the
                    // top and header separators and the image. With no available numbers, the
                    // header separator, image, label and icon are hidden instead.
                    if (availableChildList == null || availableChildList.isEmpty()) {
                        addNumberHeaderSeparator.setVisibility(View.GONE);
                        addNumberImage.setVisibility(View.GONE);
                        addNumberLabel.setVisibility(View.GONE);
                        addNumberDetailIcon.setVisibility(View.GONE);
                    } else {
                        if (childList.size() == 0) {
                            addNumberTopSeparator.setVisibility(View.VISIBLE);
                        }
                        addNumberHeaderSeparator.setVisibility(View.VISIBLE);
                        addNumberImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (childList.size() == 0) {
                        addNumberTopSeparator.setVisibility(View.VISIBLE);
                    }
                    addNumberHeaderSeparator.setVisibility(View.VISIBLE);
                    addNumberImage.setVisibility(View.VISIBLE);
                    // The error text is filled here but becomes visible only when the panel is
                    // opened.
                    errorText.setText(getErrorMessage());
                }
            } else {
                if (childList.size() == 0) {
                    childrenList.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void observeLine() {
        // Observed with the fragment as owner, unlike observeShareInfo, which uses the view's
        // lifecycle.
        viewModel.getCurrentLineLiveData().observe(this, line -> onLineChanged(line));
    }

    public final void setupViews() {
        new StringBuilder().append("setupViews: isCurrentShareDataFMC = ").append(isFmc());
        // The label and the icon both toggle the panel. Collapsing it at setup also sets the FMC
        // separator state.
        addNumberLabel.setOnClickListener(v -> onPrimaryToggleClicked(v));
        addNumberDetailIcon.setOnClickListener(v -> onIconToggleClicked(v));
        addNumberButton.setOnClickListener(v -> onAddNumberClicked(v));
        toggleAddNumberLayout(false, isFmc());
    }

    public final void showInvalidNumberDialog() {
        new WindDialog.DialogBuilder(getArchActivity(), getString(R.string.app_name))
                .addMessage(getString(R.string.share_data_valid_number))
                .confirmTextRes(R.string.dialog_fragment_d_button)
                .create()
                .showDialog(getArchActivity());
    }

    public final void showDeactivationSuccess() {
        // Shown after both a successful add and a successful remove.
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM,
                getString(R.string.offer_confirm_success_popup_title))
                .addMessageRes(R.string.line_info_vas_deactivation_success)
                .confirmTextRes(R.string.movements_bills_pay_close)
                .create().showDialog(getArchActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before the view exists, so isFmc is ready for setupViews, onResume and the
            // first requests. A missing key gives an empty code.
            familyCode = bundle.getString(FAMILY_CODE_KEY, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An FMC family gets its own title, and any other family gets an empty one.
        viewModel.setHeader(new HeaderConfig.Builder()
                .withTitle(isFmc() ? getString(R.string.share_data_fmc_title) : "")
                .build());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_share_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, and the observers start after setupViews, so results arrive on
        // views that are already wired.
        bindViews(view);
        setupViews();
        observeLine();
        observeShareInfo();
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectShareDataDetailFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Needs viewModelFactory to be injected already.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DashboardViewModel.class);
    }

    private void onPrimaryToggleClicked(View v) {
        // A GONE collapsing layout counts as closed, so the click opens it. Any other visibility
        // closes it.
        toggleAddNumberLayout(addNumberCollapsingLayout.getVisibility() == View.GONE, isFmc());
    }

    /**
     * Behaves like the label's click.
     */
    private void onIconToggleClicked(View v) {
        toggleAddNumberLayout(addNumberCollapsingLayout.getVisibility() == View.GONE, isFmc());
    }

    private void refreshAdapter() {
        availableAdapter.notifyDataSetChanged();
    }

    private void scheduleRefresh() {
        // Posting queues notifyDataSetChanged on the list's message queue, so it runs after the
        // code that triggered it has returned.
        availableChildrenList.post(() -> refreshAdapter());
    }

    public final String getErrorMessage() {
        return shareDataError;
    }

    public final boolean isFmc() {
        // True only for the fixed code FAM0006, compared ignoring case. A null code gives false.
        return familyCode != null && familyCode.equalsIgnoreCase("FAM0006");
    }

    public final void setErrorMessage(String errorMessage) {
        shareDataError = errorMessage;
    }

}
