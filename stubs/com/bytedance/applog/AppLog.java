// Stand-in for the ByteDance AppLog (DataRangers) SDK's AppLog, which can't run here: the SDK is not in
// the project. Only the OAID observer is used. There is no OAID on this machine: an observer is told
// at once that the OAID is loaded and has no id (Oaid.id is null).
package com.bytedance.applog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final List<IOaidObserver> oaidObservers = new CopyOnWriteArrayList<>();

    public static void setOaidObserver(IOaidObserver observer) {
        if (observer == null) {
            return;
        }
        oaidObservers.add(observer);
        observer.onOaidLoaded(new IOaidObserver.Oaid(null));
    }

    public static void removeOaidObserver(IOaidObserver observer) {
        oaidObservers.remove(observer);
    }
}
