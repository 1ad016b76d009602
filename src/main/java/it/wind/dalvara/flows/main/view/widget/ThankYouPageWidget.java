/*
 * Shows a payment's result: an amount in euros, an order code, an OK or KO icon and an optional
 * message looked up from the first business code. The view tree is built once during construction
 * through two overridable hooks, createContentView and bindViews. populate then fills the bound
 * views, and a second overload rewrites the amount for special top-ups.
 */
package it.wind.dalvara.flows.main.view.widget;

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
import app.util.FunctionsKt;

import it.wind.valvoNix.R;

import java.util.List;

/**
 * Result page shown after a payment. Each constructor inflates createContentView() unattached,
 * binds its views in bindViews() and adds it. Subclasses relabel the texts after populate() and
 * set the button's handler in bindViews().
 */
public class ThankYouPageWidget extends LinearLayout {

    /**
     * Appended when the amount has no separator, so a whole-euro amount gets two decimals.
     */
    private static final String ZERO = ",00";

    protected Context context;

    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView amountValue;
    protected TextView amountLabel;
    protected TextView orderCodeValue;
    protected Button okButton;
    protected ImageView icon;
    protected ImageView logo;
    protected ImageView mailIcon;
    protected View mailSeparator;
    protected TextView mailDescription;

    protected Listener listener;

    public ThankYouPageWidget(Context context) {
        // init calls createContentView and bindViews from the constructor, so an override in a
        // subclass runs before that subclass's own field initializers.
        super(context);
        this.context = context;
        init();
    }

    public ThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The view is inflated unattached and then added, so its root takes LinearLayout layout
        // params from this view and becomes its child.
        View widgetRoot = createContentView();
        bindViews(widgetRoot);
        addView(widgetRoot);
    }

    public View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.widget_psd2_thankyoupage, this, false);
    }

    public void bindViews(View widgetRoot) {
        // A layout returned by an overridden createContentView must contain all of these ids; a
        // missing one leaves its field null for populate.
        titleView = widgetRoot.findViewById(R.id.thank_you_description);
        subtitleView = widgetRoot.findViewById(R.id.thank_you_sub_description);
        amountValue = widgetRoot.findViewById(R.id.thank_you_amount_value);
        amountLabel = widgetRoot.findViewById(R.id.thank_you_amount_label);
        orderCodeValue = widgetRoot.findViewById(R.id.thank_you_order_code_value);
        okButton = widgetRoot.findViewById(R.id.thank_you_go_to_dashboard);
        icon = widgetRoot.findViewById(R.id.thank_you_icon);
        logo = widgetRoot.findViewById(R.id.thank_you_logo);
        mailIcon = widgetRoot.findViewById(R.id.thank_you_image_view);
        mailSeparator = widgetRoot.findViewById(R.id.thank_you_separator);
        mailDescription = widgetRoot.findViewById(R.id.thank_you_order_email_management_description);
    }

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    public void populate(String amount, String orderCode, List<String> businessCodes, ResultStatus status) {
        amountValue.setText(formatAmountValue(amount));
        orderCodeValue.setText(orderCode);

        // OK shows the done icon, KO the refused one; WK (still processing) and NONE show none.
        if (status == ResultStatus.OK) {
            icon.setImageResource(R.drawable.icon_ok);
            icon.setVisibility(VISIBLE);
        } else if (status == ResultStatus.KO) {
            icon.setImageResource(R.drawable.check_ko);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }

        // The mail views are shown, together, only when the first business code has a message.
        String businessMessage = retrieveRemoteText(businessCodes);
        // The text is set only when it is non-empty. When it is empty, the old text stays, but the
        // three mail views are hidden together.
        if (!TextUtils.isEmpty(businessMessage)) {
            mailDescription.setText(businessMessage);
        }
        int mailVisibility = TextUtils.isEmpty(businessMessage) ? GONE : VISIBLE;
        mailDescription.setVisibility(mailVisibility);
        mailIcon.setVisibility(mailVisibility);
        mailSeparator.setVisibility(mailVisibility);
    }

    public void populate(String amount, String orderCode, List<String> businessCodes, ResultStatus status,
                         SpecialTopUpData specialTopUpData) {
        populate(amount, orderCode, businessCodes, status);

        // A special top-up wraps the formatted amount in the special formatter.
        if (specialTopUpData != null && specialTopUpData.isSpecialTopUp()) {
            amountValue.setText(
                    String.format(
                            context.getResources().getString(R.string.generic_euro_special_str_formatter_psd2),
                            formatAmountValue(amount)));
        }
    }

    /**
     * Normalizes the decimal separator to a comma before formatting: "10,5" is kept, "10.50"
     * becomes "10,50" and "10" becomes "10,00". Every dot is replaced, so "1.234.5" becomes
     * "1,234,5", while a value that already has a comma is left as it is, dots included.
     */
    private String formatAmountValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "-";
        }
        String formatter = context.getResources().getString(R.string.abroad_euro_formatter);
        if (value.contains(",")) {
            return String.format(formatter, value);
        }
        if (value.contains(".")) {
            return String.format(formatter, value.replace(".", ","));
        }
        return String.format(formatter, value.concat(ZERO));
    }

    private String retrieveRemoteText(List<String> businessCodes) {
        // Null or empty codes give an empty string, which hides the mail views.
        if (businessCodes == null || businessCodes.isEmpty()) {
            return "";
        }
        // Only the first code is looked up; the rest are ignored.
        return FunctionsKt.getBusinessMessage(context, businessCodes.get(0), R.string.generic_deep_empty_value);
    }

    public interface Listener {
    }
}
