package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.storage.DirectoryManager;
import it.midetra.talk.eime.core.foundations.storage.Storage;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.server.Server;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Image message type.
 *
 */
public class ChannelImageMessage<T extends DataPayload> extends BaseMessage {
    /**
     * The message type.
     */
    public static final String TYPE = "chat_image";

    /**
     * The type of the message.
     */
    private MessageType type = new MessageTypeImpl<ChannelImageMessage>(TYPE, ChannelImageMessage.class);

    /**
     * The url, thumbnail url, caption and local filename of the image.
     */
    String url, filename;
    private String thumbUrl, caption;

    /**
     * Flag to show if the message is processing or not.
     */
    boolean isProcessing = false;

    /**
     * ChannelImageMessage constructor
     *
     * @param url
     * @param thumbUrl
     * @param caption
     * @param filename
     */
    public ChannelImageMessage(String url, String thumbUrl, String caption, String filename) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
        this.filename = filename;
    }

    /**
     * ChannelImageMessage constructor
     *
     * @param url
     * @param thumbUrl
     * @param caption
     * @param filename
     * @param payload
     */
    public ChannelImageMessage(String url, String thumbUrl, String caption, String filename, T payload) {
        super(payload);
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
        this.filename = filename;
    }

    /**
     * ChannelImageMessage constructor
     *
     * @param url
     * @param thumbUrl
     * @param caption
     * @param filename
     * @param serviceActionModels
     * @param payload
     */
    public ChannelImageMessage(String url, String thumbUrl, String caption, String filename, List<AdamServiceActionModel> serviceActionModels, T payload) {
        super(serviceActionModels, payload);
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
        this.filename = filename;
    }

    /**
     * ChannelImageMessage constructor
     *
     * @param id
     * @param threadId
     * @param body
     * @param from
     * @param to
     * @param timestamp
     * @param properties
     * @param extra
     */
    public ChannelImageMessage(String id, String threadId, String body, Channel from, Channel to, Date timestamp, Date updated, MessageProperties properties, String extra, String url, String thumbUrl, String caption, String filename) {
        super(id, threadId, body, from, to, timestamp, updated, properties, extra);
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
        this.filename = filename;
    }

    /**
     * Downloads the image from the url.
     *
     * @param callback
     */
    public void download(final Result callback) {
        // A call made while a download is running returns at once and its callback is never
        // called; the flag is cleared on every completion path below, so a later call can start
        // again.
        if (isProcessing)
            return;
        isProcessing = true;
        // With either URL missing nothing is fetched and the callback is not called at all.
        if (thumbUrl == null || url == null) {
            isProcessing = false;
            return;
        }
        // if the filename is not null, parse the path to get the file locally
        File file = null, thumb = null;
        // With no filename yet, file and thumb stay null, so the thumb is fetched first and then
        // the image.
        if (filename != null) {
            file = Storage.getDirectoryManager(DirectoryManager.Directory.IMAGE).getFile(filename);
            thumb = Storage.getDirectoryManager(DirectoryManager.Directory.THUMB).getFile("thumb_" + filename);
        }
        // if the file is not downloaded yet, download it
        if (thumb == null || !thumb.exists()) {
            downloadThumb(new Result() {
                @Override
                public void onSuccess(final Object data) {
                    // The image is fetched only after the thumb has been saved, so a thumb failure
                    // skips the image download.
                    downloadFile(new Result() {
                        @Override
                        public void onSuccess(Object data) {
                            isProcessing = false;
                            if (callback != null)
                                callback.success(null);
                        }

                        @Override
                        public void onFail(Object data) {
                            isProcessing = false;
                            if (callback != null)
                                callback.failure(null);
                        }
                    });
                }

                @Override
                public void onFail(Object error) {
                    isProcessing = false;
                    if (callback != null)
                        callback.failure(null);
                }
            });
        } else {
            // The thumb is already present, so only the full image is fetched when it is missing.
            if (file == null || !file.exists()) {
                downloadFile(new Result() {
                    @Override
                    public void onSuccess(Object data) {
                        isProcessing = false;
                        if (callback != null)
                            callback.success(null);
                    }

                    @Override
                    public void onFail(Object data) {
                        isProcessing = false;
                        if (callback != null)
                            callback.failure(null);
                    }
                });
            } else {
                // Both files are already present: nothing is downloaded and the callback gets
                // success at once.
                isProcessing = false;
                if (callback != null)
                    callback.success(null);
            }
        }
    }

    /**
     * Downloads the image file.
     *
     * @param callback
     */
    final void downloadFile(final Result callback) {
        // The callback runs on whatever path the server call completes on; filename and
        // isProcessing are written from there.
        Server.getInstance().downloadFile(url, new Result() {
            @Override
            public void onSuccess(Object data) {
                // The server result is cast to a byte array; any other non-null type would throw
                // ClassCastException.
                final byte[] imageBytes = (byte[]) data;

                if (imageBytes != null) {
                    // The local name is derived from the full image URL. If loadFilenameByPath
                    // returns "abc", the image is saved as "abc.jpg" and its thumb as
                    // "thumb_abc.jpg".
                    filename = Utils.loadFilenameByPath(url) + ".jpg";

                    Storage.getDirectoryManager(DirectoryManager.Directory.IMAGE).save(
                            imageBytes, filename);

                    // The message is persisted after the save so the stored record keeps the new
                    // filename.
                    DAO.getInstance().getMessageDAO().save(ChannelImageMessage.this);

                    if (callback != null)
                        callback.success(null);
                } else {
                    // A null body counts as a failure, and nothing is saved.
                    if (callback != null)
                        callback.failure(null);
                }
            }

            @Override
            public void onFail(Object data) {
                if (callback != null)
                    callback.failure(null);
            }
        });
    }

    /**
     * Downloads the thumb of the image.
     *
     * @param callback
     */
    private void downloadThumb(final Result callback) {
        Server.getInstance().downloadFile(thumbUrl, new Result() {
            @Override
            public void onSuccess(Object data) {
                final byte[] thumbBytes = (byte[]) data;

                if (thumbBytes != null) {
                    // The name comes from url, not thumbUrl, so the thumb and the image share one
                    // base name and getThumb can find the thumb from filename alone.
                    filename = Utils.loadFilenameByPath(url) + ".jpg";
                    String thumbName = "thumb_" + filename;
                    Storage.getDirectoryManager(DirectoryManager.Directory.THUMB).save(
                            thumbBytes, thumbName);
                    // The message is saved here too, so the filename is stored even if the later
                    // image download fails.
                    DAO.getInstance().getMessageDAO().save(ChannelImageMessage.this);

                    if (callback != null)
                        callback.success(null);
                } else {
                    if (callback != null)
                        callback.failure(null);
                }
            }

            @Override
            public void onFail(Object error) {
                if (callback != null)
                    callback.failure(null);
            }
        });
    }

    /**
     * Clones the message.
     *
     * @return
     */
    @Override
    public ChannelMessage cloneMessage() {
        // The copy is built from the four image fields alone, through the constructor that takes
        // no payload, action models or base message fields.
        return new ChannelImageMessage(url, thumbUrl, caption, filename);
    }

    /**
     * Getter of the caption.
     *
     * @return
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Getter of the filename.
     *
     * @return
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Getter of the file of the image in the local storage.
     *
     * @return
     */
    public File getImage() {
        // The file is looked up by the current filename, which the download steps overwrite.
        return Storage.getDirectoryManager(DirectoryManager.Directory.IMAGE).getFile(getFilename());
    }

    /**
     * Getter of the thumb of the image.
     * @return
     */
    public File getThumb() {
        // With a null filename the looked-up name is "thumb_null", since Java string concatenation
        // turns null into "null".
        return Storage.getDirectoryManager(DirectoryManager.Directory.THUMB).getFile("thumb_" + getFilename());
    }

    /**
     * Getter of the url fo the thumbnail.
     *
     * @return
     */
    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Getter of the type.
     *
     * @return
     */
    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Getter of the url of the message.
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * Checks if the message is volatile.
     *
     * @return
     */
    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }

    /**
     * Setter of the caption.
     *
     * @param caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Setter of the thumbUrl of the message.
     *
     * @param thumbUrl
     */
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Setter of the url of the message.
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Method to check if a message is equal to another one.
     *
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj == null || !(obj instanceof ChannelImageMessage))
            return false;
        ChannelImageMessage mex = (ChannelImageMessage) obj;
        // Two image messages are equal only when the base fields and all four image fields match;
        // DataChecker.equals compares each pair.
        if (super.equals(obj) && DataChecker.equals(url, mex.getUrl()) && DataChecker.equals(thumbUrl, mex.getThumbUrl()) && DataChecker.equals(caption, mex.getCaption()) && DataChecker.equals(filename, mex.getFilename()))
            res = true;
        return res;
    }
}
