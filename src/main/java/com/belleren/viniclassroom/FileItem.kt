package com.belleren.viniclassroom

// file_size_mb and chapter_name are optional and default to null.
data class FileItem(
    val id: Int,
    val title: String,
    val url: String,
    val uploaded_at: String,
    val file_size_mb: Double? = null,
    val chapter_name: String? = null
)
