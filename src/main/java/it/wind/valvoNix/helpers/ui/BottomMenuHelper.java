/*
 * Reshapes a BottomNavigationView's menu for login state, payment type and suspension. It selects
 * or clears the item matching a RootCoordinator.Route and adds or removes badge views on items.
 * getItemId and getItemById convert between routes and menu ids, and unknown values fall back to
 * the dashboard. The setVisibility overloads add and remove items, isBottomMenuItem reads their
 * positions back, and both overloads end by clearing the badges that showBadge attached as extra
 * child views.
 */
package it.wind.valvoNix.helpers.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.model.main.PaymentType;

public class BottomMenuHelper {

    /**
     * Items whose route is in isUserRequestForItem follow the flag, and the rest stay enabled.
     * With enable false, top-up, bills, help, movements and dashboard are disabled, while login
     * and news stay usable; an unknown id counts as dashboard.
     */
    public static void setEnable(@NonNull BottomNavigationView bottomNavView, boolean enable) {
        Menu myMenu = bottomNavView.getMenu();
        for (int i = 0; i < myMenu.size(); i++) {
            if (isUserRequestForItem(getItemById(myMenu.getItem(i).getItemId()))) {
                myMenu.getItem(i).setEnabled(enable);
                myMenu.getItem(i).setCheckable(enable);
            } else {
                myMenu.getItem(i).setEnabled(true);
                myMenu.getItem(i).setCheckable(true);
            }
        }
    }

    /**
     * Only setEnable calls this, with routes from getItemById, so of this set only DASHBOARD,
     * TOP_UP, BILLS, CHAT_BOT and MOVEMENTS can match.
     */
    private static boolean isUserRequestForItem(@NonNull RootCoordinator.Route route) {
        return route == RootCoordinator.Route.TOP_UP
                || route == RootCoordinator.Route.BILLS
                || route == RootCoordinator.Route.DASHBOARD
                || route == RootCoordinator.Route.NETWORK_QUALITY
                || route == RootCoordinator.Route.CHAT_BOT
                || route == RootCoordinator.Route.OFFERS
                || route == RootCoordinator.Route.LINE_INFO
                || route == RootCoordinator.Route.ABROAD
                || route == RootCoordinator.Route.ACCORDS
                || route == RootCoordinator.Route.LOGOUT
                || route == RootCoordinator.Route.MOVEMENTS;
    }

    /**
     * A prepaid, non-line account gets top-up in place of bills, and a postpaid or line account
     * gets bills in place of top-up, so PRE with isLine true shows bills. Any other type without a
     * line only has its badges cleared. isLine is unboxed, so it must not be null.
     */
    public static void setVisibility(@NonNull BottomNavigationView bottomNavView, @NonNull PaymentType paymentType, @NonNull Boolean isLine) {
        Menu myMenu = bottomNavView.getMenu();

        if (paymentType == PaymentType.PRE && !isLine) {
            myMenu.removeItem(R.id.action_bills);

            if (myMenu.findItem(R.id.action_top_up) == null) {
                // The item is added at order 1, after the order-0 home item, and isBottomMenuItem
                // reads index 1 to tell the two layouts apart; the findItem check stops repeated
                // calls from adding duplicates.
                myMenu.add(Menu.NONE, R.id.action_top_up, 1, bottomNavView.getContext().getString(R.string.menu_voice_recharge).toUpperCase());
                myMenu.findItem(R.id.action_top_up).setIcon(R.drawable.ic_recharge);
            }
        } else if (paymentType == PaymentType.POST || isLine) {
            myMenu.removeItem(R.id.action_top_up);

            if (myMenu.findItem(R.id.action_bills) == null) {
                myMenu.add(Menu.NONE, R.id.action_bills, 1, bottomNavView.getContext().getString(R.string.movements_bills).toUpperCase());
                myMenu.findItem(R.id.action_bills).setIcon(R.drawable.hp_invoice_selector);
            }
        }

        removeBadgeFromBottomMenu(bottomNavView);
    }

