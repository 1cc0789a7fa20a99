/* Stand-in for the data binding runtime's message helper, under the name the game mapper calls. */
package androidx.databinding;

public class f_2 {

    public static String a(String message, Object value) {
        return message + value;
    }
}
