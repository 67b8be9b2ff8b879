/*
 * Shows a mixed list: each FileItem becomes a file row whose open button passes it to onClick, and
 * any other item becomes a chapter header showing its toString.
 */
package com.belleren.viniclassroom

import android.widget.TextView

open class FileListAdapter(items: List<Any>, onClick: (FileItem) -> Unit) : RowAdapter<Any>(
    items,
    { if (it is FileItem) R.layout.item_file_row else R.layout.item_chapter_header },
    { row, item ->
        if (item is FileItem) {
            row.findViewById<TextView>(R.id.itemTitle).text = item.title
            row.findViewById<TextView>(R.id.openButton).setOnClickListener { onClick(item) }
        } else {
            row.findViewById<TextView>(R.id.chapterHeaderText).text = item.toString()
        }
    }
)
