/*
 * Declares the typed binding for credit_card_item_layout, with three TextViews and two plain Views
 * exposed as final fields plus eleven bindable properties. Those properties are three label
 * strings, three value strings, a caps flag, and a colour and a size each for labels and for
 * values. Static bind and inflate overloads resolve the layout through the ViewDataBinding helpers
 * and use DataBindingUtil.getDefaultComponent() when no component is passed. The setters are
 * abstract so that a concrete subclass stores each value with its dirty tracking; the getters here
 * only return the stored field.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class CreditCardItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final View view2;
    @NonNull
    public final View view6;
    /**
     * A boxed Boolean, so unlike the primitive fields it can be null, which it is until setAllCaps
     * runs.
     */
    @Bindable
    protected Boolean mAllCaps;
    @Bindable
    protected String mLabel1;
    @Bindable
    protected String mLabel2;
    @Bindable
    protected String mLabel3;
    /**
     * The primitive int and float fields default to 0 and 0f, so their getters return those values
     * until the matching setters run.
     */
    @Bindable
    protected int mLabelColor;
    @Bindable
    protected float mLabelSize;
    /**
     * Value strings, like the labels, are nullable and start as null.
     */
    @Bindable
    protected String mValue1;
    @Bindable
    protected String mValue2;
    @Bindable
    protected String mValue3;
    @Bindable
    protected int mValueColor;
    @Bindable
    protected float mValueSize;

    /**
     * Receives views already located by the subclass and stores each one once; the order of the
     * view parameters must match what the subclass passes.
     */
    protected CreditCardItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView2, TextView textView3, TextView textView4, View view2, View view6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.view2 = view2;
        this.view6 = view6;
    }

    public static CreditCardItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreditCardItemLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (CreditCardItemLayoutBinding)bind(component, view, R.layout.credit_card_item_layout);
    }

    @NonNull
    public static CreditCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreditCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CreditCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (CreditCardItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.credit_card_item_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CreditCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent container.
        return (CreditCardItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.credit_card_item_layout, null, false, component);
    }

    public abstract void setAllCaps(@Nullable Boolean allCaps);

    @Nullable
    public Boolean getAllCaps() {
        // May return null, so a caller that unboxes it to boolean must check for null first.
        return mAllCaps;
    }

    public abstract void setLabel1(@Nullable String label1);

    @Nullable
    public String getLabel1() {
        return mLabel1;
    }

    public abstract void setLabel2(@Nullable String label2);

    @Nullable
    public String getLabel2() {
        return mLabel2;
    }

    public abstract void setLabel3(@Nullable String label3);

    @Nullable
    public String getLabel3() {
        return mLabel3;
    }

    public abstract void setLabelColor(int labelColor);

    public int getLabelColor() {
        return mLabelColor;
    }

    public abstract void setLabelSize(float labelSize);

    public float getLabelSize() {
        return mLabelSize;
    }

    public abstract void setValue1(@Nullable String value1);

    @Nullable
    public String getValue1() {
        return mValue1;
    }

    public abstract void setValue2(@Nullable String value2);

    @Nullable
    public String getValue2() {
        return mValue2;
    }

    public abstract void setValue3(@Nullable String value3);

    @Nullable
    public String getValue3() {
        return mValue3;
    }

    public abstract void setValueColor(int valueColor);

    public int getValueColor() {
        return mValueColor;
    }

    public abstract void setValueSize(float valueSize);

    public float getValueSize() {
        return mValueSize;
    }
}
