/*
 * Routes bill PDFs and other files to a download through the MainViewModel shared with the host
 * activity. onAttachInit must obtain that view model before any other method here touches
 * mMainViewModel. setupObservers turns each pdfStatus result into an action: a ready PDF starts a
 * download, other statuses show an alert, and failures post an error, clearing the cached farc
 * bill each time. startDownload then picks the scoped path on API 29 and later, or the legacy
 * path, which waits for the storage permission.
 */
package app.main.injection

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.dashboard.DashboardViewModelFactory
import app.dialog.WindDialog.DialogBuilder
import app.dialog.WindDialog.DialogType
import app.dialog.WindDialog.DialogVariant
import app.download.DownloadableFile
import app.log.AppLog
import app.main.MainViewModel
import app.util.getBusinessMessageOrDefault
import app.util.isEligibleUser
import billing2.FarcBill
import billing2.PdfStatus
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject

abstract class DownloadWindFragment : BaseFragment2(){

    /**
     * Read in onAttachInit, so injection has to be done by then.
     */
    @Inject
    lateinit var mViewModelFactory: DashboardViewModelFactory

    private lateinit var mMainViewModel: MainViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Eligible users get archActivity.initViews() and the bill is not opened; everyone else goes
     * through openFarcBill.
     */
    protected fun handleFarcBill(farcBill: FarcBill) {
        if (mMainViewModel.isEligibleUser()) {
            archActivity.initViews()
        } else {
            openFarcBill(farcBill)
        }
    }

    protected open fun startDownload(downloadableFile: DownloadableFile) {
        // From API 29 on no storage permission is requested before downloading
        if (Build.VERSION.SDK_INT >= 29) downloadScoped(downloadableFile) else downloadLegacy(downloadableFile)
    }

    protected fun downloadAvailableFile() {
        // A null result from buildMovementsDownload means no download starts.
        mMainViewModel.buildMovementsDownload(context)?.let(::startDownload)
    }

    protected open fun downloadLegacy(downloadableFile: DownloadableFile) {
        mMainViewModel.userRequestedDownload = true
        mMainViewModel.requestStoragePermission(archActivity)

        // Drops every observer this fragment owns on writePermissionGranted, including the logging
        // one from setupObservers, so repeated calls do not pile up observers that would each
        // start a download.
        mMainViewModel.writePermissionGranted.removeObservers(this)

        // With the grant null or false the download waits; the observer ignores false values and
        // stays registered until a true arrives, then removes itself so a later grant does not
        // download again.
        if (mMainViewModel.writePermissionGranted.value == null ||
            mMainViewModel.writePermissionGranted.value == false
        ) {
            mMainViewModel.writePermissionGranted.observe(
                this@DownloadWindFragment
            ) { grantPermission ->
                if (grantPermission) {
                    mMainViewModel.showLoading()

                    mMainViewModel.trackInvoicePdf()
                    mMainViewModel.download(downloadableFile)
                    mMainViewModel.writePermissionGranted.removeObservers(
                        this@DownloadWindFragment
                    )
                }
            }
        } else {
            mMainViewModel.showLoading()

            mMainViewModel.trackInvoicePdf()
            mMainViewModel.download(downloadableFile)
        }
    }

    protected open fun downloadScoped(downloadableFile: DownloadableFile) {
        mMainViewModel.userRequestedDownload = true
        mMainViewModel.showLoading()
        mMainViewModel.trackInvoicePdf()
        mMainViewModel.download(downloadableFile)
    }

    /**
     * Null cdf, billNumber or billStack reach unlinkAccount as empty strings.
     */
    protected open  fun openFarcBill(farcBill: FarcBill) {
        mMainViewModel.repository
            .unlinkAccount(farcBill.cdf.orEmpty(), farcBill.billNumber.orEmpty(), farcBill.billStack.orEmpty())

        mMainViewModel.setFarcBill(farcBill)
    }

    protected open fun setupObservers() {
        mMainViewModel.writePermissionGranted.observe(this) { hasStoragePermission ->
            logStoragePermission(hasStoragePermission)
        }

        mMainViewModel.downloadedUrls.observe(this) { _ -> mMainViewModel.hideLoading() }

        // Removing first keeps a second setupObservers call from attaching a duplicate pdfStatus
        // observer; clearCachedData runs before the new observer is attached.
        mMainViewModel.pdfStatus.removeObservers(viewLifecycleOwner)
        mMainViewModel.clearCachedData()
        mMainViewModel.pdfStatus.observe(viewLifecycleOwner
        ) { v ->
            if (v is Success) {
                val bds = v.data
                if (bds != null) {
                    "setupObservers: farcBillDetail, farcBillDownload = $bds"

                    // READY_PDF downloads, UNREADY_PDF shows the bill-detail-not-found alert, and
                    // any other status shows the generic error.
                    when (bds) {
                        PdfStatus.READY_PDF -> downloadAvailableFile()

                        PdfStatus.UNREADY_PDF -> showErrorAlert(true)

                        else -> showErrorAlert(false)
                    }
                }

                // Runs for every Success, including one with null data, so the cached bill never
                // outlives a result.
                mMainViewModel.clearFarcBill()
            } else if (v is Failure) {
                mMainViewModel.postError(requireContext(), v)
                mMainViewModel.clearFarcBill()
            }
        }
    }

    private fun logStoragePermission(hasPermission: Boolean) {
        AppLog.logWarning(logTag, "hasStoragePermission: $hasPermission")
    }

    /**
     * For true, the title is empty and the message is the business text for
     * CH_PAYMENT_BILL_DETAIL_NOT_FOUND, or the local string if none is found; for false, both come
     * from the generic error resources.
     */
    private fun showErrorAlert(billDetailNotFound: Boolean) {
        mMainViewModel.clearFarcBill()
        val message = if (billDetailNotFound) {
            getBusinessMessageOrDefault(
                    archActivity,
                    "CH_PAYMENT_BILL_DETAIL_NOT_FOUND",
                    getString(R.string.CH_PAYMENT_BILL_DETAIL_NOT_FOUND)
            )
        } else {
            getString(R.string.generic_error)
        }

        val title = if (billDetailNotFound) {
            ""
        } else {
            getString(R.string.generic_error_title)
        }

        DialogBuilder(
            archActivity,
            DialogVariant.OB2,
            DialogType.ALERT,
            title
        )
            .addMessage(message)
            .confirmTextRes(R.string.dashboard_filter_close)
            .create()
            .showDialog(archActivity)
    }

    override fun onAttachInit() {
        super.onAttachInit()
        // Scoping to archActivity shares this instance with the activity and its other fragments.
        mMainViewModel = ViewModelProvider(
            archActivity,
            mViewModelFactory
        )[MainViewModel::class.java]
    }

    private companion object {
        private const val logTag = "DownloadWindFragment"
    }
}
