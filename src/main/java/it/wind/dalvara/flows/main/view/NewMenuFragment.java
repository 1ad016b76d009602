/*
 * Runs the navigation drawer menu. It inflates the menu layout, binds an expandable list to a
 * MenuAdapter and keeps the adapter in step with the view model's current line, line list and
 * navigation mode. Each change of navigation mode re-subscribes to the app config. Each config
 * then rebuilds the adapter items, shows or hides the chat banner and reinstalls group and child
 * click handlers bound to that mode. Clicks map menu items to coordinator routes. Items that need
 * login are held back behind a login or registration dialog, and items with no route fall back to
 * opening URLs.
 */
package it.wind.dalvara.flows.main.view;

import it.wind.valvoNix.flows.main.view.MainActivity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.auth.AuthRequest;

import app.base.BaseFragment2;

import chat.MenuType;

import app.config.AppConfig;
import app.config.AppFeature;
import app.config.MenuItem2;

import app.dashboard.DashboardViewModelFactory;

import app.di2.DaggerManager;

import app.dialog.WindDialog;

import entrypoint.EntryPoint;
import entrypoint.SecurityFlowParam;

import app.config2.SimpleValueHolder;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;

import java.util.List;

import javax.inject.Inject;

import app.main.MainViewModel;

import app.cyrelor.menu.MenuAdapter;

import app.model2.Line;
import app.model2.WindSession;

import news.payload.NewsTrackingData;

import app.offers.HomeSection;

import app.offers2.OfferUtils;

import app.push.PushCampHelper;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.shop.OffersPwaUrlFactory;

import app.util.ExtensionsKt;

public class NewMenuFragment extends BaseFragment2 {

