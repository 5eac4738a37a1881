/*
 * An error report plus the sender's IP, printed by the handler.
 */
package com.bravelin.analytics

data class Error(
    val error: String?,
    val id: String?,
    val userAgent: String?,
    val theme: String?,
    val source: String?,
    val ip: String?
)
