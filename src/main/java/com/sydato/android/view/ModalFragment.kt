/*
 * Base for dialog fragments, where subclasses supply a layout id, a tag and a bindView hook. show
 * adds the fragment under that tag. onCreateView inflates the layout and passes it to bindView,
 * and onShow runs each time the dialog becomes visible.
 */
package com.sydato.android.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment

abstract class ModalFragment : AppCompatDialogFragment() {

    abstract fun getViewId(): Int

    abstract fun bindView(contentView: View)

    abstract fun getFragmentTag(): String

    open fun onShow() {}

    fun show(activity: AppCompatActivity) = show(activity.supportFragmentManager, getFragmentTag())

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener { onShow() } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getViewId(), container, false).also { bindView(it) }

}
