/*
 * Failure reply body: a success flag and an explanatory message.
 */
package com.bravelin.analytics

data class Fail(val success: Boolean, val msg: String)
