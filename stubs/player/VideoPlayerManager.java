/* Stand-in for the video player library's player manager: releases every player that is still held. */
package player;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerManager {

    static final List<GSYVideoHelper> sHelpers = new ArrayList<>();

    public static void register(GSYVideoHelper helper) {
        sHelpers.add(helper);
    }

    public static void releaseAll() {
        for (GSYVideoHelper helper : new ArrayList<>(sHelpers)) {
            helper.releaseVideoPlayer();
        }
        sHelpers.clear();
    }
}
