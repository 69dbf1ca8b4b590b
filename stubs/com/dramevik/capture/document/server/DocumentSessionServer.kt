// Stand-in for the remote document-session (adjudication) server that the document capture view
// talks to through SessionInfo.baseUrl: it answers the SDK-settings call, takes the page and video
// uploads at the pre-signed addresses it gave out, and checks the finish call against what it
// received. Runs on this machine (JDK HTTP server on a free port of localhost).
package com.dramevik.capture.document.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DocumentSessionServer(private val apiKey: String) : AutoCloseable {

    /** What the back office sets when it opens a session: the pages wanted and how to take them. */
    data class SessionSpec(
        val docType: String = "ID_CARD",
        val docFormat: String = "ID1",
        val countryCode: String? = null,
        val sides: List<String> = listOf("FRONT"),
        val captureFeatures: Map<String, List<String>> = emptyMap(),
        val mandatoryFeatures: List<String>? = null,
        val sideCaptureTimeout: Int = 20,
        val changeSideDelay: Int = 2,
        val compressionRate: Float = 0.8f,
        val resolution: String = "1920x1080",
        val video: Boolean = false,
        val recordingOptions: Boolean = video,
    )

    class Upload(val bytes: ByteArray, val contentType: String?, val version: String)

    class Session(val id: String, val spec: SessionSpec) {
        internal val tokens = ConcurrentHashMap<String, String>()
        val uploads = ConcurrentHashMap<String, Upload>()
        @Volatile var settingsRequest: JsonObject? = null
        @Volatile var finishStatus: String? = null
        @Volatile var finishCalls = 0
    }

    private val sessions = ConcurrentHashMap<String, Session>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Calls ("sdk-settings", "upload", "finish-session") still to be answered 500, as in an outage. */
    val outages = ConcurrentHashMap<String, Int>()

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, message("Internal error: ${e.message}"))
            }
        }
        server.start()
    }

    fun openSession(spec: SessionSpec = SessionSpec()): Session =
        Session(UUID.randomUUID().toString(), spec).also { sessions[it.id] = it }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val body = exchange.requestBody.readBytes()
        val call = if (path[0] == "uploads") "upload" else path.last()
        if ((outages[call] ?: 0) > 0) {
            outages.merge(call, -1, Int::plus)
            return respond(exchange, 500, message("Service unavailable."))
        }
        when {
            exchange.requestMethod == "PUT" && path.size == 3 && path[0] == "uploads" -> upload(exchange, path[1], path[2], body)
            exchange.requestMethod == "POST" && path.size == 4 && path[0] == "v1" && path[1] == "document-sessions" -> {
                if (exchange.requestHeaders.getFirst("apikey") != apiKey) {
                    return respond(exchange, 401, message("Missing or invalid apiKey header."))
                }
                val session = sessions[path[2]] ?: return respond(exchange, 404, message("Session not found."))
                val json = runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrNull()
                    ?: return respond(exchange, 400, message("Request is not properly formatted."))
                when (path[3]) {
                    "sdk-settings" -> settings(exchange, session, json)
                    "finish-session" -> finish(exchange, session, json)
                    else -> respond(exchange, 404, message("Unknown call."))
                }
            }
            else -> respond(exchange, 404, message("Unknown call."))
        }
    }

    private fun settings(exchange: HttpExchange, session: Session, request: JsonObject) {
        if (session.finishStatus != null) return respond(exchange, 403, message("Session already finished."))
        if (!request.has("deviceInfo") || !request.has("sdkInfo")) {
            return respond(exchange, 400, message("deviceInfo and sdkInfo are required."))
        }
        session.settingsRequest = request
        val spec = session.spec
        val parts = spec.sides.map { it.lowercase() } + if (spec.video) listOf("videoRecord") else emptyList()
        val urls = JsonObject().apply {
            parts.forEach { part ->
                val token = UUID.randomUUID().toString()
                session.tokens[part] = token
                addProperty(part, "${baseUrl}uploads/${session.id}/$part?signature=$token")
            }
            addProperty("ttl", 600)
        }
        val settings = mapOf<String, Any?>(
            "correlationId" to UUID.randomUUID().toString(),
            "captureOptions" to mapOf("sideCaptureTimeout" to spec.sideCaptureTimeout, "changeSideDelay" to spec.changeSideDelay),
            "imageOptions" to mapOf("format" to "jpeg", "compressionRate" to spec.compressionRate, "resolution" to spec.resolution),
            "recordingOptions" to if (spec.recordingOptions) mapOf("bitsPerSecond" to 1_000_000, "fps" to 15, "resolution" to "640x480") else null,
            "documentOptions" to mapOf<String, Any?>(
                "docType" to spec.docType,
                "countryCode" to spec.countryCode,
                "docFormat" to spec.docFormat,
                "mandatoryFeatures" to spec.mandatoryFeatures,
                "docSideRules" to spec.sides.map { side ->
                    mapOf<String, Any>("side" to mapOf("name" to side), "captureFeatures" to (spec.captureFeatures[side] ?: emptyList()))
                },
            ),
        )
        val json = gson.toJsonTree(settings).asJsonObject.apply { add("urls", urls) }
        respond(exchange, 200, json.toString())
    }

    /** A pre-signed address takes one body; a wrong or missing signature is refused as storage does. */
    private fun upload(exchange: HttpExchange, sessionId: String, part: String, body: ByteArray) {
        val session = sessions[sessionId]
        val signature = exchange.requestURI.query?.split('&')?.firstOrNull { it.startsWith("signature=") }?.substringAfter('=')
        if (session == null || signature == null || session.tokens[part] != signature) {
            return respond(exchange, 403, "<Error><Code>AccessDenied</Code></Error>")
        }
        val version = UUID.randomUUID().toString()
        session.uploads[part] = Upload(body, exchange.requestHeaders.getFirst("Content-Type"), version)
        exchange.responseHeaders.add("x-amz-version-id", version)
        respond(exchange, 200, "")
    }

    /** A DONE finish must name every uploaded part by the hash and version of what was stored. */
    private fun finish(exchange: HttpExchange, session: Session, request: JsonObject) {
        session.finishCalls++
        if (session.finishStatus != null) {
            return respond(exchange, 403, message("Finish request has been already processed for this session."))
        }
        val status = request.get("status")?.asString
            ?: return respond(exchange, 400, message("Request is not properly formatted."))
        if (status == "DONE") {
            val media = request.getAsJsonObject("mediaInfo")
            val complete = session.tokens.keys.all { part ->
                val stored = session.uploads[part] ?: return@all false
                val sent = media?.getAsJsonObject(part) ?: return@all false
                sent.get("hash")?.asString == sha256(stored.bytes) &&
                    (sent.get("version")?.takeUnless { it.isJsonNull }?.asString ?: stored.version) == stored.version
            }
            if (!complete) return respond(exchange, 409, message("Missing data in finish request or hash verification failed."))
        }
        session.finishStatus = status
        respond(exchange, 204, null)
    }

    private fun respond(exchange: HttpExchange, code: Int, body: String?) {
        val bytes = body?.toByteArray() ?: ByteArray(0)
        if (body != null && body.startsWith("{")) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (code == 204 || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty() && code != 204) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun message(text: String) = gson.toJson(mapOf("message" to text))

    private fun sha256(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private companion object {
        val gson = Gson()
    }
}
