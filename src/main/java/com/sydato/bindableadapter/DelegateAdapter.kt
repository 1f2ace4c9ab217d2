/*
 * RecyclerView adapter holding a mixed list of items and a list of delegates. An item's view type
 * is the index of the first delegate whose itemClass accepts it. That index then picks the
 * delegate that creates the row and, later, binds it.
 */
package com.sydato.bindableadapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class DelegateAdapter<T> : RecyclerView.Adapter<DelegateAdapter.ViewHolder>() {

    private val delegates = mutableListOf<Delegate<*, *>>()
    private val items = mutableListOf<T?>()

    fun registerDelegate(delegate: Delegate<*, *>) = delegates.add(delegate)

    fun getItemAt(position: Int): T? = items[position]

    open fun setItems(items: List<T?>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addItem(index: Int, item: T?) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    /**
     * Removes only the first equal item. An item that is not in the list changes nothing.
     */
    fun removeItem(item: T?) {
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Registration order matters: when item classes overlap, the earliest delegate wins.
     */
    override fun getItemViewType(position: Int): Int = delegates.indexOfFirst { it.itemClass.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(delegates[viewType].createView(parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        delegates[holder.itemViewType].bindView(holder.itemView, items[position])
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
