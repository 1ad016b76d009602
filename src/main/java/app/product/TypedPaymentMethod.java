/*
 * Serializable pair of a payment method object of any type T and the PaymentMethod value stored
 * beside it. Both are set in the constructor and can be replaced through setters, with no check
 * that they match.
 */
package app.product;

import app.model2.PaymentMethod;

import java.io.Serializable;

public class TypedPaymentMethod<T> implements Serializable {
    public T paymentMethod;
     public PaymentMethod paymentMethodType;

    public TypedPaymentMethod(PaymentMethod mPaymentMethodType, T mPaymentMethod){
        this.paymentMethodType = mPaymentMethodType;
        this.paymentMethod = mPaymentMethod;
    }

    public T getPaymentMethod() {
        return paymentMethod;
    }

    public PaymentMethod getPaymentMethodType() {
        return paymentMethodType;
    }

    public void setPaymentMethod(T mPaymentMethod) {
        this.paymentMethod = mPaymentMethod;
    }

    public void setPaymentMethodType(PaymentMethod mPaymentMethodType) {
        this.paymentMethodType = mPaymentMethodType;
    }
}
