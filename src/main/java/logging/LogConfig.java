package logging;

/**
 * Settings of the XLogger facade: the default tag.
 */
public class LogConfig {
    public final String tag;

    public LogConfig(Builder builder) {
        this.tag = builder.tag;
    }

    public static class Builder {
        public String tag = "XLog";

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
