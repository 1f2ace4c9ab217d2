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
class TimezoneAwarenessModalFragment(
    private val guideTimezone: String,
    private val currentTimezone: String,
    private val guideDoOnceCache: GuideDoOnceCache
) : ModalFragment() {

    override fun getViewId(): Int = R.layout.view_timezone_dialog

    override fun bindView(contentView: View) {
        val title = contentView.context.getString(R.string.SCHEDULE_TIMEZONE_AWARENESS_TITLE)
        val dialogText = contentView.context.getString(
            R.string.SCHEDULE_TIMEZONE_AWARENESS_DIALOG,
            guideTimezone,
            currentTimezone
        )

        val span = SpannableStringBuilder(dialogText)
        // Both timezone names are bolded in the formatted text; if the two names were equal the
        // modal would not have been shown.
        ClickableSpanUtil.setSpanTextAsBold(span, guideTimezone)
        ClickableSpanUtil.setSpanTextAsBold(span, currentTimezone)

        contentView.findViewById<AppCompatButton>(R.id.primaryAction).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.timezoneTitle).text = title
        contentView.findViewById<TextView>(R.id.timezoneText).text = span
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    override fun onShow() {
        super.onShow()
        // The flag is set when the dialog actually shows, not when it is created, so a modal that
        // never appears does not count toward the once-per-guide limit.
        guideDoOnceCache.setHasDoneOnce(TIMEZONE_AWARENESS_KEY)
    }

    companion object {

        private const val FRAGMENT_TAG = "FRAGMENT_TIMEZONE_AWARENESS_DIALOG"

        private val TIMEZONE_AWARENESS_KEY = "timezone_awareness_key"

        @JvmStatic
        fun showModalIfDifferentTimezone(activity: AppCompatActivity, guide: Guide) {
            val currentTimezone = LocaleUtil.getCurrentTimezoneLongName()
            // The guide's timezone display name is compared as a string with the device's long
            // name; any difference in wording, not just in offset, triggers the modal.
            guide.summary.timeZone.displayName.takeIf {
                it != currentTimezone
            }?.let { guideTimezone ->
                val guideDoOnceCache = GuideDoOnceCache(activity, guide.productIdentifier)
                if (!guideDoOnceCache.hasDone(TIMEZONE_AWARENESS_KEY)) {
                    newInstance(guideTimezone, currentTimezone, guideDoOnceCache).show(activity)
                }
            }
        }

        private fun newInstance(
            guideTimezone: String,
            currentTimezone: String,
            guideDoOnceCache: GuideDoOnceCache
        ): ModalFragment {
            return TimezoneAwarenessModalFragment(guideTimezone, currentTimezone, guideDoOnceCache).apply {
                // An empty Bundle is attached even though the values travel through the
                // constructor.
                arguments = Bundle()
            }
        }

    }

}
