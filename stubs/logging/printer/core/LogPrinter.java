// Stand-in for logging.printer.core.LogPrinter, a renamed copy of com.orhanobut:logger's Logger:
// hands on to that class of the real logger (served, in build/aar/pom.xml).
package logging.printer.core;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

public final class LogPrinter {

    private LogPrinter() {
    }

    public static void addAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }
}
