/*
 * JSON body expected at /error: analytics fields plus error text.
 */
package com.bravelin.analytics

data class ReceivedError(
    val error: String?,
    val id: String?,
    val userAgent: String?,
    val theme: String?,
    val source: String?
)