    /**
     * Swaps the order-0 home slot between login and dashboard. The item is selected only when it
     * is newly added, so repeating a call with the same state keeps the current selection.
     */
    public static void setVisibility(@NonNull BottomNavigationView bottomNavView, boolean isLogged) {
        Menu myMenu = bottomNavView.getMenu();

        if (!isLogged) {
            myMenu.removeItem(R.id.action_dashboard);

            if (myMenu.findItem(R.id.action_login) == null) {
                myMenu.add(Menu.NONE, R.id.action_login, 0, bottomNavView.getContext().getString(R.string.on_boarding).toUpperCase());
                bottomNavView.setSelectedItemId(myMenu.findItem(R.id.action_login).setIcon(R.drawable.ic_home).getItemId());
            }
        } else {
            myMenu.removeItem(R.id.action_login);

            if (myMenu.findItem(R.id.action_dashboard) == null) {
                myMenu.add(Menu.NONE, R.id.action_dashboard, 0, bottomNavView.getContext().getString(R.string.menu_voice_home).toUpperCase());
                bottomNavView.setSelectedItemId(myMenu.findItem(R.id.action_dashboard).setIcon(R.drawable.ic_home).getItemId());
            }
        }

        removeBadgeFromBottomMenu(bottomNavView);
    }

    /**
     * Both items must be present, since findItem returns null for a missing id and the setEnabled
     * call on it would throw.
     */
    public static void setVisibilityForSuspended(Menu myMenu, @NonNull Boolean isLocked) {
        if (isLocked) {
            disableBottomVoices(myMenu);
        } else {
            enableBottomVoices(myMenu);
        }
    }

    private static void disableBottomVoices(Menu myMenu) {
        myMenu.findItem(R.id.action_movements).setEnabled(false);
        myMenu.findItem(R.id.action_news).setEnabled(false);
    }

    private static void enableBottomVoices(Menu myMenu) {
        myMenu.findItem(R.id.action_movements).setEnabled(true);
        myMenu.findItem(R.id.action_news).setEnabled(true);
    }

    /**
     * A null view is ignored. A route not on the current bar, such as BILLS on a prepaid bar,
     * clears every check instead of selecting an item.
     */
    public static void selectItem(@Nullable BottomNavigationView bottomNavView, @NonNull RootCoordinator.Route route) {
        if (bottomNavView != null) {
            if (isBottomMenuItem(bottomNavView, route)) {
                bottomNavView.setSelectedItemId(getItemId(route));
            } else {
                deselectAll(bottomNavView);
            }
        }
    }

    /**
     * Any earlier badge is removed first, so an item carries at most one. The new view is inflated
     * unattached and appended as the item view's last child, where removeBadge expects it; if the
     * item is missing, the view is dropped.
     */
    public static void showBadge(@NonNull Context context, @NonNull BottomNavigationView bottomNavView, @NonNull RootCoordinator.Route route, @NonNull String text) {
        removeBadge(bottomNavView, route);

        BottomNavigationItemView itemView = bottomNavView.findViewById(getItemId(route));
        View badge = LayoutInflater.from(context).inflate(R.layout.layout_news_badge, bottomNavView, false);
        TextView textView = badge.findViewById(R.id.news_badge_text_view);
        textView.setText(text);

        if (itemView != null) {
            itemView.addView(badge);
        }
    }

    /**
     * While the group is exclusive, setChecked(false) takes the exclusive path and cannot leave
     * every item unchecked. Turning exclusivity off for group 0 (Menu.NONE) allows it, and the
     * last call restores single choice. Disabled items are skipped.
     */
    private static void deselectAll(@NonNull BottomNavigationView bottomNavView) {
        Menu menu = bottomNavView.getMenu();
        bottomNavView.getMenu().setGroupCheckable(0, false, false);

        for (int j = 0; j < menu.size(); j++) {
            if (menu.getItem(j).isEnabled()) {
                menu.getItem(j).setChecked(false);
            }
        }

        bottomNavView.getMenu().setGroupCheckable(0, true, true);
    }

