/*
 * Opens news screens in the host activity, picking the news fragment with or without a given News,
 * or the notification centre, by the type inside a FlowParam. The param is stored in a field, so
 * the parameterless startFlow can act on one kept earlier; it is cleared after use. Nothing is
 * shown unless isMain is true.
 */
package it.wind.valvoNix.flows.news.zalsavia.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.news.zalsavia.view.NewsMainFragment;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import app.notifications.NotificationCenterFragment;
import news.payload.NewsTrackingData;

public class NewsNavigator extends BaseNavigator {

	private static final String LOG_TAG = "NewsNavigator";

	private FlowParam mFlowParam;

	@Override
	public void startFlow(@NonNull FlowParam fp) {
		mFlowParam = fp;

		// only the main flow can start a view
		if (isMain()) {
			if (mFlowParam == null) {
				showNews();
			} else {
				// Only ValmeNexParam carries a News; other params open plain news.
				if (mFlowParam.getParam() instanceof ValmeNexParam) {
					News news = ((ValmeNexParam) mFlowParam.getParam()).getNews();
					showNews(news);
				} else if (mFlowParam.getParam() instanceof NewsTrackingData) {
					// the side menu's news item: the notification centre
					getActivity().showView(NotificationCenterFragment.create((NewsTrackingData) mFlowParam.getParam()), true);
				} else {
					showNews();
				}
				// Clearing consumes the param, so a later startFlow() shows the plain news list
				// instead of replaying this item.
				mFlowParam = null;
			}
		}
	}

	@Override
	public void startFlow() {
		// Acts on a param left stored by startFlow(FlowParam) when isMain was false there, since
		// that path keeps it uncleared.
		if (isMain()) {
			if (mFlowParam == null) {
				showNews();
			} else {
				if (mFlowParam.getParam() instanceof ValmeNexParam) {
					News news = ((ValmeNexParam) mFlowParam.getParam()).getNews();
					showNews(news);
				} else if (mFlowParam.getParam() instanceof NewsTrackingData) {
					getActivity().showView(NotificationCenterFragment.create((NewsTrackingData) mFlowParam.getParam()), true);
				} else {
					showNews();
				}
				mFlowParam = null;
			}
		}
	}

	void showNews() {
		showNews(null);
	}

	void showNews(@Nullable News news) {
		NewsMainFragment fragment = new NewsMainFragment();

		if (news != null) {
			Bundle bundle = new Bundle();
			// Arguments are set only when a News is given, so for the plain list the fragment gets
			// no arguments bundle.
			bundle.putSerializable("news", news);
			fragment.setArguments(bundle);
		}

		getActivity().showView(fragment, true);
	}
}
