/*
 * Downloads the PDF at the url extra into the cache on a background thread, opens it with
 * PdfRenderer, then on the UI thread shows either an error text or its pages. renderer is written
 * by the worker thread and read by showPages, which runOnUiThread schedules only after that write;
 * onDestroy closes it.
 */
package com.belleren.viniclassroom

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import kotlin.concurrent.thread

import okhttp3.Request

class PdfViewerActivity : AppCompatActivity() {

    private var renderer: PdfRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        findViewById<TextView>(R.id.pdfTitleText).text = intent.getStringExtra("title")

        // Every download overwrites this same cache file, so only the latest document is kept.
        val file = File(cacheDir, "document.pdf")
        // Any failure (an error status, no connection, not a PDF) leaves renderer null.
        thread {
            renderer = runCatching {
                val request = Request.Builder().url(intent.getStringExtra("url")!!).build()
                RetrofitClient.http.newCall(request).execute().use {
                    // check throws on a non-2xx status, so an error page never reaches the file or
                    // the renderer.
                    check(it.isSuccessful)
                    file.writeBytes(it.body()!!.bytes())
                }
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
            }.getOrNull()
            runOnUiThread(::showPages)
        }
    }

    private fun showPages() {
        findViewById<View>(R.id.pdfProgress).visibility = View.GONE
        val pdf = renderer
        if (pdf == null) {
            findViewById<View>(R.id.pdfErrorText).visibility = View.VISIBLE
            return
        }
        val list = findViewById<RecyclerView>(R.id.pdfPagesList)
        list.layoutManager = LinearLayoutManager(this)
        // Pages render as they scroll into view, at twice their size in points.
        list.adapter = RowAdapter(List(pdf.pageCount) { it }, { R.layout.item_pdf_page }) { row, index ->
            pdf.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                // Each bind allocates a new bitmap, e.g. a 612x792-point page becomes 1224x1584
                // pixels, and use closes the page after rendering.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (row as ImageView).setImageBitmap(bitmap)
            }
        }
    }

    override fun onDestroy() {
        renderer?.close()
        super.onDestroy()
    }
}
