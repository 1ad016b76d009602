package it.wind.valvoNix.helpers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Spinner adapter whose first row stands for "nothing selected" and shows a prompt; the data items
 * follow it. Positions given to and returned by the data methods (getDataItem, setSelection...)
 * are data positions, so the spinner position is one more. A data position of -1 selects the
 * prompt row.
 */
public abstract class NothingSelectedSpinnerAdapter<T> extends BaseAdapter {

    private static final int NOTHING_SELECTED_ROWS = 1;

    private final Spinner mSpinner;

    public NothingSelectedSpinnerAdapter(@NonNull Spinner spinner) {
        mSpinner = spinner;
    }

    protected abstract int getDataItemCount();

    protected abstract String getDataItemText(int position);

    public abstract T getDataItem(int position);

    /** Text of the prompt row. */
    protected abstract String getNothingSelectedText();

    /** Text the closed spinner shows for the chosen item. */
    protected abstract String getNothingSelectedText(@NonNull T item);

    public abstract int getSpinnerDropDownItemLayout();

    public abstract int getSpinnerItemLayout();

    /** Selects the item at the data position; -1 (or any position before the first item) selects the prompt. */
    public void setSelection(int position) {
        mSpinner.setSelection(Math.max(position, -1) + NOTHING_SELECTED_ROWS);
    }

    /** The chosen item, or null while the prompt row is selected. */
    public T getSelectedDataItem() {
        int dataPosition = mSpinner.getSelectedItemPosition() - NOTHING_SELECTED_ROWS;
        return dataPosition >= 0 && dataPosition < getDataItemCount() ? getDataItem(dataPosition) : null;
    }

    @Override
    public int getCount() {
        return getDataItemCount() + NOTHING_SELECTED_ROWS;
    }

    @Override
    public Object getItem(int position) {
        return position < NOTHING_SELECTED_ROWS ? null : getDataItem(position - NOTHING_SELECTED_ROWS);
    }

    @Override
    public long getItemId(int position) {
        return position - NOTHING_SELECTED_ROWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = inflate(getSpinnerItemLayout(), convertView, parent);
        T item = position < NOTHING_SELECTED_ROWS ? null : getDataItem(position - NOTHING_SELECTED_ROWS);
        view.setText(item == null ? getNothingSelectedText() : getNothingSelectedText(item));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = inflate(getSpinnerDropDownItemLayout(), convertView, parent);
        view.setText(position < NOTHING_SELECTED_ROWS ? getNothingSelectedText() : getDataItemText(position - NOTHING_SELECTED_ROWS));
        return view;
    }

    private TextView inflate(int layout, View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        return (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
