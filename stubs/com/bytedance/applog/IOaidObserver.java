// Stand-in for the ByteDance AppLog (DataRangers) SDK's IOaidObserver, which can't run here: the SDK is
// not in the project. The app implements it to receive the device's OAID.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        // The OAID; null when the device has none.
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
