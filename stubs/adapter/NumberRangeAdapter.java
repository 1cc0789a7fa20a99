/* Stand-in for the picker library's number adapter: the whole numbers from min to max, in order. */
package adapter;

public class NumberRangeAdapter {

    private final int mMin;
    private final int mMax;

    public NumberRangeAdapter(int min, int max) {
        mMin = min;
        mMax = max;
    }

    public int getItemSize() {
        return Math.max(0, mMax - mMin + 1);
    }

    public Integer getItem(int index) {
        return mMin + index;
    }
}
