package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.dagger.AccountFlowComponent;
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
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoFlowComponent;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoModule;
import it.wind.valvoNix.flows.myline.lineinfoflow.dagger.LineInfoModule_ProvideMainViewModelFactoryFactory;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoEmptyTiedDevicesFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoEmptyTiedDevicesFragment_MembersInjector;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoListFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoListFragment_MembersInjector;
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
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsFlowComponent;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsModule;
import it.wind.valvoNix.flows.settings.settingsflow.dagger.SettingsModule_ProvideSettingsViewModelFactoryFactory;
import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment_MembersInjector;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Root of the object graph. It holds the app-wide providers that the nested flow components read
 * directly from their enclosing instances.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {


  private Provider<ValvoNixManager> provideValvoNixManagerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  /**
   * Despite its name, this supplies the AndroidManager. Flow modules that take both managers get
   * the ValvoNixManager provider first and this one second.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  /**
   * These four providers are shared by every flow component created from this instance. The inner
   * classes read them only when their own initialize runs, so they must already be assigned by
   * then. A provider still null at that point would be passed on as null and stay that way for the
   * life of that flow component.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    private Provider<DalvaRaBiometricManager> provideBiometricManagerProvider;

    private Provider<DalvaRaBiometricsTracker> provideBiometricsTrackerProvider;

    private Provider<MainViewModelFactory> provideMainViewModelFactoryProvider;

    /**
     * A builder may be given a module. If none is set, build falls back to a fresh default
     * LineInfoModule.
     */
    private final class LineInfoFlowComponentBuilder implements LineInfoFlowComponent.Builder {
      private LineInfoModule lineInfoModule;

      @Override
      public LineInfoFlowComponentBuilder setModule(LineInfoModule lineInfoModule) {
        // Stores the module for build. A later call replaces the earlier value.
        this.lineInfoModule = Preconditions.checkNotNull(lineInfoModule);
        return this;
      }

      @Override
      public LineInfoFlowComponent build() {
        // With no module set, a default is created and also stored in the builder. A second build
        // from the same builder therefore reuses that same module instance, but still gets a new
        // component.
        if (lineInfoModule == null) {
          this.lineInfoModule = new LineInfoModule();
        }
        // Every build gives a new component with its own provider chain. Two builds therefore do
        // not share the provider held in LineInfoFlowComponentImpl.
        return new LineInfoFlowComponentImpl(lineInfoModule);
      }
    }

    /**
     * Same contract as the line-info builder: a missing module falls back to a fresh default
     * AccountModule, which is then kept for later builds.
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
     * Settings-flow graph. It is the only flow here that also receives the biometric manager and
     * tracker.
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
        // Each injection asks the provider again, so whether fragments share one factory depends
        // on the wrapper applied in initialize.
        AboutFragment_MembersInjector.injectMViewModelFactory(fragment, provideSettingsViewModelFactoryProvider.get());
        return fragment;
      }

      private CustomDashboardFragment injectCustomDashboardFragment(CustomDashboardFragment fragment) {
        CustomDashboardFragment_MembersInjector.injectMViewModelFactory(fragment, provideSettingsViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Line-info graph. Its field reuses the name provideMainViewModelFactoryProvider but holds a
     * LineInfoViewModelFactory provider. Inside this class the unqualified name means this field,
     * not the MainComponentImpl field of the same name.
     */
    private final class LineInfoFlowComponentImpl implements LineInfoFlowComponent {
      private Provider<LineInfoViewModelFactory> provideMainViewModelFactoryProvider;

      /**
       * Public entry points only delegate. The returned fragment is dropped, since injection
       * mutates the instance passed in.
       */
      @Override
      public void inject(LineInfoDetailFragment fragment) {
        injectLineInfoDetailFragment(fragment);
      }

      @Override
      public void inject(LineInfoListFragment fragment) {
        injectLineInfoListFragment(fragment);
      }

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
       * Providers are wired in the constructor, so a component is usable as soon as build returns
       * it.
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


      private LineInfoDetailFragment injectLineInfoDetailFragment(LineInfoDetailFragment fragment) {
        LineInfoDetailFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private LineInfoListFragment injectLineInfoListFragment(LineInfoListFragment fragment) {
        LineInfoListFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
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
        // This fragment goes through injectSetMViewModelFactory, not injectMViewModelFactory like
        // its siblings. A rename on either side must keep the injector call in step.
        SubscriptionsFragment_MembersInjector.injectSetMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }

      private LineInfoSecondLevelListTreServiceFragment injectLineInfoSecondLevelListTreServiceFragment(LineInfoSecondLevelListTreServiceFragment fragment) {
        LineInfoSecondLevelListTreServiceFragment_MembersInjector.injectMViewModelFactory(fragment, provideMainViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Account graph. This class declares no provideMainViewModelFactoryProvider of its own. Here
     * that name resolves to MainComponentImpl's MainViewModelFactory provider, unlike in
     * LineInfoFlowComponentImpl.
     */
    private final class AccountFlowComponentImpl implements AccountFlowComponent {
      private Provider<AccountViewModelFactory> provideAccountViewModelFactoryProvider;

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

      private AccountFlowComponentImpl(AccountModule accountModuleParam) {
        initialize(accountModuleParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AccountModule accountModuleParam) {
        // Argument order is module, ValvoNixManager, AndroidManager, analytics, root coordinator. It
        // matches the settings flow minus the biometric providers.
        this.provideAccountViewModelFactoryProvider = DoubleCheck.provider(AccountModule_ProvideAccountViewModelFactoryFactory.create(accountModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
      }


      /**
       * Two factories are set here. The DownloadWindFragment member gets the main-screen factory
       * first, then the fragment's own account factory. Dropping the first call would leave that
       * inherited member unset.
       */
      private AccountFragment injectAccountFragment(AccountFragment fragment) {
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
        // Same two-step pattern as AccountFragment. Note that the account factory goes through
        // injectMViewAccountModelFactory, whose name differs from the other account fragments.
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
        // The only account-flow injection that uses neither the account provider nor the main
        // provider. Its factory comes from getMovementsViewModelFactory, called again on every
        // injection.
        BillsPayFragment_MembersInjector.injectMViewModelFactory(fragment, getMovementsViewModelFactory());
        return fragment;
      }

      private DebitsDetailFragment injectDebitsDetailFragment(DebitsDetailFragment fragment) {
        // Same two-step pattern: the inherited DownloadWindFragment member first, then the account
        // factory.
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
  }
}
