/*
 * Displays the result of a payment: the formatted amount, the order code and an optional business
 * message with its icon and separator. Every constructor inflates the layout through the
 * overridable initThankYouPageLayout and binds the views in init. Callers then fill the views with
 * one of the setValues overloads; the overload with a SpecialTopUpData first applies the basic
 * values, then may replace the amount text.
 */
package it.wind.valvoNix.flows.main.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.topup4.ResultStatus;
import app.topup4.SpecialTopUpData;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.List;

public class ThankYouPageWidget extends LinearLayout {
    private static final String TAG = "ThankYouPageWidget";

    /**
     * Appended to integer amounts so they show two decimals with a comma separator.
     */
    private static final String ZERO = ",00";

    /**
     * Used for resource lookups in the formatting and business-message helpers.
     */
    protected Context mContext;

    protected TextView mDescriptionTextView;
    protected TextView mSubDescriptionTextView;
    protected TextView mAmountValueTextView;
    protected TextView mAmountLabelTextView;
    protected TextView mCodeValueTextView;
    protected Button mGoToButton;
    protected ImageView mMailDescriptionImageView;
    protected View mMailDescriptionSeparatorView;
    protected TextView mMailDescriptionTextView;

    /**
     * Only stored; ThankYouPageListener declares no methods, so no callbacks are made through it.
     */
    protected ThankYouPageListener mThankYouPageClickListener;

    public ThankYouPageWidget(Context context) {
        super(context);
        this.mContext = context;
        // initThankYouPageLayout and init are called from the constructor, so subclass overrides
        // run before the subclass's own fields are initialized and must not depend on them.
        init(initThankYouPageLayout());
    }

    public ThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(initThankYouPageLayout());
    }

    public ThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(initThankYouPageLayout());
    }

    /**
     * Each id must exist in the inflated layout; findViewById returns null otherwise and the later
     * setValues calls would use that null.
     */
    protected void init(View v) {
        // TextView
        mDescriptionTextView = v.findViewById(R.id.thank_you_description);
        mSubDescriptionTextView = v.findViewById(R.id.thank_you_sub_description);
        mAmountValueTextView = v.findViewById(R.id.thank_you_amount_value);
        mAmountLabelTextView = v.findViewById(R.id.thank_you_amount_label);
        mCodeValueTextView = v.findViewById(R.id.thank_you_order_code_value);
        // Buttons
        mGoToButton = v.findViewById(R.id.thank_you_go_to_dashboard);
        // ImageView
        mMailDescriptionImageView = v.findViewById(R.id.thank_you_image_view);
        // Views
        mMailDescriptionSeparatorView = v.findViewById(R.id.thank_you_separator);
        // TextView
        mMailDescriptionTextView = v.findViewById(R.id.thank_you_order_email_management_description);

        this.addView(v);
    }

    protected View initThankYouPageLayout() {
        // Inflated with attachToRoot false because init adds the view itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.widget_psd2_thankyoupage, this, false);
    }

    public void setListener(@NonNull ThankYouPageListener listener) {
        this.mThankYouPageClickListener = listener;
    }

    protected void setValues(String amount, String orderCode, List<String> businessCode, ResultStatus status) {
        mAmountValueTextView.setText(this.formatAmountValue(amount));

        mCodeValueTextView.setText(orderCode);

        // Only the first business code is used; a null or empty list gives an empty message.
        String businessMessage = this.retrieveRemoteText(businessCode);

        // The text is written only when a message exists, and the three mail views below are shown
        // or hidden together on that same condition.
        if (!TextUtils.isEmpty(businessMessage)) {
            mMailDescriptionTextView.setText(businessMessage);
        }

        mMailDescriptionTextView.setVisibility(!TextUtils.isEmpty(businessMessage) ? View.VISIBLE : View.GONE);
        mMailDescriptionImageView.setVisibility(!TextUtils.isEmpty(businessMessage) ? VISIBLE : GONE);
        mMailDescriptionSeparatorView.setVisibility(TextUtils.isEmpty(businessMessage) ? GONE : VISIBLE);
    }

    protected void setValues(String amount, String orderCode, List<String> businessCode, ResultStatus status, SpecialTopUpData thankYouPageConfig) {
        // The basic values are applied first, so the special format below overwrites only the
        // amount text.
        setValues(amount, orderCode, businessCode, status);

        // When isSpecialTopUp() is true, the amount is re-set, with the already formatted value wrapped in a
        // second format string.
        if (thankYouPageConfig != null && thankYouPageConfig.isSpecialTopUp()) {
            mAmountValueTextView.setText(
                    String.format(
                            mContext.getResources().getString(R.string.generic_euro_special_str_formatter_psd2),
                            formatAmountValue(amount)));
        }
    }

    /**
     * Normalizes the amount to a comma decimal before the euro format string: null or "" gives
     * "-", "12,5" is used as is, "12.50" becomes "12,50", "12" becomes "12,00". A single-decimal
     * dot value such as "12.5" becomes "12,5" and gets no extra zero.
     */
    private String formatAmountValue(String value) {
        String retValue;

        if (TextUtils.isEmpty(value)) {
            retValue = "-";
        }
        // value is a double with a comma
        else if (value.contains(",")) {
            retValue =
                    String.format(mContext.getResources().getString(R.string.abroad_euro_formatter), value);
        }
        // value is a double with a point
        else if (value.contains(".")) {
            retValue =
                    String.format(
                            mContext.getResources().getString(R.string.abroad_euro_formatter), value.replace(".", ","));
        }
        // value is an integer
        else {
            retValue =
                    String.format(
                            mContext.getResources().getString(R.string.abroad_euro_formatter), value.concat(ZERO));
        }

        return retValue;
    }

    /**
     * Passes only the first code to the helper together with a string resource id; the empty
     * default makes setValues hide the mail views.
     */
    private String retrieveRemoteText(List<String> businessCode) {
        String retString = "";

        if (businessCode != null && businessCode.size() > 0) {
            retString =
                    FunctionsKt.getBusinessMessageByCode(
                            mContext, businessCode.get(0), R.string.generic_deep_empty_value);
        }

        return retString;
    }

    /**
     * Declares no methods, so an implementation receives no events from this widget.
     */
    public interface ThankYouPageListener {
    }
}
