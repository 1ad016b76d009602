/*
 * Finds the JVM module name of a continuation's class through reflection, so no module API is
 * referenced directly. The three Method handles are resolved once and cached; if any lookup
 * throws, a shared empty marker is cached instead and each later call returns null without
 * retrying.
 */
package app.coroutine

import java.lang.reflect.Method

private object ModuleNameResolver {

    private val NO_METHODS = ModuleMethods(null, null, null)
    /**
     * Null until the first getModuleName call triggers resolution.
     */
    private var cachedMethods: ModuleMethods? = null

    private fun resolveMethods(continuation: BaseContinuation): ModuleMethods {
        return try {
            val getModuleMethod =
                Class::class.java.getDeclaredMethod("getModule")  // throws where Class has no getModule
            val moduleClass = continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val moduleDescriptor =
                continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = moduleDescriptor.getDeclaredMethod("name")

            ModuleMethods(getModuleMethod, getDescriptorMethod, nameMethod).also {
                cachedMethods = it
            }
        } catch (e: Exception) {
            NO_METHODS.also { cachedMethods = it }
        }
    }

    internal fun getModuleName(continuation: BaseContinuation): String? {
        val methods = cachedMethods ?: resolveMethods(continuation)
        // Identity check against the marker: the lookup already failed, so no reflection is tried.
        if (methods === NO_METHODS) return null
        val module = methods.getModuleMethod?.invoke(continuation.javaClass) ?: return null
        val descriptor = methods.getDescriptorMethod?.invoke(module) ?: return null
        // as? gives null instead of throwing if the name is not a String.
        return methods.nameMethod?.invoke(descriptor) as? String
    }

    private class ModuleMethods(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val nameMethod: Method?
    )
}
