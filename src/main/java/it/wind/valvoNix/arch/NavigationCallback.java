/*
 * Hooks a navigation host implements to set constraints for the move from the last route to the
 * current one, configure the header and bottom bar, and toggle header and footer visibility.
 */
package it.wind.valvoNix.arch;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.DalvaRaHeader;

public interface NavigationCallback {

    void setConstraint(RootCoordinator.Route lastRoute, RootCoordinator.Route currentRoute);

    void manageHeader(final DalvaRaHeader dalvaRaHeader);

    void manageBottomBar(RootCoordinator.Route route);

    void headerAndFooterVisibility(boolean show, boolean isPostLogin);
}
