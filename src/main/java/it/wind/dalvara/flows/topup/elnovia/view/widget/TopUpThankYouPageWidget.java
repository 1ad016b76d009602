/*
 * Adapts the thank-you panel shown after a top-up. populate chooses the title and subtitle from
 * the payment status and method, shows the recharged number when one is given, and decides what
 * the confirm button does. With a SingleTopUpPsd2ViewModel and auto top-up reported available,
 * confirming calls selectBrand and waits on that view model's residual-credit LiveData, requesting
 * the dashboard only when a new value arrives. In any other case confirming requests the dashboard
 * at once. onConfirmClicked, onTopUpStatusChanged and onDetachedFromWindow share the observed
 * LiveData and the stale value.
 */
package it.wind.dalvara.flows.topup.elnovia.view.widget;

import it.wind.dalvara.arch.NavigationViewModel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.topup2.SingleTopUpPsd2ViewModel;
import app.topup4.SpecialTopUpData;
import app.topup4.ResultStatus;
import app.util.FunctionsKt;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.dalvara.flows.main.view.widget.ThankYouPageWidget;

import java.util.List;

import firebase.Resource2;

public class TopUpThankYouPageWidget extends ThankYouPageWidget {

    public static final String TAG = "TopUpThankYouPageWidget";
    /**
     * Passed to selectBrand together with true when confirming.
     */
    public static final String FLOW_KEY = "ob";

    public TextView rechargedNumberValue;
    public TextView rechargedNumberLabel;
    public CardView elmeLinCard;

    /**
     * The LiveData currently observed, kept so the same observer can be removed before
     * re-observing and on detach.
     */
    private LiveData debitResidualCredit;
    /**
     * Value held just before selectBrand, compared by reference so that the immediate redelivery
     * of that value to a new observer is ignored.
     */
    private Object staleCredit;
    /**
     * A single final instance, so removeObserver always matches the exact observer that was
     * registered.
     */
    private final Observer debitObserver = resource -> onTopUpStatusChanged((Resource2) resource);

    public TopUpThankYouPageWidget(Context context) {
        super(context);
    }

    public TopUpThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopUpThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface Listener extends ThankYouPageWidget.Listener {

        void onDashboardRequested();

        void onElmeLinRequested();
    }

    @Override
    public void bindViews(View widgetRoot) {
        super.bindViews(widgetRoot);
        rechargedNumberValue = widgetRoot.findViewById(R.id.thank_you_recharged_number_value);
        rechargedNumberLabel = widgetRoot.findViewById(R.id.thank_you_recharged_number_label);
        // This handler stays only until populate, which installs onConfirmClicked in its place.
        okButton.setOnClickListener(v -> onDashboardClicked(v));
        elmeLinCard = widgetRoot.findViewById(R.id.thank_you_auto_topup_card);
        Button elmeLinButton = widgetRoot.findViewById(R.id.thank_you_go_to_auto_top_up_button);
        elmeLinButton.setOnClickListener(v -> onElmeLinClicked(v));
    }

    @NonNull
    public final String getTitle(ResultStatus paymentStatus) {
        String title;

        // Only OK gets the OK title. WK, KO, NONE and null all get the WK title.
        if (paymentStatus == ResultStatus.OK) {
            title = FunctionsKt.getBusinessMessage(context, "PSD2_TNK_PAGE_TOPUP_OK_TITLE",
                    R.string.psd2_tnk_page_topup_ok_title);
        } else {
            title = FunctionsKt.getBusinessMessage(context, "PSD2_TNK_PAGE_TOPUP_WK_TITLE",
                    R.string.psd2_tnk_page_wk_title);
        }
        Log.d(TAG, "getDescription: " + title);
        return title;
    }

    @NonNull
    public final String getSubTitle(ResultStatus paymentStatus, SpecialTopUpData paymentMethod) {
        String subtitle;

        // A special top-up takes the special subtitle whatever the status. Otherwise OK and the
        // other statuses differ only in message key and share the same resource.
        if (paymentMethod != null && paymentMethod.isSpecialTopUp()) {
            subtitle = FunctionsKt.getBusinessMessage(context,
                    "PSD2_TOPUP_SPECIAL_RESULT_OK", R.string.psd2_tnk_page_topup_special_result_ok);
        } else {

            if (paymentStatus == ResultStatus.OK) {
                subtitle = FunctionsKt.getBusinessMessage(context, "PSD2_TNK_PAGE_TOPUP_OK_SUBTITLE",
                        R.string.psd2_tnk_page_topup_subtitle);
            } else {
                subtitle = FunctionsKt.getBusinessMessage(context, "PSD2_TNK_PAGE_TOPUP_WK_SUBTITLE",
                        R.string.psd2_tnk_page_topup_subtitle);
            }
        }
        Log.d(TAG, "getSubDescription: " + subtitle);
        return subtitle;
    }

