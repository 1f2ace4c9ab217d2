/*
 * Holds a count and the capacity it is measured against.
 */
package com.sydato.models.scanning

class SessionCapacityUpdate(val count: Int, val capacity: Int)
