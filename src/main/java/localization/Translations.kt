/*
 * Process-wide store of translation maps keyed by language, then by key. putLanguage installs a
 * whole map per language, getString returns only String entries, and getValue4 returns the raw
 * value of any type.
 */
package localization

import java.util.HashMap

class Translations private constructor() {
    var translations: MutableMap<String, Map<String, Any>>

    init {
        translations = HashMap()
    }

    fun getString(language: String, key: String): String? {
        val pages = translations[language]
        // A missing language, a missing key or a non-String value all give null.
        return if (pages != null && pages[key] is String) pages[key] as String else null
    }

    fun getValue4(language: String, key: String): Any? {
        val pages = translations[language]
        return pages?.get(key)
    }

    fun putLanguage(language: String, map: Map<String, Any>) {
        // Replaces any existing map for that language rather than merging keys.
        translations[language] = map
    }

    private object SingletonHolder {
        private val translationsInstance: Translations = Translations()
        val instance: Translations
            get() = translationsInstance
    }

    companion object {
        // Shared instance, created on first access
        private val INSTANCE: Lazy<Translations> =
            lazy { SingletonHolder.instance }
        val instance: Translations
            get() = INSTANCE.value
    }
}
