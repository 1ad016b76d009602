/*
 * Shared base for the top-up screens' view models: it holds the app manager, the root coordinator,
 * analytics and the Android manager, and hands out LiveData taken straight from the app manager.
 * The constructor looks up the top-up coordinator once, and subclasses use it to move between
 * screens. Analytics helpers build events from the current line, or from the tutorial dialog's
 * callbacks, and pass them to the analytics manager. The progress helpers switch a shared progress
 * flag on the app manager, tagged with a fixed caller name.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import firebase.Success;
import g.a.a.w0.d0.P4CardResponse;
import app.config.AppConfig;
import app.config.TutorialPsd2;
import app.model2.PaymentType;
import app.model2.Line;
import app.model5.Customer;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.arch.TopUp3Coordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog;
import it.wind.valvoNix.helpers.ui.TutorialPsd2DialogListener;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * The parent view model's no-argument constructor runs first, and this class then sets the
 * inherited manager and coordinator fields before anything reads them through the getters.
 */
public class BaseTopUp3ViewModel extends UnfoldedViewModel {

    /**
     * Stays null when the constructor's lookup fails inside the offers or dashboard flow, so
     * getTopUp3Coordinator can return null there despite its annotation.
     */
    private TopUp3Coordinator mTopUp3Coordinator;
    private AnalyticsManager mAnalyticsManager;
    private AndroidManager mAndroidManager;

