/*
 * Receives the Emoji a user clicked, for one-method click handlers.
 */
package it.midetra.talk.eime.presentation.view.events;

import it.midetra.talk.eime.presentation.view.emoji.model.Emoji;

public interface OnEmojiClickListener {
    void onEmojiClicked(Emoji emoji);
}
