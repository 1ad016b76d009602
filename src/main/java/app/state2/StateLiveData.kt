/*
 * Keeps app state for observers in six LiveData holders: locale, theme, a download request, a
 * permission result, rationale items and permission entries. Each post method stores its value,
 * and each getter returns the matching holder as read-only LiveData.
 */
package app.state2

import it.wind.valvoNix.androidmanager.AndroidManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.download.DownloadItem
import app.download.PermissionEntry
import app.download.PermissionRationale
import app.download.PermissionResponse
import app.ui.ThemeHelper

import java.util.Locale

internal class StateLiveData : AndroidManager {

    private val localeData = MutableLiveData<Locale>()
    private val themeData = MutableLiveData<ThemeHelper.AppTheme>()
    private val requestData = MutableLiveData<DownloadItem>()
    private val resultData = MutableLiveData<PermissionResponse>()
    private val itemsData = MutableLiveData<List<PermissionRationale>>()
    private val responsesData = MutableLiveData<List<PermissionEntry>>()

    /**
     * Assigning value instead of calling postValue means every post method must run on the main
     * thread, where LiveData throws otherwise; active observers are notified at once.
     */
    override fun postResponses(responses: List<PermissionEntry>) {
        responsesData.value = responses
    }

    override fun postTheme(themeName: ThemeHelper.AppTheme) {
        themeData.value = themeName
    }

    override fun postRequest(request: DownloadItem) {
        requestData.value = request
    }

    override fun postItems(request: List<PermissionRationale>) {
        itemsData.value = request
    }

    override fun postLocale(locale: Locale) {
        localeData.value = locale
    }

    override fun postResult(responses: PermissionResponse) {
        resultData.value = responses
    }

    /**
     * Returns the mutable holder typed as LiveData, so callers can observe it but cannot set it
     * without a cast.
     */
    override fun getResponses(): LiveData<List<PermissionEntry>> {
        return responsesData
    }

    override fun getItems(): LiveData<List<PermissionRationale>> {
        return itemsData
    }

    override fun getResult(): LiveData<PermissionResponse> {
        return resultData
    }

    override fun getLocale(): LiveData<Locale> {
        return localeData
    }

    override fun getTheme(): LiveData<ThemeHelper.AppTheme> {
        return themeData
    }

    override fun getRequest(): LiveData<DownloadItem> {
        return requestData
    }

}
