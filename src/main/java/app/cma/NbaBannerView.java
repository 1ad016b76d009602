/*
 * Declares the contract for a banner component. A caller starts a fetch with device information,
 * an optional sub-only flag and a loading switch, then watches two MutableLiveData holders wrapped
 * in Resource2: one holds a single landing banner and the other a list of banner items.
 * trackBannerAction takes the same device and flag inputs without the loading switch. Constants
 * holds the log tag and the no-data key that the interface fields re-export.
 */
package app.cma;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.landing3.DeviceInformation;

import firebase.Resource2;

import app.nextbest.BannerContentFragment;
import app.nextbest.LandingContentFragment;
import app.nextbest.NextBestAction;

/**
 * Interface Base Banner
 * */
public interface NbaBannerView {

    @NotNull
    String LOG_TAG = Constants.LOG_TAG;
    @NotNull
    String NO_DATA_KEY = Constants.NO_DATA_KEY;
    @NotNull
    Constants DEFAULT = Constants.INSTANCE;

    final class Constants {
        @NotNull
        public static final String LOG_TAG = "CMA_LOG";
        @NotNull
        public static final String NO_DATA_KEY = "NO_DATA";
        public static final Constants INSTANCE = new Constants();
    }

    void clearBanner();

    @NotNull
    MutableLiveData<Resource2<NextBestAction<LandingContentFragment>>> getBanner();

    @NotNull
    MutableLiveData<Resource2<List<NextBestAction<BannerContentFragment>>>> getBannerItems();

    void fetchNbaBanner(
            @NotNull DeviceInformation deviceInformation,
            @Nullable Boolean subOnly,
            boolean showLoading
    );

    void trackBannerAction(
            @NotNull DeviceInformation deviceInformation,
            @Nullable Boolean subOnly
    );

    public static final class DefaultArguments {
        /**
         * Fills in showLoading when the caller leaves it out: if bit 4 is set in mask, true is
         * passed instead of the given value, so mask 4 with showLoading false still fetches with
         * loading on. A non-null object is refused with UnsupportedOperationException.
         */
        public static void fetchNbaBanner(
                NbaBannerView $this,
                DeviceInformation deviceInformation,
                Boolean subOnly,
                boolean showLoading,
                int mask,
                Object object
        ) {
            if (object == null) {
                $this.fetchNbaBanner(
                        deviceInformation,
                        subOnly,
                        (mask & 4) != 0 ? true : showLoading
                );
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchNbaBanner");
            }
        }
    }
}
