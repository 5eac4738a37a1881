/*
 * Pairs a browser family name, possibly null, with its user count.
 */
package com.bravelin.analytics

data class BrowserStats(val browser: String?, val count: Int)
