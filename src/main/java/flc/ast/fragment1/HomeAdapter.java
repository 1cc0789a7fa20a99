/*
 * Shows StkResourceBean items through item providers. An empty-state provider is sized to half the
 * screen width, and HomeProvider fills item_home with each item's thumbnail, name and description.
 * Because it implements LoadMoreModule, the adapter can give screens such as
 * HomeClassifyDetailActivity a load-more module.
 */
package flc.ast.fragment1;

import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResourceBean;

public class HomeAdapter extends StkProviderMultiAdapter<StkResourceBean> implements LoadMoreModule {

    public HomeAdapter() {
        super(2);
        // Half the screen width in pixels is turned into dp. For example, a 1080 px wide screen
        // passes px2dp(540), with 155 as the second size.
        addItemProvider(new StkEmptyProvider<>(SizeUtils.px2dp(ScreenUtils.getScreenWidth() / 2), 155));
        addItemProvider(new HomeProvider());
    }

    public class HomeProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_home;
        }

        @Override
        public int getItemViewType() {
            // Returns type 1, which the adapter matches to pick this provider for an item.
            return 1;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // Every item is cast to StkResourceBean, so the list may hold only that type.
            StkResourceBean item = (StkResourceBean) o;
            // Glide loads the thumbnail URL into the item's image view, with the provider's
            // context as owner.
            Glide.with(getContext()).load(item.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivImage));
            baseViewHolder.setText(R.id.tvName, item.getName());
            baseViewHolder.setText(R.id.tvDesc, item.getDesc());
        }
    }
}
