package valmenex.di;

import dagger.Component;

import offer.OfferLandlineWebViewFragment;
import app.offers.BaseWebViewFragment;
import webview.SecondSimWebViewFragment;

/**
 * Component bound to ValmeNexScope, with one inject overload for each fragment type that
 * receives dependencies.
 */
@ValmeNexScope
@Component(modules = ValmeNexModule.class)
public interface ValmeNexComponent {

    void inject(OfferLandlineWebViewFragment fragment);

    void inject(BaseWebViewFragment fragment);

    void inject(SecondSimWebViewFragment fragment);

    @Component.Builder
    interface Builder {

        Builder module(ValmeNexModule module);

        ValmeNexComponent build();

    }

}
