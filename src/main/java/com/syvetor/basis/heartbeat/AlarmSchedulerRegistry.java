/*
 * Keeps one process-wide registry that gives out one AlarmScheduler per module name and creates it
 * on first request. Each scheduler's action is the package name, a separator and the module name,
 * so each module gets its own action and receiver.
 */
package com.syvetor.basis.heartbeat;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;

public class AlarmSchedulerRegistry
{
    private static final String moduleSeparator;
    static
    {
        moduleSeparator = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }


    private Context appContext;

    // Map: module name <-> Scheduler
    private HashMap<String, AlarmScheduler> schedulers = new HashMap<>();

    private static AlarmSchedulerRegistry instance;

    public static AlarmSchedulerRegistry getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AlarmSchedulerRegistry(context);
        }
        return instance;
    }

    /**
     * Prefers the application context, so each scheduler's receiver is registered on it, and falls
     * back to the given context when that is null.
     */
    private AlarmSchedulerRegistry(Context context)
    {
        appContext = context.getApplicationContext();

        if (appContext == null)
        {
            appContext = context;
        }
    }



    /**
     * Returns null for a null or empty module. Lookup and creation run under the map's lock, so
     * concurrent callers for one module get the same scheduler.
     */
    public AlarmScheduler getScheduler(String module)
    {
        if (TextUtils.isEmpty(module))
        {
            return null;
        }
        AlarmScheduler scheduler = null;
        synchronized (schedulers)
        {
            scheduler = schedulers.get(module);
            if (scheduler == null)
            {
                scheduler = new AlarmScheduler(appContext, appContext.getPackageName() + moduleSeparator + module);
                schedulers.put(module, scheduler);

            }
        }

        return scheduler;
    }
}
