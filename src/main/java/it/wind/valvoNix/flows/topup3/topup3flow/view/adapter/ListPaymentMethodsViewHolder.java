/*
 * Holds the views of one payment-tool row and reacts to taps on them. It supports two layouts: the
 * default one has a checkbox and a clickable card area, and the TYPE_MDP one has default, remove,
 * annulla and remove-action controls. Views missing from the inflated layout stay null, so every
 * use is null-checked. Each tap marks the bound tool selected and reports it to the listener. Taps
 * on the remove button or the annulla layout also flip the row between its normal look and a
 * remove-confirmation look, tracked by mIsClicked.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;

public class ListPaymentMethodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /*
     * Constant
     */
    protected static final int TYPE_MDP = 1;

    /*
     * Attribute
     */
    private Context mContext = null;
    private CheckBox mCheck = null;
    private TextView mTxtNumber = null;
    private TextView mTxtName = null;
    private ImageView mBtnDefault = null;
    private ImageView mBtnRemove = null;
    private CardView mCard = null;
    private RelativeLayout mLayoutCard = null;
    private LinearLayout mLayoutScadenza = null;
    private LinearLayout mLayoutElimina = null;
    private LinearLayout mLayoutAnnulla = null;
    private LinearLayout mLayoutButtons = null;
    private LinearLayout mLayoutEliminaAction = null;

    /**
     * The tool from the last populate call; onClick marks it selected and sends it to the
     * listener.
     */
    private PaymentTool mPaymentTool = null;
    private ListPaymentMethodsViewHolder.ListPaymentMethodsViewHolderListener mListener = null;
    private PaymentTool mMethod = null;
    /**
     * True while the remove-confirmation look is shown; onClick flips it and populate clears it.
     */
    private boolean mIsClicked = false;

    public ListPaymentMethodsViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        initLayout(itemView);
    }

    public ListPaymentMethodsViewHolder(Context context, View itemView, int type) {
        super(itemView);
        mContext = context;
        // Any type other than TYPE_MDP falls back to the default layout, the same as the
        // two-argument constructor.
        if (type == TYPE_MDP) {
            initLayoutMdp(itemView);
        } else {
            initLayout(itemView);
        }
    }

    /**
     * Executes the initialization of the layout
     */
    private void initLayout(View view) {
        mCheck = (CheckBox) view.findViewById(R.id.chk_select_method);
        if (mCheck != null) {
            // The checkbox does not toggle itself when tapped; only onClick and populate set its
            // state.
            mCheck.setClickable(false);
        }
        mTxtNumber = (TextView) view.findViewById(R.id.cc_number_payment_method);
        mTxtName = (TextView) view.findViewById(R.id.cc_name_payment_method);
        mCard = (CardView) view.findViewById(R.id.card_default_method);
        mLayoutCard = (RelativeLayout) view.findViewById(R.id.rl_info_mdp_other);
        mLayoutScadenza = (LinearLayout) view.findViewById(R.id.ll_message_mdp_other_ended);

        if (mLayoutCard != null) {
            // In the default layout this is the only view wired to onClick.
            mLayoutCard.setOnClickListener(this);
        }
    }

    /**
     * Wires four views to onClick: the default button, the remove button, the annulla layout and
     * the remove-action layout. The card area itself is not clickable in this layout.
     */
    private void initLayoutMdp(View view) {
        mTxtNumber = (TextView) view.findViewById(R.id.number_payment_method);
        mTxtName = (TextView) view.findViewById(R.id.name_payment_method);
        mBtnDefault = (ImageView) view.findViewById(R.id.img_mdp_other_default);
        if (mBtnDefault != null) {
            mBtnDefault.setOnClickListener(this);
        }

        mBtnRemove = (ImageView) view.findViewById(R.id.img_type_mdp_other_remove);
        if (mBtnRemove != null) {
            mBtnRemove.setOnClickListener(this);
        }

        mLayoutAnnulla = (LinearLayout) view.findViewById(R.id.ll_mdp_other_remove_annulla);
        if (mLayoutAnnulla != null) {
            mLayoutAnnulla.setOnClickListener(this);
        }

        mLayoutButtons = (LinearLayout) view.findViewById(R.id.ll_mdp_other_buttons);
        mLayoutScadenza = (LinearLayout) view.findViewById(R.id.ll_message_mdp_other_ended);

        mLayoutCard = (RelativeLayout) view.findViewById(R.id.rl_info_mdp_other);

        mLayoutElimina = (LinearLayout) view.findViewById(R.id.ll_action_mdp_other);

        mLayoutEliminaAction = (LinearLayout) view.findViewById(R.id.ll_action_remove_other_mdp);
        if (mLayoutEliminaAction != null) {
            mLayoutEliminaAction.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every registered view runs this selection step first, including the remove and annulla
        // controls, so the listener always receives the bound tool. The listener can tell which
        // control was tapped from view.getId().
        if (mCheck != null) {
            mCheck.setChecked(true);
        }
        if (mPaymentTool != null) {
            mPaymentTool.setSelected(true);
        }
        if (mListener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out again.
            mListener.onClick(view, mPaymentTool, getAdapterPosition());
        }

        // Only these two controls toggle the confirmation look; the default button and the
        // remove-action layout just select and notify.
        if (view.getId() == R.id.img_type_mdp_other_remove || view.getId() == R.id.ll_mdp_other_remove_annulla) {
            // Already in confirmation, so restore the normal look: white border, black text,
            // buttons shown, and the elimina and annulla layouts hidden.
            if(mIsClicked) {
                if (mLayoutElimina != null) {
                    mLayoutElimina.setVisibility(View.GONE);
                }
                if (mLayoutCard != null) {
                    mLayoutCard.setBackgroundResource(R.drawable.round_border_white);
                }
                if (mTxtName != null) {
                    mTxtName.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if (mTxtNumber != null) {
                    mTxtNumber.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if (mLayoutAnnulla != null) {
                    mLayoutAnnulla.setVisibility(View.GONE);
                }
                if (mLayoutButtons != null) {
                    mLayoutButtons.setVisibility(View.VISIBLE);
                }
            }else{
                // Enter confirmation: red border, white text, elimina and annulla shown, and the
                // normal buttons hidden.
                if (mLayoutElimina != null) {
                    mLayoutElimina.setVisibility(View.VISIBLE);
                }
                if (mLayoutCard != null) {
                    mLayoutCard.setBackgroundResource(R.drawable.round_border_red);
                }
                if (mTxtName != null) {
                    mTxtName.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                if (mTxtNumber != null) {
                    mTxtNumber.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                if (mLayoutAnnulla != null) {
                    mLayoutAnnulla.setVisibility(View.VISIBLE);
                }
                if (mLayoutButtons != null) {
                    mLayoutButtons.setVisibility(View.GONE);
                }
            }
            // XOR with true negates the flag, so two taps return the row to its starting look.
            mIsClicked = true ^ mIsClicked;
        }
    }

    public void populate(PaymentTool card) {
        mPaymentTool = card;

        // A recycled holder may still show the remove confirmation of the row it showed before.
        if (mIsClicked) {
            if (mLayoutElimina != null) {
                mLayoutElimina.setVisibility(View.GONE);
            }
            if (mLayoutCard != null) {
                mLayoutCard.setBackgroundResource(R.drawable.round_border_white);
            }
            if (mTxtName != null) {
                mTxtName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            if (mTxtNumber != null) {
                mTxtNumber.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            if (mLayoutAnnulla != null) {
                mLayoutAnnulla.setVisibility(View.GONE);
            }
            if (mLayoutButtons != null) {
                mLayoutButtons.setVisibility(View.VISIBLE);
            }
            // Cleared so the next tap on remove enters confirmation again instead of leaving it.
            mIsClicked = false;
        }

        if (mTxtName != null) {
            mTxtName.setText(card.getLabel());
        }
        if (mTxtNumber != null) {
            // Shows the masked-number string resource, a space, then getPanTail(); for a tail of
            // 1234 the text ends in " 1234".
            mTxtNumber.setText(mContext.getString(R.string.hidden_credit_card_number) + " " + card.getPanTail());
        }
        if (mCheck != null) {
            // Set from the tool on each bind, because a recycled holder's checkbox may still show
            // an earlier row's state.
            mCheck.setChecked(card.isSelected());
        }
        if (mLayoutScadenza != null) {
            // Shown only for expired tools and hidden otherwise, so a recycled row does not keep
            // it.
            if (card.isExpired()) {
                mLayoutScadenza.setVisibility(View.VISIBLE);
            } else {
                mLayoutScadenza.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(ListPaymentMethodsViewHolder.ListPaymentMethodsViewHolderListener listener) {
        this.mListener = listener;
    }

    /**
     * Selected tools get the selector drawable and white text. Other tools get a plain white
     * background, which replaces any drawable, and black text. ListPaymentMethodsAdapter calls
     * this right after populate.
     */
    public void setStyle(PaymentTool card) {
        if (card.isSelected()) {
            if (mLayoutCard != null) {
                mLayoutCard.setBackgroundResource(R.drawable.my3_button_filled_selector);
            }
            if (mTxtNumber != null) {
                mTxtNumber.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            if (mTxtName != null) {
                mTxtName.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            if (mLayoutCard != null) {
                mLayoutCard.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            if (mTxtNumber != null) {
                mTxtNumber.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            if (mTxtName != null) {
                mTxtName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
    }



    /**
     * Both adapters implement this to receive each tap with the bound tool and its adapter
     * position.
     */
    public interface ListPaymentMethodsViewHolderListener {
        void onClick(View view, PaymentTool object, int position);
    }
}
