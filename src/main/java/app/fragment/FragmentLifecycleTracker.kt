/*
 * Switches the main activity's header style to match the fragment on top of the back stack, using
 * fragment lifecycle callbacks. When any fragment resumes and the top fragment is a
 * MultiServiceFragment, the light style is applied. When any fragment stops and the top fragment
 * is not one, the default style is applied. The top fragment is the one whose tag equals the last
 * back stack entry's name.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feedback.MultiServiceFragment
import app.log.AppLog
import it.wind.valvoNix.flows.main.view.MainActivity
class FragmentLifecycleTracker(
    private val mainActivity: MainActivity
) : FragmentManager.FragmentLifecycleCallbacks() {

    companion object {
        const val TAG = "FragmentLifecycleCallback"
    }

    // Returns the fragment of the topmost back stack entry, if any
    fun getTopFragment(manager: FragmentManager): Fragment? {
        if (manager.backStackEntryCount == 0)
            return null

        val entry = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
        // This finds a fragment only if it was added with the same tag as its back stack entry
        // name; otherwise null is returned and both callbacks do nothing.
        return manager.findFragmentByTag(entry.name)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        val topFragment = getTopFragment(fm) ?: return
        if (topFragment is MultiServiceFragment) {
            AppLog.logWarning(TAG, "resume: last=" + topFragment.javaClass.simpleName)
            mainActivity.applyLightHeaderStyle()
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        val topFragment = getTopFragment(fm) ?: return
        if (topFragment !is MultiServiceFragment) {
            AppLog.logWarning(TAG, "stop: last=" + topFragment.javaClass.simpleName)
            mainActivity.applyDefaultHeaderStyle()
        }
    }
}
