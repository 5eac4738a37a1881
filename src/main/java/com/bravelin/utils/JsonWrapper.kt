package com.bravelin.utils

import com.google.gson.GsonBuilder

/**
 * Gson behind stringify and parse; parse gives null for a body that is not such JSON.
 */
class JsonWrapper {
    private val gson = GsonBuilder().serializeNulls().create()

    fun stringify(obj: Any): String = gson.toJson(obj)

    fun <T> parse(json: String, type: Class<T>): T? = runCatching { gson.fromJson(json, type) }.getOrNull()
}
