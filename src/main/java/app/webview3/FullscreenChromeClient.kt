/*
 * Moves a page's fullscreen view out of the WebView into a separate frame and back. Showing stores
 * the view and its callback, records whether content was visible, hides the bottom bar and the
 * WebView, and adds the view to the frame before bringing the frame to the front. Hiding undoes
 * these steps and restores the bar from the recorded flag. Frame, WebView and controller are held
 * weakly, so when any of them is gone a show is released at once and a hide does nothing.
 */
package app.webview3

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView
import android.widget.FrameLayout
import app.base.ContentController
import app.log.AppLog
import app.util.hideView
import app.util.setInvisible
import app.util.showView
import java.lang.ref.WeakReference

class FullscreenChromeClient(
    navigationCallback: ContentController,
    frame: FrameLayout,
    webView: WebView
) : WebChromeClient() {
    /**
     * Set by a show and cleared by a hide; it is the view removed from the frame.
     */
    private var customView: View? = null

    private var customViewCallback: CustomViewCallback? = null

    private val frameRef = WeakReference(frame)

    private val webViewRef = WeakReference(webView)

    /**
     * A null value is read as false, and the flag is reset to false after each hide.
     */
    private var previousNavigationEnabled: Boolean? = false

    private val navigationCallbackRef = WeakReference(navigationCallback)

    private fun showCustomView(view: View?, callback: CustomViewCallback?) {
        // if any of the referenced views is gone, release the new custom view right away
        val frame = frameRef.get() ?: run {
            callback?.onCustomViewHidden()
            return
        }
        val webView = webViewRef.get() ?: run {
            callback?.onCustomViewHidden()
            return
        }
        val navigationCallback = navigationCallbackRef.get() ?: run {
            callback?.onCustomViewHidden()
            return
        }

        customView = view
        customViewCallback = callback
        // Read before updateBottomBar changes the bar, so the value from before fullscreen is
        // kept.
        previousNavigationEnabled = navigationCallback.isContentVisible()

        navigationCallback.updateBottomBar(false, false)
        setInvisible(webView)
        // Index 0 places the view beneath any children the frame already has.
        frame.addView(view, 0)
        frame.showView()
        frame.bringToFront()
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        AppLog.logWarning(TAG, "onShowCustomView() called with: view = $view, callback = $callback")
        // Both overloads share one path; the requested orientation is not used.
        showCustomView(view, callback)

    }

    @Deprecated("Deprecated in Java")
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
        super.onShowCustomView(view, requestedOrientation, callback)
        AppLog.logWarning(TAG, "onShowCustomView() called with: view = $view, requestedOrientation = $requestedOrientation, callback = $callback")
        showCustomView(view, callback)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()

        AppLog.logWarning(TAG, "onHideCustomView() called")
        // When any reference is gone, the hide stops here and the stored view and callback stay in
        // place.
        val frame = frameRef.get() ?: return
        val webView = webViewRef.get() ?: return
        val navigationCallback = navigationCallbackRef.get() ?: return

        customView?.let {
            it.hideView()
            frame.removeView(it)
        }
        customView = null
        frame.hideView()
        // The WebView's callback runs after the view has left the frame.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        // Shows the bar again, with the second value restored from the flag recorded at show time.
        navigationCallback.updateBottomBar(true, previousNavigationEnabled ?: false)
        previousNavigationEnabled = false
        webView.showView()
    }

    companion object {
        const val TAG = "WindayChromeClient"
    }
}
