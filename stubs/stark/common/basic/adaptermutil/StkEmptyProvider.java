/*
 * Stand-in for the maker's empty-state provider: a blank view of the given size in dp, shown by
 * StkProviderMultiAdapter while its list is empty, so the list keeps the size of one item.
 */
package stark.common.basic.adaptermutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StkEmptyProvider<T> extends BaseItemProvider<T> {

    private final int mWidth;
    private final int mHeight;

    public StkEmptyProvider(int widthDp, int heightDp) {
        mWidth = widthDp < 0 ? widthDp : SizeUtils.dp2px(widthDp);
        mHeight = heightDp < 0 ? heightDp : SizeUtils.dp2px(heightDp);
    }

    View createView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
        return view;
    }

    /** No row has this type: the provider gives the adapter's empty view, not rows. */
    @Override
    public int getItemViewType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T item) {
    }
}
