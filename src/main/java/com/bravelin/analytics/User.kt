package com.bravelin.analytics

/**
 * A visit: ReceivedAnalytics fields plus the requester IP.
 */
data class User(val id: String?, val userAgent: String?, val theme: String?, val source: String?, val ip: String?)
