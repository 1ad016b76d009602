/*
 * Wires the app's object graph in three layers: this root class builds app-wide singletons,
 * MainComponentImpl adds navigation and biometric objects, and per-screen flow components hand
 * each fragment or activity its view-model factory. Builder.build requires an ApplicationModule,
 * and the private constructor then runs initialize, which assigns every root provider in
 * dependency order, including the pub/sub HTTP chain. All root providers except the
 * dashboard-store and NbaActionInjector ones are wrapped in DoubleCheck, so each value is built on
 * its first get and reused afterwards. mainComponentBuilder needs a MainModule, and every flow
 * builder is an inner class of MainComponentImpl. A flow component's constructor reads the root
 * providers and, for most flows, the main providers into one cached factory, and its inject
 * methods push that factory into target fields through MembersInjector calls.
 */
package it.wind.valvoNix.arch.dagger;

import android.app.Application;
import dagger.internal.DoubleCheck;
import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.firebase.FirebaseAP;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvideAnalyticsManagerFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubAPIFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubBaseURLFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubInterceptorFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidePubSubServiceFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory;
import it.wind.valvoNix.analyticsmanager.service.PubSubService;
import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;
import it.wind.valvoNix.analyticsmanager.service.interceptor.PubSubInterceptor;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule_ProvideValvoNixManagerFactory;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.WindActivitiesLifeCycleCallback;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.WindApp_MembersInjector;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.arch.navigator.BaseNavigator_MembersInjector;
import it.wind.valvoNix.arch.navigator.RootNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowComponent;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotFlowComponent;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListFlowComponent;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardFlowComponent;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialFlowComponent;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.DrasaTixComponent;
import it.wind.valvoNix.flows.dashboard.agreementflow.dagger.AgreementFlowComponent;
import it.wind.valvoNix.flows.dashboard.agreementflow.dagger.AgreementModule;
import it.wind.valvoNix.flows.dashboard.agreementflow.dagger.AgreementModule_ProvideAgreementViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementActivity;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementActivity_MembersInjector;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementRecapFragment;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementRecapFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.ChangeAgreementFragment;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.ChangeAgreementFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;
import it.wind.valvoNix.flows.settings.wizardflow.dagger.WizardFlowComponent;
import it.wind.valvoNix.flows.settings.wizardflow.dagger.WizardModule;
import it.wind.valvoNix.flows.settings.wizardflow.dagger.WizardModule_ProvideWizardViewModelFactoryFactory;
import it.wind.valvoNix.flows.settings.wizardflow.view.WizardActivity;
import it.wind.valvoNix.flows.settings.wizardflow.view.WizardActivity_MembersInjector;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory.WizardViewModelFactory;
import app.landing.LandingDataComponent;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.dagger.MainModule;
import it.wind.valvoNix.flows.main.dagger.MainModule_ArchBaseActivityFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_MainActivityFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_NavigationCallbackFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideBiometricManagerFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideBiometricsTrackerFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideMainViewModelFactoryFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideRootCoordinatorFactory;
import it.wind.valvoNix.flows.main.dagger.MainModule_ProvideRootNavigatorFactory;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.view.MainActivity_MembersInjector;
import it.wind.valvoNix.flows.main.view.NewMenuFragment;
import it.wind.valvoNix.flows.main.view.NewMenuFragment_MembersInjector;
import app.lines.LinesBottomSheetDialog;
import it.wind.valvoNix.flows.main.view.ui.LinesBottomSheetDialog_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.dagger.AccountFlowComponent;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentFlowComponent;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoFlowComponent;
import it.wind.valvoNix.flows.myline.selsanex.dagger.SelsaNexComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketFlowComponent;
import it.wind.valvoNix.flows.news.zalsavia.dagger.ZalsaViaComponent;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadFlowComponent;
import it.wind.valvoNix.flows.offer.valmenex.dagger.ValmeNexComponent;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger.ForgotPswFlowComponent;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger.ForgotPswModule;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger.ForgotPswModule_ProvideForgotPswViewModelFactoryFactory;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswNoSmsFragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswNoSmsFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep1Fragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep1Fragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep2Fragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep2Fragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;
import it.wind.valvoNix.flows.onboarding.signupflow.dagger.SignUpFlowComponent;
import it.wind.valvoNix.flows.onboarding.signupflow.dagger.SignUpModule;
import it.wind.valvoNix.flows.onboarding.signupflow.dagger.SignUpModule_ProvideSignUpViewModelFactoryFactory;
import it.wind.valvoNix.flows.onboarding.signupflow.view.CompleteSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.CompleteSignUpFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.signupflow.view.ConfirmationCodeSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.ConfirmationCodeSignUpFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.signupflow.view.FacebookSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.FacebookSignUpFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.signupflow.view.NumberSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.NumberSignUpFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.signupflow.view.SmsNotAvailableSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.SmsNotAvailableSignUpFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingFlowComponent;
import app.module2.DrabeMexComponent;
import it.wind.valvoNix.flows.profile.brivatia.dagger.BrivaTiaComponent;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexFlowComponent;
import it.wind.valvoNix.flows.profile.velbelor.dagger.VelbeLorComponent;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsFlowComponent;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataFlowComponent;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileFlowComponent;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsFlowComponent;
import it.wind.valvoNix.flows.topup.elnovia.dagger.ElnoViaComponent;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3FlowComponent;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexFlowComponent;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule_ProvideValvoNixManagerFactory;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule_ProvideWidgetServiceFactory;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule_ProvideWindManagerFactory;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl_MembersInjector;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfiguration;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel_MembersInjector;
import it.wind.valvoNix.widget.widget_controllers.WidgetViewController;
import it.wind.valvoNix.widget.widget_controllers.WidgetViewController_MembersInjector;
import widget2.WidgetRepository;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.CyreLorComponent;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.WindayModule;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.WindayModule_ProvideWindayViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory.WindayViewModelFactory;
import app.landing.LandingDataModule;
import app.landing.LandingDataPresenterFactory;
import app.landing2.LandingFragment;
import app.landing2.LandingFragment_MembersInjector;
import viewmodel.factory.ViewModelFactory;
import analytics2.AnalyticsHandler;
import app.nba3.NbaActionInjector;
import app.injection.ProvideOffersFactory;
import app.injection.ProvideOffersNavigatorFactory;
import app.injection.ProvideOffersPwaUrlFactoryFactory;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import app.module2.WindViewModule;
import app.module2.DrabeMexServiceFactory;
import app.drabemex.di.DrabeMexFragment;
import app.drabemex.di.DrabeMexFragment_MembersInjector;
import drabemex.factory.DrabeMexViewModelFactory;
import app.dashboard.state.DashboardStore;
import app.di.TimerProviderFactory;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3Module;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3Module_ProvideTopUp3ViewModelFactoryFactory;
import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage;
import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexModule;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger.DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment_MembersInjector;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory.DradaRexViewModelFactory;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoFlowComponent;
import it.wind.valvoNix.flows.topup.elnovia.dagger.TopUpModule;
import it.wind.valvoNix.flows.topup.elnovia.dagger.TopUpModule_ProvideTopUpViewModelFactoryFactory;
import it.wind.valvoNix.flows.topup.elnovia.view.ElmeLinThankYouPageFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.ElmeLinThankYouPageFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.EmailFormBottomSheetFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.EmailFormBottomSheetFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.TopUpRootFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.TopUpRootFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.archive.TopUpArchiveFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.archive.TopUpArchiveFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinPaymentMethodFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinPaymentMethodFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.SiaWebViewElmeLinFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.SiaWebViewElmeLinFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoBillingAccountListFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoNewCreditCardFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoPayPalFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoPayPalFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleNewCreditCardFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SinglePayPalFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SinglePayPalFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SiaWebViewTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SiaWebViewTopUpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SingleTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SingleTopUpFragment_MembersInjector;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.flows.topup3.topup3flow.view.TopUp3RootFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.TopUp3RootFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeHtmlWebViewFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.SplashModule;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.SplashModule_ProvideSplashViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.drasatix.view.EnvironmentSelectorFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.view.EnvironmentSelectorFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SecondSplashActivity;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SecondSplashActivity_MembersInjector;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashActivity;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashActivity_MembersInjector;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingModule;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.LoginFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.LoginFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingCreatePasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingCreatePasswordFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingEmailAlreadyUsedFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingEmailAlreadyUsedFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingFixFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingFixFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.flows.profile.brivatia.dagger.AccordsModule;
import it.wind.valvoNix.flows.profile.brivatia.dagger.AccordsModule_ProvideSettingsViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.brivatia.view.AccordsFragment;
import it.wind.valvoNix.flows.profile.brivatia.view.AccordsFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;
import it.wind.valvoNix.flows.profile.velbelor.dagger.PaymentDataModule;
import it.wind.valvoNix.flows.profile.velbelor.dagger.PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment;
import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsModule;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory.PaymentMethodsViewModelFactory;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataModule;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory.PersonalDataViewModelFactory;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileModule;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileModule_ProvideProfileViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.profileflow.view.DeleteAccountFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.DeleteAccountFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketModule;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketModule_ProvideMyTicketViewModelFactoryFactory;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment_MembersInjector;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;
import it.wind.valvoNix.flows.news.zalsavia.dagger.NewsModule;
import it.wind.valvoNix.flows.news.zalsavia.dagger.NewsModule_ProvideNewsViewModelFactoryFactory;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsFragment;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsFragment_MembersInjector;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsMainFragment;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsMainFragment_MembersInjector;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;
import it.wind.valvoNix.flows.offer.valmenex.dagger.OffersModule;
import it.wind.valvoNix.flows.offer.valmenex.dagger.OffersModule_ProvideSampleViewModelFactoryFactory;
import it.wind.valvoNix.flows.offer.valmenex.view.AutorefillOfferDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.AutorefillOfferDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.BaseOfferDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.BaseOfferDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.InfoPopupFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactsFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendHistoryFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendMainFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactsFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendHistoryFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendMainFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersDetailOrphanFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.offerlandline.OfferLandLineWebView;
import it.wind.valvoNix.flows.offer.valmenex.view.offerlandline.OfferLandLineWebView_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.secondsim.SecondSimWebView;
import it.wind.valvoNix.flows.offer.valmenex.view.secondsim.SecondSimWebView_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TiedContainerFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TiedContainerFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.BaseContentTiedFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.BaseContentTiedFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertEmailFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertEmailFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertNumberFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertNumberFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertPasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertPasswordFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingNoSMSFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingNoSMSFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingResetPasswordEmailSent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingResetPasswordEmailSent_MembersInjector;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingVerifyEmailFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingVerifyEmailFragment_MembersInjector;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoModule;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoModule_ProvideRalraRoViewModelFactoryFactory;
import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment;
import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment_MembersInjector;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory.RalraRoViewModelFactory;
import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentModule;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentModule_ProvideMainViewModelFactoryFactory;
import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment;
import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.installment.viewmodel.factory.InstallmentViewModelFactory;
import it.wind.valvoNix.flows.myline.selsanex.dagger.MovementsModule;
import it.wind.valvoNix.flows.myline.selsanex.dagger.MovementsModule_ProvideMovementsViewModelFactoryFactory;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsInfoFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsInfoFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofDialogFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.CreditSubAccountFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.CreditSubAccountFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.DebitsAndCreditsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.DebitsAndCreditsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.MovementsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.MovementsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.ResidualCreditFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.ResidualCreditFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.SiaWebViewBillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.SiaWebViewBillsPayFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsDetail;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsDetail_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsTreFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageItemDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageItemDetailsTreFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageTiedDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageTiedDetailsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesCalendarFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesCalendarFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesResultFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesResultFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesTreFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget_MembersInjector;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragment_MembersInjector;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment_MembersInjector;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.dagger.AccountModule;
import it.wind.valvoNix.flows.myline.account.dagger.AccountModule_ProvideAccountViewModelFactoryFactory;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AccountThankYouPageFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountThankYouPageFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentFilterBottomSheet;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentFilterBottomSheet_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentsFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AddContoFragment;
import it.wind.valvoNix.flows.myline.account.view.AddContoFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AddCreditCardFragment;
import it.wind.valvoNix.flows.myline.account.view.AddCreditCardFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AddressDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.AddressDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.AmountDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.AmountDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.DebitsDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.DebitsDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.EditAddressDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.EditAddressDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.PaymentChannelFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentChannelFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofPostalFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofPostalFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoModule;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoModule_ProvideMainViewModelFactoryFactory;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoEmptyTiedDevicesFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoEmptyTiedDevicesFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoSecondLevelListTreServiceFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoSecondLevelListTreServiceFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTiedDevicesFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTiedDevicesFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTreServiceDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTreServiceDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoVasDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoVasDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.SubscriptionsFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.SubscriptionsFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsModule;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsModule_ProvideSettingsViewModelFactoryFactory;
import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardModule;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardModule_ProvideDashboardViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialModule;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialModule_ProvideInterstitialViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.interstitialflow.view.InterstitialFragment;
import it.wind.valvoNix.flows.dashboard.interstitialflow.view.InterstitialFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment_MembersInjector;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexModule;
import it.wind.valvoNix.flows.profile.econtoflow.dagger.QuanedexModule_ProvideQuanedexViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment_MembersInjector;
import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule;
import it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoModule;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoModule_ProvideSolroNoViewModelFactoryFactory;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity_MembersInjector;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment_MembersInjector;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotModule;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotModule_ProvideChatBotViewModelFactoryFactory;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity_MembersInjector;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment_MembersInjector;
import it.wind.valvoNix.flows.chat.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListModule;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListModule_ProvideChatListViewModelFactoryFactory;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity_MembersInjector;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListFragment;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListFragment_MembersInjector;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadModule;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadModule_ProvideAbroadViewModelFactoryFactory;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyFixFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyFixFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadWebViewFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadZonesFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadZonesFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule;

