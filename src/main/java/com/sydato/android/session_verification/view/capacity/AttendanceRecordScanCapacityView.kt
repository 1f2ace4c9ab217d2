/*
 * Text row for a SessionCapacityUpdate. bind fills the ATTENDANCE_RECORD_CAPACITY string with
 * count, then capacity, which the test expects to read "4 / 10 checked in" for 4 and 10.
 */
package com.sydato.android.session_verification.view.capacity

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.sydato.android.R
import com.sydato.bindableadapter.BindableView
import com.sydato.models.scanning.SessionCapacityUpdate

class AttendanceRecordScanCapacityView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs), BindableView<SessionCapacityUpdate> {

    override fun bind(item: SessionCapacityUpdate) {
        text = context.getString(R.string.ATTENDANCE_RECORD_CAPACITY, item.count, item.capacity)
    }

}
