/*
 * Carries the same JSON keys as DeviceInformation, but each key maps to a typed value instead of a
 * number or string, and each defaults to a fixed member of its type.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ImageDimension(
        @SerializedName(value = "width")
        @Expose
        var width: DeviceIdentifier = DeviceIdentifier.default,

        @SerializedName(value = "density")
        @Expose
        var density: ChatType = ChatType.default,

        @SerializedName(value = "length")
        @Expose
        var length: CellType = CellType.default,

        @SerializedName(value = "os")
        @Expose
        var os: LineCategory = LineCategory.ANDROID,
        @SerializedName(value = "deviceType")
        @Expose
        var deviceType: ChannelIconRenderer = ChannelIconRenderer.PHONE
) {
    /**
     * Fills width, density and length with their types' default members and os with ANDROID, so a
     * caller only picks deviceType.
     */
    constructor(deviceType: ChannelIconRenderer) : this(DeviceIdentifier.default, ChatType.default, CellType.default, LineCategory.ANDROID, deviceType)
}
