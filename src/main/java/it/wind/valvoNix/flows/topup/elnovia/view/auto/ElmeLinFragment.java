/*
 * Lets the user set up or disable automatic top-up for the current line. Setup starts only when
 * the fragment is both visible and has a view, from onViewCreated or setUserVisibleHint.
 * checkLineBeforeInit shows a notice for a ceased or tied line; otherwise init initialises the
 * view model and builds an ElmeLinViewConfiguration on the view. init then wires the
 * configurator's listeners and observes offers, prices, renewal and pending data to fill it. Picks
 * from the choice dialogs come back through four SingleLiveEvent fields. onViewCreated also always
 * observes the submission result and opens the payment web view on success.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import app.repository.SingleLiveEvent;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.topup4.TopUpOption;
import app.topup4.PricesResponseChTopUp;
import app.topup4.CustomerName;
import app.topup4.PaymentRedirectRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.CheckOrderPendingResponse;
import app.model2.PaymentMethod;
import app.topup4.TopUpOffer;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.onboarding.OnBoardingMode;
import app.chooser.ChooseDialogFragment;
import app.chooser.ChooseValueItem;
import app.chooser.ChooseNumberDialogFragment;
import app.chooser.ShowValueItem;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ElmeLinFragment extends WindFragment {

    private static final String LOG_TAG = "AutoTopUpFragmentPSD2";

    private ElmeLinViewModel mViewModel;
    /**
     * Built anew by each init call and null before the first one, so disableAutoRecharge and the
     * observers only work after init.
     */
    ElmeLinViewConfiguration mViewConfigurator;

    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    /**
     * Set by setUserVisibleHint and cleared in onDestroyView; onViewCreated runs the line check
     * only when it is true.
     */
    private boolean mIsFragmentVisible = false;
    private NestedScrollView mainContent;
    /**
     * One event holder per choice dialog: showChooseValueDialog attaches the matching holder to
     * the dialog, and setupConfigurator forwards each non-null item from it to the configurator.
     */
    private SingleLiveEvent<ChooseValueItem> typeChooseLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ChooseValueItem> timeChooseLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ChooseValueItem> amountChooseLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ChooseValueItem> amountLimitChooseLiveData = new SingleLiveEvent<>();

    @Override
    protected void bindViewModel() {
        // Uses the injected factory, so mViewModelFactory must already be set when this runs.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_auto_psd2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here means onViewCreated of a later view does not start setup from a hint
        // given while the old view existed.
        mIsFragmentVisible = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mIsFragmentVisible) {
            checkLineBeforeInit();
        }

        ((MutableLiveData) mViewModel.getElmeLinWithNewCardPSD2Submit()).setValue(null);
        // The value was set to null on the line above, so this observer first receives null, which
        // is neither Success nor Failure and is ignored, rather than an earlier submission result.
        mViewModel.getElmeLinWithNewCardPSD2Submit().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                if (result.getData() != null) {
                    SubmissionPSD2Response siaResponse = (SubmissionPSD2Response) result.getData();
                    // The transaction id is stored in the view model before the web view is opened
                    // with the redirect URL and request from the same response.
                    mViewModel.setSiaTransactionId(siaResponse.getTransactionIdValue());
                    PaymentRedirectRequest siaWebView = siaResponse.getSiaRedirectValue();
                    String siaUrl = siaResponse.getRedirectUrlValue();
                    mViewModel.showElmeLinSiaWebView(siaUrl, siaWebView);
                }
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsFragmentVisible = isVisibleToUser;

        if (isVisibleToUser && getView() != null) {
            checkLineBeforeInit();
        }
    }

    private void checkLineBeforeInit() {
        Boolean isCeasedLine = mViewModel.isACeasedLine();
        // Null from either check counts as false, and the ceased check comes first. With ceased
        // true the tied check is never made; with ceased null and tied true the tied-line notice
        // is shown. init runs only when neither check is true.
        if (isCeasedLine != null && isCeasedLine) {
            WindDialog ceasedLineDialog = new WindDialog.Builder(getArchBaseActivity(),
                    getString(R.string.generic_notice_dalvara)).addMessage(R.string.ceased_elmelin_error)
                    .setPositiveButtonMessage(R.string.dialog_fragment_d_button).build();
            ceasedLineDialog.show(getArchBaseActivity());
        } else {
            Boolean isTiedLine = mViewModel.isATiedLine();
            if (isTiedLine != null && isTiedLine) {
                WindDialog tieLineDialog = new WindDialog.Builder(getArchBaseActivity(),
                        getString(R.string.generic_notice_dalvara)).addMessage(R.string.tied_elmelin_error)
                        .setPositiveButtonMessage(R.string.dialog_fragment_d_button).build();
                tieLineDialog.show(getArchBaseActivity());
            } else {
                init();
            }
        }
    }

    private void disableAutoRecharge() {
        // With a pending renewal the disable request is never sent; only the pending dialog is
        // shown.
        if (mViewConfigurator.mHasPendingRenewal) {
            mViewModel.showPendingDialog();
        } else {
            // Observed with the fragment itself as owner, not the view lifecycle, and a new
            // observer is added on each call; null results are skipped.
            mViewModel.disableAutoRecharge().observe(this, result -> {
                if (result != null) {
                    LoggerHelper.windLog(LOG_TAG, "Disable Result: " + result);
                    if (result instanceof Success) {
                        LoggerHelper.windLog(LOG_TAG, "success");
                        mViewModel.showDeactivationSuccessDialog(new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean isForced, @NonNull String commandName) {
                                // The configurator enters the disabled-success state only when the
                                // user confirms the success dialog.
                                mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_SUCCESS_MODE);
                            }
                        });
                    } else if (result instanceof Failure) {
                        LoggerHelper.windLog(LOG_TAG, "error: " + result.getError());
                        mViewModel.postError(getContext(), result);
                    }
                }
            });
        }
    }

    private void init() {
        // Order matters: setupConfigurator builds mViewConfigurator and looks up mainContent, and
        // limitForEnrichment and setupObservers both use those afterwards.
        mViewModel.init(getArchBaseActivity(), this);

        mViewModel.getAppConfig().observe(getViewLifecycleOwner(), appConfig -> {
            if (appConfig != null) {
                // The tutorial is requested again for every non-null config value this observer
                // receives.
                mViewModel.showPSD2Tutorial(this, getFragmentManager(), getContext(), appConfig.getTutorialPsd2());
            }

        });


        // getView() is not null here, because checkLineBeforeInit is only reached from
        // onViewCreated or after getView() was checked.
        setupConfigurator(getView());
        limitForEnrichment();
        setupObservers();
    }

    private void limitForEnrichment() {
        // Needs the configurator built by setupConfigurator, which is why init calls it
        // afterwards.
        mViewConfigurator.setIsLimitedForMonoLineWithMultiSimAccount(mViewModel.isAuthenticatedForLineWithMultiSimAccount());
    }

    private void setupConfigurator(@NonNull View view) {
        mViewConfigurator = new ElmeLinViewConfiguration(view, getArchBaseActivity());
        mViewConfigurator.setUpdateListener(view1 -> {
            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        });

        // All four dialogs pass an empty button text. Each writes its pick to its own event
        // holder, so a pick reaches only the matching setter below.
        mViewConfigurator.setShowChooseTypeDialogFragmentListener(list -> showChooseValueDialog(list, getString(R.string.auto_top_up_type_two_line), "", typeChooseLiveData));

        mViewConfigurator.setShowChooseTimeDialogFragmentListener(list -> showChooseValueDialog(list, getString(R.string.auto_top_up_time), "", timeChooseLiveData));

        mViewConfigurator.setShowChooseAmountLimitDialogFragmentListener(list -> showChooseValueDialog(list, getString(R.string.auto_top_up_amount_limit), "", amountLimitChooseLiveData));

        mViewConfigurator.setShowChooseAmountDialogFragmentListener(list -> showChooseValueDialog(list, getString(R.string.auto_top_up_amount), "", amountChooseLiveData));

        // init can run again on the same view each time the page becomes visible. Old observers
        // are cleared before new ones are added, here and in setupObservers, so one value is
        // handled once.
        typeChooseLiveData.removeObservers(getViewLifecycleOwner());
        typeChooseLiveData.observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                mViewConfigurator.setChooseTypeDialogItem(item);
            }
        });

        timeChooseLiveData.removeObservers(getViewLifecycleOwner());
        timeChooseLiveData.observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                mViewConfigurator.setChooseTimeDialogItem(item);
            }
        });

        amountLimitChooseLiveData.removeObservers(getViewLifecycleOwner());
        amountLimitChooseLiveData.observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                mViewConfigurator.setChooseAmountLimitDialogItem(item);
            }
        });

        amountChooseLiveData.removeObservers(getViewLifecycleOwner());
        amountChooseLiveData.observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                mViewConfigurator.setChooseAmountDialogItem(item);
            }
        });

        mViewConfigurator.setDisableListener(view1 -> {
            // The disable tap goes through disableAutoRecharge, which checks the pending state
            // before any request.
            disableAutoRecharge();
        });

        mainContent = view.findViewById(R.id.scroll_id);

        mViewConfigurator.setSubmitAction(view1 -> {
            // The four current selections are copied into the view model as a candidate before
            // moving to the payment method step, so that step gets what was on screen at the tap.
            mViewModel.initActivationInfoCandidate(mViewConfigurator.getSelectedElmeLinOptionItem(),
                    mViewConfigurator.getSelectedFrequencyTime(),
                    mViewConfigurator.getSelectedFrequencyLimit(),
                    mViewConfigurator.getSelectedAmountItem());
            mViewModel.goToElmeLinPaymentMethod();
        });

        mViewConfigurator.setSelectiveRechargeListener(new SelectiveRechargeInterface() {
            @Override
            public void openSelectiveRechargePopUp(@NonNull WindDialog selectiveRechargePopUp) {
                // The view model is told the popup is showing before it is displayed. A positive
                // click leads to registration, and a negative click does nothing.
                mViewModel.setSelectiveRechargePopUpShow(true);
                selectiveRechargePopUp.show(getArchBaseActivity());
            }

            @Override
            public void positiveClick() {
                mViewModel.goToSignUp(OnBoardingMode.REGISTRATION);
            }

            @Override
            public void negativeClick() {
            }
        });
    }

    private void setupObservers() {

        boolean isAuthenticatedForLineWithMultiSimAccount = mViewModel.isAuthenticatedForLineWithMultiSimAccount();

        mViewModel.getOnErrorReceivedHideView().removeObservers(getViewLifecycleOwner());
        mViewModel.getOnErrorReceivedHideView().observe(getViewLifecycleOwner(), value -> {
            // case error we hide main view
            mainContent.setVisibility(View.GONE);
        });

        mViewModel.getCurrentLineNumber().removeObservers(getViewLifecycleOwner());
        mViewModel.getCurrentLineNumber().observe(getViewLifecycleOwner(), lineNumber -> {
            if (lineNumber != null) {
                LoggerHelper.windLog(LOG_TAG, "Current Line Number: " + lineNumber.getId());
                mViewConfigurator.setCurrentNumber(lineNumber.getId());
            }
        });

        mViewModel.getOffersLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.getOffersLiveData().observe(getViewLifecycleOwner(), list -> {
            // An empty list is ignored just like null, so earlier offers and the show-more
            // listener stay as they were.
            if (list != null && list.size() > 0) {
                mViewConfigurator.setOffers(list);
                mViewConfigurator.setShowMoreRenewalFragmentListener(list1 -> showValueDialog(list1, getString(R.string.auto_top_up_offerte_rinnovate), ""));

                LoggerHelper.windLog(LOG_TAG, "Offers:");
                for (TopUpOffer offer : list) {
                    LoggerHelper.windLog(LOG_TAG, "\n\t" + offer.getName());
                }
                LoggerHelper.windLog(LOG_TAG, "\n");
            }
        });

        mViewModel.getRenewalOptions().removeObservers(getViewLifecycleOwner());
        mViewModel.getRenewalOptions().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                // The configurator is initialised from the check response's current value, which
                // is null if nothing has been posted yet. The renewal list itself is only logged.
                mViewConfigurator.initConfigurator((Resource2) mViewModel.getCheckResponseLiveData().getValue());

                LoggerHelper.windLog(LOG_TAG, "TopUpSpinnerItem of RenewalOptions:");
                for (CustomerName topUpItem : list) {
                    LoggerHelper.windLog(LOG_TAG, "\n\t" + topUpItem);
                }
                LoggerHelper.windLog(LOG_TAG, "\n");
            }
        });

        mViewModel.getPrices().removeObservers(getViewLifecycleOwner());
        mViewModel.getPrices().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                // A Success with null or empty data leaves the amount spinner untouched.
                if (result.getData() != null && result.getData().size() > 0) {

                    List<PricesResponseChTopUp> priceList = result.getData();
                    List<TopUpOption> tmpAmounts = new ArrayList<>();

                    for (PricesResponseChTopUp pricePlanItem : priceList) {
                        // For an SME line, only the first SME plan counts, and the
                        // return skips the initAmount call after the loop. Otherwise the amounts
                        // of every non-SME plan are joined. Example: plans A (non-SME, 2 amounts),
                        // B (SME, 3 amounts), C (non-SME, 1 amount) give B's 3 amounts in the
                        // first case and A's 2 plus C's 1 in the second. If the line is SME and there
                        // is no SME plan, the spinner gets an empty list.
                        if (mViewModel.getCurrentLine().isSme()) {
                            // Enum valueOf throws IllegalArgumentException when the method is not the
                            // name of a constant of that enum.
                            if (PaymentMethod.valueOf(pricePlanItem.getPaymentMethodType()).equals(PaymentMethod.SME)) {
                                tmpAmounts = pricePlanItem.getAmounts();
                                mViewConfigurator.initAmount(mViewModel.prepareAmountsForSpinner(tmpAmounts));
                                return;
                            }
                        } else {
                            if (!PaymentMethod.valueOf(pricePlanItem.getPaymentMethodType()).equals(PaymentMethod.SME)) {
                                tmpAmounts.addAll(pricePlanItem.getAmounts());
                            }
                        }
                    }

                    mViewConfigurator.initAmount(mViewModel.prepareAmountsForSpinner(tmpAmounts));

                }
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }

        });

        mViewModel.hasActiveRenewalLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.hasActiveRenewalLiveData().observe(getViewLifecycleOwner(), hasActiveRenewal -> {
            if (hasActiveRenewal != null) {
                LoggerHelper.windLog(LOG_TAG, "There is an active renewal? " + hasActiveRenewal);
                mViewConfigurator.setHasActivateRenewal(hasActiveRenewal);
            }
        });

        mViewModel.checkPendingLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.checkPendingLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                CheckOrderPendingResponse checkPendingResponse = result.getData();
                if (checkPendingResponse != null) {
                    // disableAutoRecharge branches on mViewConfigurator.mHasPendingRenewal before
                    // sending a disable request.
                    mViewConfigurator.setHasPendingRenewal(checkPendingResponse.isPending());
                }
            } else if (result instanceof Failure) {
                // A failed pending check reports an error and leaves the configurator's pending
                // state unchanged.
                mViewModel.postError(getContext(), result);
            }
        });

        mViewModel.getCurrentActivationInfoLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.getCurrentActivationInfoLiveData().observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                // Both the activation info and the show-more listener open the same value dialog
                // with the renewed-offers title.
                mViewConfigurator.setActivationInfo(item,
                        list -> showValueDialog(list, getString(R.string.auto_top_up_offerte_rinnovate), ""));

                mViewConfigurator.setShowMoreRenewalFragmentListener(list -> showValueDialog(list, getString(R.string.auto_top_up_offerte_rinnovate), ""));


                LoggerHelper.windLog(LOG_TAG, "Active Renewal: " + item.toString());
            }
        });

        // The tied state is read again here, with null counting as not tied. So the main content
        // is shown unless the view model now reports a tied line.
        if (mViewModel.isATiedLine() != null && mViewModel.isATiedLine()) {
            mainContent.setVisibility(View.GONE);
        } else {
            mainContent.setVisibility(View.VISIBLE);
        }
    }

    public void showChooseValueDialog(ArrayList<ChooseValueItem> list, String titleDialog, String textButton, SingleLiveEvent<ChooseValueItem> mToppedUpFrame) {
        ChooseDialogFragment basicDialogFragment = ChooseDialogFragment.newInstance(list, titleDialog, textButton);
        // The dialog is shown before its event holder is attached. getActivity() must not be null,
        // and every dialog of this type uses its class name as tag.
        basicDialogFragment.show(getActivity().getSupportFragmentManager(), basicDialogFragment.getClass().getName());
        basicDialogFragment.setChooseLiveData(mToppedUpFrame);
    }

    public void showValueDialog(ArrayList<ShowValueItem> list, String titleDialog, String textButton) {
        // Display only: no event holder is attached, unlike showChooseValueDialog, so nothing
        // chosen here flows back to the configurator.
        ChooseNumberDialogFragment basicDialogFragment = ChooseNumberDialogFragment.create(list, titleDialog, textButton);
        basicDialogFragment.show(getActivity().getSupportFragmentManager(), basicDialogFragment.getClass().getName());
    }
}
