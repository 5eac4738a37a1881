package com.bravelin.analytics

import com.bravelin.utils.JsonWrapper
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.servlet.ServletContextHandler
import java.util.concurrent.CopyOnWriteArrayList

import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

internal val JSON = JsonWrapper()

val successJson = JSON.stringify(Success(true))

internal fun getFailJson(msg: String) = JSON.stringify(Fail(false, msg))

internal val users = CopyOnWriteArrayList<User>()

class AnalyticsHandler : HttpServlet() {
    override fun doPost(req: HttpServletRequest, resp: HttpServletResponse) {
        val body = req.reader.readText()
        val done = when (req.pathInfo) {
            "/analytics" -> JSON.parse(body, ReceivedAnalytics::class.java)?.let { users.add(convert(it, req)) }
            "/error" -> JSON.parse(body, ReceivedError::class.java)?.let { println(JSON.stringify(convert(it, req))) }
            else -> return resp.sendError(404)
        }
        resp.writer.write(if (done == null) getFailJson("Body is not valid JSON") else successJson)
    }
}

fun serve(port: Int) = Server(port).apply {
    handler = ServletContextHandler().apply { addServlet(AnalyticsHandler::class.java, "/*") }
    start()
}

fun main() {
    serve(8080).join()
}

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
