/*
 * Contract for a view that fills itself from one item.
 */
package com.sydato.bindableadapter

interface BindableView<T> {

    fun bind(item: T)

}
