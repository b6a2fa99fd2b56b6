/*
 * commonRecord is the stepRecord list of a newly built ModuleToday.
 */
package com.syvetor.step.step.inner

/**
 * 描述：没有可用参考日时使用的空白日：24 小时、每分钟 0 步
 */
class CommonModel {

    val commonRecord: ArrayList<ModuleHour> = ModuleToday().stepRecord
}
