/*
 * Warns the user whenever the device timezone differs from the one recorded on the previous check.
 * showModalIfTimezoneSwitched keeps the last seen long timezone name in the default shared
 * preferences and compares it with the current one. On a change it builds the fragment with the
 * previous name, the new name and the short new name. bindView then formats those three values
 * into the dialog text.
 */
package com.sydato.android.schedule.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.preference.PreferenceManager

import com.sydato.android.R
import com.sydato.android.util.ClickableSpanUtil
import com.sydato.android.view.ModalFragment
import com.sydato.util.LocaleUtil

/**
 * Display a modal fragment to inform the user that they've switched timezones
 */
class TimezoneChangeModalFragment : ModalFragment() {

    override fun getViewId(): Int = R.layout.view_timezone_dialog

    override fun bindView(contentView: View) {
        // The order is previous, new, short new, matching newInstance. Only the first two are
        // bolded below, so the short name stays plain text.
        val (previousTimezone, newTimezone, newTimezoneShort) = requireArguments().getStringArray(TIMEZONES_KEY)!!
        val title = contentView.context.getString(R.string.SCHEDULE_TIMEZONE_CHANGE_TITLE)
        val dialogText = contentView.context.getString(R.string.SCHEDULE_TIMEZONE_CHANGE_DIALOG,
                previousTimezone,
                newTimezone,
                newTimezoneShort)

        val span = SpannableStringBuilder(dialogText)
        ClickableSpanUtil.setSpanTextAsBold(span, previousTimezone)
        ClickableSpanUtil.setSpanTextAsBold(span, newTimezone)

        contentView.findViewById<AppCompatButton>(R.id.primaryAction).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.timezoneTitle).text = title
        contentView.findViewById<TextView>(R.id.timezoneText).text = span
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    companion object {

        private val FRAGMENT_TAG = "FRAGMENT_TIMEZONE_CHANGE_DIALOG"

        /**
         * Preference key holding the long timezone name recorded on the last call to
         * showModalIfTimezoneSwitched.
         */
        private val LAST_TIMEZONE_KEY = "LAST_TIMEZONE_KEY"

        private const val TIMEZONES_KEY = "TIMEZONES_KEY"

        @JvmStatic
        fun showModalIfTimezoneSwitched(activity: AppCompatActivity) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

            val currentTimezone: String = LocaleUtil.getCurrentTimezoneLongName()
            val lastTimezone = prefs.getString(LAST_TIMEZONE_KEY, null)

            // A null stored value means there was no earlier check, so the first run only records
            // the zone. For example, a stored Pacific Standard Time and a current Eastern Standard
            // Time show the dialog, and Eastern Standard Time is then stored, so the next call
            // with no change shows nothing.
            if (currentTimezone != lastTimezone && lastTimezone != null) {
                newInstance(
                    lastTimezone,
                    currentTimezone,
                    LocaleUtil.getCurrentTimezoneShortName()
                ).show(activity)
            }

            // _always_ store the current timezone
            prefs.edit().putString(LAST_TIMEZONE_KEY, currentTimezone).commit()
        }

        private fun newInstance(
            previousTimezone: String,
            newTimezone: String,
            newTimezoneShort: String
        ): ModalFragment {
            return TimezoneChangeModalFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(TIMEZONES_KEY, arrayOf(previousTimezone, newTimezone, newTimezoneShort))
                }
            }
        }

    }

}
