/*
 * Keeps one-time flags per product in a private SharedPreferences file named after
 * productIdentifier. A key reads false until setHasDoneOnce stores true.
 */
package com.sydato.persistence.cache

import android.content.Context

class GuideDoOnceCache(context: Context, productIdentifier: String) {

    private val prefs = context.getSharedPreferences("guide_do_once_$productIdentifier", Context.MODE_PRIVATE)

    fun hasDone(key: String): Boolean = prefs.getBoolean(key, false)

    fun setHasDoneOnce(key: String) = prefs.edit().putBoolean(key, true).apply()

}
