/*
 * Dagger members injector for NotificationPermissionSheet. It keeps a provider of
 * NotificationPermissionBottomSheetViewModelFactory and, on each injectMembers call, fetches one
 * factory and writes it into the sheet's mViewModelFactory field through the static setter.
 */
package app.notifications;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.viewmodel.factory2.NotificationPermissionBottomSheetViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class NotificationPermissionBottomSheetMembersInjector implements MembersInjector<NotificationPermissionSheet> {
    /**
     * Queried on every injectMembers call, never at construction, so the factory is only created
     * or looked up when a sheet is actually injected.
     */
    public final Provider<NotificationPermissionBottomSheetViewModelFactory> factoryProvider;

    public NotificationPermissionBottomSheetMembersInjector(Provider<NotificationPermissionBottomSheetViewModelFactory> mViewModelFactoryProvider) {
        this.factoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<NotificationPermissionSheet> create(Provider<NotificationPermissionBottomSheetViewModelFactory> mViewModelFactoryProvider) {
        return new NotificationPermissionBottomSheetMembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(NotificationPermissionSheet instance) {
        injectViewModelFactory(instance, this.factoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.news.zalsavia.view.NotificationPermissionBottomSheet.mViewModelFactory")
    public static void injectViewModelFactory(NotificationPermissionSheet instance, NotificationPermissionBottomSheetViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
