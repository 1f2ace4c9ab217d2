// Stand-in: the served 0.4.3 is built on the support library, not AndroidX.
package com.timehop.stickyheadersrecyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface StickyRecyclerHeadersAdapter<VH : RecyclerView.ViewHolder> {

    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(viewHolder: VH, position: Int)

}
