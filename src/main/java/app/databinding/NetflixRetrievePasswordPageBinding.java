/*
 * Abstract binding for the netflix_retrieve_password_page layout that holds seven views as final
 * fields: a button, description and title texts, a scroll view, a card and a container. Static
 * inflate and bind methods load or attach that layout through ViewDataBinding and cast the result
 * to this type. Overloads without a component use DataBindingUtil's default. A concrete subclass
 * passes the views in constructor order.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class NetflixRetrievePasswordPageBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button attachAccountButton;
    
    @NonNull
    public final android.widget.TextView attachAccountDescription;
    
    @NonNull
    public final android.widget.ScrollView attachAccountDescriptionScrollView;
    
    @NonNull
    public final android.widget.TextView cardTitle;
    
    @NonNull
    public final androidx.cardview.widget.CardView netflixLogo;
    
    @NonNull
    public final android.widget.TextView retrievePwdDescription;
    
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout shareCardContainer;
    
    public NetflixRetrievePasswordPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button attachAccountButton
        , android.widget.TextView attachAccountDescription
        , android.widget.ScrollView attachAccountDescriptionScrollView
        , android.widget.TextView cardTitle
        , androidx.cardview.widget.CardView netflixLogo
        , android.widget.TextView retrievePwdDescription
        , androidx.constraintlayout.widget.ConstraintLayout shareCardContainer
        ) {
        // The base constructor receives the component, the root and the count of observed fields
        // before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters share the field names, so the this. prefix is required. Without it each
        // assignment would hit the parameter, the final fields would stay unassigned, and the
        // class would not compile.
        this.attachAccountButton = attachAccountButton;
        this.attachAccountDescription = attachAccountDescription;
        this.attachAccountDescriptionScrollView = attachAccountDescriptionScrollView;
        this.cardTitle = cardTitle;
        this.netflixLogo = netflixLogo;
        this.retrievePwdDescription = retrievePwdDescription;
        this.shareCardContainer = shareCardContainer;
    }

    @NonNull
    public static NetflixRetrievePasswordPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NetflixRetrievePasswordPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Null parent with attachToRoot false returns the root view detached and without
        // parent-supplied layout params.
        return (NetflixRetrievePasswordPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.netflix_retrieve_password_page, null, false, component);
    }

    @NonNull
    public static NetflixRetrievePasswordPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is an overload of inflate, chosen by argument types. Passing a null root with
        // attachToRoot false gives the same result as the single-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NetflixRetrievePasswordPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is also added to root.
        return (NetflixRetrievePasswordPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.netflix_retrieve_password_page, root, attachToRoot, component);
    }

    public static NetflixRetrievePasswordPageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NetflixRetrievePasswordPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds or creates the binding for a view already inflated from this layout; the cast
        // assumes the view came from netflix_retrieve_password_page.
        return (NetflixRetrievePasswordPageBinding)bind(component, view, R.layout.netflix_retrieve_password_page);
    }
}
