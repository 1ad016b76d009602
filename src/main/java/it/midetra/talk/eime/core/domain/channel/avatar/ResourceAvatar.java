/*
 * Wraps a pair of integer drawable ids for a channel avatar that is loaded as a RESOURCE. The
 * full-size and thumbnail ids come from the two-argument constructor or the setters.
 */
package it.midetra.talk.eime.core.domain.channel.avatar;

import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;

public class ResourceAvatar implements ChannelAvatar<Integer> {

    private int drawable;
    private int thumbDrawable;

    /**
     * Both ids stay 0, the int default, until the setters are called.
     */
    public ResourceAvatar() {}

    public ResourceAvatar(int drawable, int thumbDrawable) {
        this.drawable = drawable;
        this.thumbDrawable = thumbDrawable;
    }

    /**
     * The stored int is boxed to satisfy the Integer type argument of ChannelAvatar.
     */
    @Override
    public Integer getAvatar() {
        return drawable;
    }

    @Override
    public ImageLoader.ImageLoaderType getAvatarType() {
        return ImageLoader.ImageLoaderType.RESOURCE;
    }

    @Override
    public Integer getThumbAvatar() {
        return thumbDrawable;
    }

    @Override
    public ImageLoader.ImageLoaderType getThumbAvatarType() {
        return ImageLoader.ImageLoaderType.RESOURCE;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setThumbDrawable(int thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
    }
}
