/* Stand-in for the maker's resource API answer: a result code (0 = success) and its data. */
package stark.common.api;

public class StkApiRet<T> {

    public int code;

    public T data;
}
