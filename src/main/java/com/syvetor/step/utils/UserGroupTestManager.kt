/*
 * Offers a lazily created singleton that checks group membership: isInGroup reads a JSON object,
 * looks up the test's value and passes it to PhoneIdChecker.matchesCheckDigit. Two private parsers
 * scan split key-value pairs and return the value of the first pair whose key passes the same
 * check, or an empty string.
 */
package com.syvetor.step.utils

import com.syvetor.basis.idcheck.PhoneIdChecker
import org.json.JSONObject

class UserGroupTestManager private constructor() {

    companion object {
        private val userGroupTestManager by lazy {
            UserGroupTestManager()
        }

        fun getInstance(): UserGroupTestManager = userGroupTestManager
    }

    private fun parseUserGroup(test: String?): String {
        var userGroup = ""
        // Null or empty input returns an empty string without parsing; exceptions are printed and
        // leave the result empty.
        if (test != null && test.isNullOrEmpty().not()) {
            try {
                val strList = test.split(*arrayOf<String>())
                for (item in strList) {
                    val pairList = item.split(*arrayOf<String>())
                    // Items not splitting into exactly two parts are skipped; the first valid key
                    // wins.
                    if (pairList.size == 2) {
                        val key = pairList[0]
                        val value = pairList[1]
                        if (isValidGroup(key)) {
                            userGroup = value;
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return userGroup
    }

    private fun parseTestGroup(test: String?): String {
        var testGroup = ""
        if (test != null && test.isNullOrEmpty().not()) {
            try {
                val strList = test.split(*arrayOf<String>())
                for (item in strList) {
                    val pairList = item.split(*arrayOf<String>())
                    if (pairList.size == 2) {
                        val key = pairList[0]
                        val value = pairList[1]
                        if (isValidGroup(key)) {
                            testGroup = value;
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return testGroup
    }

    private fun isValidGroup(key : String?) : Boolean {
        return PhoneIdChecker.matchesCheckDigit(key)
    }

    fun isInGroup(test : String, group: String): Boolean {
        try {
            // Malformed JSON throws and is swallowed, giving false; optString returns an empty
            // string for a missing key, which is then checked like any value.
            val obj = JSONObject(group)
            val key = obj.optString(test)
            return isValidGroup(key)
        } catch (e: Exception) {
        }
        return false
    }
}
