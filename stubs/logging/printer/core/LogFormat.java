// Stand-in for logging.printer.core.LogFormat, a renamed copy of com.orhanobut:logger's
// PrettyFormatStrategy: hands on to that class of the real logger (served, in build/aar/pom.xml).
package logging.printer.core;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

public final class LogFormat implements FormatStrategy {

    private final FormatStrategy strategy;

    private LogFormat(FormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static final class Builder {
        private final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        private Builder() {
        }

        public Builder showThreadInfo(boolean show) {
            builder.showThreadInfo(show);
            return this;
        }

        public Builder methodCount(int count) {
            builder.methodCount(count);
            return this;
        }

        public Builder methodOffset(int offset) {
            builder.methodOffset(offset);
            return this;
        }

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        public LogFormat build() {
            return new LogFormat(builder.build());
        }
    }
}
