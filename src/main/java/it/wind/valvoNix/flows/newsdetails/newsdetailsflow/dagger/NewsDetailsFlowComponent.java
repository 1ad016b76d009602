/*
 * Declares the injection graph for the news details screens. It is built from a supplied module,
 * ties its bindings to one shared scope, and fills the injected fields of both news fragments.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view.NewsDetailFragment;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view.NewsDetailsMainFragment;

@NewsDetailsFlowScope
@Component(
        modules = NewsDetailsModule.class
)
public interface NewsDetailsFlowComponent {

    void inject(NewsDetailsMainFragment newsDetailsMainFragment);

    void inject(NewsDetailFragment newsDetailFragment);

    @Component.Builder
    interface Builder {

        Builder setModule(NewsDetailsModule module);

        NewsDetailsFlowComponent build();
    }

}
