/*
 * Shows one landing offer. Once the view exists, it asks the view model to load the landing and
 * waits for the first non-null result. It then loads the background image, and only after that
 * load ends, whether it succeeds or fails, does it fill the binding, the action buttons and the
 * header. The landing is parked in landingData while the image loads, then pushed into the
 * binding. handleCtaClick reads it back from the binding when a button is tapped.
 */
package app.landing2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.databinding.FragmentLandingPageBinding
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.header.HeaderConfig
import app.log.AppLog
import app.nba.CallToActionView
import app.offers3.CallToAction
import app.offers3.Impression
import app.offers3.Landing
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.getViewLifecycleOwnerOrNull
import app.util.hideView
import app.util.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import it.wind.valvoNix.R
import javax.inject.Inject
import offer.cta.CtaViewModel
import viewmodel.factory.ViewModelFactory

class LandingFragment : BaseFragment2() {

    /**
     * Must be injected, through injectDependencies, before onCreateView builds the view model with
     * it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: CtaViewModel
    /**
     * Assigned in onCreateView, so every render step and click handler assumes the view has
     * already been created.
     */
    lateinit var binding: FragmentLandingPageBinding
    /**
     * Holds the landing between bindLanding and the asynchronous image callback; renderLanding
     * does nothing while it is null.
     */
    private var landingData: Landing? = null

    // -----------------------------
    // Init alla prima creazione
    // -----------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.logWarning(TAG, "onCreateView")

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(CtaViewModel::class.java)

        // Setup base
        viewModel.setHeader(
            HeaderConfig.Builder()
                .withBackTitleAndNoLine()
                .withChangeLineNumber()
                .build()
        )
        viewModel.showRoute(RootCoordinator.Route.NONE)

        // Layout base: NON renderiamo ancora CTA / contenuti
        binding = FragmentLandingPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logWarning(TAG, "onViewCreated")
        // The landing of the line (next best action) is asked for, then observed: it needs the view lifecycle owner.
        viewModel.loadLanding(requireContext())
        // LiveData hands its latest value to a newly active observer, so a result posted by
        // loadLanding before this call is not lost.
        observeLanding()
    }

    override fun onBackStackChange() {
        super.onBackStackChange()
        viewModel.setHeaderBottomVisibility(true, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().getLandingFlowComponent().inject(this)
    }


    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Rebuilds the action buttons from scratch, so calling it again leaves no stale buttons and no
     * stale main-content click.
     */
    private fun renderCtas(landing: Landing) {
        // reset click + container
        binding.mainContent.setOnClickListener(null)
        binding.ctasContainer.removeAllViews()

        // A null list leaves the container empty and the main content unclickable.
        landing.ctas
            ?.sortedWith(CtaComparator())
            ?.forEach { cta ->

                // Se la CTA è PRIMARY → click sul main content
                if (cta.getStyle() == CallToAction.CtaStyle.PRIMARY) {
                    // Each PRIMARY action replaces the previous listener, so with two PRIMARY
                    // actions a tap on the main content opens the later one in sorted order.
                    binding.mainContent.setOnClickListener {
                        handleCtaClick(cta)
                    }
                }

                // Inflated with attachToRoot false so the view can be bound first and then added
                // explicitly below.
                val view = layoutInflater.inflate(
                    R.layout.item_nba_cta,
                    binding.ctasContainer,
                    false
                )

                view.setOnClickListener {
                    handleCtaClick(cta)
                }

                val ctaView = CallToActionView(view)
                ctaView.bind(cta)
                binding.ctasContainer.addView(view)
            }
    }

    private fun bindLanding(landing: Landing) {
        this.landingData = landing
        // Enabled here and disabled in renderLanding, so the call brackets the background image
        // load.
        viewModel.enableLineFavorite(TAG)

        // Background con GLIDE + listener → solo al termine renderiamo tutto
        Glide.with(this)
            .load(landing.backgroundImageUrl)
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Rendering waits for this callback so the content appears together with its
                    // background; returning false lets Glide put the image into the view.
                    renderLanding()
                    return false // lasciamo che la view carichi normalmente
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed image still renders the content; returning false lets Glide show
                    // the error drawable set below.
                    renderLanding()
                    return false
                }
            })
            .error(R.drawable.cma_placeholder_background)
            .into(binding.background)
    }


    private fun renderLanding() {
        val landing = landingData ?: return
        // through the setter: the binding's public field would take the value without binding it
        binding.setLanding(landing)

        renderCtas(landing)
        renderHeader(landing)

        // Only reached after the image request has finished, which closes the bracket opened in
        // bindLanding.
        viewModel.disableLineFavorite(TAG)
        viewModel.notifyLoaded()
    }

    // -----------------------------
    // Render dei vari blocchi UI
    // -----------------------------

    private fun renderHeader(landing: Landing) {
        // A view impression is reported each time the landing is rendered.
        viewModel.sendReport(
            Impression.ImpressionType.VIEW,
            landing.metadata
        )

        // prezzo
        landing.price?.let {
            binding.price.setNbaPrice(it)
        } ?: binding.price.resetPrice()

        // logo / titolo
        val foreground = landing.imageForeground
        // A non-empty foreground image replaces the title; a null or empty one shows the text
        // title instead.
        if (!foreground.isNullOrEmpty()) {
            Glide.with(this)
                .load(foreground)
                .error(R.drawable.cma_placeholder_foreground)
                .into(binding.imageForeground)
            showView(binding.imageForeground)
            hideView(binding.title)
        } else {
            hideView(binding.imageForeground)
            showView(binding.title)
        }
    }


    // -----------------------------
    // Observer landing
    // -----------------------------
    private fun observeLanding() {
        // Without a view lifecycle owner nothing is observed, and the landing is never shown.
        val lifecycleOwner = getViewLifecycleOwnerOrNull() ?: return
        val liveData = viewModel.getCtaResult()

        // Null values are skipped and the observer stays. The first non-null landing removes every
        // observer this owner has on the result, so bindLanding runs once per view even if the
        // result changes later.
        liveData.observe(lifecycleOwner) { landing ->
            if (landing == null) return@observe
            liveData.removeObservers(lifecycleOwner)
            bindLanding(landing)
        }
    }


    // -----------------------------
    // CTA click
    // -----------------------------
    private fun handleCtaClick(cta: CallToAction) {
        // The landing is read from the binding, which renderLanding sets, so taps that arrive
        // before rendering finishes are ignored.
        val currentLanding = binding.landing ?: return

        // Only PRIMARY actions report a click, but every action is opened below.
        if (cta.getStyle() == CallToAction.CtaStyle.PRIMARY) {
            viewModel.sendReport(
                Impression.ImpressionType.CLICK,
                currentLanding.metadata,
                cta
            )
        }

        val metadata = currentLanding.metadata
        viewModel.openCta(
            requireContext(),
            cta,
            metadata.identifier ?: "",
            metadata.container,
            metadata.rank
        )
    }



    /**
     * Orders actions by the natural order of their styles; because sortedWith is stable, actions
     * with equal styles keep their list order.
     */
    class CtaComparator : Comparator<CallToAction> {
        override fun compare(a: CallToAction, b: CallToAction): Int {
            return compareValues(
                a.getStyle(),
                b.getStyle()
            )
        }
    }

    companion object {
        const val TAG = "LandingFragment"

        fun newInstance() = LandingFragment()
    }
}
