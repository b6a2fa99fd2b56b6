/*
 * Wires a non-cancelable AnimationDialog2, built from hh_yyw_dialog_draw_overlay_layout, in the
 * same way as DrawOverlayAgainDialog, which uses its own layout resource. The open, reject and
 * close views pass clicks to the caller's Runnables, and SensorsDataAutoTrackHelper then records
 * each click. Title, body and button labels come from StringDecryptor.decrypt. The listeners are
 * read at click time, so they can be assigned after the dialog is built.
 */
package com.syvetor.yyw.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog2
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DrawOverlayDialog(context: Context) : AnimationDialog2(context) {

    var openListener: Runnable? = null
    var closeListener: Runnable? = null
    var rejectListener: Runnable? = null

    override fun getLayoutId(): Int {
        return R.layout.hh_yyw_dialog_draw_overlay_layout
    }

    override fun initView() {
        // setCancelable(false) stops back presses and outside touches from dismissing the dialog;
        // leaving it depends on the listeners.
        setCancelable(false)

        // Required views use !!, so a layout without one of the three ids fails here.
        findViewById<View>(R.id.tv_open)!!.setOnClickListener { view ->
            openListener?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(R.id.tv_reject)!!.setOnClickListener { view ->
            rejectListener?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(R.id.iv_close)!!.setOnClickListener { view ->
            closeListener?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Labels use ?., so a missing TextView is skipped rather than crashing, unlike the click
        // targets above.
        findViewById<TextView?>(R.id.tv_title)?.text =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        findViewById<TextView?>(R.id.tv_content)?.text =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        findViewById<TextView?>(R.id.tv_open)?.text =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        findViewById<TextView?>(R.id.tv_reject)?.text =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
    }
}
