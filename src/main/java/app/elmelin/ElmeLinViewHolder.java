/*
 * Looks up every view of the automatic top-up screen once, from one root, and keeps them in public
 * fields that the controller reads and writes. The constructor binds the edit form, then the
 * summary, then the pending notice. Each lookup calls findViewById on that same root, so every id
 * must exist inside it or the field stays null.
 */
package app.elmelin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

public class ElmeLinViewHolder {

    public static final String TAG = "ElmeLinViewHolder";

    //main
    public View itemView;
    public Context context;

    //edit layout
    public View editLayout;
    //Number
    public View numberCard;
    public TextView editPhoneNumberValue;
    //Type
    public View typeCard;
    /**
     * typeValue shows the renewal-type title and typeDescription its explanation. The controller
     * rewrites both each time it redraws the type.
     */
    public TextView typeValue;
    public TextView typeDescription;
    //Amount
    public View amountCard;
    /**
     * Holds the chosen amount's label; amountLimitValue and timeValue hold the threshold and
     * interval labels.
     */
    public TextView amountValue;
    //Threshold
    public View amountLimitCard;
    public TextView amountLimitValue;
    //Time
    public View timeCard;
    public TextView timeValue;
    //Offers
    public View offersCard;
    /**
     * Shares its adapter with summaryOffersRecycler, so both lists show the same offers.
     */
    public RecyclerView offersRecycler;
    /**
     * The controller shows this only when more than two offers are set.
     */
    public TextView showMore;

    public Button editSubmitButton;
    //summary layout
    public View summaryLayout;

    /**
     * Depending on the controller's binding, this opens the edit form, the pending notice or the
     * sign-in dialog.
     */
    public ImageView summaryEditButton;
    public TextView summaryPhoneNumberValue;
    public TextView summaryTypeLabel;
    public TextView summaryTypeValue;
    public TextView summaryFrequencyLabel;
    public TextView summaryFrequencyValue;
    public TextView summaryAmountValue;
    public TextView summaryAmountLabel;
    public TextView summaryPaymentMethodLabel;
    public TextView summaryPaymentMethodValue;
    /**
     * Shows the next renewal date for billing-account and card payments and is hidden for the
     * PAYPAL type.
     */
    public TextView summaryPaymentDisclaimer;
    public ImageView summaryDeleteButton;
    /**
     * As a ConstraintLayout Group, one visibility call shows or hides all of the summary's offer
     * views at once.
     */
    public Group summaryOffersGroup;
    /**
     * The summary's own show-more link, separate from showMore in the edit form.
     */
    public TextView summaryShowMoreView;
    public RecyclerView summaryOffersRecycler;
    //pending layout
    public View pendingLayout;
    public View pendingUpdateButton;

    /**
     * Fills every field before returning, so the controller can use them right after construction.
     */
    public ElmeLinViewHolder(@NonNull final View itemView, @NonNull final Context context) {
        this.context = context;
        this.itemView = itemView;

        bindEditViews(itemView);
        bindSummaryViews(itemView);
        bindPendingViews(itemView);
        bindItemView(itemView);
    }

    public final void bindItemView(View itemView) {
    }

    /**
     * Binds only the edit-form views, but the ids are looked up under the whole root rather than
     * under editLayout.
     */
    public final void bindEditViews(@NonNull final View itemView) {
        editLayout = itemView.findViewById(R.id.auto_top_up_edit_layout);
        //Number
        numberCard = itemView.findViewById(R.id.number_card);
        editPhoneNumberValue = itemView.findViewById(R.id.auto_top_up_edit_phone_number_value_text_view);
        //Type
        typeCard = itemView.findViewById(R.id.type_card);
        typeValue = itemView.findViewById(R.id.auto_top_up_type_value);
        typeDescription = itemView.findViewById(R.id.auto_top_up_type_description);
        //Amount
        amountCard = itemView.findViewById(R.id.amount_card);
        amountValue = itemView.findViewById(R.id.auto_top_up_amount_value);
        ///Threshold
        amountLimitCard = itemView.findViewById(R.id.amount_limit_card);
        amountLimitValue = itemView.findViewById(R.id.auto_top_up_amount_limit_value);

        //Time
        timeCard = itemView.findViewById(R.id.time_card);
        timeValue = itemView.findViewById(R.id.auto_top_up_time_value);
        //Offers
        offersCard = itemView.findViewById(R.id.offers_card);
        offersRecycler = itemView.findViewById(R.id.auto_top_up_offers_recycler_view);
        showMore = itemView.findViewById(R.id.show_more);

        editSubmitButton = itemView.findViewById(R.id.auto_top_up_edit_submit_button);
    }

    /**
     * pendingUpdateButton is kept as a plain View, which is all setOnClickListener needs.
     */
    public final void bindPendingViews(@NonNull final View itemView) {
        pendingLayout = itemView.findViewById(R.id.auto_top_up_pending_layout);
        pendingUpdateButton = itemView.findViewById(R.id.auto_top_up_pending_update_button);

    }

    /**
     * summaryEditButton and summaryDeleteButton are image views that the controller's click
     * listeners use as buttons.
     */
    public final void bindSummaryViews(@NonNull final View itemView) {
        summaryLayout = itemView.findViewById(R.id.auto_top_up_summary_layout);
        summaryPhoneNumberValue = itemView.findViewById(R.id.auto_top_up_summary_auto_top_up_edit_phone_number_value_text_view_text_view);
        summaryTypeLabel = itemView.findViewById(R.id.auto_top_up_summary_type_text_view_label);
        summaryTypeValue = itemView.findViewById(R.id.auto_top_up_summary_type_value_text_view);
        summaryAmountValue = itemView.findViewById(R.id.auto_top_up_summary_amount_value_text_view);
        summaryAmountLabel = itemView.findViewById(R.id.auto_top_up_summary_amount_label_text_view);
        summaryFrequencyLabel = itemView.findViewById(R.id.auto_top_up_summary_frequency_label_text_view);
        summaryFrequencyValue = itemView.findViewById(R.id.auto_top_up_summary_frequency_value_text_view);
        summaryPaymentMethodLabel = itemView.findViewById(R.id.auto_top_up_summary_payment_method_label_text_view);
        summaryPaymentMethodValue = itemView.findViewById(R.id.auto_top_up_summary_payment_method_value_text_view);
        summaryPaymentDisclaimer = itemView.findViewById(R.id.auto_top_up_summary_payment_method_disclaimer_text_view);
        summaryEditButton = itemView.findViewById(R.id.auto_top_up_summary_edit);
        summaryDeleteButton = itemView.findViewById(R.id.auto_top_up_summary_delete);
        summaryOffersGroup = itemView.findViewById(R.id.auto_top_up_summary_offers_group);
        summaryShowMoreView = itemView.findViewById(R.id.show_more_view);
        summaryOffersRecycler = itemView.findViewById(R.id.auto_top_up_summary_offers_recycler_view);
    }


}
