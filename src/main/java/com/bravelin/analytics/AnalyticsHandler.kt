package com.bravelin.analytics

import com.bravelin.utils.JsonWrapper

import javax.servlet.http.HttpServletRequest

internal val JSON = JsonWrapper()

val successJson = JSON.stringify(Success(true))

internal fun getFailJson(msg: String) = JSON.stringify(Fail(false, msg))

private fun convert(obj: ReceivedAnalytics, req: HttpServletRequest): User {
    // Uses the raw forwarded header when present, which may list several comma-separated
    // addresses; otherwise the direct peer address.
    val ip: String = req.getHeader("x-forwarded-for") ?: req.remoteAddr
    return User(obj.id, obj.userAgent, obj.theme, obj.source, ip)
}

private fun convert(obj: ReceivedError, req: HttpServletRequest): Error {
    val ip: String = req.getHeader("x-forwarded-for") ?: req.remoteAddr
    return Error(obj.error, obj.id, obj.userAgent, obj.theme, obj.source, ip)
}
