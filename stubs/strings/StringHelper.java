// Stand-in for the shrunk string-concatenation helper.
package strings;

public final class StringHelper {
    public static String join(String first, String second) {
        return first + second;
    }
}
