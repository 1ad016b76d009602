/*
 * Keeps one process-wide instance that owns the Dagger graph: an application component built once
 * in init and a main component built around each MainActivity in initMainComponent, with both
 * calls also forwarded to the app.di2 manager. Every flow getter builds its component from the
 * main component's builder with a new module on first call. It caches the result in a field and
 * returns that same object until the matching release method nulls the field. Calls must come in
 * order: init, then initMainComponent, then any flow getter, because getMainComponent throws
 * MissingActivityException while the main component is null. cleaAll drops most cached flow
 * components in one pass and, when asked, the main component and the app data as well.
 */
package it.wind.valvoNix.arch.dagger;

import androidx.annotation.NonNull;

import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.navigator.MissingActivityException;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowComponent;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoModule;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotFlowComponent;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotModule;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListFlowComponent;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListModule;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardFlowComponent;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardModule;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialFlowComponent;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialModule;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.DrasaTixComponent;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.SplashModule;
import it.wind.valvoNix.flows.dashboard.agreementflow.dagger.AgreementFlowComponent;
import it.wind.valvoNix.flows.dashboard.agreementflow.dagger.AgreementModule;
import it.wind.valvoNix.flows.settings.wizardflow.dagger.WizardFlowComponent;
import it.wind.valvoNix.flows.settings.wizardflow.dagger.WizardModule;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.CyreLorComponent;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.WindayModule;
import app.landing.LandingDataComponent;
import app.landing.LandingDataModule;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.dagger.MainModule;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myline.account.dagger.AccountFlowComponent;
import it.wind.valvoNix.flows.myline.account.dagger.AccountModule;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentFlowComponent;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentModule;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoFlowComponent;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoModule;
import it.wind.valvoNix.flows.myline.selsanex.dagger.SelsaNexComponent;
import it.wind.valvoNix.flows.myline.selsanex.dagger.MovementsModule;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketFlowComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketModule;
import it.wind.valvoNix.flows.news.zalsavia.dagger.ZalsaViaComponent;
import it.wind.valvoNix.flows.news.zalsavia.dagger.NewsModule;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadFlowComponent;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadModule;
import it.wind.valvoNix.flows.offer.valmenex.dagger.ValmeNexComponent;
import it.wind.valvoNix.flows.offer.valmenex.dagger.OffersModule;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger.ForgotPswFlowComponent;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger.ForgotPswModule;
import it.wind.valvoNix.flows.onboarding.signupflow.dagger.SignUpFlowComponent;
import it.wind.valvoNix.flows.onboarding.signupflow.dagger.SignUpModule;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingFlowComponent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingModule;
import app.module2.DrabeMexComponent;
import app.module2.WindViewModule;
import it.wind.valvoNix.flows.profile.brivatia.dagger.BrivaTiaComponent;
import it.wind.valvoNix.flows.profile.brivatia.dagger.AccordsModule;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexFlowComponent;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexModule;
import it.wind.valvoNix.flows.profile.velbelor.dagger.VelbeLorComponent;
import it.wind.valvoNix.flows.profile.velbelor.dagger.PaymentDataModule;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsFlowComponent;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsModule;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataFlowComponent;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataModule;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileFlowComponent;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileModule;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsFlowComponent;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsModule;
import it.wind.valvoNix.flows.topup.elnovia.dagger.ElnoViaComponent;
import it.wind.valvoNix.flows.topup.elnovia.dagger.TopUpModule;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3FlowComponent;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3Module;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexFlowComponent;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexModule;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoFlowComponent;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoModule;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

public class DaggerManager {

    /**
     * Tag passed to LoggerHelper.windLog by cleaAll, getMainComponent and initMainComponent, so
     * every log line from this class can be filtered by one value.
     */
    private static final String LOG_TAG = "DaggerManager";

