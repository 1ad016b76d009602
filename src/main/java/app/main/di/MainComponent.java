/*
 * Dagger component forming the main graph, with MainModule as its only module. Its methods are of
 * three kinds. Methods returning a Builder hand out builders for other component types. The
 * no-argument methods expose the activity and the root coordinator, and the void inject methods
 * fill the injectable members of the objects passed in. A graph is made through the nested
 * Builder, which needs a module before build().
 */
package app.main.di;

import dagger.Component;

import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.dalvara.flows.main.view.NewMenuFragment;

import app.base.ContentController;
import app.main.injection.InfoBottomSheetDialog;
import app.lines.LinesBottomSheetDialog;
import app.web.bridge.WebBridge;
import app.cyrelor.di.CyreLorComponent;
import di.JallaRelComponent;
import app.zalsavia.di.ZalsaViaComponent;
import app.landing.LandingDataComponent;
import app.selsanex.SelsaNexComponent;
import app.topup.di.ElnoViaComponent;
import app.brivatia.BrivaTiaComponent;
import app.ralraro.di.RalraRoFlowComponent;
import settingsflow.di.SettingsFlowComponent;
import app.myticket.MyTicketComponent;
import account.di.AccountComponent;
import app.module.DetectorComponent;
import app.drasatix.di.DrasaTixComponent;
import app.module2.DrabeMexComponent;
import valmenex.di.ValmeNexComponent;
import app.chatlist.ChatListComponent;
import di2.UploadDocumentComponent;
import solrono.dagger.SolroNoComponent;
import dradarex.DradaRexComponent;
import di3.FlowComponent;
import dashboard.dagger.DashboardFlowComponent;
import lineinfo.dagger.LineInfoFlowComponent;
import di.econtoflow.QuanedexFlowComponent;
import profile.flow.di.ProfileFlowComponent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.inject.DetectorFlowComponent;
import session.SessionComponent;
import onboarding.di.OnboardingFlowComponent;
import velbelor.VelbeLorComponent;
import app.paymentmethods2.PaymentMethodsComponent;
import navigation.BaseNavigator;

/**
 * Bindings marked MainScope are kept once per instance of this component; a second component built
 * with a new module gets its own set.
 */
@MainScope
@Component(modules = {MainModule.class})
public abstract interface MainComponent
{
  // Getter names do not match the builder types they return, so go by the return type to see which
  // graph a getter leads to.
  public abstract CyreLorComponent.Builder getWebComponent();
  
  public abstract JallaRelComponent.Builder getSettingsComponent();
  
  // Served by provideNavigationCallback, so this returns the activity as its ContentController.
  public abstract ContentController getNavigationCallback();
  
  public abstract ZalsaViaComponent.Builder getAccountComponent();
  
  public abstract LandingDataComponent.Builder getPrivacyComponent();
  
  public abstract SelsaNexComponent.SelsaNexComponentBuilder getSupportComponent();
  
  public abstract ElnoViaComponent.Builder getOffersComponent();
  
  public abstract BrivaTiaComponent.BrivaTiaComponentBuilder getPaymentComponent();
  
  public abstract RalraRoFlowComponent.Builder getProfileComponent();
  
  public abstract SettingsFlowComponent.Builder getBillComponent();
  
  public abstract MyTicketComponent.Builder getServicesComponent();
  
  public abstract AccountComponent.Builder getHomeComponent();
  
  public abstract DetectorComponent.Builder getTopUpComponent();
  
  public abstract DrasaTixComponent.Builder getRoamingComponent();
  
  public abstract DrabeMexComponent.Builder getCoverageComponent();
  
  public abstract ValmeNexComponent.Builder getRechargeComponent();
  
  public abstract ChatListComponent.Builder getContractComponent();
  
  public abstract UploadDocumentComponent.Builder getNotificationComponent();
  
  public abstract SolroNoComponent.Builder getLoginComponent();
  
  public abstract DradaRexComponent.Builder getDeviceComponent();
  
  public abstract FlowComponent.Builder getRewardsComponent();
  
  public abstract DashboardFlowComponent.Builder getSearchComponent();
  
  public abstract LineInfoFlowComponent.Builder getUsageComponent();
  
  public abstract QuanedexFlowComponent.Builder getLegalComponent();
  
  // Same activity object as mainActivity() and getNavigationCallback(), typed as ArchBaseActivity.
  public abstract ArchBaseActivity activity();
  
  public abstract ProfileFlowComponent.Builder getSurveyComponent();
  
  // Served by MainModule.provideRootCoordinator, which fetches the coordinator from the main
  // component kept by DaggerManager rather than creating one.
  public abstract RootCoordinator rootCoordinator();
  
  public abstract MainActivity mainActivity();
  
  public abstract DetectorFlowComponent.Builder getChatComponent();
  
  public abstract SessionComponent.Builder getAssistanceComponent();
  
  public abstract OnboardingFlowComponent.Builder getWidgetComponent();
  
  public abstract VelbeLorComponent.Builder getInboxComponent();
  
  public abstract PaymentMethodsComponent.Builder getPromoComponent();
  
  // Members injection: Dagger sets the @Inject fields and methods of the passed object from this
  // graph. The object must already exist, and a member needing a binding this graph lacks fails at
  // compile time.
  public abstract void injectDialogs(LinesBottomSheetDialog dialog);
  
  public abstract void injectMainActivity(MainActivity mainActivity);
  
  public abstract void injectBaseActivity(ArchBaseActivity activity);
  
  public abstract void injectRootView(InfoBottomSheetDialog dialog);
  
  public abstract void injectMenuFragment(NewMenuFragment fragment);
  
  public abstract void injectFragmentHost(WebBridge webBridge);
  
  public abstract void injectNavigator(BaseNavigator navigator);
  
  // MainModule's only constructor takes the activity, so Dagger cannot create the module itself.
  // setModule must be called before build(), or build() throws IllegalStateException.
  @Component.Builder
  public static abstract interface Builder
  {
    public abstract Builder setModule(MainModule module);
    
    public abstract MainComponent build();
  }
}
