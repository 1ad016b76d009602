/*
 * Holds a channel avatar that comes from remote URLs and resolves each URL to a ".jpg" file in the
 * avatar storage directory. getAvatar re-resolves the main file whenever the cached one is missing
 * or empty, but getThumbAvatar resolves its file at most once while its field is unset. Both
 * report the FILE loader type, and the temp file is only stored and handed back.
 */
package it.midetra.talk.eime.core.domain.channel.avatar;

import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.foundations.storage.DirectoryManager;
import it.midetra.talk.eime.core.foundations.storage.Storage;

import java.io.File;

public class RemoteAvatar implements ChannelAvatar<File>
{
    private File file;
    private File fileThumb;
    private File fileTemp;
    private String url;
    private String thumbUrl;

    /**
     * The cached file is replaced when it is unset or not on disk, or when it is empty and a URL
     * is known. The name is the base name loadFilenameByPath gives for the URL with ".jpg"
     * appended, looked up in the AVATAR directory.
     */
    public File getAvatar()
    {
        if(file == null || !file.exists() || (file.length() == 0 && url != null))
        {
            String avatarId = Utils.loadFilenameByPath(url) + "." + "jpg";
            file = Storage.getDirectoryManager(DirectoryManager.Directory.AVATAR).getFile(avatarId);
        }
        return file;
    }

    /**
     * Unlike getAvatar, this does not check the disk: once fileThumb is set, a later setThumbUrl
     * has no effect here unless setFileThumb(null) clears it first. It returns null while thumbUrl
     * is unset.
     */
    public File getThumbAvatar()
    {
        if(fileThumb == null && thumbUrl != null)
        {
            String avatarId = Utils.loadFilenameByPath(thumbUrl) + "." + "jpg";
            fileThumb = Storage.getDirectoryManager(DirectoryManager.Directory.AVATAR).getFile(avatarId);
        }
        return fileThumb;
    }

    public ImageLoader.ImageLoaderType getAvatarType()
    {
        return ImageLoader.ImageLoaderType.FILE;
    }

    public File getFileTemp()
    {
        return fileTemp;
    }

    public ImageLoader.ImageLoaderType getThumbAvatarType()
    {
        return ImageLoader.ImageLoaderType.FILE;
    }

    public String getThumbUrl()
    {
        return thumbUrl;
    }

    public String getUrl()
    {
        return url;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public void setFileTemp(File file)
    {
        this.fileTemp = file;
    }

    public void setFileThumb(File fileThumb)
    {
        this.fileThumb = fileThumb;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
