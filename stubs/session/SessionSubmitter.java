// Stand-in for Crashlytics' session data handed to the native open (a type only).
package session;

public interface SessionSubmitter {
}
