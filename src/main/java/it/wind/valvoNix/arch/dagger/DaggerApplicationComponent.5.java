package it.wind.valvoNix.arch.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketFlowComponent;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketModule;
import it.wind.valvoNix.flows.myticket.myticketflow.dagger.MyTicketModule_ProvideMyTicketViewModelFactoryFactory;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment_MembersInjector;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;
import it.wind.valvoNix.flows.news.zalsavia.dagger.ZalsaViaComponent;
import it.wind.valvoNix.flows.news.zalsavia.dagger.NewsModule;
import it.wind.valvoNix.flows.news.zalsavia.dagger.NewsModule_ProvideNewsViewModelFactoryFactory;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsFragment;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsFragment_MembersInjector;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsMainFragment;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsMainFragment_MembersInjector;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;
import it.wind.valvoNix.flows.offer.valmenex.dagger.ValmeNexComponent;
import it.wind.valvoNix.flows.offer.valmenex.dagger.OffersModule;
import it.wind.valvoNix.flows.offer.valmenex.dagger.OffersModule_ProvideSampleViewModelFactoryFactory;
import it.wind.valvoNix.flows.offer.valmenex.view.AutorefillOfferDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.AutorefillOfferDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.BaseOfferDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.BaseOfferDetailFragment_MembersInjector;
import it.wind.valvoNix.flows.offer.valmenex.view.InfoPopupFragment;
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
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingFlowComponent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.dagger.OnBoardingModule;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.LoginFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingCreatePasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingEmailAlreadyUsedFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingFixFragment;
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
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoFlowComponent;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoModule;
import it.wind.valvoNix.flows.ralraro.usshopflow.dagger.RalraRoModule_ProvideRalraRoViewModelFactoryFactory;
import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment;
import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment_MembersInjector;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory.RalraRoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Root component. Every nested flow component reads its three providers through
 * DaggerApplicationComponent.this, so they must be assigned before any flow component is built.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
  private Provider<ValvoNixManager> provideValvoNixManagerProvider;
  /**
   * Despite its name, this provider yields AndroidManager, not ValvoNixManager. Every flow factory
   * takes it as the third argument, right after provideValvoNixManagerProvider.
   */
  private Provider<AndroidManager> provideValvoNixManagerProvider2;

  /**
   * Inner, non-static class. The flow builders and components nested in it reach both the root
   * providers and provideRootCoordinatorProvider through qualified this. They cannot exist without
   * an enclosing MainComponentImpl.
   */
  private final class MainComponentImpl implements MainComponent {
    /**
     * Passed as the last argument to every flow view-model factory, so it must be set before any
     * flow component is constructed.
     */
    private Provider<RootCoordinator> provideRootCoordinatorProvider;

    private final class MyTicketFlowComponentBuilder implements MyTicketFlowComponent.Builder {
      private MyTicketModule myTicketModule;

    }

    /**
     * Ticket flow component. Both ticket fragments get their view-model factory from the single
     * provider held here.
     */
    private final class MyTicketFlowComponentImpl implements MyTicketFlowComponent {
      private Provider<MyTicketViewModelFactory> provideMyTicketViewModelFactoryProvider;

      /**
       * The provider is assigned in the constructor, so it is ready before any inject call can
       * reach this instance.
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

      /**
       * Returns the same instance it was given. The inject overrides ignore the result.
       */
      private MyTicketFragment injectMyTicketFragment(MyTicketFragment instance) {
        // get() is called on each injection rather than once, so every fragment instance receives
        // whatever the provider hands out at that moment.
        MyTicketFragment_MembersInjector.injectMViewModelFactory(instance, provideMyTicketViewModelFactoryProvider.get());
        return instance;
      }

      private MyTicketDetailFragment injectMyTicketDetailFragment(MyTicketDetailFragment instance) {
        MyTicketDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideMyTicketViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * News flow builder. A module is optional; build supplies a default when none was set.
     */
    private final class ZalsaViaComponentBuilder implements ZalsaViaComponent.Builder {
      private NewsModule newsModule;

      @Override
      public ZalsaViaComponent build() {
        // Without setModule, each build creates a fresh NewsModule. After setModule, repeated
        // builds reuse the module that was stored.
        if (newsModule == null) {
          this.newsModule = new NewsModule();
        }
        return new ZalsaViaComponentImpl(newsModule);
      }

      @Override
      public ZalsaViaComponentBuilder setModule(NewsModule module) {
        // A later call replaces an earlier one; build uses whichever module was stored last.
        this.newsModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    /**
     * News flow component. NewsFragment and NewsMainFragment share one provider per component
     * instance.
     */
    private final class ZalsaViaComponentImpl implements ZalsaViaComponent {
      private Provider<NewsViewModelFactory> provideNewsViewModelFactoryProvider;

      private ZalsaViaComponentImpl(NewsModule newsModule) {

        initialize(newsModule);

      }

      private void initialize(final NewsModule newsModule) {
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
     * Offers flow builder, following the same default-module rule as the news builder.
     */
    private final class ValmeNexComponentBuilder implements ValmeNexComponent.Builder {
      private OffersModule offersModule;

      @Override
      public ValmeNexComponent build() {
        // Repeated builds on one builder reuse the same OffersModule once it has been created or
        // set.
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
     * Offers flow component. All offer screens, including the web views and tied fragments, draw
     * their factory from one provider per instance.
     */
    private final class ValmeNexComponentImpl implements ValmeNexComponent {
      /**
       * Holds OffersViewModelFactory values, whatever its name suggests.
       */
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
       * Returns without touching the fragment, so no view-model factory is set on
       * InfoPopupFragment by this component.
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

      private TiedContainerFragment injectTiedContainerFragment(TiedContainerFragment instance) {
        TiedContainerFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      private BaseOfferDetailFragment injectBaseOfferDetailFragment(BaseOfferDetailFragment instance) {
        BaseOfferDetailFragment_MembersInjector.injectMViewModelFactory(instance, provideSampleViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * There is no injector class of its own here. The factory goes in through
       * BaseOfferDetailFragment's injector, which only compiles because OffersDetailOrphanFragment
       * is assignable to BaseOfferDetailFragment.
       */
      private OffersDetailOrphanFragment injectOffersDetailOrphanFragment(
          OffersDetailOrphanFragment instance) {
        // Sets the factory on the base-class member. Moving the field out of
        // BaseOfferDetailFragment would break this call.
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
     * Onboarding flow builder. It defaults the module in the same way as the other flow builders.
     */
    private final class OnBoardingFlowComponentBuilder implements OnBoardingFlowComponent.Builder {
      private OnBoardingModule onBoardingModule;

      @Override
      public OnBoardingFlowComponent build() {
        // A fresh OnBoardingModule is created only when setModule was never called on this
        // builder.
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
     * Onboarding flow component. Every onboarding screen listed below receives its factory from
     * provideOnBoardingViewModelFactoryProvider.
     */
    private final class OnBoardingFlowComponentImpl implements OnBoardingFlowComponent {
      private Provider<OnBoardingViewModelFactory> provideOnBoardingViewModelFactoryProvider;

      /**
       * Relies on initialize to assign the provider before any of the inject methods below read
       * it.
       */
      private OnBoardingFlowComponentImpl(OnBoardingModule onBoardingModule) {

        initialize(onBoardingModule);

      }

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
       * Each of these helpers reads the provider afresh on every call, so injecting before
       * initialize has run would fail on a null provider.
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
     * RalraRo flow builder, with the same optional-module rule as the others.
     */
    private final class RalraRoFlowComponentBuilder implements RalraRoFlowComponent.Builder {
      private RalraRoModule ralraRoModule;

      @Override
      public RalraRoFlowComponent build() {
        // Only the first build without a module allocates one; later builds reuse it.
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
     * RalraRo flow component. Only RalraRoFragment is injected here.
     */
    private final class RalraRoFlowComponentImpl implements RalraRoFlowComponent {
      private Provider<RalraRoViewModelFactory> provideRalraRoViewModelFactoryProvider;

      private RalraRoFlowComponentImpl(RalraRoModule ralraRoModule) {

        initialize(ralraRoModule);

      }

      private void initialize(final RalraRoModule ralraRoModule) {
        // Same five-argument order as the other flows; the module comes first and the root
        // coordinator from MainComponentImpl comes last.
        this.provideRalraRoViewModelFactoryProvider = DoubleCheck.provider(RalraRoModule_ProvideRalraRoViewModelFactoryFactory.create(ralraRoModule, DaggerApplicationComponent.this.provideValvoNixManagerProvider, DaggerApplicationComponent.this.provideValvoNixManagerProvider2, DaggerApplicationComponent.this.provideAnalyticsManagerProvider, MainComponentImpl.this.provideRootCoordinatorProvider));
      }

      @Override
      public void inject(RalraRoFragment fragment) {
        injectRalraRoFragment(fragment);

      }

      /**
       * Returns the instance it was given. The public inject discards it.
       */
      private RalraRoFragment injectRalraRoFragment(RalraRoFragment instance) {
        RalraRoFragment_MembersInjector.injectMViewModelFactory(instance, provideRalraRoViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
