/*
 * Builds a table of InfolineItem rows, each with a label and up to three value columns divided by
 * separators. On each bind, the holder first goes back to the layout's own style and colours. Then
 * come, in order: header sizing for the first row in multi-column mode, grey colouring by
 * applyTiedColors, the field values, single-column styling and total-row styling. A row is the
 * total row when its title matches the total_table string. The holder records its layout defaults
 * once at creation, so recycled rows drop the styling of earlier rows. The list is given once in
 * the constructor and is never replaced.
 */
package lineinfo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.infoline.InfolineItem;
import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class NewTiedAdapter extends RecyclerView.Adapter<NewTiedAdapter.NewTiedViewHolder> {

    public final Context context;
    /**
     * Required and final. getItemCount calls size() on it with no null check, and applyTiedColors
     * reads index 0 as its reference row.
     */
    public final ArrayList<InfolineItem> items;
    /**
     * In single-column mode, row 0 gets no 12sp header sizing. Instead every row gets the 15sp,
     * semibold-label styling below.
     */
    public final boolean oneColumn;
    /**
     * When false, applyTiedColors does nothing, and all columns keep the colours restored at the
     * start of bind.
     */
    public final boolean isRivincolo;

    public NewTiedAdapter(ArrayList<InfolineItem> items, @NonNull final Context context,
                          boolean isOneColumnList, boolean isRivincolo) {
        this.items = items;
        this.context = context;
        this.oneColumn = isOneColumnList;
        this.isRivincolo = isRivincolo;
    }

    @Override
    public void onBindViewHolder(@NonNull NewTiedViewHolder holder, int position) {
        // Runs before any styling so the header sizes, white or grey backgrounds and bold fonts of
        // a previous row do not remain on a recycled holder.
        holder.restoreStyle();
        // setTextSize(float) uses sp units, so header columns become 12sp. restoreStyle brings
        // back the saved pixel size on the next bind.
        if (0 == position && !oneColumn) {
            holder.column1Text.setTextSize(12F);
            holder.column2Text.setTextSize(12F);
            holder.column3Text.setTextSize(12F);
        }

        // The saved layout colours must be restored before applyTiedColors, or grey text from an
        // earlier row would remain.
        holder.column1Text.setTextColor(holder.column1Colors);
        holder.column2Text.setTextColor(holder.column2Colors);
        holder.column3Text.setTextColor(holder.column3Colors);

        applyTiedColors(holder, position);

        // Each field, and each column's separator, is made visible only when its value is
        // non-null. A null value clears that column's text.
        if (items.get(position).getTitle() != null) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(items.get(position).getTitle());
        }
        if (items.get(position).getValue1() != null) {
            holder.column1Text.setVisibility(View.VISIBLE);
            holder.separator1.setVisibility(View.VISIBLE);
            holder.column1Text.setText(items.get(position).getValue1());
        } else {
            holder.column1Text.setText(null);
        }
        if (items.get(position).getValue2() != null) {
            holder.column2Text.setVisibility(View.VISIBLE);
            holder.separator2.setVisibility(View.VISIBLE);
            holder.column2Text.setText(items.get(position).getValue2());
        } else {
            holder.column2Text.setText(null);
        }
        if (items.get(position).getValue3() != null) {
            holder.column3Text.setVisibility(View.VISIBLE);
            holder.separator3.setVisibility(View.VISIBLE);
            holder.column3Text.setText(items.get(position).getValue3());
        } else {
            holder.column3Text.setText(null);
        }

        // Non-total rows get white backgrounds, a maximum height of 150 pixels and a multi-line
        // label cut with an ellipsis at its end. Every single-column row then gets a 15sp semibold
        // label and a 15sp first column.
        if (oneColumn) {
            if (items.get(position).getTitle() != null &&
                    !items.get(position).getTitle().equalsIgnoreCase(context.getString(R.string.total_table))) {
                holder.separator1.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.tabLayout.setMaxHeight(150);
                holder.labelView.setSingleLine(false);
                holder.labelView.setEllipsize(TextUtils.TruncateAt.END);
                holder.column1Text.setTextSize(15F);
                holder.separator1.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            // For the total row, the block below runs later and replaces this label font with bold
            // regular.
            Typeface semiBoldFont = ResourcesCompat.getFont(context, R.font.montserrat_semi_bold);
            holder.labelView.setTextSize(15F);
            holder.column1Text.setTextSize(15F);
            holder.labelView.setTypeface(semiBoldFont);
        }

        // The title match here ignores case and applies in both column modes. applyTiedColors, by
        // contrast, compares titles exactly.
        if (items.get(position).getTitle() != null &&
                items.get(position).getTitle().equalsIgnoreCase(context.getString(R.string.total_table))) {
            holder.tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.greysuperlight));
            final Typeface regularFont = ResourcesCompat.getFont(context, R.font.montserrat_regular);
            holder.labelView.setTypeface(regularFont, Typeface.BOLD);
            holder.column1Text.setTypeface(regularFont, Typeface.BOLD);
            holder.column2Text.setTypeface(regularFont, Typeface.BOLD);
            holder.column3Text.setTypeface(regularFont, Typeface.BOLD);
            holder.separator1.setBackgroundColor(ContextCompat.getColor(context, R.color.greysuperlight));
            holder.separator2.setBackgroundColor(ContextCompat.getColor(context, R.color.greysuperlight));
            holder.separator3.setBackgroundColor(ContextCompat.getColor(context, R.color.greysuperlight));
        }
    }

    @NonNull
    @Override
    public NewTiedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_tied, parent, false);
        return new NewTiedViewHolder(view);
    }

    /**
     * Uses row 0 as the reference. It picks the first column, checked 1, 2, 3, whose row-0 value
     * equals any of three range strings. Because of the else-if chain, at most one column is
     * recorded. For example, row-0 values of some other text, the RIV_SECOND string and the
     * FINAL_36 string record only column 2. Then, on a row titled with the discount label or the
     * total label, only column 2 turns greymedium2 and column 3 keeps its colour. Called from
     * bind, the list holds the bound position, so index 0 exists.
     */
    public final void applyTiedColors(NewTiedViewHolder holder, int position) {
        if (isRivincolo) {

            InfolineItem infolineItemRangedFinal = items.get(0);
            InfolineItem infolineItem = items.get(position);

            List<Integer> columnsRangedFinal = new ArrayList<>();

            String rangedFinalColumn1 = infolineItemRangedFinal.getValue1();
            String rangedFinalColumn2 = infolineItemRangedFinal.getValue2();
            String rangedFinalColumn3 = infolineItemRangedFinal.getValue3();

            if (!TextUtils.isEmpty(rangedFinalColumn1) && (rangedFinalColumn1.equals(context.getResources().getString(R.string.TIED_RANGE_FINAL_36)) ||
                    rangedFinalColumn1.equals(context.getResources().getString(R.string.TIED_RANGE_RIV_THIRD)) ||
                    rangedFinalColumn1.equals(context.getResources().getString(R.string.TIED_RANGE_RIV_SECOND)))) {
                columnsRangedFinal.add(1);
            } else if (!TextUtils.isEmpty(rangedFinalColumn2) && (rangedFinalColumn2.equals(context.getResources().getString(R.string.TIED_RANGE_FINAL_36)) ||
                    rangedFinalColumn2.equals(context.getResources().getString(R.string.TIED_RANGE_RIV_THIRD)) ||
                    rangedFinalColumn2.equals(context.getResources().getString(R.string.TIED_RANGE_RIV_SECOND)))) {
                columnsRangedFinal.add(2);
            } else if (!TextUtils.isEmpty(rangedFinalColumn3) && (rangedFinalColumn3.equals(context.getResources().getString(R.string.TIED_RANGE_FINAL_36)) ||
                    rangedFinalColumn3.equals(context.getResources().getString(R.string.TIED_RANGE_RIV_THIRD)) ||
                    rangedFinalColumn3.equals(context.getResources().getString(R.string.TIED_RANGE_RIV_SECOND)))) {
                columnsRangedFinal.add(3);
            }

            // An exact, case-sensitive title match limits the grey colouring to the discount and
            // total rows.
            if (infolineItem != null && !TextUtils.isEmpty(infolineItem.getTitle()) &&
                    (infolineItem.getTitle().equals(context.getResources().getString(R.string.new_tied_sconto_label)) ||
                            infolineItem.getTitle().equals(context.getResources().getString(R.string.total_table)))) {

                if (!columnsRangedFinal.isEmpty()) {
                    for (Integer value : columnsRangedFinal) {
                        if (value == 1) {
                            holder.column1Text.setTextColor(ContextCompat.getColor(context, R.color.greymedium2));
                        } else if (value == 2) {
                            holder.column2Text.setTextColor(ContextCompat.getColor(context, R.color.greymedium2));
                        } else if (value == 3) {
                            holder.column3Text.setTextColor(ContextCompat.getColor(context, R.color.greymedium2));
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the layout's original colours, column text size, typefaces and backgrounds at
     * creation, so restoreStyle can return a recycled row to them.
     */
    public static class NewTiedViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout tabLayout;
        public TextView labelView;
        public TextView column1Text;
        public TextView column2Text;
        public TextView column3Text;
        public ImageView separator1;
        public ImageView separator2;
        public ImageView separator3;
        public ColorStateList column1Colors;
        public ColorStateList column2Colors;
        public ColorStateList column3Colors;
        public float columnTextSize;
        public Typeface labelTypeface;
        public Typeface columnTypeface;
        public Drawable.ConstantState[] backgrounds;

        public NewTiedViewHolder(@NonNull final View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.new_tied_tab);
            labelView = itemView.findViewById(R.id.new_tied_item_label);
            column1Text = itemView.findViewById(R.id.text_item_column1);
            column2Text = itemView.findViewById(R.id.text_item_column2);
            column3Text = itemView.findViewById(R.id.text_item_column3);
            // Taken before any bind changes them, so these are the colours from the inflated
            // layout.
            column1Colors = column1Text.getTextColors();
            column2Colors = column2Text.getTextColors();
            column3Colors = column3Text.getTextColors();

            separator1 = itemView.findViewById(R.id.separator_column1);
            separator2 = itemView.findViewById(R.id.separator_column2);
            separator3 = itemView.findViewById(R.id.separator_column3);
            // getTextSize returns pixels, which is why restoreStyle sets the size back with
            // COMPLEX_UNIT_PX.
            columnTextSize = column1Text.getTextSize();
            labelTypeface = labelView.getTypeface();
            columnTypeface = column1Text.getTypeface();
            // The order must match the array in restoreStyle, because backgrounds is indexed by
            // position in it.
            View[] views = {tabLayout, separator1, separator2, separator3};
            backgrounds = new Drawable.ConstantState[views.length];
            for (int i = 0; i < views.length; i++) {
                // The constant state is kept so each restore can make a new Drawable from it. A
                // view with no background is restored to none.
                backgrounds[i] = views[i].getBackground() == null ? null : views[i].getBackground().getConstantState();
            }
        }

        /**
         * A recycled holder may have shown the header (12sp columns) or the total row (grey, bold):
         * its column sizes, fonts and backgrounds go back to the layout's.
         */
        public void restoreStyle() {
            View[] views = {tabLayout, separator1, separator2, separator3};
            for (int i = 0; i < views.length; i++) {
                // setBackground replaces any colour that bind set with setBackgroundColor on the
                // previous row.
                views[i].setBackground(backgrounds[i] == null ? null : backgrounds[i].newDrawable());
            }
            labelView.setTypeface(labelTypeface);
            for (TextView column : new TextView[]{column1Text, column2Text, column3Text}) {
                column.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnTextSize);
                column.setTypeface(columnTypeface);
            }
        }
    }
}
