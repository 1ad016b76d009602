// Stand-in for the unserved network-monitoring SDK: the monitoring settings file (res/raw/nwm_settings), read
// with Gson: its version, the collection configuration and the debug switches.
package it.h3g.networkmonitoring.core.settings.model;

import java.util.ArrayList;

public class Settings {

    private int version;
    private Configuration configuration;
    private DebugMode debugMode;

    public int getVersion() {
        return version;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public DebugMode getDebugMode() {
        return debugMode;
    }

    public static class Configuration {
        private int positioningCacheMaxAge;
        private Integer samplingPeriod;
        private Integer uploadPeriod;
        private Float uploadDeviationFactor;
        private Integer gpsGuardPeriod;
        private Integer maxPacketSize;
        private int gpsTimeout;
        private Boolean positionEnabled;
        private Integer connectionTimeout;
        private Integer samplingTimeout;
        private Integer maxBufferSize;
        private Integer surplusBufferSize;
        private Float statsGuardFactor;
        private Integer readTimeout;
        private String uploadDataUrl;
        private String uploadConsentUrl;
        private ArrayList<String> supportedMobileOperators;
        private String retrieveWifiIpUrl;
        private Integer unknownIpValidityTime;

        public int getPositioningCacheMaxAge() {
            return positioningCacheMaxAge;
        }

        public Integer getSamplingPeriod() {
            return samplingPeriod;
        }

        public Integer getUploadPeriod() {
            return uploadPeriod;
        }

        public Float getUploadDeviationFactor() {
            return uploadDeviationFactor;
        }

        public Integer getGpsGuardPeriod() {
            return gpsGuardPeriod;
        }

        public Integer getMaxPacketSize() {
            return maxPacketSize;
        }

        public int getGpsTimeout() {
            return gpsTimeout;
        }

        public Boolean isPositionEnabled() {
            return positionEnabled;
        }

        public Integer getConnectionTimeout() {
            return connectionTimeout;
        }

        public Integer getSamplingTimeout() {
            return samplingTimeout;
        }

        public Integer getMaxBufferSize() {
            return maxBufferSize;
        }

        public Integer getSurplusBufferSize() {
            return surplusBufferSize;
        }

        public Float getStatsGuardFactor() {
            return statsGuardFactor;
        }

        public Integer getReadTimeout() {
            return readTimeout;
        }

        public String getUploadDataUrl() {
            return uploadDataUrl;
        }

        public String getUploadConsentUrl() {
            return uploadConsentUrl;
        }

        public ArrayList<String> getSupportedMobileOperators() {
            return supportedMobileOperators;
        }

        public String getRetrieveWifiIpUrl() {
            return retrieveWifiIpUrl;
        }

        public Integer getUnknownIpValidityTime() {
            return unknownIpValidityTime;
        }
    }

    public static class DebugMode {
        private Boolean wifiEnabled;
        private Boolean lockUploadEnabled;
        private Boolean receiveSettingsEnabled;
        private Boolean bufferCleanEnabled;
        private Boolean bufferWriteFake;
        private Boolean sslDisabled;

        public Boolean isWifiEnabled() {
            return wifiEnabled;
        }

        public Boolean isLockUploadEnabled() {
            return lockUploadEnabled;
        }

        public Boolean isReceiveSettingsEnabled() {
            return receiveSettingsEnabled;
        }

        public Boolean isBufferCleanEnabled() {
            return bufferCleanEnabled;
        }

        public Boolean isBufferWriteFake() {
            return bufferWriteFake;
        }

        public Boolean isSslDisabled() {
            return sslDisabled;
        }
    }
}
