package it.wind.valvoNix.arch.dagger;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.dagger.ElnoViaComponent;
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
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3FlowComponent;
import it.wind.valvoNix.flows.topup3.topup3flow.dagger.TopUp3Module;
import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage;
import it.wind.valvoNix.flows.topup3.topup3flow.view.TopUp3RootFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.TopUp3RootFragment_MembersInjector;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeHtmlWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Application-wide component. The three providers below live for the whole component, and every
 * nested component reads them through DaggerApplicationComponent.this, so they must be assigned
 * before any nested component is built.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  /**
   * This provider has the same name as the one above plus a "2", but it supplies AndroidManager,
   * not ValvoNixManager. Check the type before wiring by name.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  /**
   * This is an inner, non-static class, so each MainComponentImpl is bound to one
   * DaggerApplicationComponent. Its flow components are in turn bound to one MainComponentImpl and
   * share its root coordinator and main view-model factory providers.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    private Provider<MainViewModelFactory> provideMainViewModelFactoryProvider;

    /**
     * Component for the topup3 flow. It injects a TopUp3ViewModelFactory into the flow's fragments
     * and the SiaWebPage.
     */
    private final class TopUp3FlowComponentImpl implements TopUp3FlowComponent {
      private Provider<TopUp3ViewModelFactory> provideTopUp3ViewModelFactoryProvider;

      /**
       * The module is never null here, because the builder substitutes a default TopUp3Module when
       * none was set.
       */
      private TopUp3FlowComponentImpl(TopUp3Module topUp3ModuleParam) {

        // This must run before any inject call, since the injectors read
        // provideTopUp3ViewModelFactoryProvider and would fail on a null field.
        initialize(topUp3ModuleParam);
      }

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
       * get() is called once per injection, so each injected fragment receives whatever the
       * provider hands out at that moment. Returning the instance lets the injection be used as an
       * expression. The inject() overrides ignore the returned value.
       */
      private TopUp3RootFragment injectTopUp3RootFragment(TopUp3RootFragment instance) {
        TopUp3RootFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUp3ViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * The builder holds at most one TopUp3Module. Each build() wraps whatever module it holds in a
     * new TopUp3FlowComponentImpl.
     */
    private final class TopUp3FlowComponentBuilder implements TopUp3FlowComponent.Builder {
      private TopUp3Module topUp3Module;

      @Override
      public TopUp3FlowComponentBuilder setModule(TopUp3Module module) {
        // Passing null to this setter goes through Preconditions.requireNonNull rather than being
        // stored. To get the default module, skip the call instead of passing null.
        this.topUp3Module = Preconditions.checkNotNull(module);
        return this;
      }

      @Override
      public TopUp3FlowComponent build() {
        // setModule is optional. When it was never called, build() creates a TopUp3Module with its
        // no-argument constructor. It also stores that module in the builder, so a second build()
        // on the same builder reuses that module instead of making another.
        if (topUp3Module == null) {
          this.topUp3Module = new TopUp3Module();
        }
        return new TopUp3FlowComponentImpl(topUp3Module);
      }
    }

    /**
     * Component for the top-up flow. Every fragment it injects gets its TopUpViewModelFactory from
     * the single provider built in initialize().
     */
    private final class ElnoViaComponentImpl implements ElnoViaComponent {
      private Provider<TopUpViewModelFactory> provideTopUpViewModelFactoryProvider;

      /**
       * The constructor runs initialize() right away. The provider field is therefore set before
       * any inject method can read it.
       */
      private ElnoViaComponentImpl(TopUpModule topUpModuleParam) {

        initialize(topUpModuleParam);
      }

      private void initialize(final TopUpModule topUpModuleParam) {

        // The outer provider fields are read once, here, and passed by value. If the
        // application-level providers or provideRootCoordinatorProvider were still null when this
        // component is built, the factory would hold null and fail only later, at get(). Build
        // this component only after both enclosing components are initialized.
        this.provideTopUpViewModelFactoryProvider =
            DoubleCheck.provider(
                TopUpModule_ProvideTopUpViewModelFactoryFactory.create(
                    topUpModuleParam,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider,
                    DaggerApplicationComponent.this.provideValvoNixManagerProvider2,
                    DaggerApplicationComponent.this.provideAnalyticsManagerProvider,
                    MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      /**
       * Each inject override delegates to the matching private injector below. The injectors here
       * ignore the value it returns.
       */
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
       * Each injector sets the fragment's view-model factory through that fragment's own
       * MembersInjector. The factory comes from one provideTopUpViewModelFactoryProvider.get()
       * call per injection.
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

      /**
       * This fragment receives two factories. The SiaWebViewFragment injector gets the main-flow
       * MainViewModelFactory, then the fragment's own injector gets the TopUpViewModelFactory. If
       * the first call is removed, the SiaWebViewFragment side gets no MainViewModelFactory from
       * this component.
       */
      private SiaWebViewElmeLinFragment injectSiaWebViewElmeLinFragment(
          SiaWebViewElmeLinFragment instance) {
        // The main factory comes from the enclosing MainComponentImpl, not from this flow's
        // module. All top-up flow components under the same MainComponentImpl draw on the same
        // provider for it.
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebViewElmeLinFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Same two-step injection as the auto top-up web view. The main-flow factory goes in first,
       * then the top-up factory.
       */
      private SiaWebViewNewCreditCardFragment injectSiaWebViewNewCreditCardFragment(
          SiaWebViewNewCreditCardFragment instance) {
        SiaWebViewFragment_MembersInjector.injectMViewModelFactory(
            instance, MainComponentImpl.this.provideMainViewModelFactoryProvider.get());
        SiaWebViewNewCreditCardFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Same two-step injection as the other SiaWebView fragments in this component. Keep all
       * three in step if the SiaWebViewFragment injection changes.
       */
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

      /**
       * The root fragment of the flow uses the same provider as its child fragments. Any change to
       * how that provider is built in initialize() affects every screen of the flow.
       */
      private TopUpRootFragment injectTopUpRootFragment(TopUpRootFragment instance) {
        TopUpRootFragment_MembersInjector.injectMViewModelFactory(
            instance, provideTopUpViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
