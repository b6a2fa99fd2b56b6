/*
 * Plain holder pairing a timestamp with an enabled flag.
 */
package com.syvetor.gzsyhsdk.activate;

public class PrejudgeCache {

    public long timestamp;

    public boolean enabled;

}
