/*
 * Serializable snapshot of stored step data. fastjson reads and writes it through the getters and
 * setters, and each @JSONField name equals its field name. stepRecord groups hourly ModuleHour
 * sets under a Long day key, and the two ModuleToday fields and the total-step pair sit beside it.
 * @Keep stops shrinking from renaming or removing the class, which the reflective JSON mapping
 * relies on.
 */
package com.syvetor.step.step.inner;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 描述：保存的全部计步数据：近几天按天（当天零点）记录的每小时步数、今日与参考日的记录、已累计的历史总步数
 */
@Keep
public class ModuleFull {

    /**
     * Each set is ordered by ModuleHour.compareTo, which looks only at hours. A set therefore
     * keeps at most one entry per hour, and adding a second entry with the same hours is ignored.
     */
    @JSONField(name = "stepRecord")
    private HashMap<Long, ConcurrentSkipListSet<ModuleHour>> stepRecord = new HashMap<>();

    @JSONField(name = "moduleToday")
    private ModuleToday moduleToday;

    @JSONField(name = "referenceModuleToday")
    private ModuleToday referenceModuleToday;

    // 已累计到 totalStepEndTime 那天（含）的历史步数
    @JSONField(name = "totalStep")
    private int totalStep;

    @JSONField(name = "totalStepEndTime")
    private long totalStepEndTime;

    public HashMap<Long, ConcurrentSkipListSet<ModuleHour>> getStepRecord() {
        return stepRecord;
    }

    public void setStepRecord(HashMap<Long, ConcurrentSkipListSet<ModuleHour>> stepRecord) {
        this.stepRecord = stepRecord;
    }

    public ModuleToday getModuleToday() {
        return moduleToday;
    }

    public void setModuleToday(ModuleToday moduleToday) {
        this.moduleToday = moduleToday;
    }

    public ModuleToday getReferenceModuleToday() {
        return referenceModuleToday;
    }

    public void setReferenceModuleToday(ModuleToday referenceModuleToday) {
        this.referenceModuleToday = referenceModuleToday;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public long getTotalStepEndTime() {
        return totalStepEndTime;
    }

    public void setTotalStepEndTime(long totalStepEndTime) {
        this.totalStepEndTime = totalStepEndTime;
    }
}
