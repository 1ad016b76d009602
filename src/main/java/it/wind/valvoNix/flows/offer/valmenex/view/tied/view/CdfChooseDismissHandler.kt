package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

/** Hides the web view opened by [CdfChooseUrlHandler]. */
class CdfChooseDismissHandler(private val outer: CdfChooseUrlHandler): () -> Unit{
    override fun invoke() {
        // Reaches the fragment only through the url handler that created it.
        outer.fragment.hideWebView()
    }
}
