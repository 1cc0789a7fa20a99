package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valtaza.more.MoreUiUtil;
import com.valtaza.more.about.DefAboutActivity;

import flc.ast.fragment1.Fragment1;
import flc.ast.fragment2.Fragment2;
import flc.ast.fragment3.Fragment3;
import flc.ast.fragment4.MyFavActivity;
import flc.ast.fragment4.PersonFg;
import flc.ast.fragment4.SetActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import qcxsk.buhe.xvfd.R;
import stark.common.basic.base.BaseWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    @Test
    public void tabsShowOnePageEachAndMineRowsOpenTheirScreens() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        Class<?>[] kinds = {Fragment1.class, Fragment2.class, Fragment3.class, PersonFg.class};
        int[] tabs = {R.id.tvTab1, R.id.tvTab2, R.id.tvTab3, R.id.tvTab4};
        for (int shown : new int[]{0, 2, 1, 3}) {
            if (shown > 0) a.findViewById(tabs[shown]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                assertEquals(kinds[i], pages.get(i).getClass());
                assertEquals(i != shown, pages.get(i).isHidden());
                assertEquals(i == shown, a.findViewById(tabs[i]).isSelected());
            }
        }

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.rlSet2).performClick();
        assertEquals(MyFavActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rlSet3).performClick();
        assertEquals(DefAboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rlSet5).performClick();
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rlSet6).performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/feedback.html", web.getStringExtra("url"));
        a.findViewById(R.id.rlSet7).performClick();
        assertEquals("file:///android_asset/privacy.html", shadow.getNextStartedActivity().getStringExtra("url"));
        a.getAssets().open("privacy.html").close();
        a.findViewById(R.id.rlSet8).performClick();
        assertEquals(SetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalRecommendSwitchFlipsAndIsKept() {
        boolean on = MoreUiUtil.isPersonalRecommendOpened();
        for (int i = 0; i < 2; i++) {
            ImageView sw = Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.ivPersonalRecommend);
            assertEquals(on ? R.drawable.aakai : R.drawable.aaguan, shadowOf(sw.getBackground()).getCreatedFromResId());
            sw.performClick();
            on = !on;
            assertEquals(on, MoreUiUtil.isPersonalRecommendOpened());
            assertEquals(on ? R.drawable.aakai : R.drawable.aaguan, shadowOf(sw.getBackground()).getCreatedFromResId());
        }
    }
}
