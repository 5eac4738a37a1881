package com.bravelin.utils

import com.google.gson.Gson

/**
 * Wraps Gson; parse gives null for malformed JSON.
 */
class JsonWrapper {
    private val gson = Gson()

    fun stringify(obj: Any) = gson.toJson(obj)

    fun <T> parse(json: String, type: Class<T>) = runCatching { gson.fromJson(json, type) }.getOrNull()
}
