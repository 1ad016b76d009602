package androidx.databinding;

/**
 * The component that the data-binding compiler writes for an app. No binding adapter of this app
 * is an instance method, so it declares no getter.
 */
public interface DataBindingComponent {
}
