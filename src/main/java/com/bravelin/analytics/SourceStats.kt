/*
 * Pairs a reported source value, possibly null, with its user count.
 */
package com.bravelin.analytics

data class SourceStats(val source: String?, val count: Int)
