/*
 * Shows active VasSubscription entries in a vertical RecyclerView. Every constructor calls
 * setupView, which inflates the same layout the options-and-services list uses, sets a linear
 * layout manager and creates an adapter from the context. setDetailList filters the given
 * subscriptions before handing them to the adapter, and setListener forwards add and remove
 * callbacks to it.
 */
package it.wind.dalvara.flows.myline.lineinfoflow.view.widget;

import lineinfo.adapter.LineInfoVasAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

import app.category.VasSubscription;

public class LineInfoVasWidget extends RecyclerView {
    public LineInfoVasAdapter adapter;

    /**
     * Callbacks for adding or removing a subscription, passed unchanged to the adapter.
     */
    public interface VasListener {
        void onVasAdded(@NonNull VasSubscription vasSubscription);

        void onVasRemoved(@NonNull VasSubscription vasSubscription);
    }

    public LineInfoVasWidget(@NonNull Context context) {
        super(context);
        setupView();
    }

    public final void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_line_info_options_services, this, true);
        setNestedScrollingEnabled(false);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal
        // order.
        setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        LineInfoVasAdapter lineInfoVasAdapter = new LineInfoVasAdapter(getContext());
        this.adapter = lineInfoVasAdapter;
        setAdapter(lineInfoVasAdapter);
    }

    /**
     * Builds a new list and leaves the caller's list unchanged. An empty input, or one where every
     * item has an end date, gives the adapter an empty list.
     */
    public void setDetailList(@NonNull List<VasSubscription> items) {
        // Only subscriptions without an end date are shown
        List<VasSubscription> activeList = new ArrayList<>();
        for (VasSubscription item : items) {
            // TextUtils.isEmpty treats both null and "" as empty. For example, of three items with
            // end dates null, "" and a set date, the first two are kept.
            if (TextUtils.isEmpty(item.getEndDate())) {
                activeList.add(item);
            }
        }
        this.adapter.setItems(activeList);
    }

    public void setListener(@NonNull VasListener listener) {
        this.adapter.setListener(listener);
    }

    public LineInfoVasWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public LineInfoVasWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }
}
