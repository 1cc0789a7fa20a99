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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import qcxsk.buhe.xvfd.R;
import stark.common.basic.base.BaseWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The rule starts the server before the first test of the class and points the stk.api.base
     * property at it; after the last test it stops the server and clears the property.
     */
    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    @Test
    public void tabsShowOnePageEachAndMineRowsOpenTheirScreens() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page 0 must be shown at start, then tabs 2, 1 and 3 are tapped in that order.
        tapTabs(a, 0, 2, 1, 3);

        // With this check on, starting an activity the manifest does not declare fails, so each
        // row is also checked to lead somewhere declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.rlSet2).performClick();
        assertEquals(MyFavActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rlSet3).performClick();
        assertEquals(DefAboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rlSet5).performClick();
        // No app market is installed under Robolectric, so this row shows a toast instead of
        // starting an activity.
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rlSet6).performClick();
        // The feedback and privacy rows both open the shared web-view activity, passing an asset
        // address in the "url" extra.
        Intent web = shadow.getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/feedback.html", web.getStringExtra("url"));
        a.findViewById(R.id.rlSet7).performClick();
        assertEquals("file:///android_asset/privacy.html", shadow.getNextStartedActivity().getStringExtra("url"));
        // Opening the privacy asset throws if it is not packaged, so the address checked above
        // points at a real file.
        a.getAssets().open("privacy.html").close();
        a.findViewById(R.id.rlSet8).performClick();
        assertEquals(SetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedLauncherKeepsItsPagesAndTabs() {
        // The recreated activity must come back on page 2, the page last selected, with the other
        // tabs still working.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        tapTabs(c.get(), 0, 2);
        tapTabs(c.recreate().get(), 2, 0, 1, 3);
    }

    /** Checks that page {@code order[0]} is shown, then taps the other tabs in turn: each page alone shown, its tab alone selected. */
    private static void tapTabs(HomeActivity a, int... order) {
        // Four fragments are expected, in the manager's order, matching the four tab ids by index.
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        Class<?>[] kinds = {Fragment1.class, Fragment2.class, Fragment3.class, PersonFg.class};
        int[] tabs = {R.id.tvTab1, R.id.tvTab2, R.id.tvTab3, R.id.tvTab4};
        assertEquals(4, pages.size());
        for (int k = 0; k < order.length; k++) {
            int shown = order[k];
            // The first entry is only checked as the current state; each later entry is clicked
            // first.
            if (k > 0) a.findViewById(tabs[shown]).performClick();
            // Idling lets the show/hide fragment transaction commit before the hidden flags are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                assertEquals(kinds[i], pages.get(i).getClass());
                assertEquals(i != shown, pages.get(i).isHidden());
                assertEquals(i == shown, a.findViewById(tabs[i]).isSelected());
            }
        }
    }

    @Test
    public void personalRecommendSwitchFlipsAndIsKept() {
        // The start value is whatever is already stored; each pass builds a new SetActivity so its
        // first drawable reflects the stored value, and after two flips the setting is back where
        // it began.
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
