/*
 * Lets DiffUtil compare two lists of upload cards. A card keeps its identity through its
 * documentSide and counts as changed only when its fileUri differs. Each answer is logged before
 * it is returned.
 */
package app.upload

import androidx.recyclerview.widget.DiffUtil
import app.documentupload.UploadCardModel

class UploadCardDiffCallback(
    private val oldList: List<UploadCardModel>,
    private val newList: List<UploadCardModel>
) : DiffUtil.Callback() {

    private val _TAG_ = "UploadCardModelDiffCall"

    override fun getOldListSize(): Int {
        // apply returns the size unchanged after logging it.
        return oldList.size.apply {
            _TAG_.dLog { "getOldListSize: $this" }
        }
    }

    override fun getNewListSize(): Int {
        return newList.size.apply {
            _TAG_.dLog { "getNewListSize: $this" }
        }
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        // Example: the old list has FRONTE with no file and the new list has FRONTE with a chosen
        // file. They are the same item here but have different contents below, so DiffUtil reports
        // a change at that position rather than a removal and an insertion.
        return (oldList[oldItemPosition].documentSide == newList[newItemPosition].documentSide).apply {
            _TAG_.dLog { "areItemsTheSame: $this" }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        _TAG_.dLog { "areContentsTheSame: old = ${oldItem.fileUri}, new = ${newItem.fileUri}" }

        val equal = oldList[oldItemPosition].fileUri == newList[newItemPosition].fileUri
        _TAG_.dLog { "areContentsTheSame: $equal" }
        return equal
    }
}
