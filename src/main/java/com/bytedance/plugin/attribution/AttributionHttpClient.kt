/*
 * Sends a POST with a raw byte body to a fixed attribution endpoint and returns the reply as UTF-8
 * JSON bytes. On HTTP 200 it reads the body, unzipping it when the server reports gzip, and
 * re-serializes it through JSONObject; a declared length of 10240 or more gives null. Any other
 * status gives a small JSON object holding the code and message. Errors from connecting, writing
 * or parsing are not caught here and reach the caller.
 */
package com.bytedance.plugin.attribution

import com.bytedance.applog.log.LoggerImpl
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

object AttributionHttpClient {

    @JvmStatic
    fun post(httpParam: ByteArray?): ByteArray? {
        val url = URL("https://attribution.example/service/2/attribution_data")
        LoggerImpl.global().debug("Start attribution request http url: {}", "https://attribution.example/service/2/attribution_data")
        val connection = url.openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.requestMethod = "POST"
        // Both connect and read wait at most 60000 ms, that is 60 seconds each.
        connection.connectTimeout = 60000
        connection.readTimeout = 60000
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // A null body writes nothing, but the request is still sent as a POST.
        if (httpParam != null) {
            DataOutputStream(connection.outputStream).use {
                it.write(httpParam)
                it.flush()
            }
        }

        // Reading the status code is what sends the request and waits for the reply headers.
        val responseCode = connection.responseCode
        LoggerImpl.global().debug("attribution http response:{} message:{}", responseCode, connection.responseMessage)
        return if (HttpURLConnection.HTTP_OK == responseCode) {
            // contentLength is the header value, so a gzip reply is checked by its compressed
            // size, and a missing header gives -1, which passes the check.
            if (connection.contentLength < 10240) {
                BufferedReader(
                    InputStreamReader(
                        if ("gzip".equals(connection.contentEncoding, ignoreCase = true))
                            GZIPInputStream(connection.inputStream)
                        else
                            connection.inputStream
                    )
                ).use {
                    val responseBody = it.readText()
                    LoggerImpl.global().debug("attribution http responseBody: {}", responseBody.length)
                    // A body that is not valid JSON makes JSONObject throw, and the exception
                    // reaches the caller.
                    JSONObject(responseBody).toString().toByteArray(Charset.forName("UTF-8"))
                }
            } else {
                LoggerImpl.global().error("attribution contentLength large than max")
                null
            }
        } else {
            LoggerImpl.global()
                .error(11, "attribution http response:{} message:{}", responseCode, connection.responseMessage)
            // The caller sees this error object as a normal reply, so it must check for
            // ResponseCode itself.
            return JSONObject().apply {
                put("ResponseCode", connection.responseCode)
                put("ResponseMsg", connection.responseMessage)
            }.toString().toByteArray()
        }
    }
}
