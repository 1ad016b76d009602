/*
 * Gives the line info screens named navigation actions. Each one forwards without change to the
 * LineInfoNavigator passed to the constructor, so screen choice, fragment caching and dialogs all
 * live in that navigator.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.arch;

import androidx.annotation.NonNull;

import app.model7.Option;
import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import app.category.SingleItemService;

public class LineInfoCoordinator extends BaseCoordinator {

    private LineInfoNavigator mNavigator;

    public LineInfoCoordinator(@NonNull LineInfoNavigator navigator) {
        mNavigator = navigator;
    }

    /**
     * Hands back the same navigator that every goTo and show method delegates to, so the base
     * coordinator and this class drive a single navigator instance.
     */
    @Override
    @NonNull
    public Navigator getNavigator() {
        return mNavigator;
    }


    public void goToDetail()
    {
        mNavigator.showDetail();
    }

    public void goToEmptyTiedDevices()
    {
        mNavigator.showEmptyTiedDevices();
    }

    public void goToSubscriptions()
    {
        mNavigator.showSubscriptions();
    }

    public void goToTiedDevices()
    {
        mNavigator.showTiedDevices();
    }

    /**
     * The title is passed on as the navigator's category name, which ends up in the list
     * fragment's arguments.
     */
    public void goToTreAlertServiceList(String title)
    {
        mNavigator.goToTreAlertServiceList(title);
    }

    public void goToTreServiceDetail(@NonNull SingleItemService item)
    {
        mNavigator.showTreServiceDetail(item);
    }

    public void goToMobilePay()
    {
        mNavigator.showMobilePay();
    }

    public void goToVasDetail()
    {
        mNavigator.showVasDetail();
    }

    public void showErrorDialog(@NonNull String message)
    {
        mNavigator.showErrorDialog(message);
    }
    /**
     * The option is forwarded as is. The navigator builds a new restart detail fragment for it on
     * every call.
     */
    public void showOptionRestartDetailFragment(@NonNull Option option){
        mNavigator.showOptionRestartDetailFragment(option);
    }

    public void showVasDeactivationDialog(@NonNull String message)
    {
        mNavigator.showVasDeactivationDialog(message);
    }
}
