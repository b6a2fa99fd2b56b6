/*
 * An abstract base that already provides empty onMainCreated and onMainResumed, leaving all other
 * members to subclasses.
 */
package com.syvetor.basis.componentprovider.main

import android.app.Activity

/**
 * 带计步传感器的主业务服务的基类
 */
abstract class SensorMainBusinessService : IMainBusinessService {

    override fun onMainCreated(activity: Activity) {}

    override fun onMainResumed(activity: Activity) {}
}
