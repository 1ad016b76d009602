/*
 * Builds the navigation-drawer menu inside MainActivity from the view model's app config and
 * handles taps on its entries. onAttach keeps the activity, and injectDependencies and
 * bindViewModel give a fragment-scoped MainViewModel. onViewCreated then wires the views and the
 * LiveData observers: the app config fills the expandable list, the current line and the line list
 * feed the adapter, and the line-tip config swaps in a WhereAreMyLinesTipWidget. Group and child
 * click listeners map each MenuItem2 to a route or a URL. A child that needs another kind of login
 * opens a dialog leading to sign-in or registration.
 */
package it.wind.valvoNix.flows.main.view;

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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import api.request.SessionState;
import firebase.Failure;
import firebase.Success;
import app.config.MenuItem2;
import app.config.WhereAreMyLinesTip;
import app.model2.Line;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.adapter.NewMenuVoicesAdapter;
import it.wind.valvoNix.flows.main.view.widget.WhereAreMyLinesTipWidget;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import app.onboarding.OnBoardingFlowParam;
import app.util.ExtensionsKt;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class NewMenuFragment extends WindFragment {
    private static final String TAG = NewMenuFragment.class.getSimpleName();
    @Inject
    public MainViewModelFactory mViewModelFactory;
    /**
     * Set in onAttach and used for drawer closing, as the adapter's context and for logout and URL
     * activation.
     */
    MainActivity mActivity;
    /**
     * The list and its adapter stay null until onViewCreated, which is why collapseAllVoices
     * checks both.
     */
    private ExpandableListView mListView;
    private NewMenuVoicesAdapter mNewMenuVoicesAdapter;
    private View mWindBanner;

    /**
     * Bound in bindViewModel and read by every observer and click listener in onViewCreated.
     */
    MainViewModel mViewModel;
    /**
     * Null until an enabled tip config arrives. Each later enabled config replaces it with a new
     * widget.
     */
    private WhereAreMyLinesTipWidget mWhereAreMyLinesTipWidget;
    private LinearLayout mLayoutWhereAreMyLinesTip;

    /**
     * Closes every group the adapter reports and hides the tip widget's content. It can be called
     * before onViewCreated or before any tip config, so each part is guarded by its own null
     * check.
     */
    public void collapseAllVoices() {
        if (mListView != null && mNewMenuVoicesAdapter != null) {
            for (int i = 0, c = mNewMenuVoicesAdapter.getGroupCount(); i < c; i++) {
                mListView.collapseGroup(i);
            }
        }
        if (mWhereAreMyLinesTipWidget != null) {
            mWhereAreMyLinesTipWidget.showContent(false);
        }
    }

    /**
     * Runs on each whereAreMyLinesTip emission. An enabled config builds a new widget and puts it
     * in place of the current one, so a later config replaces the earlier widget instead of adding
     * another. A disabled config leaves an existing widget as it is.
     */
    private void setupWhereAreMyLinesTipWidget(View viewFragment, WhereAreMyLinesTip value) {
        // value.getEnable() is compared with null before being used as a condition, so a null result skips
        // the setup instead of failing unboxing.
        if (viewFragment != null && value != null && value.getEnable() != null) if (value.getEnable()) {
            try {
                // On the first enabled config no widget exists yet, so the layout's placeholder
                // view is the one replaced.
                View oldView = mWhereAreMyLinesTipWidget;
                if (oldView == null) {
                    oldView = viewFragment.findViewById(R.id.textView_where_are_my_lines_tip_placeholder);
                }
                mWhereAreMyLinesTipWidget = new WhereAreMyLinesTipWidget(value, false, requireContext());
                Extensions.replaceViewFromParentGroup(oldView, mWhereAreMyLinesTipWidget, true, true);

                // The new widget starts with showContent(false), the same state that
                // collapseAllVoices restores.
                mWhereAreMyLinesTipWidget.showContent(false);
            } catch (Exception e) {
                LoggerHelper.windLog(TAG, e);
            }
        }

    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MainViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills the @Inject field mViewModelFactory through the main component held by
        // DaggerManager.
        DaggerManager.getInstance().getMainComponent().inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that is not an ArchBaseActivity is rejected with IllegalStateException. An
        // accepted one is cast to MainActivity and kept.
        if (context instanceof ArchBaseActivity) {
            mActivity = (MainActivity) context;
        } else {
            throw new IllegalStateException("this fragment must be attach only to an MainActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_menu_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Relies on mActivity from onAttach and mViewModel from bindViewModel, since both are used
        // right away.
        super.onViewCreated(view, savedInstanceState);
        mWindBanner = view.findViewById(R.id.windy_banner);
        // The banner closes the drawer before routing to CHAT_LIST. Its visibility is set later by
        // the config observer from the user count.
        mWindBanner.setOnClickListener(v -> {
            mActivity.closeNavigationDrawer();
            mViewModel.goTo(RootCoordinator.Route.CHAT_LIST);
        });
        ImageView imageViewClose = view.findViewById(R.id.menu_close_image_view);
        imageViewClose.setColorFilter(getResources().getColor(android.R.color.black));
        mListView = view.findViewById(R.id.menu_list_view);
        // The adapter reads the view model's WindManager, so the view model must be bound before
        // this line.
        mNewMenuVoicesAdapter = new NewMenuVoicesAdapter(mActivity, mViewModel.getWindManager());
        // Divider and height both cleared so rows sit flush with no separator.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        imageViewClose.setOnClickListener(v -> mActivity.closeNavigationDrawer());
        mListView.setAdapter(mNewMenuVoicesAdapter);
        mLayoutWhereAreMyLinesTip = view.findViewById(R.id.layout_where_are_my_lines_tip);

        // Every observer here uses the fragment itself as lifecycle owner. Each tip emission
        // reruns the widget setup with the same root view.
        mViewModel.getWhereAreMyLinesTip().observe(this, value -> setupWhereAreMyLinesTipWidget(view, value));

        // A null current line is ignored, so the adapter keeps the last line it was given.
        mViewModel.getCurrentLine().observe(this, value -> {
            if (value != null) {
                mNewMenuVoicesAdapter.setLine(value);
            }
        });
        // The tip visibility is updated for every emission, including null or empty. The adapter
        // and the push-campaign filter are updated only for a non-empty list.
        mViewModel.getLines().observe(this, lines -> {
            showOrGoneWhereAreMyLinesTipWidget(lines);
            if (lines != null && lines.size() > 0) {
                mNewMenuVoicesAdapter.setLines(lines);
                PushCampHelper.setFilterWithMsisdn(lines);
            }
        });

        // Each user-count emission drops the previous app-config observer and registers a new one
        // that captures the new count. LiveData then replays the latest config to it, so the menu
        // is rebuilt for that count, for example when the count goes from 0 to 1.
        mViewModel.hasUser().observe(this, userCount -> {
            mViewModel.getAppConfig().removeObservers(this);
            mViewModel.getAppConfig().observe(this, config -> {
                if (config != null) {
                    // The adapter is cleared before the items are added, so repeated configs
                    // rebuild the menu and do not append duplicates.
                    mNewMenuVoicesAdapter.clear();
                    mNewMenuVoicesAdapter.hasUser(userCount > 0);
                    mNewMenuVoicesAdapter.addItems(config.getNonIosMenuItems());
                    // The chat banner is shown only when at least one user exists, for example a
                    // count of 1 shows it and 0 hides it.
                    if (userCount > 0) {
                        mWindBanner.setVisibility(View.VISIBLE);
                    } else {
                        mWindBanner.setVisibility(View.GONE);
                    }
                    // Installed again on every config and replaces the previous listener.
                    // Returning true consumes the tap, and false lets the list expand or collapse
                    // the group.
                    mListView.setOnGroupClickListener((parent, Line, groupPosition, id) -> {
                        MenuItem2 sectionItem = mNewMenuVoicesAdapter.getGroup(groupPosition);
                        // An inactive group swallows the tap, so it neither navigates nor expands.
                        if (!sectionItem.isActive()) {
                            return true;
                        }

                        // The same mapping is used for child items. A null route means the item
                        // navigates by URL, if at all.
                        RootCoordinator.Route route = ExtensionsKt.mapMenuActionToAnalytics(sectionItem);
                        // Navigates only for items whose children list is empty, and only when there is
                        // a user or the item is pre-login. Otherwise false lets the list expand or collapse
                        // the group as usual.
                        if (sectionItem.getAllChildren().size() == 0 && (userCount > 0 || sectionItem.isPreLogin())) {
                            if (route != null) {

                                // The drawer is closed and both tracking calls run before
                                // navigation starts.
                                mActivity.closeNavigationDrawer();
                                mViewModel.trackTapMenuVoice(sectionItem.getUrl());
                                mViewModel.trackMenuItemClicked(route);
                                if (route == RootCoordinator.Route.NEWS) {
                                    // the menu's news item opens the notification centre, tracked as opened from the menu
                                    mViewModel.goToWithParam(route, new NavigationFlowParam<>(new news.payload.NewsTrackingData(null, app.offers.HomeSection.DRAWER_MENU)));
                                } else {
                                    mViewModel.goTo(route);
                                }

                                // LOGOUT first navigates like any route, then also calls logout on
                                // the view model with the activity.
                                if (route.equals(RootCoordinator.Route.LOGOUT)) {
                                    mViewModel.logout(mActivity);
                                }

                            } else {
                                // Without a route, the url is opened only when it is a non-empty,
                                // valid URL. Otherwise false falls back to the default group
                                // click.
                                String sectionUrl = sectionItem.getUrl();
                                if (!TextUtils.isEmpty(sectionUrl) && URLUtil.isValidUrl(sectionUrl)) {
                                    Uri uri = Uri.parse(sectionUrl);
                                    // Unlike the child path, a URL tap on a group is not sent to
                                    // trackTapMenuVoice.
                                    mViewModel.digitalActivation(mActivity, uri);
                                } else {
                                    return false;
                                }
                            }
                            return true;
                        }
                        return false;
                    });
                    // Installed with the group listener on each config. Its return value decides
                    // whether the list treats the child tap as handled.
                    mListView.setOnChildClickListener((parent, Line, groupPosition, childPosition, id) -> {
                        MenuItem2 item = mNewMenuVoicesAdapter.getChild(groupPosition, childPosition);
                        // An inactive child swallows the tap with no navigation.
                        if (!item.isActive())
                            return true;

                        // The login prompt opens when the child is disabled for line login on a
                        // multi-SIM account and the user is logged in that way, or when it needs
                        // credentials and the user is not logged in with credentials. For example,
                        // isEnableOnlyCredential true with isAuthenticationWithCredential false
                        // shows the dialog.
                        if (((item.isDisabledForLoginLineMultiline() && mViewModel.getWindManager().isAuthenticationForLineOnMultiSimAccount()) || (item.isEnableOnlyCredential() && !mViewModel.getWindManager().isAuthenticationWithCredential()))
                                && ((item.isDisabledForLoginLineMultiline() && mViewModel.getWindManager().isAuthenticationForLineOnMultiSimAccount()) || (item.isEnableOnlyCredential() && !mViewModel.getWindManager().isAuthenticationWithCredential()))) {
                            String title;
                            // hasCredentials picks the login or sign-up variant of the title,
                            // message and positive button all at once.
                            boolean isAlreadyRegister = mViewModel.getProfileApp().hasCredentials();

                            title = isAlreadyRegister ? getString(R.string.on_boarding_login_button_app) : getString(R.string.on_boarding_login_button_sign_up);

                            // Shown on the hosting ArchBaseActivity. The tap is consumed at once,
                            // whichever button is pressed later.
                            new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, title)
                                    .addMessage(isAlreadyRegister ? R.string.dialog_need_login_popup : R.string.dialog_need_registration)
                                    .setPositiveButtonMessage(isAlreadyRegister ? R.string.generic_enter : R.string.on_boarding_login_button_sign_up)
                                    .setNegativeButtonMessage(R.string.profile_button_back_home_dialog)
                                    .setButtonListener(new WindDialog.WindDialogListener() {
                                        @Override
                                        public void positiveClick(boolean isNegative, String wazz) {
                                            mActivity.closeNavigationDrawer();
                                            // A registered user goes to the logged-in login flow.
                                            // Otherwise a logged registration request is posted
                                            // and its result is awaited.
                                            if (isAlreadyRegister) {
                                                mViewModel.goToSignIn(new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.LOGIN_LOGGED)));
                                            } else {
                                                // The value is captured before
                                                // postRegistrationLogged, and the check below
                                                // compares by reference, so only a new result object
                                                // is handled.
                                                final Object staleResult = mViewModel.getRegisterLoggedLiveData().getValue();
                                                mViewModel.postRegistrationLogged();
                                                // A single observer is kept, tied to this
                                                // fragment's view. The earlier result it replays
                                                // at once is skipped.
                                                mViewModel.getRegisterLoggedLiveData().removeObservers(getViewLifecycleOwner());
                                                mViewModel.getRegisterLoggedLiveData().observe(getViewLifecycleOwner(), registerLoggedModelVMResult -> {
                                                    if (registerLoggedModelVMResult == staleResult) {
                                                        return;
                                                    }
                                                    if (registerLoggedModelVMResult instanceof Success) {
                                                        mViewModel.trackRegisterLogged(true);
                                                        // resetInstance runs before the setters, so the sid
                                                        // and onboarding type are written to the state after
                                                        // the reset and before the REGISTRATION_LOGGED
                                                        // screen opens.
                                                        SessionState.getInstance().resetInstance();
                                                        SessionState.getInstance().setSid(registerLoggedModelVMResult.getData().getSid());
                                                        SessionState.getInstance().setOnBoardingType(1);
                                                        mViewModel.goToSignIn(new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.REGISTRATION_LOGGED)));
                                                    } else if (registerLoggedModelVMResult instanceof Failure) {
                                                        mViewModel.trackRegisterLogged(false);
                                                        // Only the ERR-REG-05 error code leads to the
                                                        // EMAIL_ALREADY_USED screen. getError() is null-checked
                                                        // before its code is read.
                                                        if (registerLoggedModelVMResult.getError() != null && registerLoggedModelVMResult.getError().getErrorCode().equals("ERR-REG-05")) {
                                                            SessionState.getInstance().setUsernames(registerLoggedModelVMResult.getData().getUsernames());
                                                            SessionState.getInstance().setErrorCode(registerLoggedModelVMResult.getError().getErrorCode());
                                                            mViewModel.goToSignIn(new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.EMAIL_ALREADY_USED)));
                                                            mViewModel.postError(getContext(), registerLoggedModelVMResult, true);
                                                        } else {
                                                            // Any other failure code is reported through
                                                            // postError without the extra flag, and the user
                                                            // stays on the current screen. Results that are
                                                            // neither Success nor Failure are ignored.
                                                            mViewModel.postError(getContext(), registerLoggedModelVMResult);
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void negativeClick(boolean isNegative, String wazz) {
                                            // Back closes the drawer and returns to the dashboard
                                            // route.
                                            mActivity.closeNavigationDrawer();
                                            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                                        }
                                    })
                                    .build()
                                    .show(getArchBaseActivity());
                            return true;
                        }

                        // Unlike the group path, a child has no NEWS special case and no check on
                        // children or the pre-login flag.
                        RootCoordinator.Route route = ExtensionsKt.mapMenuActionToAnalytics(item);
                        if (route != null) {
                            mActivity.closeNavigationDrawer();
                            mViewModel.trackTapMenuVoice(item.getUrl());
                            mViewModel.trackMenuItemClicked(route);
                            mViewModel.goTo(route);

                            // As with groups, LOGOUT navigates first and then logs out through the
                            // view model.
                            if (route.equals(RootCoordinator.Route.LOGOUT)) {
                                mViewModel.logout(mActivity);
                            }
                        } else {
                            // A child with no route and a non-empty, valid URL is tracked and
                            // opened through digitalActivation. Otherwise false leaves the tap
                            // unhandled.
                            if (!TextUtils.isEmpty(item.getUrl()) && URLUtil.isValidUrl(item.getUrl())) {
                                Uri uri = Uri.parse(item.getUrl());
                                mViewModel.trackTapMenuVoice(item.getUrl());
                                mViewModel.digitalActivation(mActivity, uri);
                                return true;
                            }
                            return false;
                        }
                        return false;
                    });
                }
            });
        });
    }

    /**
     * Acts only on a widget that already exists. If lines arrive before the tip widget is created,
     * this call changes nothing.
     */
    public void showOrGoneWhereAreMyLinesTipWidget(List<Line> lines) {
        if (mWhereAreMyLinesTipWidget != null) {
            // The tip is shown only for more than one line, so 2 lines show it while 0, 1 or null
            // hide it.
            if (lines != null && lines.size() > 1) {
                Extensions.show(mWhereAreMyLinesTipWidget);
            } else {
                Extensions.gone(mWhereAreMyLinesTipWidget);
            }
        }
    }
}
