/*
 * Starts the server on port 0 so a free port is chosen, then posts JSON bodies and checks the
 * replies, the shared users list and the /stats totals.
 */
package com.bravelin.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.URL

class AnalyticsHandlerTest {
    private val url = "http://localhost:${serve(0).uri.port}"

    private fun post(path: String, body: String) = URL(url + path).openConnection().run {
        setRequestProperty("x-forwarded-for", "203.0.113.7, 10.0.0.2")
        doOutput = true
        outputStream.write(body.toByteArray())
        inputStream.reader().readText()
    }

    @Test
    fun keepsAndCountsVisits() {
        assertEquals(getFailJson("Bad request"), post("/analytics", "{"))
        assertEquals(successJson, post("/error", "{}"))
        post("/analytics", """{"id":"a","theme":"t"}""")
        assertEquals(listOf(User("a", null, "t", null, "203.0.113.7")), users)
        repeat(2) { post("/analytics", """{"userAgent":"Firefox/9.0","source":"s"}""") }
        // The first visit, which had no userAgent or source, counts once under entries without a
        // name key; the two Firefox visits count twice.
        assertEquals("""{"browsers":[{"count":1},{"browser":"Firefox","count":2}],"devices":[{"count":1},{"device":"Other","count":2}],""" +
            """"os":[{"count":1},{"os":"Other","count":2}],"sources":[{"count":1},{"source":"s","count":2}]}""", URL("$url/stats").readText())
    }
}
