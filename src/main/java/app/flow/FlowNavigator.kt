/*
 * Turns a flow parameter into a fragment shown in the activity's container, and also opens web
 * view fragments for plain URLs and deep links. startFlow acts only when isInMainActivity() is
 * true and the parameter is a SimpleValueHolder whose value is an AuthRequest; in every other case
 * it does nothing. The request's isRoot picks which builder makes the fragment, and its
 * addToBackStack picks whether the fragment is added or replaces the current content.
 */
package app.flow

import app.base.FlowParam
import app.config2.SimpleValueHolder
import app.offers.HomeSection
import app.offers4.OffersHybridFragment
import app.webview.JallaRelFragment
import app.auth.AuthRequest
import navigation.BaseNavigator
import offer.OfferLandlineWebViewFragment
import webview.SecondSimWebViewFragment

class FlowNavigator: BaseNavigator() {

    /**
     * Empty body, so calling this shows nothing; content comes only through the methods below.
     */
    override fun startFlowContent() {
    }

    override fun startFlow(flowParam: FlowParam<*>){

        when{
            isInMainActivity() -> {

                when(flowParam){
                    is SimpleValueHolder ->{
                        val flowId = flowParam.value

                        // Holders carrying a value of any other type fall through silently and no
                        // fragment is shown.
                        if(flowId is AuthRequest){

                            val flowFragment =
                                if(flowId.isRoot){
                                    buildRootFlow(flowId)
                                }
                                else {
                                    buildDefaultFlow(flowId)
                                }

                            // Only the request's addToBackStack flag chooses between the two
                            // container calls.
                            when(flowId.addToBackStack){
                                true -> {
                                    activity.addFragmentInContainer(flowFragment)
                                }
                                false -> {
                                    activity.replaceInContainer(flowFragment)
                                }
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Forwards the request's fields unchanged, including its own style, with no defaults or checks
     * on the url.
     */
    fun buildDefaultFlow(request: AuthRequest ): JallaRelFragment {
        return JallaRelFragment.newInstance(
            request.url,
            request.addQuery,
            request.isPwa,
            request.eventToTrack,
            request.style,
            request.name,
            request.authMode,
            request.authCredentials)
    }

    /**
     * Unlike the default flow, this sends the fixed "root_no_switch" style, and it also forwards
     * the request's origin (its NBA session storage item).
     */
    fun buildRootFlow(request: AuthRequest ): JallaRelFragment {
        return OffersHybridFragment.newInstance(
            request.url,
            request.addQuery,
            request.isPwa,
            request.eventToTrack,
            "root_no_switch",
            request.name,
            request.authMode,
            request.authCredentials,
            request.origin
            )
    }

    /**
     * The optional values default to null and are passed as given; the container content is always
     * replaced, never added to.
     */
    fun navigateToUrl(
        url: String,
        pageLocation: String? = null,
        homeSection: HomeSection? = null,
        priority: String? = null,
    ) {
        val fragment = OfferLandlineWebViewFragment.newInstance(url, pageLocation, homeSection, priority)
        activity.replaceInContainer(fragment)
    }
    
    /**
     * Takes the same arguments as navigateToUrl but builds a SecondSimWebViewFragment, and it too
     * replaces the container content.
     */
    fun navigateToDeepLink(
        url: String,
        pageLocation: String? = null,
        homeSection: HomeSection? = null,
        priority: String? = null,
    ) {
        val fragment = SecondSimWebViewFragment.newInstance(url, pageLocation, homeSection, priority)
        activity.replaceInContainer(fragment)
    }
}
