/*
 * Stand-in for the maker's single-span provider: the empty-state view as one row across the whole
 * width of a single-column list.
 */
package stark.common.basic.adaptermutil;

import android.view.ViewGroup;

public class StkSingleSpanProvider<T> extends StkEmptyProvider<T> {

    public StkSingleSpanProvider() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
