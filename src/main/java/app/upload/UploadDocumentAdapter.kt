/*
 * Shows one card per document side to upload, each with a status dot and status text, and, once a
 * file is attached, a delete icon and a preview. updateItems diffs the new list against the held
 * one and applies only the differences. bind routes body taps and delete taps to the optional
 * DocumentActionListener. Image previews load through Glide, while PDF previews render their first
 * page through a single PdfRenderer shared by all holders, which the host releases with
 * closeRenderer.
 */
package app.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.documentupload.DocumentSide
import app.documentupload.FileFormat
import app.documentupload.UploadCardModel
import app.util.setVisibleOrGone
import com.bumptech.glide.Glide
import it.wind.valvoNix.R

class UploadDocumentAdapter(
    val context: Context,
    private val listener: DocumentActionListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface DocumentActionListener {
        fun onSideClicked(side: DocumentSide)
        fun onDeleteRequested(uploadCard: UploadCardModel)
    }

    private val tag = "UploadDocumentAdapter"
    /**
     * One renderer is shared by every holder. Each PDF preview closes and replaces it, so
     * closeRenderer releases the most recently opened one.
     */
    private var renderer: PdfRenderer? = null
    /**
     * Changed only by updateItems. Its contents also serve as the old list for the next diff.
     */
    private var items = ArrayList<UploadCardModel>()

    inner class DocumentViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val statusDescription: TextView = itemView.findViewById(R.id.status_description)

        val documentSide: TextView = itemView.findViewById(R.id.document_side)

        val deleteIcon: ImageView = itemView.findViewById(R.id.icon_delete)

        val imagePreview: ImageView = itemView.findViewById(R.id.image_preview)

        val statusDot: View = itemView.findViewById(R.id.status_dot)

        val rootView: View = itemView.findViewById(R.id.root_view)

        val arrowIcon: ImageView = itemView.findViewById(R.id.arrow)

        val subtitle: TextView = itemView.findViewById(R.id.document_subtitle)

        private fun onRootClicked(adapter: UploadDocumentAdapter, uploadCard: UploadCardModel, view: View) {
            adapter.listener?.onSideClicked(uploadCard.documentSide)
        }

        private fun onDeleteClicked(adapter: UploadDocumentAdapter, uploadCard: UploadCardModel, view: View) {
            adapter.listener?.onDeleteRequested(uploadCard)
        }

        fun bind(uploadCard: UploadCardModel) {
            val side = uploadCard.documentSide
            val uri = uploadCard.fileUri
            tag.dLog {
                "bindUploadDocument: side = $side, uri = $uri"
            }
            // The card object is captured, so the listener receives the card as it was at this
            // bind. If the listener is null, taps do nothing.
            rootView.setOnClickListener { view -> onRootClicked(this@UploadDocumentAdapter, uploadCard, view) }
            deleteIcon.setOnClickListener { view -> onDeleteClicked(this@UploadDocumentAdapter, uploadCard, view) }
            documentSide.text = when (side) {
                DocumentSide.FRONTE -> context.getString(R.string.fronte)
                DocumentSide.RETRO -> context.getString(R.string.retro)
                DocumentSide.UNICO -> context.getString(R.string.unico)
            }
            // The subtitle shows only for a single-sided document whose file format is still NONE.
            subtitle.setVisibleOrGone(side == DocumentSide.UNICO && uploadCard.documentFormat == FileFormat.NONE)
            if (uploadCard.isSelected) {
                // Clickability is set after setOnClickListener, because setOnClickListener makes
                // the view clickable again. In the other order, an attached card would still react
                // to taps on its body.
                rootView.isClickable = false
                statusDot.background = AppCompatResources.getDrawable(context, R.drawable.dark_green_dot)
                statusDescription.text = context.getString(R.string.caricato)
                deleteIcon.visibility = View.VISIBLE
                arrowIcon.visibility = View.GONE
                imagePreview.visibility = View.VISIBLE
                loadPreview(uploadCard)
            } else {
                rootView.isClickable = true
                statusDot.background = AppCompatResources.getDrawable(context, R.drawable.dark_red_dot)
                statusDescription.text = context.getString(R.string.da_caricare)
                deleteIcon.visibility = View.GONE
                arrowIcon.visibility = View.VISIBLE
                imagePreview.visibility = View.GONE
            }
        }

        private fun renderPage(index: Int) {
            renderer?.let { renderer ->
                val page = renderer.openPage(index)
                // The bitmap takes the page's own width and height. With no clip and no transform,
                // the page is drawn to fill it.
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                tag.dLog { "display: page = $page" }
                imagePreview.setImageBitmap(bitmap)
                // PdfRenderer allows only one open page at a time, so the page is closed once its
                // pixels are in the bitmap.
                page.close()
            }
        }

        private fun loadImage(uri: Uri) {
            Glide.with(context)
                .load(uri)
                .error(R.drawable.document_placeholder)
                .into(imagePreview)
        }

        private fun loadPdf(uri: Uri) {
            tag.dLog { "loadPdf" }
            runCatching {
                // A null descriptor leaves both the renderer and the preview as they were.
                val fileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                fileDescriptor?.let { fd ->
                    renderer?.close()
                    renderer = null
                    // The renderer takes ownership of the descriptor and closes it when the
                    // renderer itself is closed.
                    renderer = PdfRenderer(fd)
                    // This parses as (pageCount ?: 0) > 0, so a missing renderer or a PDF with no
                    // pages renders nothing.
                    if (renderer?.pageCount ?: 0 > 0) {
                        renderPage(0)
                    }
                }
            }.onFailure {
                tag.dLog { "loadPdf: generic exception" }
                imagePreview.setImageDrawable(AppCompatResources.getDrawable(this@UploadDocumentAdapter.context, R.drawable.document_placeholder))
            }
        }

        private fun loadPreview(uploadCard: UploadCardModel) {
            tag.dLog { "loadPreview: " }
            val uri = uploadCard.fileUri
            // A card whose URI is Uri.EMPTY, or whose format is NONE, loads no preview.
            if (uri != Uri.EMPTY) {
                tag.dLog { "draw: $uri" }
                when (uploadCard.documentFormat) {
                    FileFormat.NONE -> Unit
                    FileFormat.PDF -> loadPdf(uri)
                    FileFormat.TIFF,
                    FileFormat.JPG,
                    FileFormat.JPEG -> {
                        loadImage(uri)
                    }
                }
            }
        }
    }

    fun updateItems(newList: ArrayList<app.documentupload.UploadCardModel>) {
        // The diff is computed before items is cleared, because the callback keeps a reference to
        // this same list as its old list. Clearing it first would make the callback compare the
        // new list with itself and dispatch no changes.
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(UploadCardDiffCallback(items, newList))
        // The stored list is built from copy() of each card, not from the caller's own instances.
        val newItems = newList.map { item -> item.copy() }
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.widget_upload_document_layout, parent, false)
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a DocumentViewHolder, so this check only
        // narrows the type.
        if (holder is DocumentViewHolder) {
            val uploadCard = items[position]
            holder.bind(uploadCard)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * After this call, the next PDF bind opens a new renderer. Image previews never use the
     * renderer.
     */
    fun closeRenderer() {
        renderer?.close()
        renderer = null
    }
}
