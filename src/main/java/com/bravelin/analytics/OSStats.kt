/*
 * Pairs an OS family name, possibly null, with its user count.
 */
package com.bravelin.analytics

data class OSStats(val os: String?, val count: Int)
