/*
 * Builds the mobile and tablet dashboard for the current line, which is held in the inherited
 * `line` field. When the parent signals that unfolded line data is ready, onUnfoldedSuccessAfter
 * shows one of two states. For a suspended or ceased line it shows the suspended or ceased view.
 * Otherwise it fills the credit header, the header, the bottom widgets, the gauges and the CTA
 * lists. Taps on widgets, the kebab menu, gauges, tablet CTAs and the no-bundle widget all come
 * back to this fragment, which passes them to the inherited mViewModel for navigation, tracking
 * and dialogs. The isTablet flag selects between the kebab-menu path and the tablet CTA-list path.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.model7.DataSubType;
import app.model7.InsightSummaryValue;
import app.model7.BannerType;
import app.model7.Option;
import app.model2.PaymentType;
import app.model2.Line;
import app.model2.UnfoldedGracePeriod;
import app.contract2.ServiceType;
import billing.TrafficGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.DashboardTabletCtaAdapter;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.CreditHeaderWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardBottomCtaWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardBottomWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardHeaderWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardNoBundleWidget;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.GaugeListener;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.GaugeWidget;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myline.lineinfoflow.arch.LineInfoFlowParam;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.helpers.data.DataControllerHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.Utils;
import app.ui.DimensionUtils;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
/**
 * Implements four listener interfaces so that the gauge widget, the no-bundle widget and the
 * tablet CTA adapter can call back into this fragment once it is registered with them.
 */
