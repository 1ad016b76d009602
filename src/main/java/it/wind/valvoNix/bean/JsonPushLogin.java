/*
 * Collects the details a device sends with a push login as strings: device, app version, vendor,
 * sysop, IP address, carrier name, system version and app key. It is filled either through the
 * eight-argument constructor or through setters after the empty constructor. Nothing is validated.
 */
package it.wind.valvoNix.bean;

public class JsonPushLogin {

    private String device;
    private String appVersion;
    private String vendor;
    private String sysop;
    private String ipAddress;
    private String carrierName;
    private String sysVersion;
    private String xAppKey;

    public JsonPushLogin() {
    }

    /**
     * Arguments are taken in field order, and the last one, xappKey, is stored in xAppKey.
     * Swapping two string arguments still compiles but fills the wrong fields.
     */
    public JsonPushLogin(String device, String appVersion, String vendor,
                         String sysop, String ipAddress, String carrierName, String sysVersion, String xappKey) {
        super();
        this.device = device;
        this.appVersion = appVersion;
        this.vendor = vendor;
        this.sysop = sysop;
        this.ipAddress = ipAddress;
        this.carrierName = carrierName;
        this.sysVersion = sysVersion;
        this.xAppKey = xappKey;
    }

    public String getxAppKey() {
        return xAppKey;
    }

    public void setxAppKey(String xAppKey) {
        this.xAppKey = xAppKey;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getSysop() {
        return sysop;
    }

    public void setSysop(String sysop) {
        this.sysop = sysop;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    @Override
    public String toString() {
        // Prints all eight fields, xAppKey and ipAddress included, so any log line built from this
        // object carries those values. Null fields appear as the text null.
        return "JsonPushLogin [device=" + device + ", appVersion="
                + appVersion + ", vendor=" + vendor + ", sysop=" + sysop
                + ", ipAddress=" + ipAddress + ", carrierName=" + carrierName
                + ", sysVersion=" + sysVersion + ", xAppKey=" + xAppKey + "]";
    }
}
