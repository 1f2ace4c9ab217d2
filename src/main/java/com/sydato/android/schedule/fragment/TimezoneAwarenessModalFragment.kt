/*
 * Shows a one-time notice when a guide's schedule timezone differs from the device's current
 * timezone. The static entry point compares the two display names and checks a per-guide do-once
 * cache keyed by the guide's product identifier. Only then does it build the fragment, with both
 * names and the identifier in its arguments. bindView reads the names back to fill the dialog, and
 * onShow records the flag so later calls for the same guide show nothing.
 */
package com.sydato.android.schedule.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.sydato.android.R
import com.sydato.android.util.ClickableSpanUtil
import com.sydato.android.view.ModalFragment
import com.sydato.persistence.cache.GuideDoOnceCache
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.util.LocaleUtil

/**
 * Display a modal fragment to inform the user that they're accessing a schedule that isn't in their current timezone
 * They'll be shown this dialog at most once per guide
 */
class TimezoneAwarenessModalFragment : ModalFragment() {

    override fun getViewId(): Int = R.layout.view_timezone_dialog

    override fun bindView(contentView: View) {
        // The array holds the guide timezone and then the current timezone, in the order
        // newInstance writes them. A missing array fails on the !!, and an array with fewer than
        // two entries fails the destructuring.
        val (guideTimezone, currentTimezone) = requireArguments().getStringArray(TIMEZONES_KEY)!!
        val title = contentView.context.getString(R.string.SCHEDULE_TIMEZONE_AWARENESS_TITLE)
        val dialogText = contentView.context.getString(
            R.string.SCHEDULE_TIMEZONE_AWARENESS_DIALOG,
            guideTimezone,
            currentTimezone
        )

        val span = SpannableStringBuilder(dialogText)
        ClickableSpanUtil.setSpanTextAsBold(span, guideTimezone)
        ClickableSpanUtil.setSpanTextAsBold(span, currentTimezone)

        // The only action just dismisses, because the seen flag was already stored in onShow.
        contentView.findViewById<AppCompatButton>(R.id.primaryAction).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.timezoneTitle).text = title
        contentView.findViewById<TextView>(R.id.timezoneText).text = span
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    override fun onShow() {
        super.onShow()
        // The flag is written when the dialog is shown rather than when it is created, so a
        // fragment that is built but never shown leaves the guide eligible. The identifier read
        // here must be the same one showModalIfDifferentTimezone uses for its cache lookup.
        GuideDoOnceCache(requireContext(), requireArguments().getString(PRODUCT_IDENTIFIER_KEY)!!)
            .setHasDoneOnce(TIMEZONE_AWARENESS_KEY)
    }

    companion object {

        private const val FRAGMENT_TAG = "FRAGMENT_TIMEZONE_AWARENESS_DIALOG"

        private val TIMEZONE_AWARENESS_KEY = "timezone_awareness_key"

        private const val TIMEZONES_KEY = "TIMEZONES_KEY"

        private const val PRODUCT_IDENTIFIER_KEY = "PRODUCT_IDENTIFIER_KEY"

        @JvmStatic
        fun showModalIfDifferentTimezone(activity: AppCompatActivity, guide: Guide) {
            val currentTimezone = LocaleUtil.getCurrentTimezoneLongName()
            // Equal names mean no notice: when the guide's zone has the same display name as the
            // device's, takeIf yields null and the let block is skipped.
            guide.summary.timeZone.displayName.takeIf {
                it != currentTimezone
            }?.let { guideTimezone ->
                val guideDoOnceCache = GuideDoOnceCache(activity, guide.productIdentifier)
                // The cache is scoped to this guide's product identifier, so seeing the notice for
                // one guide does not suppress it for another.
                if (!guideDoOnceCache.hasDone(TIMEZONE_AWARENESS_KEY)) {
                    newInstance(guideTimezone, currentTimezone, guide.productIdentifier).show(activity)
                }
            }
        }

        private fun newInstance(
            guideTimezone: String,
            currentTimezone: String,
            productIdentifier: String
        ): ModalFragment {
            return TimezoneAwarenessModalFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(TIMEZONES_KEY, arrayOf(guideTimezone, currentTimezone))
                    putString(PRODUCT_IDENTIFIER_KEY, productIdentifier)
                }
            }
        }

    }

}
