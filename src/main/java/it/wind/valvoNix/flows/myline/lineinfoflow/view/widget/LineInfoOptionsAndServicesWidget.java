/*
 * A compound view that inflates a list layout, hosts a RecyclerView backed by
 * LineInfoOptionsAndServicesAdapter, and forwards the detail list and the click listener straight
 * to that adapter. Every constructor runs init, so the adapter exists before either setter can be
 * called.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.LineInfoOptionsAndServicesAdapter;
import app.category.LineInfoDetailItem;
import java.util.List;

public class LineInfoOptionsAndServicesWidget extends ConstraintLayout {
    public LineInfoOptionsAndServicesWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public LineInfoOptionsAndServicesWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineInfoOptionsAndServicesWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Declared without an initializer, so the value assigned in init during the constructor is not
     * reset afterwards.
     */
    private LineInfoOptionsAndServicesAdapter mLineInfoOptionsAndServicesAdapter;

    private void init() {
        // Inflated with attachToRoot false and added explicitly by addView at the end of init.
        View widgetView = LayoutInflater.from(getContext()).inflate(R.layout.widget_line_info_options_services, this, false);

        RecyclerView recyclerView = widgetView.findViewById(R.id.widget_line_info_options_services);
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        mLineInfoOptionsAndServicesAdapter = new LineInfoOptionsAndServicesAdapter();
        recyclerView.setAdapter(mLineInfoOptionsAndServicesAdapter);

        addView(widgetView);
    }

    /**
     * The list goes to the adapter unchanged; filtering and notifying are left to fillAdapter.
     */
    public void setDetailList(@NonNull List<LineInfoDetailItem> list) {
        mLineInfoOptionsAndServicesAdapter.fillAdapter(list);
    }

    public interface LineInfoOptionsServicesListener {
        void onClick(@NonNull LineInfoDetailItem detail);
    }

    public void setListener(@NonNull LineInfoOptionsServicesListener listener) {
        mLineInfoOptionsAndServicesAdapter.setListener(listener);
    }
}
