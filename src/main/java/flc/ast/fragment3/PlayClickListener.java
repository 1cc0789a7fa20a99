/*
 * Starts inline playback for one row when its play button is tapped. Rebinding the list first
 * clears any previous row's player; the helper is then claimed for this position and tag, the
 * shared builder gets this row's title and URL, and playback starts.
 */
package flc.ast.fragment3;

import android.view.View;

import stark.common.bean.StkResourceBean;

public class PlayClickListener implements View.OnClickListener {
    public final VideoFrgAdapter.VideoItemProvider provider;
    public final int position;
    public final StkResourceBean bean;

    public PlayClickListener(VideoFrgAdapter.VideoItemProvider provider,int position, StkResourceBean bean) {
        this.provider = provider;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        provider.getVideoAdapter().notifyDataSetChanged();

        provider.getVideoAdapter().videoHelper.setPlayPositionAndTag(position, VideoFrgAdapter.class.getSimpleName());
        provider.getVideoAdapter().videoHelperBuilder.setVideoTitle("title " + position)
                .setUrl(bean.getRead_url());
        provider.getVideoAdapter().videoHelper.startPlay();
    }
}
