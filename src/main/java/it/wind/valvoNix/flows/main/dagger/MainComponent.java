/*
 * Declares the main-scope dependency graph backed by MainModule. It exposes the activity,
 * navigator, coordinator and navigation callback, hands out Builder objects for the feature-flow
 * components, and injects fields into the main activity, base activity, navigator, menu fragment
 * and lines dialog. A MainComponent is obtained through its Builder, which must be given a
 * MainModule before build. Because the interface is @MainScope, the @MainScope bindings in
 * MainModule are created once per component instance and shared by everything this component
 * serves.
 */
package it.wind.valvoNix.flows.main.dagger;

import it.wind.valvoNix.flows.dashboard.agreementflow.dagger.AgreementFlowComponent;
import it.wind.valvoNix.flows.settings.wizardflow.dagger.WizardFlowComponent;
import dagger.Component;

import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.arch.navigator.RootNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowComponent;
import it.wind.valvoNix.flows.chat.chatbotflow.dagger.ChatBotFlowComponent;
import it.wind.valvoNix.flows.chat.chatlistflow.dagger.ChatListFlowComponent;
import it.wind.valvoNix.flows.dashboard.dashboardflow.dagger.DashboardFlowComponent;
import it.wind.valvoNix.flows.dashboard.interstitialflow.dagger.InterstitialFlowComponent;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.DrasaTixComponent;
import it.wind.valvoNix.flows.dashboard.cyrelor.dagger.CyreLorComponent;
import app.landing.LandingDataComponent;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.view.NewMenuFragment;
import app.lines.LinesBottomSheetDialog;
import it.wind.valvoNix.flows.myline.account.dagger.AccountFlowComponent;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentFlowComponent;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoFlowComponent;
import it.wind.valvoNix.flows.myline.selsanex.dagger.SelsaNexComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketFlowComponent;
import it.wind.valvoNix.flows.news.zalsavia.dagger.ZalsaViaComponent;
import it.wind.valvoNix.flows.offer.abroadflow.dagger.AbroadFlowComponent;
import it.wind.valvoNix.flows.offer.valmenex.dagger.ValmeNexComponent;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger.ForgotPswFlowComponent;
import it.wind.valvoNix.flows.onboarding.signupflow.dagger.SignUpFlowComponent;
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
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoFlowComponent;

@MainScope
@Component(modules = {MainModule.class})
public interface MainComponent {

    // Returns the MainActivity stored in the module and does not create an activity.
    MainActivity mainActivity();

    // Returns the same RootNavigator on each call to one component, because its provider method is
    // scoped, and that navigator is also the one given to the RootCoordinator.
    RootNavigator rootNavigator();

    // Built once per component from the scoped navigator, a ValvoNixManager and the activity
    // acting as NavigationCallback.
    RootCoordinator rootCoordinator();

    // Returns the same activity object as mainActivity(), seen through its ArchBaseActivity type.
    ArchBaseActivity archBaseActivity();

    // Each Builder method from here on returns a Builder for one feature flow's component, and
    // that flow component is made only when the Builder is built.
    InterstitialFlowComponent.Builder interstitialFlowComponentBuilder();

    DashboardFlowComponent.Builder dashboardFlowComponentBuilder();

    SolroNoFlowComponent.Builder solroNoFlowComponentBuilder();

    ChatListFlowComponent.Builder chatListFlowComponentBuilder();

    ChatBotFlowComponent.Builder chatBotFlowComponentBuilder();

    ZalsaViaComponent.Builder zalsaViaComponentBuilder();

    MyTicketFlowComponent.Builder myTicketFlowComponentBuilder();

    ValmeNexComponent.Builder valmeNexComponentBuilder();

    DrasaTixComponent.Builder drasaTixComponentBuilder();

    AgreementFlowComponent.Builder agreementFlowComponentBuilder();

    WizardFlowComponent.Builder wizardFlowComponentBuilder();

    // Returns the activity, because MainModule hands out mainActivity for NavigationCallback.
    NavigationCallback navigationCallback();

    BrivaTiaComponent.Builder settingsFlowComponentBuilder();

    AbroadFlowComponent.Builder abroadFlowComponentBuilder();

    OnBoardingFlowComponent.Builder onBoardingFlowComponentBuilder();

    ForgotPswFlowComponent.Builder forgotPswFlowComponentBuilder();

    SignUpFlowComponent.Builder signUpFlowComponentBuilder();
    
    DrabeMexComponent.Builder drabeMexFlowComponentBuilder();

    ProfileFlowComponent.Builder profileFlowComponentBuilder();

    PersonalDataFlowComponent.Builder personalDataFlowComponentBuilder();

    VelbeLorComponent.Builder velbeLorComponentBuilder();

    PaymentMethodsFlowComponent.Builder paymentMethodsFlowComponentBuilder();

    SelsaNexComponent.Builder selsaNexComponentBuilder();

    LandingDataComponent.Builder landingFlowComponentBuilder();

    LineInfoFlowComponent.Builder lineInfoFlowComponentBuilder();

    CyreLorComponent.Builder cyreLorComponentBuilder();

    SettingsFlowComponent.Builder settingsNewFlowComponentBuilder();

    DradaRexFlowComponent.Builder landlineFlowComponentBuilder();

    QuanedexFlowComponent.Builder quanedexFlowComponentBuilder();

    AccountFlowComponent.Builder accountFlowBuilder();

    ElnoViaComponent.Builder elnoViaComponentBuilder();

    TopUp3FlowComponent.Builder topUp3FlowComponentBuilder();

    RalraRoFlowComponent.Builder ralraRoFlowComponentBuilder();

    InstallmentFlowComponent.Builder installmentFlowBuilder();

    // The build call fails if setModule was never called, because MainModule has no no-argument
    // constructor to fall back on.
    @Component.Builder
    interface Builder {
        Builder setModule(MainModule module);

        MainComponent build();
    }

    // Each inject method fills the @Inject members of the object it is given from this graph, and
    // it must run before that object reads those members.
    void inject(MainActivity mainActivity);

    void inject(ArchBaseActivity baseActivity);

    // The parameter type is BaseNavigator, so only members declared on BaseNavigator and its
    // supertypes are filled, even when a subclass instance is passed.
    void inject(BaseNavigator baseNavigator);

    void inject(NewMenuFragment newMenuFragment);

    void inject(LinesBottomSheetDialog linesBottomSheetDialog);
}
