/* Stand-in for the maker's framework result callback (also named x8.a_2): success flag, message, data. */
package x8;

public interface ResultCallback<T> {

    void onResult(boolean success, String msg, T data);
}
