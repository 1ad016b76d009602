/*
 * Dagger factory building a MessageViewModel from a MessageNavigator provider; the empty
 * ScopeMetadata marks the binding unscoped, so each get returns a new view model.
 */
package messagedialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessageViewModel_Factory implements Factory<MessageViewModel> {
    public final Provider<MessageNavigator> navigatorProvider;

    public MessageViewModel_Factory(Provider<MessageNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public MessageViewModel get() {
        // A navigator is requested from the provider on every call.
        return newInstance(navigatorProvider.get());
    }

    public static MessageViewModel_Factory create(Provider<MessageNavigator> navigatorProvider) {
        return new MessageViewModel_Factory(navigatorProvider);
    }

    public static MessageViewModel newInstance(MessageNavigator navigator) {
        return new MessageViewModel(navigator);
    }
}