    // Dagger components
    private ApplicationComponent mAppComponent;
    /**
     * Each flow field below stays null until its getter first runs, and becomes null again after
     * its release method; while it is non-null, every later getter call returns that same object.
     */
    private DashboardFlowComponent mDashboardFlowComponent;
    private InterstitialFlowComponent mInterstitialFlowComponent;
    private LandingDataComponent mLandingFlowComponent;
    /**
     * Set only by initMainComponent and nulled by releaseMainComponent (which cleaAll(true)
     * calls); flow getters read it through getMainComponent, so while it is null no flow component
     * whose cache is empty can be built.
     */
    private MainComponent mMainComponent;
    private DrabeMexComponent mDrabeMexComponent;
    private OnBoardingFlowComponent mOnBoardingFlowComponent;
    private ForgotPswFlowComponent mForgotPswFlowComponent;
    private SignUpFlowComponent mSignUpFlowComponent;
    private ValmeNexComponent mValmeNexComponent;
    private AbroadFlowComponent mAbroadFlowComponent;
    private CyreLorComponent mCyreLorComponent;
    private ZalsaViaComponent mZalsaViaComponent;
    private ElnoViaComponent mElnoViaComponent;
    /**
     * Built from the same builder and module as mElnoViaComponent but cached separately, so the
     * two flows never share a component instance or its scoped objects.
     */
    private ElnoViaComponent mTopUpPSD2FlowComponent;
    private TopUp3FlowComponent mTopUp3FlowComponent;
    private MyTicketFlowComponent mMyTicketFlowComponent;
    private AccountFlowComponent mAccountFlowComponent;
    private DrasaTixComponent mDrasaTixComponent;
    private AgreementFlowComponent mAgreementFlowComponent;
    private WizardFlowComponent mWizardFlowComponent;
    private BrivaTiaComponent mBrivaTiaComponent;
    private ProfileFlowComponent mProfileFlowComponent;
    private PaymentMethodsFlowComponent mPaymentMethodsFlowComponent;
    private PersonalDataFlowComponent mPersonalDataFlowComponent;
    private VelbeLorComponent mVelbeLorComponent;
    private LineInfoFlowComponent mLineInfoFlowComponent;
    private ChatListFlowComponent mChatListFlowComponent;
    private ChatBotFlowComponent mChatBotFlowComponent;
    private DradaRexFlowComponent mDradaRexFlowComponent;
    private RalraRoFlowComponent mRalraRoFlowComponent;
    /**
     * Separate cache over the TopUp3 builder, paired with mTopUp3FlowComponent the same way
     * mTopUpPSD2FlowComponent pairs with mElnoViaComponent.
     */
    private TopUp3FlowComponent mTopUp3PSD2FlowComponent;
    /**
     * Served by getSelsaNexPSD2Component and cleared by releaseSelsaNexComponent; there
     * is no other movements field.
     */
    private SelsaNexComponent mSelsaNexComponentPSD2;
    /**
     * Not cleared by cleaAll; only releaseInstallmentFlowComponent drops it, so it survives a full
     * reset along with the news component.
     */
    private InstallmentFlowComponent mInstallmentFlowComponent;

    private SolroNoFlowComponent mSolroNoFlowComponent;
    /**
     * Served by getSettingsNewFlowComponent and cleared by releaseNewSettingsFlowComponent, while
     * mBrivaTiaComponent is the one behind getSettingsFlowComponent and
     * releaseSettingsFlowComponent.
     */
    private SettingsFlowComponent mSettingsNewFlowComponent;
    private QuanedexFlowComponent mQuanedexFlowComponent;

    /**
     * Created when the class is initialised, so getInstance never returns null and needs no lazy
     * check; the private constructor leaves this as the only instance the class makes.
     */
    private static final DaggerManager mInstance = new DaggerManager();

    private DaggerManager() {

    }

    @NonNull
    public static DaggerManager getInstance() {
        return mInstance;
    }

    /**
     * Reaches the data through the application component rather than the main one, so it still
     * works when cleaAll has just nulled mMainComponent; it does need init to have run, or
     * getAppComponent returns null here.
     */
    private void releaseAppData() {
        getAppComponent().valvoNixManager().clearDataOnClose();
    }

