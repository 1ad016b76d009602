/*
 * Holds a fixed catalogue of sixteen icon entries, ids 0 to 15, each pairing a drawable resource
 * with a description string resource. Entries can be looked up by id, falling back to the default
 * id 14, or by list position, and two entries count as equal when their ids match. getIconDrawable
 * loads an entry's drawable, gives it its own state and tints it by variant. setIconInto does the
 * same and puts the result on an ImageView using that view's context.
 */
package app.cyvivo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import it.wind.valvoNix.R
import java.io.Serializable

object CyviVoCustomIconsData {
    /**
     * Id of the "others" entry; findItemById returns it for any id it does not know.
     */
    const val DEFAULT_ICON_ID = 14

    /**
     * Chooses the tint colour in getIconDrawable; BLACK is both the default argument and the else
     * branch there.
     */
    enum class IconVariant {
        BLACK, ORANGE, PURPLE
    }

    /**
     * Being Serializable, an Item can be passed wherever java.io.Serializable is required.
     */
    data class Item(
        val id: Int,
        val imageResourceId: Int,
        val descriptionResourceId: Int
    ) : Serializable {

        // Items are identified by their id only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Item is a final data class, so this only rejects null and objects that are not
            // Items.
            if (javaClass != other?.javaClass) return false
            other as Item
            return id == other.id
        }

        /**
         * Returning the id keeps hashCode consistent with the id-only equals, so two Items with
         * the same id but different resources collapse into one entry in a set.
         */
        override fun hashCode(): Int = id
    }

    /**
     * Every entry's id equals its index in this list, so getItemOrNull(5) returns the item whose
     * id is 5; keep that order when adding entries.
     */
    private val ITEMS = listOf(
        Item(
            0,
            R.drawable.my_hub_custom_icon_data_item_router,
            R.string.my_hub_custom_icon_data_item_router
        ),
        Item(
            1,
            R.drawable.my_hub_custom_icon_data_item_pc_notebook,
            R.string.my_hub_custom_icon_data_item_pc_notebook
        ),
        Item(
            2,
            R.drawable.my_hub_custom_icon_data_item_smartphone,
            R.string.my_hub_custom_icon_data_item_smartphone
        ),
        Item(
            3,
            R.drawable.my_hub_custom_icon_data_item_videocam,
            R.string.my_hub_custom_icon_data_item_videocam
        ),
        Item(
            4,
            R.drawable.my_hub_custom_icon_data_item_video_play,
            R.string.my_hub_custom_icon_data_item_videoplay
        ),
        Item(
            5,
            R.drawable.my_hub_custom_icon_data_item_printer,
            R.string.my_hub_custom_icon_data_item_printer
        ),
        Item(
            6,
            R.drawable.my_hub_custom_icon_data_item_assistant,
            R.string.my_hub_custom_icon_data_item_assistant
        ),
        Item(
            7,
            R.drawable.my_hub_custom_icon_data_item_automation,
            R.string.my_hub_custom_icon_data_item_automation
        ),
        Item(
            8,
            R.drawable.my_hub_custom_icon_data_item_vehicle,
            R.string.my_hub_custom_icon_data_item_vheicle
        ),
        Item(
            9,
            R.drawable.my_hub_custom_icon_data_item_videogame,
            R.string.my_hub_custom_icon_data_item_videogame
        ),
        Item(
            10,
            R.drawable.my_hub_custom_icon_data_item_appliance,
            R.string.my_hub_custom_icon_data_item_appliance
        ),
        Item(
            11,
            R.drawable.my_hub_custom_icon_data_item_wearable,
            R.string.my_hub_custom_icon_data_item_wearable
        ),
        Item(
            12,
            R.drawable.my_hub_custom_icon_data_item_storage,
            R.string.my_hub_custom_icon_data_item_storage
        ),
        Item(
            13, R.drawable.my_hub_custom_icon_data_item_box, R.string.my_hub_custom_icon_data_item_box
        ),
        Item(
            14,
            R.drawable.my_hub_custom_icon_data_item_others,
            R.string.my_hub_custom_icon_data_item_others
        ),
        Item(
            15,
            R.drawable.my_hub_custom_icon_data_item_unknown,
            R.string.my_hub_custom_icon_data_item_unknown
        ),
    )

    /**
     * Fixed at 16 when the object is initialised, because ITEMS never changes.
     */
    private val ITEM_COUNT = ITEMS.size

    // Falls back to the default icon when the id is unknown
    fun findItemById(id: Int): Item {
        // For example, findItemById(99) matches nothing, so the id 14 "others" item is returned;
        // the exception is only reached if id 14 is missing from ITEMS.
        return ITEMS.find { it.id == id }
            ?: ITEMS.find { it.id == DEFAULT_ICON_ID }
            ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    fun getItemCount() = ITEM_COUNT

    fun getItemOrNull(position: Int): Item? {
        // Out-of-range positions give null instead of throwing; for example, -1 and 16 both return
        // null.
        return ITEMS.takeIf { it.isNotEmpty() && position in 0 until ITEM_COUNT }
            ?.get(position)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getIconDrawable(context: Context, id: Int, variant: IconVariant = IconVariant.BLACK): Drawable {
        // mutate() gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource.
        val drawable = context.resources.getDrawable(findItemById(id).imageResourceId, null).mutate()
        val color = when (variant) {
            IconVariant.ORANGE -> R.color.my_hub_icon_orange
            IconVariant.PURPLE -> R.color.my_hub_icon_purple
            else -> R.color.my_hub_icon_black
        }
        // ContextCompat.getColor turns the colour resource id into an ARGB value for the tint.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(context, color))
        return drawable
    }

    fun setIconInto(
        imageView: ImageView, id: Int, variant: IconVariant = IconVariant.BLACK
    ) {
        imageView.setImageDrawable(getIconDrawable(imageView.context, id, variant))
    }
}
