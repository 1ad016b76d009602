/*
 * Keeps one MutableLiveData per topic and hands it out through a getter typed as read-only
 * LiveData, so only the setters here change the stored value. Each setter replaces the current
 * value without checks or merging, and every active observer of that stream is notified. An
 * observer that attaches later receives the latest value, and until the first set a stream holds
 * none.
 */
package it.wind.valvoNix.androidmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import it.wind.valvoNix.androidmanager.data.WindDownloadRequest
import it.wind.valvoNix.androidmanager.data.WindDownloadResponse
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse
import app.ui.ThemeHelper
import java.util.Locale

/**
 * Default implementation of [AndroidManager].
 */
class AndroidManagerImpl : AndroidManager {

    /**
     * Each stream is created without an initial value, so value stays null and observers receive
     * nothing until the matching setter runs.
     */
    private val mLocaleMutableLiveData = MutableLiveData<Locale>()
    private val mThemeNameMutableLiveData = MutableLiveData<ThemeHelper.AppTheme>()
    private val mDownloadRequestMutableLiveData = MutableLiveData<WindDownloadRequest>()
    private val mDownloadResponseMutableLiveData = MutableLiveData<WindDownloadResponse>()
    private val mPermissionRequestMutableLiveData = MutableLiveData<List<WindPermissionRequest>>()
    private val mPermissionResponseMutableLiveData = MutableLiveData<List<WindPermissionResponse>>()

    override fun setLanguage(locale: Locale) {
        // Assigning value uses LiveData's synchronous setter, which must run on the main thread;
        // setting an equal locale again still notifies observers.
        mLocaleMutableLiveData.value = locale
    }

    override fun getLanguageUpdates(): LiveData<Locale> = mLocaleMutableLiveData

    override fun setTheme(themeName: ThemeHelper.AppTheme) {
        mThemeNameMutableLiveData.value = themeName
    }

    override fun getThemeUpdates(): LiveData<ThemeHelper.AppTheme> = mThemeNameMutableLiveData

    override fun setDownloadRequest(request: WindDownloadRequest) {
        mDownloadRequestMutableLiveData.value = request
    }

    override fun getDownloadRequest(): LiveData<WindDownloadRequest> = mDownloadRequestMutableLiveData

    override fun setDownloadResponse(responses: WindDownloadResponse) {
        mDownloadResponseMutableLiveData.value = responses
    }

    override fun getDownloadResponse(): LiveData<WindDownloadResponse> = mDownloadResponseMutableLiveData

    override fun setPermissionRequest(request: List<WindPermissionRequest>) {
        // The list is stored as given, so a later call replaces the whole list rather than adding
        // to it.
        mPermissionRequestMutableLiveData.value = request
    }

    override fun getPermissionRequest(): LiveData<List<WindPermissionRequest>> = mPermissionRequestMutableLiveData

    override fun setPermissionsResponse(responses: List<WindPermissionResponse>) {
        mPermissionResponseMutableLiveData.value = responses
    }

    override fun getPermissionsResponse(): LiveData<List<WindPermissionResponse>> = mPermissionResponseMutableLiveData
}
