/*
 * Dagger members injector for NotificationCenterFragment. create stores a provider of
 * NotificationCenterViewModelFactory. On each injectMembers call the injector asks that provider
 * for a factory and hands it to the static setter, which assigns it to the fragment's
 * viewModelFactory field.
 */
package app.notifications;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.viewmodel.factory2.NotificationCenterViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class NotificationCenterFragmentMembersInjector implements MembersInjector<NotificationCenterFragment> {
    /**
     * get() is called once per injected fragment, so the binding of
     * NotificationCenterViewModelFactory in the component decides whether fragments share one
     * factory instance.
     */
    public final Provider<NotificationCenterViewModelFactory> factoryProvider;

    public NotificationCenterFragmentMembersInjector(Provider<NotificationCenterViewModelFactory> mNotificationCenterViewModelFactoryProvider) {
        this.factoryProvider = mNotificationCenterViewModelFactoryProvider;
    }

    public static MembersInjector<NotificationCenterFragment> create(Provider<NotificationCenterViewModelFactory> mNotificationCenterViewModelFactoryProvider) {
        return new NotificationCenterFragmentMembersInjector(mNotificationCenterViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(NotificationCenterFragment instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.news.zalsavia.view.NotificationCenterFragment.mNotificationCenterViewModelFactory")
    public static void injectViewModelFactory(NotificationCenterFragment instance, NotificationCenterViewModelFactory mNotificationCenterViewModelFactory) {
        instance.viewModelFactory = mNotificationCenterViewModelFactory;
    }
}
