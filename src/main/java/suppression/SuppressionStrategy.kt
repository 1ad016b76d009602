/*
 * Records and reads suppressed exceptions using Throwable's own support when the runtime reports
 * API level 19 or above, and otherwise delegates to PlatformImplementations. The level comes from
 * SdkVersion, which reads android.os.Build.VERSION.SDK_INT by reflection once, on first use.
 */
package suppression

import app.metadata.PlatformImplementations

/**
 * Support Android <4.4 gracefully
 */
open class SuppressionStrategy : PlatformImplementations()
{
    override fun recordSuppressed(
        cause: Throwable,
        exception: Throwable
    )
    {
        if (isSdkAtLeast(19))
        {
            cause.addSuppressed(exception)
        }
        else
        {
            super.recordSuppressed(cause, exception)
        }
    }

    override fun getSuppressed(exception: Throwable): List<Throwable>
    {
        return if (isSdkAtLeast(19))
            exception.suppressed.asList()
        else
            super.getSuppressed(exception)
    }

    private fun isSdkAtLeast(level: Int): Boolean
    {
        val sdk = SdkVersion.sdkInt
        // A null level, as when the Build class cannot be loaded, counts as new enough, so the
        // built-in path is taken.
        return sdk == null || sdk >= level
    }

    internal object SdkVersion
    {
        @JvmField
        val sdkInt: Int?

        init
        {
            var version: Int? = null

            try
            {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildClass.getField("SDK_INT")
                val any = sdkIntField.get(null)
                version = any as? Int
                // Zero or negative values are treated as unknown, like a failed lookup.
                if (version != null && version <= 0)
                    version = null
            }
            catch (e: Throwable)
            {
                version = null
            }

            sdkInt = version
        }
    }
}
