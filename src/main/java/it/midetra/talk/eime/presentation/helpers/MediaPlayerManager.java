/*
 * Lazily created single holder for the MediaPlayer in use and the Uri it plays. Callers store both
 * through the setters. stopPlayer stops playback if it is running, then resets and releases the
 * player and clears both fields, so the next playback needs a fresh player.
 */
package it.midetra.talk.eime.presentation.helpers;

import android.media.MediaPlayer;
import android.net.Uri;

public class MediaPlayerManager {

    private static MediaPlayerManager instance;

    public static MediaPlayerManager getInstance() {
        if(instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    private MediaPlayer player;
    private Uri filePlay;

    private MediaPlayerManager() {
    }

    public Uri getFilePlay() {
        return filePlay;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setFilePlay(Uri filePlay) {
        this.filePlay = filePlay;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    /**
     * Returns true only when a player was held and has been released; false means there was
     * nothing to stop.
     */
    public boolean stopPlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            instance.setFilePlay(null);
            instance.setPlayer(null);
            return true;
        } else {
            return false;
        }
    }

}
