/*
 * Shows a full-screen dialog with a kebab menu of dashboard actions, placed at a given absolute
 * screen position. newInstance packs the action list, position and icon width into arguments, and
 * onCreate unpacks them. onCreateView injects the view-model factory, gets the DashboardViewModel
 * and builds a KebabMenuLayout from those values, then onViewCreated wires the listeners, so these
 * callbacks must run in that order. A tapped action is handed to the view model with the latest
 * line, and the dialog closes; each OverlayListener callback is forwarded to the view model.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import app.model2.Line;
import app.contract2.ServiceType;
import billing.TrafficGroup;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayListener;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DashboardMenuFragment extends DialogFragment implements OverlayListener {

    private static final String TAG = DashboardMenuFragment.class.getSimpleName();

    private static final String DASHBOARD_KEBAB_MENU_CTA_LIST = "DASHBOARD_KEBAB_MENU_CTA_LIST";
    private static final String KEBAB_MENU_ABSOLUTE_POSITION = "KEBAB_MENU_ABSOLUTE_POSITION";
    private static final String KEBAB_MENU_ICON_WIDTH = "KEBAB_MENU_ICON_WIDTH";

    /**
     * Both constants are passed to KebabMenuLayout.init: the angle as it is, and CONST multiplied
     * by the icon width, so a width of 40 gives 72.0.
     */
    private static final int ALPHA_ANGLE = 22;
    private static final double CONST = 1.8;

    private DashboardViewModel mViewModel;
    /**
     * Latest non-null line from the view model; it stays null until the first one arrives and is
     * passed on with each tapped action.
     */
    private Line mLine;

    private int mIconWidth;
    private int mStatusBarHeight;

    private KebabMenuAbsolutePosition mKebabMenuAbsolutePosition;
    private List<DashboardCta> mKebabMenuCtaList;

    private KebabMenuLayout mKebabMenuLayout;

    /**
     * Public so the members injector can assign it directly; it is set in onCreateView before the
     * factory is used.
     */
    @Inject
    public DashboardViewModelFactory mViewModelFactory;

    @NonNull
    public static DashboardMenuFragment newInstance(ArrayList<DashboardCta> mKebabMenuCtaList, KebabMenuAbsolutePosition kebabMenuAbsolutePosition, int iconWidth) {
        DashboardMenuFragment dashboardMenuFragment = new DashboardMenuFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DASHBOARD_KEBAB_MENU_CTA_LIST, mKebabMenuCtaList);
        args.putSerializable(KEBAB_MENU_ABSOLUTE_POSITION, kebabMenuAbsolutePosition);
        args.putInt(KEBAB_MENU_ICON_WIDTH, iconWidth);

        dashboardMenuFragment.setArguments(args);
        // The style is set here, so getTheme in onCreateDialog returns the full-screen dialog
        // theme.
        dashboardMenuFragment.setStyle(STYLE_NORMAL, R.style.WindDialog_FullScreen);

        return dashboardMenuFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        setupListeners();
    }

    private void findViews(View view) {
    }

    private void setupViews() {
    }

    private void setupListeners() {
        // Observed with the fragment as lifecycle owner; null emissions are ignored, so the
        // previous line is kept.
        mViewModel.getUnfoldedLine(getContext()).observe(this, line -> {
            if (line != null) {
                mLine = line;
            }
        });

        // Each tapped action is processed with this fragment as listener and the host activity
        // cast to ArchBaseActivity, then the dialog is dismissed.
        mKebabMenuLayout.setListener(
                cta -> {
                    mViewModel.processCtaType(cta, this, mLine, false, (ArchBaseActivity) getActivity());
                    dismiss();
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKebabMenuCtaList = getArguments().getParcelableArrayList(DASHBOARD_KEBAB_MENU_CTA_LIST);
            mKebabMenuAbsolutePosition = (KebabMenuAbsolutePosition) getArguments().getSerializable(KEBAB_MENU_ABSOLUTE_POSITION);
            mIconWidth = getArguments().getInt(KEBAB_MENU_ICON_WIDTH);
        }
        // The position is read here without a null check, so the fragment must be created through
        // newInstance with a non-null position.
        String message = "onCreate: getKebabMenuAbsolutePosition: [" + mKebabMenuAbsolutePosition.getWindowLeft() + "," + mKebabMenuAbsolutePosition.getWindowTop() + "] ";
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must happen before the factory is used on the next line; onViewCreated later
        // relies on mViewModel and mKebabMenuLayout being set in this method.
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);

        mStatusBarHeight = mViewModel.getStatusBarHeight();

        mKebabMenuLayout = new KebabMenuLayout(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mKebabMenuLayout.init(mIconWidth, mStatusBarHeight, mKebabMenuAbsolutePosition, mKebabMenuCtaList, ALPHA_ANGLE, CONST * mIconWidth);
        mKebabMenuLayout.setLayoutParams(layoutParams);
        // The layout is built in code rather than inflated, so onFinishInflate is called by hand
        // after init and the layout params.
        mKebabMenuLayout.onFinishInflate();

        return mKebabMenuLayout;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press closes the dialog through Dialog.dismiss directly.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.dismiss();
            }
        };
    }

    @Override
    public void showOptionInsight() {
        mViewModel.showOptionInsight();
    }

    @Override
    public void showShareDataDetail(@NonNull String shareDataDetail) {
        mViewModel.showShareDataDetail(shareDataDetail);
    }

    @Override
    public void goToOffers(@NonNull TrafficGroup offersDeepLink, @Nullable ServiceType trafficType) {
        mViewModel.goToOffersByDeepLink(offersDeepLink, trafficType);
    }

    @Override
    public void goToOffers() {
        mViewModel.goTo(RootCoordinator.Route.OFFERS);
    }

    @Override
    public void goToTopUp() {
        mViewModel.goToTopUp();
    }

}
