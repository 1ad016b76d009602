// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): what the SDK tells the server about the device (sent as JSON).
package it.midetra.pushcampsdk.services.models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("os")
    private String os;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("incremental")
    private String incremental;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("codename")
    private String codename;
    @SerializedName("sdkVersion")
    private String sdkVersion;
    @SerializedName("release")
    private String release;
    @SerializedName("fingerprint")
    private String fingerprint;
    @SerializedName("bootloader")
    private String bootloader;
    @SerializedName("hardware")
    private String hardware;
    @SerializedName("display")
    private String display;
    @SerializedName("product")
    private String product;
    @SerializedName("device")
    private String device;
    @SerializedName("serial")
    private String serial;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("board")
    private String board;
    @SerializedName("host")
    private String host;
    @SerializedName("tags")
    private String tags;
    @SerializedName("type")
    private String type;
    @SerializedName("user")
    private String user;
    @SerializedName("time")
    private String time;
    @SerializedName("id")
    private String id;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("language")
    private String language;
    @SerializedName("networkLevelSignal")
    private String networkLevelSignal;
    @SerializedName("networkCellId")
    private String networkCellId;
    @SerializedName("networkCellLocation")
    private String networkCellLocation;
    @SerializedName("networkType")
    private String networkType;
    @SerializedName("networkOperator")
    private String networkOperator;
    @SerializedName("notificationsBlocked")
    private Boolean notificationsBlocked;

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetworkLevelSignal(String networkLevelSignal) {
        this.networkLevelSignal = networkLevelSignal;
    }

    public void setNetworkCellId(String networkCellId) {
        this.networkCellId = networkCellId;
    }

    public void setNetworkCellLocation(String networkCellLocation) {
        this.networkCellLocation = networkCellLocation;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNotificationsBlocked(Boolean notificationsBlocked) {
        this.notificationsBlocked = notificationsBlocked;
    }
}
