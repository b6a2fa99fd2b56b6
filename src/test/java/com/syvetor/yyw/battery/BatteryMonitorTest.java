package com.syvetor.yyw.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.BatteryManager;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.yyw.web.YYWWebInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/**
 * The battery monitor and the page's battery calls. BatteryMonitor asks the context for the battery
 * service under a hidden name ("" here), which no service answers; these tests hand it an app that
 * answers that name with the battery service.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    private Application app;

    @Before
    public void answerBatteryService() {
        app = RuntimeEnvironment.getApplication();
        BatteryManager battery = app.getSystemService(BatteryManager.class);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1500000);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3000000);
        AppContext.init(new BatteryServiceApp(app));
    }

    @After
    public void restoreApp() {
        AppContext.init(app);
    }

    /**
     * Once the monitor is registered (as the yyw start does), the page can ask for the charging
     * time; none has been seen yet.
     */
    @Test
    public void pageGetsTheChargingTime() {
        BatteryMonitor.getInstance().registerReceiver(app, System::currentTimeMillis, false);
        assertEquals(0L, new YYWWebInterface().getBatteryTime(null));
    }

    /** A monitor that was unregistered listens again when it is registered again. */
    @Test
    public void unregisteredMonitorRegistersAgain() throws Exception {
        // a monitor of its own: the shared one may have been registered by an earlier test's app
        Constructor<BatteryMonitor> create = BatteryMonitor.class.getDeclaredConstructor();
        create.setAccessible(true);
        BatteryMonitor monitor = create.newInstance();
        monitor.registerReceiver(app, System::currentTimeMillis, false);
        monitor.unregister(app);
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        monitor.registerReceiver(app, System::currentTimeMillis, false);
        assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
    }

    /**
     * Each reader reads its own property (they were swapped): the current drawn, the charge left,
     * and the time the charge lasts at that current.
     */
    @Test
    public void readersReadTheirOwnBatteryProperty() {
        BatteryMonitor monitor = BatteryMonitor.getInstance();
        assertEquals(1500.0, monitor.getCurrentNow(), 0.001);
        assertEquals(3000.0, monitor.getChargeCounter(), 0.001);
        assertArrayEquals(new int[]{2, 0, 0}, monitor.getRemainingDuration());
    }

    /** The app, answering the battery service under the name BatteryMonitor asks for. */
    private static class BatteryServiceApp extends Application {
        BatteryServiceApp(Application base) {
            attachBaseContext(base);
        }

        @Override
        public Object getSystemService(String name) {
            return name.isEmpty() ? getBaseContext().getSystemService(BatteryManager.class) : super.getSystemService(name);
        }
    }
}
