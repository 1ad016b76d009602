/*
 * Shows the outcome screen after a top-up, extending ThankYouPageWidget with a layout chosen by
 * whether the session is Wind, texts picked from the ResultStatus and SpecialTopUpData, and a
 * dashboard button. initThankYouPageLayout records the brand in isCustomerWind, which init then
 * reads to wire the extra auto top-up button. setValues fills the texts and replaces the button
 * handler: for the two known view models it refetches the residual credit and navigates only once
 * a fresh value reaches debitObserver. onDetachedFromWindow drops that observer.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.topup4.ResultStatus;
import app.topup4.SpecialTopUpData;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.view.widget.ThankYouPageWidget;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeSingleViewModel;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class TopUpThankYouPageWidget extends ThankYouPageWidget {

    private static final String TAG = TopUpThankYouPageWidget.class.getSimpleName();
    /**
     * Brand code passed to each fetchDebitResidualCredit call made from setValues.
     */
    private static final String BRAND = "ob";

    /**
     * Set only in initThankYouPageLayout; init reads it, so it stays false unless the layout is
     * built before init runs.
     */
    private boolean isCustomerWind;

    /**
     * The LiveData currently observed, kept so the observer can be removed on the next tap or on
     * detach.
     */
    private LiveData<?> debitResidualCredit;
    /**
     * Credit value held just before the last refetch; it is compared by reference, so an equal but
     * new object still counts as fresh.
     */
    private Object staleCredit;
    /**
     * LiveData hands a newly active observer any value already set, so comparing against
     * staleCredit stops the pre-fetch value from navigating at once. Example: stale value A, first
     * emission A is ignored, next emission B calls goToDashboard. The listener must implement
     * TopUpThankYouPageListener, or the cast throws.
     */
    private final Observer<Object> debitObserver = debitResidualCredit -> {
        if (debitResidualCredit != null && debitResidualCredit != staleCredit)
            ((TopUpThankYouPageListener) mThankYouPageClickListener).goToDashboard();
    };

    public interface TopUpThankYouPageListener extends ThankYouPageListener {
        void goToDashboard();

        void goToElmeLin();
    }


    public TopUpThankYouPageWidget(Context context) {
        super(context);
    }

    public TopUpThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopUpThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(View v) {
        super.init(v);
        // Default handler; setValues later replaces it with one that waits for the refreshed
        // credit.
        mGoToButton.setOnClickListener(v1 -> ((TopUpThankYouPageListener) mThankYouPageClickListener).goToDashboard());
        if (isCustomerWind) {
            // Only the Wind layout is searched for this id, so that layout must contain it.
            Button elmeLin = v.findViewById(R.id.thank_you_go_to_auto_top_up);
            elmeLin.setOnClickListener(v12 -> ((TopUpThankYouPageListener) mThankYouPageClickListener).goToElmeLin());
            // The layout's auto top-up card (the G3 widget's) holds a second button that nothing here wires.
            v.findViewById(R.id.thank_you_auto_topup_card).setVisibility(GONE);
        }
    }


    @Override
    protected View initThankYouPageLayout() {
        isCustomerWind = app.brand.SessionState.Companion.getInstance().isWind();
        // Both layouts are inflated with attachToRoot false, so the returned view is not yet a
        // child of this widget.
        return isCustomerWind ?
                LayoutInflater.from(getContext()).inflate(R.layout.widget_psd2_thankyoupage_wind_topup, this, false) :
                LayoutInflater.from(getContext()).inflate(R.layout.widget_psd2_thankyoupage, this, false);
    }


    /**
     * Only ResultStatus.OK gets the OK title. Every other exit code, including null, gets the WK title.
     */
    @NotNull
    private String getDescription(ResultStatus exitCode) {
        String description;
        if (exitCode == ResultStatus.OK) {
            description = FunctionsKt.getBusinessMessageByCode(
                    mContext,
                    "PSD2_TNK_PAGE_TOPUP_OK_TITLE",
                    R.string.psd2_tnk_page_topup_ok_title
            );
        } else {
            description = FunctionsKt.getBusinessMessageByCode(
                    mContext,
                    "PSD2_TNK_PAGE_TOPUP_WK_TITLE",
                    R.string.psd2_tnk_page_wk_title);

        }
        return description;
    }


    @NotNull
    private String getSubDescription(ResultStatus exitCode, SpecialTopUpData status) {
        String subDescription;
        // A special top-up wins over the exit code. A null status falls through to the
        // exit-code checks.
        if (status != null && status.isSpecialTopUp()) {
            subDescription = FunctionsKt.getBusinessMessageByCode(
                    mContext,
                    "PSD2_TOPUP_SPECIAL_RESULT_OK",
                    R.string.psd2_tnk_page_topup_special_result_ok);

        } else if (exitCode == ResultStatus.OK) {
            // The OK and WK branches differ only in message key; both pass the same string
            // resource.
            subDescription = FunctionsKt.getBusinessMessageByCode(
                    mContext,
                    "PSD2_TNK_PAGE_TOPUP_OK_SUBTITLE",
                    R.string.psd2_tnk_page_topup_subtitle);
        } else {
            subDescription = FunctionsKt.getBusinessMessageByCode(
                    mContext,
                    "PSD2_TNK_PAGE_TOPUP_WK_SUBTITLE",
                    R.string.psd2_tnk_page_topup_subtitle);
        }
        return subDescription;
    }


    public void setValues(final String msisdn, String amount, List<String> pmList, final ResultStatus exitCode, final SpecialTopUpData status, final Object viewModel) {
        // The texts set below come after super.setValues, so they are the last values written to
        // these views.
        super.setValues(msisdn, amount, pmList, exitCode, status);
        mDescriptionTextView.setText(getDescription(exitCode));
        mSubDescriptionTextView.setText(getSubDescription(exitCode, status));

        mAmountLabelTextView.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_ok_amount_label));
        mAmountLabelTextView.setAllCaps(true);

        mGoToButton.setText(mContext.getResources().getString(R.string.top_up_thank_you_page_go_to_dashboard));


        // For the two known view-model types, the credit is refetched and navigation waits until a
        // non-null value other than the one held before the refetch is observed. mContext must be a
        // MainActivity, or the cast fails. A single observer is kept until the widget is detached.
        mGoToButton.setOnClickListener(v -> {
            // Dropping the earlier observer keeps repeated taps from stacking observers on the
            // same data.
            if (debitResidualCredit != null)
                debitResidualCredit.removeObserver(debitObserver);
            if (viewModel instanceof SingleTopUpViewModel) {
                SingleTopUpViewModel singleTopUpViewModel = (SingleTopUpViewModel) viewModel;
                // Captured before the fetch, so a value the fetch leaves unchanged is not mistaken
                // for a new one.
                staleCredit = singleTopUpViewModel.getDebitResidualCredit().getValue();
                singleTopUpViewModel.fetchDebitResidualCredit(BRAND, true);
                debitResidualCredit = singleTopUpViewModel.getDebitResidualCredit();
                debitResidualCredit.observe((MainActivity) mContext, debitObserver);
            } else if (viewModel instanceof RechargeSingleViewModel) {
                RechargeSingleViewModel singleReloadViewModel = (RechargeSingleViewModel) viewModel;
                staleCredit = singleReloadViewModel.getDebitResidualCredit().getValue();
                singleReloadViewModel.fetchDebitResidualCredit(BRAND, true);
                debitResidualCredit = singleReloadViewModel.getDebitResidualCredit();
                debitResidualCredit.observe((MainActivity) mContext, debitObserver);
            } else
                ((TopUpThankYouPageListener) mThankYouPageClickListener).goToDashboard();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // staleCredit is left as is; the next tap overwrites it before observing again.
        if (debitResidualCredit != null) {
            debitResidualCredit.removeObserver(debitObserver);
            debitResidualCredit = null;
        }
    }
}
