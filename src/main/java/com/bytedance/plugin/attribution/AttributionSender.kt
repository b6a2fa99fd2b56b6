/*
 * Posts the "request" member of a JSON payload on an executor and sends it again until the reply's
 * "message" equals "success" or the retry limit is reached. send queues sendInBackground, which
 * calls AttributionHttpClient.post. Any other reply goes to retry, and so does any exception,
 * including a null reply, which fails to parse as JSON.
 */
package com.bytedance.plugin.attribution

import com.bytedance.applog.log.LoggerImpl
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AttributionSender(@JvmField val executors: ExecutorService) {
    /**
     * Counts retries across every payload sent through this instance, and nothing here resets it.
     */
    @JvmField
    var retryCount = 0

    companion object {
        @JvmField
        val cachedPool: ExecutorService = Executors.newCachedThreadPool()

        /**
         * Runs on an executor thread and catches Throwable, so failures lead to a retry instead of
         * killing the worker.
         */
        private fun sendInBackground(sendData: JSONObject, sender: AttributionSender) {
            try {
                val data = sendData.getJSONObject("request")
                val httpParams = AttributionHttpClient.post(data.toString().toByteArray()) ?: ByteArray(0)
                val jsonResult = JSONObject(String(httpParams))
                val message = jsonResult.optString("message", "")
                LoggerImpl.global().debug("AttributionSend finish jsonResult = $jsonResult")
                if ("success" == message) {
                    LoggerImpl.global().debug("AttributionSend finish success")
                } else {
                    sender.retry(sendData)
                }
            } catch (throwable: Throwable) {
                LoggerImpl.global().error("AttributionSend parse failed", throwable)
                sender.retry(sendData)
            }
        }
    }

    fun send(sendData: JSONObject) {
        executors.execute { sendInBackground(sendData, this) }
    }

    fun retry(sendData: JSONObject) {
        retryCount += 1
        // The first send plus retries at counts 1 and 2 allow at most three attempts in total.
        if (retryCount < 3) {
            LoggerImpl.global().debug("AttributionSend retry count: $retryCount")
            send(sendData)
        } else {
            LoggerImpl.global().debug("AttributionSend cloud not retry, count: $retryCount")
        }
    }
}
