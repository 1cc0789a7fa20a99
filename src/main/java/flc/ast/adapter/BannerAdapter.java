/*
 * Feeds a banner carousel from a list of StkResBean: each page is a full-size rounded image view
 * built in code, and each bind loads the item's thumbnail URL into it with Glide. Holder creation
 * and binding are separate so the same view can be reused for other positions.
 */
package flc.ast.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import util.DensityUtil;

import java.util.List;

import stark.common.basic.view.RoundImageView;
import stark.common.bean.StkResBean;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<StkResBean, BannerAdapter.BannerViewHolder> {

    public BannerAdapter(List<StkResBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundImageView imageView = new RoundImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 4 dp corner radius is converted to pixels for the screen density before being set.
        imageView.setBorderRadius(DensityUtil.dpToPx(4.0F));
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, StkResBean data, int position, int size) {
        // Glide's into replaces any earlier request on the same view, so a reused holder shows the
        // new thumbnail rather than a late-arriving old one.
        Glide.with(holder.imageView.getContext())
            .load(data.getThumbUrl())
            .into(holder.imageView);
    }

    /**
     * Keeps the view as a typed RoundImageView field so onBindView needs no cast or lookup.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView imageView;

        public BannerViewHolder(@NonNull RoundImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
