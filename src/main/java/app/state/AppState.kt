/*
 * A single shared AppState holds an enabled flag, false until set.
 */
package app.state

class AppState private constructor() {

    object Holder { val DEFAULT = AppState()}


    var enabled: Boolean = false



    companion object {
        val instance: AppState by lazy {
            Holder.DEFAULT
        }
    }
}
