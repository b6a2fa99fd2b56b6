/*
 * Shows a dialog that cannot be cancelled and whose open, reject and close views forward taps to
 * optional callbacks assigned by the caller. Each tap runs its callback first and then reports the
 * click to Sensors Data auto-tracking. During initView, the title, content and both button labels
 * are replaced with strings from StringDecryptor.
 */
package com.syvetor.step.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog2
import com.syvetor.step.R
import com.syvetor.vipgift.StringDecryptor
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DrawOverlayAgainDialog(context: Context) : AnimationDialog2(context) {

    /**
     * If left null, a tap on the reject view only records the analytics click.
     */
    var rejectCallback: Runnable? = null

    var openCallback: Runnable? = null

    var closeCallback: Runnable? = null

    override fun getLayoutId(): Int {
        return R.layout.hh_step_dialog_draw_overlay_again_layout
    }

    override fun initView() {
        // The back key cannot cancel the dialog, so the three click handlers are the user's only
        // way to respond.
        setCancelable(false)

        // This call has no ?. guard, so the layout must contain tv_open, tv_reject and iv_close,
        // or a null dereference occurs here.
        findViewById<View>(R.id.tv_open).setOnClickListener { view ->
            openCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(R.id.tv_reject).setOnClickListener { view ->
            rejectCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(R.id.iv_close).setOnClickListener { view ->
            closeCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The text views use ?., so a missing one is skipped; any text set here overrides the
        // layout's own text.
        findViewById<TextView>(R.id.tv_title)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.tv_content)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.tv_open)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.tv_reject)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

}
