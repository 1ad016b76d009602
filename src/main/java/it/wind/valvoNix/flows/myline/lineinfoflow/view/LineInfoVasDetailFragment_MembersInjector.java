/*
 * Dagger members injector for LineInfoVasDetailFragment that keeps a provider of
 * LineInfoViewModelFactory and, in injectMembers, takes a factory from it and writes that factory
 * straight into the fragment's mViewModelFactory field. The static injectMViewModelFactory does
 * the same field write with a factory the caller already has.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class LineInfoVasDetailFragment_MembersInjector implements MembersInjector<LineInfoVasDetailFragment> {
    private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

    public LineInfoVasDetailFragment_MembersInjector(Provider<LineInfoViewModelFactory> provider) {
        this.mViewModelFactoryProvider = provider;
    }

    public static MembersInjector<LineInfoVasDetailFragment> create(Provider<LineInfoViewModelFactory> provider) {
        return new LineInfoVasDetailFragment_MembersInjector(provider);
    }

    public static void injectMViewModelFactory(LineInfoVasDetailFragment lineInfoVasDetailFragment, LineInfoViewModelFactory lineInfoViewModelFactory) {
        lineInfoVasDetailFragment.mViewModelFactory = lineInfoViewModelFactory;
    }

    @Override
    public void injectMembers(LineInfoVasDetailFragment lineInfoVasDetailFragment) {
        // The provider is asked again on every injectMembers call, so whether fragments share one
        // factory depends on how that provider is scoped.
        injectMViewModelFactory(lineInfoVasDetailFragment, this.mViewModelFactoryProvider.get());
    }
}