    /**
     * Clears the app.di2 graph first, then nulls the cached flow components so that the next
     * getter call rebuilds each one from whatever main component exists then. With clearData false
     * the main component stays, so flow getters work again straight away; with true the main
     * component goes and app data is cleared, and empty-cache getters throw until
     * initMainComponent runs again. mZalsaViaComponent and mInstallmentFlowComponent stay cached
     * in both cases.
     */
    public void cleaAll(boolean clearData) {
        LoggerHelper.windLog(LOG_TAG, "cleaAll() -> " + clearData);
        app.di2.DaggerManager.getInstance().clearAll(clearData);

        releaseAbroadFlowComponent();
        releaseSolroNoFlowComponent();
        releaseChatBotFlowComponent();
        releaseChatListFlowComponent();
        releaseDashboardFlowComponent();
        releaseQuanedexFlowComponent();
        releaseInterstitialFlowComponent();
        releaseDradaRexFlowComponent();

        // releaseMainComponent runs before releaseAppData, and that order is harmless because
        // releaseAppData reads only the application component, never the main one.
        if (clearData) {
            releaseMainComponent();
            releaseAppData();
        }
        // Each of the releases below only nulls a field and builds nothing, so their order does
        // not change the final state.
        releaseLandingComponent();
        releaseLineInfoFlowComponent();
        releaseSelsaNexComponent();
        releaseMyTicketFlowComponent();
        releaseNewSettingsFlowComponent();
        releaseValmeNexComponent();
        releaseOnBoardingFlowComponent();
        releaseForgotPswFlowComponent();
        releaseSignUpFlowComponent();
        releaseVelbeLorComponent();
        releasePaymentMethodsFlowComponent();
        releasePersonalDataFlowComponent();
        releaseProfileFlowComponent();
        releaseSettingsFlowComponent();
        releaseDrasaTixComponent();
        releaseAgreementFlowComponent();
        releaseWizardFlowComponent();
        releaseTopUp3FlowComponent();
        releaseTopUp3PSD2FlowComponent();
        releaseElnoViaComponent();
        releaseTopUpPSD2FlowComponent();
        releaseRalraRoFlowComponent();
        releaseCyreLorComponent();
        releaseDrabeMexComponent();
        releaseDrabeMexComponent();
        releaseAccountFlowComponent();

        // Asks the JVM to collect garbage now that the component references are dropped; it is
        // only a request and nothing here waits for or checks its outcome.
        System.gc();
    }

    @NonNull
    public AbroadFlowComponent getAbroadFlowComponent() {
        // The first call builds from the current main component; later calls return that same
        // instance, even after initMainComponent has built a newer main component, until
        // releaseAbroadFlowComponent nulls the field.
        if (mAbroadFlowComponent == null) {
            mAbroadFlowComponent = getMainComponent().abroadFlowComponentBuilder()
                    .setModule(new AbroadModule())
                    .build();
        }
        return mAbroadFlowComponent;
    }

    /**
     * Same lazy build-once pattern, using accountFlowBuilder with a new AccountModule;
     * releaseAccountFlowComponent clears it, and it is the last one cleaAll releases.
     */
    public AccountFlowComponent getAccountFlowComponent() {
        if (mAccountFlowComponent == null) {
            mAccountFlowComponent = getMainComponent().accountFlowBuilder()
                    .setModule(new AccountModule())
                    .build();
        }
        return mAccountFlowComponent;
    }

    /**
     * Returns the field set in init without a null check, so callers depend on init having run
     * first; unlike getMainComponent, it does not throw when the field is still unset.
     */
    @NonNull
    public ApplicationComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * Built with solroNoFlowComponentBuilder and SolroNoModule; dropped by
     * releaseSolroNoFlowComponent or by any cleaAll call, whatever its flag.
     */
    public SolroNoFlowComponent getSolroNoFlowComponent() {
        if (mSolroNoFlowComponent == null) {
            mSolroNoFlowComponent = getMainComponent().solroNoFlowComponentBuilder()
                    .setModule(new SolroNoModule())
                    .build();
        }
        return mSolroNoFlowComponent;
    }

    /**
     * Cached from chatBotFlowComponentBuilder with ChatBotModule until releaseChatBotFlowComponent
     * or cleaAll.
     */
    public ChatBotFlowComponent getChatBotFlowComponent() {
        if (mChatBotFlowComponent == null) {
            mChatBotFlowComponent = getMainComponent().chatBotFlowComponentBuilder()
                    .setModule(new ChatBotModule())
                    .build();
        }
        return mChatBotFlowComponent;
    }

    /**
     * Cached from chatListFlowComponentBuilder with ChatListModule until
     * releaseChatListFlowComponent or cleaAll.
     */
    public ChatListFlowComponent getChatListFlowComponent() {
        if (mChatListFlowComponent == null) {
            mChatListFlowComponent = getMainComponent().chatListFlowComponentBuilder()
                    .setModule(new ChatListModule())
                    .build();
        }
        return mChatListFlowComponent;
    }

