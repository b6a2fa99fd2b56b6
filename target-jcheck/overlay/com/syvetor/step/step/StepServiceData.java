package com.syvetor.step.step;
public class StepServiceData {
}
