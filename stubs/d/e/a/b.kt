// Stand-in for the sticky-header adapter interface of a third-party list library that no registry serves.
package d.e.a

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface b<VH : RecyclerView.ViewHolder> {

    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(viewHolder: VH, position: Int)

}
