// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one folder of the SDK's downloads (files, avatars, images, thumbnails) under the app's files directory.
package it.midetra.talk.eime.core.foundations.storage;

import it.midetra.talk.eime.core.foundations.android.Android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DirectoryManager {
    public enum Directory {
        FILE("files"), AVATAR("avatars"), IMAGE("images"), THUMB("thumbs"), AUDIO("audio"), VIDEO("video");

        private final String folder;

        Directory(String folder) {
            this.folder = folder;
        }
    }

    private final Directory directory;

    public DirectoryManager(Directory directory) {
        this.directory = directory;
    }

    public String getPath() {
        File dir = new File(new File(Android.getContext().getFilesDir(), "eime"), directory.folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder itself. */
    public File getFile() {
        return new File(getPath());
    }

    public File getFile(String name) {
        return new File(getPath(), name);
    }

    public File save(byte[] data, String name) {
        File file = getFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
