/*
 * Robolectric tests of MainActivity covering three areas: the timezone-change modal, the
 * timezone-awareness modal shown once per guide, and the attendance list with its capacity row,
 * date headers and delete button. launch sets the default time zone before setup and drains the
 * main looper, so modal fragments are committed before any lookup.
 */
package com.sydato.android

import android.os.Looper.getMainLooper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.sydato.android.schedule.fragment.TimezoneAwarenessModalFragment.Companion.showModalIfDifferentTimezone
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.view.AttendanceRecordAdapter
import com.sydato.models.scanning.SessionCapacityUpdate
import com.sydato.persistence.cache.GuideDoOnceCache
import com.sydato.persistence.guideset.guide.Guide

import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val paris = TimeZone.getTimeZone("Europe/Paris")
    private val tokyo = TimeZone.getTimeZone("Asia/Tokyo")

    /**
     * setDefault runs after buildActivity but before setup, so onCreate already sees the chosen
     * zone.
     */
    private fun launch(timeZone: TimeZone) =
        Robolectric.buildActivity(MainActivity::class.java).also { TimeZone.setDefault(timeZone) }.setup().also { idle() }

    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Finds a modal fragment by its tag pattern and returns its dialog, or null when the fragment
     * is absent.
     */
    private fun MainActivity.modal(tag: String) =
        (supportFragmentManager.findFragmentByTag("FRAGMENT_TIMEZONE_${tag}_DIALOG") as DialogFragment?)?.dialog

    /**
     * Taps the dialog's primaryAction button, drains the looper and checks that the dialog is no
     * longer showing.
     */
    private fun close(dialog: android.app.Dialog) {
        dialog.findViewById<View>(R.id.primaryAction).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun timezoneChangeModalShowsOnlyAfterASwitch() {
        // Launches in an unchanged zone show no modal. The first launch after the default moves to
        // Tokyo must show one.
        assertNull(launch(paris).get().modal("CHANGE"))
        assertNull(launch(paris).get().modal("CHANGE"))
        // The lookup happens after recreate, so the modal must survive the activity being rebuilt.
        val dialog = launch(tokyo).recreate().get().modal("CHANGE")!!
        val text = dialog.findViewById<TextView>(R.id.timezoneText).text as Spanned
        // Collects the text under every StyleSpan, so the bold parts must be exactly the old and
        // new zone names.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        assertEquals(setOf(paris.displayName, tokyo.displayName), bold.toSet())
        close(dialog)
    }

    @Test
    fun timezoneAwarenessModalShowsOncePerGuide() {
        val controller = launch(paris)
        val activity = controller.get()
        val guide = Guide("tokyo", Guide.Summary(tokyo))
        // The guide's Tokyo zone differs from the Paris default, so the modal is shown and the
        // guide's do-once flag is stored straight away.
        showModalIfDifferentTimezone(activity, guide)
        idle()
        assertTrue(GuideDoOnceCache(activity, "tokyo").hasDone("timezone_awareness_key"))
        // The modal is restored after recreate and then closed. Further calls, whether for the
        // same guide or for a guide whose zone matches the default, must show nothing.
        val recreated = controller.recreate().get()
        close(recreated.modal("AWARENESS")!!)
        showModalIfDifferentTimezone(recreated, guide)
        showModalIfDifferentTimezone(recreated, Guide("paris", Guide.Summary(paris)))
        idle()
        assertNull(recreated.modal("AWARENESS"))
    }

    @Test
    fun attendanceListKeepsCapacityOnTopAndDeletesRecords() {
        // MainActivity's content view is the RecyclerView itself, so it is the first child of
        // android.R.id.content.
        val list = launch(paris).get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val adapter = list.adapter as AttendanceRecordAdapter
        val day = DateTime(2026, 12, 1, 9, 0)
        val bob = AttendanceRecordItem("Bob", day.plusHours(2))
        val cy = AttendanceRecordItem("Cy", day.plusDays(1))
        adapter.setItems(listOf(AttendanceRecordItem("Ann", day), bob, cy))
        adapter.setSessionCapacityInfo(SessionCapacityUpdate(3, 10))
        // The second capacity update replaces the first rather than adding another row.
        adapter.setSessionCapacityInfo(SessionCapacityUpdate(4, 10))
        idle()

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals("4 / 10 checked in", (rows[0] as TextView).text)
        assertEquals(listOf("Ann", "Bob", "Cy"), rows.drop(1).map { it.findViewById<TextView>(R.id.attendanceRecordName).text })
        val start = day.withTimeAtStartOfDay().millis
        // Header ids are 0 for the capacity row, then each record's start-of-day millis. Ann and
        // Bob share a header, and Cy, one day later, gets its own.
        assertEquals(listOf(0L, start, start, cy.timestamp.withTimeAtStartOfDay().millis), (0..3).map(adapter::getHeaderId))
        // Only position 1, the first record row, is expected to be decorated.
        assertEquals(listOf(false, true, false, false), (0..3).map(adapter::shouldDecorate))
        val header = adapter.onCreateHeaderViewHolder(list)
        // The header bound for position 3 shows Cy's date in Joda's short date style.
        adapter.onBindHeaderViewHolder(header, 3)
        assertEquals(DateTimeFormat.shortDate().print(cy.timestamp), header.textView.text)

        // Deleting Ann through her row's button leaves Bob and Cy after the capacity row.
        rows[1].findViewById<View>(R.id.attendanceRecordDelete).performClick()
        assertEquals(listOf(bob, cy), (1 until adapter.itemCount).map(adapter::getItemAt))
        // Passing null clears the records but keeps the capacity row as the only item.
        adapter.setItems(null)
        assertEquals(1, adapter.itemCount)
        assertTrue(adapter.getItemAt(0) is SessionCapacityUpdate)
    }

}