    /**
     * Set in onAttach. Closing the drawer, building the adapter and requesting logout all go
     * through it.
     */
    public MainActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_new, container, false);
    }

    /**
     * onAttachInit builds the view model from viewModelFactory, so injection must happen before it
     * runs.
     */
    @Inject
    public DashboardViewModelFactory viewModelFactory;
    @Inject
    public OffersPwaUrlFactory offersPwaUrlFactory;

    /**
     * the ViewModel
     */
    public MainViewModel viewModel;
    /***
     * the List View of the menu.
     */
    public ExpandableListView menuListView;
    /***
     * The adapter for the menu item list.
     */
    public MenuAdapter menuAdapter;

    /**
     * Chat entry banner. It is visible only when status > 0, it is dimmed and disabled when the
     * chatbot is unavailable, and a tap opens the chat list.
     */
    public View windyBanner;

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getMainComponent().injectMenuFragment(this);
    }

    @Override
    public void onAttachInit() {
        // The provider is scoped to this fragment, so the view model outlives the fragment's view
        // and survives view recreation.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MainViewModel.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (!(context instanceof ArchBaseActivity)) {
            throw new IllegalStateException("this fragment must be attach only to an MainActivity");
        }
        this.activity = (MainActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        windyBanner = view.findViewById(R.id.windy_banner);
        windyBanner.setOnClickListener(this::onWindyBannerClick);

        ImageView imgViewHome = view.findViewById(R.id.menu_close_image_view);
        imgViewHome.setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.black));
        menuListView = view.findViewById(R.id.menu_list_view);

        // Needs activity, so onAttach must already have run. A new adapter is created for each
        // view, and the observers below feed it.
        menuAdapter = new MenuAdapter(activity, viewModel.getWindManager());

        // Dividers are removed by clearing both the drawable and its height.
        menuListView.setDivider(null);
        menuListView.setDividerHeight(0);

        imgViewHome.setOnClickListener(this::onMenuCloseClick);
        menuListView.setAdapter(menuAdapter);

        // All three observers use the view lifecycle owner, so they stop when the view is
        // destroyed and are added again on the next onViewCreated.
        viewModel.getCurrentLineLiveData().observe(getViewLifecycleOwner(), this::onLineChanged);

        viewModel.getLines().observe(getViewLifecycleOwner(), this::onLinesChanged);

        viewModel.getNavigationMode().observe(getViewLifecycleOwner(), this::observeMenuState);
    }

    private void onMenuCloseClick(View view) {
        activity.closeNavigationDrawer();
    }

    private void onWindyBannerClick(View view) {
        // Tells the chat flow that it was opened from the drawer menu. The drawer closes before
        // navigation starts.
        SimpleValueHolder<ChatBotFlowParam> valueHolder = new SimpleValueHolder<>(new ChatBotFlowParam(MenuType.DRAWER_MENU));
        activity.closeNavigationDrawer();
        viewModel.navigate(RootCoordinator.Route.CHAT_LIST, valueHolder);
    }

    private void onLineChanged(Line line) {
        // A null line is ignored, so the adapter keeps its last line and contract.
        if (line != null) {
            menuAdapter.setLine(line);
            menuAdapter.setContract(viewModel.getLineContract());
        }
    }

    private void onLinesChanged(List lines) {
        // A null or empty list is ignored. Otherwise the same list feeds both the adapter and the
        // push campaign filters.
        if (lines != null && !lines.isEmpty()) {
            menuAdapter.setLines(lines);
            PushCampHelper.setFilters(lines);
        }
    }

    /***
     * refresh the menu adapter.
     */
    public void refreshMenu() {
        menuAdapter.notifyDataSetInvalidated();
    }

    /***
     * Smooth scroll menu to top.
     */
    public void scrollToTop() {
        menuListView.smoothScrollToPosition(0);
    }

    private void observeMenuState(Integer status) {
        // Dropping earlier config observers first keeps only one. Each config emission then calls
        // updateMenu with the latest status alone; otherwise every earlier mode would rebuild the
        // menu again.
        viewModel.getConfig().removeObservers(getViewLifecycleOwner());
        viewModel.getConfig().observe(getViewLifecycleOwner(), config -> updateMenu(status, config));
    }

    /**
     * Returning true consumes the click, and inactive items do nothing. An item needs login in two
     * cases. The first is when it is disabled for login-line-multiline and either the manager has
     * a connection or the user has several lines without single-line state. The second is when it
     * needs credentials and the user is not logged in. For example, isEnableOnlyCredential true
     * with isLoggedIn false shows the dialog.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        MenuItem2 item = menuAdapter.getChild(groupPosition, childPosition);
        if (!item.isActive()) {
            return true;
        }
        if ((item.isDisabledForLoginLineMultiline() && (viewModel.getWindManager().hasConnection() || (!viewModel.lineState.isSingleLine() && viewModel.hasMultipleLines())))
                || (item.isEnableOnlyCredential() && !viewModel.getWindManager().isLoggedIn())) {
            WindSession session = viewModel.getActiveSession();
            // The user counts as registered when the active session has a profile with
            // credentials. This picks between the login texts and the sign-up texts, and it tells
            // LoginCallback which path to take on confirm.
            boolean userRegistered = session != null && session.getProfileApp() != null && session.getProfileApp().hasCredentials();
            new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO, getString(R.string.generic_secure_access))
                    .addMessageRes(userRegistered ? R.string.dialog_need_login_popup : R.string.dialog_need_registration)
                    .confirmTextRes(userRegistered ? R.string.generic_enter : R.string.on_boarding_login_button_sign_up)
                    .cancelTextRes(R.string.profile_button_back_home_dialog)
                    .listener(new LoginCallback(this, userRegistered))
                    .create()
                    .showDialog(getArchActivity());
            return true;
        }
        // A null route means the item has no coordinator destination, so handleMenuItemClick tries
        // to open it as a URL instead.
        RootCoordinator.Route destination = ExtensionsKt.mapMenuActionToAnalytics(item);
        viewModel.trackMenuItemTap(item.getAction(), viewModel.shouldShowNotificationAlert(destination, requireContext()));
        if (destination != null) {
            activity.closeNavigationDrawer();
            viewModel.trackMenuItem(destination);
            // HYBRID routes carry a request built from the item. Every other route navigates
            // without parameters.
            if (destination == RootCoordinator.Route.HYBRID) {
                viewModel.navigate(destination, new SimpleValueHolder<>(ExtensionsKt.buildMenuRequest(item)));
            } else {
                viewModel.navigateTo(destination);
            }
            // Logout is requested after navigation to the LOGOUT route has been issued.
            if (destination.equals(RootCoordinator.Route.LOGOUT)) {
                viewModel.requestLogout(activity);
            }

            // Returning false leaves the click unconsumed for the list view.
            return false;
        }

        return handleMenuItemClick(item, parent);
    }

    /**
     * status is the navigation mode captured when updateMenu installed this listener. A group acts
     * as a direct link only when it has no non-iOS children and either status > 0 or the item is
     * pre-login. In every other case, false lets the list expand or collapse the group. For
     * example, status 0 with a leaf item that is not pre-login returns false.
     */
    private boolean onGroupClick(Integer status, ExpandableListView listView, View v, int groupPosition, long id) {
        MenuItem2 item = menuAdapter.getGroup(groupPosition);
        if (!item.isActive()) {
            return true;
        }

        RootCoordinator.Route destination = ExtensionsKt.mapMenuActionToAnalytics(item);
        if (item.getNonIosChildren().size() == 0 && (status > 0 || item.isPreLogin())) {
            viewModel.trackMenuItemTap(item.getAction(), viewModel.shouldShowNotificationAlert(destination, requireContext()));
            if (destination != null) {
                activity.closeNavigationDrawer();
                viewModel.trackMenuItem(destination);
                if (destination == RootCoordinator.Route.OFFERS) {
                    // Each route with its own flow gets a matching parameter. Offers gets a
                    // request built from the factory's URL, news gets tracking data marked as
                    // drawer menu, security gets the MENU entry point and hybrid gets a menu
                    // request.
                    SimpleValueHolder<AuthRequest> valueHolder = OfferUtils.openUrlSimple((offersPwaUrlFactory.buildUrl(false)));
                    viewModel.navigate(destination, valueHolder);
                } else if (destination == RootCoordinator.Route.NEWS) {
                    SimpleValueHolder<NewsTrackingData> valueHolder = new SimpleValueHolder<>(new NewsTrackingData(null, HomeSection.DRAWER_MENU));
                    viewModel.navigate(destination, valueHolder);
                } else if (destination == RootCoordinator.Route.SECURITY) {
                    viewModel.navigate(destination, new SimpleValueHolder<>(new SecurityFlowParam(EntryPoint.MENU)));
                } else if (destination == RootCoordinator.Route.HYBRID) {
                    viewModel.navigate(destination, new SimpleValueHolder<>(ExtensionsKt.buildMenuRequest(item)));
                } else {
                    viewModel.navigateTo(destination);
                }
                if (destination.equals(RootCoordinator.Route.LOGOUT)) {
                    viewModel.requestLogout(activity);
                }
                // Returning true consumes the click, so the group does not toggle.
                return true;
            }
            return handleMenuItemClick(item, listView);
        }
        return false;
    }

    public void collapseAllGroups() {
        // Collapses every group only when both the list and the adapter exist, then scrolls the
        // list back to the top.
        if (menuListView != null && menuAdapter != null) {
            int groupCount = menuAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                menuListView.collapseGroup(i);
            }
        }
        scrollToTop();
    }

    private void updateMenu(Integer status, AppConfig appConfig) {
        // A null config leaves the current menu and listeners as they are. The adapter is cleared
        // first so that entries from the previous mode do not remain.
        if (appConfig != null) {
            menuAdapter.clear();
            menuAdapter.setUserLogged(status > 0);
            menuAdapter.setItems(appConfig.getNonIosMenuItems(), viewModel.getOptionsList(), viewModel.getSelectedLine());

            if (status > 0) {
                windyBanner.setVisibility(View.VISIBLE);
                if (!viewModel.isChatBotAvailable()) {
                    ExtensionsKt.dimAndDisable(windyBanner);
                } else {
                    ExtensionsKt.enableView(windyBanner);
                }
            } else {
                windyBanner.setVisibility(View.GONE);
            }

            // The listeners are replaced on every update, so the group handler always sees the
            // current status value.
            menuListView.setOnGroupClickListener((listView, view, pos, id) -> onGroupClick(status, listView, view, pos, id));
            menuListView.setOnChildClickListener((listView, view, groupPosition, childPosition, id) ->
                    onChildClick(listView, view, groupPosition, childPosition, id));
        }
    }

    /**
     * open the menu item in the respective manner.
     *
     * @param item   MenuItem
     * @param parent parent view.
     */
    public final boolean handleMenuItemClick(@NonNull MenuItem2 item, ExpandableListView parent) {
        // OPENURL items open their resolved URL in the browser, using the parent's context.
        // Otherwise, an action that is itself a valid URL is parsed and handed to the view model.
        // Anything else returns false.
        String actionName = item.getAction();
        boolean result = false;

        if (item.getType() == AppFeature.OPENURL) {
            String actionUrl = ExtensionsKt.getMenuItemUrl(item);
            ExtensionsKt.openBrowser(parent.getContext(), actionUrl);
            result = true;
        } else if (!TextUtils.isEmpty(actionName) && URLUtil.isValidUrl(actionName)) {
            Uri uri = Uri.parse(actionName);
            viewModel.openUri(activity, uri);
            result = true;
        }

        return result;
    }
}
