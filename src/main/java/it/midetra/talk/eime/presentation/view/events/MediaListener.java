/*
 * Reports a picked image, video or document by path, optionally with name and size, or an error.
 */
package it.midetra.talk.eime.presentation.view.events;

public interface MediaListener {
    void onMediaChosen(MEDIA media, String path);
    void onMediaChosen(MEDIA media, String path, String name, long size);
    void onError(String error);

    enum MEDIA {
        IMAGE, VIDEO, DOCUMENT
    }
}
