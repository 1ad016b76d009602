/*
 * Shows a dashboard screen whose layout and subclass-specific views come from concrete subclasses,
 * and reacts to the contract the view model publishes. newInstance picks the fixed or mobile
 * subclass from the current line. onViewCreated reads one-shot navigation arguments, then runs
 * initCommonViews, findViews, setupViews, setupListeners and setupObservers in that order; the
 * observers use views found in the earlier steps. When a contract with lines arrives, its first
 * line becomes the shared line field. That field then drives the banner, the suspended or ceased
 * panel, the rating prompt and the privacy-agreement dialog chain, while subclasses react through
 * hooks such as onUnfoldedSuccessAfter.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.feedback.DialogButton;
import app.repository.Event;
import firebase.Resource2;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.Contract;
import app.model2.ContractAgreementsOrdered;
import app.model2.PrivacyAgreementGroup;
import app.model2.Line;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.NewsEvents;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindFragment;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import dashboard2.DashboardSection;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.flows.main.view.MainActivity;
import app.model8.Destination;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DataControllerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.UiExtensions;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import app.ui.DimensionUtils;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Abstract: callers get a concrete instance from newInstance, which returns either
 * FixDashboardFragment or MobileDashboardFragment depending on the current line.
 */
public abstract class DashboardFragment extends WindFragment {
    protected static final String TAG = DashboardFragment.class.getSimpleName();

    /**
     * Filled by injectDependencies from the dashboard flow component; bindViewModel reads it, so
     * it has to be injected by the time binding runs.
     */
    @Inject
    public DashboardViewModelFactory mViewModelFactory;

    /**
     * Root view returned by onCreateView and stored at the start of view setup; initCommonViews
     * reads it for the error page and the swipe layout, and the deeplink observer makes it
     * visible.
     */
    protected View contentView;

    /**
     * Looked up in the activity rather than in this fragment's layout, so it stays null when the
     * activity has no dashboard_banner; every banner method checks for that.
     */
    protected ImageView mBanner;
    protected ConstraintLayout mFarcSuspendedLineLayout;
    private CardView mSuspendedLineLayout;
    private ImageView mSuspendedLineIcon;
    private ImageView mSuspendedLineIconTitle;
    private TextView mSuspendedMessage;
    private TextView mSuspendedTitle;
    protected CustomGauge mFarcSuspendedGauge;
    protected Button mFarcSuspendedLineButton;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private View mErrorPage;
    /**
     * One-shot flags set from the DASHBOARD_SECTION argument. They are acted on and reset in the
     * contract observer, because both targets need a line first.
     */
    protected boolean goSecondLevel;
    protected boolean goToTechnicalReports;

    /**
     * Read from the isTablet boolean resource on each view creation, so it follows the current
     * configuration.
     */
    protected boolean isTablet;

    /**
     * Argument keys written by the newInstance overloads and read back in onViewCreated, where the
     * navigation keys are removed once handled.
     */
    protected static final String EXTRA_GO_TO_HELP = "EXTRA_GO_TO_HELP";
    protected static final String DASHBOARD_SECTION = "DASHBOARD_SECTION";
    protected static final String PAYMENT_TOKEN_POP_UP = "PAYMENT_TOKEN_POP_UP";
    protected static final String EXTRA_GO_TO_DELETE_ACCOUNT = "EXTRA_GO_TO_DELETE_ACCOUNT";
    protected static final String EXTRA_GO_TO_REGISTER_ACCOUNT = "EXTRA_GO_TO_REGISTER_ACCOUNT";
    protected static final String BRAND = "ob";
    /**
     * Starts false; the contract observer is the only code shown that clears it, on a matching
     * line.
     */
    protected boolean navigationFromWidget = false;

    /**
     * First entry of getLines() from the latest contract that had lines; null until then. rating,
     * showSuspendCeasedView and onResume skip their work while it is null, and the feedback dialog
     * is built with it.
     */
    protected Line line;

    /**
     * Payload-free signal: the contract observer posts null each time the unfolded dashboard is
     * ready, so observers react to the event itself rather than to a value.
     */
    protected MutableLiveData<Void> mUnfoldedReady = new MutableLiveData<>();

    /**
     * Scoped to this fragment through ViewModelProviders.of(this, ...), so it lives as long as the
     * fragment, across view recreation.
     */
    protected DashboardViewModel mViewModel;

