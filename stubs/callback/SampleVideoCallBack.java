/* Stand-in for the video player library's callback adapter: every event does nothing unless overridden. */
package callback;

public class SampleVideoCallBack {

    public SampleVideoCallBack(int flags) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitSmallWidget(String url, Object... objects) {
    }
}