    public void populate(String refillAmount, String transactionID,
                         List<String> bcode, ResultStatus paymentStatus, SpecialTopUpData paymentMethod,
                         Object viewModel, String rechargedNumber) {
        // Calls the base populate with the payment method included, then overwrites the title,
        // subtitle, amount label and button text.
        super.populate(refillAmount, transactionID, bcode, paymentStatus, paymentMethod);
        titleView.setText(getTitle(paymentStatus));
        this.subtitleView.setText(getSubTitle(paymentStatus, paymentMethod));
        amountLabel.setText(context.getResources().getString(R.string.top_up_thank_you_page_ok_amount_label));
        amountLabel.setAllCaps(true);
        okButton.setText(context.getResources().getString(R.string.top_up_thank_you_page_go_to_dashboard));

        // The label and value are only ever made visible here. With a null or empty number they
        // keep whatever visibility they already have.
        if (!TextUtils.isEmpty(rechargedNumber)) {
            rechargedNumberLabel.setVisibility(VISIBLE);
            rechargedNumberValue.setVisibility(VISIBLE);
            rechargedNumberValue.setText(rechargedNumber);
        }

        boolean elmeLinAvailable;
        // Auto top-up counts as available only for a NavigationViewModel that answers true. A null
        // answer or any other view model type gives false.
        if (viewModel instanceof NavigationViewModel) {
            Boolean isElmeLinAvailable = ((NavigationViewModel) viewModel).isElmeLinAvailable();
            elmeLinAvailable = isElmeLinAvailable != null ? isElmeLinAvailable : false;
        } else {
            elmeLinAvailable = false;
        }

        // The flag is captured now, so a later change in availability does not reach this click
        // until populate runs again.
        okButton.setOnClickListener(v -> onConfirmClicked(viewModel, elmeLinAvailable, v));

        // The card is made INVISIBLE rather than GONE, so it keeps its space in the layout. It
        // stays unchanged for other view model types or when the card is missing.
        if (viewModel instanceof SingleTopUpPsd2ViewModel) {
            if (elmeLinCard != null && !elmeLinAvailable) {
                elmeLinCard.setVisibility(INVISIBLE);
            }
        }
    }

    // With auto top-up available, the dashboard is requested only once the result arrives
    private void onConfirmClicked(Object viewModel, boolean elmeLinAvailable, View v) {
        // context must be a MainActivity or the cast throws. A single observer is kept until the
        // widget is detached.
        if (viewModel instanceof SingleTopUpPsd2ViewModel && elmeLinAvailable) {
            // Captured before selectBrand so it records the value held before the call. For
            // example, if that value is object A, A is redelivered on observe and ignored, and
            // only a different object B triggers the dashboard.
            staleCredit = ((SingleTopUpPsd2ViewModel) viewModel).getDebitResidualCredit().getValue();
            ((SingleTopUpPsd2ViewModel) viewModel).selectBrand(FLOW_KEY, true);
            // Removing the earlier registration keeps repeated taps from stacking observers, so
            // two taps still give a single dashboard request per new value.
            if (debitResidualCredit != null) {
                debitResidualCredit.removeObserver(debitObserver);
            }
            debitResidualCredit = ((SingleTopUpPsd2ViewModel) viewModel).getDebitResidualCredit();
            // Tied to the activity's lifecycle, so the observer also stops when the activity is
            // destroyed, even if the widget never detaches.
            debitResidualCredit.observe((MainActivity) context, debitObserver);
        } else {
            ((Listener) listener).onDashboardRequested();
        }
    }

    /**
     * A null value and the one held before the refetch are ignored; any other result, success or
     * failure, requests the dashboard.
     */
    private void onTopUpStatusChanged(Resource2 resource) {
        // Reference inequality is used, so an equal but distinct object still counts as a new
        // result.
        if (resource != null && resource != staleCredit) {
            ((Listener) listener).onDashboardRequested();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (debitResidualCredit != null) {
            debitResidualCredit.removeObserver(debitObserver);
            // Cleared so the next confirm starts without an earlier registration to remove.
            debitResidualCredit = null;
        }
    }

    private void onDashboardClicked(View v) {
        ((Listener) listener).onDashboardRequested();
    }

    private void onElmeLinClicked(View v) {
        ((Listener) listener).onElmeLinRequested();
    }

    @Override
    public View createContentView() {
        // Inflated without being attached to this widget, leaving attachment of the returned view
        // to the caller.
        return LayoutInflater.from(getContext()).inflate(R.layout.widget_psd2_thankyoupage_wind_topup, this, false);
    }

}