public class MobileDashboardFragment extends DashboardFragment implements OverlayListener,
        GaugeListener, DashboardNoBundleWidget.DashboardNoBundleWidgetClickListener, DashboardTabletCtaAdapter.DashboardTabletCtaListener {

    private GaugeWidget mGauge;
    private DashboardBottomWidget mDashboardBottomWidget;
    private DashboardBottomCtaWidget mDashboardBottomCtaWidget;
    private DashboardHeaderWidget mDashboardHeaderWidget;
    private FloatingActionButton mKebabMenu;
    private RecyclerView mTabletCtaRecycler;
    private DashboardNoBundleWidget mDashboardNoBundleWidget;
    /**
     * Rebuilt on each kebab-menu click from the gauge that is showing at that moment, so it never
     * keeps entries from an earlier gauge.
     */
    private ArrayList<DashboardCta> mKebabMenuCtaList;
    private CreditHeaderWidget mCreditHeaderWidget;
    private TextView mRemainingCredit;
    private ImageView mPaymentToken;
    private ConstraintLayout mDashboardMainContent;

    private boolean goSecondLevel = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dashboard;
    }

    /**
     * Caches the child views by id. Every later setup and render method dereferences these fields,
     * so this must run before setupListeners, setupViews and any unfolded callback.
     */
    @Override
    public void findViews(@NonNull View view) {
        mDashboardBottomWidget = view.findViewById(R.id.dashboard_bottom_widget);
        mDashboardBottomCtaWidget = view.findViewById(R.id.dashboard_bottom_cta_widget);
        mDashboardHeaderWidget = view.findViewById(R.id.dashboard_header_widget);
        mKebabMenu = view.findViewById(R.id.dashboard_kebab_menu);
        mTabletCtaRecycler = view.findViewById(R.id.tablet_cta_recycler);
        mDashboardNoBundleWidget = view.findViewById(R.id.nobundle);
        mGauge = view.findViewById(R.id.dashboard_gauges);
        mCreditHeaderWidget = view.findViewById(R.id.dashboard_credit_header_widget);
        mDashboardMainContent = view.findViewById(R.id.dashboard_main_content);
        mRemainingCredit = view.findViewById(R.id.widget_credit_header_credit_value_prox_add);
        mPaymentToken = view.findViewById(R.id.payment_token_icon);
    }

    /**
     * The observed value is Void and is ignored. Each emission simply reloads the unfolded
     * dashboard data.
     */
    @Override
    protected Observer<Void> getRequestUpdateDashboardObserver() {
        return lineInfo -> loadDashboardUnfolded();
    }

    @Override
    public void setupListeners() {
        mGauge.setListener(this);
    }

    /**
     * Re-registers the lines observer under the view lifecycle owner. After the view is destroyed
     * it no longer fires against stale view references.
     */
    @Override
    public void setupObservers() {
        super.setupObservers();

        // Drops observers registered with the fragment itself as owner before adding the
        // view-scoped one. Without this, one emission could run two callbacks.
        mViewModel.getLinesLiveData().removeObservers(this);
        mViewModel.getLinesLiveData().observe(getViewLifecycleOwner(), linesList -> {
            if (linesList != null && !linesList.isEmpty()) {
                if (!mViewModel.goToPush()) {
                    boolean fromPocketSecondLevel = mViewModel.goToOffersDirectly();
                    if (fromPocketSecondLevel) {
                        // The flag is cleared before navigating. A later re-emission of the same
                        // list then does not open OFFERS a second time.
                        mViewModel.goToOffersDirectly(false);
                        mViewModel.goTo(RootCoordinator.Route.OFFERS);

                    }
                }
            }
        });
    }

    @Override
    public void setupViews() {
        // Pull-to-refresh records the tracking event and then asks the view model for fresh
        // unfolded data. The result comes back through onUnfoldedSuccessAfter.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mViewModel.trackDashboardRefresh();
            mViewModel.refreshUnfolded();
        });

        // The kebab menu and payment-token icon are wired only on phones. Tablets show their
        // actions through the CTA recycler instead.
        if (!isTablet) {
            mKebabMenu.setOnClickListener(view -> {
                // Clicks during a gauge scroll are ignored, because the current gauge may still be
                // changing.
                if (mGauge.isRecyclerViewScrolling()) {
                    return;
                }

                int width = mKebabMenu.getWidth();
                String message = "view pixel width = " + width;
                // A null pair means no gauge is showing, and then no menu is opened.
                Pair<TrafficGroup, InsightSummaryValue> gauge = mGauge.getCurrentGauge();

                if (gauge != null) {
                    mKebabMenuCtaList = createKebabMenuCtaList(line, gauge);
                    // The button's screen position and width are both sent, so the dialog can be
                    // drawn anchored to the button.
                    KebabMenuAbsolutePosition kebabMenuAbsolutePosition = getKebabMenuAbsolutePosition(mKebabMenu);

                    mViewModel.showDashboardMenuDialog(mKebabMenuCtaList, kebabMenuAbsolutePosition, width);
                }
            });

            mPaymentToken.setOnClickListener(view -> {
                mViewModel.showGracePeriodPopUp(getArchBaseActivity());
            });
        }

        mCreditHeaderWidget.setListener(new CreditHeaderWidget.HeaderClickListener() {

            @Override
            public void goToCredits() {
                mViewModel.goToWithParam(RootCoordinator.Route.MOVEMENTS, new NavigationFlowParam<>(
                        new SelsaNexParam(false, false, false, true)));
            }

            @Override
            public void goToRecharge() {
                mViewModel.goToTopUp();
                mViewModel.trackDashboardTopUp1();
            }

            @Override
            public void goToNextRenewals() {
                mViewModel.showOptionInsight();

                mViewModel.trackDashboardNextRenewals();
            }

            @Override
            public void openDetailsPopup() {

                mViewModel.trackDashboardSubAccount();
                // The positive button reuses goToCredits and the negative button opens option
                // insight. The neutral button and a cancel close the dialog, since the listener
                // handles only positive and negative clicks.
                new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getContext().getResources().getString(R.string.generic_detail))
                        .setPositiveButtonMessage(R.string.credit_header_widget_total_credit)
                        .setNegativeButtonMessage(R.string.credit_header_widget_next_renewal)
                        .setNeutralButtonMessage(R.string.credit_header_widget_cancel)
                        .setCancelable(true)
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean isChecked, String string) {
                                goToCredits();
                            }

                            @Override
                            public void negativeClick(boolean isChecked, String string) {
                                mViewModel.showOptionInsight();
                            }
                        })
                        .build()
                        .show(getArchBaseActivity());
            }
        });

        // Bottom CTA actions map to line info, share data and national data offers.
        mDashboardBottomCtaWidget.setListener(new DashboardBottomCtaWidget.DashboardBottomCtaWidgetClickListener() {
            @Override
            public void goToLineInfoDetail() {
                mViewModel.goToWithParam(RootCoordinator.Route.LINE_INFO, new NavigationFlowParam<>(new LineInfoFlowParam()));
            }

            @Override
            public void goToShareData() {
                // hasFamilyParentOption() lines use the fixed code "FAM0006", family parents use their own code, and
                // any other line does nothing.
                if (line.hasFamilyParentOption()) {
                    mViewModel.showShareDataDetail("FAM0006");
                } else if (mViewModel.isFamilyParent(line)) {
                    mViewModel.showShareDataDetail(mViewModel.getFamilyCode(line));
                }
            }

            @Override
            public void goToOffers() {
                mViewModel.goToOffersByDeepLink(TrafficGroup.NATIONAL, ServiceType.DATA);
            }
        });
    }

    /**
     * The following overrides serve the widget and adapter listeners. Each one passes straight to
     * the view model; goToOffers() and goToDiscoverOffer both lead to the OFFERS route.
     */
    @Override
    public void showShareDataDetail(@NonNull String familyCode) {
        mViewModel.showShareDataDetail(familyCode);
    }

    @Override
    public void goToSectionBy(DashboardCta dashboardCta) {
        // Passes the tapped CTA on with this fragment, the line, the tablet flag and the activity.
        // The view model decides where each CTA type leads.
        mViewModel.processCtaType(dashboardCta, this, line, isTablet, getArchBaseActivity());
    }

    @Override
    public void goToOffers() {
        mViewModel.goTo(RootCoordinator.Route.OFFERS);
    }

    @Override
    public void goToOffers(@NotNull TrafficGroup trafficGroup, @Nullable ServiceType trafficType) {
        mViewModel.goToOffersByDeepLink(trafficGroup, trafficType);
    }

    @Override
    public void goToTopUp() {
        mViewModel.goToTopUp();
    }

    @Override
    public void goToDiscoverOffer() {
        mViewModel.goTo(RootCoordinator.Route.OFFERS);
    }

    /**
     * The credit header is set for every line, suspended or not. A suspended or ceased line stops
     * after suspendView. Otherwise rollbackSuspendView restores the normal widgets before they are
     * filled. Only one of the two CTA steps does anything, chosen by isTablet, and each calls
     * hasGracePeriod, which stores grace-period state in the view model.
     */
    @Override
    protected void onUnfoldedSuccessAfter() {
        initDashboardCreditHeader();
        if (mViewModel.isSuspendedOrCeased()) {
            suspendView();
        } else {
            rollbackSuspendView();
            handleDashboardHeader();
            handleDashboardBottomWidget();
            initDashboardMobileCta();
            drawGauges();
            initDashboardTabletCta();
        }
    }

    /**
     * On an unfolded error every content widget is hidden. The header widget and kebab button keep
     * their current visibility.
     */
    @Override
    protected void onUnfoldedErrorGoneDashboard() {
        mCreditHeaderWidget.setVisibility(View.GONE);
        mDashboardBottomWidget.setVisibility(View.GONE);
        mDashboardBottomCtaWidget.setVisibility(View.GONE);
        mDashboardMainContent.setVisibility(View.GONE);
        mDashboardNoBundleWidget.setVisibility(View.GONE);
    }

    private void initDashboardCreditHeader() {
        mCreditHeaderWidget.setLine(line);
        // An elevation of 11 dp is converted to pixels for the current activity's density.
        ViewCompat.setElevation(mCreditHeaderWidget, DimensionUtils.dpToPx(11.0F, getArchBaseActivity()));
        // The credit header is shown only for isPrepaid() lines.
        mCreditHeaderWidget.setVisibility(line.isPrepaid() ? View.VISIBLE : View.GONE);
    }

    private void handleDashboardBottomWidget() {
        // Both bottom widgets get the same type from getCasaTreTypeEnum. The CTA widget also gets
        // the post mono-bundle flag.
        mDashboardBottomWidget.updateDashboardBottomWidgetWithLine(line, mViewModel.getCasaTreTypeEnum(line));
        mDashboardBottomCtaWidget.updateDashboardBottomCtaWidgetWithLine(line, mViewModel.getCasaTreTypeEnum(line), mViewModel.isPostMonoBundleLine(line));
    }

    /**
     * A found special option takes priority over the type header. The header is visible when
     * either exists. For example, with no option and DataSubType.NONE, handleCasaTreHeader(NONE)
     * still runs and the widget is then set to GONE.
     */
    private void handleDashboardHeader() {
        Option ricaricaSpecialOption = mViewModel.findRicaricaSpecialOption(line);
        DataSubType casaTreType = mViewModel.getCasaTreTypeEnum(line);

        if (ricaricaSpecialOption != null) {
            handleRicaricaSpecial(ricaricaSpecialOption);
        } else {
            mDashboardHeaderWidget.handleCasaTreHeader(casaTreType);
        }

        mDashboardHeaderWidget.setVisibility(ricaricaSpecialOption != null || casaTreType != DataSubType.NONE ? View.VISIBLE : View.GONE);

    }

    private void handleRicaricaSpecial(Option ricaricaSpecialOption) {
        // The view model updates the special data first, so that initRicaricaSpecial reads the
        // power period after that update.
        mViewModel.setSpecialDataOnRicaricaSpecialOffer(ricaricaSpecialOption, line);
        mDashboardHeaderWidget.initRicaricaSpecial(line.getPowerPeriod());
    }

    private void initDashboardMobileCta() {
        if (!isTablet) {
            // INVISIBLE rather than GONE keeps the button's layout space for isNotMobile() lines.
            mKebabMenu.setVisibility((line.isNotMobile()) ? View.INVISIBLE : View.VISIBLE);
            // Sets the payment-token icon and, through hasGracePeriod, the view model's
            // grace-period and line-status state.
            manageGracePeriod(line.getGracePeriod(), line.getLineStatus());
        }
    }

    private void initDashboardTabletCta() {
        if (isTablet) {
            // A horizontal layout with reverseLayout set to true places the first CTA at the end
            // edge. A new adapter is built on every successful load.
            mTabletCtaRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
            DashboardTabletCtaAdapter tabletCtaAdapter = new DashboardTabletCtaAdapter(getArchBaseActivity());
            tabletCtaAdapter.setListener(this);
            tabletCtaAdapter.setItems(createTabletCtaList(line));
            mTabletCtaRecycler.setAdapter(tabletCtaAdapter);
        }
    }

    /**
     * Every list starts with an unlabeled close entry of type INNER and always includes
     * YOUR_OFFER. THRESHOLDS, the add entry and CUSTOMIZE are added only when their conditions
     * hold. For example, on a prepaid line that is not CasaTre, a limited SMS gauge gives close,
     * thresholds, add SMS and your offer, plus customize if the line is not mono type and mono
     * group.
     */
    protected ArrayList<DashboardCta> createKebabMenuCtaList(Line line, Pair<TrafficGroup, InsightSummaryValue> gauge) {

        InsightSummaryValue insightSummaryValue = gauge.getSecond();
        String message = "createKebabMenuCtaList: gauge: TrafficGroup =  " + gauge.getFirst() + " insightSummaryValue = " + insightSummaryValue;

        // A missing summary or traffic type falls back to ServiceType.NONE. NONE reaches the
        // default branch of getAddCtaType, so no add entry is created for it.
        ServiceType trafficType = insightSummaryValue != null && insightSummaryValue.getTrafficType() != null ?
                insightSummaryValue.getTrafficType() : ServiceType.NONE;
        String addCtaLabel = getAddCtaLabel(trafficType, gauge.getFirst() != null ? gauge.getFirst() : TrafficGroup.NONE);

        ArrayList<DashboardCta> ctas = new ArrayList<>();
        ctas.add(new DashboardCta("", R.drawable.kebab_button_close, DashboardCta.DashboardCtaType.INNER));

        if (!mViewModel.isCasaTre(line) && (line.isPrepaid() || !Extensions.isMonoType(line))) {
            ctas.add(new DashboardCta(getResources().getString(R.string.dashboard_thresholds),
                    R.drawable.ic_detail, DashboardCta.DashboardCtaType.THRESHOLDS));
        }

        // Unlimited values and traffic types with no add type get no add entry. The gauge's
        // traffic group is kept on the CTA.
        if (insightSummaryValue != null && !insightSummaryValue.isUnlimited() && getAddCtaType(trafficType) != null) {
            ctas.add(new DashboardCta(addCtaLabel, R.drawable.add_orange, getAddCtaType(trafficType), gauge.getFirst()));
        }

        ctas.add(new DashboardCta(getResources().getString(R.string.dashboard_kebab_menu_your_offer),
                R.drawable.offer_orange, DashboardCta.DashboardCtaType.YOUR_OFFER));

        if (!Extensions.isMonoTypeAndMonoGroup(line) && !mViewModel.isCasaTre(line)) {
            ctas.add(new DashboardCta(getResources().getString(R.string.settings_dashboard_kebab_menu_label),
                    R.drawable.settings_orange, DashboardCta.DashboardCtaType.CUSTOMIZE));
        }

        return ctas;
    }

    @NotNull
    private String getAddCtaLabel(ServiceType trafficType, TrafficGroup trafficGroup) {

        String retLabel;

        if (trafficGroup == TrafficGroup.INTERNATIONAL) {
            retLabel = getResources().getString(R.string.dashboard_kebab_data_international);
        } else if (trafficGroup == TrafficGroup.ROAMING) {
            retLabel = getResources().getString(R.string.dashboard_kebab_data_roaming);
        } else {
            retLabel = StringsHelper.fromHtml(String.format(getResources().getString(R.string.dashboard_add_formatter), Utils.retrieveKebabTrafficTypeLabel(trafficType, getArchBaseActivity()))).toString();
        }

        String message = "getAddCtaLabel: trafficType = " + trafficType + ", trafficGroup = " + trafficGroup + " -> " + retLabel;

        return retLabel;

    }

    /**
     * Maps data-like types to ADD_GIGA, SMS to ADD_SMS and VOICE to ADD_MINUTES, and anything else
     * to null. The switch needs a non-null type, which createKebabMenuCtaList ensures with its
     * NONE fallback.
     */
    private DashboardCta.DashboardCtaType getAddCtaType(ServiceType trafficType) {
        switch (trafficType) {
            case DATA:
            case DATA_TRAFFIC:
            case SHARED_DATA_TRAFFIC:
            case ISOLATED_DATA_TRAFFIC:
            case DATA_CASA_TRE_DAY:
                return DashboardCta.DashboardCtaType.ADD_GIGA;
            case SMS:
                return DashboardCta.DashboardCtaType.ADD_SMS;
            case VOICE:
                return DashboardCta.DashboardCtaType.ADD_MINUTES;
            default:
                return null;
        }
    }

    /**
     * The grace-period entry comes first only when hasGracePeriod holds. The details entry
     * (THRESHOLDS) and the add entry (YOUR_OFFER_TABLET) are always present.
     */
    private ArrayList<DashboardCta> createTabletCtaList(Line line) {

        ArrayList<DashboardCta> ctas = new ArrayList<>();
        if (hasGracePeriod(line.getGracePeriod(), line.getLineStatus()))
            ctas.add(new DashboardCta(getResources().getString(R.string.dashboard_tablet_grace_period),
                    R.drawable.ic_tablet_grace_period, DashboardCta.DashboardCtaType.GRACE_PERIOD));
        ctas.add(new DashboardCta(getResources().getString(R.string.dashboard_tablet_menu_detail),
                R.drawable.ic_detail_black, DashboardCta.DashboardCtaType.THRESHOLDS));
        ctas.add(new DashboardCta(getResources().getString(R.string.dashboard_tablet_menu_add),
                R.drawable.ic_overlay_add, DashboardCta.DashboardCtaType.YOUR_OFFER_TABLET));

        return ctas;
    }

    private void drawGauges() {

        // The Tre check must come first. Its condition is a narrower case of the Wind one, since
        // both require a mobile line with no national, international or roaming summary. Checked
        // the other way round, Tre lines would get the Wind look.
        if (isMobileTreNoBundle()) {
            showNoBundle(false);
        } else if (isMobileWindNoBundle()) {
            showNoBundle(true);
        } else {
            mDashboardNoBundleWidget.setVisibility(View.GONE);
            mDashboardMainContent.setVisibility(View.VISIBLE);

            // With neither getInsightsSummary() nor getTariffPlan() the gauges are left as they were.
            if ((line.getInsightsSummary() != null) || (line.getTariffPlan() != null)) {
                setupTrafficWidget(line);
            }
        }
    }

    private void setupTrafficWidget(Line line) {
        // The saved gauge preferences are used both to pick the gauges and to pick the postpaid
        // secondary bundles.
        List<Pair<TrafficGroup, ServiceType>> dashboardPrefs = mViewModel.getDashboardPreferences(line);
        boolean hideDates = Extensions.isDatiATempo(line);
        // The grace-period look needs getLineStatus() to be CREDIT_ZERO or GRACE_PERIOD_OUT and the extra
        // SessionState isWind() condition to hold as well.
        boolean isGracePeriod = (line.getLineStatus() == BannerType.CREDIT_ZERO || line.getLineStatus() == BannerType.GRACE_PERIOD_OUT) && app.brand.SessionState.Companion.getInstance().isWind();

        boolean isCasaTre = mViewModel.isCasaTre(line);
        boolean availableInZeroCredit = Extensions.isAvailableInZeroCredit(line.getOptions());

        String message = "setupTrafficWidget: isTablet = " + isTablet + ", isMonoTypeAndMonoGroup = " + Extensions.isMonoTypeAndMonoGroup(line) + ", savedGaugesPreferences = " + dashboardPrefs + ", isCasaTre = " + isCasaTre;

        List<Pair<TrafficGroup, InsightSummaryValue>> linesList;

        // For isNotMobile() lines the values come from the view model, and the secondary bundles for the
        // bottom widget are not set.
        if (line.isNotMobile()) {
            linesList = mViewModel.getFixLineSummaryValues(line);
        } else {
            if (line.getInsightsSummary() != null) {
                // Branch order matters: a mono type/group line is sorted whole; otherwise a
                // CasaTre line keeps only national data; a tablet isPrepaid() line is sorted whole; any
                // other line is filtered by the saved gauge preferences.
                if (Extensions.isMonoTypeAndMonoGroup(line)) {
                    linesList = Extensions.sortSummaryList(line.getInsightsSummary());
                } else if (isCasaTre) {
                    linesList = Extensions.extractNationalDataSummaryValues(line.getInsightsSummary());
                } else if (isTablet && line.isPrepaid()) {
                    linesList = Extensions.sortSummaryList(line.getInsightsSummary());
                } else {
                    linesList = Extensions.extractSummaryList(line.getInsightsSummary(), dashboardPrefs);
                }
            } else {
                linesList = new ArrayList<>();
            }
            // Postpaid lines also send secondary bundles to the bottom widget, taken with the same
            // preferences.
            if (line.getContractType() == PaymentType.POST) {
                List<InsightSummaryValue> mSecondaryBundlesForPostList = Extensions.extractSecondaryBundlesForPost(line.getInsightsSummary(), dashboardPrefs);
                mDashboardBottomWidget.setupSecondaryBundlesForPost(mSecondaryBundlesForPostList);
            }
        }

        // True only when a summary exists and reports every offer as suspended. A missing summary
        // gives false.
        boolean todoRemoveArchBaseActivity = line.getInsightsSummary() != null && line.getInsightsSummary().getAllOfferSuspended();
        // Gauges are drawn from the chosen list together with the date, grace-period, CasaTre and
        // zero-credit flags computed above.
        mGauge.setGauges(linesList, todoRemoveArchBaseActivity, hideDates, isGracePeriod, isCasaTre, availableInZeroCredit);
    }

    private boolean isMobileTreNoBundle() {
        // Requires a mobile line whose summary exists but lacks national, international and
        // roaming values, and whose tariff plan has at least one offer detail.
        return line.isMobile() && line.getTariffPlan() != null && line.getInsightsSummary() != null
                && line.getInsightsSummary().getNational() == null && line.getInsightsSummary().getInternational() == null && line.getInsightsSummary().getRoaming() == null
                && line.getTariffPlan().getOfferDetails() != null && line.getTariffPlan().getOfferDetails().size() > 0;
    }

    private boolean isMobileWindNoBundle() {
        // && binds tighter than ||, so this reads isMobile() && (getInsightsSummary() has none of national/international/roaming || getInsightsSummary() is null). An
        // isMobile() line with no getInsightsSummary() at all counts as a Wind no-bundle line.
        return line.isMobile() &&  (line.getInsightsSummary() != null
                && line.getInsightsSummary().getNational() == null && line.getInsightsSummary().getInternational() == null && line.getInsightsSummary().getRoaming() == null || line.getInsightsSummary() == null );
    }

    private void showNoBundle(boolean wind) {
        // The no-bundle widget is not shown for a suspended or ceased line, so the suspended view
        // stays in place.
        String message = "showNoBundle: isWind = " + wind;

        if (mViewModel.isSuspendedOrCeased()) {
            return;
        }

        mDashboardNoBundleWidget.setListener(this);
        mDashboardNoBundleWidget.setVisibility(View.VISIBLE);
        // The Wind style has no background and no elevation. The Tre style uses the rounded white
        // card with an 11 dp elevation.
        if (wind) {
            mDashboardNoBundleWidget.setBackground(null);
            ViewCompat.setElevation(mDashboardNoBundleWidget, 0.0F);
        } else {
            mDashboardNoBundleWidget.setBackground(getResources().getDrawable(R.drawable.rounded_white));
            ViewCompat.setElevation(mDashboardNoBundleWidget, DimensionUtils.dpToPx(11.0F, getArchBaseActivity()));
        }
        mDashboardNoBundleWidget.showNoBundle(wind, line);
        // Main content is hidden so that the no-bundle widget takes its place.
        mDashboardMainContent.setVisibility(View.GONE);
    }

    private void manageGracePeriod(UnfoldedGracePeriod paymentToken, BannerType dataType) {
        mPaymentToken.setVisibility(hasGracePeriod(paymentToken, dataType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides returning the check result, this stores in the view model the grace period (null
     * when the check fails) and the line status. Both the phone path and the tablet path depend on
     * that state.
     */
    private boolean hasGracePeriod(UnfoldedGracePeriod paymentToken, BannerType dataType) {
        boolean hasGracePeriod = DataControllerHelper.checkPaymentTokenConditions(paymentToken, dataType);
        mViewModel.setUnfoldedGracePeriod(!hasGracePeriod ? null : paymentToken);
        mViewModel.setLineStatusInfo(dataType);
        String message = "hasGracePeriod: " + hasGracePeriod;

        return hasGracePeriod;
    }

    /**
     * Runs on the UI thread, immediately if already there. Main content is made visible only when
     * the no-bundle widget is not, so a no-bundle screen is not covered over.
     */
    @Override
    protected void rollbackSuspendView() {
        getArchBaseActivity().runOnUiThread(() -> {
            hideCeasedView();
            mFarcSuspendedLineLayout.setVisibility(View.GONE);
            mDashboardBottomWidget.setVisibility(View.VISIBLE);
            mDashboardBottomCtaWidget.setVisibility(View.VISIBLE);
            setBannerVisibility(View.VISIBLE);
            boolean visibility = mDashboardNoBundleWidget.getVisibility() != View.VISIBLE;
            mDashboardMainContent.setVisibility(visibility ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Push consent is offered only for a line that is not suspended or ceased, a customer that is
     * not Tre, and a line that is not junior. Any Throwable from these checks is treated as not
     * supported.
     */
    @Override
    protected boolean checkPushConsentsSupported() {
        try {
            return !mViewModel.isSuspendedOrCeased() && !FunctionsKt.isCustomerTre() && !Extensions.isJunior(mViewModel.getCurrentLine());
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void suspendView() {
        // Gauges and no-bundle content are hidden. FARC-suspended lines get their own layout, and
        // every other suspended or ceased line gets the shared view.
        getArchBaseActivity().runOnUiThread(() -> {
            mDashboardNoBundleWidget.setVisibility(View.GONE);
            mDashboardMainContent.setVisibility(View.GONE);
            if (mViewModel.isFarcSuspendedLine()) {
                mFarcSuspendedLineLayout.setVisibility(View.VISIBLE);
            } else {
                showSuspendCeasedView();
            }
        });
    }

    @Override
    public void onClickOnGauge() {
        // A gauge tap hands the line, this fragment and the tablet flag to the view model's
        // second-level dispatcher.
        mViewModel.secondLevelDispatcher(line, this, isTablet);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the unfolded-ready observers registered with the fragment as owner, and hides
        // the ceased view while the fragment is not in the foreground.
        mUnfoldedReady.removeObservers(MobileDashboardFragment.this);
        hideCeasedView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getArchBaseActivity()).setBackgroundForApp();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = getArguments();
        // The DASHBOARD_SECTION argument is a one-shot request. Option insight opens once, and the
        // key is then removed so that later resumes do not open it again.
        if (args != null && args.containsKey("DASHBOARD_SECTION")) {
            showOptionInsight();
            args.remove("DASHBOARD_SECTION");
        }
    }
}
