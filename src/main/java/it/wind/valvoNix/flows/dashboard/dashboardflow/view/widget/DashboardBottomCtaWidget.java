/*
 * Shows up to two call-to-action buttons at the bottom of the dashboard for a line.
 * updateDashboardBottomCtaWidgetWithLine stores the line and the post-monobundle flag, then calls
 * updateDashboardButton. That method hides both buttons and shows again only the ones that fit the
 * line. Taps go to the listener set through setListener.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model7.DataSubType;
import app.model2.PaymentType;
import app.model2.Line;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Utils;

public class DashboardBottomCtaWidget extends LinearLayout{

    Line mLine;
    boolean mIsPostMonobundle;
    DashboardBottomCtaWidgetClickListener mDashboardBottomCtaWidgetClickListener;

    private static final String TAG = DashboardBottomCtaWidget.class.getSimpleName();
    ConstraintLayout mDashboardBottomCtaWidgetLayout;
    Button mButtonOrange;
    Button mButtonWhite;

    //region Constructors
    public DashboardBottomCtaWidget(Context context) {
        super(context);
        init();
    }

    public DashboardBottomCtaWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardBottomCtaWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //endregion

    /**
     * Inits the view by inflating it and binding the buttons
     */
    private void init() {
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.dashboard_bottom_cta_widget, this, false);
        mDashboardBottomCtaWidgetLayout = root.findViewById(R.id.dashboard_bottom_cta_widget);
        mButtonOrange = root.findViewById(R.id.dashboard_bottom_widget_button_orange);
        mButtonWhite = root.findViewById(R.id.dashboard_bottom_widget_button_white);

        addView(root);
    }

    public void setListener(@NonNull DashboardBottomCtaWidgetClickListener pDashboardBottomCtaWidgetClickListener){
        mDashboardBottomCtaWidgetClickListener = pDashboardBottomCtaWidgetClickListener;
    }

    /**
     * Stores the state that updateDashboardButton reads, so it must run before any direct call to
     * updateDashboardButton.
     */
    public void updateDashboardBottomCtaWidgetWithLine (@NonNull Line pActiveLine, DataSubType pCasaTreType, boolean isPostMono){
        mLine = pActiveLine;
        mIsPostMonobundle = isPostMono;
        updateDashboardButton(mLine.getContractType(), pCasaTreType);
    }

    public void updateDashboardButton(PaymentType pPaymentType, DataSubType pCasaTreType) {
        // Both buttons are reset first, so a line that no longer qualifies leaves nothing from an
        // earlier update visible.
        mButtonOrange.setVisibility(GONE);
        mButtonWhite.setVisibility(GONE);

        // Only postpaid lines with DataSubType.NONE get buttons. A PRE line, or any other subtype,
        // returns here with both buttons hidden.
        if (pPaymentType != PaymentType.POST || pCasaTreType != DataSubType.NONE) {
            return;
        }


        if (mLine.isNotMobile()) {
            mButtonWhite.setVisibility(View.VISIBLE);
            mButtonWhite.setText(getContext().getString(R.string.plan_detail));
            // The listener is read when the button is tapped, so setListener must have been called
            // before then.
            mButtonWhite.setOnClickListener((View v) -> mDashboardBottomCtaWidgetClickListener.goToLineInfoDetail());
        }

        // The offers button takes priority. A monobundle line that is also a family parent gets
        // offers, not share data.
        if (mIsPostMonobundle) {
            mButtonOrange.setVisibility(VISIBLE);
            // The formatter is filled with the DATA traffic label. The HTML is parsed and then
            // converted with toString(), so only plain text reaches the button.
            String text = StringsHelper.fromHtml(String.format(getResources().getString(R.string.dashboard_add_formatter), Utils.retrieveTrafficTypeLabel(ServiceType.DATA, getContext()))).toString();
            mButtonOrange.setText(text);
            mButtonOrange.setOnClickListener((View v) -> mDashboardBottomCtaWidgetClickListener.goToOffers());

        } else if (mLine.hasFamilyParentOption() || mLine.isVirtual()) {
            mButtonOrange.setVisibility(VISIBLE);
            mButtonOrange.setText(R.string.dashboard_share_your_data);
            // The size is in sp. Nothing resets it, so it stays in effect if the orange button
            // later shows the offers text.
            mButtonOrange.setTextSize(14);
            mButtonOrange.setOnClickListener((View v) -> mDashboardBottomCtaWidgetClickListener.goToShareData());
        }
    }

    public interface DashboardBottomCtaWidgetClickListener {
        void goToLineInfoDetail();
        void goToOffers();
        void goToShareData();
    }
}
