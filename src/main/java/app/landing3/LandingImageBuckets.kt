package app.landing3

/*
 * Typed values of the image size a landing request asks for (ImageDimension). Only the defaults
 * are sent: the server then picks the image for the device kind.
 */

/** Width bucket of the image. */
enum class DeviceIdentifier { default }

/** Density bucket of the image. */
enum class ChatType { default }

/** Length bucket of the image. */
enum class CellType { default }

/** Operating system of the device. */
enum class LineCategory { ANDROID }

/** Kind of device the image is for. */
enum class ChannelIconRenderer { PHONE, TABLET }
