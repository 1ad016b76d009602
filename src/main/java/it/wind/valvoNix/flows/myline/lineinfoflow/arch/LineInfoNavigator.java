/*
 * Picks and shows the screens of the line info flow. startFlow reads the type of the flow
 * parameter, or its section, to decide the first screen. The package-visible show methods are
 * reached through LineInfoCoordinator. Most screens are kept in fields and built only on first
 * use, and many calls replace the fragment's arguments with a fresh Bundle before showing it. The
 * error and VAS deactivation dialogs are built new each time. The deactivation dialog's OK button
 * goes back through the activity.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.model7.Option;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment;
import app.infoline.InfolineSection;
import app.infoline.InfolineSubSectionFlowParam;
import app.lineinfo.LineInfoDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoEmptyTiedDevicesFragment;
import app.lineinfo.LineInfoListFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoSecondLevelListTreServiceFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTiedDevicesFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTreServiceDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoVasDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.MobilePayFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.SubscriptionsFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.category.SingleItemService;

public class LineInfoNavigator extends BaseNavigator {

    /**
     * These fields cache fragments so that repeated navigation shows the same instance. A fragment
     * is created only when its field is still null.
     */
    private LineInfoDetailFragment mLineInfoDetailFragment;
    private LineInfoVasDetailFragment mLineInfoVasDetailFragment;
    private LineInfoEmptyTiedDevicesFragment mLineInfoEmptyTiedDevicesFragment;
    private LineInfoTiedDevicesFragment mLineInfoTiedDevicesFragment;
    /**
     * The list fragment is shared by showLineInfo, showLineInfoSmarthPhone and
     * showLineInfoSubscriptions. Each of those calls overwrites its arguments in turn.
     */
    private LineInfoListFragment mLineInfoListFragment;
    private SubscriptionsFragment mSubscriptionsFragment;

    private LineInfoTreServiceDetailFragment mLineInfoTreServiceDetailFragment;

    private LineInfoSecondLevelListTreServiceFragment mLineInfoSecondLevelListTreServiceFragment;

    public LineInfoNavigator()
    {

    }

    /**
     * With no parameter, the list screen opens, but only when isMain() holds. Otherwise nothing is
     * shown.
     */
    @Override
    public void startFlow()
    {
        if (isMain()) {
            showLineInfo();
        }
    }

    @Override
    public void startFlow(@NonNull FlowParam param)
    {
        if (isMain()) {

            // A LineInfoFlowParam opens the detail screen with the dashboard flag set. Any
            // parameter type other than the two checked here shows nothing.
            if(param.getParam() instanceof LineInfoFlowParam) {
                showLineInfoDetail();
            }
            else if (param.getParam() instanceof InfolineSubSectionFlowParam) {

              // The two section checks are separate ifs. A section that is neither SMARTPHONE nor
              // SUBSCRIPTION_SERVICES leaves the screen unchanged.
              if ( ((InfolineSubSectionFlowParam) param.getParam()).getSection() == InfolineSection.SMARTPHONE) {
                  showLineInfoSmarthPhone();
              }

              if(((InfolineSubSectionFlowParam) param.getParam()).getSection() == InfolineSection.SUBSCRIPTION_SERVICES)
              {
                  showLineInfoSubscriptions();
              }
            }

        }
    }


    /*
    Mostra la lista delle offerte sulla linea
    */
    private void showLineInfo()
    {
        if (mLineInfoListFragment == null) {
            mLineInfoListFragment = new LineInfoListFragment();
        }

        getActivity().showView(mLineInfoListFragment, true);
    }

    /*
    Mostra il dettaglio dell'offerta sulla linea
    */
    private void showLineInfoDetail()
    {
        if (mLineInfoDetailFragment == null) {
            mLineInfoDetailFragment = new LineInfoDetailFragment();
        }

        // A new Bundle replaces any arguments left on the cached fragment. FROM_DASHBOARD_KEY is
        // then true only for this entry point, while showDetail passes an empty bundle without the
        // key.
        Bundle bundle = new Bundle();
        bundle.putBoolean(LineInfoDetailFragment.FROM_DASHBOARD_KEY, true);
        mLineInfoDetailFragment.setArguments(bundle);

        getActivity().showView(mLineInfoDetailFragment);
    }


    /*Mostra il dettaglio Smartphone sulla linea*/
    private void showLineInfoSmarthPhone()
    {
        if (mLineInfoListFragment == null) {
            mLineInfoListFragment = new LineInfoListFragment();
        }
        // Both flags are set on every call, so the shared list fragment gets exactly one section
        // enabled. For example, smartphone is true and subscription is false here, the reverse of
        // showLineInfoSubscriptions.
        Bundle bundle = new Bundle();
        bundle.putBoolean(LineInfoListFragment.ARG_SHOW_SMARTPHONE, true);
        bundle.putBoolean(LineInfoListFragment.ARG_SHOW_SUBSCRIPTION, false);
        mLineInfoListFragment.setArguments(bundle);

        getActivity().showView(mLineInfoListFragment);
    }


    private void showLineInfoSubscriptions()
    {
        if (mLineInfoListFragment == null) {
            mLineInfoListFragment = new LineInfoListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(LineInfoListFragment.ARG_SHOW_SUBSCRIPTION,true);
        bundle.putBoolean(LineInfoListFragment.ARG_SHOW_SMARTPHONE, false);
        mLineInfoListFragment.setArguments(bundle);

        getActivity().showView(mLineInfoListFragment);
    }



    /**
     *
     * Mostra il Dettaglio del Servizio TRE dedicato alla linea
     */
    void showTreServiceDetail(SingleItemService item)
    {
        if (mLineInfoTreServiceDetailFragment == null) {
            mLineInfoTreServiceDetailFragment = new LineInfoTreServiceDetailFragment();
        }

        Bundle bundle = new Bundle();
        // The item travels as a Serializable under this literal key. The detail fragment must read
        // the same key to get it back.
        bundle.putSerializable("SINGLE_ITEM_DETAIL", item);
        mLineInfoTreServiceDetailFragment.setArguments(bundle);

        getActivity().showView(mLineInfoTreServiceDetailFragment);


    }

    void goToTreAlertServiceList(String categoryName)
    {
        if(mLineInfoSecondLevelListTreServiceFragment == null) {
            mLineInfoSecondLevelListTreServiceFragment = new LineInfoSecondLevelListTreServiceFragment();


        }
        Bundle bundle = new Bundle();
        // The category name is stored under a literal key. A null categoryName is stored as it is.
        bundle.putString("CATEGORY_NAME",categoryName);
        mLineInfoSecondLevelListTreServiceFragment.setArguments(bundle);

        getActivity().showView(mLineInfoSecondLevelListTreServiceFragment);

    }



    void showDetail()
    {
        if (mLineInfoDetailFragment == null) {
            mLineInfoDetailFragment = new LineInfoDetailFragment();
        }
        Bundle bundle = new Bundle();
        // The empty bundle clears a dashboard flag that showLineInfoDetail may have left on the
        // same cached fragment.
        mLineInfoDetailFragment.setArguments(bundle);

        getActivity().showView(mLineInfoDetailFragment);
    }

    void showVasDetail()
    {
        if (mLineInfoVasDetailFragment == null) {
            mLineInfoVasDetailFragment = new LineInfoVasDetailFragment();
        }

        getActivity().showView(mLineInfoVasDetailFragment);
    }

    void showTiedDevices()
    {
        if (mLineInfoTiedDevicesFragment == null) {
            mLineInfoTiedDevicesFragment = new LineInfoTiedDevicesFragment(false);
        }

        getActivity().showView(mLineInfoTiedDevicesFragment);
    }

    void showEmptyTiedDevices()
    {
        if (mLineInfoEmptyTiedDevicesFragment == null) {
            mLineInfoEmptyTiedDevicesFragment = new LineInfoEmptyTiedDevicesFragment();
        }

        getActivity().showView(mLineInfoEmptyTiedDevicesFragment);
    }


    void showMobilePay()
    {
        // Unlike most screens here, this one is not cached, so every call shows a new
        // MobilePayFragment.
        getActivity().showView(new MobilePayFragment());
    }

    void showSubscriptions()
    {
        if (mSubscriptionsFragment == null) {
            mSubscriptionsFragment = new SubscriptionsFragment();
        }

        getActivity().showView(mSubscriptionsFragment);
    }

    void showErrorDialog(@NonNull String message)
    {
        // Error dialog with the generic error title, a close icon and a single OK button. No
        // listener is set, so closing it does nothing else.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getActivity().getString(R.string.generic_error_title))
                .setCloseIcon(true)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show(getActivity());

    }

    void showVasDeactivationDialog(String message)
    {
        // Confirmation dialog. Pressing its OK button calls onBackPressed on the activity, which
        // leaves the current screen after the deactivation.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean toRemember, String s) {
                        getActivity().onBackPressed();
                    }

                })
                .build()
                .show(getActivity());
    }
    void showOptionRestartDetailFragment(@NonNull Option option){
        // A new fragment is built from the option on every call, and no reference to it is kept.
        getActivity().showView(OptionRestartDetailFragment.newInstance(option));
    }
}
