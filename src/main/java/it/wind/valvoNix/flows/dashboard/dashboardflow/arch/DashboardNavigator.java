/*
 * Turns dashboard-flow requests into screen changes on the hosting activity: fragments are shown
 * or added, dialogs are built with WindDialog, and a URL is opened through a view intent.
 * DashboardCoordinator forwards its calls to these methods. startFlow(param) stores the flow
 * parameter and, only when isMain() holds, picks the first screen from the runtime type of
 * param.getParam(). The no-arg startFlow later reads that stored parameter to choose again, with a
 * smaller set of cases.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import dashboard2.DashboardFlowParam;
import dashboard2.DashboardSection;
import app.model7.Option;
import app.model2.Line;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay;
import app.feedback.OptionDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayFlag;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayListener;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment;
import app.navigation4.DrasaTixParam;
import app.cyvivo.CyviVoIncidentsFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTiedDevicesFragment;
import app.account.navigation.ProfileFlowParam;
import app.account.navigation.AccountAction;
import app.networkstats.CustomDashboardFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.category.LineInfoDetailItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Dashboard navigator.
 */
public class DashboardNavigator extends BaseNavigator {

    /**
     * Last parameter passed to startFlow(FlowParam), read again by the no-arg startFlow. The
     * DrasaTixParam branches reset it to null, so a later no-arg start shows only the plain
     * dashboard.
     */
    private FlowParam mFlowParam;

    {
        mFlowParam = null;
    }

    /**
     * Makes the same call as showDashboard(); startFlow uses it for a RestartDashboardFlowParam to
     * rebuild the dashboard from scratch.
     */
    private void recreateDashboard() {
        getActivity().showView(DashboardFragment.newInstance(), true);
    }

    private void showDashboard(DashboardSection dashboardSection) {
        getActivity().showView(DashboardFragment.newInstance(dashboardSection), true);
    }

    /**
     * Sets only the second of the four newInstance flags. The no-arg startFlow uses it when the
     * stored parameter is a ShareDataDetailFlowParam.
     */
    private void showDashboardPaymentPopUp() {
        getActivity().showView(DashboardFragment.newInstance(false,true,false,false), true);
    }

    /**
     * Sets only the third flag; startFlow picks it for any ProfileFlowParam whose section is not
     * REGISTER_ACCOUNT.
     */
    private void showDeleteAccount() {
        getActivity().showView(DashboardFragment.newInstance(false, false, true, false), true);
    }

    /**
     * Sets the third and fourth flags; startFlow picks it when the ProfileFlowParam section equals
     * REGISTER_ACCOUNT.
     */
    private void showRegisterAccount() {
        getActivity().showView(DashboardFragment.newInstance(false, false, true, true), true);
    }

    /**
     * Go to digital activation.
     *
     * @param url the url
     */
    void goToDigitalActivation(@NonNull String url) {
        // The parsed URL goes to whichever app the system resolves for ACTION_VIEW, so the user
        // leaves this activity.
        Intent gotoWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivity(gotoWebIntent);
    }

