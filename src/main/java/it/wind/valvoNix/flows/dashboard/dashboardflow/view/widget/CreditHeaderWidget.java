/*
 * Shows a phone line's credit and its next renewal in the dashboard header, and sends taps on its
 * controls to a HeaderClickListener. setLine stores the line and runs updateUI, which sets
 * visibility, writes the credit, labels the details CTA, fills the renewal text and then attaches
 * the click handlers. Later steps override earlier ones: the renewal step decides the final
 * visibility of the details CTA and can show the remaining credit again. Lines with no bundle get
 * a separate clickable credit block instead of the remaining-credit text and the CTA. setListener
 * must be called before any tap, because every handler reads the listener field when it runs.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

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
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model7.BannerType;
import app.model7.Option;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import app.ui.ThemeHelper;

import kotlin.Pair;
public class CreditHeaderWidget extends LinearLayout {

    private static final String TAG = CreditHeaderWidget.class.getSimpleName();
    private TextView mRemainingCredit;
    private Button dashboard_ricarica;
    private ImageView noBundleArrow;

    private TextView noBundleCredit;
    private ConstraintLayout layout_credit;

    private Line mLine;
    private Context mContext;
    private TextView detailsCta;
    private TextView mHeaderLabelPre;
    private ConstraintLayout preLayout;
    private TextView mNextRenewalTre;
    private ConstraintLayout noBundleCreditLayout;



    public CreditHeaderWidget(Context context) {
        super(context);
        // Only this constructor stores the context; the other two leave mContext null, so the rest
        // of the class uses getContext().
        mContext = context;
        init();
    }

    public CreditHeaderWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreditHeaderWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without attaching, then added as this widget's single child at
        // the end of init, so all lookups below search the detached root.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_credit_header, this, false);

        noBundleArrow = root.findViewById(R.id.arrow_no_bundle);
        mRemainingCredit = root.findViewById(R.id.widget_credit_header_credit_value_prox_add);
        preLayout = root.findViewById(R.id.pre_paid_credit_widget);
        layout_credit= root.findViewById(R.id.layout_credit);
        noBundleCreditLayout = root.findViewById(R.id.widget_credit_header_credit_value_no_bundle);
        noBundleCredit = root.findViewById(R.id.widget_credit_header_credit_value_no_bundle_credit);
        mHeaderLabelPre = root.findViewById(R.id.widget_credit_header_credit_label_pre);
        detailsCta = root.findViewById(R.id.details_cta);
        mNextRenewalTre = root.findViewById(R.id.next_renewal_CB3);
        dashboard_ricarica = root.findViewById(R.id.dashboard_action_button);

        // The lambda reads mHeaderClickListener only when the button is tapped, so it works as
        // long as setListener has been called by then.
        dashboard_ricarica.setOnClickListener((View v) -> mHeaderClickListener.goToRecharge());

        addView(root);
    }

    private HeaderClickListener mHeaderClickListener;

    /**
     * Sets the line shown by the Credit Header Widget and updates the UI for that line.
     */
    public void setLine(@NonNull Line pLine) {
        // Must run before subNoBundleArrow or any update, since every step after this reads mLine.
        mLine = pLine;
        updateUI();
    }

    public void setListener(@NonNull HeaderClickListener pHeaderClickListener) {
        mHeaderClickListener = pHeaderClickListener;
    }

    /**
     * Shows the arrow only for lines that have a sub-account list. It needs a line to have been
     * set.
     */
    public void subNoBundleArrow(){
        if(mLine.hasLineSubAccountList()){
            noBundleArrow.setVisibility(VISIBLE);
        }else{
            noBundleArrow.setVisibility(GONE);
        }
    }

    public interface HeaderClickListener {
        void goToRecharge();

        void goToNextRenewals();

        void openDetailsPopup();

        void goToCredits();
    }

    private void setCredit() {

        // Credit counts as zero for CREDIT_ZERO or GRACE_PERIOD_OUT. It is drawn red only when the
        // line's options cannot be used at zero credit. For example, CREDIT_ZERO with no such
        // option gives a red label.
        final boolean zeroCredit = mLine.getLineStatus() == BannerType.CREDIT_ZERO || mLine.getLineStatus() == BannerType.GRACE_PERIOD_OUT;
        final boolean availableInZeroCredit = Extensions.isAvailableInZeroCredit(mLine.getOptions());

        mHeaderLabelPre.setText(getContext().getString(R.string.dashboard_credit_text));
        mHeaderLabelPre.setTextColor((zeroCredit && !availableInZeroCredit) ? getContext().getResources().getColor(R.color.red_alert) : ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary));

        // No-bundle lines write the credit into their own block and leave mRemainingCredit as it
        // is. Both branches format with the current locale and show "-" when the credit is null.
        if ( Extensions.isNoBundle(mLine)) {
            noBundleCredit.setText(mLine.getCredit() != null
                    ? String.format(LocaleHelper.getCurrentLocale(getContext()), getContext().getString(R.string.generic_euro_formatter_no_space), mLine.getCredit())
                    : "-");

        } else {
            // The value falls back to fixed black, while the label above falls back to the theme's
            // primary text color.
            mRemainingCredit.setTextColor((zeroCredit && !availableInZeroCredit) ? getContext().getResources().getColor(R.color.red_alert) : getContext().getResources().getColor(R.color.black));
            mRemainingCredit.setText(mLine.getCredit() != null ? String.format(LocaleHelper.getCurrentLocale(getContext()), getContext().getString(R.string.generic_euro_formatter_no_space), mLine.getCredit()) : "-");
        }
    }

    private void setupDetailsCTA() {
        // The label matches what setListeners does on a tap: the details popup for lines with
        // sub-accounts, next renewals otherwise.
        if (mLine.hasLineSubAccountList()) {
            detailsCta.setText(StringsHelper.fromHtml(getContext().getResources().getString(R.string.credit_header_widget_details)));
        } else {
            detailsCta.setText(StringsHelper.fromHtml(getContext().getResources().getString(R.string.next_renewals)));
        }
    }

    private void setListeners() {
        // Handlers are set again on every update. The CTA lambda reads mLine when tapped, so it
        // acts on the line set most recently.
        noBundleCreditLayout.setOnClickListener(v -> mHeaderClickListener.goToCredits());
        detailsCta.setOnClickListener(view -> {
            if (mLine.hasLineSubAccountList()) {
                mHeaderClickListener.openDetailsPopup();
            } else {
                mHeaderClickListener.goToNextRenewals();
            }
        });
    }

    private void setupVisibility() {

        // The no-bundle block also refreshes the sub-account arrow, and it hides the remaining
        // credit and the CTA.
        if (mLine != null && Extensions.isNoBundle(mLine)) {
            subNoBundleArrow();
            noBundleCreditLayout.setVisibility(VISIBLE);
            mRemainingCredit.setVisibility(GONE);
            detailsCta.setVisibility(GONE);
        } else {
            noBundleCreditLayout.setVisibility(GONE);
            mRemainingCredit.setVisibility(View.VISIBLE);
            // Otherwise the CTA is hidden for a missing, suspended or ceased line. The renewal
            // step later may still hide it.
            detailsCta.setVisibility((((mLine == null) || mLine.isSuspended() || mLine.isCeased())) ? GONE : VISIBLE);
        }
    }

    private void updateUI() {
        // The prepaid block is shown on every update, whatever the line type.
        preLayout.setVisibility(VISIBLE);
        setupVisibility();
        setCredit();
        setupDetailsCTA();
        // Runs after setupVisibility, so its CTA visibility is the one that stays.
        fillCreditHeaderNextRenewalInfo(mLine);
        setListeners();
    }

    private void fillCreditHeaderNextRenewalInfo(Line line) {

        // Ceased, suspended or no-bundle lines show neither the renewal text nor the details CTA.
        if (line.isCeased() || line.isSuspended() || Extensions.isNoBundle(mLine)) {
            mNextRenewalTre.setVisibility(GONE);
            detailsCta.setVisibility(GONE);
        } else {
            String nextRenewalInfo = getNextRenewalInfoValue(line);
            // Old text stays when there is no new text, but the view is hidden just below.
            if (!TextUtils.isEmpty(nextRenewalInfo)) {
                mNextRenewalTre.setText(nextRenewalInfo);
            }
            mNextRenewalTre.setVisibility(TextUtils.isEmpty(nextRenewalInfo) ? GONE : VISIBLE);

            // The renewal text and the CTA exclude each other: when renewal text is shown, the CTA
            // is hidden, and when it is not, the CTA is shown.
            detailsCta.setVisibility(mNextRenewalTre.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    /**
     * Builds the next renewal text for the line.
     *
     * @return The next renewal text, or null when there is nothing to show.
     */
    private String getNextRenewalInfoValue(Line line) {

        // Counts options with a non-empty insight list. The flag becomes true on the first match and false
        // from the second match on. It ends true only for exactly one match, and shipment is then
        // that entry.
        Boolean moreShipments = null;
        Option shipment = null;
        if (line.getOptions() != null && !line.getOptions().isEmpty()) {
            for (Option remainingcredits : line.getOptions()) {
                if (remainingcredits.getInsights() != null && !remainingcredits.getInsights().isEmpty()) {
                    moreShipments = (moreShipments == null);
                    shipment = remainingcredits;
                }
            }
        }

        // Null for no match, for two or more matches, or while the line is being activated.
        if (moreShipments == null || !moreShipments || line.isInActivation()) {
            return null;
        }
        // As read below, the pair's first item is a date string and its second item is a Boolean
        // flag.
        Pair pairRenewal = shipment.getRenewalDateInfo();
        // Uses the next renewal amount, falls back to the activation amount when it is empty, and uses
        // "" when the option has no price.
        String value = Extensions.getNumberAsStringDeletingDecimalIfZero(shipment.getPrice() != null ? !TextUtils.isEmpty(shipment.getPrice().getNextRenewalAmount()) ? shipment.getPrice().getNextRenewalAmount() : shipment.getPrice().getActivationAmount() : "");
        // Nothing to show when there is neither an amount nor a renewal date.
        if (TextUtils.isEmpty(value) && (pairRenewal == null || TextUtils.isEmpty((CharSequence) pairRenewal.getFirst()))) {
            return null;
        }
        // Side effect: shows mRemainingCredit again and writes the line's credit into it,
        // formatted the same way as in setCredit.
        mRemainingCredit.setVisibility(View.VISIBLE);
        mRemainingCredit.setText(line.getCredit() != null ? String.format(LocaleHelper.getCurrentLocale(getContext()), getContext().getString(R.string.generic_euro_formatter_no_space), line.getCredit()) : "-");
        // The text is built by appending pieces: hp_1 always, hp_2 filled with the amount when
        // there is one, then the renewal pieces. For example, an amount of "10" and a flag of
        // false give hp_1 + hp_2("10") + hp_3(date).
        String detail = getResources().getString(R.string.next_renewal_hp_1);
        if (!TextUtils.isEmpty(value)) {
            detail = detail.concat(String.format(getResources().getString(R.string.next_renewal_hp_2), value));
        }
        // A null flag adds no renewal part, leaving hp_1 plus the optional amount. False adds the
        // date as is. True splits it into a date part and a time part.
        if (pairRenewal != null && pairRenewal.getSecond() != null) {
            // The flag is unboxed only after the null check above, so the cast cannot fail on a
            // null value.
            if (pairRenewal.getSecond() != null && !(Boolean) pairRenewal.getSecond()) {
                detail = detail.concat(String.format(getResources().getString(R.string.next_renewal_hp_3), pairRenewal.getFirst()));
            } else if (pairRenewal.getSecond() != null && (Boolean) pairRenewal.getSecond()) {
                detail = detail.concat(String.format(getResources().getString(R.string.next_renewal_hp_3), StringsHelper.getRenewalDateForCB3((String) pairRenewal.getFirst())));
                detail = detail.concat(String.format(getResources().getString(R.string.next_renewal_hp_4), StringsHelper.getRenewalTimeForCB3((String) pairRenewal.getFirst())));
            }
        }
        return detail;
    }
}
