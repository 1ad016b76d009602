/*
 * Shows the option cards for one traffic type on the dashboard in a RecyclerView, fed from a
 * DashboardViewModel. bindViewModel depends on mViewModelFactory, which injectDependencies fills
 * in. onViewCreated reads the arguments written by newInstance and caches line values from the
 * view model. It then builds the adapter and attaches observers: one refills the adapter from the
 * option-wrapper list, the other recomputes the abuser flags from the current line. Adapter clicks
 * go to view-model navigation or to deactivation, which runs a remove check, a confirmation
 * dialog, the removal, and then a thank-you dialog or an error.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import app.model7.Option;
import app.model2.PaymentType;
import app.model2.Line;
import app.contract2.ServiceType;
import billing.TrafficGroup;
import androidx.annotation.CheckResult;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.CardOptionModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.OptionInsightAdapter;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.category.LineInfoDetailItem;

import java.util.List;

import javax.inject.Inject;

public class OptionsInsightsFragment extends WindFragment {
	private static final String TAG = "OptionsInsightsFragment";

	@Inject
	public DashboardViewModelFactory mViewModelFactory;
	/**
	 * Bundle key for the ServiceType: newInstance writes it and onViewCreated reads it.
	 */
	static String TRAFFIC_TYPE_KEY = "traffic-type";

	public static final String FAM0006 = "FAM0006";

	/**
	 * Set in bindViewModel; onResume, onViewCreated, onDestroyView and onDestroy all dereference
	 * it.
	 */
	private DashboardViewModel mViewModel;
	private OptionInsightAdapter mOptionInsightAdapter;
	private RecyclerView mOptions;
	/**
	 * Read once with getValue in onViewCreated and passed to the adapter, so later changes to the
	 * line type do not reach this screen.
	 */
	private PaymentType mPaymentType;
	private ServiceType mTrafficType;
	private boolean mIsFMC;
	/**
	 * Null means the dashboard exit path in onDestroy, and non-null means the line-info path; it
	 * is also passed to initOptionWrapperList and to the adapter.
	 */
	private LineInfoDetailItem mLineInfoDetailItem;
	/**
	 * Only chooses the back-link text in onResume; onDestroy decides its path from
	 * mLineInfoDetailItem, not from this flag.
	 */
	private boolean mIsFromInfoLinea;
	/**
	 * Recomputed by checkIfIsAbuser and pushed into the adapter by fillView.
	 */
	private boolean isSmsAbuser = false;
	private boolean isDataAbuser = false;
	private static final String LINE_INFO_DETAIL_ITEM = "LINE_INFO_DETAIL_ITEM";
	private static final String IS_FROM_INFO_LINE = "IS_FROM_INFO_LINE";



	@Override
	protected void bindViewModel() {
		// The provider is keyed to this fragment, so the factory builds the DashboardViewModel
		// that this fragment's scope keeps.
		mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
	}

	@Override
	public void injectDependencies() {
		DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
	}

	@NonNull
	public static OptionsInsightsFragment newInstance(@NonNull ServiceType trafficType, LineInfoDetailItem lineInfoDetailItem, boolean isFromInfoLine){
		OptionsInsightsFragment fragment = new OptionsInsightsFragment();
		Bundle args = new Bundle();
		args.putSerializable(TRAFFIC_TYPE_KEY, trafficType);
		args.putSerializable(LINE_INFO_DETAIL_ITEM, lineInfoDetailItem);
		args.putBoolean(IS_FROM_INFO_LINE, isFromInfoLine);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dashboard_option_insights, container, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The casts assume the host is a MainActivity; any other host throws ClassCastException
		// here.
		if(mLineInfoDetailItem == null) ((MainActivity)getArchBaseActivity()).setBackgroundForDash();
		else ((MainActivity)getArchBaseActivity()).cleanBottomToRoute(RootCoordinator.Route.LINE_INFO,true);
		// Clears the list so that setupObservers, which calls initOptionWrapperList again, starts
		// the next instance from a fresh list.
		mViewModel.resetOptionWrapperList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViewModel.resetWindayVisibilityForReturnInDashboard();
	}

	@Override
	public void onResume() {
		super.onResume();
		String linkHrml;
		// For example, opened with isFromInfoLine true the back link reads back_link_line_info,
		// and otherwise it reads back_link_home.
		if (mIsFromInfoLinea){
			linkHrml = getString(R.string.back_link_line_info);
		}
		else
		{
			linkHrml = getString(R.string.back_link_home);
		}
		// The header is rebuilt on every resume, so it shows this screen's back link and options
		// each time the fragment comes to the front.
		mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowBackVisible(linkHrml).setHideNotifications().setShowChangeLineNumber().build());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, traffic type and line item stay null and mIsFromInfoLinea stays
		// false.
		if (bundle != null) {
			mLineInfoDetailItem = (LineInfoDetailItem)bundle.getSerializable(LINE_INFO_DETAIL_ITEM);
			mTrafficType = (ServiceType) bundle.getSerializable(TRAFFIC_TYPE_KEY);
			mIsFromInfoLinea = bundle.getBoolean(IS_FROM_INFO_LINE, false);
		}

		mPaymentType = mViewModel.getLineTypeLiveData().getValue();
		// Null-safe unboxing: a missing LiveData or a null value both give false, and only a
		// stored true gives true.
		mIsFMC = mViewModel.getIsFMC() != null && mViewModel.getIsFMC().getValue() != null && mViewModel.getIsFMC().getValue();
		String message = "onViewCreated: isFMC = " + mIsFMC;

		((MainActivity) getArchBaseActivity()).setBackgroundForApp();
		// The order matters: setupViews attaches the adapter to mOptions, and the observers call
		// into mOptionInsightAdapter, so each step needs the one before it.
		findViews(view);
		setupViews();
		setupObservers();
	}

	private void setupObservers() {
		// Runs before either observer is attached. Both observers use the view as lifecycle
		// owner, so they stop when the view is destroyed.
		mViewModel.initOptionWrapperList(mLineInfoDetailItem);
		mViewModel.getOptionWrapperList().observe(getViewLifecycleOwner(), titledCardOptionModelList -> fillAdapter(titledCardOptionModelList));

		mViewModel.getmLineLiveData().observe(getViewLifecycleOwner(), this::fillView);
	}
	private void fillView(Line line){
		// A null line leaves the previous flags and the adapter untouched.
		if(line != null){
			final List<Option> optionList = line.getOptions();
			checkIfIsAbuser(optionList);
			mOptionInsightAdapter.setSmsAbuser(isSmsAbuser);
			mOptionInsightAdapter.setDataAbuser( isDataAbuser);
		}
	}
	/**
	 * A flag becomes true if any option reports it, and a null Boolean counts as false. The flags
	 * are recomputed on each call, so a null or empty list clears them.
	 */
	private void checkIfIsAbuser(List<Option> optionList){
		isSmsAbuser = false;
		isDataAbuser = false;
		if(optionList != null && !optionList.isEmpty()) {
			for (Option option : optionList) {
				// With three options whose isSmsAbuser values are null, TRUE and FALSE, the flag
				// goes false, true, true, because the OR keeps an earlier true.
				isSmsAbuser = isSmsAbuser || (option.isSmsAbuser() != null && option.isSmsAbuser());
				isDataAbuser = isDataAbuser || (option.isDataAbuser() != null && option.isDataAbuser());
			}
		}
	}
	private void fillAdapter(List<CardOptionModel> titledCardOptionModelList) {
		// Replaces the whole content on each emission rather than merging, and updateUI runs only
		// after both the clear and the add.
		mOptionInsightAdapter.clear();
		mOptionInsightAdapter.addMultipleItems(titledCardOptionModelList);
		mOptionInsightAdapter.updateUI();
	}

	private void setupViews() {
		// Gets the payment type cached in onViewCreated and the traffic type from the arguments,
		// which is null if the arguments were missing.
		mOptionInsightAdapter = new OptionInsightAdapter(getArchBaseActivity(), mViewModel, mPaymentType, mTrafficType);
		mOptions.setAdapter(mOptionInsightAdapter);
		mOptionInsightAdapter.setLineInfoDetailItem(mLineInfoDetailItem);

		mOptionInsightAdapter.setOptionClickListener(new OptionInsightAdapter.OptionClickListener() {
			@Override
			public void onAddClick(@NonNull TrafficGroup optionType, @NonNull ServiceType trafficType) {
				TrafficGroup deepLinkOptionType = optionType;
				// The CH groups are sent to the deep link as their base groups; for example
				// ROAMING_CH becomes ROAMING, and every other group passes through unchanged.
				if (optionType == TrafficGroup.INTERNATIONAL_CH) {
					deepLinkOptionType = TrafficGroup.INTERNATIONAL;
				} else if (optionType == TrafficGroup.ROAMING_CH) {
					deepLinkOptionType = TrafficGroup.ROAMING;
				}
				mViewModel.goToOffersByDeepLink(deepLinkOptionType, trafficType);
			}

			@Override
			public void onScontoClick() {
				mViewModel.showScontoDetail();
			}

			@Override
			public void onRechargeClick() {
				mViewModel.goToTopUp();
			}

			@Override
			public void onRipetiSpecialClick() {
				// Does the same as onRechargeClick: both open the top-up flow.
				mViewModel.goToTopUp();
			}

			@Override
			public void onOptionDeactivationClick(@NonNull Option option) {
				showOfferDeactivationDialog(option);
			}

			@Override
			public void onGigabankClicked(String message) { mViewModel.goToOfferWithGigabankDetail(message); }

			@Override
			public void onRestartClick(@NonNull Option option) {
				mViewModel.showOptionRestartDetailFragment(option);
			}

			@Override
			public void onShareDataClick(@NonNull Option option) {
				// An option with no family sends an empty family code.
				mViewModel.showShareDataDetail(option.getFamily() != null ? option.getFamily().getFamilyCode() : "");
			}
		});
	}

	private void findViews(@NonNull View view) {
		mOptions = view.findViewById(R.id.dashboard_options);
	}

	private void showOfferDeactivationDialog(Option option) {
		// Uses the fragment rather than the view as lifecycle owner, and each click adds a new
		// observer to the LiveData returned here.
		mViewModel.getOptionRemoveCheck(option).observe(this, resource -> {
			if (resource instanceof Success) {
				// A Success with null data shows no dialog, and resource types other than Success
				// and Failure are ignored.
				if (resource.getData() != null) {
					final WindDialog.Builder offerDeactivationDialog = createDeactivationPopUp(option, resource.getData().getData().getBusinessCodeMessage());
					offerDeactivationDialog.build().show(getArchBaseActivity());
				}
			} else if (resource instanceof Failure) {
				mViewModel.postError(getContext(), resource);
			}
		});
	}

	@CheckResult
	private WindDialog.Builder createDeactivationPopUp(Option option, String code) {
		// Tracking fires when the builder is created, before the caller shows the dialog.
		mViewModel.trackDashboardOfferDeactivationPopUP(option.getCode());
		WindDialog.Builder builder = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.dashboard_option_insight_dialog_title))
				.setCloseIcon(true)
				.setButtonListener(new WindDialog.WindDialogListener() {
					@Override
					public void positiveClick(boolean isChecked, @Nullable final String id) {
						// Only the positive button removes the offer; the negative button and the
						// close icon do nothing.
						removeOffer(option);
					}

					@Override
					public void negativeClick(boolean isChecked, @Nullable String id) {
					}
				})
				.setPositiveButtonMessage(R.string.dashboard_option_insight_dialog_confirm_button)
				.setNegativeButtonMessage(R.string.dashboard_option_insight_dialog_cancel_button);
		builder.addMessage(getDeactivationPopUpMessage(option.getTokenValue(), code));
		return builder;
	}


	private String getDeactivationPopUpMessage(List<String> deactivationMessages, String code){
		boolean tryNotice = false;
		if (deactivationMessages != null && deactivationMessages.contains("TRY")) tryNotice = true;
		// Precedence: a non-empty business message for code wins, then the TRY text if the tokens
		// contain "TRY", then the generic deactivation text. For example, with an empty business
		// message and tokens ["TRY"], the result is CH_ORDER_CHECK_OPTION_TRY.
		final String popupMessage = FunctionsKt.getBusinessMessageByCode(getActivity(), code, "");
		String message;
		if (!TextUtils.isEmpty(popupMessage)) {
			message = popupMessage;
		} else {
			if (tryNotice) {
				message = getString(R.string.CH_ORDER_CHECK_OPTION_TRY);
			} else {
				message = getString(R.string.dashboard_option_insight_dialog_deactivation_popup);
			}
		}
		return message;
	}

	private void removeOffer(Option option) {
		String TAG = "removeOffer";
		String message = TAG + ", option code: " + option.getCode();
		// Observed with the fragment as owner, so the result is still handled after the view is
		// destroyed, as long as the fragment lives.
		mViewModel.removeOffer(option).observe(this, resource -> {
			if (resource instanceof Success) {
				// The option code is passed for both code arguments of the tracking call.
				showRemoveOfferThkPageDialog();
				mViewModel.trackDashboardRemoveOfferResponse(option.getCode(), option.getCode(), true);
			} else if (resource instanceof Failure) {
				// A Failure without an error message does nothing at all: it does not go back,
				// track, or show a dialog.
				if (resource.getError() != null && resource.getError().getMessage() != null) {
					getArchBaseActivity().onBackPressed();
					mViewModel.trackDashboardRemoveOfferResponse(option.getCode(), option.getCode(), false);
					mViewModel.showErrorDialog(resource.getError().getMessage());
				}
			}
		});
	}

	private void showRemoveOfferThkPageDialog() {
		new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getString(R.string.generic_dialog_title))
				.addMessage(R.string.dashboard_option_detail_offer_remove_thk_page)
				.setPositiveButtonMessage(R.string.generic_ok)
				.setButtonListener(new WindDialog.WindDialogListener() {
					@Override
					public void positiveClick(boolean isChecked, @Nullable final String id) {
						// Confirming pops the activity's fragment back stack once.
						getArchBaseActivity().getSupportFragmentManager().popBackStack();
					}
				})
				.build()
				.show(getArchBaseActivity());
	}
}
