/*
 * Tests the live home of organisation 101 and what it opens. That covers the apply prompt for
 * non-members, a member's video page with its script bridge, the full lists paged by eight and the
 * search with its stored history. It also covers a banner that opens a course by status. The
 * static helpers are shared with LiveCourseTest. openLiveHome signs in, optionally joins through
 * the same API the guide uses, and waits until the sections are loaded. course builds the JSON of
 * a course that tests add to the server and remove by closing what add returns.
 */
package com.garrario.module_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.web.AndroidInterface;
import com.garrario.module_base.web.VideoWebViewActivity;
import com.garrario.module_home.activity.NewJoinOrgActivity;
import com.garrario.module_live.activity.LiveManListActivity;
import com.garrario.module_live.activity.LiveRecordDetailActivity;
import com.garrario.module_live.activity.LiveSearchActivity;
import com.garrario.module_live.activity.LiveSooNDetailActivity;
import com.garrario.module_live.activity.LiveSoonListActivity;
import com.garrario.module_live.adapter.HomeListAdapter;
import com.garrario.module_main.data.net.MainPagerApi;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/**
 * An organisation's live home, watching its live course, the full lists, the search with its
 * history and a banner that opens a course.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveTest extends AppTestSupport {
    /** Positions in the live home list: its header, then each section's header and rows. */
    static final int LIVE_ROW = 2, SOON_HEADER = 3, SOON_ROW = 4, RECORDED_HEADER = 5, RECORDED_ROW = 6;

    @Test
    public void liveHomeShowsItsSectionsAndANonMemberIsAskedToApply() throws Exception {
        // A non-member, so tapping the live course must end at the apply prompt.
        LiveManListActivity home = openLiveHome("13900101001", false);
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("直播中", "校友创业分享会", "即将开播", "人工智能前沿讲座",
                "直播回看", "职业规划公开课", "校史文化讲堂")));
        // at most two replays; another organisation's courses are not here
        assertFalse(shown.contains("金融科技论坛"));
        // Another organisation's course must not show either.
        assertFalse(shown.contains("理工校友科研沙龙"));

        clickItem(home.findViewById(R.id.recyclerView), LIVE_ROW);
        // The prompt appears asynchronously after the tap.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您尚未加入该学校，需要完善资料"));
        clickText(dialog.getWindow().getDecorView(), "马上完善");
        String apply = nextStarted(NewJoinOrgActivity.class).getStringExtra("parameter");
        // The apply page receives community 101 and enter 2 in its JSON parameter.
        assertTrue(apply, apply.contains("\"communityId\":101") && apply.contains("\"enter\":\"2\""));
    }

    @Test
    public void aMemberWatchesTheLiveCourseOnTheVideoPage() throws Exception {
        LiveManListActivity home = openLiveHome("13900101002", true);
        clickItem(home.findViewById(R.id.recyclerView), LIVE_ROW);
        // For a member, the live row opens the video page with the play url and a token in
        // tempParam.
        Intent video = nextStarted(VideoWebViewActivity.class);
        String url = video.getStringExtra("url");
        assertTrue(url, url.endsWith("/live/play?courseId=5001"));
        String token = video.getStringExtra("tempParam");
        assertFalse(token.isEmpty());

        // Builds the video page from the captured intent, so it loads what the live home sent.
        VideoWebViewActivity page = Robolectric.buildActivity(VideoWebViewActivity.class, video).setup().get();
        // The WebView sits somewhere inside web_container, so find searches the tree for it.
        WebView web = find(page.findViewById(R.id.web_container), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The bridge registered under the name android must hand the same token to the page's
        // script.
        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        assertEquals(token, bridge.nativeInterfacePreviewActivity());
    }

    @Test
    public void theMoreLinksOpenTheFullListsPagedByEight() throws Exception {
        List<AutoCloseable> added = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            // Adds eight past replays with status 6 and recording "1", starting 21 to 28 minutes
            // ago; the finally block removes them so other tests see the usual data.
            added.add(server().add("courses", course("59" + i, "往期校友讲座" + i, 6, "1", -20 - i)));
        }
        try {
            LiveManListActivity home = openLiveHome("13900101003", false);
            clickItem(home.findViewById(R.id.recyclerView), RECORDED_HEADER);
            LiveSoonListActivity replays = started(LiveSoonListActivity.class);
            RecyclerView list = replays.findViewById(R.id.recyclerView);
            assertTrue(texts(replays.getWindow().getDecorView()).contains("直播回看"));
            // The first page holds eight rows.
            await(() -> list.getAdapter().getItemCount() == 8);
            replays.onLoadMore(replays.findViewById(R.id.refreshLayout));
            // Loading more brings the total to eleven, the added replays plus the usual ones.
            await(() -> list.getAdapter().getItemCount() == 11);
            // Scrolling first makes sure row 10 is laid out before it is tapped.
            list.scrollToPosition(10);
            clickItem(list, 10);
            // The eleventh and last row is course 5006, and its id is passed as the parameter.
            assertEquals("5006", nextStarted(LiveRecordDetailActivity.class).getStringExtra("parameter"));

            clickItem(home.findViewById(R.id.recyclerView), SOON_HEADER);
            // The upcoming header opens the same list activity under the title 即将直播, holding a
            // single course.
            LiveSoonListActivity soon = started(LiveSoonListActivity.class);
            assertTrue(texts(soon.getWindow().getDecorView()).contains("即将直播"));
            RecyclerView soonList = soon.findViewById(R.id.recyclerView);
            await(() -> soonList.getAdapter().getItemCount() == 1);
            assertTrue(texts(soonList).contains("人工智能前沿讲座"));
        } finally {
            // Runs even when an assertion fails, so the added courses never leak into other tests.
            for (AutoCloseable course : added) {
                course.close();
            }
        }
    }

    @Test
    public void searchFindsCoursesByNameAndKeepsAtMostTenTermsUntilDeleted() throws Exception {
        LiveManListActivity home = openLiveHome("13900101004", false);
        home.findViewById(R.id.iv_right_img).performClick();
        LiveSearchActivity search = started(LiveSearchActivity.class);
        EditText field = search.findViewById(R.id.tv_content_title);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // typed text under a keyboard's span: the symbol the field drops takes nothing else along
        SpannableString typed = new SpannableString("←讲");
        // The span covers both characters, from 0 up to 2, so the arrow the field strips sits
        // under the same span as the kept character.
        typed.setSpan(new UnderlineSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        field.setText(typed);
        assertEquals("讲", field.getText().toString());
        // Two course names contain the term.
        await(() -> results.getAdapter().getItemCount() == 2);
        assertTrue(texts(results).containsAll(List.of("人工智能前沿讲座", "校史文化讲堂")));
        // The history is stored under liveSearch as terms each followed by a comma.
        assertEquals("讲,", SPUtils.getInstance().getString("liveSearch"));
        clickItem(results, 0);
        // The first result opens the record detail page with course id 5002 as its parameter.
        assertEquals("5002", nextStarted(LiveRecordDetailActivity.class).getStringExtra("parameter"));

        // twelve stored terms: the page shows the latest ten
        StringBuilder terms = new StringBuilder();
        // Builds "词12,词11,…,词1,", newest first, twelve terms in all, so the page has more than ten
        // to cut down.
        for (int i = 12; i >= 1; i--) {
            terms.append("词").append(i).append(",");
        }
        SPUtils.getInstance().put("liveSearch", terms.toString());
        home.findViewById(R.id.iv_right_img).performClick();
        LiveSearchActivity again = started(LiveSearchActivity.class);
        RecyclerView chips = again.findViewById(R.id.recycler_history);
        // The count is read straight away because the history comes from local storage.
        assertEquals(10, chips.getAdapter().getItemCount());
        again.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button.
        confirm.findViewById(android.R.id.button1).performClick();
        await(() -> chips.getAdapter().getItemCount() == 0);
        // Deleting empties the stored value to an empty string.
        assertEquals("", SPUtils.getInstance().getString("liveSearch"));
    }

    @Test
    public void aBannerOfLinkType6OpensItsCourseByItsStatus() throws Exception {
        LiveManListActivity home = openLiveHome("13900101005", false);
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // The banner's ViewPager2 holds its pages in a RecyclerView as its first child.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        clickItem(pages, banner.getCurrentItem());
        // Banner link type 6 opens course 5002 on the upcoming-course page because of that
        // course's status.
        assertEquals("5002", nextStarted(LiveSooNDetailActivity.class).getStringExtra("parameter"));
    }

    // ---- shared by the live tests ----

    /** The live home of organisation 101, as its home page opens it, once its sections are shown. */
    static LiveManListActivity openLiveHome(String phone, boolean member) throws Exception {
        // Signs in and, for a member, joins before the home opens, so the page loads with
        // membership already known.
        String userId = signIn(phone);
        if (member) {
            join(userId);
        }
        return openLiveHome();
    }

    static LiveManListActivity openLiveHome() {
        // Routes to the live home with organisation 101 of type xiaoyou.
        RouterUtil.navActivity("/live/main_list", new OrgParam(101, 101, "xiaoyou"));
        LiveManListActivity home = started(LiveManListActivity.class);
        HomeListAdapter sections = (HomeListAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        // Waits until the section adapter has data, so rows exist at their fixed positions.
        await(() -> !sections.getData().isEmpty());
        return home;
    }

    /** Makes the user a member of organisation 101, as the guide does. */
    static void join(String userId) throws Exception {
        // The join request as addSearchOrganize receives it, with communityId given as a string.
        HashMap<String, Object> join = new HashMap<>();
        join.put("type", "xiaoyou");
        join.put("communityId", "101");
        join.put("userId", userId);
        // blockingFirst waits for the response, so the membership exists before the home loads.
        HttpHelper.getInstance().create(MainPagerApi.class).addSearchOrganize(join).blockingFirst();
    }

    /** A course of organisation 101 starting this many minutes from now (negative: in the past), an hour long. */
    static String course(String id, String name, int statusId, String recording, long startsIn) {
        // For example, course("591", "往期校友讲座1", 6, "1", -21) gives a course with status 6, a
        // recording, a start 21 minutes ago and a length of 60 minutes. Its one role user is the
        // host, with role "1".
        return "{\"id\":\"" + id + "\",\"courseName\":\"" + name + "\",\"courseLogo\":\"/files/cover.png\","
                + "\"summary\":\"简介\",\"introduce\":\"<p>介绍</p>\",\"owner\":\"东方大学校友会\",\"org\":\"101\","
                + "\"userNo\":\"\",\"statusId\":" + statusId + ",\"recording\":\"" + recording + "\",\"watchCount\":\"0\","
                + "\"startsIn\":" + startsIn + ",\"lasts\":60,\"roleUsers\":[{\"role\":\"1\",\"name\":\"主持人甲\"}]}";
    }

    static <V> V find(View root, Class<V> type) {
        // Searches depth-first, checking the root before its children, and returns the first
        // match, or null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
