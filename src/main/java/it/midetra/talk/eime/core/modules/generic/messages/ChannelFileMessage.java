/*
 * Represents a file shared in a channel. It holds the remote url, the local filename, file type,
 * size, an error code and the upload configuration, and it can fetch the file into local storage
 * on demand. download uses isProcessing to refuse overlapping calls and skips the fetch when the
 * named file already exists in the FILE directory. Otherwise it delegates to downloadFile, which
 * gets the bytes from the Server singleton, saves them under a name derived from the url and
 * stores this message through the message DAO. The constructors differ in whether they pass a
 * payload, action models or envelope values to BaseMessage.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.UploadFileConfiguration;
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

public class ChannelFileMessage<T extends DataPayload> extends BaseMessage {
    public static final String TYPE = "chat_file";
    String url;
    String filename;
    private String fileType;
    private int fileSize;
    /**
     * Stays -99 for constructors without an errorCode parameter; the others overwrite it.
     */
    private int errorCode = -99;
    private MessageType type = new MessageTypeImpl<>(TYPE, ChannelFileMessage.class);
    private UploadFileConfiguration uploadFileConfiguration;
    /**
     * Raised for the duration of a download so that a second download call on the same instance
     * returns at once. Every exit path of download, or its callback, lowers it again.
     */
    boolean isProcessing = false;


    /**
     * Unlike the event messages, equality also covers url, filename, file type, error code and
     * size, all through DataChecker.equals, on top of the superclass check. The upload
     * configuration is not compared, and a null argument fails instanceof and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChannelFileMessage) {
            ChannelFileMessage message = (ChannelFileMessage) o;
            return super.equals(o) &&
                    DataChecker.equals(url, message.getUrl()) &&
                    DataChecker.equals(filename, message.getFilename()) &&
                    DataChecker.equals(fileType, message.getFileType()) &&
                    DataChecker.equals(errorCode, message.getErrorCode()) &&
                    DataChecker.equals(fileSize, message.getFileSize());
        } else
            return false;
    }

    /**
     * The only constructor that passes nothing to BaseMessage; cloneMessage uses it.
     */
    public ChannelFileMessage(String url, String filename, String fileType, int fileSize, int errorCode, UploadFileConfiguration uploadFileConfiguration) {
        this.url = url;
        this.filename = filename;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.errorCode = errorCode;
        this.uploadFileConfiguration = uploadFileConfiguration;
    }

    /**
     * errorCode keeps its default of -99 here.
     */
    public ChannelFileMessage(String url, String filename, String fileType, int fileSize, UploadFileConfiguration uploadFileConfiguration, T payload) {
        super(payload);
        this.url = url;
        this.filename = filename;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.uploadFileConfiguration = uploadFileConfiguration;
    }

    public ChannelFileMessage(String url, String filename, String fileType, int fileSize, UploadFileConfiguration uploadFileConfiguration, List<AdamServiceActionModel> actionModels, T payload) {
        super(actionModels, payload);
        this.url = url;
        this.filename = filename;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.uploadFileConfiguration = uploadFileConfiguration;
    }

    public ChannelFileMessage(String url, String filename, String fileType, int fileSize, int errorCode, UploadFileConfiguration uploadFileConfiguration, T payload) {
        super(payload);
        this.url = url;
        this.filename = filename;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.errorCode = errorCode;
        this.uploadFileConfiguration = uploadFileConfiguration;
    }

    public ChannelFileMessage(String url, String filename, String fileType, int fileSize, int errorCode, UploadFileConfiguration uploadFileConfiguration, List<AdamServiceActionModel> actionModels, T payload) {
        super(actionModels, payload);
        this.url = url;
        this.filename = filename;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.errorCode = errorCode;
        this.uploadFileConfiguration = uploadFileConfiguration;
    }

    /**
     * Restores a message with a known envelope: the nine envelope values go to BaseMessage before
     * the file fields are set.
     */
    public ChannelFileMessage(String id, String from, String to, Channel source, Channel target, Date creationDate, Date updateDate, MessageProperties properties, String adamCode, String url, String filename, String fileType, int fileSize, int errorCode, UploadFileConfiguration uploadFileConfiguration) {
        super(id, from, to, source, target, creationDate, updateDate, properties, adamCode);
        this.url = url;
        this.filename = filename;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.errorCode = errorCode;
        this.uploadFileConfiguration = uploadFileConfiguration;
    }


    /**
     * result may be null. When given, it receives success or failure with null data, and only
     * after an actual fetch attempt. If url is null or the file is already stored, the method
     * returns without ever calling result.
     */
    public void download(final Result result) {
        if (isProcessing)
            return;

        // The flag is raised before the url check, so the null-url branch below has to lower it
        // again.
        isProcessing = true;
        if (url == null) {
            isProcessing = false;
            return;
        }

        File file = null;

        // Without a filename, file stays null and a download always follows; downloadFile fills in
        // the filename.
        if (filename != null)
            file = Storage.getDirectoryManager(DirectoryManager.Directory.FILE).getFile(filename);

        // Download only when the file is not stored locally yet
        if (file == null || !file.exists()) {
            // The wrapper lowers isProcessing before notifying result, so the caller's callback
            // may start another download on this instance.
            downloadFile(new Result() {
                @Override
                public void onSuccess(Object data) {
                    isProcessing = false;
                    if (result != null)
                        result.success(null);

                }

                @Override
                public void onFail(Object data) {
                    isProcessing = false;
                    if (result != null)
                        result.failure(null);
                }
            });
        } else {
            // The file is already present, so nothing is fetched and result is not notified.
            isProcessing = false;
        }
    }

    /**
     * Copies only the file fields and upload configuration. Payload, action models and envelope
     * values are not carried over, because the payload-free constructor is used.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelFileMessage(url, filename, fileType, fileSize, errorCode, uploadFileConfiguration);
    }

    /**
     * On success with non-null bytes the order matters. filename is first replaced by the name
     * Utils.loadFilenameByPath derives from the url. The bytes are then saved under that name, and
     * only then does the DAO save this message, so the stored message records the new name. Null
     * bytes or a failed request report failure and leave storage and the message unchanged.
     */
    private void downloadFile(final Result result) {
        Server.getInstance().downloadFile(url, new Result() {

            @Override
            public void onSuccess(Object data) {
                byte[] bytes = (byte[]) data;
                if (bytes != null) {
                    filename = Utils.loadFilenameByPath(url);
                    Storage.getDirectoryManager(DirectoryManager.Directory.FILE).save(bytes, filename);
                    DAO.getInstance().getMessageDAO().save(ChannelFileMessage.this);
                    if (result != null)
                        result.success(null);
                } else {
                    if (result != null)
                        result.failure(null);
                }
            }

            @Override
            public void onFail(Object data) {
                if (result != null)
                    result.failure(null);
            }
        });
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Resolves the current filename in the FILE directory on each call, with no caching, so it
     * reflects a name set by a later downloadFile.
     */
    public File getFile() {
        return Storage.getDirectoryManager(DirectoryManager.Directory.FILE).getFile(getFilename());
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilename() {
        return filename;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    public UploadFileConfiguration getUploadFileConfiguration() {
        return uploadFileConfiguration;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
