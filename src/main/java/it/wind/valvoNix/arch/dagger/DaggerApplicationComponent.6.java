package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.dagger.AccountFlowComponent;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentFlowComponent;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentModule;
import it.wind.valvoNix.flows.myline.installment.dagger.InstallmentModule_ProvideMainViewModelFactoryFactory;
import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment;
import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.installment.viewmodel.factory.InstallmentViewModelFactory;
import it.wind.valvoNix.flows.myline.selsanex.dagger.SelsaNexComponent;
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
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketFlowComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketModule;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget_MembersInjector;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragment_MembersInjector;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment_MembersInjector;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment_MembersInjector;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Root component; the nested component classes are inner (non-static) classes, so each one keeps a
 * reference to the instance that created it and reads its providers through
 * DaggerApplicationComponent.this.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  /**
   * Despite the name, this supplies the AndroidManager, not the ValvoNixManager; both managers are
   * passed side by side to the movements factories.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  /**
   * Sits between the application component and the flow components; flow components reach its main
   * view-model factory and root coordinator through MainComponentImpl.this, so they cannot exist
   * without it.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<MainViewModelFactory> provideMainViewModelFactoryProvider;

    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    /**
     * Account flow; only the account view-model provider field and a direct movements factory
     * builder are kept here.
     */
    private final class AccountFlowComponentImpl implements AccountFlowComponent {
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
    }

    /**
     * Builder for the installment flow; one builder can be configured once and built.
     */
    private final class InstallmentFlowComponentBuilder implements InstallmentFlowComponent.Builder {
      private InstallmentModule installmentModule;

      @Override
      public InstallmentFlowComponent build() {
        // If setModule was never called, a default InstallmentModule is created here, so build()
        // never passes a null module on.
        if (installmentModule == null) {
          this.installmentModule = new InstallmentModule();
        }
        return new InstallmentFlowComponentImpl(installmentModule);
      }

      /**
       * Returns this so calls can be chained before build().
       */
      @Override
      public InstallmentFlowComponentBuilder setModule(InstallmentModule module) {
        this.installmentModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * Installment flow; despite its name, its provider field yields an
     * InstallmentViewModelFactory, not a MainViewModelFactory.
     */
    private final class InstallmentFlowComponentImpl implements InstallmentFlowComponent {
      private Provider<InstallmentViewModelFactory> provideMainViewModelFactoryProvider;

      private InstallmentFlowComponentImpl(InstallmentModule installmentModule) {

        initialize(installmentModule);
      }

      /**
       * Runs once per component instance, so the provider chain is created once and reused by
       * every later inject call on this instance.
       */
      private void initialize(final InstallmentModule installmentModule) {
        // The installment factory is given only ValvoNixManager, AnalyticsManager and the root
        // coordinator; unlike the movements factory it gets no AndroidManager.
        this.provideMainViewModelFactoryProvider = DoubleCheck.provider(InstallmentModule_ProvideMainViewModelFactoryFactory.create(installmentModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(InstallmentFragment fragment) {
        injectInstallmentFragment(fragment);
      }

      /**
       * Returns the same instance it was given; the returned value is not used by inject.
       */
      private InstallmentFragment injectInstallmentFragment(InstallmentFragment instance) {
        InstallmentFragment_MembersInjector.injectMViewModelFactory(instance, provideMainViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same pattern as the installment builder: a missing module falls back to a default one in
     * build().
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
     * Movements flow; one factory provider serves every movements, usage, bill and payment-widget
     * screen listed below, so all of them get their view-model factory from this component
     * instance.
     */
    private final class SelsaNexComponentImpl implements SelsaNexComponent {
      private Provider<MovementsViewModelFactory> provideMovementsViewModelFactoryProvider;

      private SelsaNexComponentImpl(MovementsModule movementsModule) {

        initialize(movementsModule);
      }

      private void initialize(final MovementsModule movementsModule) {
        // Argument order here is module, ValvoNixManager, AndroidManager, AnalyticsManager, root
        // coordinator; it must match what the module factory's create expects.
        this.provideMovementsViewModelFactoryProvider = DoubleCheck.provider(MovementsModule_ProvideMovementsViewModelFactoryFactory.create(movementsModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * Each inject overload forwards to a private helper. Adding a new screen type needs both an
       * overload here, to match the interface, and a helper below.
       */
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

      /**
       * This fragment receives two factories: the main one, set through DownloadWindFragment's
       * injector, and the movements one, set through its own injector.
       */
      private BillsFragment injectBillsFragment(BillsFragment instance) {
        // The DownloadWindFragment field is set first, then the BillsFragment field; the two
        // writes go to different fields, so neither overwrites the other.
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
        // This injector and the three that follow use injectViewModelFactory rather than
        // injectMViewModelFactory; the member names differ per fragment and must stay as they are.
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
        // DebitsAndCredits screens use injectSetMViewModelFactory, the name their injectors
        // expose.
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
        // As with bills: the SiaWebViewFragment field gets the main factory and the subclass field
        // gets the movements factory. Both are required; dropping either leaves that field unset.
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

      /**
       * Same two-factory pattern as SiaWebViewBillsPayFragment: the SiaWebViewFragment field is
       * set from the main component, then the own field from this flow.
       */
      private PMWSiaWebViewNewCreditCardFragment injectPMWSiaWebViewNewCreditCardFragment(PMWSiaWebViewNewCreditCardFragment instance) {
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
     * Builder for the ticket flow; like the others, it falls back to a default MyTicketModule when
     * none was set.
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
  }
}
