/*
 * Produces identifiers: a random nine-digit int, and a hash of the Android ID, a random UUID,
 * wall-clock time and elapsed-realtime nanoseconds joined into one string.
 */
package com.syvetor.gzsyhsdk.util;

import android.content.Context;
import android.os.SystemClock;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.HashUtils;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

    /** 生成 9 位随机数（100000000~999999998）。 */
    public static int nextRandomId() {
        return 100000000 + new Random(System.nanoTime()).nextInt(899999999);
    }

    /** 生成基于设备、时间和随机数的唯一 ID。 */
    public static String generateUniqueId() {
        String androidId = "";
        try {
            Context ctx = AppContext.getContext();
            // Any failure fetching the Android ID leaves it empty, and the UUID and both clocks
            // still make the seed vary.
            androidId = DeviceEnvChecker.getAndroidId(ctx);
        } catch (Exception e) {
            // ignore
        }
        String uuid = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtimeNanos();
        String seed = androidId + uuid + timestamp + elapsed;
        return HashUtils.hash(seed);
    }
}
