// Stand-in for Analytics measurement's runtime with its feature-flag config.
package measurement;

import java.util.Arrays;
import java.util.HashSet;

public final class MeasurementRuntime {
    public final Config config;

    public MeasurementRuntime(String... enabledFlags) {
        this.config = new Config(enabledFlags);
    }

    public static final class Config {
        public final HashSet<String> enabled;

        public Config(String[] enabledFlags) {
            this.enabled = new HashSet<>(Arrays.asList(enabledFlags));
        }

        public boolean isEnabled(Object scope, String flag) {
            return this.enabled.contains(flag);
        }
    }
}
