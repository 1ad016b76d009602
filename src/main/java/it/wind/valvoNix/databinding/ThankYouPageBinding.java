/*
 * Abstract binding for the thank-you page layout: it exposes a button, an image and two text
 * views, and holds nine bindable values the concrete class writes into them. The values are three
 * strings (header, message, button text), three int colours and three Drawables used for the
 * image, the button background and the page background. Getters return the last stored value,
 * while the setters, which also trigger the rebind, are left abstract. The static factories
 * inflate or bind R.layout.thank_you_page, using DataBindingUtil's default component unless one is
 * passed to the deprecated overloads.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ThankYouPageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    /**
     * The page image, filled from mImage.
     */
    @NonNull
    public final ImageView imageView5;
    /**
     * The header text, filled from mHeaderText and tinted with mHeaderColor.
     */
    @NonNull
    public final TextView textView12;
    /**
     * The message text, filled from mMessageText and tinted with mMessageColor.
     */
    @NonNull
    public final TextView textView14;
    @Bindable
    protected String mMessageText;
    /**
     * A colour int; as a field it starts at 0 until a setter runs.
     */
    @Bindable
    protected int mHeaderColor;
    @Bindable
    protected String mHeaderText;
    @Bindable
    protected String mButtonText;
    /**
     * Despite its name it is a Drawable, set as the page root's background rather than as a
     * colour.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mBackColor;
    @Bindable
    protected int mMessageColor;
    /**
     * Drawable used as the button background.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mButtonBack;
    @Bindable
    protected android.graphics.drawable.Drawable mImage;
    /**
     * Int colour for the button label, separate from mButtonBack.
     */
    @Bindable
    protected int mButtonTextColor;

    /**
     * The four views arrive already cast by the subclass; the root container is not passed here
     * and stays private to the subclass.
     */
    protected ThankYouPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , android.widget.ImageView imageView5
        , android.widget.TextView textView12
        , android.widget.TextView textView14
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView5 = imageView5;
        this.textView12 = textView12;
        this.textView14 = textView14;
    }
    public abstract void setMessageText(@Nullable String MessageText);
    @Nullable
    public String getMessageText() {
        return mMessageText;
    }
    /**
     * Takes a primitive int, so unlike the Drawable and String setters it cannot be cleared with
     * null.
     */
    public abstract void setHeaderColor(int HeaderColor);
    public int getHeaderColor() {
        return mHeaderColor;
    }
    public abstract void setHeaderText(@Nullable String HeaderText);
    @Nullable
    public String getHeaderText() {
        return mHeaderText;
    }
    public abstract void setButtonText(@Nullable String ButtonText);
    @Nullable
    public String getButtonText() {
        return mButtonText;
    }
    public abstract void setBackColor(@Nullable android.graphics.drawable.Drawable BackColor);
    @Nullable
    public android.graphics.drawable.Drawable getBackColor() {
        return mBackColor;
    }
    public abstract void setMessageColor(int MessageColor);
    public int getMessageColor() {
        return mMessageColor;
    }
    public abstract void setButtonBack(@Nullable android.graphics.drawable.Drawable ButtonBack);
    @Nullable
    public android.graphics.drawable.Drawable getButtonBack() {
        return mButtonBack;
    }
    public abstract void setImage(@Nullable android.graphics.drawable.Drawable Image);
    @Nullable
    public android.graphics.drawable.Drawable getImage() {
        return mImage;
    }
    public abstract void setButtonTextColor(int ButtonTextColor);
    public int getButtonTextColor() {
        return mButtonTextColor;
    }
    @NonNull
    public static ThankYouPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThankYouPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThankYouPageBinding bind(@NonNull View view) {
        // For a view already inflated from thank_you_page.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ThankYouPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates thank_you_page and returns its binding; root and attachToRoot
        // mean what they mean in LayoutInflater.inflate.
        return androidx.databinding.ViewDataBinding.<ThankYouPageBinding>inflateInternal(inflater, R.layout.thank_you_page, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ThankYouPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the new view detached from any parent.
        return androidx.databinding.ViewDataBinding.<ThankYouPageBinding>inflateInternal(inflater, R.layout.thank_you_page, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ThankYouPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from thank_you_page.
        return (ThankYouPageBinding)bind(component, view, R.layout.thank_you_page);
    }
}
