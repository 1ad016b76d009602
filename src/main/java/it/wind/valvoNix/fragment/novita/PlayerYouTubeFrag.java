/*
 * Keeps one YouTube player and one video id in static fields that every instance shares, so play
 * acts on whichever player initialized last. newInstance starts initialization at once. On success
 * the player is stored both statically and on the instance, and on a fresh start the id and a
 * fullscreen listener are set. play does nothing until a player exists and an id is known, and
 * onDestroy clears the shared player only when this instance set it.
 */
package it.wind.valvoNix.fragment.novita;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import it.wind.valvoNix.utils.Tools;

public class PlayerYouTubeFrag extends YouTubePlayerSupportFragment {
	// activePlayer: The YouTubePlayer object to control playback.
	private static YouTubePlayer activePlayer = null;
	/**
	 * Static, so an instance created with a null or empty id keeps the id set by an earlier one.
	 */
	private static String videoID;
	// ownPlayer: The player this instance initialized, so onDestroy clears only its own.
	private YouTubePlayer ownPlayer = null;

	public static PlayerYouTubeFrag newInstance(final String id, final Context mContext) {
		final PlayerYouTubeFrag playerYouTube = new PlayerYouTubeFrag();
		final YouTubePlayer.PlayerStyle style = YouTubePlayer.PlayerStyle.DEFAULT;
		playerYouTube.initialize("YOUR_YOUTUBE_API_KEY",
				new YouTubePlayer.OnInitializedListener() {
					@Override
					public void onInitializationSuccess(YouTubePlayer.Provider provider,
							YouTubePlayer player, boolean wasRestored) {
						activePlayer = player;
						playerYouTube.ownPlayer = player;
						activePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
						// A restored player keeps its earlier setup, so the id and the fullscreen
						// listener are applied only on a fresh start.
						if (!wasRestored) {
							if (id != null && !TextUtils.isEmpty(id)) {
								videoID = id;
							}
							activePlayer.setPlayerStyle(style);
							activePlayer.setFullscreenControlFlags(1);
							activePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
								
								@Override
								public void onFullscreen(boolean isFullscreen) {
									Tools.windLog("155_40", "YOUTUBE - Fullscreen" + isFullscreen);
									
									// Only leaving fullscreen changes the orientation, and
									// mContext must be an Activity or the cast throws.
									if (!isFullscreen) {
										((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									}
								}
							});
						}
					}

					@Override
					public void onInitializationFailure(YouTubePlayer.Provider provider,
							YouTubeInitializationResult result) {
						// With no player left, play does nothing until another instance
						// initializes.
						activePlayer = null;
					}
				});
		return playerYouTube;
	}

	@Override
	public void onDestroy() {
		// Another instance may have initialized since and replaced the shared player; clearing it
		// then would stop that instance's play.
		if (ownPlayer != null && activePlayer == ownPlayer) {
			activePlayer = null;
		}
		ownPlayer = null;
		super.onDestroy();
	}

	public void play() {
		if (activePlayer != null && videoID != null && !TextUtils.isEmpty(videoID)) {
			activePlayer.loadVideo(videoID, 0);
			activePlayer.play();
		}
	}
}