    /**
     * Built once from dashboardFlowComponentBuilder with a new DashboardModule; cleaAll releases
     * it in both modes.
     */
    @NonNull
    public DashboardFlowComponent getDashboardFlowComponent() {
        if (mDashboardFlowComponent == null) {
            mDashboardFlowComponent = getMainComponent().dashboardFlowComponentBuilder()
                    .setModule(new DashboardModule())
                    .build();
        }
        return mDashboardFlowComponent;
    }

    /**
     * Built once from quanedexFlowComponentBuilder with QuanedexModule; cleared by
     * releaseQuanedexFlowComponent or cleaAll.
     */
    @NonNull
    public QuanedexFlowComponent getQuanedexFlowComponent() {
        if (mQuanedexFlowComponent == null) {
            mQuanedexFlowComponent = getMainComponent().quanedexFlowComponentBuilder()
                    .setModule(new QuanedexModule())
                    .build();
        }
        return mQuanedexFlowComponent;
    }

    /**
     * Unlike most flows, this cache outlives cleaAll, so after a new main component is built it
     * keeps the old graph until releaseInstallmentFlowComponent is called.
     */
    public InstallmentFlowComponent getInstallmentFlowComponent() {
        if (mInstallmentFlowComponent == null) {
            mInstallmentFlowComponent = getMainComponent().installmentFlowBuilder()
                    .setModule(new InstallmentModule())
                    .build();
        }
        return mInstallmentFlowComponent;
    }

    /**
     * Built once from interstitialFlowComponentBuilder with InterstitialModule; cleared by
     * releaseInterstitialFlowComponent or cleaAll.
     */
    @NonNull
    public InterstitialFlowComponent getInterstitialFlowComponent() {
        if (mInterstitialFlowComponent == null) {
            mInterstitialFlowComponent = getMainComponent().interstitialFlowComponentBuilder()
                    .setModule(new InterstitialModule())
                    .build();
        }
        return mInterstitialFlowComponent;
    }

    /**
     * Built with landingFlowComponentBuilder and LandingDataModule; cleaAll releases it just after
     * its clearData branch, so it is dropped in both modes.
     */
    @NonNull
    public LandingDataComponent getLandingFlowComponent() {
        if (mLandingFlowComponent == null) {
            mLandingFlowComponent = getMainComponent().landingFlowComponentBuilder()
                    .setModule(new LandingDataModule())
                    .build();
        }
        return mLandingFlowComponent;
    }

    /**
     * The builder used is landlineFlowComponentBuilder on the main component, and the result is
     * cached in mDradaRexFlowComponent until releaseDradaRexFlowComponent or cleaAll.
     */
    @NonNull
    public DradaRexFlowComponent getDradaRexFlowComponent() {
        if (mDradaRexFlowComponent == null) {
            mDradaRexFlowComponent = getMainComponent().landlineFlowComponentBuilder()
                    .setModule(new DradaRexModule())
                    .build();
        }
        return mDradaRexFlowComponent;
    }

    /**
     * Built once from lineInfoFlowComponentBuilder with LineInfoModule; cleared by
     * releaseLineInfoFlowComponent or cleaAll.
     */
    @NonNull
    public LineInfoFlowComponent getLineInfoFlowComponent() {
        if (mLineInfoFlowComponent == null) {
            mLineInfoFlowComponent = getMainComponent().lineInfoFlowComponentBuilder()
                    .setModule(new LineInfoModule())
                    .build();
        }
        return mLineInfoFlowComponent;
    }

    /**
     * Logs the current value on every call, then throws MissingActivityException while the field
     * is null, which is the case before the first initMainComponent and after releaseMainComponent
     * or cleaAll(true). Flow getters call this only when their own cache is empty, so a flow
     * component that is already cached is still returned while the main component is null.
     */
    @NonNull
    public MainComponent getMainComponent() {
        LoggerHelper.windLog(LOG_TAG, "getMainComponent() -> " + mMainComponent);

        // No lazy build is possible here, because the main component needs a MainActivity and only
        // initMainComponent receives one.
        if (mMainComponent == null) {
            throw new MissingActivityException("MainComponent not initialized properly");
        }

        return mMainComponent;
    }

