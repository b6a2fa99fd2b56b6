package com.syvetor.gzsyhsdk.report;
public class EventUploader {
}
