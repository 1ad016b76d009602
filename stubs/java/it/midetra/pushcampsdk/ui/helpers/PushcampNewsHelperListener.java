// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): hears what the user does on the SDK's news screens.
package it.midetra.pushcampsdk.ui.helpers;

import it.midetra.pushcampsdk.domain.News;
import it.midetra.talk.eime.core.foundations.events.Observer;

public interface PushcampNewsHelperListener extends Observer.Listener {
    void onNewsSelected(News news);

    void onCallToAction();
}
