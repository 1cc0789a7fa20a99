/*
 * Shows a grid of sudoku number buttons through one item provider. Each cell's background image is
 * chosen by the cell's adapter position from numBgIds, not from the SdNumBtnBean it holds, so the
 * item list and this array must be in the same order.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.game.shudu.SdNumBtnBean;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class SdNumBtnAdapter extends StkProviderMultiAdapter<SdNumBtnBean> {
    /**
     * Entry i is the picture for the item at position i; with 12 entries, a list longer than 12
     * throws ArrayIndexOutOfBoundsException at the 13th cell.
     */
    public Integer[] numBgIds = new Integer[]{
            R.drawable.an_sd,
            R.drawable.an_sd2,
            R.drawable.an_sd3,
            R.drawable.an_wc,
            R.drawable.an_sd4,
            R.drawable.an_sd5,
            R.drawable.an_sd6,
            R.drawable.an_xyg,
            R.drawable.an_sd7,
            R.drawable.an_sd8,
            R.drawable.an_sd9,
            R.drawable.an_sc
    };


    public SdNumBtnAdapter(int spanCount) {
        super(spanCount);
        addItemProvider(new SdNumBtnProvider());
    }

    public class SdNumBtnProvider extends BaseItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_game_sd_num;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            ImageView imageView = helper.getView(R.id.ivBg);
            // Position, not data, selects the image: the cell at position 3 gets the fourth entry,
            // an_wc.
            int position = helper.getAdapterPosition();
            imageView.setImageResource(numBgIds[position]);
        }
    }



}
