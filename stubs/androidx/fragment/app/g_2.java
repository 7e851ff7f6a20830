// Stand-in for AndroidX Fragment's special-effects operation (only named in a log line here).
package androidx.fragment.app;

public final class g_2 {
}
