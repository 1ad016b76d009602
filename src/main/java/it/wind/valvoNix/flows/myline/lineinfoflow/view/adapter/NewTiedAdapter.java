/*
 * Binds a list of InfolineItem rows into a RecyclerView, one row per item, with the item_new_tied
 * layout. Each ViewHolder records the layout's own colours, sizes, fonts and backgrounds when it
 * is created. onBindViewHolder first puts those back, then applies its styling steps in a fixed
 * order: header sizing, default colours, greying, text and visibility, one-column styling and
 * total-row styling. A later step can override an earlier one. The data list and the two mode
 * flags are set once in the constructor and read on every bind.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import app.infoline.InfolineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows InfolineItem items as table rows, each with a title and up to three value columns. Row 0 is
 * treated as the header: it gets smaller column text in multi-column mode, and its values drive
 * the greying in setRivincolo36MonthsTextGrey.
 */
public class NewTiedAdapter extends RecyclerView.Adapter<NewTiedAdapter.ViewHolder> {

    /**
     * Stored as passed; getItemCount reads its size on each call, and row 0 is read by every bind
     * while mIsRivincolo is true.
     */
    private ArrayList<InfolineItem> itemsData;
    private Context mContext;

    /**
     * When true, title and column1 use 15sp with a semi-bold title, and the 12sp header shrink is
     * skipped.
     */
    private boolean mOneColumn;

    /**
     * Enables the header-driven greying in setRivincolo36MonthsTextGrey.
     */
    private boolean mIsRivincolo;

    public NewTiedAdapter(ArrayList <InfolineItem> data, @NonNull Context context , boolean oneColumn, boolean isRivincolo){
        this.itemsData = data;
        mContext = context;
        mOneColumn = oneColumn;
        mIsRivincolo = isRivincolo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_tied,viewGroup,false);

