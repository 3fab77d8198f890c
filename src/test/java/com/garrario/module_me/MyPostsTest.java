/*
 * Drives the 我的交流 pages under Robolectric and compares each tab's list with what getNovelty
 * returns for the same user. openPosts reaches the tabbed NoveltyTypeActivity from the personal
 * centre and lays out its pager. The tests then work on the fragments the pager's adapter holds.
 * The package-visible helpers are shared with MyActivitiesTest. child lays a list out before
 * finding a row's view, sheet and choose read the latest bottom-sheet dialog, and opened consumes
 * the next started activity. The adapters mix post rows with bar and spacer rows, so posts filters
 * by type, and adapter positions are not indexes into posts.
 */
package com.garrario.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_me.activity.NoveltySearchActivity;
import com.garrario.module_me.activity.NoveltyTypeActivity;
import com.garrario.module_me.config.PersonalCenterApi;
import com.garrario.module_me.fragment.PersonalCenterFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import cn.rongcloud.im.AppTestSupport;

/**
 * My interflow posts from the personal centre: published ones deleted, and those I collected,
 * liked, commented on or shared; searching them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest extends AppTestSupport {

    /**
     * The published tab hides the menu of a post under review and shows a refused post's reason.
     * Deleting needs the menu entry and then a second sheet, and cancelling that sheet keeps the
     * post. A row tap opens the detail, and the title-bar search filters the tab.
     */
    @Test
    public void myPostsShowTheirReviewStateAndADeleteIsAskedTwiceThenGoneFromTheList() throws Exception {
        String userId = signIn("13900090001");
        NoveltyTypeActivity page = openPosts();
        BaseBinderAdapter rows = rows(page, 0);
        await(() -> posts(rows).size() == 3);
        assertEquals(List.of("周末的校友羽毛球赛圆满结束", "校友会年会节目征集中", "求推荐母校附近的住处，电话一三九"), posts(rows));
        RecyclerView list = list(page, 0);
        // Lays the list out so view holders exist for the visibility and text checks below.
        layoutList(list);
        // under review: no menu; refused: the reason shows
        assertEquals(View.INVISIBLE, child(list, 2, R.id.iv_item_more).getVisibility());
        assertEquals("内容含有联系方式，请修改后重新发布", ((TextView) child(list, 3, R.id.tv_examine)).getText().toString());

        // a delete tapped by mistake is taken back at the confirmation
        child(list, 3, R.id.iv_item_more).performClick();
        // This row's sheet offers only 删除; choosing it replaces it with a confirmation sheet,
        // whose entries sheet() then reads.
        assertEquals(List.of("删除"), choose("删除"));
        assertEquals(List.of("确定删除该条记录"), sheet());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_cancel).performClick();
        assertEquals(3, posts(rows).size());
        // State 4 asks the server for published posts, proving the cancelled delete never reached
        // it.
        assertEquals(3, listed(userId, 4).size());

        child(list, 3, R.id.iv_item_more).performClick();
        choose("删除");
        // This time the confirmation sheet's entry is chosen instead of cancel, which sends the
        // delete.
        choose("确定删除该条记录");
        await(() -> posts(rows).size() == 2);
        assertEquals(List.of("周末的校友羽毛球赛圆满结束", "校友会年会节目征集中"), listed(userId, 4));

        child(list, 1, R.id.novelty_layout).performClick();
        opened("/publish/novelty_detail", "com.garrario.module_publish.activity.details.NoveltyDetailActivity", "951");

        // the title bar's search filters the page shown
        page.findViewById(R.id.iv_right_img).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_title).getVisibility());
        ((EditText) page.findViewById(R.id.edit_search)).setText("羽毛球");
        // The keyword filters the published tab shown, leaving the one post that contains 羽毛球.
        await(() -> posts(rows).equals(List.of("周末的校友羽毛球赛圆满结束")));
    }

    /**
     * Like, share and collect are tapped on the first post's bar in the collected tab. The post
     * must then be listed under the liked and shared tabs, and the discuss button opens its
     * detail.
     */
    @Test
    public void collectLikeAndShareFromMyListsAreStoredAndListedUnderTheirTabs() throws Exception {
        String userId = signIn("13900090005");
        NoveltyTypeActivity page = openPosts();
        tab(page, 1);
        BaseBinderAdapter collected = rows(page, 1);
        await(() -> posts(collected).equals(List.of("毕业十年同学聚会的照片")));
        // Item 1 is the post and item 2 its bar, which holds the collect flag, like flag and like
        // count as strings.
        CdzBean bar = (CdzBean) collected.getItem(2);
        assertEquals("0", bar.getCollection());
        // count maps a null or empty like count to 0, so a never-liked post expects "1" after the
        // tap.
        int likes = count(bar.getZanNumber());
        RecyclerView list = list(page, 1);

        tapBar(list, R.id.tv_like);
        await(() -> "0".equals(((CdzBean) collected.getItem(2)).getZan()));
        assertEquals(String.valueOf(likes + 1), ((CdzBean) collected.getItem(2)).getZanNumber());
        tapBar(list, R.id.tv_share);
        // The share starts a chooser; reading it here consumes it, so later opened checks do not
        // see it.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        tapBar(list, R.id.tv_collect);
        await(() -> "1".equals(((CdzBean) collected.getItem(2)).getCollection()));

        tab(page, 2);
        BaseBinderAdapter liked = rows(page, 2);
        await(() -> posts(liked).equals(List.of("毕业十年同学聚会的照片")));
        // Tab 4 is the shared list; tabs 1 to 4 are read through rows by the same index.
        tab(page, 4);
        BaseBinderAdapter shared = rows(page, 4);
        await(() -> posts(shared).equals(List.of("毕业十年同学聚会的照片")));
        assertEquals(List.of(), listed(userId, 0));

        // The liked tab's bar sits at the same position 2, and its discuss button must open the
        // detail with "954".
        tapBar(list(page, 2), R.id.tv_discuss);
        opened("/publish/novelty_detail", "com.garrario.module_publish.activity.details.NoveltyDetailActivity", "954");
    }

    /**
     * A comment is deleted from tab 3 and a share from tab 4, each through the menu and then the
     * confirmation sheet, and the server's list for that state must then be empty.
     */
    @Test
    public void myCommentAndMyShareAreDeletedFromTheirTabs() throws Exception {
        String userId = signIn("13900090006");
        NoveltyTypeActivity page = openPosts();
        tab(page, 3);
        BaseBinderAdapter comments = rows(page, 3);
        await(() -> posts(comments).size() == 1);
        // On this tab the row's text comes from getContent, and the title view shows the same
        // text.
        NoveltyListBean comment = (NoveltyListBean) comments.getItem(1);
        assertEquals("终于等到了！", comment.getContent());
        RecyclerView list = list(page, 3);
        layoutList(list);
        assertEquals("终于等到了！", ((TextView) child(list, 1, R.id.tv_title)).getText().toString());
        child(list, 1, R.id.iv_item_more).performClick();
        choose("删除");
        choose("确定删除该条记录");
        await(() -> posts(comments).isEmpty());
        // Tabs 1 to 4 are queried as states 0 to 3, so the comments of tab 3 are state 2 and the
        // shares of tab 4 state 3.
        assertEquals(List.of(), listed(userId, 2));

        tab(page, 4);
        BaseBinderAdapter shared = rows(page, 4);
        await(() -> posts(shared).equals(List.of("母校图书馆新馆开放啦")));
        RecyclerView shares = list(page, 4);
        layoutList(shares);
        child(shares, 1, R.id.iv_item_more).performClick();
        choose("删除");
        choose("确定删除该条记录");
        await(() -> posts(shared).isEmpty());
        assertEquals(List.of(), listed(userId, 3));
    }

    @Test
    public void searchingMyPostsListsThoseWithTheKeywordAndClearingEmptiesTheList() throws Exception {
        signIn("13900090003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoveltySearchActivity.class);
        NoveltySearchActivity page = Robolectric.buildActivity(NoveltySearchActivity.class, intent).setup().get();
        // The adapter is read once, so the awaits below depend on each search updating this same
        // adapter.
        BaseBinderAdapter rows = (BaseBinderAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        EditText field = page.findViewById(R.id.edit_search);
        assertEquals("输入新鲜事关键字", field.getHint().toString());
        field.setText("篮球");
        await(() -> posts(rows).size() == 2);
        assertEquals(List.of("校友篮球赛报名开始", "篮球场地预约指南"), posts(rows));
        field.setText("音乐会");
        await(() -> posts(rows).equals(List.of("新年音乐会门票开抢")));
        field.setText("");
        // Checks every row with getData rather than posts, so a leftover spacer or bar row would
        // also fail.
        await(() -> rows.getData().isEmpty());
        page.findViewById(R.id.tv_cancel).performClick();
        // The cancel button must finish the search page.
        assertTrue(page.isFinishing());
    }

    /** Opens the centre, taps 我的交流 and opens the page it started, laid out. */
    private static NoveltyTypeActivity openPosts() {
        PersonalCenterFragment centre = PersonalCenterTest.openCentre();
        PersonalCenterTest.clickMenu(centre, "我的交流");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoveltyTypeActivity.class.getName(), intent.getComponent().getClassName());
        NoveltyTypeActivity page = Robolectric.buildActivity(NoveltyTypeActivity.class, intent).setup().get();
        // Lays out the whole window so the pager creates its fragments' views; pageAt and list
        // need getView to be non-null.
        layout(page.findViewById(R.id.viewPager));
        return page;
    }

    /** The texts of my posts of one kind (0 collected ... 4 published), as the stand-in lists them. */
    private static List<String> listed(String userId, int state) {
        // Category 5, the first page of at most 10 posts, no keyword; more than 10 posts would be
        // cut.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("category", 5);
        map.put("state", state);
        map.put("page", 1);
        map.put("count", 10);
        map.put("keyword", "");
        return HttpHelper.getInstance().create(PersonalCenterApi.class).getNovelty(map).blockingFirst().getData()
                .getList().stream().map(NoveltyListBean::getNoveltyContent).collect(Collectors.toList());
    }

    /**
     * Measures and lays out the root at exactly 720 by 1280, so every view under the window gets a
     * size.
     */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * The width is exact and the height at most 4000, so the list takes the height of its rows up
     * to 4000 and lays out all that fit, not only a screenful.
     */
    static void layoutList(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
    }

    /**
     * A view holder exists only for a laid-out row, so the list is laid out first; a position with
     * no holder throws NullPointerException.
     */
    static View child(RecyclerView list, int position, int id) {
        layoutList(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the tab at this index. */
    private static void tab(NoveltyTypeActivity page, int index) {
        ((ViewGroup) page.findViewById(R.id.MyTab)).getChildAt(index).performClick();
        // Checks that the tap moved the pager to the same index.
        assertEquals(index, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
    }

    private static Fragment pageAt(NoveltyTypeActivity page, int index) {
        ViewPager pager = page.findViewById(R.id.viewPager);
        // Indexes the adapter's fragment list, which matches the tab order that tab uses.
        return ((FragmentAdapter<?>) pager.getAdapter()).getFragmentList().get(index);
    }

    private static RecyclerView list(NoveltyTypeActivity page, int index) {
        return pageAt(page, index).getView().findViewById(R.id.recyclerView);
    }

    private static BaseBinderAdapter rows(NoveltyTypeActivity page, int index) {
        return (BaseBinderAdapter) list(page, index).getAdapter();
    }

    /** The texts of the posts listed (the spacer and like bars left out). */
    static List<String> posts(BaseBinderAdapter rows) {
        // Only NoveltyListBean rows count, and their noveltyContent is used even on tabs whose
        // rows show getContent.
        return rows.getData().stream().filter(r -> r instanceof NoveltyListBean)
                .map(r -> ((NoveltyListBean) r).getNoveltyContent()).collect(Collectors.toList());
    }

    /** The entries of the bottom sheet shown last. */
    @SuppressWarnings("unchecked")
    static List<String> sheet() {
        // Fails unless the latest dialog holds a bottom_Recycler.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_Recycler);
        return ((BaseQuickAdapter<String, ?>) items.getAdapter()).getData();
    }

    /** Picks an entry of the bottom sheet shown last; returns its entries. */
    static List<String> choose(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Copied before the tap, so the returned list keeps the entries as offered even if the
        // adapter's list changes afterwards.
        List<String> entries = List.copyOf(sheet());
        // A missing entry gives an index of -1, which is passed on to clickItem.
        clickItem(dialog.findViewById(R.id.bottom_Recycler), entries.indexOf(entry));
        // Picking any entry must close the sheet.
        assertFalse(dialog.isShowing());
        return entries;
    }

    /** Taps a button of the first post's bar, after the pause that tells taps apart. */
    private static void tapBar(RecyclerView list, int id) throws InterruptedException {
        // Each call sleeps first, so two bar taps in a row are at least 350 ms apart; position 2
        // is the first post's bar.
        Thread.sleep(350);
        child(list, 2, id).performClick();
    }

    private static int count(String number) {
        // Any other non-numeric text throws NumberFormatException.
        return number == null || number.isEmpty() ? 0 : Integer.parseInt(number);
    }

    /**
     * Checks that a publish page was asked for: started with the id among its extras, or lost
     * while no class answers it (the publish issues bring those pages).
     */
    static void opened(String path, String className, String id) {
        // A null means nothing was started, which is accepted only when lost(path) holds.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            assertTrue(path, lost(path));
            return;
        }
        assertEquals(className, next.getComponent().getClassName());
        // The extras are compared as their string form, so "951" need only appear somewhere in it,
        // in any value.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains(id));
        // No second intent may follow, which catches a tap that starts two pages.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
