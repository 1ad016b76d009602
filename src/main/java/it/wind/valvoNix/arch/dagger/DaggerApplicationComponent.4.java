package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.DrasaTixComponent;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.SplashModule;
import it.wind.valvoNix.flows.dashboard.drasatix.dagger.SplashModule_ProvideSplashViewModelFactoryFactory;
import it.wind.valvoNix.flows.dashboard.drasatix.view.EnvironmentSelectorFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.view.EnvironmentSelectorFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment_MembersInjector;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingFlowComponent;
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
import it.wind.valvoNix.flows.profile.brivatia.dagger.BrivaTiaComponent;
import it.wind.valvoNix.flows.profile.brivatia.dagger.AccordsModule;
import it.wind.valvoNix.flows.profile.brivatia.dagger.AccordsModule_ProvideSettingsViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.brivatia.view.AgreementsFragment;
import it.wind.valvoNix.flows.profile.brivatia.view.AgreementsFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;
import it.wind.valvoNix.flows.profile.velbelor.dagger.VelbeLorComponent;
import it.wind.valvoNix.flows.profile.velbelor.dagger.PaymentDataModule;
import it.wind.valvoNix.flows.profile.velbelor.dagger.PaymentDataModule_ProvidePaymentDataViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment;
import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsFlowComponent;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsModule;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger.PaymentMethodsModule_ProvidePaymentMethodsViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory.PaymentMethodsViewModelFactory;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataFlowComponent;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataModule;
import it.wind.valvoNix.flows.profile.personaldataflow.dagger.PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory.PersonalDataViewModelFactory;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileFlowComponent;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileModule;
import it.wind.valvoNix.flows.profile.profileflow.dagger.ProfileModule_ProvideProfileViewModelFactoryFactory;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.profileflow.view.DeleteAccountFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.DeleteAccountFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment_MembersInjector;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.dagger.ElnoViaComponent;
import it.wind.valvoNix.flows.topup.elnovia.dagger.TopUpModule;
import it.wind.valvoNix.flows.topup.elnovia.view.ElmeLinThankYouPageFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleNewCreditCardFragment;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Root of the dependency graph. The providers held here are shared by every nested flow component,
 * which reaches them through DaggerApplicationComponent.this, so all flows draw on the same
 * provider objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    private Provider<ValvoNixManager> provideValvoNixManagerProvider;

    /**
     * Typed as AndroidManager despite the name. Every factory that takes it receives it right
     * after the ValvoNixManager provider, so keep that position when editing a create(...) call.
     */
    private Provider<AndroidManager> provideValvoNixManagerProvider2;

    /**
     * Sits between the application graph and the flow components. Each flow component is an inner
     * class, so it reads these two providers and the outer ones when its initialize() runs.
     * Whatever the fields hold at that moment is what the factory receives. They must be assigned
     * before any flow builder's build() is called, or the factory is created with null.
     */
    private final class MainComponentImpl implements MainComponent {
        private Provider<DalvaRaBiometricManager> provideBiometricManagerProvider;

        private Provider<RootCoordinator> provideRootCoordinatorProvider;

        /**
         * Each inject overload is chosen by the fragment's static type. A fragment passed through
         * a supertype reference will not match any of these overloads.
         */
        private final class ElnoViaComponentImpl implements ElnoViaComponent {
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
         * The builder keeps its state. If build() is called twice without setModule, the default
         * TopUpModule created on the first call is reused, so both components share one module
         * instance.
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
                // setModule is optional. Without it a default TopUpModule is created here, so
                // build() never hands a null module to the component.
                if (topUpModule == null) {
                    this.topUpModule = new TopUpModule();
                }
                return new ElnoViaComponentImpl(topUpModule);
            }
        }

        /**
         * Same contract as the top-up builder. An explicit module replaces the default, and later
         * builds reuse whichever module is stored.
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
         * Same contract as the top-up builder. The stored module reaches the factory as its first
         * create argument.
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
         * Stateless builder. ProfileFlowComponentImpl takes no module, so nothing set here changes
         * the built component.
         */
        private final class ProfileFlowComponentBuilder implements ProfileFlowComponent.Builder {
            @Override
            @Deprecated
            public ProfileFlowComponentBuilder setModule(ProfileModule module) {
                // The result is discarded and no field stores the module. A module passed here has
                // no effect on build().
                Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public ProfileFlowComponent build() {
                return new ProfileFlowComponentImpl();
            }
        }

        /**
         * Stateless builder. The personal-data factory is created without a module argument.
         */
        private final class PersonalDataFlowComponentBuilder implements PersonalDataFlowComponent.Builder {
            @Override
            @Deprecated
            public PersonalDataFlowComponentBuilder setModule(PersonalDataModule module) {
                // The result is discarded, so a module passed here has no effect on the built
                // component.
                Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public PersonalDataFlowComponent build() {
                return new PersonalDataFlowComponentImpl();
            }
        }

        /**
         * Same contract as the top-up builder. An explicit module replaces the default, and
         * repeated builds share the stored module.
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
                // The result is discarded, so a module passed here has no effect on the built
                // component.
                Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public VelbeLorComponent build() {
                return new VelbeLorComponentImpl();
            }
        }

        /**
         * Payment-methods flow. Its single fragment gets a view-model factory built from the
         * module plus the application-level and main-level providers.
         */
        private final class PaymentMethodsFlowComponentImpl implements PaymentMethodsFlowComponent {
            private Provider<PaymentMethodsViewModelFactory> providePaymentMethodsViewModelFactoryProvider;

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
                // get() is called on every injection, not once per component.
                PaymentMethodsFragment_MembersInjector.injectMViewModelFactory(instance, providePaymentMethodsViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Payment-data flow. Unlike payment methods, it gets no module and no AndroidManager
         * provider.
         */
        private final class VelbeLorComponentImpl implements VelbeLorComponent {
            private Provider<PaymentDataViewModelFactory> providePaymentDataViewModelFactoryProvider;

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
         * The only flow whose factory also receives the biometric manager provider. It is read
         * from MainComponentImpl at initialize time, like the root coordinator.
         */
        private final class OnBoardingFlowComponentImpl implements OnBoardingFlowComponent {
            private Provider<OnBoardingViewModelFactory> provideOnBoardingViewModelFactoryProvider;

            private void initialize(final OnBoardingModule onBoardingModuleParam) {
                // Same leading order as payment methods, with the biometric provider appended
                // last.
                this.provideOnBoardingViewModelFactoryProvider =
                        DoubleCheck.provider(OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory.create(onBoardingModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider, provideBiometricManagerProvider));
            }

            /**
             * All four onboarding fragments draw from the same provider. Any change to the factory
             * applies to login, fix, email-already-used and create-password alike.
             */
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
        }

        /**
         * Accords flow. Its provider field and factory method are named "Settings" but produce an
         * AccordsViewModelFactory for AgreementsFragment.
         */
        private final class BrivaTiaComponentImpl implements BrivaTiaComponent {
            private Provider<AccordsViewModelFactory> provideSettingsViewModelFactoryProvider;

            private BrivaTiaComponentImpl(AccordsModule accordsModuleParam) {

                initialize(accordsModuleParam);
            }

            private void initialize(final AccordsModule accordsModuleParam) {
                // Argument order matches payment methods: module, ValvoNixManager, AndroidManager,
                // analytics, root coordinator.
                this.provideSettingsViewModelFactoryProvider =
                        DoubleCheck.provider(AccordsModule_ProvideSettingsViewModelFactoryFactory.create(accordsModuleParam, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(AgreementsFragment fragment) {
                injectAgreementsFragment(fragment);
            }

            private AgreementsFragment injectAgreementsFragment(AgreementsFragment instance) {
                AgreementsFragment_MembersInjector.injectMViewModelFactory(instance, provideSettingsViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Profile flow. One provider serves the delete-account, manage-account and change-password
         * fragments.
         */
        private final class ProfileFlowComponentImpl implements ProfileFlowComponent {
            private Provider<ProfileViewModelFactory> provideProfileViewModelFactoryProvider;

            private ProfileFlowComponentImpl() {

                initialize();
            }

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
         * Personal-data flow. No module is involved, and the dependencies match the profile
         * flow's.
         */
        private final class PersonalDataFlowComponentImpl implements PersonalDataFlowComponent {
            private Provider<PersonalDataViewModelFactory> providePersonalDataViewModelFactoryProvider;

            private PersonalDataFlowComponentImpl() {

                initialize();
            }

            private void initialize() {
                this.providePersonalDataViewModelFactoryProvider =
                        DoubleCheck.provider(PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory.create(DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, provideRootCoordinatorProvider));
            }

            @Override
            public void inject(PersonalDataFragment fragment) {
                injectPersonalDataFragment(fragment);
            }

            private PersonalDataFragment injectPersonalDataFragment(PersonalDataFragment instance) {
                // This fragment goes through injectSetMViewModelFactory, while every other
                // fragment here uses injectMViewModelFactory. Keep the distinct name when
                // regenerating or editing.
                PersonalDataFragment_MembersInjector.injectSetMViewModelFactory(instance, providePersonalDataViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Splash flow. It serves both the splash screen and the environment selector from one
         * provider.
         */
        private final class DrasaTixComponentImpl implements DrasaTixComponent {
            private Provider<SplashViewModelFactory> provideSplashViewModelFactoryProvider;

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
             * Shares the splash factory provider, so the environment selector gets the same kind
             * of factory as SplashFragment.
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
    }
}
