/*
 * Binds each resource row of the video list: its name, a favourite icon taken from the list stored
 * in SPUtil, and a cover thumbnail. Each bind also registers the row's container with the
 * GSYVideoHelper passed in by the fragment, under this class's simple name as the tag. The
 * fragment checks that same tag when it scrolls, and PlayClickListener later starts playback in
 * that row through the same helper and builder.
 */
package flc.ast.fragment3;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.SPUtil;
import stark.common.bean.StkResourceBean;

public class VideoFrgAdapter extends StkProviderMultiAdapter<StkResourceBean> implements LoadMoreModule  {

    public GSYVideoHelper videoHelper;

    public GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;

    public VideoFrgAdapter(GSYVideoHelper helper,GSYVideoHelper.GSYVideoHelperBuilder builder) {
        videoHelper =helper;
        videoHelperBuilder = builder;
        addItemProvider(new VideoItemProvider());
    }

    public class VideoItemProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_video;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        /** The adapter this provider belongs to. */
        VideoFrgAdapter getVideoAdapter() {
            return VideoFrgAdapter.this;
        }


        @Override
        public void convert(BaseViewHolder helper, Object o) {
            StkResourceBean bean = (StkResourceBean) o;
            helper.setText(R.id.tvName,bean.getName());

            // The stored favourites are read on every bind, so a toggle saved by the fragment
            // shows the next time the row is bound.
            ArrayList<StkResourceBean> result = SPUtil.getObject(getContext(), new ResourceListToken().getType());
            if (result == null) {
                result = new ArrayList<>();
            }

            // The icon is reset first because row views are reused and may still show the last
            // item's state.
            helper.setImageResource(R.id.ivFav,R.drawable.aaeje);
            for (StkResourceBean resourceBean : result) {
                if (resourceBean.getId() == bean.getId()) {
                    helper.setImageResource(R.id.ivFav,R.drawable.aaeiye);
                    break;
                }
            }

            // A new cover view is built on each bind and given to the helper to show in the row
            // before playback.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //使用glide加载图片
            Glide.with(getContext()).load(bean.getThumbnail_urls()).into(imageView);

            // The position comes from looking up the bean in the adapter's data, and
            // PlayClickListener claims the helper at this same index.
            int position = getItemPosition(bean);
            ImageView thumb = helper.getView(R.id.list_item_btn);
            // The tag must equal the one PlayClickListener and the fragment use, or their
            // play-position checks will not match this row.
            videoHelper.addVideoPlayer(position, imageView, VideoFrgAdapter.class.getSimpleName(), helper.getView(R.id.list_item_container), thumb);
            thumb.setOnClickListener(new PlayClickListener(this, position, bean));
        }

    }
}
