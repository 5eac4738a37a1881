package com.bravelin.analytics

/**
 * Success response body, as successJson holds it.
 */
data class Success(val success: Boolean)
