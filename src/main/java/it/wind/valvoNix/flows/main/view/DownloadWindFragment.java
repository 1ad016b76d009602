package it.wind.valvoNix.flows.main.view;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import app.download.DownloadableFile;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.windmanager.model.main.Session;

import javax.inject.Inject;

/**
 * Base of the screens that download documents (bills, accounting documents). A download is handed
 * to the activity's MainViewModel, whose request MainActivity enqueues in the Android
 * DownloadManager with the session headers. Below API 29 the storage permission is asked first and
 * the download starts once it is granted.
 */
public abstract class DownloadWindFragment extends WindFragment {

    @Inject
    public MainViewModelFactory mViewModelFactory;

    protected MainViewModel mMainViewModel;

    /**
     * Waiting for the storage permission, if any: started when the permission is granted.
     */
    @Nullable
    private DownloadableFile mPendingDownload;

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Scoped to the activity, which observes the download requests.
        mMainViewModel = ViewModelProviders.of(getArchBaseActivity(), mViewModelFactory).get(MainViewModel.class);
    }

    /**
     * Subclasses call it once their view model is bound; it starts a download left waiting for the
     * storage permission.
     */
    protected void setupObservers() {
        getHasStoragePermissionLiveData().observe(this, granted -> {
            if (Boolean.TRUE.equals(granted) && mPendingDownload != null) {
                DownloadableFile file = mPendingDownload;
                mPendingDownload = null;
                mMainViewModel.setUserRequestedDownload(false);
                mMainViewModel.requestDownload(file);
            }
        });
    }

    @NonNull
    public LiveData<Boolean> getHasStoragePermissionLiveData() {
        return mMainViewModel.getHasStoragePermissionLiveData();
    }

    public void download(@NonNull DownloadableFile file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Boolean.TRUE.equals(getHasStoragePermissionLiveData().getValue())) {
            mMainViewModel.requestDownload(file);
        } else {
            mPendingDownload = file;
            mMainViewModel.setUserRequestedDownload(true);
            mMainViewModel.requestStoragePermission(getArchBaseActivity());
        }
    }

    /**
     * A bill of the payment portal page: the file takes its name from the last part of the URL and
     * goes out with the session's token, as the portal's own requests do.
     */
    protected void doDownloadFatturaTre(@NonNull String url, @Nullable Session session) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.movements_download_description);
        }
        download(new DownloadableFile(name,
                getString(R.string.generic_pdf_extension),
                getString(R.string.movements_download_description),
                url));
    }
}
