/*
 * Data holder for one step upload that fastjson serializes with fixed field names.
 */
package com.syvetor.yyw.stepsync.model;

import com.alibaba.fastjson.annotation.JSONField;

public class StepReport {
    /**
     * Names are pinned by annotation so serialization does not depend on field naming.
     */
    @JSONField(name = "uploadStepTime")
    public long uploadStepTime;
    @JSONField(name = "totalStep")
    public long totalStep;
    @JSONField(name = "currentStep")
    public long currentStep;
}
