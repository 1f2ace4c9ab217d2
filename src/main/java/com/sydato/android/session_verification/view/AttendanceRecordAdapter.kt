/*
 * Feeds a sticky-header list of attendance records grouped by calendar day, with an optional
 * session capacity row pinned above them. Two delegates map SessionCapacityUpdate items and
 * attendance record items to their views. getHeaderId groups records by the start of their day.
 * The shared hasSessionCapacity flag tells setItems, setSessionCapacityInfo and shouldDecorate
 * that position 0 holds the capacity row.
 */
package com.sydato.android.session_verification.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydato.android.R
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.util.AttendanceRecordItemDelegate
import com.sydato.android.session_verification.view.capacity.AttendanceRecordScanCapacityView
import com.sydato.bindableadapter.Decoratable
import com.sydato.bindableadapter.Delegate
import com.sydato.bindableadapter.DelegateAdapter
import com.sydato.models.scanning.SessionCapacityUpdate

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import org.joda.time.format.DateTimeFormat

class AttendanceRecordAdapter(
    sessionGuid: Long,
    deleteListener: AttendanceRecordItemView.DeleteListener
) : DelegateAdapter<Any>(),
    StickyRecyclerHeadersAdapter<AttendanceRecordAdapter.StickyHeaderViewHolder>,
    Decoratable {

    /**
     * Joda short date style for the device locale, used to print each day header from its header
     * id in milliseconds.
     */
    private val dateTimeFormatter = DateTimeFormat.shortDate()
    /**
     * Set once a capacity row has been inserted and never cleared; while it is true, position 0 is
     * the capacity item.
     */
    private var hasSessionCapacity = false

    init {
        registerDelegate(Delegate(
            SessionCapacityUpdate::class.java,
            AttendanceRecordScanCapacityView::class.java,
            R.layout.view_attendance_record_session_capacity
        ))
        registerDelegate(AttendanceRecordItemDelegate(
            sessionGuid,
            false,
            deleteListener
        ))
    }

    private fun getSectionHeaderForTimestamp(timestamp: Long): String {
        return dateTimeFormatter.print(timestamp)
    }

    override fun getHeaderId(position: Int): Long {
        // Records on the same day share one id, the millis at the start of that day in the
        // timestamp's zone. Any other item, such as the capacity row, gets 0.
        return when (val item = getItemAt(position)) {
            is AttendanceRecordItem -> item.timestamp.withTimeAtStartOfDay().millis
            else -> 0
        }
    }

    override fun onBindHeaderViewHolder(
        viewHolder: StickyHeaderViewHolder,
        position: Int
    ) {
        viewHolder.textView.text = getSectionHeaderForTimestamp(getHeaderId(position))
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        val rowHeader = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_component_row_header_refresh, parent, false) as TextView

        return StickyHeaderViewHolder(rowHeader)
    }

    override fun setItems(items: List<Any?>?) {
        // keep the session capacity row at the top of the list
        when (hasSessionCapacity) {
            // The existing row at position 0 is carried over, and the new items are appended after
            // it. A null list leaves only the capacity row.
            true -> getItemAt(0).let { sessionCapacity ->
                mutableListOf<Any?>(sessionCapacity).apply {
                    items?.let {
                        addAll(it)
                    }
                }
            }
            else -> items
        }.also {
            super.setItems(it)
        }
    }

    fun setSessionCapacityInfo(sessionCapacity: SessionCapacityUpdate) {
        if (hasSessionCapacity) {
            // The old row is removed before the new one goes in at 0, so the list never holds two
            // capacity rows.
            removeItem(getItemAt(0))
            addItem(0, sessionCapacity)
        } else {
            addItem(0, sessionCapacity)
            hasSessionCapacity = true
        }
    }

    override fun shouldDecorate(position: Int): Boolean {
        return when {
            hasSessionCapacity && position == 0 -> false
            // An item is decorated only when the next one falls on the same day. For example,
            // records at 09:00 and 14:00 on one day share a header id, so the first is decorated,
            // while the last record of a day and the final item get no decoration.
            position < itemCount - 1 -> getHeaderId(position) == getHeaderId(position + 1)
            else -> false
        }
    }

    class StickyHeaderViewHolder(
        val textView: TextView
    ) : RecyclerView.ViewHolder(textView)
}
