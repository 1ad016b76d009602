/*
 * Looks up, once, every child view the auto top-up screen needs from a single inflated root and
 * keeps them as package-visible fields, so code in this package can read and change them directly
 * instead of searching the hierarchy again. The views fall into three groups, an edit form, a
 * summary and a pending state, and each group has its own container view. The constructor runs the
 * three lookups back to back. After it returns, the holder only stores references and does nothing
 * else.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

class ElmeLinViewHolder {

    private static final String TAG = ElmeLinViewHolder.class.getSimpleName();

    @NonNull
    private Context mContext;

    private View mRootView;

    //Edit views
    View mEditLayout;
    /**
     * The edit form keeps each card container and the text view inside it as separate fields, so
     * code can handle a card as a whole apart from the value text it shows.
     */
    View mEditPhoneNumberView;
    TextView mEditPhoneNumberTextView;
    View mEditTypeView;
    TextView mEditTypeTextView;
    TextView mEditTypeDescriptionTextView;
    View mEditAmountView;
    TextView mEditAmountTextView;
    View mEditAmountLimitView;
    TextView mEditAmountLimitTextView;
    View mEditTimeView;
    TextView mEditTimeTextView;
    View mEditOffersView;
    /**
     * No adapter or layout manager is set here, so this list shows nothing until other code
     * attaches them.
     */
    RecyclerView mEditOffersRecyclerView;
    TextView mEditOfferShowMoreView;
    Button mEditSubmitButton;

    //Summary views
    View mSummaryLayout;
    TextView mSummaryPhoneNumberTextViewView;
    TextView mSummaryElmeLinTypeLabelTextView;
    TextView mSummaryElmeLinTypeValueTextView;
    TextView mSummaryAmountValueTextView;
    TextView mSummaryAmountLabelTextView;
    TextView mSummaryFrequencyLabelTextView;
    TextView mSummaryFrequencyValueTextView;
    TextView mSummaryPaymentMethodLabelTextView;
    TextView mSummaryPaymentMethodValueTextView;
    TextView mSummaryPaymentMethodDisclaimerTextView;
    ImageView mSummaryEditImageView;
    ImageView mSummaryDeleteImageView;
    /**
     * A ConstraintLayout Group passes any visibility change to every view it references, so the
     * whole offers table in the summary is shown or hidden through this one field.
     */
    Group mSummaryOffersTableGroup;

    RecyclerView mSummaryOffersRecyclerView;
    TextView mSummaryOfferShowMoreView;

    //Pending views
    View mPendingLayout;
    View mPendingUpdateButton;

    /**
     * Both arguments must be non-null. The three lookups only read from rootView, so their order
     * does not matter, but every view field stays null until they have run.
     */
    ElmeLinViewHolder(@NonNull View rootView, @NonNull Context context) {
        mContext = context;
        mRootView = rootView;
        findEditViews(rootView);
        findSummaryViews(rootView);
        findPendingViews(rootView);
    }

    /**
     * findViewById searches the whole subtree under rootView and returns null when the id is
     * absent. A field therefore stays null if the inflated layout lacks that view, and nothing
     * here checks for this.
     */
    private void findEditViews(@NonNull View rootView) {
        mEditLayout = rootView.findViewById(R.id.auto_top_up_edit_layout);
        mEditPhoneNumberView = rootView.findViewById(R.id.number_card);
        mEditPhoneNumberTextView = rootView.findViewById(R.id.auto_top_up_edit_phone_number_value_text_view);
        mEditTypeView = rootView.findViewById(R.id.type_card);
        mEditTypeTextView = rootView.findViewById(R.id.auto_top_up_type_value);
        mEditTypeDescriptionTextView = rootView.findViewById(R.id.auto_top_up_type_description);
        mEditAmountView = rootView.findViewById(R.id.amount_card);
        mEditAmountTextView = rootView.findViewById(R.id.auto_top_up_amount_value);
        mEditAmountLimitView = rootView.findViewById(R.id.amount_limit_card);
        mEditAmountLimitTextView = rootView.findViewById(R.id.auto_top_up_amount_limit_value);
        mEditTimeView = rootView.findViewById(R.id.time_card);
        mEditTimeTextView = rootView.findViewById(R.id.auto_top_up_time_value);
        mEditOffersView = rootView.findViewById(R.id.offers_card);
        mEditOffersRecyclerView = rootView.findViewById(R.id.auto_top_up_offers_recycler_view);
        mEditOfferShowMoreView = rootView.findViewById(R.id.show_more);
        mEditSubmitButton = rootView.findViewById(R.id.auto_top_up_edit_submit_button);
    }


    private void findSummaryViews(@NonNull View rootView) {
        mSummaryLayout = rootView.findViewById(R.id.auto_top_up_summary_layout);
        mSummaryPhoneNumberTextViewView = rootView.findViewById(R.id.auto_top_up_summary_auto_top_up_edit_phone_number_value_text_view_text_view);
        mSummaryElmeLinTypeLabelTextView = rootView.findViewById(R.id.auto_top_up_summary_type_text_view_label);
        mSummaryElmeLinTypeValueTextView = rootView.findViewById(R.id.auto_top_up_summary_type_value_text_view);
        mSummaryAmountValueTextView = rootView.findViewById(R.id.auto_top_up_summary_amount_value_text_view);
        mSummaryAmountLabelTextView = rootView.findViewById(R.id.auto_top_up_summary_amount_label_text_view);
        mSummaryFrequencyLabelTextView = rootView.findViewById(R.id.auto_top_up_summary_frequency_label_text_view);
        mSummaryFrequencyValueTextView = rootView.findViewById(R.id.auto_top_up_summary_frequency_value_text_view);
        mSummaryPaymentMethodLabelTextView = rootView.findViewById(R.id.auto_top_up_summary_payment_method_label_text_view);
        mSummaryPaymentMethodValueTextView = rootView.findViewById(R.id.auto_top_up_summary_payment_method_value_text_view);
        mSummaryPaymentMethodDisclaimerTextView = rootView.findViewById(R.id.auto_top_up_summary_payment_method_disclaimer_text_view);
        mSummaryEditImageView = rootView.findViewById(R.id.auto_top_up_summary_edit);
        mSummaryDeleteImageView = rootView.findViewById(R.id.auto_top_up_summary_delete);
        mSummaryOffersTableGroup = rootView.findViewById(R.id.auto_top_up_summary_offers_group);
        // This show-more id differs from the edit form's show_more, so each list gets its own
        // view. With a shared id, findViewById would return the same first match for both fields.
        mSummaryOfferShowMoreView = rootView.findViewById(R.id.show_more_view);
        mSummaryOffersRecyclerView = rootView.findViewById(R.id.auto_top_up_summary_offers_recycler_view);
    }

    private void findPendingViews(@NonNull View rootView) {
        mPendingLayout = rootView.findViewById(R.id.auto_top_up_pending_layout);
        mPendingUpdateButton = rootView.findViewById(R.id.auto_top_up_pending_update_button);
    }
}
