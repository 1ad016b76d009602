/*
 * Shows a full-screen overlay window while running as a foreground service, with an optional label
 * from the starting intent and a button that closes it. onStartCommand removes any overlay still
 * on screen, keeps the new view in overlayView and adds it to the WindowManager. dismissOverlay
 * and onDestroy both clear that field before removing the view, so between them the view is
 * removed at most once. A missing WindowManager or a failure to add the view ends the service.
 */
package it.wind.dalvara.detector.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import it.wind.valvoNix.R
import app.textkeys.LocaleHelper
import utils.NetworkUtils
import utils.NotificationHelper

class DalvaRaDetectorOverlayService : Service() {
    /**
     * Set only while a view is held as attached; it is the handle that every removal path reads
     * and clears.
     */
    private var overlayView: View? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        val view = overlayView
        overlayView = null
        if (view != null) {
            (getSystemService(WINDOW_SERVICE) as? WindowManager)?.removeView(view)
        }
        super.onDestroy()
    }

    @SuppressLint("InflateParams")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val number = intent?.extras?.getString(EXTRA_SPAM_NUMBER)
        val message = intent?.extras?.getString(EXTRA_SPAM_LABEL)
        "DalvaRaDetectorOverlayService number=$number"
        "DalvaRaDetectorOverlayService label=$message"
        val technicalLabel = getString(R.string.spam_detector_technical_notification_label)
        // The service goes foreground before any window work. The notification id is the current
        // time in milliseconds truncated to an Int.
        startForeground(
            System.currentTimeMillis().toInt(),
            NotificationHelper.createForegroundNotification(this, technicalLabel, technicalLabel)
        )


        if (intent != null) {
            val spamAction = intent.action
            if (spamAction != null) {
                "DalvaRaDetectorOverlayService action=$spamAction"
            }
        }
        val manager = getSystemService(WINDOW_SERVICE) as? WindowManager
        if (manager != null) {
            LocaleHelper.getItalianContext(this)
            val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                windowType,
                layoutFlags,
                PixelFormat.TRANSLUCENT
            )
            val layoutInflater = LayoutInflater.from(this)
            // A second start while an overlay is showing removes the old view first, so only the
            // latest label stays on screen.
            overlayView?.let { manager.removeView(it) }
            overlayView = null
            val view = layoutInflater.inflate(R.layout.detector_ui, null)
            overlayView = view
            // A null or whitespace-only label keeps whatever text the layout defines.
            if (message != null && !message.isBlank()) {
                view.findViewById<TextView>(R.id.message_service).text = message
            }
            view.findViewById<Button>(R.id.button).setOnClickListener {
                dismissOverlay()
            }
            // Adding the view can fail, for example without overlay permission. The error is
            // printed and the service stops.
            try {
                manager.addView(view, layoutParams)
            } catch (ex: Throwable) {
                ex.printStackTrace()
                // Cleared so onDestroy does not try to remove a view that was never attached.
                overlayView = null
                stopSelf()
            }
        } else {
            // Without a WindowManager nothing can be shown, so the service stops at once.
            dismissOverlay()
        }

        // If the process is killed, the service is not restarted and runs again only on a new
        // start.
        return START_NOT_STICKY
    }

    private fun dismissOverlay() {
        val view = overlayView
        overlayView = null
        if (view != null) {
            (getSystemService(WINDOW_SERVICE) as? WindowManager)?.removeView(view)
        }
        stopSelf()
    }

    /**
     * Lets the overlay appear over the lock screen, wake the display and keep it on while shown.
     */
    private val layoutFlags: Int
        get() = (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    /**
     * TYPE_APPLICATION_OVERLAY when NetworkUtils.supportsApplicationOverlay() is true,
     * TYPE_SYSTEM_ALERT otherwise.
     */
    private val windowType: Int
        get() = if (NetworkUtils.supportsApplicationOverlay()) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

    companion object {
        /**
         * Intent extra keys that onStartCommand reads as strings.
         */
        const val EXTRA_SPAM_NUMBER = "SPAM_NUMBER"
        const val EXTRA_SPAM_LABEL = "SPAM_LABEL"

    }
}
