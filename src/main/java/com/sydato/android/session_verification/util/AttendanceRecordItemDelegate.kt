/*
 * Maps AttendanceRecordItem to AttendanceRecordItemView inflated from view_attendance_record_item.
 * Once the base class has inflated a view, createView copies sessionGuid, showDate and
 * deleteListener into it. Every row made by one delegate therefore shares these settings, which
 * the view reads later in bind and on delete clicks.
 */
package com.sydato.android.session_verification.util

import android.view.ViewGroup

import com.sydato.android.R
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.view.AttendanceRecordItemView
import com.sydato.bindableadapter.Delegate

class AttendanceRecordItemDelegate(
    private val sessionGuid: Long,
    private val showDate: Boolean,
    private val deleteListener: AttendanceRecordItemView.DeleteListener
) : Delegate<AttendanceRecordItem, AttendanceRecordItemView>(
    AttendanceRecordItem::class.java,
    AttendanceRecordItemView::class.java,
    R.layout.view_attendance_record_item
) {

    override fun createView(parent: ViewGroup) = super.createView(parent).also {
        it.sessionGuid = sessionGuid
        it.showDate = showDate
        it.deleteListener = deleteListener
    }

}
