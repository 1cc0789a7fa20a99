/*
 * Binds StkResourceBean items for the vertical list through two registered item providers. One is
 * a StkSingleSpanProvider. The other is PortaitItemProvider, which fills each item_portait row
 * with the bean's thumbnail, name and description.
 */
package flc.ast.fragment2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResourceBean;

/**
 * Multi-provider adapter for the vertical list. Its load-more module comes from
 * LoadMoreModule (BRVAH), and Fragment2 relies on getLoadMoreModule.
 */
public class PortaitAdapter extends StkProviderMultiAdapter<StkResourceBean> implements LoadMoreModule {
    public PortaitAdapter() {
        // Both providers are registered in the constructor, before Fragment2 first calls setList
        // on this adapter.
        addItemProvider(new StkSingleSpanProvider<StkResourceBean>());
        addItemProvider(new PortaitItemProvider());
    }

    public class PortaitItemProvider extends BaseItemProvider {
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            StkResourceBean item = (StkResourceBean) o;
            // Glide loads the thumbnail URL into ivImage using the provider's context. The name
            // and description go into the two text views.
            Glide.with(getContext()).load(item.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivImage));
            baseViewHolder.setText(R.id.tvName, item.getName());
            baseViewHolder.setText(R.id.tvDesc, item.getDesc());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_portait;
        }

        @Override
        public int getItemViewType() {
            // Items of view type 1 are bound by this provider.
            return 1;
        }
    }
}