    /**
     * The root coordinator must be assigned before the lookup below, because getRootCoordinator
     * reads that field.
     */
    BaseTopUp3ViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super();
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        mAndroidManager = androidManager;
        try {
            mTopUp3Coordinator = getRootCoordinator().getChildCoordinator(TopUp3Coordinator.class);
        } catch (IllegalStateException ex) {
            // An IllegalStateException from the lookup is tolerated only while the root's current
            // child is an offers or dashboard coordinator: it is logged and the top-up coordinator
            // is left unset. In any other flow the exception is rethrown and construction fails.
            if (getRootCoordinator().getChildCoordinator() instanceof OffersCoordinator || getRootCoordinator().getChildCoordinator() instanceof DashboardCoordinator) {
                LoggerHelper.windLog("BaseTopUp3ViewModel", "Catch this to use auto top up view model in offer flow");
            } else {
                throw ex;
            }
        }
    }


    @NonNull
    public LiveData<PaymentType> getLineTypeLiveData() {
        return getWindManager().getLineType();
    }

    @NonNull
    public LiveData<Resource2<P4CardResponse>> getP4CardLiveData() {
        // The request key is the MSISDN held by the DataManager singleton with the fixed prefix
        // "39" in front, so a stored value "123" is sent as "39123".
        return getWindManager().p4cardTre("39" + DataManager.getInstance().getMsisdn());
    }

    /**
     * The event carries the current line's customer, line and contract ids plus a logged-user
     * marker.
     */
    public void track(AnalyticsEvent.AnalyticsEventType analyticsEventType) {
        Line currentLine = getCurrentLine();
        AnalyticsEvent event = new AnalyticsEvent.Builder(analyticsEventType)
                .addCustomerId(currentLine.getCustomerId())
                .addId(currentLine.getId())
                .addContractId(currentLine.getContractId())
                .addLineType(currentLine.isNotMobile() ? AnalyticsParameter.LineType.FISSO : AnalyticsParameter.LineType.valueOf(currentLine.getContractType().name()))
                .addUserTypeParam(AnalyticsParameter.UserType.LOGGED)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Records only the event type, with no line or customer data attached.
     */
    public void trackZeroCreditSiaErrorPopup() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_SIA_ZERO_CREDIT)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The line is read synchronously from the manager's LiveData, so it is null until a value has
     * been posted.
     */
    @Nullable
    public Line getCurrentLine() {
        return getWindManager().getCurrentLine().getValue();
    }

    @NonNull
    public ValvoNixManager getWindManager() {
        return mWindManager;
    }

    @NonNull
    public RootCoordinator getRootCoordinator() {
        return mRootCoordinator;
    }

    @NonNull
    TopUp3Coordinator getTopUp3Coordinator() {
        return mTopUp3Coordinator;
    }

    /**
     * The dialog gets the enable and multistack values from the config, and each listener callback
     * below sends a TUTORIAL_PSD2 event that differs only in screen name and detail text.
     */
    public void showPSD2Tutorial(FragmentManager fragmentManager, Context context, TutorialPsd2 tutorialPSD2) {
        TutorialPSD2Dialog tutorialDialogFragment = TutorialPSD2Dialog.newInstance(tutorialPSD2.getEnableValue(), tutorialPSD2.getMultistackValue());
        tutorialDialogFragment.setClickListener(new TutorialPsd2DialogListener() {
            @Override
            public void onDialogShow() {
                AnalyticsEvent analyticsEvent = (new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2))
                        .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2))
                        .build();
                mAnalyticsManager.trackEvent(analyticsEvent);
            }

            @Override
            public void onCloseClick(boolean isChecked) {
                // The detail text records which close action was taken: the opt-out label when the
                // checkbox was ticked, the plain close label otherwise.
                String cta = (isChecked ? "Non mostrare più" : "Chiudi");
                AnalyticsEvent analyticsEvent = (new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2))
                        .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                        .addDetailsValue(cta)
                        .build();
                mAnalyticsManager.trackEvent(analyticsEvent);
            }

            @Override
            public void onLinkOpened() {
                AnalyticsEvent analyticsEvent = (new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2))
                        .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                        .addDetailsValue("Open Link")
                        .build();
                mAnalyticsManager.trackEvent(analyticsEvent);
            }

            @Override
            public void onShowVideoClick() {
                AnalyticsEvent analyticsEvent = (new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2))
                        .addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
                        .addDetailsValue("Play Video")
                        .build();
                mAnalyticsManager.trackEvent(analyticsEvent);
            }
        });
        // The dialog is shown only when canShow accepts the same enable/multistack pair it was built with.
        // Otherwise nothing is displayed and no show event fires.
        if (tutorialDialogFragment.canShow(context, tutorialPSD2.getEnableValue(), tutorialPSD2.getMultistackValue()))
            tutorialDialogFragment.show(fragmentManager);
    }

    /**
     * A null or empty email selects the PSD2_MSG_EMAIL_01 message, and any other value selects
     * PSD2_MSG_EMAIL_02. Each message is looked up by business code, with the matching string
     * resource as its fallback.
     */
    public String getEmailHelpMessage(@NonNull Context context, String email) {
        String subStringLabel = FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_02", R.string.psd2_msg_email_02);
        if (TextUtils.isEmpty(email))
            return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01);
        return subStringLabel;
    }

    public LiveData<AppConfig> getAppConfig() {
        return getWindManager().getAppConfig();
    }

    /**
     * Reads the manager's current customer result synchronously, without observing or triggering a
     * load.
     */
    public Customer getCurrentCustomer() {
        Resource2<Customer> listUserResult = getWindManager().getCustomer().getValue();
        // Returns getData() only when the current result is a Success. It returns null when no
        // value is set yet or for any other result.
        return listUserResult instanceof Success ? listUserResult.getData() : null;
    }

    @NonNull
    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    @NonNull
    public AndroidManager getAndroidManager() {
        return mAndroidManager;
    }

    public void showProgress() {
        // The fixed tag "TopUpViewModel" is passed on both show and hide, so the two calls are
        // paired under the same caller name.
        getWindManager().setShowProgress(true, "TopUpViewModel");
    }

    public void hideProgress() {
        getWindManager().setShowProgress(false, "TopUpViewModel");
    }

    /**
     * Turns progress on only when the manager's progress value is null or 0. If it already holds
     * 2, for example, nothing is called, so an indicator that is already active is not requested
     * again.
     */
    public void showProgressSingle() {
        Integer progressValue = getWindManager().getProgress().getValue();
        if (progressValue == null || progressValue == 0) {
            showProgress();
        }
    }
}
