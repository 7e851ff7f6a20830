// Stand-in for Analytics measurement's feature-flag names.
package measurement;

public final class FeatureFlags {
    public static final String ARRAY_VALUES = "measurement.array_values";
}
