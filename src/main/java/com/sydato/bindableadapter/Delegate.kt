/*
 * Pairs an item class with a view class and a layout. createView inflates and casts the view, and
 * bindView casts both view and item, throwing ClassCastException on a mismatch.
 */
package com.sydato.bindableadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class Delegate<T, V>(
    val itemClass: Class<T>,
    private val viewClass: Class<V>,
    private val layoutId: Int
) where V : View, V : BindableView<T> {

    open fun createView(parent: ViewGroup): V =
        viewClass.cast(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    fun bindView(view: View, item: Any?) = viewClass.cast(view).bind(itemClass.cast(item))

}
