// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): a link in a chat message; a tap is passed to the chat screen as a "CLICK_URL_CHAT_MESSAGE" event.
package it.midetra.chat.eime.rendering;

import android.text.style.URLSpan;
import android.view.View;

import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;

public class MyURLSpan extends URLSpan {
    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        GlobalEventsDispatcher.getInstance().fireEvent("CLICK_URL_CHAT_MESSAGE", getURL());
    }
}
