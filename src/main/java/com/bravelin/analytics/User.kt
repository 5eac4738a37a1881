package com.bravelin.analytics

/**
 * ReceivedAnalytics fields plus the requester IP, as built by convert.
 */
data class User(
    val id: String?,
    val userAgent: String?,
    val theme: String?,
    val source: String?,
    val ip: String?
)
