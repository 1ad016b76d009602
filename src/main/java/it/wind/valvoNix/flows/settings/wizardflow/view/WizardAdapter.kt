/*
 * Shows a list of tutorial pages, one per element of the page list, in one of two layouts picked
 * by the logged-in flag given at construction. onCreateViewHolder inflates the layout and wraps it
 * in the matching holder class, and onBindViewHolder then fills it by checking that class. Images
 * load through Glide from a path built with getEnv(). Titles and descriptions are parsed as HTML.
 * In the logged layout, taps on the two buttons go to the FuxActionListener supplied by the
 * caller.
 */
package it.wind.valvoNix.flows.settings.wizardflow.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tutorial.TutorialPage

import com.bumptech.glide.Glide

import it.wind.valvoNix.R

class WizardAdapter(tutorialPage: TutorialPage, logged: Boolean,
                    context: Context, fuxActionListener: FuxActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mTutorialPage = tutorialPage
    /**
     * Read-only and fixed for the adapter's lifetime, so every page uses the same layout;
     * switching layouts needs a new adapter.
     */
    val mLogged = logged
    val mContext = context
    val mFuxActionListener = fuxActionListener

    /**
     * Only one of these two values is ever returned, and it depends on mLogged alone.
     */
    private val LOGGED_VIEW_TYPE = 1
    private val NOT_LOGGED_VIEW_TYPE = 2

    /**
     * Neither callback takes a position, so the listener cannot tell which page's button was
     * tapped.
     */
    interface FuxActionListener {
        fun onClickFirstButton()
        fun onClickSecondButton()
    }

    // Environment segment of the remote image path; the build environment is fixed to "PROD"
    private fun getEnv(): String {
        val environment = "PROD"
        // Maps "BS" to "bs", "PROD" to "prod" and any other value to "test".
        return when {
            environment == "BS" -> {
                "bs"
            }
            environment == "PROD" -> {
                "prod"
            }
            else -> {
                "test"
            }
        }
    }

    override fun getItemCount(): Int {
        // One page per element of `pages`. An empty list shows no pages.
        return mTutorialPage.pages.size
    }

    /**
     * The same type is returned for every position, so RecyclerView keeps holders of only one
     * layout in its pool.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mLogged) {
            LOGGED_VIEW_TYPE
        } else {
            NOT_LOGGED_VIEW_TYPE
        }
    }

    /**
     * The holder's class decides which fields are bound. The plain layout has no CTAs or
     * sub-description, and it fills its description from `description` instead of `newDescription`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every field is read again from pages[position] on each bind, so a recycled holder never
        // keeps text or images from its last page.
        if (holder is PageViewHolderLogged) {
            holder.firstCTA.text = mTutorialPage.pages.get(position).firstCTAText
            holder.secondCTA.text = mTutorialPage.pages.get(position).secondCTAText

            // setOnClickListener replaces the listener left by an earlier bind, so a recycled view
            // never holds two listeners.
            holder.firstCTA.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                     mFuxActionListener.onClickFirstButton()
                }
            })
            holder.secondCTA.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                     mFuxActionListener.onClickSecondButton()
                }
            })

            // The image path is base/env/value. With env "prod" and `backgroundUrl` = "a.png", this loads
            // ".../selfcare/ob/prod/a.png". If loading fails, the error drawable is shown instead.
            Glide.with(mContext)
                    .load("http://newscms.example/selfcare/ob/${getEnv()}/${mTutorialPage.pages.get(position).backgroundUrl}")
                    .error(R.drawable.rounded_corners_white)
                    .into(holder.imageBkg)
            // The logo is loaded separately from the background, with its own error drawable, so
            // one can fail while the other still shows.
            Glide.with(mContext)
                    .load("http://newscms.example/selfcare/ob/${getEnv()}/${mTutorialPage.pages.get(position).imageUrl}")
                    .error(R.drawable.w3_logo)
                    .into(holder.wizardLogo)

            // API 24 and later take the two-argument fromHtml with legacy mode, and older versions
            // use the single-argument form. Each text field below follows the same pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.title.text = Html.fromHtml(mTutorialPage.pages.get(position).title, Html.FROM_HTML_MODE_LEGACY)
            } else {
                holder.title.text = Html.fromHtml(mTutorialPage.pages.get(position).title)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.description.text = Html.fromHtml(mTutorialPage.pages.get(position).newDescription, Html.FROM_HTML_MODE_LEGACY)
            } else {
                holder.description.text = Html.fromHtml(mTutorialPage.pages.get(position).newDescription)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.subDescription.text = Html.fromHtml(mTutorialPage.pages.get(position).subdescription, Html.FROM_HTML_MODE_LEGACY)
            } else {
                holder.subDescription.text = Html.fromHtml(mTutorialPage.pages.get(position).subdescription)
            }
        } else if (holder is PageViewHolder) {
            // The same URL pattern as the logged layout, but with different fallback drawables for
            // failed loads.
            Glide.with(mContext)
                    .load("http://newscms.example/selfcare/ob/${getEnv()}/${mTutorialPage.pages.get(position).backgroundUrl}")
                    .error(R.drawable.splash)
                    .into(holder.imageBkg)
            Glide.with(mContext)
                    .load("http://newscms.example/selfcare/ob/${getEnv()}/${mTutorialPage.pages.get(position).imageUrl}")
                    .error(R.drawable.white_logo_tutorial)
                    .into(holder.wizardLogo)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.title.text = Html.fromHtml(mTutorialPage.pages.get(position).title, Html.FROM_HTML_MODE_LEGACY)
            } else {
                holder.title.text = Html.fromHtml(mTutorialPage.pages.get(position).title)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.description.text = Html.fromHtml(mTutorialPage.pages.get(position).description, Html.FROM_HTML_MODE_LEGACY)
            } else {
                holder.description.text = Html.fromHtml(mTutorialPage.pages.get(position).description)
            }
        }
    }

    /**
     * The layout is chosen from mLogged, not from viewType. This matches getItemViewType because
     * both read the same flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (mLogged) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_wizard_logged_page, parent, false)
            PageViewHolderLogged(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_tutorial, parent, false)
            PageViewHolder(view)
        }

    }


    /**
     * Each lookup runs once when the holder is built. The cast fails at that point if
     * fragment_tutorial lacks any of these ids.
     */
    class PageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var imageBkg = itemView.findViewById(R.id.wizard_main) as ImageView
        var wizardLogo = itemView.findViewById(R.id.wizard_logo) as ImageView
        var title = itemView.findViewById(R.id.title) as TextView
        var description = itemView.findViewById(R.id.description) as TextView
    }

    /**
     * Needs every id of the plain holder plus subdescription, first_cta and second_cta in
     * fragment_wizard_logged_page. The CTA views are bound only as TextView, so only their text
     * and click listener are set.
     */
    class PageViewHolderLogged(val view: View) : RecyclerView.ViewHolder(view) {
        var imageBkg = itemView.findViewById(R.id.wizard_main) as ImageView
        var wizardLogo = itemView.findViewById(R.id.wizard_logo) as ImageView
        var title = itemView.findViewById(R.id.title) as TextView
        var description = itemView.findViewById(R.id.description) as TextView
        var subDescription = itemView.findViewById(R.id.subdescription) as TextView

        var firstCTA = itemView.findViewById(R.id.first_cta) as TextView
        var secondCTA = itemView.findViewById(R.id.second_cta) as TextView
    }
}