    @Override
    protected final void bindViewModel() {
        // Both the shared view model and any subclass view models come from the same injected
        // factory; customBinding runs after mViewModel is set.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
        customBinding(mViewModelFactory);
    }

    /**
     * Empty by default; subclasses override it to obtain their own view models from the same
     * factory.
     */
    protected void customBinding(DashboardViewModelFactory mViewModelFactory) {
    }

    @Override
    public final void injectDependencies() {
        // Final so every subclass is injected through the same dashboard flow component.
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Final: subclasses choose the layout only through getLayoutResId. attachToRoot is false
        // because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Registers mNewsEvents for push news callbacks; the matching PushCampHelper.onPause call
        // is in onDestroy.
        PushCampHelper.onResume(mNewsEvents);

        // These arguments are one-shot requests. The help, delete and register keys are removed
        // once handled, so a recreated view does not navigate again.
        Bundle arg = getArguments();
        if (arg != null) {
            // containsKey plus getBoolean means a missing key and a stored false are both treated
            // as no request.
            if ((arg.containsKey(EXTRA_GO_TO_HELP) && arg.getBoolean(EXTRA_GO_TO_HELP))) {
                arg.remove(EXTRA_GO_TO_HELP);
                mViewModel.goTo(RootCoordinator.Route.NETWORK_QUALITY);
            }
            // Help, delete and register checks are independent, so more than one navigation
            // request can fire from the same arguments.
            if ((arg.containsKey(EXTRA_GO_TO_DELETE_ACCOUNT) && arg.getBoolean(EXTRA_GO_TO_DELETE_ACCOUNT))){
                arg.remove(EXTRA_GO_TO_DELETE_ACCOUNT);
                mViewModel.goToDeleteAccount();
            }
            if ((arg.containsKey(EXTRA_GO_TO_REGISTER_ACCOUNT) && arg.getBoolean(EXTRA_GO_TO_REGISTER_ACCOUNT))){
                arg.remove(EXTRA_GO_TO_REGISTER_ACCOUNT);
                mViewModel.goToRegisterAccount();
            }

            // Only SECOND_LEVEL and I_SOLVE set a flag; any other section name is still removed
            // from the arguments with no effect.
            if (arg.containsKey(DASHBOARD_SECTION)) {
                String target = arg.getString(DASHBOARD_SECTION);
                if (target.equals(DashboardSection.SECOND_LEVEL.name())) {
                    goSecondLevel = true;
                } else if (target.equals(DashboardSection.I_SOLVE.name())) {
                    goToTechnicalReports = true;
                }
                arg.remove(DASHBOARD_SECTION);
            }
        }

        // Must be set before initCommonViews, which reads contentView for the error page and the
        // swipe refresh layout.
        contentView = view;
        initCommonViews(this.contentView);
        findViews(this.contentView);
        setupViews();
        setupListeners();
        setupObservers();
    }
    /**
     * Each group of lookups sits in its own try block. A view absent from the layout leaves its
     * field null, and if a following call on it throws, the catch ends only that group so the
     * others are still found.
     */
    private void initCommonViews(View view) {
        try {
            mBanner = requireActivity().findViewById(R.id.dashboard_banner);
            // Sets an elevation of -2dp, converted to pixels for the activity's display density.
            ViewCompat.setElevation(mBanner, DimensionUtils.dpToPx(-2f, getArchBaseActivity()));
        }catch (Throwable ignored){}

        try {
            mErrorPage = contentView.findViewById(R.id.unfolded_error_layout);
        }catch (Throwable ignored){}
        try {
            mSwipeRefreshLayout = contentView.findViewById(R.id.dashboard_swipe_refresh_layout);
        }catch (Throwable ignored){}
        try{
            mSuspendedLineLayout = view.findViewById(R.id.suspended_line_layout);
            mSuspendedTitle = view.findViewById(R.id.suspend_title);
            mSuspendedMessage = view.findViewById(R.id.suspend_message);

            // The suspended icon is taken from the activity, not from this fragment's layout,
            // unlike the title icon on the next line.
            mSuspendedLineIcon = getArchBaseActivity().findViewById(R.id.suspended_line_icon);
            mSuspendedLineIconTitle = view.findViewById(R.id.suspended_line_icon_title);
        }catch (Throwable ignored){}
        try{
            mFarcSuspendedLineLayout = view.findViewById(R.id.suspended_line_layout_farc);
        }catch (Throwable ignored){}

        try{
            mFarcSuspendedLineButton = view.findViewById(R.id.dashboard_bottom_widget_button_orange);
            // Both the orange bottom button and the suspended gauge route to ACCOUNT.
            mFarcSuspendedLineButton.setOnClickListener(v-> mViewModel.goTo(RootCoordinator.Route.ACCOUNT));
        }catch (Throwable ignored){}
        try{
            mFarcSuspendedGauge = view.findViewById(R.id.suspended_gauge);
            mFarcSuspendedGauge.setOnClickListener(v-> mViewModel.goTo(RootCoordinator.Route.ACCOUNT));
        }catch (Throwable ignored){}
    }

