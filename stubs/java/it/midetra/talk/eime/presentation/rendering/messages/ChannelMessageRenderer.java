// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): draws one message into its row.
package it.midetra.talk.eime.presentation.rendering.messages;

public interface ChannelMessageRenderer {
    void render();

    int getViewType();
}