/**
 * Root component. Only initialize, run from the private constructor, assigns its provider fields,
 * so every main and flow component built later reads the same provider objects. Each Builder.build
 * call makes a separate instance, and two builds give two independent singleton sets even if they
 * share one ApplicationModule. The public surface is the WindApp and widget inject methods,
 * valvoNixManager, activitiesLifeCycleCallback and mainComponentBuilder. Everything else goes
 * through MainComponentImpl and its flow builders.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * AnalyticsManager singleton, made by a factory with no inputs. It is assigned first because the
   * wind manager line, the main component's biometrics tracker and most flow view-model factories
   * take this provider as an argument. Reading it from any of those places yields the one cached
   * object of this root component.
   */
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  /**
   * WindManager singleton built from the Application context and the analytics manager. The
   * pub/sub interceptor and ValvoNixManager are built from it. It is also injected directly into
   * WidgetConfigurationViewModel and SplashActivity, and passed to the forgot-password and sign-up
   * factories in place of ValvoNixManager.
   */
  private Provider<WindManager> provideWindManagerProvider;

  /**
   * Interceptor for the pub/sub HTTP client, made once from the wind manager provider. Only the
   * OkHttp client factory reads it, so it is first built when that client is first requested.
   */
  private Provider<PubSubInterceptor> providePubSubInterceptorProvider;

  /**
   * OkHttpClient for the pub/sub Retrofit, built with the pub/sub interceptor and cached, so one
   * client object backs the one Retrofit instance in this class.
   */
  private Provider<OkHttpClient> providesPubSubOkHttpClientProvider;

  /**
   * Retrofit for the pub/sub API, built from the cached client and the base URL provider. Both
   * must be assigned before this field, because their current values are passed into the factory.
   */
  private Provider<Retrofit> providesRetrofitPubSubClientProvider;

  /**
   * Base URL string for the pub/sub Retrofit. Its factory takes no inputs, so the value comes from
   * the module factory alone and is cached after the first read.
   */
  private Provider<String> providePubSubBaseURLProvider;

  /**
   * Pub/sub API created from the Retrofit provider. The pub/sub service factory is the only reader
   * of this field in the class.
   */
  private Provider<PubSubAPI> providePubSubAPIProvider;

  /**
   * ValvoNixManager singleton built from the wind manager. valvoNixManager returns it, the pub/sub
   * service and pub/sub analytics provider are built from it, WidgetManagerImpl receives it, and
   * most flow factories take it as their first provider after the module.
   */
  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  /**
   * Pub/sub service built from the API and ValvoNixManager. Only the pub/sub analytics provider
   * reads it, so the service and everything below it in the chain stay unbuilt until that provider
   * is requested.
   */
  private Provider<PubSubService> providePubSubServiceProvider;

  /**
   * Application context from the ApplicationModule instance handed to the constructor. The
   * Firebase analytics provider, wind manager, widget service and pub/sub analytics provider are
   * all built from this one cached context.
   */
  private Provider<Application> provideContextProvider;

  /**
   * Activity lifecycle callback from ApplicationModule. activitiesLifeCycleCallback and the
   * SplashActivity injection both read it, and because it is cached they receive the same object.
   */
  private Provider<WindActivitiesLifeCycleCallback> activitiesLifeCycleCallbackProvider;

  /**
   * FirebaseAP built from the context. injectWindApp is its only reader, so it is first created
   * when WindApp is injected.
   */
  private Provider<FirebaseAP> provideFirebaseAnalyticsProvider;

  /**
   * Pub/sub analytics provider built from context, pub/sub service and ValvoNixManager.
   * injectWindApp is its only reader, so the interceptor, client, base URL, Retrofit, API and
   * service are first built during WindApp injection and never earlier.
   */
  private Provider<PubSubAnalyticsProvider> providePubSubAnalyticsProvider;

  /**
   * WidgetRepository from the widget service factory, built from the context alone.
   * injectWidgetManagerImpl is its only reader, where it fills WidgetManagerImpl's service field.
   */
  private Provider<WidgetRepository> provideWidgetServiceProvider;

  /**
   * Despite its name, this field provides an AndroidManager from AndroidManagerModule, not a
   * ValvoNixManager. The suffix only keeps it apart from provideValvoNixManagerProvider.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  /**
   * The G3 wind manager (AppModule's provideWindManager, cast by provideWindBridge) that the G3
   * screens on the G2 routes read, such as the our-network page: the G3 graph's one instance, which
   * the G3 screens that graph injects read too.
   */
  private Provider<DashboardStore> provideDashboardStoreProvider;

  /**
   * AnalyticsHandler singleton taken from TimerProviderFactory, which takes no inputs. The landing
   * presenter factory and the NbaActionInjector provider both read it, so they share one handler.
   */
  private Provider<AnalyticsHandler> provideAnalyticsHandlerProvider;

  /**
   * NbaActionInjector provider. It is not wrapped in DoubleCheck, so this class keeps no cached
   * instance: each get goes straight to the ProvideOffersFactory object, and whether callers share
   * a value is decided there.
   */
  private Provider<NbaActionInjector> provideNbaActionInjectorProvider;

  /**
   * Entry point for building the root component. The caller must call applicationModule on the
   * returned builder before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Java passes a provider field's current value when a create call runs, so each field must be
   * assigned above every line that passes it. A field read too early is captured as null and fails
   * only on a later get. Example: the wind manager line passes the context and analytics
   * providers, and both are assigned on the lines above it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(ApplicationModule applicationModuleParam) {
    // DoubleCheck.provider caches the first value its delegate returns, guarded by a lock, so
    // concurrent first calls still yield one AnalyticsManager per root component.
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvideAnalyticsManagerFactory.create());
    // The context and the lifecycle callback are the only root bindings that use the
    // ApplicationModule instance; Builder.build has already confirmed that instance is non-null.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.activitiesLifeCycleCallbackProvider = DoubleCheck.provider(ApplicationModule_ActivitiesLifeCycleCallbackFactory.create(applicationModuleParam));
    // Needs the context provider assigned on the line above.
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvideFirebaseAnalyticsProviderFactory.create(provideContextProvider));
    // Reads the context and analytics providers, both assigned above. Moving this line higher
    // would pass a null provider into the factory, and the failure would only surface at the first
    // get.
    this.provideWindManagerProvider = DoubleCheck.provider(ValvoNixManagerModule_ProvideWindManagerFactory.create(provideContextProvider, provideAnalyticsManagerProvider));
    // The pub/sub stack is built as a chain. The interceptor needs the wind manager, the OkHttp
    // client needs the interceptor, and Retrofit needs both the client and the base URL. The API
    // needs Retrofit, and the service needs the API plus ValvoNixManager. Reordering any link hands
    // a null provider to the next factory.
    this.providePubSubInterceptorProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubInterceptorFactory.create(provideWindManagerProvider));
    // The client factory receives the interceptor provider rather than an interceptor, so the
    // interceptor is only created when the client is first requested.
    this.providesPubSubOkHttpClientProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidesPubSubOkHttpClientFactory.create(providePubSubInterceptorProvider));
    // The base URL has no inputs of its own; it sits here only because the Retrofit line below
    // takes it.
    this.providePubSubBaseURLProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubBaseURLFactory.create());
    this.providesRetrofitPubSubClientProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidesRetrofitPubSubClientFactory.create(providesPubSubOkHttpClientProvider, providePubSubBaseURLProvider));
    // Cached like the rest, so one PubSubAPI is created from the one Retrofit and client.
    this.providePubSubAPIProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubAPIFactory.create(providesRetrofitPubSubClientProvider));
    // Assigned after the wind manager it is built from and before the pub/sub service line, which
    // takes this provider together with the API.
    this.provideValvoNixManagerProvider = DoubleCheck.provider(ValvoNixManagerModule_ProvideValvoNixManagerFactory.create(provideWindManagerProvider));
    this.providePubSubServiceProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubServiceFactory.create(providePubSubAPIProvider, provideValvoNixManagerProvider));
    // Needs the context, the pub/sub service and ValvoNixManager, so it has to be among the last of
    // the analytics providers assigned.
    this.providePubSubAnalyticsProvider = DoubleCheck.provider(AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory.create(provideContextProvider, providePubSubServiceProvider, provideValvoNixManagerProvider));
    // The widget service needs only the context, so no dependency forces its place after the
    // pub/sub lines. It must simply stay below the context line.
    this.provideWidgetServiceProvider = DoubleCheck.provider(ValvoNixManagerModule_ProvideWidgetServiceFactory.create(provideContextProvider));
    // AndroidManager provider, stored in the field with the 2 suffix. Its factory takes no inputs.
    // Factories such as TopUp3, ElnoVia, onboarding and settings take it in the slot right after
    // ValvoNixManager, while dashboard takes it last.
    this.provideValvoNixManagerProvider2 = DoubleCheck.provider(AndroidManagerModule_ProvideValvoNixManagerFactory.create());
    // The AnalyticsHandler factory takes nothing, but this line must still stay above the
    // NbaActionInjector line, which passes this field.
    this.provideAnalyticsHandlerProvider = DoubleCheck.provider(TimerProviderFactory.create());
    // Not cached. Each get calls DaggerManager.getInstance(), asks its session component holder
    // for the repository component and returns it. Readers therefore see whatever that holder
    // holds at the time of the call, not a value fixed when initialize ran.
    this.provideDashboardStoreProvider = () -> app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
    // Built from the dashboard store and analytics handler providers, so it must stay below both.
    // Being unwrapped, it adds no caching of its own.
    this.provideNbaActionInjectorProvider = ProvideOffersFactory.create(provideDashboardStoreProvider, provideAnalyticsHandlerProvider);
  }

  /**
   * Sets the view model's analytics and wind manager fields from the root singletons and returns
   * the same instance. The public inject overload ignores that return value.
   */
  private WidgetConfigurationViewModel injectWidgetConfigurationViewModel(
      WidgetConfigurationViewModel instance) {
    WidgetConfigurationViewModel_MembersInjector.injectMAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    WidgetConfigurationViewModel_MembersInjector.injectWindManager(instance, provideWindManagerProvider.get());
    return instance;
  }

  /**
   * WidgetManagerImpl receives ValvoNixManager and the widget service. Both providers are assigned
   * in initialize(), so this is valid for any constructed component.
   */
  private WidgetManagerImpl injectWidgetManagerImpl(WidgetManagerImpl instance) {
    WidgetManagerImpl_MembersInjector.injectValvoNixManager(instance, provideValvoNixManagerProvider.get());
    WidgetManagerImpl_MembersInjector.injectMService(instance, provideWidgetServiceProvider.get());
    return instance;
  }

  /**
   * Only the analytics field of a WidgetViewController is set; no other root binding reaches it
   * through this class.
   */
  private WidgetViewController injectWidgetViewController(WidgetViewController instance) {
    WidgetViewController_MembersInjector.injectMAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Gives WindApp the analytics manager, the Firebase provider and the pub/sub analytics provider.
   * The third get is what first builds the pub/sub chain, so a failure anywhere in that chain
   * surfaces during WindApp injection.
   */
  private WindApp injectWindApp(WindApp instance) {
    WindApp_MembersInjector.injectMAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    WindApp_MembersInjector.injectMFirebaseAP(instance, provideFirebaseAnalyticsProvider.get());
    WindApp_MembersInjector.injectMPubSubAnalyticsProvider(instance, providePubSubAnalyticsProvider.get());
    return instance;
  }

  /**
   * Public entry for WindApp; it delegates to injectWindApp and discards the returned instance.
   */
  @Override
  public void inject(WindApp windApp) {
    injectWindApp(windApp);
  }

  /**
   * Each call returns a fresh builder. Each MainComponent built from it has its own navigator,
   * coordinator, biometrics and main factory, while sharing this root's providers.
   */
  @Override
  public MainComponent.Builder mainComponentBuilder() {
    return new MainComponentBuilder();
  }

  /**
   * Returns the cached ValvoNixManager. The first call also builds the wind manager, context and
   * analytics manager it depends on, but not the pub/sub chain.
   */
  @Override
  public ValvoNixManager valvoNixManager() {
    return provideValvoNixManagerProvider.get();
  }

  /**
   * Returns the same cached callback that SplashActivity receives through the splash flow.
   */
  @Override
  public WindActivitiesLifeCycleCallback activitiesLifeCycleCallback() {
    return activitiesLifeCycleCallbackProvider.get();
  }

  /**
   * Private: instances come only from Builder.build, which has already checked that the module is
   * non-null.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    initialize(applicationModuleParam);
  }

  /**
   * The three widget inject overloads below only delegate to their private injectors. The overload
   * is picked by the argument's declared type at compile time.
   */
  @Override
  public void inject(WidgetViewController widgetViewController) {
    injectWidgetViewController(widgetViewController);
  }

  @Override
  public void inject(WidgetConfigurationViewModel widgetConfigurationViewModel) {
    injectWidgetConfigurationViewModel(widgetConfigurationViewModel);
  }

  @Override
  public void inject(WidgetManagerImpl widgetManager) {
    injectWidgetManagerImpl(widgetManager);
  }

  /**
   * WidgetConfiguration gets no fields set here, so calling inject on it has no effect.
   */
  @Override
  public void inject(WidgetConfiguration widgetConfiguration) {
  }

  /**
   * Main subcomponent. It is an inner class so it can read the root's providers through
   * DaggerApplicationComponent.this. Its own providers are cached per instance. Every flow builder
   * it hands out is also an inner class, so flow components read this instance's coordinator and
   * biometrics alongside the root singletons.
   */
  private final class MainComponentImpl implements MainComponent {
    /**
     * Navigation callback from MainModule. The root coordinator is built from it.
     */
    private Provider<NavigationCallback> navigationCallbackProvider;

    /**
     * RootNavigator from MainModule. It is assigned first because the coordinator's create call
     * takes it.
     */
    private Provider<RootNavigator> provideRootNavigatorProvider;

    /**
     * RootCoordinator cached per main component. rootCoordinator returns it, most flow factories
     * take it, and the ArchBaseActivity subclasses injected here and in the flows get it through
     * injectMRootCoordinator.
     */
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    /**
     * Biometric manager built from the module and ValvoNixManager. The main, onboarding and
     * settings factories read it.
     */
    private Provider<DalvaRaBiometricManager> provideBiometricManagerProvider;

    /**
     * Biometrics tracker built from the module and the analytics manager. The main and settings
     * factories take it.
     */
    private Provider<DalvaRaBiometricsTracker> provideBiometricsTrackerProvider;

    /**
     * MainViewModelFactory. Besides MainActivity, NewMenuFragment and LinesBottomSheetDialog, it
     * is pushed into the SiaWebViewFragment and DownloadWindFragment base fields of fragments in
     * several flows, so those fragments end up holding two factories.
     */
    private Provider<MainViewModelFactory> provideMainViewModelFactoryProvider;

    /**
     * ArchBaseActivity supplied by MainModule. archBaseActivity and injectBaseNavigator both read
     * it.
     */
    private Provider<ArchBaseActivity> archBaseActivityProvider;

    /**
     * MainActivity supplied by MainModule and returned by mainActivity. inject(MainActivity) works
     * on its argument and does not read this provider.
     */
    private Provider<MainActivity> mainActivityProvider;

    /**
     * The root fields read here are already set, because the root constructor ran initialize
     * before mainComponentBuilder could be called on it. Inside, the navigator and callback must
     * precede the coordinator, and the coordinator and both biometric providers must precede the
     * main factory that takes them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(MainModule mainModuleParam) {
      this.provideRootNavigatorProvider = DoubleCheck.provider(MainModule_ProvideRootNavigatorFactory.create(mainModuleParam));
      this.navigationCallbackProvider = DoubleCheck.provider(MainModule_NavigationCallbackFactory.create(mainModuleParam));
      // Combines module-scoped providers with the application-level ValvoNixManager provider. Both
      // provider sets must be in place when this runs.
      this.provideRootCoordinatorProvider = DoubleCheck.provider(MainModule_ProvideRootCoordinatorFactory.create(mainModuleParam, provideRootNavigatorProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider, navigationCallbackProvider));
      this.provideBiometricManagerProvider = DoubleCheck.provider(MainModule_ProvideBiometricManagerFactory.create(mainModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider));
      this.provideBiometricsTrackerProvider = DoubleCheck.provider(MainModule_ProvideBiometricsTrackerFactory.create(mainModuleParam, DaggerApplicationComponent.this.provideAnalyticsManagerProvider));
      // The view model factory takes both app-level managers (ValvoNixManager and AndroidManager),
      // the analytics manager and three providers from this subcomponent. That makes it the last
      // dependent binding in this method.
      this.provideMainViewModelFactoryProvider = DoubleCheck.provider(MainModule_ProvideMainViewModelFactoryFactory.create(mainModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider, provideBiometricManagerProvider, provideBiometricsTrackerProvider));
      // The two activity providers have no dependents in this method, so their place at the end is
      // not forced.
      this.archBaseActivityProvider = DoubleCheck.provider(MainModule_ArchBaseActivityFactory.create(mainModuleParam));
      this.mainActivityProvider = DoubleCheck.provider(MainModule_MainActivityFactory.create(mainModuleParam));
    }

    /**
     * Returns the cached coordinator; repeated calls on one main component give the same object.
     */
    @Override
    public RootCoordinator rootCoordinator() {
      return provideRootCoordinatorProvider.get();
    }

    @Override
    public RootNavigator rootNavigator() {
      return provideRootNavigatorProvider.get();
    }

    @Override
    public NavigationCallback navigationCallback() {
      return navigationCallbackProvider.get();
    }

    /**
     * Returns whatever MainModule supplied on the first call, cached for this main component.
     */
    @Override
    public ArchBaseActivity archBaseActivity() {
      return archBaseActivityProvider.get();
    }

    /**
     * Sets only the coordinator field that ArchBaseActivity declares. Subclasses injected
     * elsewhere, such as MainActivity and the splash activities, get this same call followed by
     * their own fields.
     */
    private ArchBaseActivity injectArchBaseActivity(ArchBaseActivity instance) {
      ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, provideRootCoordinatorProvider.get());
      return instance;
    }

    @Override
    public MainActivity mainActivity() {
      return mainActivityProvider.get();
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The base-class coordinator field is set first, using the same injector as
      // inject(ArchBaseActivity); that call compiles only because MainActivity is an
      // ArchBaseActivity subtype.
      ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, provideRootCoordinatorProvider.get());
      // Then MainActivity's own field receives the cached main factory.
      MainActivity_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * NewMenuFragment and LinesBottomSheetDialog receive the same cached MainViewModelFactory as
     * MainActivity.
     */
    private NewMenuFragment injectNewMenuFragment(NewMenuFragment instance) {
      NewMenuFragment_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
      return instance;
    }

    private LinesBottomSheetDialog injectLinesBottomSheetDialog(LinesBottomSheetDialog instance) {
      LinesBottomSheetDialog_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Gives a navigator the module's ArchBaseActivity. Since that provider is cached, every
     * navigator injected by one main component points at the same activity object.
     */
    private BaseNavigator injectBaseNavigator(BaseNavigator instance) {
      BaseNavigator_MembersInjector.injectMActivityReference(instance, archBaseActivityProvider.get());
      return instance;
    }

    /**
     * Runs injectMainActivity, which sets both the coordinator and the main factory.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Each flow builder method returns a new builder, and each build makes a new flow component
     * with its own cached factory. Two builds of the same flow therefore do not share a factory,
     * though they share the managers inside it.
     */
    @Override
    public AbroadFlowComponent.Builder abroadFlowComponentBuilder() {
      return new AbroadFlowComponentBuilder();
    }

    @Override
    public AccountFlowComponent.Builder accountFlowBuilder() {
      return new AccountFlowComponentBuilder();
    }

    @Override
    public SolroNoFlowComponent.Builder solroNoFlowComponentBuilder() {
      return new SolroNoFlowComponentBuilder();
    }

    @Override
    public ChatBotFlowComponent.Builder chatBotFlowComponentBuilder() {
      return new ChatBotFlowComponentBuilder();
    }

    @Override
    public ChatListFlowComponent.Builder chatListFlowComponentBuilder() {
      return new ChatListFlowComponentBuilder();
    }

    @Override
    public DashboardFlowComponent.Builder dashboardFlowComponentBuilder() {
      return new DashboardFlowComponentBuilder();
    }

    @Override
    public QuanedexFlowComponent.Builder quanedexFlowComponentBuilder() {
      return new QuanedexFlowComponentBuilder();
    }

    @Override
    public InstallmentFlowComponent.Builder installmentFlowBuilder() {
      return new InstallmentFlowComponentBuilder();
    }

    @Override
    public InterstitialFlowComponent.Builder interstitialFlowComponentBuilder() {
      return new InterstitialFlowComponentBuilder();
    }

    /**
     * The landing builder keeps no module. setModule is accepted but ignored, and build always
     * makes a fresh LandingFlowComponentImpl.
     */
    @Override
    public LandingDataComponent.Builder landingFlowComponentBuilder() {
      return new LandingFlowComponentBuilder();
    }

    /**
     * landlineFlowComponentBuilder hands out the DradaRex builder, which, like the landing
     * builder, keeps no module.
     */
    @Override
    public DradaRexFlowComponent.Builder landlineFlowComponentBuilder() {
      return new DradaRexFlowComponentBuilder();
    }

    @Override
    public LineInfoFlowComponent.Builder lineInfoFlowComponentBuilder() {
      return new LineInfoFlowComponentBuilder();
    }

    @Override
    public SelsaNexComponent.Builder selsaNexComponentBuilder() {
      return new SelsaNexComponentBuilder();
    }

    @Override
    public MyTicketFlowComponent.Builder myTicketFlowComponentBuilder() {
      return new MyTicketFlowComponentBuilder();
    }

    @Override
    public ZalsaViaComponent.Builder zalsaViaComponentBuilder() {
      return new ZalsaViaComponentBuilder();
    }

    @Override
    public ValmeNexComponent.Builder valmeNexComponentBuilder() {
      return new ValmeNexComponentBuilder();
    }

    @Override
    public OnBoardingFlowComponent.Builder onBoardingFlowComponentBuilder() {
      return new OnBoardingFlowComponentBuilder();
    }

    @Override
    public ForgotPswFlowComponent.Builder forgotPswFlowComponentBuilder() {
      return new ForgotPswFlowComponentBuilder();
    }

    @Override
    public SignUpFlowComponent.Builder signUpFlowComponentBuilder() {
      return new SignUpFlowComponentBuilder();
    }

    @Override
    public DrabeMexComponent.Builder drabeMexFlowComponentBuilder() {
      return new DrabeMexComponentBuilder();
    }

    @Override
    public VelbeLorComponent.Builder velbeLorComponentBuilder() {
      return new VelbeLorComponentBuilder();
    }

    @Override
    public PaymentMethodsFlowComponent.Builder paymentMethodsFlowComponentBuilder() {
      return new PaymentMethodsFlowComponentBuilder();
    }

    @Override
    public PersonalDataFlowComponent.Builder personalDataFlowComponentBuilder() {
      return new PersonalDataFlowComponentBuilder();
    }

    @Override
    public ProfileFlowComponent.Builder profileFlowComponentBuilder() {
      return new ProfileFlowComponentBuilder();
    }

    /**
     * settingsFlowComponentBuilder hands out the BrivaTia builder, whose factory comes from
     * AccordsModule. The SettingsFlowComponent builder is the one returned by
     * settingsNewFlowComponentBuilder.
     */
    @Override
    public BrivaTiaComponent.Builder settingsFlowComponentBuilder() {
      return new BrivaTiaComponentBuilder();
    }

    @Override
    public SettingsFlowComponent.Builder settingsNewFlowComponentBuilder() {
      return new SettingsFlowComponentBuilder();
    }

    @Override
    public DrasaTixComponent.Builder drasaTixComponentBuilder() {
      return new DrasaTixComponentBuilder();
    }

    @Override
    public AgreementFlowComponent.Builder agreementFlowComponentBuilder() {
      return new AgreementFlowComponentBuilder();
    }

    @Override
    public WizardFlowComponent.Builder wizardFlowComponentBuilder() {
      return new WizardFlowComponentBuilder();
    }

    @Override
    public TopUp3FlowComponent.Builder topUp3FlowComponentBuilder() {
      return new TopUp3FlowComponentBuilder();
    }

    @Override
    public ElnoViaComponent.Builder elnoViaComponentBuilder() {
      return new ElnoViaComponentBuilder();
    }

    /**
     * Private; only MainComponentBuilder.build creates it, after checkBuilderRequirement has
     * confirmed that a module was set.
     */
    private MainComponentImpl(MainModule mainModuleParam) {
      initialize(mainModuleParam);
    }

    /**
     * The overload is resolved by the argument's declared type. A MainActivity passed as an
     * ArchBaseActivity gets only the coordinator here, not its view-model factory.
     */
    @Override
    public void inject(ArchBaseActivity archBaseActivity) {
      injectArchBaseActivity(archBaseActivity);
    }

    /**
     * Delegates to injectBaseNavigator, which gives the navigator the module-supplied activity.
     */
    @Override
    public void inject(BaseNavigator baseNavigator) {
      injectBaseNavigator(baseNavigator);
    }

    @Override
    public void inject(NewMenuFragment newMenuFragment) {
      injectNewMenuFragment(newMenuFragment);
    }

    @Override
    public void inject(LinesBottomSheetDialog linesBottomSheetDialog) {
      injectLinesBottomSheetDialog(linesBottomSheetDialog);
    }

    @Override
    public RalraRoFlowComponent.Builder ralraRoFlowComponentBuilder() {
      return new RalraRoFlowComponentBuilder();
    }

    @Override
    public CyreLorComponent.Builder cyreLorComponentBuilder() {
      return new CyreLorComponentBuilder();
    }

    /**
     * Landing builder with no state: build always returns a new LandingFlowComponentImpl, reading
     * the root and main providers at that moment.
     */
    private final class LandingFlowComponentBuilder implements LandingDataComponent.Builder {
      @Override
      public LandingDataComponent build() {
        return new LandingFlowComponentImpl();
      }

      /** @deprecated This module is declared, but an instance is not used in the component. */
      @Deprecated
      @Override
      public LandingFlowComponentBuilder setModule(LandingDataModule landingModule) {
        // The argument goes through Preconditions.checkNotNull and is then discarded. It has no effect on the component
        // that build returns.
        Preconditions.checkNotNull(landingModule);
        return this;
      }
    }

    /**
     * Module is optional. If setModule was never called, build creates a default WindViewModule.
     */
    private final class DrabeMexComponentBuilder implements DrabeMexComponent.Builder {
      /**
       * Null until setModule is called. build fills it with a new WindViewModule and keeps it, so
       * a second build on this builder reuses that module but makes a new component.
       */
      private WindViewModule drabeMexModule;

      @Override
      public DrabeMexComponent build() {
        if (drabeMexModule == null) {
          drabeMexModule = new WindViewModule();
        }
        return new DrabeMexComponentImpl(drabeMexModule);
      }

      @Override
      public DrabeMexComponentBuilder setModule(WindViewModule drabeMexModule) {
        // Stores the value returned by Preconditions.checkNotNull. A later call replaces an earlier one, and only the
        // module present at build time is used.
        this.drabeMexModule = Preconditions.checkNotNull(drabeMexModule);
        return this;
      }
    }

    /**
     * Stateless, like the landing builder, because DradaRexFlowComponentImpl takes no module.
     */
    private final class DradaRexFlowComponentBuilder
        implements DradaRexFlowComponent.Builder {
      @Override
      public DradaRexFlowComponent build() {
        return new DradaRexFlowComponentImpl();
      }

      /** @deprecated This module is declared, but an instance is not used in the component. */
      @Deprecated
      @Override
      public DradaRexFlowComponentBuilder setModule(
          DradaRexModule landingTrackingModule) {
        // Throws on null even though the module is then dropped, so a null argument fails here
        // rather than being silently ignored.
        Preconditions.checkNotNull(landingTrackingModule);
        return this;
      }
    }

    private final class CyreLorComponentBuilder implements CyreLorComponent.Builder {
      /**
       * Holds the caller's WindayModule, or the default that build creates; once set, it stays for
       * later builds on this builder.
       */
      private WindayModule windayModule;

      @Override
      public CyreLorComponent build() {
        // The default is stored back into the field, so repeated builds share one WindayModule.
        if (windayModule == null) {
          windayModule = new WindayModule();
        }
        return new CyreLorComponentImpl(windayModule);
      }

      @Override
      public CyreLorComponentBuilder setModule(WindayModule windayModule) {
        // A second call replaces the first; Preconditions.checkNotNull throws before a null can be
        // stored.
        this.windayModule = Preconditions.checkNotNull(windayModule);
        return this;
      }
    }

    /**
     * Landing flow scope. Its factory is created from the root's ValvoNixManager and
     * AnalyticsManager providers and the main component's RootCoordinator provider, with no module
     * instance.
     */
    private final class LandingFlowComponentImpl implements LandingDataComponent {
      /**
       * Cached ViewModelFactory for LandingFragment, one per landing component.
       */
      private Provider<ViewModelFactory> provideLandingViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize() {
        // The presenter factory gets five inputs: the dashboard store and analytics handler from
        // the root, the main coordinator, the NbaActionInjector provider, and an offers navigator
        // provider. That navigator provider is built from the coordinator and a PWA URL provider
        // over the dashboard store. Only the outermost provider is wrapped, so this class adds no
        // caching to the navigator, the URL or the store.
        this.provideLandingViewModelFactoryProvider =
            DoubleCheck.provider(
                LandingDataPresenterFactory.create(
                    DaggerApplicationComponent.this.provideDashboardStoreProvider, DaggerApplicationComponent.this.provideAnalyticsHandlerProvider, MainComponentImpl.this.provideRootCoordinatorProvider,
                    DaggerApplicationComponent.this.provideNbaActionInjectorProvider,
                    ProvideOffersNavigatorFactory.create(MainComponentImpl.this.provideRootCoordinatorProvider,
                        ProvideOffersPwaUrlFactoryFactory.create(DaggerApplicationComponent.this.provideDashboardStoreProvider))));
      }

      @Override
      public void inject(LandingFragment landingFragment) {
        injectLandingFragment(landingFragment);
      }

      /**
       * Construction runs initialize immediately, so the root and main providers are read when
       * build is called, not at injection.
       */
      private LandingFlowComponentImpl() {
        initialize();
      }

      /**
       * Sets only the view-model factory field. Every LandingFragment injected by one component
       * receives the same cached factory.
       */
      private LandingFragment injectLandingFragment(LandingFragment instance) {
        LandingFragment_MembersInjector.injectViewModelFactory(
            instance, provideLandingViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * TopUp3 flow scope. Its factory is the only one here that takes the AndroidManager provider.
     * Argument order is module, ValvoNixManager, AndroidManager, AnalyticsManager, RootCoordinator.
     * The two manager providers have different types despite their similar field names.
     */
    private final class TopUp3FlowComponentImpl implements TopUp3FlowComponent {
      /**
       * One TopUp3ViewModelFactory per TopUp3 component, shared by the root fragment, every
       * Recharge fragment with an injector, and SiaWebPage.
       */
      private Provider<TopUp3ViewModelFactory> provideTopUp3ViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final TopUp3Module topUp3Module) {
        this.provideTopUp3ViewModelFactoryProvider =
            DoubleCheck.provider(
                TopUp3Module_ProvideTopUp3ViewModelFactoryFactory.create(
                    topUp3Module,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider2,
                    DaggerApplicationComponent.this.provideAnalyticsManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * This and the Recharge injectors below each set one field from the same cached factory.
       * Example: injecting RechargeSingleFragment and then RechargeReceiptFragment from one
       * component gives both the same factory object.
       */
      private RechargeRegistrationFragment injectRechargeRegistrationFragment(
          RechargeRegistrationFragment instance) {
        RechargeRegistrationFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeTopupHistoryFragment injectRechargeTopupHistoryFragment(
          RechargeTopupHistoryFragment instance) {
        RechargeTopupHistoryFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeSingleFragment injectRechargeSingleFragment(
          RechargeSingleFragment instance) {
        RechargeSingleFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeMdpFragment injectRechargeMdpFragment(RechargeMdpFragment instance) {
        RechargeMdpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeReceiptFragment injectRechargeReceiptFragment(
          RechargeReceiptFragment instance) {
        RechargeReceiptFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeContactsFragment injectRechargeContactsFragment(
          RechargeContactsFragment instance) {
        RechargeContactsFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeEndNoMdpFragment injectRechargeEndNoMdpFragment(
          RechargeEndNoMdpFragment instance) {
        RechargeEndNoMdpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargePeriodicFragment injectRechargePeriodicFragment(
          RechargePeriodicFragment instance) {
        RechargePeriodicFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeChangePinFragment injectRechargeChangePinFragment(
          RechargeChangePinFragment instance) {
        RechargeChangePinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeScratchFragment injectRechargeScratchFragment(
          RechargeScratchFragment instance) {
        RechargeScratchFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeTopupHistoryFilterFragment injectRechargeTopupHistoryFilterFragment(
          RechargeTopupHistoryFilterFragment instance) {
        RechargeTopupHistoryFilterFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeLabelMdpFragment injectRechargeLabelMdpFragment(
          RechargeLabelMdpFragment instance) {
        RechargeLabelMdpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeEditContactFragment injectRechargeEditContactFragment(
          RechargeEditContactFragment instance) {
        RechargeEditContactFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargePlainTextFragment injectRechargePlainTextFragment(
          RechargePlainTextFragment instance) {
        RechargePlainTextFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeInsertPinFragment injectRechargeInsertPinFragment(
          RechargeInsertPinFragment instance) {
        RechargeInsertPinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeUserInfoFragment injectRechargeUserInfoFragment(
          RechargeUserInfoFragment instance) {
        RechargeUserInfoFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeNewPeriodicRechargeFragment injectRechargeNewPeriodicRechargeFragment(
          RechargeNewPeriodicRechargeFragment instance) {
        RechargeNewPeriodicRechargeFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * SiaWebPage gets two factories. First the MainViewModelFactory goes in through
       * SiaWebViewFragment's injector, which compiles only because SiaWebPage is that type; then
       * the TopUp3 factory goes into its own field.
       */
      private SiaWebPage injectSiaWebPage(SiaWebPage instance) {
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebPage_MembersInjector.injectMTopUp3ViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      private RechargeWebViewFragment injectRechargeWebViewFragment(
          RechargeWebViewFragment instance) {
        RechargeWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The module argument is never null here, because TopUp3FlowComponentBuilder.build
       * substitutes a default TopUp3Module.
       */
      private TopUp3FlowComponentImpl(TopUp3Module topUp3ModuleParam) {

        initialize(topUp3ModuleParam);
      }

      /**
       * The inject overloads below only delegate to private injectors. The overload is chosen by
       * the argument's declared type, so a fragment passed as a supertype would reach a different
       * method.
       */
      @Override
      public void inject(TopUp3RootFragment fragment) {
        injectTopUp3RootFragment(fragment);
      }

      @Override
      public void inject(RechargeChangePinFragment fragment) {
        injectRechargeChangePinFragment(fragment);
      }

      @Override
      public void inject(RechargeEndNoMdpFragment fragment) {
        injectRechargeEndNoMdpFragment(fragment);
      }

      @Override
      public void inject(RechargeInsertPinFragment fragment) {
        injectRechargeInsertPinFragment(fragment);
      }

      @Override
      public void inject(RechargeEditContactFragment fragment) {
        injectRechargeEditContactFragment(fragment);
      }

      @Override
      public void inject(RechargeLabelMdpFragment fragment) {
        injectRechargeLabelMdpFragment(fragment);
      }

      @Override
      public void inject(RechargeNewPeriodicRechargeFragment fragment) {
        injectRechargeNewPeriodicRechargeFragment(fragment);
      }

      @Override
      public void inject(RechargeScratchFragment fragment) {
        injectRechargeScratchFragment(fragment);
      }

      @Override
      public void inject(RechargePlainTextFragment fragment) {
        injectRechargePlainTextFragment(fragment);
      }

      @Override
      public void inject(RechargeMdpFragment fragment) {
        injectRechargeMdpFragment(fragment);
      }

      @Override
      public void inject(RechargeTopupHistoryFilterFragment fragment) {
        injectRechargeTopupHistoryFilterFragment(fragment);
      }

      @Override
      public void inject(RechargeContactsFragment fragment) {
        injectRechargeContactsFragment(fragment);
      }

      @Override
      public void inject(RechargeReceiptFragment fragment) {
        injectRechargeReceiptFragment(fragment);
      }

      @Override
      public void inject(RechargeTopupHistoryFragment fragment) {
        injectRechargeTopupHistoryFragment(fragment);
      }

      @Override
      public void inject(RechargeUserInfoFragment fragment) {
        injectRechargeUserInfoFragment(fragment);
      }

      @Override
      public void inject(RechargePeriodicFragment fragment) {
        injectRechargePeriodicFragment(fragment);
      }

      @Override
      public void inject(SiaWebPage siaWebPage) {
        injectSiaWebPage(siaWebPage);
      }

      @Override
      public void inject(RechargeWebViewFragment fragment) {
        injectRechargeWebViewFragment(fragment);
      }

      @Override
      public void inject(RechargeRegistrationFragment fragment) {
        injectRechargeRegistrationFragment(fragment);
      }

      @Override
      public void inject(RechargeSingleFragment fragment) {
        injectRechargeSingleFragment(fragment);
      }

      // Nothing to inject for this fragment.
      @Override
      public void inject(RechargeHtmlWebViewFragment fragment) {}

      /**
       * The root fragment gets the same cached factory as the Recharge screens.
       */
      private TopUp3RootFragment injectTopUp3RootFragment(TopUp3RootFragment instance) {
        TopUp3RootFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Our network flow scope. Its factory takes the module, ValvoNixManager and RootCoordinator, and
     * no AnalyticsManager.
     */
    private final class DrabeMexComponentImpl implements DrabeMexComponent {
      /**
       * The field name says RalraRo, but it holds the DrabeMexViewModelFactory provider that
       * DrabeMexFragment receives.
       */
      private Provider<DrabeMexViewModelFactory> provideRalraRoViewModelFactoryProvider;

      /**
       * The factory receives the unwrapped dashboard-store provider, so which store it sees
       * depends on when it calls get, not on when this component was built.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final WindViewModule drabeMexModule) {
        this.provideRalraRoViewModelFactoryProvider =
            DoubleCheck.provider(
                DrabeMexServiceFactory.create(
                    drabeMexModule,
                    DaggerApplicationComponent.this.provideDashboardStoreProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * This component's only inject method is named injectDrabeMexView rather than inject.
       */
      @Override
      public void injectDrabeMexView(DrabeMexFragment drabeMexFragment) {
        injectDrabeMexFragment(drabeMexFragment);
      }

      /**
       * The module is never null here, because DrabeMexComponentBuilder.build supplies a default.
       */
      private DrabeMexComponentImpl(WindViewModule drabeMexModule) {
        initialize(drabeMexModule);
      }

      private DrabeMexFragment injectDrabeMexFragment(DrabeMexFragment instance) {
        DrabeMexFragment_MembersInjector.injectMViewModelFactory(
            instance, provideRalraRoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Landline tracking flow scope. Like the landing flow, it is created without a module
     * instance, and its factory takes the ValvoNixManager, AnalyticsManager and RootCoordinator
     * providers.
     */
    private final class DradaRexFlowComponentImpl implements DradaRexFlowComponent {
      /**
       * One cached DradaRexViewModelFactory per landline tracking component.
       */
      private Provider<DradaRexViewModelFactory> provideLandingTrackingViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Assigned once per component. All DradaRexFragment instances injected through it
        // share this wrapped provider.
        this.provideLandingTrackingViewModelFactoryProvider =
            DoubleCheck.provider(
                DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory.create(
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(DradaRexFragment landingTrackingFragment) {
        injectDradaRexFragment(landingTrackingFragment);
      }

      /**
       * No module parameter; DradaRexFlowComponentBuilder.build always calls this.
       */
      private DradaRexFlowComponentImpl() {
        initialize();
      }

      /**
       * Sets only the view-model factory field of the tracking fragment.
       */
      private DradaRexFragment injectDradaRexFragment(
          DradaRexFragment instance) {
        DradaRexFragment_MembersInjector.injectMViewModelFactory(
            instance, provideLandingTrackingViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Winday flow scope. Its factory takes the module plus the ValvoNixManager, AnalyticsManager and
     * RootCoordinator providers, in that order.
     */
    private final class CyreLorComponentImpl implements CyreLorComponent {
      /**
       * Cached WindayViewModelFactory, shared by every WindayFragment this component injects.
       */
      private Provider<WindayViewModelFactory> provideWindayViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final WindayModule windayModule) {
        this.provideWindayViewModelFactoryProvider =
            DoubleCheck.provider(
                WindayModule_ProvideWindayViewModelFactoryFactory.create(
                    windayModule,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(WindayFragment windayFragment) {
        injectWindayFragment(windayFragment);
      }

      /**
       * Receives the module chosen by CyreLorComponentBuilder.build, never null, because build
       * substitutes a default when setModule was not called.
       */
      private CyreLorComponentImpl(WindayModule windayModule) {
        initialize(windayModule);
      }

      private WindayFragment injectWindayFragment(WindayFragment instance) {
        WindayFragment_MembersInjector.injectMViewModelFactory(
            instance, provideWindayViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * TopUp3 builder: setModule stores a non-null module, and build uses it or a new TopUp3Module.
     * The chosen module is kept, so repeated builds share the module but each gets its own
     * factory.
     */
    private final class TopUp3FlowComponentBuilder implements TopUp3FlowComponent.Builder {
      private TopUp3Module topUp3Module;

      @Override
      public TopUp3FlowComponentBuilder setModule(TopUp3Module module) {
        // Passing null to this setter goes through Preconditions.checkNotNull rather than being
        // stored. To get the default module, skip the call instead of passing null.
        this.topUp3Module = Preconditions.checkNotNull(module);
        return this;
      }

      @Override
      public TopUp3FlowComponent build() {
        if (topUp3Module == null) {
          this.topUp3Module = new TopUp3Module();
        }
        return new TopUp3FlowComponentImpl(topUp3Module);
      }
    }

    /**
     * ElnoVia component: one cached TopUpViewModelFactory shared by every fragment it injects. The
     * three SiaWebView fragments also receive the main component's factory.
     */
    private final class ElnoViaComponentImpl implements ElnoViaComponent {
      private Provider<TopUpViewModelFactory> provideTopUpViewModelFactoryProvider;

      private ElnoViaComponentImpl(TopUpModule topUpModuleParam) {

        initialize(topUpModuleParam);
      }

      /**
       * Runs from the constructor, so the root and main providers are read when
       * ElnoViaComponentBuilder.build is called.
       */
      private void initialize(final TopUpModule topUpModuleParam) {

        // The two manager providers differ in type, so swapping them fails to compile. Swapping
        // the module or the coordinator into a wrong slot fails in the same way.
        this.provideTopUpViewModelFactoryProvider =
            DoubleCheck.provider(
                TopUpModule_ProvideTopUpViewModelFactoryFactory.create(
                    topUpModuleParam,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider2,
                    DaggerApplicationComponent.this.provideAnalyticsManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(TopUpRootFragment fragment) {
        injectTopUpRootFragment(fragment);
      }

      @Override
      public void inject(ElmeLinFragment fragment) {
        injectElmeLinFragment(fragment);
      }

      @Override
      public void inject(ElmeLinPaymentMethodFragment fragment) {
        injectElmeLinPaymentMethodFragment(fragment);
      }

      @Override
      public void inject(EmailFormBottomSheetFragment fragment) {
        injectEmailFormBottomSheetFragment(fragment);
      }

      @Override
      public void inject(PaymentMethodSelectionBottomSheetFragment fragment) {
        injectPaymentMethodSelectionBottomSheetFragment(fragment);
      }

      @Override
      public void inject(AutoPayPalFragment fragment) {
        injectAutoPayPalFragment(fragment);
      }

      @Override
      public void inject(SingleTopUpFragment fragment) {
        injectSingleTopUpFragment(fragment);
      }

      @Override
      public void inject(TopUpArchiveFragment fragment) {
        injectTopUpArchiveFragment(fragment);
      }

      @Override
      public void inject(SinglePayPalFragment fragment) {
        injectSinglePayPalFragment(fragment);
      }

      @Override
      public void inject(SiaWebViewTopUpFragment fragment) {
        injectSiaWebViewTopUpFragment(fragment);
      }

      @Override
      public void inject(SiaWebViewElmeLinFragment fragment) {
        injectSiaWebViewElmeLinFragment(fragment);
      }

      @Override
      public void inject(SiaWebViewNewCreditCardFragment fragment) {
        injectSiaWebViewNewCreditCardFragment(fragment);
      }

      @Override
      public void inject(AutoNewCreditCardFragment fragment) {
        injectAutoNewCreditCardFragment(fragment);
      }

      /**
       * The Auto and Single payment-method injectors all set a field named by
       * injectMViewModelFactory from the same cached factory; only the MembersInjector class
       * differs.
       */
      private AutoBillingAccountListFragment injectAutoBillingAccountListFragment(
          AutoBillingAccountListFragment instance) {
        AutoBillingAccountListFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private AutoCreditCardListFragment injectAutoCreditCardListFragment(
          AutoCreditCardListFragment instance) {
        AutoCreditCardListFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private AutoNewCreditCardFragment injectAutoNewCreditCardFragment(
          AutoNewCreditCardFragment instance) {
        AutoNewCreditCardFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private AutoPayPalFragment injectAutoPayPalFragment(AutoPayPalFragment instance) {
        AutoPayPalFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private ElmeLinFragment injectElmeLinFragment(ElmeLinFragment instance) {
        ElmeLinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private ElmeLinPaymentMethodFragment injectElmeLinPaymentMethodFragment(
          ElmeLinPaymentMethodFragment instance) {
        ElmeLinPaymentMethodFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private ElmeLinThankYouPageFragment injectElmeLinThankYouPageFragment(
          ElmeLinThankYouPageFragment instance) {
        ElmeLinThankYouPageFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private EmailFormBottomSheetFragment injectEmailFormBottomSheetFragment(
          EmailFormBottomSheetFragment instance) {
        EmailFormBottomSheetFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private NewCreditCardEmailRequestFragment injectNewCreditCardEmailRequestFragment(
          NewCreditCardEmailRequestFragment instance) {
        NewCreditCardEmailRequestFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private PaymentMethodSelectionBottomSheetFragment injectPaymentMethodSelectionBottomSheetFragment(
          PaymentMethodSelectionBottomSheetFragment instance) {
        PaymentMethodSelectionBottomSheetFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SiaWebViewElmeLinFragment injectSiaWebViewElmeLinFragment(
          SiaWebViewElmeLinFragment instance) {
        // As with every SiaWebView fragment here, the main factory goes into the base field first,
        // then the top-up factory into this class's own field. Both calls are named
        // injectMViewModelFactory but belong to different classes' injectors.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebViewElmeLinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SiaWebViewNewCreditCardFragment injectSiaWebViewNewCreditCardFragment(
          SiaWebViewNewCreditCardFragment instance) {
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebViewNewCreditCardFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SiaWebViewTopUpFragment injectSiaWebViewTopUpFragment(
          SiaWebViewTopUpFragment instance) {
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebViewTopUpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SingleBillingAccountListFragment injectSingleBillingAccountListFragment(
          SingleBillingAccountListFragment instance) {
        SingleBillingAccountListFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SingleCreditCardListFragment injectSingleCreditCardListFragment(
          SingleCreditCardListFragment instance) {
        SingleCreditCardListFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SingleNewCreditCardFragment injectSingleNewCreditCardFragment(
          SingleNewCreditCardFragment instance) {
        SingleNewCreditCardFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SinglePayPalFragment injectSinglePayPalFragment(SinglePayPalFragment instance) {
        SinglePayPalFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private SingleTopUpFragment injectSingleTopUpFragment(SingleTopUpFragment instance) {
        SingleTopUpFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private TopUpArchiveFragment injectTopUpArchiveFragment(TopUpArchiveFragment instance) {
        TopUpArchiveFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      private TopUpRootFragment injectTopUpRootFragment(TopUpRootFragment instance) {
        TopUpRootFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }
            /**
             * The overrides below are declared after the private injectors but behave like those
             * above: each only delegates.
             */
            @Override
            public void inject(AutoCreditCardListFragment fragment) {
                injectAutoCreditCardListFragment(fragment);
            }

            @Override
            public void inject(SingleNewCreditCardFragment fragment) {
                injectSingleNewCreditCardFragment(fragment);
            }

            @Override
            public void inject(SingleCreditCardListFragment fragment) {
                injectSingleCreditCardListFragment(fragment);
            }

            @Override
            public void inject(AutoBillingAccountListFragment fragment) {
                injectAutoBillingAccountListFragment(fragment);
            }

            @Override
            public void inject(SingleBillingAccountListFragment fragment) {
                injectSingleBillingAccountListFragment(fragment);
            }

            @Override
            public void inject(NewCreditCardEmailRequestFragment fragment) {
                injectNewCreditCardEmailRequestFragment(fragment);
            }

            @Override
            public void inject(ElmeLinThankYouPageFragment fragment) {
                injectElmeLinThankYouPageFragment(fragment);
            }
    }

        /**
         * ElnoVia builder: a null module throws in setModule, and build falls back to a new
         * TopUpModule and keeps it.
         */
        private final class ElnoViaComponentBuilder implements ElnoViaComponent.Builder {
            private TopUpModule topUpModule;

            @Override
            public ElnoViaComponentBuilder setModule(TopUpModule module) {
                this.topUpModule = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public ElnoViaComponent build() {
                if (topUpModule == null) {
                    this.topUpModule = new TopUpModule();
                }
                return new ElnoViaComponentImpl(topUpModule);
            }
        }

        /**
         * Splash builder with the same optional-module rule. build keeps the default it creates
         * for later builds.
         */
        private final class DrasaTixComponentBuilder implements DrasaTixComponent.Builder {
            private SplashModule splashModule;

            @Override
            public DrasaTixComponentBuilder setModule(SplashModule module) {
                this.splashModule = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public DrasaTixComponent build() {
                if (splashModule == null) {
                    this.splashModule = new SplashModule();
                }
                return new DrasaTixComponentImpl(splashModule);
            }
        }

        /**
         * BrivaTia builder. The stored AccordsModule is what BrivaTiaComponentImpl passes first to
         * the accords factory.
         */
        private final class BrivaTiaComponentBuilder implements BrivaTiaComponent.Builder {
            private AccordsModule accordsModule;

            @Override
            public BrivaTiaComponentBuilder setModule(AccordsModule module) {
                this.accordsModule = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public BrivaTiaComponent build() {
                if (accordsModule == null) {
                    this.accordsModule = new AccordsModule();
                }
                return new BrivaTiaComponentImpl(accordsModule);
            }
        }

        /**
         * Profile builder keeps no module. setModule only null-checks, and build makes
         * ProfileFlowComponentImpl without one.
         */
        private final class ProfileFlowComponentBuilder implements ProfileFlowComponent.Builder {
            @Override
            @Deprecated
            public ProfileFlowComponentBuilder setModule(ProfileModule module) {
                Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public ProfileFlowComponent build() {
                return new ProfileFlowComponentImpl();
            }
        }

        /**
         * Personal-data builder, stateless like the profile builder. Its component's factory takes
         * no module.
         */
        private final class PersonalDataFlowComponentBuilder implements PersonalDataFlowComponent.Builder {
            @Override
            @Deprecated
            public PersonalDataFlowComponentBuilder setModule(PersonalDataModule module) {
                Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public PersonalDataFlowComponent build() {
                return new PersonalDataFlowComponentImpl();
            }
        }

        /**
         * Payment-methods builder: stores a non-null module, or defaults to a new
         * PaymentMethodsModule at build and keeps it.
         */
        private final class PaymentMethodsFlowComponentBuilder implements PaymentMethodsFlowComponent.Builder {
            private PaymentMethodsModule paymentMethodsModule;

            @Override
            public PaymentMethodsFlowComponentBuilder setModule(PaymentMethodsModule module) {
                this.paymentMethodsModule = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public PaymentMethodsFlowComponent build() {
                if (paymentMethodsModule == null) {
                    this.paymentMethodsModule = new PaymentMethodsModule();
                }
                return new PaymentMethodsFlowComponentImpl(paymentMethodsModule);
            }
        }

        /**
         * Stateless builder. The payment-data factory takes only the ValvoNixManager, analytics and
         * root-coordinator providers.
         */
        private final class VelbeLorComponentBuilder implements VelbeLorComponent.Builder {
            @Override
            @Deprecated
            public VelbeLorComponentBuilder setModule(PaymentDataModule module) {
                Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public VelbeLorComponent build() {
                return new VelbeLorComponentImpl();
            }
        }

        /**
         * One cached PaymentMethodsViewModelFactory per component, used only by
         * PaymentMethodsFragment.
         */
        private final class PaymentMethodsFlowComponentImpl implements PaymentMethodsFlowComponent {
            private Provider<PaymentMethodsViewModelFactory> providePaymentMethodsViewModelFactoryProvider;

            /**
             * The module is never null here, because the builder substitutes a default before
             * constructing.
             */
            private PaymentMethodsFlowComponentImpl(PaymentMethodsModule paymentMethodsModuleParam) {

                initialize(paymentMethodsModuleParam);
            }

            private void initialize(final PaymentMethodsModule paymentMethodsModuleParam) {
                // create takes its arguments by position: module, ValvoNixManager, AndroidManager,
                // analytics, root coordinator. Reordering providers of different types is a
                // compile error, but the order must follow the factory's signature.
                this.providePaymentMethodsViewModelFactoryProvider =
                        DoubleCheck.provider(PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory.create(paymentMethodsModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(PaymentMethodsFragment fragment) {
                injectPaymentMethodsFragment(fragment);
            }

            private PaymentMethodsFragment injectPaymentMethodsFragment(PaymentMethodsFragment instance) {
                PaymentMethodsFragment_MembersInjector.injectMViewModelFactory(instance, providePaymentMethodsViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Payment-data component: the factory is built without a module, and PaymentDataFragment
         * is its only target.
         */
        private final class VelbeLorComponentImpl implements VelbeLorComponent {
            private Provider<PaymentDataViewModelFactory> providePaymentDataViewModelFactoryProvider;

            /**
             * Construction runs initialize at once, reading the root and main providers.
             */
            private VelbeLorComponentImpl() {

                initialize();
            }

            private void initialize() {
                // Three providers only: ValvoNixManager, analytics, root coordinator, in that order.
                this.providePaymentDataViewModelFactoryProvider =
                        DoubleCheck.provider(PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory.create(DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(PaymentDataFragment fragment) {
                injectPaymentDataFragment(fragment);
            }

            private PaymentDataFragment injectPaymentDataFragment(PaymentDataFragment instance) {
                PaymentDataFragment_MembersInjector.injectMViewModelFactory(instance, providePaymentDataViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Onboarding component: one cached factory shared by the login, fix, email, password,
         * number, OTP, no-SMS and reset fragments.
         */
        private final class OnBoardingFlowComponentImpl implements OnBoardingFlowComponent {
            private Provider<OnBoardingViewModelFactory> provideOnBoardingViewModelFactoryProvider;

            /**
             * Inputs: module, ValvoNixManager, AndroidManager, analytics, root coordinator and the
             * main biometric manager. The bare coordinator and biometric names resolve to
             * MainComponentImpl's fields, because this inner class declares no fields with those
             * names.
             */
            private void initialize(final OnBoardingModule onBoardingModuleParam) {
                this.provideOnBoardingViewModelFactoryProvider =
                        DoubleCheck.provider(OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory.create(onBoardingModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider, provideBiometricManagerProvider));
            }

            private LoginFragment injectLoginFragment(LoginFragment instance) {
                LoginFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
                return instance;
            }

            private OnBoardingFixFragment injectOnBoardingFixFragment(OnBoardingFixFragment instance) {
                OnBoardingFixFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
                return instance;
            }

            private OnBoardingEmailAlreadyUsedFragment injectOnBoardingEmailAlreadyUsedFragment(OnBoardingEmailAlreadyUsedFragment instance) {
                OnBoardingEmailAlreadyUsedFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
                return instance;
            }

            private OnBoardingCreatePasswordFragment injectOnBoardingCreatePasswordFragment(OnBoardingCreatePasswordFragment instance) {
                OnBoardingCreatePasswordFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
                return instance;
            }

      /**
       * The module passed here is never null, because OnBoardingFlowComponentBuilder.build
       * substitutes a default.
       */
      private OnBoardingFlowComponentImpl(OnBoardingModule onBoardingModule) {

        initialize(onBoardingModule);

      }

      /**
       * The overrides below delegate to private injectors, some declared above and some after
       * them.
       */
      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);

      }

      @Override
      public void inject(OnBoardingVerifyEmailFragment fragment) {
        injectOnBoardingVerifyEmailFragment(fragment);

      }

      @Override
      public void inject(OnBoardingNoSMSFragment fragment) {
        injectOnBoardingNoSMSFragment(fragment);

      }

      @Override
      public void inject(OnBoardingFixFragment fragment) {
        injectOnBoardingFixFragment(fragment);

      }

      @Override
      public void inject(OnBoardingCreatePasswordFragment fragment) {
        injectOnBoardingCreatePasswordFragment(fragment);

      }

      @Override
      public void inject(OnBoardingResetPasswordEmailSent fragment) {
        injectOnBoardingResetPasswordEmailSent(fragment);

      }

      @Override
      public void inject(OnBoardingInsertNumberFragment fragment) {
        injectOnBoardingInsertNumberFragment(fragment);

      }

      @Override
      public void inject(OnBoardingInsertEmailFragment fragment) {
        injectOnBoardingInsertEmailFragment(fragment);

      }

      @Override
      public void inject(OnBoardingEmailAlreadyUsedFragment fragment) {
        injectOnBoardingEmailAlreadyUsedFragment(fragment);

      }

      @Override
      public void inject(OnBoardingInsertPasswordFragment fragment) {
        injectOnBoardingInsertPasswordFragment(fragment);

      }

      @Override
      public void inject(OnBoardingOtpVerifyFragment fragment) {
        injectOnBoardingOtpVerifyFragment(fragment);

      }

      /**
       * The onboarding injectors from here on match those above: each sets one field from the
       * shared factory and returns the instance.
       */
      private OnBoardingVerifyEmailFragment injectOnBoardingVerifyEmailFragment(
          OnBoardingVerifyEmailFragment instance) {
        OnBoardingVerifyEmailFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }

      private OnBoardingNoSMSFragment injectOnBoardingNoSMSFragment(
          OnBoardingNoSMSFragment instance) {
        OnBoardingNoSMSFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }

      private OnBoardingResetPasswordEmailSent injectOnBoardingResetPasswordEmailSent(
          OnBoardingResetPasswordEmailSent instance) {
        OnBoardingResetPasswordEmailSent_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }

      private OnBoardingInsertNumberFragment injectOnBoardingInsertNumberFragment(
          OnBoardingInsertNumberFragment instance) {
        OnBoardingInsertNumberFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }

      private OnBoardingInsertEmailFragment injectOnBoardingInsertEmailFragment(
          OnBoardingInsertEmailFragment instance) {
        OnBoardingInsertEmailFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }

      private OnBoardingInsertPasswordFragment injectOnBoardingInsertPasswordFragment(
          OnBoardingInsertPasswordFragment instance) {
        OnBoardingInsertPasswordFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }

      private OnBoardingOtpVerifyFragment injectOnBoardingOtpVerifyFragment(
          OnBoardingOtpVerifyFragment instance) {
        OnBoardingOtpVerifyFragment_MembersInjector.injectMViewModelFactory(instance, provideOnBoardingViewModelFactoryProvider.get());
        return instance;
      }
    }

        /**
         * BrivaTia component: AccordsFragment is its only target. It receives the accords factory
         * stored in the field named provideSettingsViewModelFactoryProvider.
         */
        private final class BrivaTiaComponentImpl implements BrivaTiaComponent {
            private Provider<AccordsViewModelFactory> provideSettingsViewModelFactoryProvider;

            private BrivaTiaComponentImpl(AccordsModule accordsModuleParam) {

                initialize(accordsModuleParam);
            }

            /**
             * Called from the constructor; the module is never null because the builder supplies a
             * default.
             */
            private void initialize(final AccordsModule accordsModuleParam) {
                // Argument order matches payment methods: module, ValvoNixManager, AndroidManager,
                // analytics, root coordinator.
                this.provideSettingsViewModelFactoryProvider =
                        DoubleCheck.provider(AccordsModule_ProvideSettingsViewModelFactoryFactory.create(accordsModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(AccordsFragment fragment) {
                injectAgreementsFragment(fragment);
            }

            /**
             * Named injectAgreementsFragment, but it handles AccordsFragment and sets its factory
             * field.
             */
            private AccordsFragment injectAgreementsFragment(AccordsFragment instance) {
                AccordsFragment_MembersInjector.injectMViewModelFactory(instance, provideSettingsViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Profile component: ChangePsw, ManageAccount and DeleteAccount fragments share one cached
         * factory.
         */
        private final class ProfileFlowComponentImpl implements ProfileFlowComponent {
            private Provider<ProfileViewModelFactory> provideProfileViewModelFactoryProvider;

            private ProfileFlowComponentImpl() {

                initialize();
            }

            /**
             * Runs from the constructor, so the root and main providers are read when build is
             * called.
             */
            private void initialize() {
                // No module and no AndroidManager. Order is ValvoNixManager, analytics, root
                // coordinator.
                this.provideProfileViewModelFactoryProvider =
                        DoubleCheck.provider(ProfileModule_ProvideProfileViewModelFactoryFactory.create(DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(DeleteAccountFragment fragment) {
                injectDeleteAccountFragment(fragment);
            }

            @Override
            public void inject(ManageAccountFragment fragment) {
                injectManageAccountFragment(fragment);
            }

            @Override
            public void inject(ChangePswFragment fragment) {
                injectChangePswFragment(fragment);
            }

            private ChangePswFragment injectChangePswFragment(ChangePswFragment instance) {
                ChangePswFragment_MembersInjector.injectMViewModelFactory(instance, provideProfileViewModelFactoryProvider.get());
                return instance;
            }

            private ManageAccountFragment injectManageAccountFragment(ManageAccountFragment instance) {
                ManageAccountFragment_MembersInjector.injectMViewModelFactory(instance, provideProfileViewModelFactoryProvider.get());
                return instance;
            }

            private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
                DeleteAccountFragment_MembersInjector.injectMViewModelFactory(instance, provideProfileViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Personal-data component: PersonalDataFragment is its only target.
         */
        private final class PersonalDataFlowComponentImpl implements PersonalDataFlowComponent {
            private Provider<PersonalDataViewModelFactory> providePersonalDataViewModelFactoryProvider;

            private PersonalDataFlowComponentImpl() {

                initialize();
            }

            /**
             * Inputs are ValvoNixManager, analytics and root coordinator, with no module and no
             * AndroidManager, in that order.
             */
            private void initialize() {
                this.providePersonalDataViewModelFactoryProvider =
                        DoubleCheck.provider(PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory.create(DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(PersonalDataFragment fragment) {
                injectPersonalDataFragment(fragment);
            }

            /**
             * This target's injector method is injectSetMViewModelFactory, not
             * injectMViewModelFactory. It still receives the shared factory.
             */
            private PersonalDataFragment injectPersonalDataFragment(PersonalDataFragment instance) {
                PersonalDataFragment_MembersInjector.injectSetMViewModelFactory(instance, providePersonalDataViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Splash component: SplashActivity, SecondSplashActivity, SplashFragment and
         * EnvironmentSelectorFragment share one cached SplashViewModelFactory.
         */
        private final class DrasaTixComponentImpl implements DrasaTixComponent {
            private Provider<SplashViewModelFactory> provideSplashViewModelFactoryProvider;

            /**
             * The module is never null here, because DrasaTixComponentBuilder.build substitutes a
             * default.
             */
            private DrasaTixComponentImpl(SplashModule splashModuleParam) {

                initialize(splashModuleParam);
            }

            private void initialize(final SplashModule splashModuleParam) {
                // The argument order differs from every other flow: module, root coordinator,
                // analytics, ValvoNixManager. Do not copy this line into or from another flow's
                // initialize() without reordering.
                this.provideSplashViewModelFactoryProvider =
                        DoubleCheck.provider(SplashModule_ProvideSplashViewModelFactoryFactory.create(splashModuleParam, provideRootCoordinatorProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider));
            }

            @Override
            public void inject(SplashFragment fragment) {
                injectSplashFragment(fragment);
            }

            @Override
            public void inject(EnvironmentSelectorFragment fragment) {
                injectEnvironmentSelectorFragment(fragment);
            }

            /**
             * Activities here are injected inline rather than through private injectors.
             * SplashActivity gets four fields, more than any other target in this class.
             */
            @Override
            public void inject(SplashActivity activity) {
                // The base coordinator field is set first, as in injectMainActivity; the call
                // compiles only because SplashActivity is an ArchBaseActivity subtype.
                ArchBaseActivity_MembersInjector.injectMRootCoordinator(activity, provideRootCoordinatorProvider.get());
                SplashActivity_MembersInjector.injectMViewModelFactory(activity, provideSplashViewModelFactoryProvider.get());
                // The lifecycle callback and wind manager come straight from the root providers,
                // not through the splash factory.
                SplashActivity_MembersInjector.injectWindActivitiesLifeCycleCallback(activity, DaggerApplicationComponent.this.activitiesLifeCycleCallbackProvider.get());
                SplashActivity_MembersInjector.injectWindManager(activity, DaggerApplicationComponent.this.provideWindManagerProvider.get());
            }

            /**
             * SecondSplashActivity gets only the coordinator and the splash factory, not the
             * lifecycle callback or the wind manager.
             */
            @Override
            public void inject(SecondSplashActivity activity) {
                ArchBaseActivity_MembersInjector.injectMRootCoordinator(activity, provideRootCoordinatorProvider.get());
                SecondSplashActivity_MembersInjector.injectMViewModelFactory(activity, provideSplashViewModelFactoryProvider.get());
            }

            /**
             * Both splash fragments get only the shared splash factory.
             */
            private EnvironmentSelectorFragment injectEnvironmentSelectorFragment(EnvironmentSelectorFragment instance) {
                EnvironmentSelectorFragment_MembersInjector.injectMViewModelFactory(instance, provideSplashViewModelFactoryProvider.get());
                return instance;
            }

            private SplashFragment injectSplashFragment(SplashFragment instance) {
                SplashFragment_MembersInjector.injectMViewModelFactory(instance, provideSplashViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Terms-and-agreements flow (its own activity and two fragments). The module is optional,
         * as in the other flow builders.
         */
        private final class AgreementFlowComponentBuilder implements AgreementFlowComponent.Builder {
            /**
             * Null until setModule is called; build replaces null with a new AgreementModule and
             * keeps it.
             */
            private AgreementModule agreementModule;

            @Override
            public AgreementFlowComponentBuilder setModule(AgreementModule module) {
                this.agreementModule = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public AgreementFlowComponent build() {
                if (agreementModule == null) {
                    this.agreementModule = new AgreementModule();
                }
                return new AgreementFlowComponentImpl(agreementModule);
            }
        }

        /**
         * Agreement component: it builds its factory directly in the constructor, with no
         * initialize method.
         */
        private final class AgreementFlowComponentImpl implements AgreementFlowComponent {
            private Provider<AgreementViewModelFactory> provideAgreementViewModelFactoryProvider;

            /**
             * Inputs are module, root coordinator, analytics and ValvoNixManager, the same order
             * as the splash and interstitial flows.
             */
            private AgreementFlowComponentImpl(AgreementModule agreementModuleParam) {
                this.provideAgreementViewModelFactoryProvider =
                        DoubleCheck.provider(AgreementModule_ProvideAgreementViewModelFactoryFactory.create(agreementModuleParam, provideRootCoordinatorProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider));
            }

            /**
             * AgreementActivity gets the coordinator through the base injector, then the agreement
             * factory through its own field.
             */
            @Override
            public void inject(AgreementActivity activity) {
                ArchBaseActivity_MembersInjector.injectMRootCoordinator(activity, provideRootCoordinatorProvider.get());
                AgreementActivity_MembersInjector.injectMViewModelFactory(activity, provideAgreementViewModelFactoryProvider.get());
            }

            /**
             * The two agreement fragments get only the shared agreement factory.
             */
            @Override
            public void inject(AgreementRecapFragment fragment) {
                AgreementRecapFragment_MembersInjector.injectMViewModelFactory(fragment, provideAgreementViewModelFactoryProvider.get());
            }

            @Override
            public void inject(ChangeAgreementFragment fragment) {
                ChangeAgreementFragment_MembersInjector.injectMViewModelFactory(fragment, provideAgreementViewModelFactoryProvider.get());
            }
        }

        /**
         * First-start wizard (its own activity). The module is optional, as in the other flow
         * builders.
         */
        private final class WizardFlowComponentBuilder implements WizardFlowComponent.Builder {
            /**
             * Null until setModule is called; build replaces null with a new WizardModule and
             * keeps it.
             */
            private WizardModule wizardModule;

            @Override
            public WizardFlowComponentBuilder setModule(WizardModule module) {
                this.wizardModule = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public WizardFlowComponent build() {
                if (wizardModule == null) {
                    this.wizardModule = new WizardModule();
                }
                return new WizardFlowComponentImpl(wizardModule);
            }
        }

        /**
         * Wizard component: its factory takes only module, ValvoNixManager and analytics, so the
         * coordinator reaches WizardActivity only through the base injector.
         */
        private final class WizardFlowComponentImpl implements WizardFlowComponent {
            private Provider<WizardViewModelFactory> provideWizardViewModelFactoryProvider;

            private WizardFlowComponentImpl(WizardModule wizardModuleParam) {
                this.provideWizardViewModelFactoryProvider =
                        DoubleCheck.provider(WizardModule_ProvideWizardViewModelFactoryFactory.create(wizardModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider));
            }

            /**
             * The coordinator is set first through ArchBaseActivity's injector, which compiles
             * only because WizardActivity is that type.
             */
            @Override
            public void inject(WizardActivity activity) {
                ArchBaseActivity_MembersInjector.injectMRootCoordinator(activity, provideRootCoordinatorProvider.get());
                WizardActivity_MembersInjector.injectMViewModelFactory(activity, provideWizardViewModelFactoryProvider.get());
            }
        }

    /**
     * MyTicket builder with the optional-module rule; a module given to setModule replaces any
     * earlier one.
     */
    private final class MyTicketFlowComponentBuilder implements MyTicketFlowComponent.Builder {
      private MyTicketModule myTicketModule;

      @Override
      public MyTicketFlowComponent build() {
        if (myTicketModule == null) {
          this.myTicketModule = new MyTicketModule();
        }
        return new MyTicketFlowComponentImpl(myTicketModule);
      }

      @Override
      public MyTicketFlowComponentBuilder setModule(MyTicketModule module) {
        this.myTicketModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * One cached MyTicketViewModelFactory for the list and detail fragments.
     */
    private final class MyTicketFlowComponentImpl implements MyTicketFlowComponent {
      private Provider<MyTicketViewModelFactory> provideMyTicketViewModelFactoryProvider;

      /**
       * The module is never null here, because the builder substitutes a default.
       */
      private MyTicketFlowComponentImpl(MyTicketModule myTicketModule) {

        initialize(myTicketModule);

      }

      private void initialize(final MyTicketModule myTicketModule) {
        // The arguments must follow the order of the factory's create parameters: module,
        // ValvoNixManager, AndroidManager, analytics, root coordinator. The same order is repeated
        // in every other flow's initialize.
        this.provideMyTicketViewModelFactoryProvider = DoubleCheck.provider(MyTicketModule_ProvideMyTicketViewModelFactoryFactory.create(myTicketModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(MyTicketFragment fragment) {
        injectMyTicketFragment(fragment);

      }

      @Override
      public void inject(MyTicketDetailFragment fragment) {
        injectMyTicketDetailFragment(fragment);

      }

      private MyTicketFragment injectMyTicketFragment(MyTicketFragment instance) {
        MyTicketFragment_MembersInjector.injectMViewModelFactory(instance, provideMyTicketViewModelFactoryProvider.get());
        return instance;
      }

      private MyTicketDetailFragment injectMyTicketDetailFragment(MyTicketDetailFragment instance) {
        MyTicketDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideMyTicketViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * News builder with the optional-module rule: setModule rejects null, and build defaults to a
     * new NewsModule.
     */
    private final class ZalsaViaComponentBuilder implements ZalsaViaComponent.Builder {
      private NewsModule newsModule;

      @Override
      public ZalsaViaComponent build() {
        if (newsModule == null) {
          this.newsModule = new NewsModule();
        }
        return new ZalsaViaComponentImpl(newsModule);
      }

      @Override
      public ZalsaViaComponentBuilder setModule(NewsModule module) {
        this.newsModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * News component: NewsFragment and NewsMainFragment share one cached factory.
     */
    private final class ZalsaViaComponentImpl implements ZalsaViaComponent {
      private Provider<NewsViewModelFactory> provideNewsViewModelFactoryProvider;

      private ZalsaViaComponentImpl(NewsModule newsModule) {

        initialize(newsModule);

      }

      private void initialize(final NewsModule newsModule) {
        // Inputs: module, ValvoNixManager, AndroidManager, analytics, root coordinator.
        this.provideNewsViewModelFactoryProvider = DoubleCheck.provider(NewsModule_ProvideNewsViewModelFactoryFactory.create(newsModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(NewsFragment fragment) {
        injectNewsFragment(fragment);

      }

      @Override
      public void inject(NewsMainFragment fragment) {
        injectNewsMainFragment(fragment);

      }

      private NewsFragment injectNewsFragment(NewsFragment instance) {
        NewsFragment_MembersInjector.injectMViewModelFactory(instance, provideNewsViewModelFactoryProvider.get());
        return instance;
      }

      private NewsMainFragment injectNewsMainFragment(NewsMainFragment instance) {
        NewsMainFragment_MembersInjector.injectMViewModelFactory(instance, provideNewsViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Offers builder with the optional-module rule: setModule rejects null, and build defaults to
     * a new OffersModule.
     */
    private final class ValmeNexComponentBuilder implements ValmeNexComponent.Builder {
      private OffersModule offersModule;

      @Override
      public ValmeNexComponent build() {
        if (offersModule == null) {
          this.offersModule = new OffersModule();
        }
        return new ValmeNexComponentImpl(offersModule);
      }

      @Override
      public ValmeNexComponentBuilder setModule(OffersModule module) {
        this.offersModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Offers component: every offer, tied, web-view and invite-friend target it handles gets the
     * one cached OffersViewModelFactory, stored in the field named
     * provideSampleViewModelFactoryProvider.
     */
    private final class ValmeNexComponentImpl implements ValmeNexComponent {
      private Provider<OffersViewModelFactory> provideSampleViewModelFactoryProvider;

      private ValmeNexComponentImpl(OffersModule offersModule) {

        initialize(offersModule);

      }

      private void initialize(final OffersModule offersModule) {
        // Argument order matches the other flows: module, ValvoNixManager, AndroidManager,
        // analytics, root coordinator.
        this.provideSampleViewModelFactoryProvider = DoubleCheck.provider(OffersModule_ProvideSampleViewModelFactoryFactory.create(offersModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(OffersFragment fragment) {
        injectOffersFragment(fragment);

      }

      @Override
      public void inject(TiedContainerFragment fragment) {
        injectTiedContainerFragment(fragment);

      }

      @Override
      public void inject(BaseOfferDetailFragment fragment) {
        injectBaseOfferDetailFragment(fragment);

      }

      @Override
      public void inject(OffersDetailOrphanFragment fragment) {
        injectOffersDetailOrphanFragment(fragment);

      }

      @Override
      public void inject(AutorefillOfferDetailFragment fragment) {
        injectAutorefillOfferDetailFragment(fragment);

      }

      /**
       * InfoPopupFragment gets no fields set here, so calling inject on it has no effect.
       */
      @Override
      public void inject(InfoPopupFragment fragment) {

      }

      @Override
      public void inject(OfferLandLineWebView fragment) {
        injectOfferLandLineWebView(fragment);

      }

      @Override
      public void inject(SecondSimWebView fragment) {
        injectSecondSimWebView(fragment);

      }

      @Override
      public void inject(BaseContentTiedFragment fragment) {
        injectBaseContentTiedFragment(fragment);

      }

      private OffersFragment injectOffersFragment(OffersFragment instance) {
        OffersFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The invite-friend overrides inject inline instead of through private helpers; each sets
       * the one factory field.
       */
      @Override
      public void inject(OfferInviteFriendMainFragment fragment) {
        OfferInviteFriendMainFragment_MembersInjector.injectMViewModelFactory(fragment, provideSampleViewModelFactoryProvider.get());
      }

      @Override
      public void inject(OfferInviteFriendFragment fragment) {
        OfferInviteFriendFragment_MembersInjector.injectMViewModelFactory(fragment, provideSampleViewModelFactoryProvider.get());
      }

      @Override
      public void inject(OfferInviteFriendHistoryFragment fragment) {
        OfferInviteFriendHistoryFragment_MembersInjector.injectMViewModelFactory(fragment, provideSampleViewModelFactoryProvider.get());
      }

      @Override
      public void inject(OfferInviteFriendContactsFragment fragment) {
        // This target's injector method is injectOffersViewModelFactory; the factory is the same
        // shared one.
        OfferInviteFriendContactsFragment_MembersInjector.injectOffersViewModelFactory(fragment, provideSampleViewModelFactoryProvider.get());
      }

      @Override
      public void inject(OfferInviteFriendContactDetailFragment fragment) {
        OfferInviteFriendContactDetailFragment_MembersInjector.injectMViewModelFactory(fragment, provideSampleViewModelFactoryProvider.get());
      }

      private TiedContainerFragment injectTiedContainerFragment(TiedContainerFragment instance) {
        TiedContainerFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private BaseOfferDetailFragment injectBaseOfferDetailFragment(BaseOfferDetailFragment instance) {
        BaseOfferDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private OffersDetailOrphanFragment injectOffersDetailOrphanFragment(
          OffersDetailOrphanFragment instance) {
        // OffersDetailOrphanFragment uses BaseOfferDetailFragment's injector, which compiles only
        // because it is a BaseOfferDetailFragment subtype.
        BaseOfferDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private AutorefillOfferDetailFragment injectAutorefillOfferDetailFragment(
          AutorefillOfferDetailFragment instance) {
        AutorefillOfferDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private OfferLandLineWebView injectOfferLandLineWebView(OfferLandLineWebView instance) {
        OfferLandLineWebView_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private SecondSimWebView injectSecondSimWebView(SecondSimWebView instance) {
        SecondSimWebView_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private BaseContentTiedFragment injectBaseContentTiedFragment(BaseContentTiedFragment instance) {
        BaseContentTiedFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Onboarding builder with the optional-module rule: setModule rejects null, and build defaults
     * to a new OnBoardingModule.
     */
    private final class OnBoardingFlowComponentBuilder implements OnBoardingFlowComponent.Builder {
      private OnBoardingModule onBoardingModule;

      @Override
      public OnBoardingFlowComponent build() {
        if (onBoardingModule == null) {
          this.onBoardingModule = new OnBoardingModule();
        }
        return new OnBoardingFlowComponentImpl(onBoardingModule);
      }

      @Override
      public OnBoardingFlowComponentBuilder setModule(OnBoardingModule module) {
        this.onBoardingModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Forgot-password flow builder, with the same optional-module rule as the others.
     */
    private final class ForgotPswFlowComponentBuilder implements ForgotPswFlowComponent.Builder {
      private ForgotPswModule forgotPswModule;

      @Override
      public ForgotPswFlowComponent build() {
        if (forgotPswModule == null) {
          this.forgotPswModule = new ForgotPswModule();
        }
        return new ForgotPswFlowComponentImpl(forgotPswModule);
      }

      @Override
      public ForgotPswFlowComponentBuilder setModule(ForgotPswModule module) {
        this.forgotPswModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Sign-up flow builder, with the same optional-module rule as the others.
     */
    private final class SignUpFlowComponentBuilder implements SignUpFlowComponent.Builder {
      private SignUpModule signUpModule;

      @Override
      public SignUpFlowComponent build() {
        if (signUpModule == null) {
          this.signUpModule = new SignUpModule();
        }
        return new SignUpFlowComponentImpl(signUpModule);
      }

      @Override
      public SignUpFlowComponentBuilder setModule(SignUpModule module) {
        this.signUpModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * RalraRo flow builder, with the same optional-module rule as the others.
     */
    private final class RalraRoFlowComponentBuilder implements RalraRoFlowComponent.Builder {
      private RalraRoModule ralraRoModule;

      @Override
      public RalraRoFlowComponent build() {
        if (ralraRoModule == null) {
          this.ralraRoModule = new RalraRoModule();
        }
        return new RalraRoFlowComponentImpl(ralraRoModule);
      }

      @Override
      public RalraRoFlowComponentBuilder setModule(RalraRoModule module) {
        this.ralraRoModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Forgot-password flow component: its three steps share one view-model factory.
     */
    private final class ForgotPswFlowComponentImpl implements ForgotPswFlowComponent {
      /**
       * Cached forgot-password factory. Its inputs are module, WindManager, analytics and root
       * coordinator, so this flow gets WindManager where most flows get ValvoNixManager.
       */
      private Provider<ForgotPswViewModelFactory> provideForgotPswViewModelFactoryProvider;

      private ForgotPswFlowComponentImpl(ForgotPswModule forgotPswModule) {
        this.provideForgotPswViewModelFactoryProvider = DoubleCheck.provider(ForgotPswModule_ProvideForgotPswViewModelFactoryFactory.create(forgotPswModule, DaggerApplicationComponent.this.provideWindManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * The three step fragments are injected inline; each gets only the shared factory.
       */
      @Override
      public void inject(ForgotPswStep1Fragment fragment) {
        ForgotPswStep1Fragment_MembersInjector.injectMViewModelFactory(fragment, provideForgotPswViewModelFactoryProvider.get());
      }

      @Override
      public void inject(ForgotPswStep2Fragment fragment) {
        ForgotPswStep2Fragment_MembersInjector.injectMViewModelFactory(fragment, provideForgotPswViewModelFactoryProvider.get());
      }

      @Override
      public void inject(ForgotPswNoSmsFragment fragment) {
        ForgotPswNoSmsFragment_MembersInjector.injectMViewModelFactory(fragment, provideForgotPswViewModelFactoryProvider.get());
      }
    }

    /**
     * Sign-up flow component: its five screens share one view-model factory.
     */
    private final class SignUpFlowComponentImpl implements SignUpFlowComponent {
      /**
       * Cached sign-up factory, built from module, WindManager, analytics and root coordinator,
       * the same inputs as forgot-password.
       */
      private Provider<SignUpViewModelFactory> provideSignUpViewModelFactoryProvider;

      private SignUpFlowComponentImpl(SignUpModule signUpModule) {
        this.provideSignUpViewModelFactoryProvider = DoubleCheck.provider(SignUpModule_ProvideSignUpViewModelFactoryFactory.create(signUpModule, DaggerApplicationComponent.this.provideWindManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * All five sign-up fragments are injected inline, each with only the shared factory.
       */
      @Override
      public void inject(CompleteSignUpFragment fragment) {
        CompleteSignUpFragment_MembersInjector.injectMViewModelFactory(fragment, provideSignUpViewModelFactoryProvider.get());
      }

      @Override
      public void inject(ConfirmationCodeSignUpFragment fragment) {
        ConfirmationCodeSignUpFragment_MembersInjector.injectMViewModelFactory(fragment, provideSignUpViewModelFactoryProvider.get());
      }

      @Override
      public void inject(FacebookSignUpFragment fragment) {
        FacebookSignUpFragment_MembersInjector.injectMViewModelFactory(fragment, provideSignUpViewModelFactoryProvider.get());
      }

      @Override
      public void inject(NumberSignUpFragment fragment) {
        NumberSignUpFragment_MembersInjector.injectMViewModelFactory(fragment, provideSignUpViewModelFactoryProvider.get());
      }

      @Override
      public void inject(SmsNotAvailableSignUpFragment fragment) {
        SmsNotAvailableSignUpFragment_MembersInjector.injectMViewModelFactory(fragment, provideSignUpViewModelFactoryProvider.get());
      }
    }

    /**
     * RalraRo flow component. Only RalraRoFragment is injected here.
     */
    private final class RalraRoFlowComponentImpl implements RalraRoFlowComponent {
      /**
       * Cached RalraRo factory, built from module, ValvoNixManager, AndroidManager, analytics and
       * root coordinator.
       */
      private Provider<RalraRoViewModelFactory> provideRalraRoViewModelFactoryProvider;

      private RalraRoFlowComponentImpl(RalraRoModule ralraRoModule) {

        initialize(ralraRoModule);

      }

      private void initialize(final RalraRoModule ralraRoModule) {
        this.provideRalraRoViewModelFactoryProvider = DoubleCheck.provider(RalraRoModule_ProvideRalraRoViewModelFactoryFactory.create(ralraRoModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(RalraRoFragment fragment) {
        injectRalraRoFragment(fragment);

      }

      private RalraRoFragment injectRalraRoFragment(RalraRoFragment instance) {
        RalraRoFragment_MembersInjector.injectMViewModelFactory(instance, provideRalraRoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Account component. Most targets get the cached AccountViewModelFactory. BillsPayFragment
     * instead gets a MovementsViewModelFactory from getMovementsViewModelFactory, and
     * AccountFragment, AccountingDocumentsFragment and DebitsDetailFragment also get the main
     * factory through DownloadWindFragment's injector.
     */
    private final class AccountFlowComponentImpl implements AccountFlowComponent {
      /**
       * Cached per account component and shared by every target that takes the account factory.
       */
      private Provider<AccountViewModelFactory> provideAccountViewModelFactoryProvider;

      /**
       * Builds a new MovementsViewModelFactory on every call instead of going through a stored
       * provider, so two calls give two factories. Arguments are positional: ValvoNixManager,
       * AndroidManager, AnalyticsManager, RootCoordinator; swapping the two manager providers
       * would not compile, but their order must match the constructor.
       */
      private MovementsViewModelFactory getMovementsViewModelFactory() {
        return new MovementsViewModelFactory(DaggerApplicationComponent.this.provideValvoNixManagerProvider.get(), 
                DaggerApplicationComponent.this.provideValvoNixManagerProvider2.get(), DaggerApplicationComponent.this.provideAnalyticsManagerProvider.get(), MainComponentImpl.this.provideRootCoordinatorProvider.get());
      }

      @Override
      public void inject(AccountFragment fragment) {
        injectAccountFragment(fragment);
      }

      @Override
      public void inject(PaymentChannelFragment fragment) {
        injectPaymentChannelFragment(fragment);
      }

      @Override
      public void inject(AddCreditCardFragment fragment) {
        injectAddCreditCardFragment(fragment);
      }

      @Override
      public void inject(AddContoFragment fragment) {
        injectAddContoFragment(fragment);
      }

      @Override
      public void inject(AccountingDocumentsFragment fragment) {
        injectAccountingDocumentsFragment(fragment);
      }

      @Override
      public void inject(AccountingDocumentFilterBottomSheet bottomSheet) {
        injectAccountingDocumentFilterBottomSheet(bottomSheet);
      }

      @Override
      public void inject(PaymentProofFragment fragment) {
        injectPaymentProofFragment(fragment);
      }

      @Override
      public void inject(PaymentProofPostalFragment fragment) {
        injectPaymentProofPostalFragment(fragment);
      }

      @Override
      public void inject(PaymentMethodsListFragment fragment) {
        injectPaymentMethodsListFragment(fragment);
      }

      @Override
      public void inject(BillsPayFragment fragment) {
        injectBillsPayFragment(fragment);
      }

      @Override
      public void inject(DebitsDetailFragment fragment) {
        injectDebitsDetailFragment(fragment);
      }

      @Override
      public void inject(AccountThankYouPageFragment fragment) {
        injectAccountThankYouPageFragment(fragment);
      }

      @Override
      public void inject(AmountDetailFragment fragment) {
        injectAmountDetailFragment(fragment);
      }

      @Override
      public void inject(AddressDialogFragment fragment) {
        injectAddressDialogFragment(fragment);
      }

      @Override
      public void inject(EditAddressDialogFragment fragment) {
        injectEditAddressDialogFragment(fragment);
      }

      /**
       * The module is never null here, because AccountFlowComponentBuilder.build substitutes a
       * default.
       */
      private AccountFlowComponentImpl(AccountModule accountModuleParam) {
        initialize(accountModuleParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AccountModule accountModuleParam) {
        // Argument order is module, ValvoNixManager, AndroidManager, analytics, root coordinator. It
        // matches the settings flow minus the biometric providers.
        this.provideAccountViewModelFactoryProvider = DoubleCheck.provider(AccountModule_ProvideAccountViewModelFactoryFactory.create(accountModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }


      private AccountFragment injectAccountFragment(AccountFragment fragment) {
        // AccountFragment takes the main factory through DownloadWindFragment's injector first,
        // which compiles only because it is that type, then the account factory through its own
        // field.
        DownloadWindFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        AccountFragment_MembersInjector.injectMAccountViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private PaymentChannelFragment injectPaymentChannelFragment(PaymentChannelFragment fragment) {
        PaymentChannelFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AddCreditCardFragment injectAddCreditCardFragment(AddCreditCardFragment fragment) {
        AddCreditCardFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AddContoFragment injectAddContoFragment(AddContoFragment fragment) {
        AddContoFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AccountingDocumentsFragment injectAccountingDocumentsFragment(AccountingDocumentsFragment fragment) {
        // Same two-step pattern as AccountFragment; the second injector method here is named
        // injectMViewAccountModelFactory.
        DownloadWindFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        AccountingDocumentsFragment_MembersInjector.injectMViewAccountModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AccountingDocumentFilterBottomSheet injectAccountingDocumentFilterBottomSheet(AccountingDocumentFilterBottomSheet fragment) {
        AccountingDocumentFilterBottomSheet_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private PaymentProofFragment injectPaymentProofFragment(PaymentProofFragment fragment) {
        PaymentProofFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private PaymentProofPostalFragment injectPaymentProofPostalFragment(PaymentProofPostalFragment fragment) {
        PaymentProofPostalFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private PaymentMethodsListFragment injectPaymentMethodsListFragment(PaymentMethodsListFragment fragment) {
        PaymentMethodsListFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private BillsPayFragment injectBillsPayFragment(BillsPayFragment fragment) {
        // Each injection here builds a new MovementsViewModelFactory, whereas
        // SelsaNexComponentImpl gives BillsPayFragment its cached one. The managers inside are the
        // same cached objects either way. Example: injecting two BillsPayFragments here yields two
        // factory objects around one ValvoNixManager.
        BillsPayFragment_MembersInjector.injectMViewModelFactory(fragment, getMovementsViewModelFactory());
        return fragment;
      }

      private DebitsDetailFragment injectDebitsDetailFragment(DebitsDetailFragment fragment) {
        // DebitsDetailFragment follows the DownloadWindFragment two-step pattern, with its second
        // field set by injectMAccountViewModelFactory.
        DownloadWindFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        DebitsDetailFragment_MembersInjector.injectMAccountViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AccountThankYouPageFragment injectAccountThankYouPageFragment(AccountThankYouPageFragment fragment) {
        AccountThankYouPageFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AmountDetailFragment injectAmountDetailFragment(AmountDetailFragment fragment) {
        AmountDetailFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private AddressDialogFragment injectAddressDialogFragment(AddressDialogFragment fragment) {
        AddressDialogFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }

      private EditAddressDialogFragment injectEditAddressDialogFragment(EditAddressDialogFragment fragment) {
        EditAddressDialogFragment_MembersInjector.injectMViewModelFactory(fragment, provideAccountViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Installment builder with the optional-module rule: setModule rejects null, and build
     * defaults to a new InstallmentModule.
     */
    private final class InstallmentFlowComponentBuilder implements InstallmentFlowComponent.Builder {
      private InstallmentModule installmentModule;

      @Override
      public InstallmentFlowComponent build() {
        if (installmentModule == null) {
          this.installmentModule = new InstallmentModule();
        }
        return new InstallmentFlowComponentImpl(installmentModule);
      }

      @Override
      public InstallmentFlowComponentBuilder setModule(InstallmentModule module) {
        this.installmentModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    private final class InstallmentFlowComponentImpl implements InstallmentFlowComponent {
      /**
       * Cached installment factory. Its name matches MainComponentImpl's main factory field, so
       * inside this class the bare name means the installment factory; MainComponentImpl.this
       * reaches the main one.
       */
      private Provider<InstallmentViewModelFactory> provideMainViewModelFactoryProvider;

      private InstallmentFlowComponentImpl(InstallmentModule installmentModule) {

        initialize(installmentModule);
      }

      private void initialize(final InstallmentModule installmentModule) {
        // The installment factory is given only ValvoNixManager, AnalyticsManager and the root
        // coordinator; unlike the movements factory it gets no AndroidManager.
        this.provideMainViewModelFactoryProvider = DoubleCheck.provider(InstallmentModule_ProvideMainViewModelFactoryFactory.create(installmentModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(InstallmentFragment fragment) {
        injectInstallmentFragment(fragment);
      }

      private InstallmentFragment injectInstallmentFragment(InstallmentFragment instance) {
        InstallmentFragment_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Movements builder with the optional-module rule: setModule rejects null, and build defaults
     * to a new MovementsModule.
     */
    private final class SelsaNexComponentBuilder implements SelsaNexComponent.Builder {
      private MovementsModule movementsModule;

      @Override
      public SelsaNexComponent build() {
        if (movementsModule == null) {
          this.movementsModule = new MovementsModule();
        }
        return new SelsaNexComponentImpl(movementsModule);
      }

      @Override
      public SelsaNexComponentBuilder setModule(MovementsModule module) {
        this.movementsModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Movements component: one cached MovementsViewModelFactory serves the usage, bill, credit,
     * debit and payment-method-widget targets.
     */
    private final class SelsaNexComponentImpl implements SelsaNexComponent {
      /**
       * Every injector below that uses this provider within one component gets the same factory
       * object.
       */
      private Provider<MovementsViewModelFactory> provideMovementsViewModelFactoryProvider;

      private SelsaNexComponentImpl(MovementsModule movementsModule) {

        initialize(movementsModule);
      }

      private void initialize(final MovementsModule movementsModule) {
        // Argument order here is module, ValvoNixManager, AndroidManager, AnalyticsManager, root
        // coordinator; it must match what the module factory's create expects.
        this.provideMovementsViewModelFactoryProvider = DoubleCheck.provider(MovementsModule_ProvideMovementsViewModelFactoryFactory.create(movementsModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(UsagesFragment fragment) {
        injectUsagesFragment(fragment);
      }

      @Override
      public void inject(UsagesTreFragment fragment) {
        injectUsagesTreFragment(fragment);
      }

      @Override
      public void inject(BillsFragment fragment) {
        injectBillsFragment(fragment);
      }

      /**
       * BillsPayFragment is also injectable from the account component, which builds a new
       * movements factory instead of this cached one.
       */
      @Override
      public void inject(BillsPayFragment fragment) {
        injectBillsPayFragment(fragment);
      }

      @Override
      public void inject(MovementsFragment fragment) {
        injectMovementsFragment(fragment);
      }

      @Override
      public void inject(BillsInfoFragment fragment) {
        injectBillsInfoFragment(fragment);
      }

      @Override
      public void inject(BillsProofFragment fragment) {
        injectBillsProofFragment(fragment);
      }

      @Override
      public void inject(UsageDetailsFragment fragment) {
        injectUsageDetailsFragment(fragment);
      }

      @Override
      public void inject(UsageDetailsTreFragment fragment) {
        injectUsageDetailsTreFragment(fragment);
      }

      @Override
      public void inject(UsageItemDetailsTreFragment fragment) {
        injectUsageItemDetailsTreFragment(fragment);
      }

      @Override
      public void inject(UsageTiedDetailsFragment fragment) {
        injectUsageTiedDetailsFragment(fragment);
      }

      @Override
      public void inject(BillsProofDialogFragment fragment) {
        injectBillsProofDialogFragment(fragment);
      }

      @Override
      public void inject(DebitsAndCreditsFragment fragment) {
        injectDebitsAndCreditsFragment(fragment);
      }

      @Override
      public void inject(TreDebitsAndCreditsFragment fragment) {
        injectTreDebitsAndCreditsFragment(fragment);
      }

      @Override
      public void inject(ResidualCreditFragment fragment) {
        injectResidualCreditFragment(fragment);
      }

      @Override
      public void inject(TreDebitsAndCreditsDetail treDebitsAndCreditsDetail) {
        injectTreDebitsAndCreditsDetail(treDebitsAndCreditsDetail);
      }

      @Override
      public void inject(UsagesCalendarFragment fragment) {
        injectUsagesCalendarFragment(fragment);
      }

      @Override
      public void inject(CreditSubAccountFragment fragment) {
        injectCreditSubAccountFragment(fragment);
      }

      @Override
      public void inject(SiaWebViewBillsPayFragment fragment) {
        injectSiaWebViewBillsPayFragment(fragment);
      }

      @Override
      public void inject(PMWCreditCardListFragment fragment) {
        injectPMWCreditCardListFragment(fragment);
      }

      @Override
      public void inject(PaymentMethodsWidget paymentMethodsWidget) {
        injectPaymentMethodsWidget(paymentMethodsWidget);
      }

      @Override
      public void inject(PMWSiaWebViewNewCreditCardFragment fragment) {
        injectPMWSiaWebViewNewCreditCardFragment(fragment);
      }

      @Override
      public void inject(PMWPayPalWebViewFragment fragment) {
        injectPMWPayPalWebViewFragment(fragment);
      }

      @Override
      public void inject(UsagesResultFragment usagesResultFragment) {
        injectUsagesResultFragment(usagesResultFragment);
      }

      private UsagesFragment injectUsagesFragment(UsagesFragment instance) {
        UsagesFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsagesTreFragment injectUsagesTreFragment(UsagesTreFragment instance) {
        UsagesTreFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private BillsFragment injectBillsFragment(BillsFragment instance) {
        // BillsFragment gets the main factory through DownloadWindFragment's injector first, then
        // the movements factory through injectMViewMovementsModelFactory.
        DownloadWindFragment_MembersInjector.injectMViewModelFactory(instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        BillsFragment_MembersInjector.injectMViewMovementsModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private BillsPayFragment injectBillsPayFragment(BillsPayFragment instance) {
        BillsPayFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private MovementsFragment injectMovementsFragment(MovementsFragment instance) {
        MovementsFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private BillsInfoFragment injectBillsInfoFragment(BillsInfoFragment instance) {
        BillsInfoFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private BillsProofFragment injectBillsProofFragment(BillsProofFragment instance) {
        BillsProofFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsageDetailsFragment injectUsageDetailsFragment(UsageDetailsFragment instance) {
        // The UsageDetails injectors use the method name injectViewModelFactory, unlike the
        // m-prefixed injectors around them.
        UsageDetailsFragment_MembersInjector.injectViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsageDetailsTreFragment injectUsageDetailsTreFragment(UsageDetailsTreFragment instance) {
        UsageDetailsTreFragment_MembersInjector.injectViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsageItemDetailsTreFragment injectUsageItemDetailsTreFragment(UsageItemDetailsTreFragment instance) {
        UsageItemDetailsTreFragment_MembersInjector.injectViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsageTiedDetailsFragment injectUsageTiedDetailsFragment(UsageTiedDetailsFragment instance) {
        UsageTiedDetailsFragment_MembersInjector.injectViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private BillsProofDialogFragment injectBillsProofDialogFragment(BillsProofDialogFragment instance) {
        BillsProofDialogFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private DebitsAndCreditsFragment injectDebitsAndCreditsFragment(DebitsAndCreditsFragment instance) {
        // DebitsAndCredits, TreDebitsAndCredits and TreDebitsAndCreditsDetail use
        // injectSet-prefixed injector methods; they still receive the shared factory.
        DebitsAndCreditsFragment_MembersInjector.injectSetMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private TreDebitsAndCreditsFragment injectTreDebitsAndCreditsFragment(TreDebitsAndCreditsFragment instance) {
        TreDebitsAndCreditsFragment_MembersInjector.injectSetMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private ResidualCreditFragment injectResidualCreditFragment(ResidualCreditFragment instance) {
        ResidualCreditFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private TreDebitsAndCreditsDetail injectTreDebitsAndCreditsDetail(TreDebitsAndCreditsDetail instance) {
        TreDebitsAndCreditsDetail_MembersInjector.injectSetMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsagesCalendarFragment injectUsagesCalendarFragment(UsagesCalendarFragment instance) {
        UsagesCalendarFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private CreditSubAccountFragment injectCreditSubAccountFragment(CreditSubAccountFragment instance) {
        CreditSubAccountFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private SiaWebViewBillsPayFragment injectSiaWebViewBillsPayFragment(SiaWebViewBillsPayFragment instance) {
        // SiaWebView pattern: the main factory goes into the base field first, then the movements
        // factory into this class's own field.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebViewBillsPayFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The payment-method screens and widget below are injected from the movements flow, so they
       * always get the MovementsViewModelFactory and need a SelsaNexComponent to be injected
       * at all.
       */
      private PMWCreditCardListFragment injectPMWCreditCardListFragment(PMWCreditCardListFragment instance) {
        PMWCreditCardListFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private PaymentMethodsWidget injectPaymentMethodsWidget(PaymentMethodsWidget instance) {
        PaymentMethodsWidget_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private PMWSiaWebViewNewCreditCardFragment injectPMWSiaWebViewNewCreditCardFragment(PMWSiaWebViewNewCreditCardFragment instance) {
        // Same two-factory pattern as the other SiaWebView targets.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        PMWSiaWebViewNewCreditCardFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private PMWPayPalWebViewFragment injectPMWPayPalWebViewFragment(PMWPayPalWebViewFragment instance) {
        PMWPayPalWebViewFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }

      private UsagesResultFragment injectUsagesResultFragment(UsagesResultFragment instance) {
        UsagesResultFragment_MembersInjector.injectMViewModelFactory(instance, provideMovementsViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Line-info builder: stores a non-null module, or defaults to a new LineInfoModule at build.
     */
    private final class LineInfoFlowComponentBuilder implements LineInfoFlowComponent.Builder {
      private LineInfoModule lineInfoModule;

      @Override
      public LineInfoFlowComponentBuilder setModule(LineInfoModule lineInfoModule) {
        this.lineInfoModule = Preconditions.checkNotNull(lineInfoModule);
        return this;
      }

      @Override
      public LineInfoFlowComponent build() {
        if (lineInfoModule == null) {
          this.lineInfoModule = new LineInfoModule();
        }
        return new LineInfoFlowComponentImpl(lineInfoModule);
      }
    }

    /**
     * Account builder: stores a non-null AccountModule, or creates one at build and keeps it.
     */
    private final class AccountFlowComponentBuilder implements AccountFlowComponent.Builder {
      private AccountModule accountModule;

      @Override
      public AccountFlowComponentBuilder setModule(AccountModule accountModule) {
        this.accountModule = Preconditions.checkNotNull(accountModule);
        return this;
      }

      @Override
      public AccountFlowComponent build() {
        if (accountModule == null) {
          this.accountModule = new AccountModule();
        }
        return new AccountFlowComponentImpl(accountModule);
      }
    }

    /**
     * Settings component: one cached SettingsViewModelFactory for the settings, about, custom
     * dashboard and network statistics fragments.
     */
    private final class SettingsFlowComponentImpl implements SettingsFlowComponent {
      private Provider<SettingsViewModelFactory> provideSettingsViewModelFactoryProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final SettingsModule settingsModuleParam) {
        // Argument order must match the module factory's parameters: module, ValvoNixManager,
        // AndroidManager, analytics, root coordinator, biometric manager, biometric tracker.
        // Swapping two providers of the same erased type would still compile.
        this.provideSettingsViewModelFactoryProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsViewModelFactoryFactory.create(settingsModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider, provideBiometricManagerProvider, provideBiometricsTrackerProvider));
      }


      private AboutFragment injectAboutFragment(AboutFragment fragment) {
        AboutFragment_MembersInjector.injectMViewModelFactory(fragment, provideSettingsViewModelFactoryProvider.get());
        return fragment;
      }

      private CustomDashboardFragment injectCustomDashboardFragment(CustomDashboardFragment fragment) {
        CustomDashboardFragment_MembersInjector.injectMViewModelFactory(fragment, provideSettingsViewModelFactoryProvider.get());
        return fragment;
      }

      private NetworkStatisticsFragment injectNetworkStatisticsFragment(NetworkStatisticsFragment instance) {
        NetworkStatisticsFragment_MembersInjector.injectMViewModelFactory(instance, provideSettingsViewModelFactoryProvider.get());
        return instance;
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectMViewModelFactory(instance, provideSettingsViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The module is never null here, because SettingsFlowComponentBuilder.build substitutes a
       * default.
       */
      private SettingsFlowComponentImpl(SettingsModule settingsModule) {

        initialize(settingsModule);
      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      @Override
      public void inject(CustomDashboardFragment fragment) {
        injectCustomDashboardFragment(fragment);
      }

      @Override
      public void inject(NetworkStatisticsFragment fragment) {
        injectNetworkStatisticsFragment(fragment);
      }
    }

    /**
     * Line-info component. Its field name matches MainComponentImpl's main factory field, so bare
     * uses in this class mean the line-info factory.
     */
    private final class LineInfoFlowComponentImpl implements LineInfoFlowComponent {
      private Provider<LineInfoViewModelFactory> provideMainViewModelFactoryProvider;

      @Override
      public void inject(LineInfoTreServiceDetailFragment fragment) {
        injectLineInfoTreServiceDetailFragment(fragment);
      }

      @Override
      public void inject(LineInfoVasDetailFragment fragment) {
        injectLineInfoVasDetailFragment(fragment);
      }

      @Override
      public void inject(LineInfoTiedDevicesFragment fragment) {
        injectLineInfoTiedDevicesFragment(fragment);
      }

      @Override
      public void inject(LineInfoEmptyTiedDevicesFragment fragment) {
        injectLineInfoEmptyTiedDevicesFragment(fragment);
      }

      @Override
      public void inject(SubscriptionsFragment fragment) {
        injectSubscriptionsFragment(fragment);
      }

      @Override
      public void inject(LineInfoSecondLevelListTreServiceFragment fragment) {
        injectLineInfoSecondLevelListTreServiceFragment(fragment);
      }

      /**
       * MobilePayFragment and PreMobilePayFragment are written with full class names instead of
       * imports. Both take the same line-info factory.
       */
      @Override
      public void inject(it.wind.valvoNix.flows.myline.lineinfoflow.view.MobilePayFragment fragment) {
        it.wind.valvoNix.flows.myline.lineinfoflow.view.MobilePayFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
      }

      @Override
      public void inject(it.wind.valvoNix.flows.myline.lineinfoflow.view.PreMobilePayFragment fragment) {
        it.wind.valvoNix.flows.myline.lineinfoflow.view.PreMobilePayFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
      }

      /**
       * The module is never null here, because LineInfoFlowComponentBuilder.build substitutes a
       * default.
       */
      private LineInfoFlowComponentImpl(LineInfoModule lineInfoModuleParam) {
        initialize(lineInfoModuleParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final LineInfoModule lineInfoModuleParam) {
        // Line-info takes only ValvoNixManager, analytics and the root coordinator. Unlike account
        // and settings, it gets no AndroidManager.
        this.provideMainViewModelFactoryProvider = DoubleCheck.provider(LineInfoModule_ProvideMainViewModelFactoryFactory.create(lineInfoModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }


      private LineInfoTreServiceDetailFragment injectLineInfoTreServiceDetailFragment(LineInfoTreServiceDetailFragment fragment) {
        LineInfoTreServiceDetailFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private LineInfoVasDetailFragment injectLineInfoVasDetailFragment(LineInfoVasDetailFragment fragment) {
        LineInfoVasDetailFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private LineInfoTiedDevicesFragment injectLineInfoTiedDevicesFragment(LineInfoTiedDevicesFragment fragment) {
        LineInfoTiedDevicesFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private LineInfoEmptyTiedDevicesFragment injectLineInfoEmptyTiedDevicesFragment(LineInfoEmptyTiedDevicesFragment fragment) {
        LineInfoEmptyTiedDevicesFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment fragment) {
        SubscriptionsFragment_MembersInjector.injectSetMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private LineInfoSecondLevelListTreServiceFragment injectLineInfoSecondLevelListTreServiceFragment(LineInfoSecondLevelListTreServiceFragment fragment) {
        LineInfoSecondLevelListTreServiceFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Component for the dashboard and CyviVo screens. Every screen here receives the same
     * DashboardViewModelFactory provider, so the dependencies wired in initialize apply to all of
     * them.
     */
    private final class DashboardFlowComponentImpl implements DashboardFlowComponent {
      /**
       * Cached dashboard factory, one per dashboard component.
       */
      private Provider<DashboardViewModelFactory> provideDashboardViewModelFactoryProvider;

      private void initialize(final DashboardModule dashboardModule) {
        // The outer provider fields are read here, when create(...) runs, not later at inject
        // time. They must already be assigned before a DashboardFlowComponentImpl is constructed,
        // or the factory captures null. Argument order follows the factory's create signature:
        // module, ValvoNixManager, AnalyticsManager, RootCoordinator, AndroidManager. The other
        // flows use a different order.
        this.provideDashboardViewModelFactoryProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardViewModelFactoryFactory.create(dashboardModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2));
      }

      private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        DashboardFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private DashboardMenuFragment injectDashboardMenuFragment(DashboardMenuFragment instance) {
        DashboardMenuFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private OptionsInsightsFragment injectOptionsInsightsFragment(OptionsInsightsFragment instance) {
        OptionsInsightsFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private ShareDataDetailFragment injectShareDataDetailFragment(ShareDataDetailFragment instance) {
        ShareDataDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoDevicesFragment injectCyviVoDevicesFragment(CyviVoDevicesFragment instance) {
        CyviVoDevicesFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoSingleDeviceEditFragment injectCyviVoSingleDeviceEditFragment(CyviVoSingleDeviceEditFragment instance) {
        CyviVoSingleDeviceEditFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private CyviVoWiFiManagementFragment injectCyviVoWiFiManagementFragment(CyviVoWiFiManagementFragment instance) {
        CyviVoWiFiManagementFragment_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private DashboardOverlay injectDashboardOverlay(DashboardOverlay instance) {
        DashboardOverlay_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private OptionRestartDetailFragment injectOptionRestartDetailFragment(OptionRestartDetailFragment instance) {
        // This target's injector method is injectDashboardViewModelFactory; it still receives the
        // shared factory.
        OptionRestartDetailFragment_MembersInjector.injectDashboardViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      private DalvaRaZenbeTecDialog injectDalvaRaZenbeTecDialog(DalvaRaZenbeTecDialog instance) {
        DalvaRaZenbeTecDialog_MembersInjector.injectMViewModelFactory(instance, provideDashboardViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The module is never null here, because DashboardFlowComponentBuilder.build falls back to a
       * new DashboardModule.
       */
      private DashboardFlowComponentImpl(DashboardModule dashboardModule) {

        initialize(dashboardModule);
      }

      @Override
      public void inject(DashboardFragment fragment) {
        injectDashboardFragment(fragment);
      }

      @Override
      public void inject(ShareDataDetailFragment fragment) {
        injectShareDataDetailFragment(fragment);
      }

      @Override
      public void inject(OptionsInsightsFragment fragment) {
        injectOptionsInsightsFragment(fragment);
      }

      @Override
      public void inject(DashboardOverlay dashboardOverlay) {
        injectDashboardOverlay(dashboardOverlay);
      }

      @Override
      public void inject(OptionRestartDetailFragment optionRestartDetailFragment) {
        injectOptionRestartDetailFragment(optionRestartDetailFragment);
      }

      @Override
      public void inject(DashboardMenuFragment target) {
        injectDashboardMenuFragment(target);
      }

      @Override
      public void inject(CyviVoDevicesFragment target) {
        injectCyviVoDevicesFragment(target);
      }

      @Override
      public void inject(CyviVoWiFiManagementFragment target) {
        injectCyviVoWiFiManagementFragment(target);
      }

      @Override
      public void inject(CyviVoSingleDeviceEditFragment target) {
        injectCyviVoSingleDeviceEditFragment(target);
      }

      @Override
      public void inject(DalvaRaZenbeTecDialog target) {
        injectDalvaRaZenbeTecDialog(target);
      }
    }

    /**
     * build() never receives a module. QuanedexFlowComponentImpl takes no module, so nothing passed
     * to setModule reaches the component.
     */
    private final class QuanedexFlowComponentBuilder implements QuanedexFlowComponent.Builder {
      @Override
      public QuanedexFlowComponent build() {
        return new QuanedexFlowComponentImpl();
      }

      /**
       * @deprecated The module instance is not used by the component; it is only null-checked.
       */
      @Override
      @Deprecated
      public QuanedexFlowComponentBuilder setModule(QuanedexModule module) {
        Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Component for the Quanedex screens. All three fragments share the one view-model factory
     * provider created in initialize.
     */
    private final class QuanedexFlowComponentImpl implements QuanedexFlowComponent {
      /**
       * Cached Quanedex factory, one per component.
       */
      private Provider<QuanedexViewModelFactory> provideQuanedexViewModelFactoryProvider;

      private void initialize() {
        // No module instance is passed, unlike the Dashboard and Interstitial flows. Only the
        // three shared providers feed the Quanedex factory, and they are read now, so they must be
        // set before this component is built.
        this.provideQuanedexViewModelFactoryProvider = DoubleCheck.provider(QuanedexModule_ProvideQuanedexViewModelFactoryFactory.create(DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      private QuanedexDialogFragment injectQuanedexDialogFragment(QuanedexDialogFragment instance) {
        QuanedexDialogFragment_MembersInjector.injectMViewModelFactory(instance, provideQuanedexViewModelFactoryProvider.get());
        return instance;
      }

      private QuanedexConfirmDeactivationDialogFragment injectQuanedexConfirmDeactivationDialogFragment(QuanedexConfirmDeactivationDialogFragment instance) {
        QuanedexConfirmDeactivationDialogFragment_MembersInjector.injectMViewModelFactory(instance, provideQuanedexViewModelFactoryProvider.get());
        return instance;
      }

      private QuanedexFragment injectQuanedexFragment(QuanedexFragment instance) {
        QuanedexFragment_MembersInjector.injectMViewModelFactory(instance, provideQuanedexViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * No module parameter, since QuanedexFlowComponentBuilder.build passes none.
       */
      private QuanedexFlowComponentImpl() {

        initialize();
      }

      @Override
      public void inject(QuanedexDialogFragment fragment) {
        injectQuanedexDialogFragment(fragment);
      }

      @Override
      public void inject(QuanedexConfirmDeactivationDialogFragment fragment) {
        injectQuanedexConfirmDeactivationDialogFragment(fragment);
      }

      @Override
      public void inject(QuanedexFragment fragment) {
        injectQuanedexFragment(fragment);
      }
    }

    /**
     * Interstitial builder with the optional-module rule: setModule rejects null, and build
     * defaults to a new InterstitialModule.
     */
    private final class InterstitialFlowComponentBuilder implements InterstitialFlowComponent.Builder {
      private InterstitialModule interstitialModule;

      @Override
      public InterstitialFlowComponent build() {
        if (interstitialModule == null) {
          this.interstitialModule = new InterstitialModule();
        }
        return new InterstitialFlowComponentImpl(interstitialModule);
      }

      @Override
      public InterstitialFlowComponentBuilder setModule(InterstitialModule module) {
        this.interstitialModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Interstitial component: one cached factory for its single fragment.
     */
    private final class InterstitialFlowComponentImpl implements InterstitialFlowComponent {
      private Provider<InterstitialViewModelFactory> provideInterstitialViewModelFactoryProvider;

      private void initialize(final InterstitialModule interstitialModule) {
        // Argument order here is module, RootCoordinator, AnalyticsManager, ValvoNixManager. This
        // differs from the Dashboard factory, so arguments cannot be copied between the two create
        // calls. The AndroidManager provider is not used by this flow.
        this.provideInterstitialViewModelFactoryProvider = DoubleCheck.provider(InterstitialModule_ProvideInterstitialViewModelFactoryFactory.create(interstitialModule, MainComponentImpl.this.provideRootCoordinatorProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider));
      }

      private InterstitialFragment injectInterstitialFragment(InterstitialFragment instance) {
        InterstitialFragment_MembersInjector.injectMViewModelFactory(instance, provideInterstitialViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The module is never null here, because the builder substitutes a default.
       */
      private InterstitialFlowComponentImpl(InterstitialModule interstitialModule) {

        initialize(interstitialModule);
      }

      @Override
      public void inject(InterstitialFragment fragment) {
        injectInterstitialFragment(fragment);
      }
    }

    /**
     * Settings builder with the optional-module rule; the chosen module is the first argument to
     * the settings factory.
     */
    private final class SettingsFlowComponentBuilder implements SettingsFlowComponent.Builder {
      private SettingsModule settingsModule;

      @Override
      public SettingsFlowComponent build() {
        if (settingsModule == null) {
          this.settingsModule = new SettingsModule();
        }
        return new SettingsFlowComponentImpl(settingsModule);
      }

      @Override
      public SettingsFlowComponentBuilder setModule(SettingsModule module) {
        this.settingsModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Dashboard builder with the optional-module rule: setModule rejects null, and build defaults
     * to a new DashboardModule.
     */
    private final class DashboardFlowComponentBuilder implements DashboardFlowComponent.Builder {
      private DashboardModule dashboardModule;

      @Override
      public DashboardFlowComponentBuilder setModule(DashboardModule dashboardModule) {
        this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
        return this;
      }

      @Override
      public DashboardFlowComponent build() {
        if (dashboardModule == null) {
          this.dashboardModule = new DashboardModule();
        }
        return new DashboardFlowComponentImpl(dashboardModule);
      }
    }

    /**
     * Abroad builder with the optional-module rule: setModule rejects null, and build defaults to
     * a new AbroadModule.
     */
    private final class AbroadFlowComponentBuilder implements AbroadFlowComponent.Builder {
      private AbroadModule abroadModule;

      @Override
      public AbroadFlowComponentBuilder setModule(AbroadModule abroadModule) {
        this.abroadModule = Preconditions.checkNotNull(abroadModule);
        return this;
      }

      @Override
      public AbroadFlowComponent build() {
        if (abroadModule == null) {
          this.abroadModule = new AbroadModule();
        }
        return new AbroadFlowComponentImpl(abroadModule);
      }
    }

    /**
     * Abroad component: eight abroad fragments share one cached factory.
     */
    private final class AbroadFlowComponentImpl implements AbroadFlowComponent {
      private Provider<AbroadViewModelFactory> provideAbroadViewModelFactoryProvider;

      private AbroadFlowComponentImpl(AbroadModule abroadModuleParam) {
        initialize(abroadModuleParam);

      }

      private void initialize(final AbroadModule abroadModuleParam) {
        // The provider names are unqualified. The manager and analytics names resolve to the
        // root's fields and the coordinator to MainComponentImpl's, because no nearer class
        // declares them. A same-named field added to an inner class would change what is passed
        // here.
        this.provideAbroadViewModelFactoryProvider = DoubleCheck.provider(AbroadModule_ProvideAbroadViewModelFactoryFactory.create(abroadModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private AbroadWebViewFragment injectAbroadWebViewFragment(AbroadWebViewFragment instance) {
        AbroadWebViewFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadFragment injectAbroadFragment(AbroadFragment instance) {
        AbroadFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadMainFragment injectAbroadMainFragment(AbroadMainFragment instance) {
        AbroadMainFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadZonesFragment injectAbroadZonesFragment(AbroadZonesFragment instance) {
        AbroadZonesFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadProviderFragment injectAbroadProviderFragment(AbroadProviderFragment instance) {
        AbroadProviderFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadItalyFixFragment injectAbroadItalyFixFragment(AbroadItalyFixFragment instance) {
        AbroadItalyFixFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadItalyMobileFragment injectAbroadItalyMobileFragment(
          AbroadItalyMobileFragment instance) {
        AbroadItalyMobileFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      private AbroadProviderDetailFragment injectAbroadProviderDetailFragment(
          AbroadProviderDetailFragment instance) {
        AbroadProviderDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideAbroadViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AbroadWebViewFragment target) {
        injectAbroadWebViewFragment(target);
      }

      @Override
      public void inject(AbroadFragment fragment) {
        injectAbroadFragment(fragment);
      }

      @Override
      public void inject(AbroadMainFragment fragment) {
        injectAbroadMainFragment(fragment);
      }

      @Override
      public void inject(AbroadZonesFragment fragment) {
        injectAbroadZonesFragment(fragment);
      }

      @Override
      public void inject(AbroadProviderFragment target) {
        injectAbroadProviderFragment(target);
      }

      @Override
      public void inject(AbroadItalyFixFragment fragment) {
        injectAbroadItalyFixFragment(fragment);
      }

      @Override
      public void inject(AbroadItalyMobileFragment target) {
        injectAbroadItalyMobileFragment(target);
      }

      @Override
      public void inject(AbroadProviderDetailFragment fragment) {
        injectAbroadProviderDetailFragment(fragment);
      }
    }

    /**
     * Chat-bot builder with the optional-module rule: setModule rejects null, and build defaults
     * to a new ChatBotModule.
     */
    private final class ChatBotFlowComponentBuilder implements ChatBotFlowComponent.Builder {
      private ChatBotModule chatBotModule;

      @Override
      public ChatBotFlowComponentBuilder setModule(ChatBotModule chatBotModule) {
        this.chatBotModule = Preconditions.checkNotNull(chatBotModule);
        return this;
      }

      @Override
      public ChatBotFlowComponent build() {
        if (chatBotModule == null) {
          this.chatBotModule = new ChatBotModule();
        }
        return new ChatBotFlowComponentImpl(chatBotModule);
      }
    }

    /**
     * Chat-bot component: WindyChatActivity and WindyChatFragment share one cached factory.
     */
    private final class ChatBotFlowComponentImpl implements ChatBotFlowComponent {
      private Provider<ChatBotViewModelFactory> provideChatBotViewModelFactoryProvider;

      private ChatBotFlowComponentImpl(ChatBotModule chatBotModuleParam) {
        initialize(chatBotModuleParam);

      }

      private void initialize(final ChatBotModule chatBotModuleParam) {
        // Same unqualified-name resolution as the abroad flow. Inputs are module, ValvoNixManager,
        // analytics and root coordinator.
        this.provideChatBotViewModelFactoryProvider = DoubleCheck.provider(ChatBotModule_ProvideChatBotViewModelFactoryFactory.create(chatBotModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private WindyChatFragment injectWindyChatFragment(WindyChatFragment instance) {
        WindyChatFragment_MembersInjector.injectMViewModelFactory(instance, provideChatBotViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * The activity gets only the factory; no coordinator is injected here, unlike the splash,
       * agreement and wizard activities.
       */
      private WindyChatActivity injectWindyChatActivity(WindyChatActivity instance) {
        WindyChatActivity_MembersInjector.injectMViewModelFactory(instance, provideChatBotViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(WindyChatFragment target) {
        injectWindyChatFragment(target);
      }

      @Override
      public void inject(WindyChatActivity target) {
        injectWindyChatActivity(target);
      }
    }

    /**
     * Chat-list builder with the optional-module rule: setModule rejects null, and build defaults
     * to a new ChatListModule.
     */
    private final class ChatListFlowComponentBuilder implements ChatListFlowComponent.Builder {
      private ChatListModule chatListModule;

      @Override
      public ChatListFlowComponentBuilder setModule(ChatListModule chatListModule) {
        this.chatListModule = Preconditions.checkNotNull(chatListModule);
        return this;
      }

      @Override
      public ChatListFlowComponent build() {
        if (chatListModule == null) {
          this.chatListModule = new ChatListModule();
        }
        return new ChatListFlowComponentImpl(chatListModule);
      }
    }

    /**
     * Chat-list component: ChatListActivity and ChatListFragment share one cached factory.
     */
    private final class ChatListFlowComponentImpl implements ChatListFlowComponent {
      private Provider<ChatListViewModelFactory> provideChatListViewModelFactoryProvider;

      private ChatListFlowComponentImpl(ChatListModule chatListModuleParam) {
        initialize(chatListModuleParam);

      }

      private void initialize(final ChatListModule chatListModuleParam) {
        this.provideChatListViewModelFactoryProvider = DoubleCheck.provider(ChatListModule_ProvideChatListViewModelFactoryFactory.create(chatListModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private ChatListFragment injectChatListFragment(ChatListFragment instance) {
        ChatListFragment_MembersInjector.injectMViewModelFactory(instance, provideChatListViewModelFactoryProvider.get());
        return instance;
      }

      private ChatListActivity injectChatListActivity(ChatListActivity instance) {
        ChatListActivity_MembersInjector.injectMViewModelFactory(instance, provideChatListViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ChatListFragment target) {
        injectChatListFragment(target);
      }

      @Override
      public void inject(ChatListActivity target) {
        injectChatListActivity(target);
      }
    }

    /**
     * SolroNo builder with the optional-module rule: setModule rejects null, and build defaults to
     * a new SolroNoModule.
     */
    private final class SolroNoFlowComponentBuilder implements SolroNoFlowComponent.Builder {
      private SolroNoModule solroNoModule;

      @Override
      public SolroNoFlowComponentBuilder setModule(SolroNoModule solroNoModule) {
        this.solroNoModule = Preconditions.checkNotNull(solroNoModule);
        return this;
      }

      @Override
      public SolroNoFlowComponent build() {
        if (solroNoModule == null) {
          this.solroNoModule = new SolroNoModule();
        }
        return new SolroNoFlowComponentImpl(solroNoModule);
      }
    }

    /**
     * One SolroNoViewModelFactory per component instance, shared by the archived-list
     * fragment and activity.
     */
    private final class SolroNoFlowComponentImpl implements SolroNoFlowComponent {
      private Provider<SolroNoViewModelFactory> provideSolroNoViewModelFactoryProvider;

      private SolroNoFlowComponentImpl(SolroNoModule solroNoModuleParam) {
        initialize(solroNoModuleParam);

      }

      private void initialize(final SolroNoModule solroNoModuleParam) {
        // Inputs: module, ValvoNixManager, analytics and root coordinator, resolved unqualified as
        // in the abroad flow.
        this.provideSolroNoViewModelFactoryProvider = DoubleCheck.provider(SolroNoModule_ProvideSolroNoViewModelFactoryFactory.create(solroNoModuleParam, provideValvoNixManagerProvider, provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }

      private SolroNoFragment injectSolroNoFragment(
          SolroNoFragment instance) {
        SolroNoFragment_MembersInjector.injectMViewModelFactory(instance, provideSolroNoViewModelFactoryProvider.get());
        return instance;
      }

      private SolroNoActivity injectSolroNoActivity(
          SolroNoActivity instance) {
        SolroNoActivity_MembersInjector.injectMViewModelFactory(instance, provideSolroNoViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(SolroNoFragment target) {
        injectSolroNoFragment(target);
      }

      @Override
      public void inject(SolroNoActivity target) {
        injectSolroNoActivity(target);
      }
    }
  }

  /**
   * Builder for the root component. Only applicationModule is required; the three other module
   * setters accept an instance, reject null and store nothing.
   */
  public static final class Builder {
    /**
     * Stays null until applicationModule is called, and build refuses to proceed while it is null.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Rejects null through Preconditions.checkNotNull; a later call replaces an earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    // Stateless modules: only checked for null, not kept.
    @Deprecated
    public Builder valvoNixManagerModule(ValvoNixManagerModule valvoNixManagerModule) {
      Preconditions.checkNotNull(valvoNixManagerModule);
      return this;
    }

    @Deprecated
    public Builder androidManagerModule(AndroidManagerModule androidManagerModule) {
      Preconditions.checkNotNull(androidManagerModule);
      return this;
    }

    @Deprecated
    public Builder analyticsManagerModule(AnalyticsManagerModule analyticsManagerModule) {
      Preconditions.checkNotNull(analyticsManagerModule);
      return this;
    }

    /**
     * Builds a new root component on each call. Calling it twice gives two independent graphs with
     * separate singletons, both built from the same ApplicationModule object.
     */
    public ApplicationComponent build() {
      // Throws IllegalStateException when applicationModule was never set, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }

  /**
   * Builder for MainComponent. Unlike the flow builders, its module is required and has no
   * default.
   */
  private final class MainComponentBuilder implements MainComponent.Builder {
    /**
     * Set only through setModule; build fails while it is null.
     */
    private MainModule mainModule;

    @Override
    public MainComponentBuilder setModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    @Override
    public MainComponent build() {
      // Throws IllegalStateException if setModule was not called, because every main-scoped
      // provider is created from this module.
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      return new MainComponentImpl(mainModule);
    }
  }
}
