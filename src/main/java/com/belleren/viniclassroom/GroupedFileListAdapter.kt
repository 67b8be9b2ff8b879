package com.belleren.viniclassroom

// Chapters come in the order of their first file; files without one share a header.
class GroupedFileListAdapter(items: List<FileItem>, onClick: (FileItem) -> Unit) : FileListAdapter(
    items.groupBy { it.chapter_name }.flatMap { (chapter, files) -> listOf(chapter ?: "Other") + files },
    onClick
)
