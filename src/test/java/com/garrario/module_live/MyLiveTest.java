/*
 * Drives the live-course screens end to end against the test server that `server()` returns. The
 * first test adds two courses owned by the signed-in user. It then shares and replays from the
 * live home list while counting the records the server stores, and walks the course-type page's
 * three tabs: published (with delete from a bottom sheet), joined, and shared (with search). The
 * second test only checks that the links page builds with its header and a single row. The helpers
 * click a tab view, find that tab's list through the fragment manager, and read course names from
 * the adapter data.
 */
package com.garrario.module_live;

import static com.garrario.module_live.LiveTest.LIVE_ROW;
import static com.garrario.module_live.LiveTest.RECORDED_ROW;
import static com.garrario.module_live.LiveTest.SOON_ROW;
import static com.garrario.module_live.LiveTest.openLiveHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_live.activity.LiveBroadcastLinkActivity;
import com.garrario.module_live.activity.LiveBroadcastTypeActivity;
import com.garrario.module_live.activity.LiveManListActivity;
import com.garrario.module_live.activity.LiveRecordDetailActivity;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.fragment.LiveBroadcastFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import cn.rongcloud.im.AppTestSupport;
import stubserver.StubServer;

/** My live courses from the personal centre and the unfinished links page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyLiveTest extends AppTestSupport {

    @Test
    public void myPublishedJoinedAndSharedCoursesWithSearchAndDelete() throws Exception {
        LiveManListActivity home = openLiveHome("13900101021", true);
        // The id is read after `openLiveHome`, so the seeded courses carry the id of whichever
        // user it left signed in.
        String userId = UserNManager.getUserNManager().getUserId();
        StubServer stub = server();
        // Each `add` returns an AutoCloseable, so both courses are removed when the block ends,
        // even if an assertion fails. They differ in statusId and in the sign of `startsIn`.
        try (AutoCloseable first = server().add("courses", mine("5201", "我的校友讲座甲", -1, 1440, userId));
             AutoCloseable second = server().add("courses", mine("5202", "我的校友讲座乙", 6, -1440, userId))) {
            // share two courses from their rows, and watch a replay
            RecyclerView sections = home.findViewById(R.id.recyclerView);
            // the share and replay calls go out on background threads: each reaches the stand-in before the next
            clickChild(sections, SOON_ROW, R.id.iv_share_image);
            // Waiting for exactly one share before the second click keeps the counts 1 and then 2
            // distinct, instead of letting the two requests race.
            await(() -> stub.count("courseShares", "userId", userId) == 1);
            clickChild(sections, LIVE_ROW, R.id.iv_share_image);
            await(() -> stub.count("courseShares", "userId", userId) == 2);
            // Tapping the recorded row opens its detail page. The view record it stores is keyed
            // by "userNo", not "userId", so the count filters on that field.
            clickItem(sections, RECORDED_ROW);
            started(LiveRecordDetailActivity.class);
            await(() -> stub.count("courseViews", "userNo", userId) == 1);

            // This opens the page by route path, not by intent, and `started` then picks up the
            // activity that the route launched.
            RouterUtil.navActivity("/live/broadcast_type");
            LiveBroadcastTypeActivity page = started(LiveBroadcastTypeActivity.class);
            RecyclerView published = list(page, 0);
            // The published tab lists both seeded courses in the order they were added.
            await(() -> names(published).equals(List.of("我的校友讲座甲", "我的校友讲座乙")));
            clickChild(published, 0, R.id.iv_item_more);
            // The overflow button shows a dialog. `getLatestDialog` returns the most recent one,
            // whose menu must hold exactly the single entry "删除".
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView items = sheet.findViewById(R.id.bottom_Recycler);
            assertEquals(List.of("删除"), ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData());
            clickItem(items, 0);
            // Tapping that entry deletes the first course, leaving only the second in the
            // published list.
            await(() -> names(published).equals(List.of("我的校友讲座乙")));

            // The tab is clicked before its list is read, so its fragment has been created and
            // loaded by the time `list` looks it up.
            select(page, 1);
            RecyclerView joined = list(page, 1);
            await(() -> names(joined).equals(List.of("职业规划公开课")));

            select(page, 2);
            RecyclerView shared = list(page, 2);
            await(() -> names(shared).equals(List.of("校友创业分享会", "人工智能前沿讲座")));
            // The right-hand icon opens the search field. "前沿" appears in only the second shared
            // course's name, so the list narrows to that one.
            page.findViewById(R.id.iv_right_img).performClick();
            ((EditText) page.findViewById(R.id.edit_search)).setText("前沿");
            await(() -> names(shared).equals(List.of("人工智能前沿讲座")));
        }
    }

    @Test
    public void theLinksPageShowsItsHeader() {
        // The page is built through `setup()` with no extras and no sign-in, so the header and the
        // single row come from the page alone.
        LiveBroadcastLinkActivity page = Robolectric.buildActivity(LiveBroadcastLinkActivity.class).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("直播链接"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A course of organisation 101 this user published. */
    private static String mine(String id, String name, int statusId, long startsIn, String userId) {
        // `LiveTest.course` writes an empty "userNo". Replacing that exact text puts the user's id
        // in, for example "userNo":"42" for id 42, which makes the course the user's own. If the
        // text did not match, `replace` would leave the course unowned.
        return LiveTest.course(id, name, statusId, "1", startsIn).replace("\"userNo\":\"\"", "\"userNo\":\"" + userId + "\"");
    }

    private static void select(LiveBroadcastTypeActivity page, int tab) {
        ((ViewGroup) page.findViewById(R.id.MyTab)).getChildAt(tab).performClick();
    }

    /**
     * The filter keeps only `LiveBroadcastFragment`s, and index n is taken to be tab n. This needs
     * the fragments to be held in tab order and their views to already exist, since `getView` is
     * null before that.
     */
    private static RecyclerView list(LiveBroadcastTypeActivity page, int tab) {
        List<Fragment> tabs = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveBroadcastFragment).collect(Collectors.toList());
        return tabs.get(tab).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> names(RecyclerView list) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Each adapter item is cast to `CourseInfoBean`; a list holding another item type would
        // fail here with a ClassCastException.
        return data.stream().map(c -> ((CourseInfoBean) c).getcourseName()).collect(Collectors.toList());
    }

}
