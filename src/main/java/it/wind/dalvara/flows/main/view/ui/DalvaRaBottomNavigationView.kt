/*
 * Builds a custom bottom bar inside a BottomNavigationView with up to four slots filled from
 * configured toolbar items, and drives navigation, styling and badges by route. initMenu sorts the
 * items and maps each item type to a Route. It pairs each route with a slot binding in buttons,
 * sets the localized label, clears the selection and wires the click listeners. buttons is the
 * shared state that selectRoute, the badge setters and every click listener read, so initMenu must
 * run before any of them does useful work. A click resets preference timers, passes the route to
 * the injected navigator and reports the tab label to the tracker.
 */
package it.wind.dalvara.flows.main.view.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.config.ToolBarItem
import app.databinding.LayoutDalvaraBottomNavBarBinding
import app.databinding.DalvaraBottomNavBarItemBinding
import app.fragment.SharedInjector
import it.wind.valvoNix.R
import java.util.Locale
import app.lines.BottomNavigationTracker
import app.model2.PaymentType
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route
import app.dashboard.state.AppPreferencesImpl
import it.wind.valvoNix.flows.main.view.ui.HideNavBarOnScrollBehavior

/**
 * Bottom bar with up to four tabs built from configured toolbar items. Each tab is routed to a
 * Route, and its style, enablement and badges are driven by that route.
 */