    /**
     * Built with selsaNexComponentBuilder and MovementsModule; the only way to get a
     * SelsaNexComponent from this class.
     */
    @NonNull
    public SelsaNexComponent getSelsaNexPSD2Component() {
        if (mSelsaNexComponentPSD2 == null) {
            mSelsaNexComponentPSD2 = getMainComponent().selsaNexComponentBuilder()
                    .setModule(new MovementsModule())
                    .build();
        }
        return mSelsaNexComponentPSD2;
    }

    /**
     * Built once from myTicketFlowComponentBuilder with MyTicketModule; cleared by
     * releaseMyTicketFlowComponent or cleaAll.
     */
    @NonNull
    public MyTicketFlowComponent getMyTicketFlowComponent() {
        if (mMyTicketFlowComponent == null) {
            mMyTicketFlowComponent = getMainComponent().myTicketFlowComponentBuilder()
                    .setModule(new MyTicketModule())
                    .build();
        }
        return mMyTicketFlowComponent;
    }

    /**
     * Not cleared by cleaAll; only releaseZalsaViaComponent drops it.
     */
    @NonNull
    public ZalsaViaComponent getZalsaViaComponent() {
        if (mZalsaViaComponent == null) {
            mZalsaViaComponent = getMainComponent().zalsaViaComponentBuilder()
                    .setModule(new NewsModule())
                    .build();
        }
        return mZalsaViaComponent;
    }

    /**
     * Built once from valmeNexComponentBuilder with OffersModule; cleared by
     * releaseValmeNexComponent or cleaAll.
     */
    @NonNull
    public ValmeNexComponent getValmeNexComponent() {
        if (mValmeNexComponent == null) {
            mValmeNexComponent = getMainComponent().valmeNexComponentBuilder()
                    .setModule(new OffersModule())
                    .build();
        }
        return mValmeNexComponent;
    }

    /**
     * Built once from onBoardingFlowComponentBuilder with OnBoardingModule; cleared by
     * releaseOnBoardingFlowComponent or cleaAll.
     */
    @NonNull
    public OnBoardingFlowComponent getOnBoardingFlowComponent() {
        if (mOnBoardingFlowComponent == null) {
            mOnBoardingFlowComponent = getMainComponent().onBoardingFlowComponentBuilder()
                    .setModule(new OnBoardingModule())
                    .build();
        }
        return mOnBoardingFlowComponent;
    }

    /**
     * Built once from forgotPswFlowComponentBuilder with ForgotPswModule; cleared by
     * releaseForgotPswFlowComponent or cleaAll.
     */
    @NonNull
    public ForgotPswFlowComponent getForgotPswFlowComponent() {
        if (mForgotPswFlowComponent == null) {
            mForgotPswFlowComponent = getMainComponent().forgotPswFlowComponentBuilder()
                    .setModule(new ForgotPswModule())
                    .build();
        }
        return mForgotPswFlowComponent;
    }

    /**
     * Built once from signUpFlowComponentBuilder with SignUpModule; cleared by
     * releaseSignUpFlowComponent or cleaAll.
     */
    @NonNull
    public SignUpFlowComponent getSignUpFlowComponent() {
        if (mSignUpFlowComponent == null) {
            mSignUpFlowComponent = getMainComponent().signUpFlowComponentBuilder()
                    .setModule(new SignUpModule())
                    .build();
        }
        return mSignUpFlowComponent;
    }

    /**
     * Built from drabeMexFlowComponentBuilder with a WindViewModule from app.module2; cleaAll
     * drops it through releaseDrabeMexComponent.
     */
    @NonNull
    public DrabeMexComponent getDrabeMexComponent() {
        if (mDrabeMexComponent == null) {
            mDrabeMexComponent = getMainComponent().drabeMexFlowComponentBuilder()
                    .setModule(new WindViewModule())
                    .build();
        }
        return mDrabeMexComponent;
    }

    /**
     * Built once from velbeLorComponentBuilder with PaymentDataModule; cleared by
     * releaseVelbeLorComponent or cleaAll.
     */
    @NonNull
    public VelbeLorComponent getVelbeLorComponent() {
        if (mVelbeLorComponent == null) {
            mVelbeLorComponent = getMainComponent().velbeLorComponentBuilder()
                    .setModule(new PaymentDataModule())
                    .build();
        }
        return mVelbeLorComponent;
    }

