/*
 * Pairs a device family name, possibly null, with its user count.
 */
package com.bravelin.analytics

data class DeviceStats(val device: String?, val count: Int)
