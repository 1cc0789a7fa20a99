/*
 * Stand-in for the maker's multi-provider adapter (BRVAH BaseProviderMultiAdapter): every row is of
 * the app's item type 1; a registered StkEmptyProvider gives the view shown while the list is empty.
 */
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    private StkEmptyProvider<T> mEmptyProvider;

    public StkProviderMultiAdapter() {
        this(1);
    }

    public StkProviderMultiAdapter(int spanCount) {
    }

    @Override
    public void addItemProvider(@NonNull BaseItemProvider<T> provider) {
        if (provider instanceof StkEmptyProvider) {
            mEmptyProvider = (StkEmptyProvider<T>) provider;
        }
        super.addItemProvider(provider);
    }

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mEmptyProvider != null && !hasEmptyView()) {
            setEmptyView(mEmptyProvider.createView(recyclerView.getContext()));
        }
    }
}
