/*
 * Binds StkResourceBean items for the horizontal row through two registered item providers. One is
 * a StkEmptyProvider. The other is LandscapeItemProvider, which fills each item_landscape card
 * with the bean's thumbnail, name and description.
 */
package flc.ast.fragment2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResourceBean;

/**
 * Multi-provider adapter for the horizontal list. Its load-more module comes from
 * LoadMoreModule (BRVAH), and Fragment2 relies on getLoadMoreModule.
 */
public class LandscapeAdapter extends StkProviderMultiAdapter<StkResourceBean> implements LoadMoreModule {
    public LandscapeAdapter() {
        // Providers are registered in the constructor, so they exist before Fragment2 first calls
        // setList.
        addItemProvider(new StkEmptyProvider<StkResourceBean>(210, 210));
        addItemProvider(new LandscapeItemProvider());
    }

    public class LandscapeItemProvider extends BaseItemProvider {
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // The cast assumes every item bound by this provider is a StkResourceBean, as the
            // adapter's type parameter declares.
            StkResourceBean item = (StkResourceBean) o;
            Glide.with(getContext()).load(item.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivImage));
            baseViewHolder.setText(R.id.tvName, item.getName());
            baseViewHolder.setText(R.id.tvDesc, item.getDesc());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_landscape;
        }

        @Override
        public int getItemViewType() {
            // Items of view type 1 are bound by this provider.
            return 1;
        }
    }
}
