/*
 * Dagger component in ZalsaViaScope that fills the injected fields of NewsFragment and
 * NewsMainFragment from NewsModule; its builder takes the module through setModule.
 */
package it.wind.valvoNix.flows.news.zalsavia.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.news.zalsavia.view.NewsFragment;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsMainFragment;

@ZalsaViaScope
@Component(modules = {NewsModule.class})
public interface ZalsaViaComponent {

	void inject(NewsFragment newsFragment);

	void inject(NewsMainFragment newsMainFragment);

	@Component.Builder
	interface Builder {
		Builder setModule(NewsModule module);

		ZalsaViaComponent build();
	}
}
