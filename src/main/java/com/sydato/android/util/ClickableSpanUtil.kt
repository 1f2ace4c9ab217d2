/*
 * Bolds the first occurrence of a given text inside a Spannable.
 */
package com.sydato.android.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan

object ClickableSpanUtil {

    fun setSpanTextAsBold(span: Spannable, text: String) {
        val start = span.indexOf(text)
        // Text that is not found leaves the span unchanged.
        if (start >= 0) {
            span.setSpan(StyleSpan(Typeface.BOLD), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

}