    /**
     * Built once from paymentMethodsFlowComponentBuilder with PaymentMethodsModule; cleared by
     * releasePaymentMethodsFlowComponent or cleaAll.
     */
    @NonNull
    public PaymentMethodsFlowComponent getPaymentMethodsFlowComponent() {
        if (mPaymentMethodsFlowComponent == null) {
            mPaymentMethodsFlowComponent = getMainComponent().paymentMethodsFlowComponentBuilder()
                    .setModule(new PaymentMethodsModule())
                    .build();
        }
        return mPaymentMethodsFlowComponent;
    }

    /**
     * Built once from personalDataFlowComponentBuilder with PersonalDataModule; cleared by
     * releasePersonalDataFlowComponent or cleaAll.
     */
    @NonNull
    public PersonalDataFlowComponent getPersonalDataFlowComponent() {
        if (mPersonalDataFlowComponent == null) {
            mPersonalDataFlowComponent = getMainComponent().personalDataFlowComponentBuilder()
                    .setModule(new PersonalDataModule())
                    .build();
        }
        return mPersonalDataFlowComponent;
    }

    /**
     * Built once from profileFlowComponentBuilder with ProfileModule; cleared by
     * releaseProfileFlowComponent or cleaAll.
     */
    @NonNull
    public ProfileFlowComponent getProfileFlowComponent() {
        if (mProfileFlowComponent == null) {
            mProfileFlowComponent = getMainComponent().profileFlowComponentBuilder()
                    .setModule(new ProfileModule())
                    .build();
        }
        return mProfileFlowComponent;
    }

    /**
     * Returns a BrivaTiaComponent, built from settingsFlowComponentBuilder with AccordsModule and
     * stored in mBrivaTiaComponent; its matching release is releaseSettingsFlowComponent, not
     * releaseNewSettingsFlowComponent.
     */
    @NonNull
    public BrivaTiaComponent getSettingsFlowComponent() {
        if (mBrivaTiaComponent == null) {
            mBrivaTiaComponent = getMainComponent().settingsFlowComponentBuilder()
                    .setModule(new AccordsModule())
                    .build();
        }
        return mBrivaTiaComponent;
    }

    /**
     * Returns the SettingsFlowComponent type, built from settingsNewFlowComponentBuilder with
     * SettingsModule, kept in mSettingsNewFlowComponent and dropped by
     * releaseNewSettingsFlowComponent.
     */
    public SettingsFlowComponent getSettingsNewFlowComponent() {
        if (mSettingsNewFlowComponent == null) {
            mSettingsNewFlowComponent = getMainComponent().settingsNewFlowComponentBuilder()
                    .setModule(new SettingsModule())
                    .build();
        }
        return mSettingsNewFlowComponent;
    }

    /**
     * Built once from drasaTixComponentBuilder with SplashModule; cleared by
     * releaseDrasaTixComponent or cleaAll.
     */
    @NonNull
    public DrasaTixComponent getDrasaTixComponent() {
        if (mDrasaTixComponent == null) {
            mDrasaTixComponent = getMainComponent().drasaTixComponentBuilder()
                    .setModule(new SplashModule())
                    .build();
        }
        return mDrasaTixComponent;
    }

    /**
     * Built once from agreementFlowComponentBuilder with AgreementModule; cleared by
     * releaseAgreementFlowComponent or cleaAll.
     */
    @NonNull
    public AgreementFlowComponent getAgreementFlowComponent() {
        if (mAgreementFlowComponent == null) {
            mAgreementFlowComponent = getMainComponent().agreementFlowComponentBuilder()
                    .setModule(new AgreementModule())
                    .build();
        }
        return mAgreementFlowComponent;
    }

    /**
     * Built once from wizardFlowComponentBuilder with WizardModule; cleared by
     * releaseWizardFlowComponent or cleaAll.
     */
    @NonNull
    public WizardFlowComponent getWizardFlowComponent() {
        if (mWizardFlowComponent == null) {
            mWizardFlowComponent = getMainComponent().wizardFlowComponentBuilder()
                    .setModule(new WizardModule())
                    .build();
        }
        return mWizardFlowComponent;
    }

    /**
     * Shares topUp3FlowComponentBuilder and TopUp3Module with getTopUp3PSD2FlowComponent, but the
     * two caches are independent, so releasing one leaves the other in place.
     */
    @NonNull
    public TopUp3FlowComponent getTopUp3FlowComponent() {
        if (mTopUp3FlowComponent == null) {
            mTopUp3FlowComponent = getMainComponent().topUp3FlowComponentBuilder()
                    .setModule(new TopUp3Module())
                    .build();
        }
        return mTopUp3FlowComponent;
    }

