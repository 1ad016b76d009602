/*
 * Shows a vertical list of LineInfoDetailItem entries in a RecyclerView that owns its adapter.
 * Each constructor runs initView. initView reads an optional transparency flag from XML
 * attributes, inflates the layout into this view, sets a linear layout manager and builds the
 * adapter with that flag. After construction, setItems and setListener only forward to the
 * adapter, so the flag cannot change once the view exists.
 */
package it.wind.dalvara.flows.myline.lineinfoflow.view.widget;

import lineinfo.adapter.LineInfoOptionsAndServicesAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import java.util.List;

import app.category.LineInfoDetailItem;

public class LineInfoOptionsAndServicesWidget extends RecyclerView {
    public LineInfoOptionsAndServicesAdapter adapter;

    /**
     * Receives the item the user tapped; the widget only passes the listener on to the adapter.
     */
    public interface ServiceClickListener {
        void onServiceClick(@NonNull LineInfoDetailItem lineInfoDetailItem);
    }

    public LineInfoOptionsAndServicesWidget(@NonNull Context context) {
        super(context);
        // The constructor used from code has no attributes, so the transparency flag stays false.
        initView(null);
    }

    public LineInfoOptionsAndServicesWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public LineInfoOptionsAndServicesWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        boolean isTransparent = false;
        if (attrs != null) {
            Context context = getContext();
            // Index 0 in getBoolean below is the first attribute of this styleable array, so
            // reordering the array would read a different attribute.
            int[] styleable = it.wind.dalvara.WindStyleables.CustomGaugeStyleables.lineInfoOptionsAndServices;
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleable, 0, 0);
            try {
                isTransparent = array.getBoolean(0, false);
            } finally {
                array.recycle();
            }
        }
        LayoutInflater.from(getContext()).inflate(R.layout.widget_line_info_options_services, this, true);
        // Turns off nested scrolling so the list does not share scroll gestures with a scrolling
        // parent.
        setNestedScrollingEnabled(false);
        // Items run vertically, in normal (not reversed) order.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        LineInfoOptionsAndServicesAdapter lineInfoOptionsAndServicesAdapter = new LineInfoOptionsAndServicesAdapter(isTransparent);
        this.adapter = lineInfoOptionsAndServicesAdapter;
        setAdapter(lineInfoOptionsAndServicesAdapter);
    }

    public void setItems(@NonNull List<LineInfoDetailItem> items, @NonNull LineInfoOptionsAndServicesAdapter.DisplayMode type) {
        // Both the items and the display mode go straight to the adapter built in initView.
        this.adapter.setItems(items, type);
    }

    public void setListener(@NonNull ServiceClickListener listener) {
        this.adapter.setListener(listener);
    }
}
