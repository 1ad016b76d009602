/*
 * Shows a title and a description above the dashboard. handleCasaTreHeader sets both from the
 * day/night data subtype, and initRicaricaSpecial overwrites the description with a recharge
 * message parsed as HTML. Both methods write the same description view, so whichever runs last
 * decides its text and visibility.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.model7.DataSubType;
import app.model2.PowerPeriod;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.Utils;

public class DashboardHeaderWidget extends LinearLayout {

    private static final String TAG = DashboardHeaderWidget.class.getSimpleName();

    TextView mHeaderTitle;
    TextView mHeaderDescription;

    public DashboardHeaderWidget(Context context) {
        super(context);
        init();
    }

    public DashboardHeaderWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardHeaderWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //noinspection ConstantConditions
        View view = inflater.inflate(R.layout.dashboard_header_widget, this, false);
        // Lookups run on the detached inflated tree before addView attaches it as this layout's
        // only child.
        mHeaderTitle = (TextView) view.findViewById(R.id.dashboard_header_widget_title);
        mHeaderDescription = (TextView) view.findViewById(R.id.dashboard_header_widget_description);
        addView(view);
    }

    /**
     * DatiNight shows both views, with the description built from the data traffic label, a space
     * and the night description. DatiDay shows only the orange title, and NONE hides both.
     * Subtypes not listed leave the views as they were.
     */
    public void handleCasaTreHeader(DataSubType casaTreType) {
        switch (casaTreType) {
            case DatiNight:
                mHeaderTitle.setVisibility(View.VISIBLE);
                mHeaderDescription.setVisibility(View.VISIBLE);
                mHeaderTitle.setText(getResources().getString(R.string.dashboard_casa_tre_night));
                mHeaderTitle.setTextColor(getTextColor(R.color.purple));
                mHeaderDescription.setText(Utils.getTrafficTypeLabel(ServiceType.DATA, getContext()).concat(" ").concat(getResources().getString(R.string.dashboard_overlay_casatre_description_night)));
                break;
            case DatiDay:
                mHeaderTitle.setVisibility(View.VISIBLE);
                mHeaderDescription.setVisibility(View.GONE);
                mHeaderTitle.setText(getResources().getString(R.string.dashboard_casa_tre_day));
                mHeaderTitle.setTextColor(getTextColor(R.color.orange));
                break;
            case NONE:
                mHeaderTitle.setVisibility(View.GONE);
                mHeaderDescription.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null period leaves the description text unchanged and hides it; otherwise the message is
     * parsed as HTML, in compact mode from API 24.
     */
    public void initRicaricaSpecial(PowerPeriod ricaricaSpecial) {
        String description = ricaricaSpecial != null ? ricaricaSpecial.getMessage() : "";
        if (ricaricaSpecial != null) {
            String message = "showRicaricaSpecialDescription: " + description;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mHeaderDescription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
            } else {
                mHeaderDescription.setText(Html.fromHtml(description));
            }
        }

        // Visibility follows the raw message, so an empty or null message hides the view even
        // after setText.
        mHeaderDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    /**
     * From API 23 ContextCompat resolves the color; older versions use the Resources.getColor(int)
     * overload.
     */
    private int getTextColor(int colorId) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            return ContextCompat.getColor(getContext(), colorId);
        } else {
            return getResources().getColor(colorId);
        }
    }
}