    /**
     * The first call here builds a second TopUp3FlowComponent even when getTopUp3FlowComponent
     * already holds one, for example when both getters are called once, two separate components
     * exist.
     */
    @NonNull
    public TopUp3FlowComponent getTopUp3PSD2FlowComponent() {
        if (mTopUp3PSD2FlowComponent == null) {
            mTopUp3PSD2FlowComponent = getMainComponent().topUp3FlowComponentBuilder()
                    .setModule(new TopUp3Module())
                    .build();
        }
        return mTopUp3PSD2FlowComponent;
    }

    /**
     * Built with TopUpModule; releaseElnoViaComponent clears only this cache and leaves
     * mTopUpPSD2FlowComponent untouched.
     */
    @NonNull
    public ElnoViaComponent getElnoViaComponent() {
        if (mElnoViaComponent == null) {
            mElnoViaComponent = getMainComponent().elnoViaComponentBuilder()
                    .setModule(new TopUpModule())
                    .build();
        }
        return mElnoViaComponent;
    }

    /**
     * Same builder and module as getElnoViaComponent, but a separate cached instance with its
     * own release method.
     */
    @NonNull
    public ElnoViaComponent getTopUpPSD2FlowComponent() {
        if (mTopUpPSD2FlowComponent == null) {
            mTopUpPSD2FlowComponent = getMainComponent().elnoViaComponentBuilder()
                    .setModule(new TopUpModule())
                    .build();
        }
        return mTopUpPSD2FlowComponent;
    }

    /**
     * Built once from ralraRoFlowComponentBuilder with RalraRoModule; cleared by
     * releaseRalraRoFlowComponent or cleaAll.
     */
    @NonNull
    public RalraRoFlowComponent getRalraRoFlowComponent() {
        if (mRalraRoFlowComponent == null) {
            mRalraRoFlowComponent = getMainComponent().ralraRoFlowComponentBuilder()
                    .setModule(new RalraRoModule())
                    .build();
        }
        return mRalraRoFlowComponent;
    }

    /**
     * Built once from cyreLorComponentBuilder with WindayModule; cleared by
     * releaseCyreLorComponent or cleaAll.
     */
    @NonNull
    public CyreLorComponent getCyreLorComponent() {
        if (mCyreLorComponent == null) {
            mCyreLorComponent = getMainComponent().cyreLorComponentBuilder()
                    .setModule(new WindayModule())
                    .build();
        }
        return mCyreLorComponent;
    }