    /**
     * Returning false skips the whole push-agreement chain for that subclass.
     */
    protected abstract boolean checkPushConsentsSupported();

    protected abstract void findViews(@NonNull View view);

    protected abstract void setupViews();

    protected abstract void setupListeners();

    @NonNull
    public static DashboardFragment newInstance(boolean goToHelp, boolean showPaymentPopUp, boolean goToDeleteAccount, boolean goToRegisterAccount) {
        DashboardFragment dashboardFragment = newInstance();
        Bundle arg = new Bundle();
        arg.putBoolean(EXTRA_GO_TO_HELP, goToHelp);
        arg.putBoolean(PAYMENT_TOKEN_POP_UP, showPaymentPopUp);
        arg.putBoolean(EXTRA_GO_TO_DELETE_ACCOUNT, goToDeleteAccount);
        arg.putBoolean(EXTRA_GO_TO_REGISTER_ACCOUNT, goToRegisterAccount);
        dashboardFragment.setArguments(arg);
        return dashboardFragment;
    }

    @NonNull
    public static DashboardFragment newInstance(DashboardSection section) {
        DashboardFragment dashboardFragment = newInstance();
        Bundle arg = new Bundle();
        arg.putString(DASHBOARD_SECTION, section.name());
        dashboardFragment.setArguments(arg);
        return dashboardFragment;
    }

    @NonNull
    public static DashboardFragment newInstance() {
        // The current line is read once, without observing. With no line yet, or when isNotMobile() is
        // false, the mobile dashboard is built.
        final Line line = DaggerManager.getInstance()
                .getAppComponent()
                .valvoNixManager()
                .getCurrentLine().getValue();
        if (line != null && line.isNotMobile()) {
            return new FixDashboardFragment();
        } else {
            return new MobileDashboardFragment();
        }
    }

    protected void setupObservers() {
        // Setting a value before observing means the observer receives it as soon as it becomes
        // active, so an update is requested on every setup.
        mViewModel.getRequestUpdateDashboard().setValue(null);
        // Observed with the fragment itself as owner, while the next two use the view lifecycle
        // owner.
        mViewModel.getRequestUpdateDashboard().observe(this, getRequestUpdateDashboardObserver());
        mViewModel
                .openDeeplinkWrongNav()
                .observe(getViewLifecycleOwner(), getOpenDeeplinkWrongNavObserver());
        // Clears observers registered with the fragment itself as owner before adding one tied to
        // the view lifecycle.
        mViewModel.getCurrentContractLiveData().removeObservers(this);
        mViewModel
                .getCurrentContractLiveData()
                .observe(getViewLifecycleOwner(), getCurrentContractLiveDataObserver());
        // Runs after all observers are registered.
        startMonitoringFlow();

    }

