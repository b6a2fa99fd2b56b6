package com.syvetor.gzsyhsdk.event;
public class EventUploader {
}
