/*
 * Binds the "avatar" data-binding attribute: any avatar value is handed to Glide, cropped to a
 * circle and cached on disk, with the operator drawable shown while loading and on failure.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view.helper

import android.content.res.Resources
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.load.engine.DiskCacheStrategy

import it.midetra.talk.eime.core.foundations.helpers.svg.GlideApp
import it.wind.valvoNix.R

import java.io.File

object ChatBindingAdapter {
  @BindingAdapter("avatar")
  @JvmStatic
  fun loadAvatar(imageView: ImageView, avatar: Any?) {
    val resources: Resources = imageView.context.resources
    // 18dp converted to pixels, rounded
    val marginPx: Int = (18 * resources.displayMetrics.density + 0.5f).toInt()
    // Only File avatars get the inset; every other value resets padding to zero, so a view rebound
    // from a File avatar does not keep the old inset.
    if (avatar is File) imageView.setPadding(marginPx, marginPx, marginPx, marginPx) else imageView.setPadding(
      0,
      0,
      0,
      0
    )
    GlideApp.with(imageView.context)
      .load(avatar)
      .placeholder(R.drawable.ic_operator)
      .error(R.drawable.ic_operator)
      .circleCrop()
      .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
      .into(imageView)
  }
}
