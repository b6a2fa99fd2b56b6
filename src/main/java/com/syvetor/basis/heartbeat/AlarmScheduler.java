/*
 * Schedules one-shot and repeating alarms through the system AlarmManager and hands them to
 * listeners keyed by an integer alarm id. Each scheduler owns one broadcast action and registers
 * its own receiver for it when it is built. Every alarm is a broadcast PendingIntent for that
 * action that carries the alarm id as an extra. Scheduling stores an AlarmEntry per id in a shared
 * SparseArray, and the receiver looks the id up there, drops one-shot entries, re-arms repeating
 * ones on KitKat and later, then calls the listener.
 */
package com.syvetor.basis.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler
{
    /**
     * Extra key under which each broadcast carries its alarm id; the receiver reads it back with
     * NO_ALARM as the default.
     */
    private static final String EXTRA_ALARM_ID;

    public static final int NO_ALARM = -1;

    static
    {
        EXTRA_ALARM_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }


    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Live alarms by id. A later schedule call with the same id replaces the entry, and
     * cancelAlarm or a fired one-shot removes it.
     */
    private SparseArray<AlarmEntry> entries = new SparseArray<>();

    private Context context;
    private String action;

    public interface AlarmListener
    {
        void onAlarm(int alarmId);
    }

    public AlarmScheduler(Context context, String action)
    {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        this.receiver = new AlarmReceiver();
        this.action = action;

        // Registered in the constructor, so broadcasts for this action reach the receiver as soon
        // as the scheduler exists.
        registerReceiver();

        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + action;

    }

    /**
     * Holds what the receiver needs after a broadcast: the PendingIntent to re-arm or cancel, the
     * listener, and for repeating alarms the interval that sets the next trigger.
     */
    private class AlarmEntry
    {
        PendingIntent pendingIntent;
        AlarmListener listener;
        boolean repeating;
        int alarmType;
        long repeatInterval;

        AlarmEntry(PendingIntent pendingIntent, AlarmListener listener, boolean repeating, int alarmType,
                   long repeatInterval)
        {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.repeating = repeating;
            this.alarmType = alarmType;
            this.repeatInterval = repeatInterval;
        }
    }

    private void registerReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        context.registerReceiver(receiver, filter);

    }

    /**
     * Arms the first trigger at now plus delayInMs, so with now at T and a delay of 60000 the
     * first broadcast is due at T+60000. A null listener throws; any other exception in the try is
     * printed and no entry is stored.
     */
    public void scheduleRepeating(int alarmId, long delayInMs, long periodInMs, boolean wakeup,
                                  AlarmListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        try
        {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ALARM_ID, alarmId);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Using alarmId as the request code with FLAG_UPDATE_CURRENT yields one PendingIntent
            // per id, so scheduling an id again updates that intent instead of adding a second
            // alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            long alarmTime = System.currentTimeMillis() + delayInMs;
            // alarmType is only stored in the entry; the alarm calls below pass RTC_WAKEUP.
            int alarmType = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            // From Marshmallow an exact one-time alarm is set that may fire in idle mode. KitKat
            // through Lollipop set a one-time windowed alarm with periodInMs as the window length.
            // In both cases the receiver re-arms the alarm, and only older versions rely on
            // setRepeating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, alarmTime, periodInMs, pendingIntent);
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, periodInMs, pendingIntent);
                }
            }

            entries.put(alarmId, new AlarmEntry(pendingIntent, listener,  true, alarmType,
                    periodInMs));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Only ids with a stored entry are cancelled; unknown ids are ignored.
     */
    public void cancelAlarm(int alarmId)
    {
        AlarmEntry entry = entries.get(alarmId);
        if (entry != null)
        {
            alarmManager.cancel(entry.pendingIntent);
            entries.remove(alarmId);
        }
    }

    public boolean hasAlarm(int alarmId)
    {
        return entries.get(alarmId) != null;
    }

    /**
     * Sets a single alarm of type RTC or RTC_WAKEUP. Its entry is stored with repeating false, so
     * the receiver removes it after it fires.
     */
    public void scheduleOneShot(int alarmId, long delayInMs, boolean wakeup,  AlarmListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        try
        {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ALARM_ID, alarmId);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent operation = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PushAutoTrackHelper.hookPendingIntentGetBroadcast(operation, context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            long alarmTime = System.currentTimeMillis() + delayInMs;
            int alarmType = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            alarmManager.set(alarmType, alarmTime, operation);

            entries.put(alarmId, new AlarmEntry(operation, listener,  false, 0, 0));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels each pending alarm with the system, but the entries stay in the map, so hasAlarm
     * still reports them.
     */
    public void cancelAll()
    {
        for (int i = 0; i < entries.size(); i++)
        {
            AlarmEntry entry = entries.valueAt(i);
            alarmManager.cancel(entry.pendingIntent);
        }
    }

    private class AlarmReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String actionName = intent.getAction();

            // Broadcasts for other actions are ignored. An intent without the id extra yields
            // NO_ALARM, which finds no entry unless -1 was scheduled.
            if (action.equals(actionName))
            {
                final int alarmId = intent.getIntExtra(EXTRA_ALARM_ID, NO_ALARM);
                AlarmEntry entry = entries.get(alarmId);

                if (entry != null)
                {
                    // A one-shot entry is removed before its listener runs, so a listener that
                    // schedules the same id again keeps the new entry.
                    if (!entry.repeating)
                    {
                        entries.remove(alarmId);
                    }
                    else
                    {
                        // Re-arms at delivery time plus the interval, so delivery at D with 60000
                        // sets the next trigger at D+60000. Below KitKat nothing is re-armed
                        // because setRepeating already repeats. Failures here are swallowed and
                        // the listener still runs.
                        try
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                alarmManager
                                        .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                                System.currentTimeMillis() + entry.repeatInterval,
                                                entry.pendingIntent);
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.repeatInterval,
                                        entry.repeatInterval, entry.pendingIntent);
                            }
                        }
                        catch (Throwable ignored)
                        {

                        }
                    }
                    entry.listener.onAlarm(alarmId);
                }
            }
        }
    }
}