class DalvaRaBottomNavigationView : BottomNavigationView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Orders menu items by their position
    class MenuItemComparator : Comparator<ToolBarItem> {
        override fun compare(first: ToolBarItem, second: ToolBarItem): Int {
            return compareValues(first.getPositionIndex(), second.getPositionIndex())
        }
    }

    /**
     * Sorted by position index. For the first four items, index i here is the same entry as index
     * i in buttons, and updateTabs relies on that to pick the item for each tab.
     */
    private lateinit var menuItem: List<ToolBarItem>
    /**
     * Must be assigned before any enabled tab is tapped, since navigateToRoute reads it and an
     * unassigned lateinit throws.
     */
    lateinit var itemBottomMenuSelectedListener: SharedInjector
    /**
     * Must be assigned before the first handled click, because every click listener reports to it.
     */
    lateinit var dalvaRaBottomBarNavigationListener: BottomNavigationTracker
    var paymentType: PaymentType = PaymentType.PRE
    var mContext: Context = context
    var binding: LayoutDalvaraBottomNavBarBinding
    /**
     * One entry per shown slot, in sorted item order, holding the route and the binding of the
     * slot that tab is drawn in.
     */
    var buttons: ArrayList<Pair<Route, DalvaraBottomNavBarItemBinding>> = arrayListOf()

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the custom layout a child of the BottomNavigationView.
        binding = LayoutDalvaraBottomNavBarBinding.inflate(inflater, this, true)
        binding.root
    }

    fun initMenu(
        menuItems: List<ToolBarItem>?,
        checkCeased: Boolean,
        checkSuspended: Boolean,
        checkInActivation: Boolean,
        checkCeasedMoreSixMonths: Boolean
    ) {
        // A null list becomes empty. No tabs are bound, buttons stays empty, and the click guards
        // then ignore every tap.
        this.menuItem = menuItems ?: ArrayList()
        // A fresh list, so a repeated initMenu call replaces the entries instead of adding to
        // them.
        buttons = arrayListOf()
        // For example, items with positions 2, 0 and 1 end up ordered 0, 1, 2, and that order
        // decides which slot each item takes.
        this.menuItem = this.menuItem.sortedWith(MenuItemComparator())

        this.menuItem.forEachIndexed { index, item ->
            var tab = getTabBinding(index, this.menuItem.size)
            if (tab != null) {
                // Items beyond the fourth get no binding, so they never enter buttons.
                val route = routeForType(menuItem.get(index).getItemTypeValue())
                buttons.add(Pair(route, tab))
            }
            // English labels are used only when the default locale language is "en". Every other
            // language gets the Italian label.
            if (Locale.getDefault().getLanguage()==(Locale("en").language))
                tab?.menuLabel?.text = menuItem.get(index).getLabelEnValue()
            else
                tab?.menuLabel?.text = menuItem.get(index).getLabelItValue()
        }
        // Selecting NONE styles every tab as unselected, which loads each tab's animation so it
        // can play once the tab is selected later. This must run after buttons is filled.
        this.selectRoute(Route.NONE,checkCeased, checkSuspended, checkInActivation, checkCeasedMoreSixMonths)
        bindClickListeners()
    }

    // With only three items the third one is shown in the fourth slot
    private fun getTabBinding(tabIndex: Int, pagerSize: Int): DalvaraBottomNavBarItemBinding? {
        // Index 4 and above return null, so a fifth item has no slot.
        return when (tabIndex) {
            0 -> binding.firstTab
            1 -> binding.secondTab
            2 -> if (menuItem.size == 3) binding.fourthTab else binding.thirdTab
            3 -> binding.fourthTab
            else -> null
        }
    }

    /**
     * Reads the root's measured height, which is 0 until the view has been laid out.
     */
    fun getLayoutHeight(): Int {
        return binding.root.height
    }

    /**
     * Each slot's button and its container do the same thing. They act only if styleTab left the
     * button enabled and buttons has an entry for that slot.
     */
    private fun bindClickListeners() {
        binding.firstTab.button.setOnClickListener {
            if (binding.firstTab.button.isEnabled && buttons.isNotEmpty()) {
                navigateToRoute(buttons[0].first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons[0].second.menuLabel.text.toString())
            }

        }

        binding.secondTab.button.setOnClickListener {
            if (binding.secondTab.button.isEnabled && buttons.size > 1) {
                navigateToRoute(buttons[1].first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons[1].second.menuLabel.text.toString())
            }

        }

        binding.thirdTab.button.setOnClickListener {
            // The third slot is bound only when there are four items (three items move the third
            // into the fourth slot), so it needs more than three entries.
            if (binding.thirdTab.button.isEnabled && buttons.size > 3) {
                navigateToRoute(buttons[2].first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons[2].second.menuLabel.text.toString())
            }

        }
        // The fourth slot always targets the last entry: index 2 with three items, index 3 with
        // four. It also passes the error badge visibility to the tracker.
        binding.fourthTab.button.setOnClickListener {
            if (binding.fourthTab.button.isEnabled && buttons.isNotEmpty()) {
                navigateToRoute(buttons.last().first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(
                    buttons.last().second.menuLabel.text.toString(),
                    buttons.last().second.errorBadgeVisibility
                )
            }

        }

        // The container checks the enabled state of its inner button, so a disabled tab also
        // ignores taps on its surroundings.
        binding.firstTabContainer.setOnClickListener {
            if (binding.firstTab.button.isEnabled && buttons.isNotEmpty()) {
                navigateToRoute(buttons[0].first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons[0].second.menuLabel.text.toString())
            }
        }

        binding.secondTabContainer.setOnClickListener {
            if (binding.secondTab.button.isEnabled && buttons.size > 1) {
                navigateToRoute(buttons[1].first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons[1].second.menuLabel.text.toString())
            }

        }

        binding.thirdTabContainer.setOnClickListener {
            if (binding.thirdTab.button.isEnabled && buttons.size > 3) {
                navigateToRoute(buttons[2].first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons[2].second.menuLabel.text.toString())
            }

        }
        binding.fourthTabContainer.setOnClickListener {
            if (binding.fourthTab.button.isEnabled && buttons.isNotEmpty()) {
                navigateToRoute(buttons.last().first)
                dalvaRaBottomBarNavigationListener.trackBottomNavigationClick(buttons.last().second.menuLabel.text.toString(), buttons.last().second.errorBadgeVisibility)
            }

        }
    }

    /**
     * Timers are reset on every handled tab tap, before navigation is requested.
     */
    private fun navigateToRoute(routeTo: Route) {
        AppPreferencesImpl(context).resetTimers()
        itemBottomMenuSelectedListener.navigate(routeTo)
    }

    /**
     * Every entry with a matching route is updated. Two unknown item types both fall back to
     * DASHBOARD, so both of those tabs would get the badge. Before initMenu this does nothing.
     */
    fun setBadgeValue(menuRoute: Route, value: String) {
        buttons.forEach { (route, tab) ->
            if (route == menuRoute) {
                applyBadgeValue(tab, value)
            }
        }
    }

    fun hideBadge(menuRoute: Route) {
        buttons.forEach { (route, tab) ->
            if (route == menuRoute) {
                tab.setBadgeVisibility(false)
            }
        }
    }
    fun setRouteErrorBadge(menuRoute: Route, visibility: Boolean) {
        buttons.forEach { (route, tab) ->
            if (route == menuRoute) {
                tab.setErrorBadgeVisibility(visibility)
            }
        }
    }

    /**
     * A null or empty value clears the text and hides the badge. Any other value sets the text and
     * shows it.
     */
    private fun applyBadgeValue(tab: DalvaraBottomNavBarItemBinding?, value: String?) {
        if (value.isNullOrEmpty()) {
            tab?.setBadge("")
            tab?.setBadgeVisibility(false)
        } else {
            tab?.setBadge(value)
            tab?.setBadgeVisibility(true)
        }
    }

    /**
     * All four selectors are hidden first, so at most the selected tab's styleTab call shows one
     * again.
     */
    fun selectRoute(
        routeTo: Route,
        checkCeased: Boolean,
        checkSuspended: Boolean,
        checkInActivation: Boolean,
        checkCeasedMoreSixMonths: Boolean
    ) {
        binding.firstSelector.visibility = View.GONE
        binding.secondSelector.visibility = View.GONE
        binding.thirdSelector.visibility = View.GONE
        binding.fourthSelector.visibility = View.GONE
        updateTabs(routeTo, checkCeased, checkSuspended, checkInActivation, checkCeasedMoreSixMonths)
    }

    private fun updateTabs(
        selectedRoute: Route,
        checkCeased: Boolean,
        checkSuspended: Boolean,
        checkInActivation: Boolean,
        checkCeasedMoreSixMonths: Boolean
    ) {
        // Only TOP_UP, DASHBOARD, OFFERS, NEWS and WINDAY tabs are restyled. Tabs routed to BILLS,
        // SETTINGS or MOVEMENTS keep their current look and enabled state.
        buttons.forEachIndexed { index, item ->
            val (route, tab) = item
            if (route == Route.TOP_UP) {
                val selected = selectedRoute == Route.TOP_UP
                styleTab(
                    item,
                    selected,
                    R.raw.ricarica,
                    R.drawable.topup_empty,
                    index,
                    checkCeased,
                    checkSuspended,
                    checkInActivation,
                    checkCeasedMoreSixMonths,
                    menuItem.get(index)
                )
            }

            if (route == Route.DASHBOARD) {
                val selected = selectedRoute == Route.DASHBOARD
                styleTab(
                    item,
                    selected,
                    R.raw.home,
                    R.drawable.home_empty,
                    index,
                    checkCeased,
                    checkSuspended,
                    checkInActivation,
                    checkCeasedMoreSixMonths,
                    menuItem.get(index)
                )
            }

            if (route == Route.OFFERS) {
                val selected = selectedRoute == Route.OFFERS
                styleTab(
                    item,
                    selected,
                    R.raw.shop,
                    R.drawable.shop_empty,
                    index,
                    checkCeased,
                    checkSuspended,
                    checkInActivation,
                    checkCeasedMoreSixMonths,
                    menuItem.get(index)
                )
            }

            if (route == Route.NEWS) {
                val selected = selectedRoute == Route.NEWS
                styleTab(
                    item,
                    selected,
                    R.raw.notificheicon,
                    R.drawable.news_empty,
                    index,
                    checkCeased,
                    checkSuspended,
                    checkInActivation,
                    checkCeasedMoreSixMonths,
                    menuItem.get(index)
                )
            }

            if (route == Route.WINDAY) {
                val selected = selectedRoute == Route.WINDAY
                styleTab(
                    item,
                    selected,
                    R.raw.winday,
                    R.drawable.winday_empty,
                    index,
                    checkCeased,
                    checkSuspended,
                    checkInActivation,
                    checkCeasedMoreSixMonths,
                    menuItem.get(index)
                )
            }
        }
    }

    /**
     * Applies selected or unselected visuals, then applies the enabled or disabled state from the
     * account flags. The second step runs after the first, so its alpha values override the ones
     * set for selection.
     */
    private fun styleTab(
        pair: Pair<Route, DalvaraBottomNavBarItemBinding>,
        selected: Boolean,
        @RawRes selectedDrawableRes: Int,
        @DrawableRes normalDrawableRes: Int,
        index: Int, checkCeased: Boolean,
        checkSuspended: Boolean,
        checkInActivation: Boolean,
        checkCeasedMoreSixMonths: Boolean,
        item: ToolBarItem
    ) {
        val animationView = pair.second.animationView
        val menuLabel = pair.second.menuLabel
        val margin = pair.second.margin
        val button = pair.second.button
        if (selected) {
            menuLabel.alpha = 1.0f
            button.alpha = 1.0f
            animationView.visibility = View.VISIBLE
            button.visibility = View.INVISIBLE
            // A zero raw resource skips playback, while the animation view is still shown.
            if (selectedDrawableRes != 0) {
                // Plays at three times normal speed.
                animationView.setSpeed(3.toFloat())
                animationView?.playAnimation()
            }
            menuLabel.setTextColor(ContextCompat.getColor(context,R.color.colorAccent))
            menuLabel.typeface = Typeface.DEFAULT_BOLD
            margin.visibility = View.VISIBLE
            // The selector follows the slot the tab is drawn in, so with three items the third
            // tab uses the fourth selector.
            when (index) {
                0 -> {
                    binding.firstSelector.visibility = View.VISIBLE
                }
                1 -> {
                    binding.secondSelector.visibility = View.VISIBLE
                }
                2 -> {
                    if (menuItem.size == 3) binding.fourthSelector.visibility = View.VISIBLE
                    else binding.thirdSelector.visibility = View.VISIBLE
                }
                3 -> {
                    binding.fourthSelector.visibility = View.VISIBLE
                }
            }
        } else {
            if (selectedDrawableRes != 0) {
                // The animation is loaded only while the tab is unselected. The selected branch
                // just plays whatever was loaded on the previous call.
                animationView.setAnimation(selectedDrawableRes)
            }
            animationView.visibility = View.INVISIBLE
            button.visibility = View.VISIBLE

            button.setImageResource(normalDrawableRes)
            menuLabel.setTextColor(ContextCompat.getColor(context,R.color.black))
            menuLabel.typeface = Typeface.DEFAULT
            margin.visibility = View.GONE
        }
        // && binds tighter than ||, so a tab is disabled when any flag is set and the item does
        // not allow that state. For example, checkSuspended true with isEnabledForSuspended false
        // disables the tab even if it is selected: off circle, button disabled, alpha 0.5.
        if (checkCeased && !item.isEnabledForCeased() || checkSuspended && !item.isEnabledForSuspended() || checkInActivation && !item.isEnabledForInActivation() || checkCeasedMoreSixMonths && !item.isCeasedMoreSixMonths()) {
            pair.second.setBadgeDrawable(ContextCompat.getDrawable(context, R.drawable.background_circle_off))
            pair.second.button.isEnabled = false
            pair.second.menuLabel.alpha= 0.5f
            pair.second.button.alpha= 0.5f
        } else {
            pair.second.setBadgeDrawable(ContextCompat.getDrawable(context, R.drawable.background_circle))
            pair.second.button.isEnabled = true
            pair.second.menuLabel.alpha= 1f
            pair.second.button.alpha=1f
        }
    }


    /**
     * layoutParams must be CoordinatorLayout.LayoutParams with a HideNavBarOnScrollBehavior, or
     * the cast throws. Null params or a null behavior make the call do nothing.
     */
    fun slideDownNavBar() {
        val params = layoutParams as CoordinatorLayout.LayoutParams?
        (params?.behavior as HideNavBarOnScrollBehavior<View>?)?.slideDown(this)
    }

    fun slideUpNavBar() {
        val params = layoutParams as CoordinatorLayout.LayoutParams?
        (params?.behavior as HideNavBarOnScrollBehavior<View>?)?.slideUp(this)
    }

    /**
     * Matching is case-sensitive, so "winDay" must match exactly. Any unknown type falls back to
     * DASHBOARD.
     */
    private fun routeForType(itemType: String): Route {
        return when (itemType) {
            "news" -> Route.NEWS
            "offers" -> Route.OFFERS
            "invoice" -> Route.BILLS
            "help"-> Route.SETTINGS
            "home" -> Route.DASHBOARD
            "topup" -> Route.TOP_UP
            "winDay" -> Route.WINDAY
            "movements" -> Route.MOVEMENTS
            else -> Route.DASHBOARD
        }
    }
    /**
     * Only marks the first button as selected. It shows no selector, changes no styling and does
     * not navigate.
     */
    fun selectFirstItem() {
        binding.firstTab.button.isSelected = true
    }
}