    /**
     * Must run before anything else in this class, because it sets mAppComponent, which
     * initMainComponent and releaseAppData dereference without a check. The same WindApp serves as
     * the module's context, the injection target and the object the lifecycle callback is
     * registered on.
     */
    public void init(@NonNull WindApp context) {
        mAppComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(context))
                .build();
        // The G3 screens' graph (app.di2) is built over the same application, before the injection:
        // the G2 manager takes the G3 graph's store.
        app.di2.DaggerManager.getInstance().initAppComponent(context);
        mAppComponent.inject(context);
        // Counts the activities alive from the first one on, for the splash's launch routing.
        context.registerActivityLifecycleCallbacks(mAppComponent.activitiesLifeCycleCallback());
    }

    /**
     * Replaces mMainComponent with one built around the given activity, then does the same in the
     * app.di2 manager. Cached flow components are not released here, so any built earlier keep the
     * previous main component's graph until their own release or cleaAll clears them.
     */
    public void initMainComponent(@NonNull MainActivity mainActivity) {
        // Logs the value before replacement, which is non-null when an earlier activity's
        // component is being overwritten.
        LoggerHelper.windLog(LOG_TAG, "initMainComponent() -> " + mMainComponent);

        mMainComponent = mAppComponent.mainComponentBuilder()
                .setModule(new MainModule(mainActivity))
                .build();
        app.di2.DaggerManager.getInstance().initMainComponent(mainActivity);
    }

    /**
     * Each release method only nulls its field and does not close or reset the component; the next
     * call to the matching getter builds a fresh one from whatever main component exists at that
     * moment.
     */
    public void releaseAbroadFlowComponent() {
        mAbroadFlowComponent = null;
    }

    public void releaseAccountFlowComponent() {
        this.mAccountFlowComponent = null;
    }

    public void releaseSolroNoFlowComponent() {
        mSolroNoFlowComponent = null;
    }

    public void releaseChatBotFlowComponent() {
        mChatBotFlowComponent = null;
    }

    public void releaseChatListFlowComponent() {
        mChatListFlowComponent = null;
    }

    public void releaseDashboardFlowComponent() {
        mDashboardFlowComponent = null;
    }

    public void releaseQuanedexFlowComponent() {
        mQuanedexFlowComponent = null;
    }

    /**
     * cleaAll never calls this, so it is the only way to make the installment component rebuild.
     */
    public void releaseInstallmentFlowComponent() {
        mInstallmentFlowComponent = null;
    }

    public void releaseInterstitialFlowComponent() {
        mInterstitialFlowComponent = null;
    }

    public void releaseLandingComponent() {
        mLandingFlowComponent = null;
    }

    public void releaseDradaRexFlowComponent() {
        mDradaRexFlowComponent = null;
    }

    public void releaseLineInfoFlowComponent() {
        mLineInfoFlowComponent = null;
    }

    /**
     * Afterwards every flow getter with an empty cache throws from getMainComponent until
     * initMainComponent runs again; flow components that are already cached are not touched.
     */
    public void releaseMainComponent() {
        mMainComponent = null;
    }

    public void releaseSelsaNexComponent() {
        mSelsaNexComponentPSD2 = null;
    }

    public void releaseMyTicketFlowComponent() {
        mMyTicketFlowComponent = null;
    }

    /**
     * Clears the cache behind getSettingsNewFlowComponent; the BrivaTiaComponent cache is handled
     * by releaseSettingsFlowComponent instead.
     */
    public void releaseNewSettingsFlowComponent() {
        this.mSettingsNewFlowComponent = null;
    }

    public void releaseZalsaViaComponent() {
        mZalsaViaComponent = null;
    }

    public void releaseValmeNexComponent() {
        mValmeNexComponent = null;
    }

    public void releaseOnBoardingFlowComponent() {
        mOnBoardingFlowComponent = null;
    }

    public void releaseForgotPswFlowComponent() {
        mForgotPswFlowComponent = null;
    }

    public void releaseSignUpFlowComponent() {
        mSignUpFlowComponent = null;
    }

    public void releaseDrabeMexComponent() {
        mDrabeMexComponent = null;
    }

    public void releaseVelbeLorComponent() {
        mVelbeLorComponent = null;
    }

    public void releasePaymentMethodsFlowComponent() {
        mPaymentMethodsFlowComponent = null;
    }

    public void releasePersonalDataFlowComponent() {
        mPersonalDataFlowComponent = null;
    }

    public void releaseProfileFlowComponent() {
        mProfileFlowComponent = null;
    }

    /**
     * Clears mBrivaTiaComponent, the cache that getSettingsFlowComponent fills, and leaves
     * mSettingsNewFlowComponent alone.
     */
    public void releaseSettingsFlowComponent() {
        mBrivaTiaComponent = null;
    }

    public void releaseDrasaTixComponent() {
        mDrasaTixComponent = null;
    }

    public void releaseAgreementFlowComponent() {
        mAgreementFlowComponent = null;
    }

    public void releaseWizardFlowComponent() {
        mWizardFlowComponent = null;
    }

    public void releaseTopUp3FlowComponent() {
        mTopUp3FlowComponent = null;
    }

    /**
     * Drops only the second TopUp3 cache; mTopUp3FlowComponent stays until
     * releaseTopUp3FlowComponent.
     */
    public void releaseTopUp3PSD2FlowComponent() {
        mTopUp3PSD2FlowComponent = null;
    }

    public void releaseElnoViaComponent() {
        mElnoViaComponent = null;
    }

    /**
     * Drops only the second ElnoVia cache; mElnoViaComponent stays until releaseElnoViaComponent.
     */
    public void releaseTopUpPSD2FlowComponent() {
        mTopUpPSD2FlowComponent = null;
    }

    public void releaseRalraRoFlowComponent() {
        mRalraRoFlowComponent = null;
    }

    public void releaseCyreLorComponent() {
        mCyreLorComponent = null;
    }
}