        return new ViewHolder(view);

    }

    /**
     * A null title leaves that view's visibility and text as they already are; a null value
     * clears that column's text. Only non-null fields are made visible and filled.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Must run before any styling below, because each later step sets properties only for
        // particular rows and relies on starting from the layout's defaults.
        viewHolder.restoreStyle();

        //I change a bit the size of the field that shows the values of the offers
        if ( i == 0 && !mOneColumn) {
            // TextView.setTextSize(float) takes sp, so header columns become 12sp.
            viewHolder.column1.setTextSize(12);
            viewHolder.column2.setTextSize(12);
            viewHolder.column3.setTextSize(12);
        }

        // restoreStyle does not reset text colours, so the colour lists captured at creation go
        // back here. The greying that follows may then replace them for this row.
        viewHolder.column1.setTextColor(viewHolder.column1Colors);
        viewHolder.column2.setTextColor(viewHolder.column2Colors);
        viewHolder.column3.setTextColor(viewHolder.column3Colors);

        // Must follow the colour reset above, or its grey would be overwritten.
        setRivincolo36MonthsTextGrey(viewHolder, i);

        if (itemsData.get(i).getTitle() != null) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(itemsData.get(i).getTitle());
        }
        if (itemsData.get(i).getValue1() != null) {
            viewHolder.column1.setVisibility(View.VISIBLE);
            viewHolder.separatorColumn1.setVisibility(View.VISIBLE);
            viewHolder.column1.setText(itemsData.get(i).getValue1());
        } else {
            // Visibility of the column and its separator is left unchanged here; only the text is
            // cleared.
            viewHolder.column1.setText(null);
        }
        if (itemsData.get(i).getValue2() != null) {
            viewHolder.column2.setVisibility(View.VISIBLE);
            viewHolder.separatorColumn2.setVisibility(View.VISIBLE);
            viewHolder.column2.setText(itemsData.get(i).getValue2());
        } else {
            viewHolder.column2.setText(null);
        }
        if (itemsData.get(i).getValue3() != null) {
            viewHolder.column3.setVisibility(View.VISIBLE);
            viewHolder.separatorColumn3.setVisibility(View.VISIBLE);
            viewHolder.column3.setText(itemsData.get(i).getValue3());
        } else {
            viewHolder.column3.setText(null);
        }

        // The total row is skipped by the inner check, so it keeps the grey background that the
        // block at the end applies.
        if (mOneColumn){

            if (itemsData.get(i).getTitle() != null && !itemsData.get(i).getTitle().equalsIgnoreCase(mContext.getString(R.string.total_table))) {
                viewHolder.separatorColumn1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.item_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // ConstraintLayout.setMaxHeight takes pixels, not dp.
                viewHolder.item_view.setMaxHeight(150);
                viewHolder.title.setSingleLine(false);
                viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.column1.setTextSize(15);
                viewHolder.separatorColumn1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // The font is loaded through ResourcesCompat on every bind of every row in one-column
            // mode.
            Typeface plain_bold = ResourcesCompat.getFont(mContext ,R.font.montserrat_semi_bold_font);

            viewHolder.title.setTextSize(15);
            // This runs for every row in one-column mode, so column1 is 15sp even on the total
            // row.
            viewHolder.column1.setTextSize(15);
            viewHolder.title.setTypeface(plain_bold);
        }

        // Runs whatever mOneColumn is, and last, so its grey background and bold font win over
        // earlier steps. The title match ignores case here, while the greying check uses exact
        // equals.
        if (itemsData.get(i).getTitle() != null && itemsData.get(i).getTitle().equalsIgnoreCase(mContext.getString(R.string.total_table))) {
            viewHolder.item_view.setBackgroundColor(mContext.getResources().getColor(R.color.greysuperlight));

            Typeface plain_bold = ResourcesCompat.getFont(mContext ,R.font.montserrat_bold);

            viewHolder.title.setTypeface(plain_bold);
            viewHolder.column1.setTypeface(plain_bold);
            viewHolder.column2.setTypeface(plain_bold);
            viewHolder.column3.setTypeface(plain_bold);

            viewHolder.separatorColumn1.setBackgroundColor(mContext.getResources().getColor(R.color.greysuperlight));
            viewHolder.separatorColumn2.setBackgroundColor(mContext.getResources().getColor(R.color.greysuperlight));
            viewHolder.separatorColumn3.setBackgroundColor(mContext.getResources().getColor(R.color.greysuperlight));
        }

    }

    /**
     * Finds the first header column, checked in the order 1, 2, 3, whose text equals one of three
     * range strings. Because of the else-if chain, columnToBeSet holds at most one entry. That
     * column is then greyed only on rows titled with the sconto label or the total label, compared
     * case-sensitively. Example: header value1 matches nothing and value2 equals
     * TIED_RANGE_FINAL_36, so the list is [2]. A row titled total_table then gets column2 in
     * greymedium2, while column3 keeps its default colour. Row 0 is read on each call, so the list
     * must be non-empty, which holds whenever a row is bound.
     */
    private void setRivincolo36MonthsTextGrey(@NonNull ViewHolder viewHolder, int rowIndex){
        if (mIsRivincolo){
            InfolineItem headerRow = itemsData.get(0);
            InfolineItem currentRow = itemsData.get(rowIndex);

            List<Integer> columnToBeSet = new ArrayList<>();

            String value1 = headerRow.getValue1();
            String value2 = headerRow.getValue2();
            String value3 = headerRow.getValue3();

            if (!TextUtils.isEmpty(value1) &&
                    (value1.equals(mContext.getResources().getString(R.string.TIED_RANGE_FINAL_36)) ||
                            value1.equals(mContext.getResources().getString(R.string.TIED_RANGE_RIV_THIRD)) ||
                            value1.equals(mContext.getResources().getString(R.string.TIED_RANGE_RIV_SECOND)))){
                columnToBeSet.add(1);
            }

            else if (!TextUtils.isEmpty(value2) &&
                    (value2.equals(mContext.getResources().getString(R.string.TIED_RANGE_FINAL_36)) ||
                            value2.equals(mContext.getResources().getString(R.string.TIED_RANGE_RIV_THIRD)) ||
                            value2.equals(mContext.getResources().getString(R.string.TIED_RANGE_RIV_SECOND)))){
                columnToBeSet.add(2);
            }

            else if (!TextUtils.isEmpty(value3) &&
                    (value3.equals(mContext.getResources().getString(R.string.TIED_RANGE_FINAL_36)) ||
                            value3.equals(mContext.getResources().getString(R.string.TIED_RANGE_RIV_THIRD)) ||
                            value3.equals(mContext.getResources().getString(R.string.TIED_RANGE_RIV_SECOND)))){
                columnToBeSet.add(3);
            }

            // TextUtils.isEmpty guards the title calls against null before equals is used.
            if (currentRow != null &&
                    !TextUtils.isEmpty(currentRow.getTitle()) &&
                    (currentRow.getTitle().equals(mContext.getResources().getString(R.string.new_tied_sconto_label)) || currentRow.getTitle().equals(mContext.getResources().getString(R.string.total_table))) &&
                    columnToBeSet.size() > 0){
                for (int column : columnToBeSet){
                    if (column == 1){
                        viewHolder.column1.setTextColor(mContext.getResources().getColor(R.color.greymedium2));
                    }
                    else if (column == 2){
                        viewHolder.column2.setTextColor(mContext.getResources().getColor(R.color.greymedium2));
                    }
                    else if (column == 3){
                        viewHolder.column3.setTextColor(mContext.getResources().getColor(R.color.greymedium2));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    /**
     * Captures the inflated layout's default styling once, so that restoreStyle can undo what an
     * earlier bind changed.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout item_view;
        TextView title;
        TextView column1;
        TextView column2;
        TextView column3;
        ImageView separatorColumn1;
        ImageView separatorColumn2;
        ImageView separatorColumn3;
        ColorStateList column1Colors;
        ColorStateList column2Colors;
        ColorStateList column3Colors;
        float columnTextSize;
        Typeface titleTypeface;
        Typeface columnTypeface;
        /**
         * Entries follow the order item_view, separatorColumn1, separatorColumn2,
         * separatorColumn3, which is the same array order that restoreStyle uses.
         */
        Drawable.ConstantState[] backgrounds;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_view = itemView.findViewById(R.id.new_tied_tab);
            title = itemView.findViewById(R.id.new_tied_item_label);
            column1 = itemView.findViewById(R.id.text_item_column1);
            column2 = itemView.findViewById(R.id.text_item_column2);
            column3 = itemView.findViewById(R.id.text_item_column3);
            separatorColumn1 = itemView.findViewById(R.id.separator_column1);
            separatorColumn2 = itemView.findViewById(R.id.separator_column2);
            separatorColumn3 = itemView.findViewById(R.id.separator_column3);
            column1Colors = column1.getTextColors();
            column2Colors = column2.getTextColors();
            column3Colors = column3.getTextColors();
            // getTextSize returns pixels, which is why restoreStyle sets the size with
            // COMPLEX_UNIT_PX.
            columnTextSize = column1.getTextSize();
            titleTypeface = title.getTypeface();
            columnTypeface = column1.getTypeface();
            View[] views = {item_view, separatorColumn1, separatorColumn2, separatorColumn3};
            backgrounds = new Drawable.ConstantState[views.length];
            for (int i = 0; i < views.length; i++) {
                // A view with no background stores null, and restoreStyle then clears that view's
                // background.
                backgrounds[i] = views[i].getBackground() == null ? null : views[i].getBackground().getConstantState();
            }
        }

        /**
         * A recycled holder may have shown the header (12sp columns) or the total row (grey, bold):
         * its column sizes, fonts and backgrounds go back to the layout's.
         */
        void restoreStyle() {
            View[] views = {item_view, separatorColumn1, separatorColumn2, separatorColumn3};
            for (int i = 0; i < views.length; i++) {
                // newDrawable builds a new drawable from the saved state for each restore.
                views[i].setBackground(backgrounds[i] == null ? null : backgrounds[i].newDrawable());
            }
            title.setTypeface(titleTypeface);
            for (TextView column : new TextView[]{column1, column2, column3}) {
                // The saved size is already in pixels; plain setTextSize would read it as sp and
                // scale it a second time.
                column.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnTextSize);
                column.setTypeface(columnTypeface);
            }
        }
    }
}
