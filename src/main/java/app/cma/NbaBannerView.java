package app.cma;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import qo.d_2;

import app.landing3.DeviceInformation;

import firebase.Resource2;

import app.nextbest.BannerContent;
import app.nextbest.LandingContent;
import app.nextbest.NextBestAction;

/**
 * Interface Base Banner
 * */
public interface NbaBannerView {

    @d_2
    String LOG_TAG = Constants.LOG_TAG;
    @d_2
    String NO_DATA_KEY = Constants.NO_DATA_KEY;
    @d_2
    Constants DEFAULT = Constants.INSTANCE;

    final class Constants {
        @d_2
        public static final String LOG_TAG = "CMA_LOG";
        @d_2
        public static final String NO_DATA_KEY = "NO_DATA";
        public static final Constants INSTANCE = new Constants();
    }

    void clearBanner();

    @d_2
    MutableLiveData<Resource2<NextBestAction<LandingContent>>> getBanner();

    @d_2
    MutableLiveData<Resource2<List<NextBestAction<BannerContent>>>> getBannerItems();

    /**
     * subOnly may be null; when the caller omits showLoading, it defaults to true through
     * DefaultArguments.
     */
    void fetchNbaBanner(
            @d_2 DeviceInformation deviceInformation,
            @qo.e_2 Boolean subOnly,
            boolean showLoading
    );

    void trackBannerAction(
            @d_2 DeviceInformation deviceInformation,
            @qo.e_2 Boolean subOnly
    );

    /**
     * Fills in omitted arguments. Bit 4 of mask marks showLoading as omitted, so true is used in
     * its place.
     */
    public static final class DefaultArguments {
        public static void fetchNbaBanner(
                NbaBannerView $this,
                DeviceInformation deviceInformation,
                Boolean subOnly,
                boolean showLoading,
                int mask,
                Object object
        ) {
            // A non-null last argument means a super call, and that is always rejected.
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
