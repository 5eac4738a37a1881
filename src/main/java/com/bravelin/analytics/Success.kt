package com.bravelin.analytics

/**
 * Success response body.
 */
data class Success(val success: Boolean)
