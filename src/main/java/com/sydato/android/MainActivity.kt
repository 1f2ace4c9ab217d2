/*
 * Shows a vertical RecyclerView of attendance records as the whole screen, then asks the
 * timezone-change modal whether to show itself.
 */
package com.sydato.android

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydato.android.schedule.fragment.TimezoneChangeModalFragment
import com.sydato.android.session_verification.view.AttendanceRecordAdapter

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // The callback looks the adapter up from the list when it runs, because the adapter cannot
        // refer to itself while it is being built.
        list.adapter = AttendanceRecordAdapter(0) { _, item ->
            (list.adapter as AttendanceRecordAdapter).removeItem(item)
        }
        setContentView(list)
        TimezoneChangeModalFragment.showModalIfTimezoneSwitched(this)
    }

}
