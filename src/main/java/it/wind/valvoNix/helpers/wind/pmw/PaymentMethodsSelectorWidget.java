/*
 * Shows up to three payment-method buttons (PayPal, credit card, billing account) in a horizontal
 * selector and tracks which one is current. Each public mutator first changes the three
 * availability flags or the current method, then calls updateUI. updateUI restyles every button
 * from that shared state: it hides unavailable ones and highlights the selected one. Button clicks
 * go through the same path, so the current method, the styling and the listener callback always
 * agree after a click.
 */
package it.wind.valvoNix.helpers.wind.pmw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.PaymentMethod;

import it.wind.valvoNix.R;

public class PaymentMethodsSelectorWidget extends LinearLayout {

    private View mRootView;
    private Button mPayPalPaymentMethodButton;
    private Button mCreditCardPaymentMethodButton;
    private Button mBillingAccountPaymentMethodButton;

    /**
     * Stays null until a method is set or clicked; while null, updateUI marks no button as
     * selected.
     */
    private PaymentMethod mCurrentPaymentMethodType;

    /**
     * All start false, but init never calls updateUI, so the buttons keep their layout-defined
     * look until the first mutator call.
     */
    private boolean mIsBillingAccountMethodAvailable = false;
    private boolean mIsCreditCardMethodAvailable = false;
    private boolean mIsPayPalMethodAvailable = false;

    public PaymentMethodsSelectorWidget(Context context) {
        super(context);
        init();
    }

    public PaymentMethodsSelectorWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentMethodsSelectorWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The view is inflated against this widget with attachToRoot false so that its layout
        // params are resolved, then attached explicitly below.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_up_payment_method_buttons, this, false);

        mPayPalPaymentMethodButton = (Button) mRootView.findViewById(R.id.pm_pay_pal_button);
        mCreditCardPaymentMethodButton = (Button) mRootView.findViewById(R.id.pm_card_button);
        mBillingAccountPaymentMethodButton = (Button) mRootView.findViewById(R.id.pm_cc_button);

