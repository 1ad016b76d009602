package it.wind.valvoNix.flows.offer.valmenex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.ui.ThemeHelper;
import app.model3.Category;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderGroup;
import app.model3.ChangeOrderSubcategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show {@link Category} available for a {@link ChangeOrderGroup}
 */
public class ChangeOrderCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item view type
     */
    private static final int ITEM_VIEW_TYPE = 0;

    /**
     * Footer view type
     */
    private static final int FOOTER_VIEW_TYPE = 1;

    /**
     * The context of the parent view
     */
    @NonNull
    private Context mContext;

    /**
     * Listener for clicks on item
     */
    @NonNull
    private ChangeOrderOfferClickListener mListener;

    /**
     * The listener
     */
    @Nullable
    private ItemListener mItemListener;

    /**
     * The listener
     */
    @Nullable
    private FooterListener mFooterListener;

    /**
     * The category list
     */
    @Nullable
    private List<Category> mItems;

    /**
     * The filter group to apply after the list loading
     */
    @Nullable
    private ChangeOrderGroup mChangeOrderGroup;

    /**
     * Boolean to determine if footer needs to be shown or not
     */
    private boolean mShowFooter;

    /**
     * The constructor
     *
     * @param context  the parent context
     * @param listener the listener for actions on element
     */
    public ChangeOrderCategoryAdapter(@NonNull Context context, @NonNull ChangeOrderOfferClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * @param mFooterListener the listener
     */
    public void setFooterListener(@NonNull FooterListener mFooterListener) {
        this.mFooterListener = mFooterListener;
    }

    /**
     * @param changeOrderGroup the filter group to apply
     */
    public void setChangeOrderGroup(@NonNull ChangeOrderGroup changeOrderGroup) {
        mChangeOrderGroup = changeOrderGroup;
    }

    /**
     * @param mItemListener : the listener
     */
    public void setItemListener(@NonNull ItemListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    /**
     * @param categories the filled list
     */
    public void setItemList(@NonNull List<Category> categories) {
        mItems = categories;
        // The list is kept by reference, and the selection flags are written onto the caller's
        // objects. Without a group, the flags are left as they came.
        if (mItems != null && mChangeOrderGroup != null) {
            boolean filtered = false;
            // Only the first category whose group equals mChangeOrderGroup is selected, and every
            // other one is deselected. The item listener is told about that match once, with its
            // index.
            for (Category category : mItems) {
                if (!filtered) {
                    boolean isMachedGroup = category.getGroup().equals(mChangeOrderGroup);
                    category.setSelected(isMachedGroup);
                    if (isMachedGroup) {
                        filtered = true;
                        if (mItemListener != null)
                            mItemListener.onShowDetailClick(category, mItems.indexOf(category));
                    }
                } else {
                    category.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds item at the end of the list or overwrite an existing item
     *
     * @param category {@link Category} to add
     * @param pos      int rappresents the position where insert or overwrite item
     */
    public void addItemAt(@NonNull Category category, int pos) {
        // A negative pos inserts at the front, a pos at or above the size appends, and a pos inside the
        // list replaces the item there.
        if (mItems == null) mItems = new ArrayList<>();
        if (pos < 0) mItems.add(0, category);
        else if (pos >= mItems.size()) mItems.add(category);
        else {
            mItems.remove(pos);
            mItems.add(pos, category);
        }
        notifyDataSetChanged();
    }

    /**
     * @param show {@link Boolean}
     */
    public void setShowFooter(boolean show) {
        this.mShowFooter = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer, when shown, takes the slot after the last item. For example, 3 items plus
        // the footer give a count of 4, with the footer at position 3.
        int count = mShowFooter ? 1 : 0;
        if (mItems != null) {
            count += mItems.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With no list and the footer shown, the count is 1, so position 0 is the footer.
        if ((mItems != null && position == mItems.size()) || (mShowFooter && mItems == null))
            type = FOOTER_VIEW_TYPE;
        else type = ITEM_VIEW_TYPE;
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) bindItemViewHolder((ItemViewHolder) viewHolder, position);
        else if (viewHolder instanceof FooterViewHolder) bindFooterViewHolder((FooterViewHolder) viewHolder);
    }


    /**
     * Configures View Holder UI
     *
     * @param holder   {@link ItemViewHolder}
     * @param position int rappresents the position
     */
    private void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The click listener is created once per holder and reads pos. It must therefore be
        // refreshed on every bind.
        holder.pos = position;

        Category category = mItems.get(position);
        holder.mCategoryNameTextView.setText(StringsHelper.fromHtml(category.getTitle()));
        holder.mBadgeTextView.setVisibility(category.getHasOfferToRead() ? View.VISIBLE : View.GONE);

        if (category.getHasOfferToRead()) {
            // The badge is shown only for a category with an offer to read that is not currently
            // expanded.
            holder.mBadgeTextView.setVisibility(category.getSelected() ? View.GONE : View.VISIBLE);
        }

        // These two ids get the theme primary colour and the orange arrow. All others get black
        // text and the default arrow.
        if (colorAccentById(category.getId())) {
            holder.mCategoryNameTextView.setTextColor(ThemeHelper.getPrimaryColor(mContext));
            holder.mCategoryShowMoreImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_down_orange));
        } else {
            holder.mCategoryNameTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            holder.mCategoryShowMoreImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_down));
        }


        RecyclerView.Adapter adapter = holder.mSubcategoryRecyclerView.getAdapter();
        List<ChangeOrderSubcategory> subcategories = category.getSubCategory();
        // The nested adapter is refilled when subcategories exist and emptied otherwise. The holder's own
        // ChangeOrderSubcategoryAdapter is reused across binds.
        if (subcategories != null && subcategories.size() > 0 && adapter instanceof ChangeOrderSubcategoryAdapter) {
            ChangeOrderSubcategoryAdapter sAdapter = (ChangeOrderSubcategoryAdapter) adapter;
            sAdapter.valorizeItems(subcategories);
            holder.no_offers.setVisibility(View.GONE);
        } else {
            if (adapter instanceof ChangeOrderSubcategoryAdapter)
                ((ChangeOrderSubcategoryAdapter) adapter).valorizeItems(new ArrayList<>());
            holder.no_offers.setVisibility(View.VISIBLE);
        }

        // Handle the divider
        if (position == mItems.size() - 1) {
            // The last item shows its divider only when a footer follows it.
            holder.mDivider.setVisibility(mShowFooter ? View.VISIBLE : View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        if (category.getSelected()) {
            // Rotating the down arrow by 180 marks the expanded state. The nested list and the
            // empty text are shown only while the category is selected.
            holder.mCategoryShowMoreImageView.setRotation(180);
            holder.mSubcategoryRecyclerView.setVisibility(View.VISIBLE);

            if (category.isEmpty())
                holder.no_offers.setVisibility(View.VISIBLE);
            else
                holder.no_offers.setVisibility(View.GONE);
        } else {
            holder.mCategoryShowMoreImageView.setRotation(0);
            holder.mSubcategoryRecyclerView.setVisibility(View.GONE);
            holder.no_offers.setVisibility(View.GONE);
        }
    }


    /**
     * Configures View Holder UI
     *
     * @param holder {@link FooterViewHolder}
     */
    private void bindFooterViewHolder(@NonNull FooterViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (mFooterListener != null) {
                mFooterListener.onFooterClick();
            }
        });
    }

    /**
     * Check which ids have accent color
     *
     * @param id the category id
     */
    private boolean colorAccentById(@NonNull String id) {
        return (id.equals("21423")) || (id.equals("1010"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType != FOOTER_VIEW_TYPE) {
            final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_offers_folder, viewGroup, false));

            ChangeOrderSubcategoryAdapter adapter = new ChangeOrderSubcategoryAdapter(mContext, new ArrayList<>(), mListener, holder.pos);
            holder.mSubcategoryRecyclerView.setAdapter(adapter);


            // Toggles the tapped category and collapses all the others, so at most one stays open.
            // Details are requested only when the category opens without loaded subcategories
            // (null).
            View.OnClickListener listener = v -> {
                // Serialises this handler with any other block that locks on the adapter instance.
                synchronized (ChangeOrderCategoryAdapter.this) {
                    Category category = mItems.get(holder.pos);
                    deselectOtherCategory(category);
                    category.setSelected(!category.getSelected());
                    if (mItemListener != null && category.getSelected() && category.getSubCategory() == null)
                        mItemListener.onShowDetailClick(category, holder.pos);
                    // A full refresh is needed because deselecting the others changes rows besides
                    // the tapped one.
                    notifyDataSetChanged();
                }
            };
            holder.mClickableArea.setOnClickListener(listener);
            viewHolder = holder;
        } else {
            viewHolder = new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_offers_folder, viewGroup, false));
        }

        return viewHolder;
    }

    /**
     * Deselect other categories
     *
     * @param category selected
     */
    private void deselectOtherCategory(Category category) {
        // Uses equals, so any category equal to the selected one keeps its state.
        if (mItems != null) {
            for (Category otherCategory : mItems)
                if (!otherCategory.equals(category))
                    otherCategory.setSelected(false);
        }
    }

    /**
     * Classic ViewHolder
     **/

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Category name
         **/
        TextView mCategoryNameTextView;
        /**
         * Category displayed badge
         */
        TextView mBadgeTextView;
        /**
         * View for category divider
         **/
        View mDivider;
        /**
         * Imageview for show more image
         */
        ImageView mCategoryShowMoreImageView;
        /**
         * The element to click in order to toggle the subcategories
         */
        View mClickableArea;
        /**
         * RecyclerView containing the subcategories
         */
        RecyclerView mSubcategoryRecyclerView;
        /**
         * Index position
         */
        int pos;

        /**
         * Text for no offers
         * */
        TextView no_offers;

        /**
         * Default constructor
         **/
        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mDivider = itemView.findViewById(R.id.divider);
            mBadgeTextView = itemView.findViewById(R.id.text_view_badge);
            mCategoryNameTextView = itemView.findViewById(R.id.offers_folder_name);
            mClickableArea = itemView.findViewById(R.id.item_offers_folder_clickable_area);
            mCategoryShowMoreImageView = itemView.findViewById(R.id.offers_folder_show_more);
            mSubcategoryRecyclerView = itemView.findViewById(R.id.offers_category_recycler_view);
            no_offers = itemView.findViewById(R.id.no_offers);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ItemListener {
        /**
         * @param category {@link Category} the clicked object
         * @param position the position of the category in the list
         */
        void onShowDetailClick(@NonNull Category category, int position);
    }

    public interface FooterListener {
        void onFooterClick();
    }

}
