// Stand-in for the ads SDK's display helper; the app only reads the shared instance.
package display;

public final class DisplayUtil {
}