    /**
     * A null contract shows the error page only when the view model reports an unfolded error. A
     * non-null contract always stops the spinner. Nothing else happens while a refresh is still
     * running, or when the contract has no lines. Only the first entry of getLines() is used.
     */
    protected Observer<Contract> getCurrentContractLiveDataObserver(){
        return it -> {
                // Runs on every emission, null included: the error page is hidden and the bottom
                // bar is reset to the dashboard route before anything else.
                setErrorPageVisibility(View.GONE);
                ((MainActivity)getArchBaseActivity()).cleanBottomToRoute(RootCoordinator.Route.DASHBOARD, false);

                if (it != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mViewModel.isRefreshing()) {
                        return;
                    }
                    if (it.getLines()!=null && it.getLines().size() > 0) {
                        line = it.getLines().get(0);

                        // navigation flags
                        if(goSecondLevel) {
                            mViewModel.goToYourOffer(line);
                            goSecondLevel = false;
                        } else if (goToTechnicalReports && line.isNotMobile()) {
                            goToTechnicalReports();
                            goToTechnicalReports = false;
                        }

                        // track rating
                        rating();
                        
                        // True on the success path; the error branch below tracks false instead.
                        mViewModel.trackDashboardFirstLevel(true);
                        // When the dashboard was opened from the widget, mUnfoldedReady waits
                        // until the view model's current line matches this line by id,
                        // ignoring case. The widget flag is cleared only on that match.
                        if (!navigationFromWidget || mViewModel
                                .getCurrentLine()
                                .getId()
                                .equalsIgnoreCase(line.getId())) {
                            navigationFromWidget = false;
                            mUnfoldedReady.setValue(null);
                        }
                        // The payment type, options, tariff plan and unfolded line are all taken
                        // from this same first line.
                        mViewModel.setPaymentType(line.getContractType());
                        mViewModel.setCurrentActivatedOptions(line);
                        mViewModel.setCurrentTariffPlanLiveData(line);

                        mViewModel.setCurrentUnfoldedLine(line);
                        // Case-insensitive: a status of "Suspended" or "SUSPENDED" both mark the
                        // line suspended, and any other status clears both flags on each update.
                        // getStatus() must be non-null here.
                        line.setSuspended(it.getStatus().equalsIgnoreCase("SUSPENDED"));
                        line.setCeased(it.getStatus().equalsIgnoreCase("CEASED"));
                        mViewModel.setIsLineATied(line.hasTiedOption());

                        // Overridable hook; by default it runs only the SMS abuse check.
                        checkIfLineIsAbuser(line);

                        mViewModel.checkIfWindayIsAvailableByLine(line);

                        mViewModel.setIsVirtual(line.isVirtual());
                        mViewModel.setIsFMC(line.hasFamilyParentOption());


                        // setBannerDashboard reads the view model's suspended state and current
                        // line, not this field directly.
                        setBannerDashboard();
                        // Push agreements
                        checkPushConsents();
                        // Subclass hook, called only after every view model setter above has run.
                        onUnfoldedSuccessAfter();
                    }
                } else {
                    // A null contract without an unfolded error changes nothing beyond the shared
                    // steps at the top and stopping the spinner.
                    if (mViewModel.isErrorUnfolded()) {
                        setBannerDashboard();
                        setErrorPageVisibility(View.VISIBLE);
                        onUnfoldedErrorGoneDashboard();
                        mViewModel.trackDashboardFirstLevel(false);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

        };
    }

    /**
     * Subclasses can override this to add checks; the default delegates to
     * checkIfLineIsASmsAbuser.
     */
    protected void checkIfLineIsAbuser(Line line){
        checkIfLineIsASmsAbuser(line);
    }

    protected void checkIfLineIsASmsAbuser(Line line){
        DataControllerHelper.checkIfLineIsASmsAbuser(line);
    }

    protected abstract void onUnfoldedErrorGoneDashboard();

    protected abstract void onUnfoldedSuccessAfter();

    private void startMonitoringFlow() {
        // Started once per setupObservers call, after the observers are in place.
        mViewModel.startMonitoringFlow();
    }

    /**
     * Subclass observer for the update request posted in setupObservers.
     */
    protected abstract Observer<Void> getRequestUpdateDashboardObserver();

    /**
     * Subclasses can opt out. Otherwise the chain is: check agreements, then fetch them only if
     * the check has no getError(), then compute the ones to accept and show the dialog.
     */
    private void checkPushConsents(){
        if(!checkPushConsentsSupported()) {
            return;
        }
        // The view model decides whether consent still needs checking; false ends the chain here.
        if (mViewModel.checkPushConsent()) {
            checkAgreementsRequest();
        }
    }

    protected void agreementsRequest(){
        // Any exception ends the chain with no dialog and no error shown.
        try {
            final MutableLiveData<Resource2<ContractAgreementsOrdered>> agreementsLiveData = mViewModel.getContractAgreements();
            agreementsLiveData.removeObservers(getViewLifecycleOwner());
            // The old value is replaced with null before observing, so an earlier response is not
            // handed to the new observer as a fresh one.
            agreementsLiveData.setValue(null);
            agreementsLiveData.observe(getViewLifecycleOwner(), resource -> {
                // Extensions.isResponseFromServer decides which values count; the observer then
                // removes itself, and only a non-null, non-empty group list goes on.
                if (Extensions.isResponseFromServer(resource)) {
                    agreementsLiveData.removeObservers(this);
                    final List<PrivacyAgreementGroup> agreements = resource.getData().getAgreementGroups();
                    if(agreements != null && !agreements.isEmpty()) {
                        processAgreements(agreements);
                    }
                }
            });
            // The fetch starts only after the observer is in place.
            mViewModel.fetchContractAgreements();
        }catch (Throwable ignored){}
    }

    protected void processAgreements(List<PrivacyAgreementGroup> agreements) {
        try {
            // updateZenbeTecValues runs before calculateAgreementsToAccept, which returns the
            // strings the dialog lists; any failure means no dialog.
            mViewModel.updateZenbeTecValues();
            List<String> agreementsToAccept = mViewModel.calculateAgreementsToAccept(agreements);
            showAgreementsDialog(agreementsToAccept);
        } catch (Throwable ignored) {}
    }

    protected void checkAgreementsRequest(){
            try {
                // The check starts before observing, and unlike agreementsRequest the LiveData is
                // not reset first.
                mViewModel.checkContractAgreements();
                final LiveData<Resource2<CheckPendingContractsAgreementsResult>> result = mViewModel.getCheckContractAgreements();
                result.removeObservers(getViewLifecycleOwner());
                result.observe(getViewLifecycleOwner(), resource -> {
                    // A null value is ignored and keeps the observer. Any non-null value removes
                    // it, whether or not it led to agreementsRequest.
                    if(resource != null){
                        if (Extensions.isResponseFromServer(resource) && resource.getData() != null
                                && resource.getData().getError() == null) {
                            agreementsRequest();
                        }
                        result.removeObservers(getViewLifecycleOwner());
                    }
                });
            }catch (Throwable ignored){}
    }

    protected Observer<Event<Destination>> getOpenDeeplinkWrongNavObserver() {
        return event -> {
            // Only a non-null destination from getContentIfNotHandled is handled.
            final Destination route = event.getContentIfNotHandled();
            if (route != null) {
                String wrongNavigationMessage =
                        Extensions.getIntentRouteWrongNavigationMessage(route, getArchBaseActivity());
                // An empty message skips the warning dialog, but the content view is still made
                // visible below.
                if (!TextUtils.isEmpty(wrongNavigationMessage)) {
                    new WindDialog.Builder(
                            getArchBaseActivity(),
                            WindDialog.WindDialogType.OB2,
                            WindDialog.DialogType.WARNING,
                            getString(R.string.app_name))
                            .addMessage(wrongNavigationMessage)
                            .setPositiveButtonMessage(
                                    getContext().getResources().getString(R.string.generic_ok))
                            .build()
                            .show(getArchBaseActivity());
                }
                contentView.setVisibility(View.VISIBLE);
            }
        };
    }

    public void showOptionInsight() {
        mViewModel.showOptionInsight();
    }

    @Override
    public final boolean onBackPressed() {
        // Final and always returns true, so this fragment consumes the back press and the view
        // model decides the navigation.
        mViewModel.onBackPressed(getArchBaseActivity());
        return true;
    }

    @Override
    public final void onBackStackChange() {
        super.onBackStackChange();
        // Header and footer are both shown again on any back stack change.
        mViewModel.setHeaderAndFooterVisibility(true, true);
    }

    final protected void hideCeasedView() {
        // Hides both the panel and the activity-level icon that showSuspendCeasedView shows.
        Extensions.gone(mSuspendedLineLayout);
        Extensions.gone(mSuspendedLineIcon);
    }

    /**
     * Does nothing until a line is known. isCeased() selects the ceased texts and icon; otherwise the
     * suspended ones are used. The banner is hidden in both cases. Each view is null-checked
     * because the layout may not contain it.
     */
    protected final void showSuspendCeasedView() {
        if(line == null)  return;

        if (line.isCeased()) {
            setBannerVisibility(View.GONE);
            if(mSuspendedTitle != null) mSuspendedTitle.setText(R.string.ceased_title);
            if(mSuspendedMessage != null) mSuspendedMessage.setText(R.string.ceased_message);
            if(mSuspendedLineIcon != null) mSuspendedLineIcon.setImageResource(R.drawable.ic_ceased);
            if(mSuspendedLineIconTitle != null) mSuspendedLineIconTitle.setImageResource(R.drawable.ic_ceased);
        } else {
            setBannerVisibility(View.GONE);
            if(mSuspendedTitle != null) mSuspendedTitle.setText(R.string.suspended_line);
            if(mSuspendedMessage != null) mSuspendedMessage.setText(R.string.suspended_line_message);
            if(mSuspendedLineIcon != null) mSuspendedLineIcon.setImageResource(R.drawable.ic_suspend);
            if(mSuspendedLineIconTitle != null) mSuspendedLineIconTitle.setImageResource(R.drawable.ic_suspend);
        }
        Extensions.show(mSuspendedLineLayout);
        Extensions.show(mSuspendedLineIcon);
    }

    /**
     * Null-safe because mBanner comes from the activity and may be missing.
     */
    protected void setBannerVisibility(int visibility) {
        if(mBanner != null)
            mBanner.setVisibility(visibility);
    }

    /**
     * Called from onResume when the view model reports the line as suspended or ceased, and
     * rollbackSuspendView otherwise.
     */
    protected abstract void suspendView();

    protected abstract void rollbackSuspendView();

    protected boolean isErrorPageHidden() {
        // A missing error page counts as hidden. Otherwise this and isErrorPageShown always give
        // opposite answers, since GONE and INVISIBLE are both treated as hidden.
        return mErrorPage == null
                || mErrorPage.getVisibility() == View.GONE
                || mErrorPage.getVisibility() == View.INVISIBLE;
    }

    protected boolean isErrorPageShown() {
        return mErrorPage != null && mErrorPage.getVisibility() == View.VISIBLE;
    }

    protected void setErrorPageVisibility(int visibility) {
        if (mErrorPage != null) {
            mErrorPage.setVisibility(visibility);
        }
    }

    /**
     * Does nothing when the view model has no current line; otherwise it refreshes that line's
     * contract, passing true for both boolean parameters of refreshContract.
     */
    protected void loadDashboardUnfolded() {
        final Line currentLine = mViewModel.getCurrentLine();
        if (currentLine != null) {
            mViewModel.refreshContract(currentLine, true, true);
        }
    }

    /**
     * Overridable hook called by the contract observer for the I_SOLVE section; by default it only
     * shows technical reports.
     */
    protected void goToTechnicalReports() {
        showTechnicalReports();
    }

    public void showTechnicalReports() {
        mViewModel.showTechnicalReports();
    }

    /**
     * Overridable hook that defaults to showing the option insight.
     */
    protected void goToSecondLevel() {
        showOptionInsight();
    }

    /**
     * Registered in onViewCreated and released in onDestroy. Every callback except the
     * unread-standard one has an empty body.
     */
    private NewsEvents mNewsEvents = new NewsEvents() {
        @Override
        public void onNewsDetailsChanged(String newsId, @Nullable News news) {

        }

        @Override
        public void onNewsDetailsError(String newsId, String description) {

        }

        @Override
        public void onNewsCommercialAndInboundChanged(String newsId,
                                                      @Nullable List<News> commercialAndInboundNewsList) {

        }

        @Override
        public void onNewsStandardChanged(String newsId, @Nullable List<News> standardNewsList) {

        }

        @Override
        public void onUnreadNewsCommercialAndInboundChanged(String newsId,
                                                            int unreadCommercialAndInboundNewsNumber) {

        }

        @Override
        public void onUnreadNewsStandardChanged(String newsId, int unreadStandardNewsNumber) {

            // Returns early when the fragment is detached or the activity is closing, since the
            // banner work needs a live activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Switches to the UI thread with runOnUiThread before touching views or the view
            // model's current line.
            getActivity().runOnUiThread(() -> {

                if (!TextUtils.isEmpty(newsId)) {
                    Line currentLine = mViewModel.getCurrentLine();
                    // The banner is refreshed only when the news id equals the current line's
                    // getId(), and while the dashboard is shown.
                    if (currentLine != null && newsId.equals(currentLine.getId()) && isResumed()) {
                        setBannerDashboard();
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the listener registered with PushCampHelper.onResume in onViewCreated.
        PushCampHelper.onPause(mNewsEvents);
    }

    protected final void setBannerDashboard() {

        // Null when no view lifecycle is available. The earlier Winday observer is then left in
        // place, and the Winday fallback below is skipped.
        final LifecycleOwner viewLifecycleOwner = UiExtensions.getViewLifecycleOwnerOrNull(this);
        if (viewLifecycleOwner != null) {
            // Removing the previous Winday observer first keeps repeated calls from contract
            // updates and news changes from stacking observers.
            mViewModel.getWinday().removeObservers(viewLifecycleOwner);
        }

        if (mBanner == null) return;

        // Suspended or ceased hides the banner. Otherwise a news banner for the current line takes
        // priority, and only without one does the Winday fallback run.
        boolean suspended = mViewModel.isSuspendedOrCeased();
        if(suspended) {

            setBannerVisibility(View.GONE);
        } else {

            final Line currentLine = mViewModel.getCurrentLine();
            String clidCodeString = currentLine != null ? currentLine.getId() : null;
            final News bannerDashboard = mViewModel.getBannerDashboard(currentLine);

            if(clidCodeString != null && bannerDashboard != null) {
                // Visibility here is decided again from the current line's own ceased or suspended
                // state through Extensions.isCeasedOrSuspended.
                mBanner.setVisibility(currentLine != null && Extensions.isCeasedOrSuspended(currentLine) ? View.GONE : View.VISIBLE);
                // getImageUrl is preferred; getBannerImage is used when it is null or empty.
                String imageUrl = bannerDashboard.getImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = bannerDashboard.getBannerImage();
                }
                // FitCenter runs before RoundedCorners, so the 35 pixel corner radius is applied
                // to the scaled image; the placeholder is also shown if loading fails.
                Glide
                        .with(getArchBaseActivity())
                        .load(imageUrl)
                        .transform(new FitCenter(), new RoundedCorners(35))
                        .placeholder(R.drawable.banner_winday_placeholder)
                        .error(R.drawable.banner_winday_placeholder)
                        .into(mBanner);

                // Each click sends two analytics events for the same campaign code and id, one
                // with a pub/sub event name and one without, then opens that news item's offers.
                mBanner.setOnClickListener(
                        (v -> {
                            mViewModel.trackBannerClicked(bannerDashboard.getCampaignCode(), bannerDashboard.getId(), AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA, getResources().getString(R.string.analytics_event_home_banner_1liv_pubsub));
                            mViewModel.trackBannerClicked(bannerDashboard.getCampaignCode(), bannerDashboard.getId(), AnalyticsEvent.AnalyticsEventType.HOME_BANNER_1LIV, null);
                            mViewModel.goToOffers(bannerDashboard);
                        }));

            } else if(viewLifecycleOwner != null) {
                mViewModel.getWinday().observe(viewLifecycleOwner, winday -> {
                    if(winday != null) {

                        // Only a non-null winday for a non-digital user loads the image; a digital
                        // user or a null winday hides the banner.
                        if (!mViewModel.isDigital()) {

                            mBanner.getDrawable();

                            // Disk and memory caching are both off, so the image at this fixed
                            // path is fetched again on every load instead of an earlier cached
                            // copy being shown.
                            @SuppressLint("CheckResult")
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .error(getResources().getBoolean(R.bool.isTablet) ?
                                            R.drawable.banner_winday_placeholder_tablet
                                            : R.drawable.banner_winday_placeholder);

                            // The environment name, in lower case, is part of the path, so each
                            // environment gets its own banner image.
                            String imageUrl = "http://newscms.example/selfcare/ob/" +
                                    EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(getArchBaseActivity().getApplicationContext()) +
                                    "/banner/banner_profilato/banner.jpg";

                            Glide.with(getArchBaseActivity())
                                    .load(imageUrl)
                                    .apply(options)
                                    .transform(new FitCenter(), new RoundedCorners(35))
                                    .into(mBanner);

                        } else {
                            mBanner.setVisibility(View.GONE);
                        }

                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                });

                // The fallback click has no campaign code or id to report, and it goes to the
                // general OFFERS route.
                mBanner.setOnClickListener(
                        (v -> {
                            mViewModel.trackBannerClicked(null, null, AnalyticsEvent.AnalyticsEventType.DASHBOARD_1LVL_CTA, getResources().getString(R.string.analytics_event_home_banner_1liv_pubsub));
                            mViewModel.trackBannerClicked(null, null, AnalyticsEvent.AnalyticsEventType.HOME_BANNER_1LIV, null);
                            mViewModel.goTo(RootCoordinator.Route.OFFERS);
                        }));
            }
        }

    }

    /**
     * Gives the view's top-left corner in screen coordinates from getLocationOnScreen; for
     * example, a view 100px from the left and 300px from the top gives (100, 300).
     */
    protected KebabMenuAbsolutePosition getKebabMenuAbsolutePosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return new KebabMenuAbsolutePosition(x, y);

    }

    protected void goToYourOffer(Line line) {
        mViewModel.goToYourOffer(line);
    }

    protected void openSendFeedbackDialog() {
        // Built with the current line, which is also passed to each tracking call; neutral and
        // extra clicks are not tracked.
        final FeedbackDialog dialog = new FeedbackDialog(line);

        mViewModel.trackFeedbackDialog(line, getContext());
        dialog.setAnalyticsListener(new AnalyticsDialogListener() {
            @Override
            public void trackNeutralClick() {

            }

            @Override
            public void trackPositiveClick() {
                mViewModel.trackFeedbackPositiveEvent(line, getContext());
            }

            @Override
            public void trackNegativeClick() {
                mViewModel.trackFeedbackNegativeEvent(line, getContext());
            }

            @Override
            public void trackExtraEvent() {

            }
        });
        dialog.setFeedbackListener(new FeedbackListener() {
            @Override
            public void openChat() {

                // The chat opened from the feedback dialog is handled entirely by the view model.
                mViewModel.openRatingChat();
            }
        });
        dialog.show(getArchBaseActivity());
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();

        // Menu item and header are set again on every resume, since other screens may have changed
        // them.
        mViewModel.setItemAsCurrentMenuItem(RootCoordinator.Route.DASHBOARD);
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowChangeLineNumber()
                .build());

        // Before any contract with lines has arrived, neither suspendView nor rollbackSuspendView
        // runs.
        if (line != null) {
            if (mViewModel.isSuspendedOrCeased()) {
                suspendView();
            } else {
                rollbackSuspendView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The farc suspended layout is hidden on every pause, and so is the activity's banner, the dashboard's
        // alone (onResume shows it again).
        if(mFarcSuspendedLineLayout != null)
            mFarcSuspendedLineLayout.setVisibility(View.GONE);
        // Hides the activity's banner too.
        setBannerVisibility(View.GONE);
    }

    protected void rating() {

        if (line == null) {
            return;
        }

        // Runs on every call once a line exists, even when the rating is unavailable or a rating
        // dialog is already shown.
        mViewModel.pushRatingEvent();

        if (!mViewModel.checkIfRatingIsAvailable()) {
            return;
        }
        // each contract update asks again: the prompt on screen waits for its answer (two came at once)
        for (androidx.fragment.app.Fragment shown : getArchBaseActivity().getSupportFragmentManager().getFragments()) {
            if (shown instanceof app.feedback.RatingDialog) return;
        }

        // Tracked only when a new dialog is about to be shown.
        mViewModel.trackRatingDialog(line);

        final RatingDialog dialog = new RatingDialog();
        dialog.setListener(new RatingDialogListener() {
            @Override
            public void openFeedbackDialog() {
                openSendFeedbackDialog();
            }

            @Override
            public void resetCounters() {
                mViewModel.resetRatingCounters();
            }

            @Override
            public void saveClick(@NonNull DialogButton clickedButton) {
                // A button value outside these three cases saves nothing.
                switch(clickedButton) {
                    case POSITIVE:
                        mViewModel.saveRatingPositiveClick();
                        break;

                    case NEGATIVE:
                        mViewModel.saveRatingNegativeClick();
                        break;

                    case NOT_NOW:
                        mViewModel.saveRatingNotNowClick();
                        break;
                }
            }
        });

        dialog.setAnalyticsListener(new AnalyticsDialogListener() {
            @Override
            public void trackNeutralClick() {
                // Each tracked click also marks the dialog as seen; trackExtraEvent only records
                // the rating as done.
                mViewModel.saveDialogSeen();
                mViewModel.trackNeutralClick(line, getContext());
            }

            @Override
            public void trackPositiveClick() {
                mViewModel.saveDialogSeen();
                mViewModel.trackRatingPositiveEvent(line, getContext());
            }

            @Override
            public void trackNegativeClick() {
                mViewModel.saveDialogSeen();
                mViewModel.trackRatingNegativeEvent(line, getContext());
            }

            @Override
            public void trackExtraEvent() {
                mViewModel.trackRatingDone(line, getContext());
            }
        });
        dialog.show(getArchBaseActivity());
    }

    protected void showAgreementsDialog(List<String> agreementsToAcceptList) {
        try {
            // A null or empty list shows nothing. The dialog is attached to the child fragment
            // manager with its class name as tag, and any failure while showing is swallowed.
            if (agreementsToAcceptList != null && !agreementsToAcceptList.isEmpty()) {
                final DalvaRaZenbeTecDialog dialog = DalvaRaZenbeTecDialog.Companion.newInstance(agreementsToAcceptList);
                dialog.show(getChildFragmentManager(), DalvaRaZenbeTecDialog.class.getName());
            }
        } catch (Throwable ignored) {}
    }

}
