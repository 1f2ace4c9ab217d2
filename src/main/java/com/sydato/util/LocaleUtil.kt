/*
 * Returns the default time zone's standard-time display name, either long or short.
 */
package com.sydato.util

import java.util.TimeZone

object LocaleUtil {

    fun getCurrentTimezoneLongName(): String = TimeZone.getDefault().displayName

    fun getCurrentTimezoneShortName(): String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)

}
