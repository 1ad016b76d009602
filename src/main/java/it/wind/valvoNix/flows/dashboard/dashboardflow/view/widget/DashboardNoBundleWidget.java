/*
 * Shows a tariff plan's allowances in a card: up to four rows, each a title plus a value, along
 * with the plan name, or a no-traffic look instead. showNoBundle is the entry point: on first use
 * it inflates the layout through init, then either switches the card to the no-traffic look or
 * fills rows from the line's tariff plan. The discover-offer button forwards taps to the listener
 * given through setListener. This class only ever makes rows visible and never hides them, so a
 * row shown once stays shown across later calls.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.OfferDetail;
import app.model2.Line;
import it.wind.valvoNix.R;

public class DashboardNoBundleWidget extends LinearLayout {
    private static final String TAG = DashboardNoBundleWidget.class.getSimpleName();

    private TextView noBundleTitle;
    private Button discoverOfferNoBundle;

    private  TextView noBundleGiga;
    private  TextView noBundleMinuti;
    private  TextView noBundleSms;
    private View noBundleDivider;
    private TextView noBundleGigaText ;
    private TextView noBundleMinutiText ;
    private TextView noBundleSmsText ;
    private TextView noBundleText;
    private TextView noBundleFourText;
    private TextView noBundleFour;

    /**
     * Its text size is the one thing both branches of showNoBundle set: 28 in the no-traffic case,
     * 24 when a tariff plan is present.
     */
    private TextView noTrafficTitleValue;
    private TextView windNoBundleLabel;

    /**
     * Guards against inflating twice. Only the one-argument constructor calls init, so after the
     * XML constructors this stays false and showNoBundle inflates on its first call.
     */
    private boolean isInitialized = false;

    private DashboardNoBundleWidgetClickListener mDashboardNoBundleWidgetClickListener;

    public DashboardNoBundleWidget(Context context) {
        super(context);
        init();
    }

    /**
     * Does not inflate: every view field stays null until the first showNoBundle call.
     */
    public DashboardNoBundleWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardNoBundleWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with attachToRoot false and then calls addView itself, so the inflated root becomes
     * a child of this LinearLayout. Every view field is looked up from that root, and
     * isInitialized is set only after all of them are bound.
     */
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dashboard_no_bundle_widget, this, false);

        noBundleGiga =  view.findViewById(R.id.textNoBundleGigaValue);
        noBundleMinuti =  view.findViewById(R.id.textNoBundleMinutiValue);
        noBundleSms =  view.findViewById(R.id.textNoBundleSmsValue);
        noBundleTitle = view.findViewById(R.id.textNoBundleTitle);
        noBundleGigaText =  view.findViewById(R.id.textNoBundleGiga);
        noBundleMinutiText =  view.findViewById(R.id.textNoBundleMinuti);
        noBundleSmsText =  view.findViewById(R.id.textNoBundleSms);
        noBundleText = view.findViewById(R.id.textNoBundleText);
        noBundleFourText = view.findViewById(R.id.textViewNoBundleFour);
        noBundleFour = view.findViewById(R.id.textNoBundleFourValue);
        noBundleDivider = view.findViewById(R.id.view3);
        discoverOfferNoBundle = view.findViewById(R.id.button_discover_offer_nobundle);
        noTrafficTitleValue = view.findViewById(R.id.textNoBundleTextNoTraffic);
        windNoBundleLabel = view.findViewById(R.id.wind_no_bundle_label);

        // The lambda reads mDashboardNoBundleWidgetClickListener at tap time, not now, so a
        // listener set later is still used; setListener must have been called before the first
        // tap.
        discoverOfferNoBundle.setOnClickListener(v -> mDashboardNoBundleWidgetClickListener.goToDiscoverOffer());

        addView(view);

        isInitialized = true;

    }

    public void setListener(@NonNull DashboardNoBundleWidgetClickListener dashboardNoBundleWidgetClickListener) {
        mDashboardNoBundleWidgetClickListener = dashboardNoBundleWidgetClickListener;
    }

    /**
     * linea is read only when isNoTraffico is false, so in the no-traffic case it may be null.
     */
    public void showNoBundle(boolean isNoTraffico, Line linea){
        if(!isInitialized){
            init();
        }

        if(isNoTraffico){
            // setTextSize(float) takes scaled pixels, so this is 28sp. INVISIBLE rather than GONE
            // keeps the space of the text and the title in the layout. The four rows are not
            // touched in this branch.
            noTrafficTitleValue.setTextSize(28);
            noBundleText.setVisibility(View.INVISIBLE);
            noBundleTitle.setVisibility(View.INVISIBLE);
            windNoBundleLabel.setVisibility(View.VISIBLE);
        }else{

            // With getTariffPlan() null nothing below changes, and the views keep what the last call set.
            if(linea.getTariffPlan() != null) {

                // Leaves the no-traffic look: the text goes back to 24sp, and the label becomes
                // GONE, which frees its space.
                noTrafficTitleValue.setTextSize(24);
                windNoBundleLabel.setVisibility(View.GONE);

                // An empty list leaves the divider, title and rows untouched. Each bundle fills
                // the row picked by getIndex() being "0", "1", "2" or "3". Other values and null are
                // skipped, and a later bundle with the same code overwrites an earlier one.
                for (OfferDetail bundle : linea.getTariffPlan().getOfferDetails()) {
                    // These three get the same values on every iteration, so the result is the
                    // same as setting them once for the first bundle.
                    noBundleDivider.setVisibility(View.VISIBLE);
                    noBundleText.setVisibility(View.VISIBLE);
                    noBundleTitle.setVisibility(View.VISIBLE);

                    noBundleTitle.setText(linea.getTariffPlan().getName());

                    // On single digits, equalsIgnoreCase behaves exactly like equals.
                    if (bundle.getIndex() != null) {
                        if (bundle.getIndex().equalsIgnoreCase("0")) {
                            noBundleGigaText.setText(bundle.getTitle());
                            noBundleGiga.setVisibility(View.VISIBLE);
                            noBundleGigaText.setVisibility(View.VISIBLE);

                            // Value text joins getValueBox() and getDescriptionBox() with a space and drops whichever is
                            // empty: getValueBox() "A" and getDescriptionBox() "B" give "A B", and an empty getDescriptionBox() gives just
                            // "A".
                            if (TextUtils.isEmpty(bundle.getDescriptionBox()))
                                noBundleGiga.setText(bundle.getValueBox());
                            else if (TextUtils.isEmpty(bundle.getValueBox()))
                                noBundleGiga.setText(bundle.getDescriptionBox());
                            else
                                noBundleGiga.setText(String.format("%s %s", bundle.getValueBox(), bundle.getDescriptionBox()));

                        } else if (bundle.getIndex().equalsIgnoreCase("1")) {
                            // Row "1" uses the noBundleMinuti pair and the same value-joining rule
                            // as row "0".
                            noBundleMinutiText.setText(bundle.getTitle());
                            noBundleMinutiText.setVisibility(View.VISIBLE);
                            noBundleMinuti.setVisibility(View.VISIBLE);

                            if (TextUtils.isEmpty(bundle.getDescriptionBox()))
                                noBundleMinuti.setText(bundle.getValueBox());
                            else if (TextUtils.isEmpty(bundle.getValueBox()))
                                noBundleMinuti.setText(bundle.getDescriptionBox());
                            else
                                noBundleMinuti.setText(String.format("%s %s", bundle.getValueBox(), bundle.getDescriptionBox()));
                        } else if (bundle.getIndex().equalsIgnoreCase("2")) {
                            // Row "2" fills the noBundleSms pair the same way.
                            noBundleSmsText.setText(bundle.getTitle());
                            noBundleSmsText.setVisibility(View.VISIBLE);
                            noBundleSms.setVisibility(View.VISIBLE);


                            if (TextUtils.isEmpty(bundle.getDescriptionBox()))
                                noBundleSms.setText(bundle.getValueBox());
                            else if (TextUtils.isEmpty(bundle.getValueBox()))
                                noBundleSms.setText(bundle.getDescriptionBox());
                            else
                                noBundleSms.setText(String.format("%s %s", bundle.getValueBox(), bundle.getDescriptionBox()));

                        } else if (bundle.getIndex().equalsIgnoreCase("3")) {
                            // Row "3" fills the noBundleFour pair the same way.
                            noBundleFourText.setText(bundle.getTitle());
                            noBundleFourText.setVisibility(View.VISIBLE);
                            noBundleFour.setVisibility(View.VISIBLE);

                            if (TextUtils.isEmpty(bundle.getDescriptionBox()))
                                noBundleFour.setText(bundle.getValueBox());
                            else if (TextUtils.isEmpty(bundle.getValueBox()))
                                noBundleFour.setText(bundle.getDescriptionBox());
                            else
                                noBundleFour.setText(String.format("%s %s", bundle.getValueBox(), bundle.getDescriptionBox()));

                        }

                    }
                }
            }
        }

    }

    /**
     * Implemented by the host to react to the discover-offer button. goToDiscoverOffer is called
     * once per tap.
     */
    public interface DashboardNoBundleWidgetClickListener{
        void goToDiscoverOffer();
    }
}
