/*
 * Callbacks a host provides to fragments. They cover reporting a finished login with its
 * credentials object, showing and hiding a progress dialog, and handing out the tracker. They also
 * ask for the inbox, the logout popup, the login page, home for a number, recharge, a notification
 * count update and a left-menu close with a listener.
 */
package it.wind.valvoNix.utils;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.commons.WindTracker;

public interface FragmentMessageListener {
    public void onLoginDone(boolean fromMainMenu, LoginUidPwd loginObj, boolean infoFlushed);

    public void showProgressDialog();
    public void showProgressDialog(String msg);
    public WindTracker getTracker();

    public void showInbox();

    public void showLogoutPopup(boolean fromMenu);

    public void enableRecharge();
    public void backToHome(String numero);

    public void hideProgressDialog();
    public void updateMenuNotifiche(int count);
    public void willCloseLeftMenu(MainSlidingActivity.CloseListener listener);

    public void showLoginPage();

}
