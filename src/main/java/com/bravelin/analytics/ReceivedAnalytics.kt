/*
 * JSON body expected at /analytics; each field is nullable.
 */
package com.bravelin.analytics

data class ReceivedAnalytics(
    val id: String?,
    val userAgent: String?,
    val theme: String?,
    val source: String?
)
