package com.syvetor.gzsyhsdk.upload;
public class EventUploader {
}
