package text;

/** String helpers. */
public class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }
}
