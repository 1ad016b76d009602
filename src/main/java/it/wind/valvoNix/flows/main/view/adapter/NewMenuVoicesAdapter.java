/*
 * Feeds an expandable Android menu list: a full list of menu items is filtered against the current
 * line, all of the user's lines, the app config's installments flag and the session brand, and the
 * result becomes the groups the list shows. setItems and addItems store items in mAllItems and
 * filter them into mMenuItems. setLine and setLines re-run the filter over mAllItems. hasUser only
 * changes how groups and children are counted and coloured. Filtering also recurses into each
 * item's children and writes an active flag onto every item it reaches, which the view methods
 * later read to grey out rows. Each setter and hasUser invalidates the list so it redraws.
 */
package it.wind.valvoNix.flows.main.view.adapter;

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
import app.model2.YesNoAnswer;
import app.model2.Line;
import app.model2.LineNews;
import app.brand.SessionState;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NewMenuVoicesAdapter extends BaseExpandableListAdapter{
    private static final String TAG = "NewMenuVoicesAdapter";
    /**
     * Line-type keys read from MenuItem2.getLineTypes() in filter: PRE, POST and INFOSTRADA test
     * only mLine, while the ANY_ variants test every entry of mLines.
     */
    private static final String PRE = "PRE";
    private static final String POST = "POST";
    /**
     * Feature types that filter treats specially: TRAFFIC may bypass the farc mismatch,
     * RATEIZZAZIONE depends on installments settings, and CONTO depends on sub-accounts.
     */
    private static final AppFeature TRAFFIC = AppFeature.TRAFFIC;
    private static final AppFeature RATEIZZAZIONE = AppFeature.RATEIZZAZIONE;
    private static final AppFeature CONTO = AppFeature.CONTO;
    private static final String INFOSTRADA = "INFOSTRADA";
    private static final String ANY_PRE = "ANY_PRE";
    private static final String ANY_POST = "ANY_POST";
    private static final String ANY_INFOSTRADA = "ANY_INFOSTRADA";

    private Context mContext;
    /**
     * When false, only pre-login groups expose children, and every other group is drawn grey.
     */
    private boolean mHasUser = false;
    private ValvoNixManager mValvoNixManager = null;
    /**
     * Current line; while null, the farc, CONTO and installment-flag checks are skipped, and PRE,
     * POST, INFOSTRADA and WINDAY items are never added.
     */
    private Line mLine = null;
    private List<Line> mLines = new ArrayList<>();
    private List<LineNews> mLinesNews = new ArrayList<>();
    private List<MenuItem2> mMenuItems = new ArrayList<>();
    /**
     * Unfiltered source that setLine and setLines re-filter from scratch.
     */
    private List<MenuItem2> mAllItems = new ArrayList<>();
    /**
     * Caches each item's children as they were on first filtering, because filter overwrites the
     * item's children with the filtered list; later passes start again from this copy.
     * IdentityHashMap makes the lookup go by reference, not by MenuItem2.equals.
     */
    private Map<MenuItem2, List<MenuItem2>> mAllChildren = new IdentityHashMap<>();

    /**
     * Extra keys compared against the session brand, plus the migration key checked against the
     * current line.
     */
    private static final String WIND ="WIND";
    private static final String TRE ="TRE";
    private static final String PRE_EX_TRE ="PRE_EX_TRE";
    private static final String INACTIVE = "N";

    /**
     * The manager is read during filter to get the installments setting from the current app
     * config.
     */
    public NewMenuVoicesAdapter(@NonNull Context context,ValvoNixManager valvoNixManager) {
        mContext = context;
        mValvoNixManager = valvoNixManager;
    }

    @Override
    public MenuItem2 getChild(int groupPosition, int childPosition) {
        // Positions come from the list view and must be within getGroupCount and getChildrenCount.
        return mMenuItems.get(groupPosition).getNonIosChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the hash of the two positions written one after the other as a string; for
        // example, group 2, child 5 hashes "25".
        return ("" + groupPosition + childPosition).hashCode();
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_child, parent, false);
        }
        MenuItem2 child = getChild(groupPosition, childPosition);

        View cellDividerTop = convertView.findViewById(R.id.menu_divider_top);
        // INVISIBLE rather than GONE keeps the divider's space, so every row keeps the same height
        // whether or not the line shows.
        cellDividerTop.setVisibility(child.hasTopLine() ? View.VISIBLE : View.INVISIBLE);

        View cellDividerBottom = convertView.findViewById(R.id.menu_divider_bottom);
        cellDividerBottom.setVisibility(child.hasBottomLine() ? View.VISIBLE : View.INVISIBLE);

        TextView menuItemTextView = (TextView) convertView.findViewById(R.id.menu_item_text_view);
        menuItemTextView.setText(StringsHelper.fromHtml(child.getLocalizedLabel(LocaleHelper.getLanguage(mContext))));
        setColorItemForChildren(child, menuItemTextView);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(!mHasUser){
            return mMenuItems.get(groupPosition).isPreLogin() ? mMenuItems.get(groupPosition).getNonIosChildren().size() : 0;

        }

        return mMenuItems.get(groupPosition).getNonIosChildren().size();
    }

    @Override
    public MenuItem2 getGroup(int groupPosition) {
        return mMenuItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mMenuItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Derived from the position alone, so the id of a group changes whenever filtering moves
        // it.
        return ("" + groupPosition).hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_group, parent, false);
        }
        MenuItem2 group = getGroup(groupPosition);

        ImageView imageItemImageView = (ImageView) convertView.findViewById(R.id.menu_item_image_view);
        ImageView arrowItemImageView = (ImageView) convertView.findViewById(R.id.menu_item_arrow);
        TextView menuItemTextView = (TextView) convertView.findViewById(R.id.menu_item_text_view);

        imageItemImageView.setImageResource(app.util.ExtensionsKt.getMenuIconRes(group));
        arrowItemImageView.setImageResource(R.drawable.ic_arrow_down);

        // Uses getChildrenCount, so logged-out groups that are not pre-login also lose their
        // arrow.
        arrowItemImageView.setVisibility(getChildrenCount(groupPosition) == 0 ? View.GONE : View.VISIBLE);

        menuItemTextView.setText(StringsHelper.fromHtml(group.getLocalizedLabel(LocaleHelper.getLanguage(mContext))));

        View cellDividerTop = convertView.findViewById(R.id.menu_divider_top);
        cellDividerTop.setVisibility(group.hasTopLine() ? View.VISIBLE : View.INVISIBLE);

        View cellDividerBottom = convertView.findViewById(R.id.menu_divider_bottom);
        cellDividerBottom.setVisibility(group.hasBottomLine() ? View.VISIBLE : View.INVISIBLE);

        // Logged out, pre-login groups are black and all others grey. Logged in, inactive groups
        // are grey throughout, and active groups have black text and icon with a purple arrow.
        if(!mHasUser){
            menuItemTextView.setTextColor(ContextCompat.getColor(mContext, group.isPreLogin() ? android.R.color.black : R.color.greylight));
            DrawableCompat.setTint(imageItemImageView.getDrawable(), ContextCompat.getColor(mContext, group.isPreLogin() ? android.R.color.black : R.color.greylight));
            DrawableCompat.setTint(arrowItemImageView.getDrawable(), ContextCompat.getColor(mContext, !group.isPreLogin() ? R.color.greylight : android.R.color.black));

        }else {
            if(!group.isActive()){
                menuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.greylight));
                DrawableCompat.setTint(imageItemImageView.getDrawable(), ContextCompat.getColor(mContext, R.color.greylight));
                DrawableCompat.setTint(arrowItemImageView.getDrawable(), ContextCompat.getColor(mContext, R.color.greylight));

            }else{
                menuItemTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                DrawableCompat.setTint(imageItemImageView.getDrawable(), ContextCompat.getColor(mContext, android.R.color.black));
                DrawableCompat.setTint(arrowItemImageView.getDrawable(), ContextCompat.getColor(mContext, R.color.purple));

            }
        }

        // A recycled view keeps its arrow rotation, so the code animates only when the rotation
        // disagrees with the state. Expanded at 0° rotates 0→180; collapsed at any non-zero angle
        // rotates 180→0. Bold text is applied only for a logged-in user, but normal text is
        // restored in every case.
        float currentRotation = arrowItemImageView.getRotation();
        if(isExpanded) {
            if (currentRotation == 0f) {
                AnimationHelper.rotateView(arrowItemImageView, 0, 180);
                if(mHasUser){
                    StringsHelper.makeWindTextBold(menuItemTextView);
                }
            }
        } else {
            if (currentRotation != 0f) {
                AnimationHelper.rotateView(arrowItemImageView, 180, 0);
                StringsHelper.makeWindTextNormal(menuItemTextView);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Does not re-filter; the login state only affects child counts and colours, which the redraw
     * picks up.
     */
    public void hasUser(boolean hasUser) {
        mHasUser = hasUser;
        notifyDataSetInvalidated();
    }

    public void setLine(@NonNull Line line) {
        // Line-type, farc and active checks all depend on mLine, so the whole source list is
        // filtered again.
        mLine = line;
        mMenuItems = filter(mAllItems);

        notifyDataSetInvalidated();
    }
    public void setLines(@NonNull List<Line> lines) {
        // Only the ANY_ keys read mLines, but the full source is re-filtered anyway.
        mLines = lines;
        mMenuItems = filter(mAllItems);
        notifyDataSetInvalidated();
    }

    public void setItems(@NonNull List<MenuItem2> items) {
        // Copies the caller's list, so later changes to it do not reach mAllItems.
        mAllItems = new ArrayList<>(items);
        mMenuItems = filter(mAllItems);
        notifyDataSetInvalidated();
    }

    public void addItems(@NonNull List<MenuItem2> items) {
        // Only the new items are filtered and appended; items already shown are not re-checked,
        // and duplicates between the old and new lists are not detected.
        if(mMenuItems==null)
            mMenuItems=new ArrayList<>();
        mAllItems.addAll(items);
        mMenuItems.addAll(filter(items));
        notifyDataSetInvalidated();
    }

    /**
     * Does not notify the list view and leaves the mAllChildren cache as it is.
     */
    public void clear(){
        mMenuItems.clear();
        mAllItems.clear();
    }

    @NonNull
    private List<MenuItem2> filter(@NonNull List<MenuItem2> items) {
        List<MenuItem2> filteredItems = new ArrayList<>();

        for (MenuItem2 item : items) {
            // A null farc skips this test. Otherwise the item's farc must equal the line's
            // isWindNotNEligible. For example, farc true on a line for which it returns false
            // drops the item, unless the item is TRAFFIC and isTrafficItemToShowAnyway holds.
            if (mLine != null && item.getFarc() != null) {
                boolean isPost = item.getFarc();
                boolean isPostLine = mLine.isWindNotNEligible();
                if (
                        (item.getType() == TRAFFIC && isPost != isPostLine && !isTrafficItemToShowAnyway())
                        || (item.getType() != TRAFFIC && isPost != isPostLine)
                ) {
                    continue;
                }
            }
            // CONTO is hidden on lines that are WindNotNEligible or have no sub-account list.
            // RATEIZZAZIONE needs installments enabled to be exactly TRUE, so a null config,
            // installments object or flag all hide it.
            if ((mLine != null && (mLine.isWindNotNEligible() || !mLine.hasLineSubAccountList()) && item.getType() == CONTO)) {
                continue;
            } else if (item.getType() == RATEIZZAZIONE && (mValvoNixManager.getCurrentAppConfig() == null || mValvoNixManager.getCurrentAppConfig().getInstallments() == null || mValvoNixManager.getCurrentAppConfig().getInstallments().getEnabled() == null || !mValvoNixManager.getCurrentAppConfig().getInstallments().getEnabled())) {
                continue;
            }

            // A line flag that is explicitly false hides installments; a null flag leaves the item
            // in.
            if (mLine != null && mLine.getFlagInstallment() != null && !mLine.getFlagInstallment() && item.getType() == RATEIZZAZIONE) {
                continue;
            }

            // Children run through the same rules recursively, and the result replaces the item's
            // children. An item whose cached children are empty keeps its current list.
            List<MenuItem2> allChildren = mAllChildren.get(item);
            if (allChildren == null) {
                allChildren = new ArrayList<>(item.getAllChildren());
                mAllChildren.put(item, allChildren);
            }
            if (allChildren.size() > 0) {
                item.setAllChildren(filter(allChildren));
            }

            // Runs for every item that got this far, including ones that the line-type keys then
            // exclude.
            checkIfMenuIsActive(item);

            // An item is kept if any one key matches. The contains checks stop duplicates when
            // several keys match; for example, [PRE, ANY_POST] with a prepaid mobile current line
            // adds the item at PRE and skips it at ANY_POST. Unknown keys match nothing.
            List<String> allowedKeys = item.getLineTypes();
            if(!allowedKeys.isEmpty()){

                for(String key : allowedKeys){

                    switch (key){

                        case PRE:
                            if(mLine != null && (mLine.isPrepaid() || mLine.isSme()) && mLine.isMobile()){
                                if (!filteredItems.contains(item))
                                    filteredItems.add(item);
                            }
                            break;
                        case POST:
                            if(mLine != null && mLine.isPostpaid() && mLine.isMobile()){
                                if (!filteredItems.contains(item))
                                    filteredItems.add(item);
                            }
                            break;
                        case INFOSTRADA:
                            if(mLine != null && mLine.isNotMobile()){
                                if (!filteredItems.contains(item))
                                    filteredItems.add(item);
                            }
                            break;
                        case ANY_PRE:

                            if(mLines != null){

                                for(Line line : mLines){

                                    // Stops at the first mobile line that is prepaid or
                                    // SME; the break leaves only the line loop, not
                                    // the key loop.
                                    if(!line.isPrepaid() && !line.isSme()){
                                        continue;
                                    }

                                    if(line.isMobile()){
                                        if (!filteredItems.contains(item)) {
                                            filteredItems.add(item);
                                            break;

                                        }
                                    }
                                }
                            }
                            break;
                        // Same pattern as ANY_PRE, but for the first postpaid mobile line.
                        case ANY_POST:
                            if(mLines != null){

                                for(Line line : mLines){

                                    if(!line.isPostpaid()){
                                        continue;
                                    }

                                    if(line.isMobile()) {
                                        if (!filteredItems.contains(item)) {
                                            filteredItems.add(item);
                                            break;

                                        }
                                    }
                                }
                            }
                            break;
                        // Adds the item for the first line that is not mobile; any line type
                        // qualifies.
                        case ANY_INFOSTRADA:
                            if(mLines != null){

                                for(Line line : mLines){

                                    if(line.isNotMobile()) {
                                        if (!filteredItems.contains(item)) {
                                            filteredItems.add(item);
                                            break;

                                        }
                                    }
                                }
                            }
                            break;
                    }

                }
            } else if(item.getAction().equalsIgnoreCase("WINDAY")){
                // WINDAY items without line types need a current line that is not digital. Items
                // with neither line types nor this action are always kept.
                if(mLine != null && !mLine.isDigitalLine()){
                    filteredItems.add(item);
                }
            }else{
                filteredItems.add(item);
            }


            // Extra keys can remove an item already added. The brand check is skipped entirely
            // when the session has no stack type. WIND items are removed in a Tre session, and TRE
            // items are removed otherwise.
            List<String> extraKeys = item.getExtraKeys();

            if(!extraKeys.isEmpty()){
                for(String key : extraKeys){

                    if(SessionState.Companion.getInstance().getStackType()!=null)
                    switch (key){

                        case WIND:
                            if (SessionState.Companion.getInstance().isTre())
                                filteredItems.remove(item);
                            break;
                        case TRE:
                            if (!SessionState.Companion.getInstance().isTre())
                                filteredItems.remove(item);
                            break;
                    }
                }
                // Migration keys are read only when the item has extra keys. Because removal
                // clears it from the list, PRE_EX_TRE can put back an item that WIND or TRE just
                // removed.
                List<String> migratedKeys = item.getMigrationKeys();
                if (migratedKeys != null && !migratedKeys.isEmpty()) {
                    for (String key : migratedKeys) {
                        if (PRE_EX_TRE.equals(key)) {
                            // This adds the item only if it is not already listed.
                            if (mLine != null && !filteredItems.contains(item) && !mLine.isPreExpired() && mLine.isPreActive() && (item.isMigratedLine() == Extensions.isMigrated(mLine)) && Extensions.validityMigrationCheck(mLine.getValidityDate())) {
                                filteredItems.add(item);
                            }
                        }
                    }
                }
            }
        }

        return filteredItems;
    }

    private void checkIfMenuIsActive(MenuItem2 item){

        boolean isActive = true;

        if(mLine!=null) {

            // The ceased test runs second, so a line that is both suspended and ceased takes the
            // ceased visibility; with no line the item is active.
            if (mLine.isSuspendedFlag()) {
                isActive = item.isSuspended();
            }
            if (mLine.isCeasedFlag()) {
                isActive = item.isCeased();
            }
        }
        item.setActive(isActive);
    }

    //se l'opzione ha il flag infostrada ma matchano le condizioni del flag per la Y
    //deve essere filtrata la ricarica prepagato
    private boolean isTrafficItemToShowAnyway(){
      // Needs mLine to be non-null; its only caller is inside filter's mLine check. All five
      // conditions must hold: prepaid, farc flag set, tied state Y, a non-empty billing account id
      // and not ceased.
      return mLine.isPrepaid()
                && mLine.isFarcFlagSet()
                && mLine.getTiedState() == YesNoAnswer.Y
                && !TextUtils.isEmpty(mLine.getIdBillingAccountValue())
                && !mLine.isCeasedFlag();

    }

    private void setColorItemForChildren(MenuItem2 child,TextView menuItemTextView) {
        // Unlike group rows, child colour ignores login state and depends only on the active flag
        // set during filtering.
        if (!child.isActive()) {
            menuItemTextView.setTextColor(mContext.getResources().getColor(R.color.greylight));
        }else{
            menuItemTextView.setTextColor(mContext.getResources().getColor(android.R.color.black));
        }
    }

}
