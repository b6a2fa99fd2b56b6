/*
 * Helpers for the Android Wi-Fi settings panel: one builds the Settings.Panel.ACTION_WIFI intent,
 * and the other reports whether the device runs API 29 (Q) or newer.
 */
package com.thanosfisherman.wifiutils.IiIiil

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

object LIII1IiIi_2 {
    @RequiresApi(Build.VERSION_CODES.Q)
    fun LLILi11Iili1(): Intent {
        return Intent(Settings.Panel.ACTION_WIFI)
    }

    @SuppressLint("AnnotateVersionCheck")
    fun iLliL111iiiI(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