    /**
     * Show change alias.
     *
     * @param alias the alias
     * @param dialogListener the dialog listener
     */
    void showChangeAlias(String alias, @NonNull WindDialog.WindDialogListener dialogListener) {
        // The edit field starts with the current alias and shows the hint when empty. The listener
        // receives the confirm and cancel presses.
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.dashboard_change_alias_title))
                .addMessage(R.string.dashboard_change_alias_message)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setEditText(alias, getActivity().getString(R.string.dashboard_change_alias_hint))
                .setButtonListener(dialogListener)
                .build().show(getActivity());
    }

    /**
     * Show custom dashboard.
     */
    void showCustomDashboard() {
        // Uses the one-argument showView, unlike the dashboard variants, which pass true as a
        // second argument.
        getActivity().showView(new CustomDashboardFragment());
    }

    public void showDashboardMenu(ArrayList<DashboardCta> alternativeActions, KebabMenuAbsolutePosition absolutePosition, int index) {
        // The index and absolute position are passed through unchanged to the menu fragment shown
        // inside a dialog.
        getActivity().showViewInADialog(DashboardMenuFragment.newInstance(alternativeActions, absolutePosition, index));
    }

    /**
     * Show error dialog.
     *
     * @param message the message
     */
    void showErrorDialog(@NonNull String message) {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build().show(getActivity());
    }

    /**
     * Show insight detail.
     */
    void showInsightDetail() {
        // The generic insight screen: no detail item and the flag false, unlike the overload below
        // that passes an item and true.
        getActivity().showView(OptionsInsightsFragment.newInstance(ServiceType.NONE, null, false));
    }

    /**
     * Show network monitoring dialog.
     */
    void showNetworkMonitoringDialog(@NonNull WindDialog.WindDialogListener dialogListener) {
        // Three buttons (OK, No, Detail) share one listener, which must tell them apart; the
        // secondary dialog below has only OK and no listener.
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(R.string.help_network_quality_dialog_1)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setNegativeButtonMessage(R.string.generic_no)
                .setNeutralButtonMessage(R.string.generic_detail)
                .setButtonListener(dialogListener)
                .build().show(getActivity());
    }

    void showNetworkMonitoringDialogSecondary() {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(R.string.help_network_quality_dialog_2)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build().show(getActivity());
    }

    /**
     * Show option detail.
     *
     * @param option the option
     */
    void showOptionDetail(@NonNull Option option) {
        // Uses addView rather than showView, unlike the other option screen in this class.
        getActivity().addView(OptionDetailFragment.newInstance(option));
    }

    /**
     * Show option restart detail view
     *
     * @param option item
     */
    void showOptionRestartDetailFragment(@NonNull Option option) {
        getActivity().showView(OptionRestartDetailFragment.newInstance(option));
    }

    /**
     * Show overlay.
     *
     * @param action the action
     */
    public void showOverlay(Line action, List<OverlayFlag> flags, OverlayListener listener) {
        getActivity().showViewInADialog(DashboardOverlay.Companion.newInstance(action, flags, listener));
    }

    /**
     * Show scontoDetail Detail
     */
    void showScontoDetail() {
        getActivity().showView(LineInfoTiedDevicesFragment.newInstance());
    }

    /**
     * Show share data detail.
     */
    void showShareDataDetail(String msisdn) {
        getActivity().showView(ShareDataDetailFragment.newInstance(msisdn));
    }

    /**
     * Show success dialog.
     */
    void showSuccessDialog( @NonNull WindDialog.WindDialogListener listener) {
        // Unlike the other dialogs here, this one sets the OB2 and CONFIRM types explicitly and
        // takes its title from the offer success string.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessage(R.string.restart_success)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener)
                .build().show(getActivity());
    }

    /**
     * Show technical reports.
     */
    void showTechnicalReports() {
        getActivity().showView(CyviVoIncidentsFragment.Companion.createFragment());
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        // The parameter is stored before the isMain check, so a later no-arg startFlow sees it
        // even when this call showed nothing.
        mFlowParam = param;
        if(isMain()) {
            // The plain dashboard is the fallback if a null parameter arrives despite the
            // annotation.
            if (mFlowParam == null) {
                showDashboard();
            } else {
                // Branches are tested in order by the type of getParam(); a type matching none of
                // them leaves the screen unchanged.
                if (mFlowParam.getParam() instanceof DrasaTixParam) {
                    // The dashboard goes first and the insight screen goes on top of it; here
                    // there is no check on traffic group or type, unlike the no-arg startFlow.
                    showDashboard();
                    showInsightDetail();
                    mFlowParam = null;
                } else if (mFlowParam.getParam() instanceof DashboardFlowParam) {
                    showDashboard(((DashboardFlowParam) mFlowParam.getParam()).getSection());
                } else if (mFlowParam.getParam() instanceof ShareDataDetailFlowParam) {
                    ShareDataDetailFlowParam sharedataParam = (ShareDataDetailFlowParam) mFlowParam.getParam();
                    // Opens share data detail directly with the family code, without showing the
                    // dashboard first.
                    showShareDataDetail(sharedataParam != null ? sharedataParam.getFamilyCode() : "");
                } else if (mFlowParam.getParam() instanceof RestartFlowParam) {
                    showOptionRestartDetailFragment(((RestartFlowParam) mFlowParam.getParam()).getOption());
                } else if (mFlowParam.getParam() instanceof RestartDashboardFlowParam) {
                    recreateDashboard();
                } else if (mFlowParam.getParam() instanceof ProfileFlowParam) {
                    ProfileFlowParam profileFlowParam = ((ProfileFlowParam) mFlowParam.getParam());
                    // Any section other than REGISTER_ACCOUNT leads to the delete account variant.
                    if (profileFlowParam.getSection().equals(AccountAction.REGISTER_ACCOUNT)) {
                        showRegisterAccount();
                    } else {
                        showDeleteAccount();
                    }
                } else if (mFlowParam.getParam() instanceof OptionInsightFlowParam) {
                    OptionInsightFlowParam optionInsightFlowParam = ((OptionInsightFlowParam) mFlowParam.getParam());
                    // Opens the insight screen for the given detail item, passing true as its
                    // flag.
                    showInsightDetail(optionInsightFlowParam.getLineInfoDetailItem());
                }
            }
        }
    }

    /**
     * Handles only three stored types. For example, after startFlow(param) with a
     * DashboardFlowParam, mFlowParam is non-null but matches none of the branches here, so nothing
     * is shown.
     */
    @Override
    public void startFlow() {
        if(isMain()) {
            if (mFlowParam == null) {
                showDashboard();
            } else {
                if (mFlowParam.getParam() instanceof DrasaTixParam) {
                    showDashboard();
                    // The insight screen opens only when both traffic group and traffic type are
                    // set; either way, the stored parameter is cleared afterwards.
                    if(((DrasaTixParam) mFlowParam.getParam()).getTrafficGroup() != null
                        && ((DrasaTixParam) mFlowParam.getParam()).getTrafficType() != null){
                        showInsightDetail();
                    }
                    mFlowParam = null;
                } else if (mFlowParam.getParam() instanceof ShareDataDetailFlowParam) {
                    // A stored share data parameter brings up the payment popup variant of the
                    // dashboard here, not the share data detail screen.
                    showDashboardPaymentPopUp();
                } else if (mFlowParam.getParam() instanceof RestartFlowParam) {
                    showOptionRestartDetailFragment(((RestartFlowParam) mFlowParam.getParam()).getOption());
                }
            }
        }
    }

    private void showDashboard() {
        getActivity().showView(DashboardFragment.newInstance(), true);
    }

    void showInsightDetail(@NonNull LineInfoDetailItem lineInfoDetailItem) {
        getActivity().showView(OptionsInsightsFragment.newInstance(ServiceType.NONE, lineInfoDetailItem, true));
    }

    void showShareDataDetail() {
        // Opens share data detail with an empty string as its msisdn argument.
        getActivity().showView(ShareDataDetailFragment.newInstance(""));
    }


}
