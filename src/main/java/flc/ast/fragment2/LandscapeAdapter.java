package flc.ast.fragment2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import module.LoadMoreController;
import module.LoadMoreSupport;
import module.LoadMoreSupportDefaults;

import provider.ItemProvider;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResourceBean;

/**
 * Multi-provider adapter for the horizontal list. Its load-more module comes from
 * LoadMoreSupportDefaults, and Fragment2 relies on getLoadMoreModule.
 */
public class LandscapeAdapter extends StkProviderMultiAdapter<StkResourceBean> implements LoadMoreSupport {
    public LandscapeAdapter() {
        // Providers are registered in this order: the empty-state provider, then the item
        // provider.
        addItemProvider(new StkEmptyProvider<StkResourceBean>(210, 210));
        addItemProvider(new LandscapeItemProvider());
    }

    @Override
    public LoadMoreController addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return LoadMoreSupportDefaults.addLoadMoreModule(this, baseQuickAdapter);
    }

    public class LandscapeItemProvider extends ItemProvider {
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // The cast holds because this adapter only holds StkResourceBean items.
            StkResourceBean item = (StkResourceBean) o;
            Glide.with(context).load(item.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivImage));
            baseViewHolder.setText(R.id.tvName, item.getName());
            baseViewHolder.setText(R.id.tvDesc, item.getDesc());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_landscape;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }
    }
}
