// Stand-in for Crashlytics NDK's native session files; the no-argument one is the "no native session" answer.
package crashlytics.ndk;

public final class NativeSession {
}
