package flc.ast.fragment1;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e.w_2;
import e.x_2;

import p.d_2;
import p.g_2;
import p.h_2;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResourceBean;

/**
 * Resource adapter used for both lists on Fragment1.
 */
public class HomeAdapter extends StkProviderMultiAdapter<StkResourceBean> implements h_2 {

    public HomeAdapter() {
        super(2);
        // Providers register in order; the empty provider comes before the item provider.
        addItemProvider(new StkEmptyProvider<>(x_2.b(w_2.a() / 2), 155));
        addItemProvider(new HomeProvider());
    }

    @Override
    public d_2 addLoadMoreModule(BaseQuickAdapter adapter) {
        return g_2.a(this, adapter);
    }

    public class HomeProvider extends q.a_2 {

        @Override
        public int getLayoutId() {
            return R.layout.item_home;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // Items must be StkResourceBean; any other type throws ClassCastException here.
            StkResourceBean item = (StkResourceBean) o;
            Glide.with((Context) context).load(item.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivImage));
            baseViewHolder.setText(R.id.tvName, item.getName());
            baseViewHolder.setText(R.id.tvDesc, item.getDesc());
        }
    }
}
