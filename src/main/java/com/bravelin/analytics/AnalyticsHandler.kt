/*
 * Runs a Jetty HTTP server whose one servlet collects visitor reports and error reports and
 * answers with aggregate counts. A POST body is parsed as JSON and tagged with the client IP. An
 * analytics report is then appended to the shared in-memory users list, and an error report is
 * printed. A GET groups that list by browser, device, OS and source. The list lives only in
 * memory, so counts start again from zero whenever the process restarts.
 */
package com.bravelin.analytics

import com.bravelin.utils.JsonWrapper
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.servlet.ServletContextHandler
import java.util.concurrent.CopyOnWriteArrayList
import ua_parser.Parser

import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

internal val JSON = JsonWrapper()

val successJson = JSON.stringify(Success(true))

internal fun getFailJson(msg: String) = JSON.stringify(Fail(false, msg))

internal val users = CopyOnWriteArrayList<User>()

/**
 * Groups every stored user by the key the selector returns, null included, and maps each key and
 * its count through stats; for example, sources a, a, b give stats(a, 2) and stats(b, 1).
 */
private fun <T> count(value: (User) -> String?, stats: (String?, Int) -> T) =
    users.groupingBy(value).eachCount().map { stats(it.key, it.value) }

class AnalyticsHandler : HttpServlet() {
    private val parser = Parser()

    override fun doGet(req: HttpServletRequest, resp: HttpServletResponse) {
        resp.writer.write(JSON.stringify(mapOf(
            "browsers" to count({ parser.parseUserAgent(it.userAgent)?.family }, ::BrowserStats),
            "devices" to count({ parser.parseDevice(it.userAgent)?.family }, ::DeviceStats),
            "os" to count({ parser.parseOS(it.userAgent)?.family }, ::OSStats),
            "sources" to count(User::source, ::SourceStats)
        )))
    }

    override fun doPost(req: HttpServletRequest, resp: HttpServletResponse) {
        val body = req.reader.readText()
        // done is null for an unknown path or when JSON.parse returns null, and that produces the
        // fail reply.
        val done = when (req.pathInfo) {
            "/analytics" -> JSON.parse(body, ReceivedAnalytics::class.java)?.let { users.add(convert(it, req)) }
            "/error" -> JSON.parse(body, ReceivedError::class.java)?.let { println(JSON.stringify(convert(it, req))) }
            else -> null
        }
        resp.writer.write(if (done == null) getFailJson("Bad request") else successJson)
    }
}

fun serve(port: Int) = Server(port).apply {
    ServletContextHandler(this, "/").addServlet(AnalyticsHandler::class.java, "/*")
    start()
}

fun main() = serve(8080).join()

private fun convert(obj: ReceivedAnalytics, req: HttpServletRequest): User {
    // Takes the first address in x-forwarded-for, otherwise the socket's remote address.
    val ip: String = req.getHeader("x-forwarded-for")?.substringBefore(',') ?: req.remoteAddr
    return User(obj.id, obj.userAgent, obj.theme, obj.source, ip)
}

private fun convert(obj: ReceivedError, req: HttpServletRequest): Error {
    val ip: String = req.getHeader("x-forwarded-for")?.substringBefore(',') ?: req.remoteAddr
    return Error(obj.error, obj.id, obj.userAgent, obj.theme, obj.source, ip)
}
