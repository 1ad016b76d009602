/*
 * Offers a data binding adapter, "avatar", that loads an image into an ImageView as a circle. A
 * File model gets a density-scaled inner padding, while any other model gets none.
 */
package bindings

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import it.midetra.talk.eime.core.foundations.helpers.svg.GlideApp
import it.wind.valvoNix.R
import java.io.File

object AvatarBindings {

    @BindingAdapter("avatar")
    @JvmStatic
    fun loadAvatar(imageView: ImageView, imageUrl: Any?) {
        // Retrieving the pixel size
        val contextWrapper = imageView.context

        // The 18dp is converted to pixels and rounded by adding 0.5 before truncation. For
        // example, a density of 2.0 gives 36.5, which becomes 36.
        val pixels = (18 * contextWrapper.resources.displayMetrics.density + 0.5f).toInt()
        // The else branch clears the padding. Without it, a view that once showed a File would
        // keep its padding for later non-File images.
        if (imageUrl is File) {
            // Setting a padding under the custom photo
            imageView.setPadding(pixels, pixels, pixels, pixels)
        } else {
            // Reset the padding to 0
            imageView.setPadding(0, 0, 0, 0)
        }
        // The same drawable serves as both placeholder and error image. DiskCacheStrategy.RESOURCE
        // stores only the transformed, circle-cropped result on disk.
        GlideApp.with(imageView.context)
            .load(imageUrl)
            .placeholder(R.drawable.ic_operator)
            .error(R.drawable.ic_operator)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView)
    }
}
