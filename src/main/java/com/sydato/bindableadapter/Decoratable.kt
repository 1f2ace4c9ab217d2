/*
 * Lets an adapter say which positions get a decoration.
 */
package com.sydato.bindableadapter

interface Decoratable {

    fun shouldDecorate(position: Int): Boolean

}
