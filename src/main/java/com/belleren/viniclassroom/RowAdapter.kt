/*
 * RecyclerView adapter whose view type is the layout id that layoutFor returns, so
 * onCreateViewHolder inflates viewType directly and bind fills each row.
 */
package com.belleren.viniclassroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

// Each item gets a row of the layout that layoutFor gives, filled in by bind.
open class RowAdapter<T>(
    private val items: List<T>,
    private val layoutFor: (T) -> Int,
    private val bind: (View, T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Items mapping to the same layout id share recycled rows, so a row may arrive holding another
     * item's values.
     */
    override fun getItemViewType(position: Int) = layoutFor(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])
}
