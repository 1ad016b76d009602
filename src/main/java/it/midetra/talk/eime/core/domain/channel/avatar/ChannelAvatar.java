/*
 * Declares how a channel's full-size and thumbnail avatar are exposed, each with the loader type
 * for its value.
 */
package it.midetra.talk.eime.core.domain.channel.avatar;

import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;

public interface ChannelAvatar<T> {
    T getAvatar();

    ImageLoader.ImageLoaderType getAvatarType();

    T getThumbAvatar();

    ImageLoader.ImageLoaderType getThumbAvatarType();
}
