/*
 * Row view for one AttendanceRecordItem. bind fills in the name and a formatted time, and wires
 * the delete button to deleteListener. The three fields start with neutral defaults and are set
 * from outside, as the delegate does.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sydato.android.R
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.bindableadapter.BindableView

import org.joda.time.format.DateTimeFormat

class AttendanceRecordItemView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), BindableView<AttendanceRecordItem> {

    var sessionGuid = 0L
    var showDate = false
    var deleteListener: DeleteListener? = null

    override fun bind(item: AttendanceRecordItem) {
        // showDate selects date plus time instead of time alone. Both are Joda short styles and
        // print in the default locale.
        val formatter = if (showDate) DateTimeFormat.shortDateTime() else DateTimeFormat.shortTime()
        findViewById<TextView>(R.id.attendanceRecordName).text = item.name
        findViewById<TextView>(R.id.attendanceRecordTime).text = formatter.print(item.timestamp)
        // The handler captures the bound item and reads sessionGuid only when clicked. If no
        // listener is set, the click does nothing.
        findViewById<View>(R.id.attendanceRecordDelete).setOnClickListener {
            deleteListener?.onDelete(sessionGuid, item)
        }
    }

    fun interface DeleteListener {
        fun onDelete(sessionGuid: Long, item: AttendanceRecordItem)
    }

}
