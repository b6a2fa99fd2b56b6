/*
 * Carries the step counts and upload time. JSONField fixes the key fastjson uses for each field.
 */
package com.syvetor.step.upload.model;

import com.alibaba.fastjson.annotation.JSONField;

public class
StepData {
    @JSONField(name = "uploadStepTime")
    public long uploadStepTime;
    @JSONField(name = "totalStep")
    public long totalStep;
    @JSONField(name = "currentStep")
    public long currentStep;
}
