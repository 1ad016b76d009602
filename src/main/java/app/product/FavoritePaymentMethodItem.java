/*
 * Base for payment method items: it holds one payment method of type T and a view type, and leaves
 * every display text and the completeness test to subclasses. The subclasses base their texts on
 * isComplete(), so replacing paymentMethod through the setter can change what they show.
 */
package app.product;

import android.content.Context;

import java.io.Serializable;

import app.topup4.TimeProvider;

public abstract class FavoritePaymentMethodItem<T> implements Serializable {
    public T paymentMethod;
    public int viewType;


    public FavoritePaymentMethodItem(T mFavoritePaymentMethod, int viewType){
        this.paymentMethod = mFavoritePaymentMethod;
        this.viewType = viewType;
    }

    public abstract String getChooseOtherText(Context context);

    public T getPaymentMethod() {
        return paymentMethod;
    }

    public abstract String getAmountText(Context context, TimeProvider timeProvider);

    public abstract String getTitle(Context context);

    public abstract String getSubtitle(Context context);

    public int getViewType() {
        return viewType;
    }

    public abstract boolean isComplete();

    public void setPaymentMethod(T paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
