// Stand-in for logging.printer.core.ConsoleLogAdapter, a renamed copy of com.orhanobut:logger's
// AndroidLogAdapter: is that class of the real logger (served, in build/aar/pom.xml), made with a LogFormat.
package logging.printer.core;

import com.orhanobut.logger.AndroidLogAdapter;

public class ConsoleLogAdapter extends AndroidLogAdapter {

    public ConsoleLogAdapter(LogFormat format) {
        super(format);
    }
}
