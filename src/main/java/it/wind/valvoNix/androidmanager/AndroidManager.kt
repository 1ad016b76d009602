/*
 * Declares a shared exchange in which each setter publishes a value and its paired getter exposes
 * it as a LiveData stream for observers. Language and theme each carry a single setting, while
 * downloads and permissions each have a request stream and a separate response stream, so a
 * request and its answer travel apart.
 */
package it.wind.valvoNix.androidmanager

import androidx.lifecycle.LiveData
import it.wind.valvoNix.androidmanager.data.WindDownloadRequest
import it.wind.valvoNix.androidmanager.data.WindDownloadResponse
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse
import app.ui.ThemeHelper
import java.util.Locale

interface AndroidManager {

    // Language
    fun setLanguage(locale: Locale)
    fun getLanguageUpdates(): LiveData<Locale>

    // Theme.
    fun setTheme(themeName: ThemeHelper.AppTheme)
    fun getThemeUpdates(): LiveData<ThemeHelper.AppTheme>

    // Downloads management.
    fun setDownloadRequest(request: WindDownloadRequest)
    fun getDownloadRequest(): LiveData<WindDownloadRequest>

    fun setDownloadResponse(responses: WindDownloadResponse)
    fun getDownloadResponse(): LiveData<WindDownloadResponse>

    // Permissions management.
    fun setPermissionRequest(request: List<WindPermissionRequest>)
    fun getPermissionRequest(): LiveData<List<WindPermissionRequest>>

    /**
     * Permissions travel as lists, so several can be requested and answered in a single update.
     */
    fun setPermissionsResponse(responses: List<WindPermissionResponse>)
    fun getPermissionsResponse(): LiveData<List<WindPermissionResponse>>
}
