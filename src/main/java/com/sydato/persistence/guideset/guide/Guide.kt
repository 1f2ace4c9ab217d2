/*
 * Holds a product identifier and a summary carrying its time zone.
 */
package com.sydato.persistence.guideset.guide

import java.util.TimeZone

class Guide(val productIdentifier: String, val summary: Summary) {

    class Summary(val timeZone: TimeZone)

}
