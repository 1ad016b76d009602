/*
 * A compound view that reuses the options-and-services list layout but fills it with a
 * LineInfoVasAdapter built with the view's context. setDetailList keeps only subscriptions with no
 * end date before handing them to the adapter. The listener with its two callbacks is forwarded to
 * the adapter as given.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.LineInfoVasAdapter;
import app.category.VasSubscription;

import java.util.ArrayList;
import java.util.List;

public class LineInfoVasWidget extends ConstraintLayout {
    /**
     * Created in init, which every constructor calls, so the setters can use it.
     */
    private LineInfoVasAdapter mLineInfoVasAdapter;
    private TextView mTitle;

    public LineInfoVasWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public LineInfoVasWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineInfoVasWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Same layout and RecyclerView id as LineInfoOptionsAndServicesWidget; only the adapter
        // differs.
        View widgetView = LayoutInflater.from(getContext()).inflate(R.layout.widget_line_info_options_services, this, false);

        RecyclerView recyclerView = widgetView.findViewById(R.id.widget_line_info_options_services);
        recyclerView.setNestedScrollingEnabled(false);

        mLineInfoVasAdapter = new LineInfoVasAdapter(getContext());
        recyclerView.setAdapter(mLineInfoVasAdapter);

        addView(widgetView);
    }

    /**
     * Builds a new list and leaves the input untouched. If every item has a non-empty end date, the
     * adapter receives an empty list.
     */
    public void setDetailList(@NonNull List<VasSubscription> list) {
        // keep only the items whose end date is empty
        ArrayList<VasSubscription> discardEmptyCodeList = new ArrayList<>();
        for (VasSubscription vasItem : list) {
            // TextUtils.isEmpty is true for both null and "", so items with either kind of end
            // date are kept. For example, of three items with end dates null, "", and a filled
            // value, the first two go to the adapter.
            if (TextUtils.isEmpty(vasItem.getEndDate())) discardEmptyCodeList.add(vasItem);
        }
        mLineInfoVasAdapter.fillAdapter(discardEmptyCodeList);
    }

    /**
     * One callback is for opening an item and one for its deactivate action; both are passed to
     * the adapter by setListener.
     */
    public interface LineInfoVasListener {
        void onClick(@NonNull VasSubscription detail);

        void onDeactivateClicked(@NonNull VasSubscription item);
    }

    public void setListener(@NonNull LineInfoVasListener listener) {
        mLineInfoVasAdapter.setListener(listener);
    }

    public void setTitle(@NonNull String title) {
        mTitle.setText(title);
    }

}
