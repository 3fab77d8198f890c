/*
 * Tests the news tab of the main page against the test server. It covers the category tabs and
 * their lists, load more and refresh, opening details, editing the category set, search, and the
 * like, collect, comment and share bar under posts. openNewsTab builds the main page and taps its
 * news tab. page and rows reach one category's list fragment and adapter through the view pager.
 * items counts only news entries, so spacers and bars never change the expected counts. The
 * server's own state is read back through call: the user's categories and a post's counters.
 */
package com.garrario.module_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_main.activity.MainActivity;
import com.garrario.module_news.activity.ZiXuNavManagerActivity;
import com.garrario.module_news.activity.ZinXuSearchActivity;
import com.garrario.module_news.adapter.ZiXuNavManagerAdapter;
import com.garrario.module_news.entity.ZiXuGridImgBean;
import com.garrario.module_news.entity.ZiXuSingleItemBean;
import com.garrario.module_news.entity.ZiXuTextImgBean;
import com.garrario.module_news.entity.ZiXunBean;
import com.garrario.module_news.fragment.ZinXuFragment;
import com.garrario.module_news.fragment.ZinXuListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.adapter.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.rongcloud.im.AppTestSupport;

/**
 * The news tab of the main page: lists by category, managing the categories, search, and the
 * like, collect, comment and share bar of posts, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestSupport {

    @Test
    public void eachCategoryHasATabWhoseListPagesRefreshesAndOpensDetails() throws Exception {
        signIn("13900070701");
        ZinXuFragment news = openNewsTab();
        // Tab titles follow the server's category order for this user.
        assertEquals(List.of("要闻", "校园", "校友圈"), texts(news.getView().findViewById(R.id.tabSegment)));

        ZinXuListFragment first = page(news, 0);
        BaseBinderAdapter rows = rows(first);
        // The list loads asynchronously; ten news items means the first page has arrived.
        await(() -> items(rows) == 10);
        // the newest is a post with its like bar; then articles with a cover, one picture, three
        assertTrue(rows.getItem(0) instanceof NoveltyListBean);
        assertTrue(rows.getItem(1) instanceof CdzBean);
        assertTrue(rows.getItem(3) instanceof ZiXuTextImgBean);
        assertTrue(rows.getItem(5) instanceof ZiXuSingleItemBean);
        assertTrue(rows.getItem(7) instanceof ZiXuGridImgBean);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        // Measured 720 wide and up to 20000 tall, the list binds every row at once, so texts also
        // sees rows that would sit below a phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(List.of("校友小李", "东方大学新闻中心", "3评论", "一组照片看图书馆新馆", "校庆宣传片发布")));

        SmartRefreshLayout refresh = first.getView().findViewById(R.id.refreshLayout);
        // Load more appends one item, 11 in all; a refresh replaces the list with the first page
        // again, 10.
        first.onLoadMore(refresh);
        await(() -> items(rows) == 11);
        refresh.autoRefresh();
        await(() -> items(rows) == 10);

        // Clicking an article asks the router for the article detail page; tapping the post's text
        // asks for the post detail page.
        clickItem(list, 5);
        assertTrue(asked("/publishziXu/details"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_inter_flow_content).performClick();
        assertTrue(asked("/publish/novelty_detail"));

        // The tab strip's first child holds one view per tab. Clicking the second moves the pager
        // to page 1, whose list loads two campus items.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) news.getView().findViewById(R.id.tabSegment)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        BaseBinderAdapter campus = rows(page(news, 1));
        await(() -> items(campus) == 2);
        assertEquals("新学期开学典礼举行", ((ZiXuTextImgBean) campus.getItem(0)).getTitle());
    }

    @Test
    public void movedCategoriesAreStoredOnDoneAndTheTabsFollowOnLeaving() throws Exception {
        String userId = signIn("13900070702");
        ZinXuFragment news = openNewsTab();
        news.getView().findViewById(R.id.iv_tab_manage).performClick();
        // The manage icon starts the category manager, which is built from the recorded intent.
        Intent intent = shadowOf(news.getActivity().getApplication()).getNextStartedActivity();
        assertEquals(ZiXuNavManagerActivity.class.getName(), intent.getComponent().getClassName());

        ZiXuNavManagerActivity manager = Robolectric.buildActivity(ZiXuNavManagerActivity.class, intent).setup().get();
        RecyclerView current = manager.findViewById(R.id.current);
        RecyclerView more = manager.findViewById(R.id.more);
        assertEquals(3, current.getAdapter().getItemCount());
        // Tapping the title's right text enters editing. Row 1 of the current list is then
        // removed, and row 0 of the other list is added at the end.
        manager.findViewById(R.id.tv_right_title).performClick();
        clickChild(current, 1, R.id.iv_nav_del);
        clickChild(more, 0, R.id.iv_nav_add);
        assertEquals(List.of("要闻", "校友圈", "科技"), names(current));
        TextView editDone = manager.findViewById(R.id.tv_right_title);
        // While editing, the right text reads 完成. Tapping it stores the list and turns it back to
        // 编辑, after which the server holds the new order.
        assertEquals("完成", editDone.getText().toString());
        editDone.performClick();
        await(() -> "编辑".equals(editDone.getText().toString()));
        assertEquals(List.of("要闻", "校友圈", "科技"), categories(userId));

        // Leaving the manager makes the news tab rebuild its tabs. The layout call then lets the
        // pager create the new pages.
        manager.onBackPressed();
        View tabSegment = news.getView().findViewById(R.id.tabSegment);
        await(() -> texts(tabSegment).equals(List.of("要闻", "校友圈", "科技")));
        layout(news.getView());
        // the pager holds the new pages: the third lists the moved-in category once shown
        ZinXuListFragment third = page(news, 2);
        // The third page is built with the navId of the category moved in and is already added;
        // tapping its tab loads that category's single item.
        assertEquals(4, third.getArguments().getInt("navId"));
        assertTrue(third.isAdded());
        ((ViewGroup) ((ViewGroup) tabSegment).getChildAt(0)).getChildAt(2).performClick();
        await(() -> items(rows(third)) == 1);
    }

    @Test
    public void searchFindsOnlyTheCurrentCategoryAndAnEmptyKeywordClearsTheResults() throws Exception {
        signIn("13900070703");
        ZinXuFragment news = openNewsTab();
        news.getView().findViewById(R.id.ic_search).performClick();
        Intent intent = shadowOf(news.getActivity().getApplication()).getNextStartedActivity();
        // The parameter extra carries "1" while the first tab is shown; results stay within that
        // tab's category, as the 开学典礼 search shows.
        assertEquals("1", intent.getStringExtra("parameter"));

        ZinXuSearchActivity search = Robolectric.buildActivity(ZinXuSearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.edit_search);
        BaseBinderAdapter rows = (BaseBinderAdapter) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        // Each text change starts a search, and results arrive asynchronously, so every check
        // waits on the adapter.
        field.setText("奖学金");
        await(() -> items(rows) == 1);
        assertEquals("东方大学发布新一轮校友奖学金计划", ((ZiXuTextImgBean) rows.getItem(0)).getTitle());

        // a post shows with its like bar
        field.setText("志愿者");
        // The rows are the post first, its bar second, and a third row after them.
        await(() -> rows.getData().size() == 3 && rows.getItem(0) instanceof NoveltyListBean);
        assertTrue(rows.getItem(1) instanceof CdzBean);

        // an article of another category is not found here
        field.setText("开学典礼");
        await(() -> rows.getData().isEmpty());

        field.setText("校友");
        await(() -> items(rows) == 10);
        // Clearing the field empties the results rather than listing everything.
        field.setText("");
        await(() -> rows.getData().isEmpty());
    }

    @Test
    public void thePostBarLikesCollectsCommentsAndSharesThroughTheStandIn() throws Exception {
        String userId = signIn("13900070704");
        ZinXuFragment news = openNewsTab();
        BaseBinderAdapter rows = rows(page(news, 0));
        await(() -> items(rows) == 10);
        // Row 1 is the bar of the first post. Its id keys the server row that post reads, and the
        // counters are read there before any tap.
        CdzBean bar = (CdzBean) rows.getItem(1);
        String id = bar.getId();
        int likes = Integer.parseInt(post(userId, id).get("zanNumber").getAsString());
        int shares = Integer.parseInt(post(userId, id).get("shareNumber").getAsString());
        RecyclerView list = page(news, 0).getView().findViewById(R.id.recyclerView);

        tapBar(list, R.id.tv_like);
        // After a like, the bar's zan reads "0" and its count rises by one, e.g. 5 becomes 6, and
        // the server row agrees. The second tap below sets zan back to "1" and restores the server
        // count.
        await(() -> "0".equals(((CdzBean) rows.getItem(1)).getZan()));
        assertEquals(String.valueOf(likes + 1), ((CdzBean) rows.getItem(1)).getZanNumber());
        assertEquals("0", post(userId, id).get("zan").getAsString());

        tapBar(list, R.id.tv_collect);
        await(() -> "0".equals(((CdzBean) rows.getItem(1)).getCollection()));
        assertEquals("0", post(userId, id).get("collection").getAsString());

        // a second tap takes the like back
        tapBar(list, R.id.tv_like);
        await(() -> "1".equals(((CdzBean) rows.getItem(1)).getZan()));
        assertEquals(String.valueOf(likes), post(userId, id).get("zanNumber").getAsString());

        tapBar(list, R.id.tv_discuss);
        // The comment button opens the post detail page instead of an inline input.
        assertTrue(asked("/publish/novelty_detail"));

        tapBar(list, R.id.tv_share);
        // Sharing raises the server's share count by exactly one; the bar keeps a non-empty share
        // URL for the message.
        await(() -> post(userId, id).get("shareNumber").getAsInt() == shares + 1);
        assertFalse(bar.getShareUrl().isEmpty());
    }

    /** Opens the main page (signed in) and taps its news tab. */
    private static ZinXuFragment openNewsTab() {
        // The main page is started with organisation 101 and type xiaoyou as extras.
        Intent home = new Intent().putExtra("orgId", 101L).putExtra("type", "xiaoyou");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ViewGroup bar = main.findViewById(com.garrario.module_main.R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Clicks each tab bar entry whose texts include 资讯, the news tab.
            if (texts(bar.getChildAt(i)).contains("资讯")) {
                bar.getChildAt(i).performClick();
            }
        }
        // The news fragment is found among the main page's fragments by type; get() throws when
        // none was added.
        ZinXuFragment news = (ZinXuFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZinXuFragment).findFirst().get();
        // Waits until the fragment is shown and its pager has an adapter; only then does the
        // layout give the pager pages to create.
        await(news::isSupportVisible);
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        layout(news.getView());
        return news;
    }

    /** Lays the page out, as a frame does: the pager adds its pages then. */
    private static void layout(View view) {
        View root = view.getRootView();
        // Measuring the root at exactly 720 by 1280 gives every view a fixed phone-sized frame,
        // the same on each run.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static List<String> names(RecyclerView list) {
        // The manager's rows in display order, reduced to category names for comparison with
        // expected lists.
        return ((ZiXuNavManagerAdapter) list.getAdapter()).getData().stream()
                .map(ZiXunBean::getName).collect(Collectors.toList());
    }

    private static ZinXuListFragment page(ZinXuFragment news, int index) {
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        // The pager's FragmentAdapter keeps one list fragment per category in tab order, so index
        // 0 is the first tab.
        return (ZinXuListFragment) ((FragmentAdapter<?>) pager.getAdapter()).getFragmentList().get(index);
    }

    private static BaseBinderAdapter rows(ZinXuListFragment page) {
        // Fails with a NullPointerException if the page's view is not created yet, which is why
        // the pager is laid out first.
        return (BaseBinderAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The news items listed: the rows but the spacers and like bars. */
    private static long items(BaseBinderAdapter rows) {
        // A String row or a CdzBean bar is skipped, so a post with its bar counts once.
        return rows.getData().stream().filter(r -> !(r instanceof String) && !(r instanceof CdzBean)).count();
    }

    /** Lays the list out and taps a view of the row at this position. */

    /** Taps a button of the first post's bar, after the pause that tells taps apart. */
    private static void tapBar(RecyclerView list, int id) throws InterruptedException {
        // A real 350 ms sleep on the test thread comes before each tap. Row 1 is the first post's
        // bar, as in the list test.
        Thread.sleep(350);
        clickChild(list, 1, id);
    }

    /** The user's current categories, as the stand-in lists them. */
    private static List<String> categories(String userId) throws Exception {
        // The server's list of the user's current categories, kept in its stored order.
        JsonObject lists = call("POST", "/public/api/consulting/class", "userId=" + userId).getAsJsonObject();
        List<String> names = new ArrayList<>();
        for (JsonElement cat : lists.getAsJsonArray("currentTopNavCatList")) {
            names.add(cat.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** A post of the first category as the stand-in lists it for this user. */
    public static JsonObject post(String userId, String id) {
        // Scans page 1 of the first category, 20 rows, for the id; a post beyond those rows fails
        // with an AssertionError.
        for (JsonElement item : call("POST", "/public/api/consulting/list",
                "page=1&count=20&type=1&value=&userId=" + userId).getAsJsonObject().getAsJsonArray("list")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no post " + id);
    }

}
