/*
 * Activity reached by its ARouter path that shows the received red pocket layout and closes on any
 * tap on its root view.
 */
package com.syvetor.yyw.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.yyw.R

/**
 * 描述：领取红包页：展示红包，点击任意处关闭
 */
@Route(path = RedPocketReceivedActivity.ROUTE_URL)
class RedPocketReceivedActivity : Activity() {

    companion object {
        const val ROUTE_URL = "/gz_yyw/activity/RedPocketReceivedActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hh_yyw_activity_red_pocket_received)
        // !! throws at start if the layout lacks this root id.
        findViewById<View>(R.id.red_pocket_received_root)!!.setOnClickListener { finish() }
    }
}
