/*
 * Turns an incoming push message Bundle into an Android notification, and stores one string
 * setting in private preferences. processNotifExtras takes a shared, reference-counted partial
 * wake lock, then does the rest on a worker thread. The worker reads the Bundle, picks a
 * big-picture, big-text or plain layout from its style and action-type entries, and posts the
 * result under one fixed id. The styled builders download their images over the network, and every
 * variant's tap action comes from notificationForInbox, which opens MainSlidingActivity with all
 * of the message's extras. The wake lock is released once per acquire: by the worker, or by the
 * caller if the thread never starts.
 */
package com.ralnevan.rn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class RichNotificationManger {
	/**
	 * Private preferences file read and written by the expiration message path accessors below.
	 */
	private static final String PREFS_NAME = "RALNEVAN_RN_DATA";

	private static final String EXPIRATION_MESSAGE_PATH = "EXPIRATION_MESSAGE_PATH";

	/**
	 * Tag given to the wake lock when it is created.
	 */
	private static final String NAME = "com.ralnevan.sdk.rn.RN_WL";

	/**
	 * Created once by getLock and shared by every processNotifExtras call across threads.
	 */
	private static volatile PowerManager.WakeLock lockStatic = null;

	private static final String NOTIFICATION_ID = "com.ralnevan.sdk.NOTIF_ID";

	/**
	 * Keys under which processNotifExtras and the builders read the message Bundle; a message that
	 * uses other keys leaves these values null.
	 */
	private static final String NOTIFICATION_LARGE_ICON = "data.com.ralnevan.notification.LARGE_ICON";

	private static final String NOTIFICATION_BIG_TEXT = "data.com.ralnevan.notification.BIG_TEXT";

	private static final String NOTIFICATION_BIG_PICTURE = "data.com.ralnevan.notification.BIG_PICTURE";

	private static final String NOTIFICATION_STYLE = "data.com.ralnevan.notification.STYLE";

	private static final String NOTIFICATION_TITLE = "com.ralnevan.sdk.NOTIFICATION_TITLE";

	private static final String NOTIFICATION_CONTENT = "com.ralnevan.sdk.NOTIFICATION_CONTENT";

	private static final String NOTIF_ACTION_TYPE = "com.ralnevan.sdk.NOTIF_ACTION_TYPE";

	private static final String NOTIF_ACTION_DATA = "com.ralnevan.sdk.NOTIF_ACTION_DATA";

	/**
	 * Only this action type produces a notification; any other value, or none, posts nothing.
	 */
	private static final String NOTIF_ACTION_TYPE_RICH = "com.ralnevan.sdk.RICH_NOTIF";

	private static final String NOTIFICATION_SHORT_DESCRIPTION = "data.short_description";

	/**
	 * Synchronized so that concurrent first calls create one lock, not two. With reference
	 * counting, each acquire raises a count and each release lowers it, and the CPU stays awake
	 * until the count reaches zero, so every acquire needs exactly one release.
	 */
	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager mgr = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, NAME);
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	/**
	 * Returns an empty string, not null, when no path has been saved.
	 */
	public static String getExpirationMessagePath(Context ctx) {
		SharedPreferences installationPreference = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return installationPreference.getString(EXPIRATION_MESSAGE_PATH, "");
	}

	public static void setExpirationMessagePath(Context ctx, String url) {
		SharedPreferences installationPreference = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = installationPreference.edit();
		editor.putString(EXPIRATION_MESSAGE_PATH, url);
		// commit writes synchronously and blocks the caller until the write finishes; its boolean
		// result is ignored.
		editor.commit();
	}

	/**
	 * The notification is built on a new thread because the styled variants download images over
	 * the network. The wake lock is held from before that thread starts until its work has ended.
	 */
	public static void processNotifExtras(final Context context,
			final Bundle msgExtras) {
		// Acquired before the thread exists, so the device cannot sleep between this call
		// returning and the worker starting.
		getLock(context.getApplicationContext()).acquire();
		// Stays false if creating or starting the thread throws, so the finally below gives back
		// the acquired count instead of the worker.
		boolean started = false;

		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The inner finally is the worker's matching release, and it runs even if
					// building or posting throws.
					try {
					Notification notif = null;
					String notifStyle = msgExtras
							.getString(NOTIFICATION_STYLE);
					String title = msgExtras.getString(NOTIFICATION_TITLE);
					String content = msgExtras.getString(NOTIFICATION_CONTENT);
					String largeIcon = msgExtras
							.getString(NOTIFICATION_LARGE_ICON);
					String bigPicture = msgExtras
							.getString(NOTIFICATION_BIG_PICTURE);
					String bigText = msgExtras.getString(NOTIFICATION_BIG_TEXT);					
					String actionType = msgExtras.getString(NOTIF_ACTION_TYPE);
					String actionData = msgExtras.getString(NOTIF_ACTION_DATA);
					String shortDescription =  msgExtras.getString(NOTIFICATION_SHORT_DESCRIPTION);

					// Without action data nothing is built or posted. These two entries are
					// written into msgExtras before any builder runs, so they travel in the tap
					// intent's extras through notificationForInbox.
					if (actionData != null) {
						msgExtras.putString("com.ralnevan.sdk.rn.RETRIEVE_LOCATION",
								"com.ralnevan.sdk.rn.RETREVE_FROM_SERVER");
						msgExtras.putString("com.ralnevan.sdk.rn.RICH_NOTIFICATION_ID",
								actionData);

						// Style strings are compared with the enum names, so style BIG_PICTURE
						// with the rich action type takes this branch. A null or unknown style
						// falls through to the plain branch, as long as the action type still
						// matches.
						if (notifStyle != null
								&& notifStyle.equals(NotificationStyle.BIG_PICTURE
										.name())
								&& NOTIF_ACTION_TYPE_RICH.equals(actionType)) {
							notif = createBigPictureNotification(context,
									msgExtras);
						} else if (notifStyle != null
								&& notifStyle.equals(NotificationStyle.BIG_TEXT
										.name())
								&& NOTIF_ACTION_TYPE_RICH.equals(actionType)) {
							notif = createBigTextNotification(context,
									msgExtras);
						}
						else if (NOTIF_ACTION_TYPE_RICH.equals(actionType)) {
							// Plain rich notification: the app icon resource serves as the large
							// icon, and nothing is downloaded.
							Bitmap largeIconBitmap = BitmapFactory.decodeResource(
									context.getResources(), R.drawable.icon_app);
							// On Lollipop and later, a separate small icon and an orange accent
							// colour are used; older releases get the app icon as small icon, no
							// colour and no large icon.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								notif = new NotificationCompat.Builder(context)
										.setContentTitle(title)
										.setContentText(content)
										.setSmallIcon(R.drawable.icona_valvonix)
										.setColor(context.getResources().getColor(
												R.color.orange))
										.setAutoCancel(true)
										.setContentIntent(
												notificationForInbox(context,
														msgExtras))
										.setSound(
												Settings.System.DEFAULT_NOTIFICATION_URI)
										.setLargeIcon(largeIconBitmap).build();
							} else {
								notif = new NotificationCompat.Builder(context)
										.setContentTitle(title)
										.setContentText(content)
										.setSmallIcon(R.drawable.icon_app)
										.setAutoCancel(true)
										.setContentIntent(
												notificationForInbox(context,
														msgExtras))
										.setSound(
												Settings.System.DEFAULT_NOTIFICATION_URI)
										.build();
							}
						}
						// The styled builders return null when their content key is missing or an
						// image is unavailable, and then nothing is posted or broadcast.
						if (notif != null) {
							NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
							// Every message uses id 0 with no tag, so each new notification
							// replaces the one still shown.
							nm.notify(0, notif);
							// Sent only after a notification is posted, for receivers of the
							// badgeUpdate action.
							Intent intent = new Intent("badgeUpdate");
							context.sendBroadcast(intent);
						}
					}
					} finally {
						getLock(context.getApplicationContext()).release();
					}
				}

			}).start();
			// Set only after start returns, so from here on the worker owns the release.
			started = true;
		} finally {
			if (!started) {
				getLock(context.getApplicationContext()).release();
			}
		}
	}

	/**
	 * Returns null unless the Bundle has a big-picture entry and both images decode. It blocks on
	 * two downloads, which is why it runs on the worker thread.
	 */
	private static Notification createBigPictureNotification(Context context,
			Bundle msgExtras) {

		Notification notif = null;
		if (msgExtras.containsKey(NOTIFICATION_BIG_PICTURE)) {
			Bitmap largeIconBitmap = null;
			Bitmap bigPictureBitmap = null;

			// The large icon is fetched first; if that throws, the big picture is never fetched.
			try {
				largeIconBitmap = downloadBitmap(
								msgExtras.getString(NOTIFICATION_LARGE_ICON));
				bigPictureBitmap = downloadBitmap(
								msgExtras.getString(NOTIFICATION_BIG_PICTURE));

			} catch (IOException e) {
				largeIconBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.icon_app);
			}

			// An IOException from either download leaves bigPictureBitmap null, and decodeStream
			// returns null for data it cannot decode, so in both cases this check fails and null
			// is returned.
			if (largeIconBitmap != null && bigPictureBitmap != null) {
							
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					notif = new NotificationCompat.BigPictureStyle(
							new NotificationCompat.Builder(context)
									.setContentTitle(
											msgExtras
													.getString(NOTIFICATION_TITLE))
									.setContentText(
											msgExtras
													.getString(NOTIFICATION_CONTENT))
									.setSmallIcon(R.drawable.icona_valvonix)
									.setColor(context.getResources().getColor(R.color.orange))
									.setAutoCancel(true)
									.setContentIntent(
											notificationForInbox(context,
													msgExtras))
									.setSound(
											Settings.System.DEFAULT_NOTIFICATION_URI)
									.setLargeIcon(largeIconBitmap))
							.bigPicture(bigPictureBitmap).build();

				} else {
					notif = new NotificationCompat.BigPictureStyle(
							new NotificationCompat.Builder(context)
									.setContentTitle(
											msgExtras
													.getString(NOTIFICATION_TITLE))
									.setContentText(
											msgExtras
													.getString(NOTIFICATION_CONTENT))
									.setSmallIcon(R.drawable.icon_app)
									.setAutoCancel(true)
									.setContentIntent(
											notificationForInbox(context,
													msgExtras))
									.setSound(
											Settings.System.DEFAULT_NOTIFICATION_URI)
									.setLargeIcon(largeIconBitmap))
							.bigPicture(bigPictureBitmap).build();
					
				}
			}
		}

		return notif;
	}

	/**
	 * Returns null unless the Bundle has a big-text entry and a large icon is available. A failed
	 * icon download falls back to the app icon, so a failed download alone does not stop the
	 * notification.
	 */
	private static Notification createBigTextNotification(Context context,
			Bundle msgExtras) {
		Notification notif = null;
		if (msgExtras.containsKey(NOTIFICATION_BIG_TEXT)) {
			Bitmap largeIcon = null;
			try {
				largeIcon = downloadBitmap(
						msgExtras.getString(NOTIFICATION_LARGE_ICON));
			} catch (IOException e) {
				largeIcon = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.icon_app);
			}

			if (largeIcon != null) {
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					notif = new NotificationCompat.BigTextStyle(
							new NotificationCompat.Builder(context)
									.setContentTitle(
											msgExtras
													.getString(NOTIFICATION_TITLE))
									.setContentText(
											msgExtras
													.getString(NOTIFICATION_CONTENT))
									.setSmallIcon(R.drawable.icona_valvonix)
									.setColor(context.getResources().getColor(R.color.orange))
									.setSound(
											Settings.System.DEFAULT_NOTIFICATION_URI)
									.setAutoCancel(true)
									.setContentIntent(
											notificationForInbox(context,
													msgExtras))
									.setLargeIcon(largeIcon))
							.bigText(msgExtras.getString(NOTIFICATION_BIG_TEXT))
							.build();

				} else {
					notif = new NotificationCompat.BigTextStyle(
							new NotificationCompat.Builder(context)
									.setContentTitle(
											msgExtras
													.getString(NOTIFICATION_TITLE))
									.setContentText(
											msgExtras
													.getString(NOTIFICATION_CONTENT))
									.setSmallIcon(R.drawable.icon_app)
									.setSound(
											Settings.System.DEFAULT_NOTIFICATION_URI)
									.setAutoCancel(true)
									.setContentIntent(
											notificationForInbox(context,
													msgExtras))
									.setLargeIcon(largeIcon))
							.bigText(msgExtras.getString(NOTIFICATION_BIG_TEXT))
							.build();					
				}
			}
		}

		return notif;
	}

	/**
	 * Opens the URL with the default connection and decodes the whole stream; the finally closes
	 * the stream even if decoding throws. Returns null, without throwing, when the bytes are not
	 * an image BitmapFactory can read.
	 */
	private static Bitmap downloadBitmap(String url) throws IOException {
		InputStream in = new URL(url).openConnection().getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Builds the tap action: an intent for MainSlidingActivity carrying every message extra, plus
	 * a zero flags entry and mid set to the action data.
	 */
	private static PendingIntent notificationForInbox(Context context,
			Bundle msgExtras) {
		Intent actionIntent = new Intent(context, MainSlidingActivity.class);
		actionIntent.putExtras(msgExtras);		
		actionIntent.putExtra("com.ralnevan.sdk.NOTIF_ACTION_FLAGS", 0);
		actionIntent.putExtra("mid", msgExtras.getString("com.ralnevan.sdk.NOTIF_ACTION_DATA"));
		// SINGLE_TOP delivers the intent to an instance already at the top of the task instead of
		// starting a second one.
		actionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Extras play no part in PendingIntent matching, so a random request code keeps each
		// notification's intent distinct. With a fixed code and flags 0, a later notification
		// would get back the earlier PendingIntent with its old extras.
		UUID notifUUID = UUID.randomUUID();
		int notifyID = notifUUID.hashCode();
		PendingIntent actionPI = PendingIntent.getActivity(context, notifyID,
				actionIntent, 0);
		return actionPI;
	}

	/**
	 * Constant names are the exact strings matched against the style extra, so renaming one
	 * changes which messages select it.
	 */
	private enum NotificationStyle {
		BIG_PICTURE, BIG_TEXT;
	}
}
