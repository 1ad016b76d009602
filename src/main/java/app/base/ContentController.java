/*
 * Contract for a host that routes bottom-bar events, updates the bottom bar, shows dialogs and
 * reports content visibility.
 */
package app.base;

import app.header.HeaderConfig;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

public interface ContentController {

    void setBottomBarListener(RootCoordinator.Route listener);

    void updateBottomBar(boolean display, boolean showBottomBar);

    void showDialog(HeaderConfig headerConfig);

    boolean isContentVisible();
}
