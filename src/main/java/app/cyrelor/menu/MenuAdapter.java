/*
 * Feeds an expandable navigation menu. setItems stores the raw items and shows the subset that
 * passes filterMenus, and setLine and setLines rerun that filter over every stored item when the
 * current line or the list of lines changes. Filtering drops items by config flags, line
 * eligibility, network state and line-type tokens, recursing into children, and marks each
 * surviving item active or inactive from line and contract status. The group and child views then
 * read the filtered list and grey out inactive items, and for logged-out users any group not
 * flagged pre-login. State is shared through fields, so line, lines, contract and tokenValues only
 * take effect at the next filtering pass.
 */
package app.cyrelor.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.config.AppFeature;
import app.config.MenuItem2;
import app.dashboard.state.DashboardStore;
import app.header.NotificationPermissionHelper;
import app.model2.Contract;
import app.model2.Line;
import app.model2.YesNoAnswer;
import app.util2.NetworkUtils;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.ui.AnimationHelper;
import app.util.ExtensionsKt;

import com.bumptech.glide.Glide;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseExpandableListAdapter {
    /**
     * Line-type tokens compared against each item's getLineTypes(): the plain ones test the
     * current line, the ANY_ ones test every entry of lines.
     */
    public static final String TOKEN_PRE = "PRE";
    public static final String TOKEN_POST = "POST";
    public static final String TOKEN_ANY_PRE = "ANY_PRE";
    public static final String TOKEN_ANY_POST = "ANY_POST";
    public static final String TOKEN_ANY_INFOSTRADA = "ANY_INFOSTRADA";
    public static final String TOKEN_INFOSTRADA = "INFOSTRADA";
    public static final String TAG = "NewMenuVoicesAdapter";

    /**
     * Read on every redraw; logged out, only pre-login groups get children and black text.
     */
    public boolean userLogged = false;
    public Context context;
    public DashboardStore windManager = null;
    /**
     * Current line; while null, the line-specific skip rules do not apply, but WINDAY items and
     * items matched only by PRE, POST or INFOSTRADA are kept out.
     */
    public Line line = null;
    public Line lineUnfolded = null;
    /**
     * Scanned by the ANY_ tokens; an empty list makes those tokens match nothing.
     */
    public List<Line> lines = new ArrayList<>();
    /**
     * Filtered list the views index into; setLine and setLines replace it with a new list rather
     * than updating it.
     */
    public List<MenuItem2> menus = new ArrayList<>();
    /**
     * Every unfiltered item passed to setItems since the last clear(), kept so the menu can be
     * re-filtered when the line changes.
     */
    private final List<MenuItem2> allMenus = new ArrayList<>();
    /**
     * Only read by updateVisibility, so a new contract takes effect at the next filtering pass.
     */
    public Contract contract = null;
    /**
     * Passed with lineUnfolded and line to canShowOffer, which decides whether SECURITY items are
     * hidden.
     */
    public ArrayList<String> tokenValues = null;

    public MenuAdapter(@NonNull final Context context, DashboardStore windManager) {
        this.context = context;
        this.windManager = windManager;
    }

    /**
     * Appends rather than replaces: two calls without clear() in between duplicate both the stored
     * and the shown items. The filter uses whatever line, lines and contract are set at this
     * moment.
     */
    public void setItems(@NonNull final List<MenuItem2> items, ArrayList<String> tokenValues, Line lineUnfolded) {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        // Both are stored before filterMenus because it reads them through canShowOffer.
        this.tokenValues = tokenValues;
        this.lineUnfolded = lineUnfolded;
        final List<MenuItem2> filteredItems = filterMenus(items);
        allMenus.addAll(items);
        menus.addAll(filteredItems);
        notifyDataSetInvalidated();
    }

    public final void updateVisibility(@NonNull final MenuItem2 menuItem) {
        // Later checks override earlier ones: a line that is both suspended and ceased takes
        // isCeased(), and a contract that is ceased over six months or KO overrides every line
        // flag. With no line and no contract the item stays active.
        boolean visibility = true;
        if (line != null) {
            if (line.isSuspendedFlag()) visibility = menuItem.isSuspended();
            if (line.isCeasedFlag()) visibility = menuItem.isCeased();
            if (line.isInActivationFlag()) visibility = menuItem.isInActivation();
        }

        if (contract != null && (contract.isCeasedMoreSixMonths() || contract.isContractKo())) {
            visibility = menuItem.isCeasedMoreSixMonths();
        }

        // Inactive items stay in the menu; the view methods only draw them grey.
        menuItem.setActive(visibility);
    }

    /**
     * Returns a new list, in input order and without duplicates, of what resetMenuItem returns for
     * each item that passes every rule. windManager must be non-null.
     */
    @NonNull
    public final List<MenuItem2> filterMenus(@NonNull final List<MenuItem2> items) {
        final List<MenuItem2> menuItems = new ArrayList<>();

        // Computed once per call, and again for each recursive child call; when canShowOffer
        // refuses, SECURITY items are dropped.
        final boolean isSimGoLine = !ExtensionsKt.canShowOffer(windManager.getAppConfig(), lineUnfolded, tokenValues, line, true);

        for (MenuItem2 menuItem1 : items) {
            final MenuItem2 menuItem = ExtensionsKt.resetMenuItem(menuItem1);

            // Only with a line set and a non-null farc: the item is dropped when farc differs from
            // the line's isWindNotNEligible(), except that a TRAFFIC item survives the mismatch on
            // a recharge line. Example: farc true, flag false, TRAFFIC item on a recharge line is
            // kept; the same item on another line is dropped. The null check on line comes first,
            // so isRechargeLine never sees a null line.
            if (line != null && menuItem.getFarc() != null && ((menuItem.getFarc() != line.isWindNotNEligible() && menuItem.getType() == AppFeature.TRAFFIC && !isRechargeLine()) || (menuItem.getType() != AppFeature.TRAFFIC && menuItem.getFarc() != line.isWindNotNEligible()))) continue;

            if (line != null && line.isWindNotNEligible() && menuItem.getType() == AppFeature.CONTO) continue;

            // Installments items need the config flag to be exactly true; a missing config,
            // installments block or flag hides them. The idRpo item is hidden while offline, and
            // only connectivity at filtering time counts.
            if ((menuItem.getType() == AppFeature.RATEIZZAZIONE &&
                    (windManager.getAppConfig() == null ||
                            windManager.getAppConfig().getInstallments() == null ||
                            windManager.getAppConfig().getInstallments().getEnabled() == null ||
                            !windManager.getAppConfig().getInstallments().getEnabled()))
                    ||
                    (menuItem.getIdentifier().equalsIgnoreCase("idRpo") &&
                            !NetworkUtils.isNetworkConnected(context))) {
                continue;
            }

            // A null flagInstallment does not hide installments items; only an explicit false
            // does.
            if ((line != null && line.getFlagInstallment() != null && !line.getFlagInstallment() && menuItem.getType() == AppFeature.RATEIZZAZIONE) || (menuItem.getType() == AppFeature.SECURITY && isSimGoLine)) {
                continue;
            }

            // Children pass through the same rules with the same line state, so a parent can be
            // kept with an emptied child list.
            if (!menuItem.getAllChildren().isEmpty()) {
                menuItem.setAllChildren(filterMenus(menuItem.getAllChildren()));
            }

            // Runs before the line-type checks, so it also marks items that end up dropped.
            updateVisibility(menuItem);

            final List<String> lineCodes = menuItem.getLineTypes();

            // An item with tokens is kept when any one token matches; the contains checks stop it
            // being added twice when several tokens match. Unknown tokens match nothing.
            if (!lineCodes.isEmpty()) {
                for (final String lineCode : lineCodes) {
                    switch (lineCode) {
                        case TOKEN_PRE:
                            if (line != null) {
                                // SME lines count as prepaid here, but only mobile ones.
                                if ((line.isPrepaid() || line.isSme()) && line.isMobile()) {
                                    if (!menuItems.contains(menuItem)) {
                                        menuItems.add(menuItem);
                                    }
                                }
                            }
                            break;
                        case TOKEN_POST:
                            if (line != null) {
                                if (line.isPostpaid() && line.isMobile()) {
                                    if (!menuItems.contains(menuItem)) {
                                        menuItems.add(menuItem);
                                    }
                                }
                            }
                            break;
                        case TOKEN_INFOSTRADA:
                            if (line != null) {
                                if (line.isNotMobile()) {
                                    if (!menuItems.contains(menuItem)) {
                                        menuItems.add(menuItem);
                                    }
                                }
                            }
                            break;
                        case TOKEN_ANY_PRE:
                            if (lines != null) {
                                // This loop variable hides the line field; the loop stops at the
                                // first matching line.
                                for (Line line : lines) {
                                    if ((line.isPrepaid() || line.isSme()) && line.isMobile()) {
                                        if (!menuItems.contains(menuItem)) {
                                            menuItems.add(menuItem);
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        case TOKEN_ANY_POST:
                            if (lines != null) {
                                for (Line line : lines) {
                                    if (line.isPostpaid() && line.isMobile()) {
                                        if (!menuItems.contains(menuItem)) {
                                            menuItems.add(menuItem);
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        case TOKEN_ANY_INFOSTRADA:
                            if (lines != null) {
                                for (Line line : lines) {
                                    if (line.isNotMobile()) {
                                        if (!menuItems.contains(menuItem)) {
                                            menuItems.add(menuItem);
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                    }
                }
            } else {
                // Items without tokens are always kept, except WINDAY actions, which need a set
                // line that is not digital.
                if (menuItem.getAction().equalsIgnoreCase("WINDAY")) {
                    if (line != null) {
                        if (!line.isDigitalLine()) {
                            menuItems.add(menuItem);
                        }
                    }
                } else
                    menuItems.add(menuItem);
            }

            // Checked after the item is added, so a visual-tracking item is dropped whenever the
            // tracking banner is enabled, whatever its tokens said.
            if (menuItem.getIdentifier().equals("idVisualTracking") && windManager.getAppConfig().getTrackingBanner().getEnabledValue()) {
                menuItems.remove(menuItem);
            }
        }
        return menuItems;
    }

    @Override
    public MenuItem2 getChild(final int groupPosition, final int childPosition) {
        // Indexes the non-iOS children, not getAllChildren(), so child counts and positions refer
        // to that subset.
        return this.menus.get(groupPosition).getNonIosChildren().get(childPosition);
    }

    public Contract getContract() {
        return contract;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Built from the positions, not the item: the group position fills the high 32 bits and
        // the child position the low 32 bits.
        return ((long) groupPosition << 32) | (childPosition & 0xFFFFFFFFL);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             final View view, final ViewGroup parent) {
        View childView = view;

        // get child menu item at the appropriate position
        if (childView == null) {
            // Inflated only when no recycled row is given; every field below is set again so
            // nothing from a previous item stays.
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_child, parent, false);
        }
        final MenuItem2 childItem = getChild(groupPosition, childPosition);

        // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height.
        childView.findViewById(R.id.menu_divider_top).setVisibility(childItem.hasTopLine() ? View.VISIBLE : View.INVISIBLE);
        childView.findViewById(R.id.menu_divider_bottom).setVisibility(childItem.hasBottomLine() ? View.VISIBLE : View.INVISIBLE);

        final TextView menuText = childView.findViewById(R.id.menu_item_text_view);
        // The label is picked for the current language code and parsed as HTML.
        menuText.setText(TextHelper.fromHtml(childItem.getLocalizedLabel(LocaleHelper.getLanguageCode(context))));

        //setta la visibilità del children
        setDescriptionColor(childItem, menuText);

        return childView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Logged out, only pre-login groups report children; 0 here also hides the arrow in
        // getGroupView.
        if (!userLogged) {
            if (menus.get(groupPosition).isPreLogin())
                return menus.get(groupPosition).getNonIosChildren().size();
            return 0;
        }

        return menus.get(groupPosition).getNonIosChildren().size();
    }

    @Override
    public MenuItem2 getGroup(final int groupPosition) {
        return menus.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return menus.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // The id comes from the position alone: position 3 gives "3".hashCode(), which is 51, so
        // an id follows the slot, not the item in it.
        return (groupPosition + "").hashCode();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View view, final ViewGroup parent) {
        View groupView = view;
        if (groupView == null) {
            groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_group, parent, false);
        }

        final MenuItem2 groupItem = getGroup(groupPosition);
        final ImageView menuIcon = groupView.findViewById(R.id.menu_item_image_view);
        final ImageView arrowIcon = groupView.findViewById(R.id.menu_item_arrow);
        final TextView menuText = groupView.findViewById(R.id.menu_item_text_view);

        //setta icona
        final int image = ExtensionsKt.getMenuIconRes(groupItem);
        final String icon = groupItem.getIcon();
        final String iconUrl = groupItem.getRemoteIcon();
        // Clearing first cancels a remote load still pending from the item this recycled row
        // showed before, so it cannot land on this one.
        Glide.with(context).clear(menuIcon);
        // A local icon name wins over a remote URL; with neither, the image is emptied so a
        // recycled icon does not linger.
        if (!icon.isEmpty())
            menuIcon.setImageResource(image);
        else if (iconUrl != null && !iconUrl.isEmpty())
            Glide.with(context).load(iconUrl).into(menuIcon);
        else
            menuIcon.setImageDrawable(null);
        // tintIcon only tints a drawable already set, so a remote icon still loading is left
        // untinted.
        tintIcon(groupItem, menuIcon);

        arrowIcon.setImageResource(R.drawable.ic_arrow_down);
        // Mutating gives this row its own drawable state, so the tint below does not recolour
        // arrows on other rows that share the resource.
        arrowIcon.setImageDrawable(arrowIcon.getDrawable().mutate());
        arrowIcon.setVisibility(getChildrenCount(groupPosition) == 0 ? View.GONE : View.VISIBLE);

        //setta testo top-level
        menuText.setText(TextHelper.fromHtml(groupItem.getLocalizedLabel(LocaleHelper.getLanguageCode(context))));

        //bolla rossa su notizie
        updateErrorBadge(groupView, groupItem);
        groupView.findViewById(R.id.menu_divider_top).setVisibility(groupItem.hasTopLine() ? View.VISIBLE : View.INVISIBLE);
        groupView.findViewById(R.id.menu_divider_bottom).setVisibility(groupItem.hasBottomLine() ? View.VISIBLE : View.INVISIBLE);

        // Logged out: pre-login groups black, others grey. Logged in: inactive grey, active black
        // text with a purple arrow.
        if (!userLogged) {
            menuText.setTextColor(ContextCompat.getColor(context, groupItem.isPreLogin() ? android.R.color.black : R.color.greylight));
            DrawableCompat.setTint(arrowIcon.getDrawable(), ContextCompat.getColor(context, groupItem.isPreLogin() ? android.R.color.black : R.color.greylight));
        } else {
            if (!groupItem.isActive()) {
                menuText.setTextColor(ContextCompat.getColor(context, R.color.greylight));
                DrawableCompat.setTint(arrowIcon.getDrawable(), ContextCompat.getColor(context, R.color.greylight));
            }else{
                menuText.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                DrawableCompat.setTint(arrowIcon.getDrawable(), ContextCompat.getColor(context, R.color.purple));
            }
        }

        // The arrow's rotation doubles as the recycled row's expanded state: it animates only when
        // it disagrees with isExpanded, so redraws do not replay the animation.
        final float angle = arrowIcon.getRotation();
        if (isExpanded && angle == 0) {
            // Animate expanding arrow
            AnimationHelper.rotate(arrowIcon, 0, 180);
            // Bold only for logged-in users; folding restores the normal font either way.
            if (userLogged) {
                TextHelper.setBoldFont(menuText);
            }
        } else if (!isExpanded && angle != 0) {
            // Animate folding arrow
            AnimationHelper.rotate(arrowIcon, 180, 0);
            TextHelper.setNormalFont(menuText);
        }

        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    public final void tintIcon(MenuItem2 menuItem2, ImageView menuIcon) {
        if (menuIcon.getDrawable() != null) {
            // Mutated for the same reason as the arrow: tinting the shared drawable would recolour
            // other rows.
            menuIcon.setImageDrawable(menuIcon.getDrawable().mutate());
            // Same colour rules as the group text: pre-login decides while logged out, the active
            // flag decides after login.
            if (!userLogged) {
                DrawableCompat.setTint(menuIcon.getDrawable(),
                        ContextCompat.getColor(context, menuItem2.isPreLogin() ? android.R.color.black : R.color.greylight));
            } else {
                if (!menuItem2.isActive()) {
                    DrawableCompat.setTint(menuIcon.getDrawable(), ContextCompat.getColor(context, R.color.greylight));
                } else {
                    DrawableCompat.setTint(menuIcon.getDrawable(), ContextCompat.getColor(context, android.R.color.black));
                }
            }
        }
    }

    /**
     * Only redraws; the filtered list is not rebuilt, because userLogged is read by the view
     * methods, not by filterMenus.
     */
    public void setUserLogged(final boolean logged) {
        this.userLogged = logged;
        notifyDataSetInvalidated();
    }

    public final void setDescriptionColor(MenuItem2 menuItem, TextView menuText) {
        // Children use only the active flag, whatever userLogged is.
        if (!menuItem.isActive()) {
            menuText.setTextColor(ContextCompat.getColor(context, R.color.greylight));
        } else {
            menuText.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        }
    }

    /**
     * Re-filters every item set since the last clear(), so items dropped for an earlier line can
     * return.
     */
    public void setLine(@NonNull final Line line) {
        // Stored before filtering because filterMenus reads it.
        this.line = line;
        this.menus = filterMenus(allMenus);
        notifyDataSetInvalidated();
    }

    /**
     * Same re-filtering as setLine.
     */
    public void setLines(@NonNull final List<Line> lines) {
        // Stored first because the ANY_ tokens in filterMenus read it.
        this.lines = lines;
        this.menus = filterMenus(allMenus);
        notifyDataSetInvalidated();
    }

    public final void updateErrorBadge(final View view, @NonNull final MenuItem2 groupItem) {
        // The badge shows only on NEWS items, and only while NotificationPermissionHelper reports
        // notifications blocked.
        ExtensionsKt.setVisibleOrGone(view.findViewById(R.id.error_badge), groupItem.getType() == AppFeature.NEWS && NotificationPermissionHelper.Companion.isNotificationBlockedForWind(context, windManager));
    }

    /**
     * Does not notify the list and keeps line, lines, contract and tokens; a following setItems
     * starts from empty lists.
     */
    public void clear() {
        menus.clear();
        allMenus.clear();
    }

    /**
     * Neither re-filters nor redraws; the new contract counts from the next setItems, setLine or
     * setLines.
     */
    public void setContract(Contract windData){
        contract = windData;
    }

    /**
     * Requires a non-null line; filterMenus checks that before calling. True only for a prepaid
     * line with isFarcFlagSet(), tied state Y, a non-empty billing account id, and not ceased.
     */
    public final boolean isRechargeLine() {
        return line.isPrepaid() &&
                line.isFarcFlagSet() &&
                line.getTiedState() == YesNoAnswer.Y &&
                !TextUtils.isEmpty(line.getIdBillingAccountValue()) &&
                !line.isCeasedFlag();
    }
}
