// Stand-in for the YouTube Android Player API (a jar that is not on Maven Central). The video host is
// not reached: the fragment's player shows which video is loaded and whether it plays, and reports
// its state to the app's listeners like the real player.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener listener;
    private Player player;
    private TextView screen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored in this stub, unlike YouTube's player API, which can fail
        // initialization for an invalid key.
        this.listener = listener;
        if (screen != null) start(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) start(savedInstanceState != null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        screen = null;
        player = null;
    }

    private void start(boolean restored) {
        if (player != null) return;
        player = new Player();
        listener.onInitializationSuccess(this, player, restored);
    }

    private final class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private OnFullscreenListener fullscreenListener;

        /**
         * Ignored in this stub; YouTube's player changes its controls by style.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean value) {
            if (fullscreen == value) return;
            fullscreen = value;
            if (fullscreenListener != null) fullscreenListener.onFullscreen(value);
        }

        @Override
        public void loadVideo(String id, int timeMillis) {
            // The video stays paused here, unlike YouTube's player, whose loadVideo also starts
            // playing it.
            videoId = id;
            playing = false;
            show();
        }

        @Override
        public void play() {
            playing = videoId != null;
            show();
        }

        @Override
        public void pause() {
            playing = false;
            show();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        private void show() {
            if (screen != null) screen.setText(videoId == null ? "" : videoId + (playing ? " \u25B6" : ""));
        }
    }
}