        addView(mRootView);
    }

    /**
     * Only the enabled state changes here; updateUI never calls setEnabled, so later updates do
     * not undo it.
     */
    public void disableContoButton() {
        mBillingAccountPaymentMethodButton.setEnabled(false);
    }

    /**
     * Unknown types fall to the default branch, which changes nothing, but the UI is still
     * refreshed.
     */
    public void disablePaymentMethod(@NonNull PaymentMethod paymentMethodType) {
        switch (paymentMethodType) {
            case PAYPAL:
                mIsPayPalMethodAvailable = false;
                break;
            case CREDIT_CARD:
                mIsCreditCardMethodAvailable = false;
                break;
            case BILLING_ACCOUNT:
            case SME:
                mIsBillingAccountMethodAvailable = false;
                break;
            case SCRATCH_CARD:
                // Disabling the scratch card makes all other methods available again
                mIsBillingAccountMethodAvailable = true;
                mIsCreditCardMethodAvailable = true;
                mIsPayPalMethodAvailable = true;
                break;
            default:
                break;
        }

        updateUI();
    }

    public PaymentMethod getCurrentPaymentMethod() {
        return mCurrentPaymentMethodType;
    }

    /**
     * The current method is kept, so getCurrentPaymentMethod can still return a method whose
     * button is now invisible.
     */
    public void hideAllPaymentMethods() {
        mIsPayPalMethodAvailable = false;
        mIsCreditCardMethodAvailable = false;
        mIsBillingAccountMethodAvailable = false;

        updateUI();
    }

    /**
     * SCRATCH_CARD and any other unlisted type report false, even right after
     * setAvailablePaymentMethod(SCRATCH_CARD).
     */
    public boolean isPaymentMethodAvailable(@NonNull PaymentMethod paymentMethodType) {
        boolean available = false;

        switch (paymentMethodType) {
            case PAYPAL:
                available = mIsPayPalMethodAvailable;
                break;
            case CREDIT_CARD:
                available = mIsCreditCardMethodAvailable;
                break;
            case BILLING_ACCOUNT:
            case SME:
                available = mIsBillingAccountMethodAvailable;
                break;
            default:
                break;
        }

        return available;
    }

    /**
     * Calls accumulate except for SCRATCH_CARD: for example, after PAYPAL then CREDIT_CARD both
     * are available, and a following SCRATCH_CARD clears all three flags.
     */
    public void setAvailablePaymentMethod(@NonNull PaymentMethod paymentMethodType) {
        switch (paymentMethodType) {
            case PAYPAL:
                mIsPayPalMethodAvailable = true;
                break;
            case CREDIT_CARD:
                mIsCreditCardMethodAvailable = true;
                break;
            case BILLING_ACCOUNT:
            case SME:
                mIsBillingAccountMethodAvailable = true;
                break;
            case SCRATCH_CARD:
                // A scratch card hides all other methods
                mIsBillingAccountMethodAvailable = false;
                mIsCreditCardMethodAvailable = false;
                mIsPayPalMethodAvailable = false;
                break;
            default:
                break;
        }
        updateUI();
    }

    /**
     * Availability is not checked and the listener is not notified; only the styling changes.
     */
    public void setCurrentPaymentMethod(@NonNull PaymentMethod paymentMethodType) {
        mCurrentPaymentMethodType = paymentMethodType;
        updateUI();
    }

    /**
     * Each call replaces the previous click listeners. A click updates state and UI before
     * notifying, so the listener sees the new selection through getCurrentPaymentMethod too.
     */
    public void setSelectionListener(@NonNull PaymentMethodWidgetSelectionListener listener) {
        mCreditCardPaymentMethodButton.setOnClickListener(view -> {
            mCurrentPaymentMethodType = PaymentMethod.CREDIT_CARD;
            updateUI();
            listener.onPaymentMethodSelected(mCurrentPaymentMethodType);
        });
        mPayPalPaymentMethodButton.setOnClickListener(view -> {
            mCurrentPaymentMethodType = PaymentMethod.PAYPAL;
            updateUI();
            listener.onPaymentMethodSelected(mCurrentPaymentMethodType);
        });
        mBillingAccountPaymentMethodButton.setOnClickListener(view -> {
            mCurrentPaymentMethodType = PaymentMethod.BILLING_ACCOUNT;
            updateUI();
            listener.onPaymentMethodSelected(mCurrentPaymentMethodType);
        });
    }

    private void updateUI() {
        updatePaymentMethodStyle(mPayPalPaymentMethodButton, (mCurrentPaymentMethodType == PaymentMethod.PAYPAL), mIsPayPalMethodAvailable, 12);
        updatePaymentMethodStyle(mCreditCardPaymentMethodButton, (mCurrentPaymentMethodType == PaymentMethod.CREDIT_CARD), mIsCreditCardMethodAvailable, 10);
        // SME highlights the billing-account button, but clicking that button always records
        // BILLING_ACCOUNT.
        updatePaymentMethodStyle(mBillingAccountPaymentMethodButton, ((mCurrentPaymentMethodType == PaymentMethod.BILLING_ACCOUNT) || (mCurrentPaymentMethodType == PaymentMethod.SME)), mIsBillingAccountMethodAvailable, 10);
    }

    private void updatePaymentMethodStyle(@Nullable Button button,
                                          boolean selected,
                                          boolean available,
                                          int paddingDp) {
        if (button == null) {
            return;
        }

        // INVISIBLE keeps the button's space in the layout. The early return leaves its previous
        // selected state, colours and padding unchanged.
        if (!available) {
            button.setVisibility(View.INVISIBLE);
            return;
        } else {
            button.setVisibility(View.VISIBLE);
        }

        button.setSelected(selected);
        if (selected) {
            button.setBackground(getResources().getDrawable(R.drawable.rounded_corners_accent));
            button.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.rounded_corners_white));
            button.setTextColor(getResources().getColor(android.R.color.black));

        }
        // dp to px, rounded
        int paddingPixels = (int)(paddingDp * getResources().getDisplayMetrics().density + 0.5f);
        // At density 0.75, 10dp gives 7.5 + 0.5 = 8.0, so 8px; at density 2.0, 12dp gives 24.5,
        // truncated to 24px.
        button.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
    }

    public interface PaymentMethodWidgetSelectionListener {
        void onPaymentMethodSelected(@NonNull PaymentMethod selectedPaymentMethod);
    }
}
