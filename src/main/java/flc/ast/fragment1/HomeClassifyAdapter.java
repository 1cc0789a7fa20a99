/*
 * Shows StkTagBean tags as round picture cells for the home category grid. Its single provider
 * inflates item_home_classify, sizes the card to a square from the screen width, then loads the
 * tag picture and sets its name.
 */
package flc.ast.fragment1;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.DensityUtil;
import stark.common.bean.StkTagBean;

public class HomeClassifyAdapter extends StkProviderMultiAdapter<StkTagBean> {

    public HomeClassifyAdapter() {
        // Only one provider is added, so each tag is drawn with the same cell layout.
        super(4);
        addItemProvider(new HomeClassifyProvider());
    }

    public class HomeClassifyProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_home_classify;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            StkTagBean item = (StkTagBean) o;
            // The side length is the getWith value minus 33 dp for each of four cells, divided by
            // 4. For example, getWith 1080 at density 3 gives (1080 − 396) / 4 = 171 px.
            int width = (int) ((DensityUtil.getWith(getContext()) - DensityUtil.getDensity(getContext()) * 33 * 4) / 4f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            // New square layout params replace the card's own on each bind, so a reused cell gets
            // the current size.
            baseViewHolder.getView(R.id.cardView).setLayoutParams(layoutParams);
            ((CardView) baseViewHolder.getView(R.id.cardView)).setRadius(width);
            Glide.with(getContext()).load(item.getUrl()).into((ImageView) baseViewHolder.getView(R.id.iv));
            // The tag picture comes from item.getUrl and the label from item.getName.
            baseViewHolder.setText(R.id.tv, item.getName());
        }
    }
}
