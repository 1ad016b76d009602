package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.openBrowser

/**
 * Opens the PDF at the url in an app that shows PDFs; when no such app is installed the browser
 * gets the url. False when nothing can open it (or there is no context).
 */
fun Context?.openPdf(url: String): Boolean {
    this ?: return false
    return try {
        startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(url), "application/pdf")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        true
    } catch (e: ActivityNotFoundException) {
        openBrowser(url)
    }
}
