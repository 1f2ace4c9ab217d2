/*
 * Holds one attendance record: a display name and its time.
 */
package com.sydato.android.session_verification.models

import org.joda.time.DateTime

class AttendanceRecordItem(val name: String, val timestamp: DateTime)