    /**
     * Reverses getItemId for the seven known ids; action_dashboard and any other id map to
     * DASHBOARD.
     */
    private static RootCoordinator.Route getItemById(int itemId) {
        switch (itemId) {
            case R.id.action_login:
                return RootCoordinator.Route.ON_BOARDING;
            case R.id.action_top_up:
                return RootCoordinator.Route.TOP_UP;
            case R.id.action_bills:
                return RootCoordinator.Route.BILLS;
            case R.id.action_news:
                return RootCoordinator.Route.NEWS;
            case R.id.action_help:
                return RootCoordinator.Route.CHAT_BOT;
            case R.id.action_movements:
                return RootCoordinator.Route.MOVEMENTS;
            case R.id.action_dashboard:
            default:
                return RootCoordinator.Route.DASHBOARD;
        }
    }

    /**
     * Exactly three children are taken to mean the item's own views plus one badge from showBadge,
     * and the third child is removed; any other count or a missing item is left unchanged.
     */
    public static void removeBadge(@NonNull BottomNavigationView bottomNavView, @NonNull RootCoordinator.Route route) {
        BottomNavigationItemView itemView = bottomNavView.findViewById(getItemId(route));
        if (itemView != null && itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }

    /**
     * A login item at index 0 marks the logged-out bar; otherwise index 1 holds top-up or bills.
     * For example, a logged-in postpaid bar has bills at index 1, so BILLS returns true and TOP_UP
     * false. If index 1 is neither, nothing matches, and the logged-in path needs at least two
     * items.
     */
    private static boolean isBottomMenuItem(@NonNull BottomNavigationView bottomNavView, RootCoordinator.Route route) {
        Menu menu = bottomNavView.getMenu();

        if (menu.getItem(0).getItemId() == R.id.action_login) {
            return route == RootCoordinator.Route.ON_BOARDING
                    || route == RootCoordinator.Route.TOP_UP
                    || route == RootCoordinator.Route.MOVEMENTS
                    || route == RootCoordinator.Route.NEWS
                    || route == RootCoordinator.Route.CHAT_BOT;
        } else {
            int id = menu.getItem(1).getItemId();

            if (id == R.id.action_top_up) {
                return route == RootCoordinator.Route.DASHBOARD
                        || route == RootCoordinator.Route.TOP_UP
                        || route == RootCoordinator.Route.MOVEMENTS
                        || route == RootCoordinator.Route.NEWS
                        || route == RootCoordinator.Route.CHAT_BOT;
            } else if (id == R.id.action_bills) {
                return route == RootCoordinator.Route.DASHBOARD
                        || route == RootCoordinator.Route.BILLS
                        || route == RootCoordinator.Route.MOVEMENTS
                        || route == RootCoordinator.Route.NEWS
                        || route == RootCoordinator.Route.CHAT_BOT;
            }

            return false;
        }
    }

    /**
     * Routes without their own item, such as LOGOUT or OFFERS, fall back to the dashboard id, so
     * showBadge or removeBadge for them acts on the dashboard item.
     */
    private static int getItemId(@NonNull RootCoordinator.Route route) {
        switch (route) {
            case TOP_UP:
                return R.id.action_top_up;
            case BILLS:
                return R.id.action_bills;
            case NEWS:
                return R.id.action_news;
            case ON_BOARDING:
                return R.id.action_login;
            case CHAT_BOT:
                return R.id.action_help;
            case MOVEMENTS:
                return R.id.action_movements;
            case DASHBOARD:
            default:
                return R.id.action_dashboard;
        }
    }

    /**
     * Covers all seven routes that have their own menu id, so no badge survives whatever items the
     * bar now holds.
     */
    private static void removeBadgeFromBottomMenu(@NonNull BottomNavigationView bottomNavView) {
        removeBadge(bottomNavView, RootCoordinator.Route.BILLS);
        removeBadge(bottomNavView, RootCoordinator.Route.TOP_UP);
        removeBadge(bottomNavView, RootCoordinator.Route.DASHBOARD);
        removeBadge(bottomNavView, RootCoordinator.Route.ON_BOARDING);
        removeBadge(bottomNavView, RootCoordinator.Route.MOVEMENTS);
        removeBadge(bottomNavView, RootCoordinator.Route.CHAT_BOT);
        removeBadge(bottomNavView, RootCoordinator.Route.NEWS);
    }

}
