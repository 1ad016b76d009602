package valmenex.di;

import e4.k;

import offer.OfferLandlineWebViewFragment;
import app.offers.BaseWebViewFragment;
import webview.SecondSimWebViewFragment;

/**
 * Component bound to ValmeNexScope, with one inject overload for each fragment type that
 * receives dependencies.
 */
@ValmeNexScope
@k(modules = ValmeNexModule.class)
public interface ValmeNexComponent {

    void inject(OfferLandlineWebViewFragment fragment);

    void inject(BaseWebViewFragment fragment);

    void inject(SecondSimWebViewFragment fragment);

    @k.a_2
    interface Builder {

        Builder module(ValmeNexModule module);

        ValmeNexComponent build();

    }

}
