/*
 * Drives the publish module's pages under Robolectric: each test signs in with its own phone
 * number, routes to a page with RouterUtil, opens the Activity the app started through
 * PublishPages.open, taps views and waits for the screen or the server to change. Server state is
 * read and written through the stub server's POST API via call(), so the assertions check what the
 * app actually sent, not only what it shows. Lists are laid out at a fixed 720-pixel width before
 * their texts are read or their children tapped, because unlaid RecyclerViews have no view
 * holders. Most tests publish a fresh post, so its counters start at 0 and one tap must make them
 * exactly 1.
 */
package com.garrario.module_publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.widget.MenuTab;
import com.garrario.module_publish.activity.AllCommentActivity;
import com.garrario.module_publish.activity.AllReplyActivity;
import com.garrario.module_publish.activity.details.NewsDetailsActivity;
import com.garrario.module_publish.activity.details.NoveltyDetailActivity;
import com.garrario.module_publish.activity.details.ZinXuDetailsActivity;
import com.garrario.module_publish.activity.news.NewsNavManagerActivity;
import com.garrario.module_publish.activity.news.NewsTypeActivity;
import com.garrario.module_publish.activity.novelty.NoveltyListActivity;
import com.garrario.module_publish.activity.novelty.NoveltyPublicActivity;
import com.garrario.module_publish.fragment.details.DiscussFragment;
import com.garrario.module_publish.fragment.details.ZanFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/**
 * News, articles and interflow posts against the stand-in: news by category and searching,
 * choosing the categories, a news article, an article's like, collect and comment, an
 * organisation's posts, one post, publishing one, its comments and likes, all comments and all
 * replies to one.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends PublishPages {

    @Test
    public void newsByCategorySearchAndReadAnArticle() throws Exception {
        user("13900120101");
        NewsTypeActivity page = newsPage();
        MenuTab tabs = page.findViewById(R.id.MyTab);
        // Categories and news load asynchronously, so the tab count is awaited first; the list
        // then shows only the first category's news, not the other category's article.
        await(() -> tabs.getChildCount() == 2);
        await(() -> shown(page).contains("校友会年度大会召开"));
        assertFalse(shown(page).contains("东方大学新图书馆开放"));

        // search: the title bar turns into the search box; it searches the tab's category only
        page.findViewById(R.id.iv_right_img).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_search).getVisibility());
        ((EditText) page.findViewById(R.id.edit_search)).setText("东方大学");
        // The filtered list replaces the old one, so the wait needs both the match to be present
        // and a non-matching title of the same category to be gone.
        await(() -> shown(page).contains("校友会年度大会召开") && !shown(page).contains("校友奖学金颁发仪式"));
        assertFalse(shown(page).contains("东方大学新图书馆开放"));

        // a row opens the article
        page.findViewById(R.id.tv_cancel).performClick();
        // shownList lays out the current tab's list, so position 0 has a view holder to click.
        RecyclerView list = shownList(page);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_news).performClick();
        // open takes the intent the row click started and builds the detail page from it, as the
        // app would.
        NewsDetailsActivity article = open(NewsDetailsActivity.class);
        await(() -> "校友会年度大会召开".equals(text(article, R.id.tv_details_title)));
        assertTrue(text(article, R.id.tv_details_source).startsWith("校友会秘书处"));
        assertEquals("校友新闻", ((TextView) article.findViewById(R.id.tv_content_title)).getText().toString());
    }

    @Test
    public void hidingAndShowingCategoriesChangesTheTabs() throws Exception {
        user("13900120102");
        NewsTypeActivity page = newsPage();
        MenuTab tabs = page.findViewById(R.id.MyTab);
        await(() -> tabs.getChildCount() == 2);
        page.findViewById(R.id.iv_tab_multiple).performClick();
        // started drains the app's started-activity queue and returns the request intent; it is
        // kept so the manager's result can be delivered against that same request.
        Intent asked = started(NewsNavManagerActivity.class.getName());
        NewsNavManagerActivity manager = open(asked);
        RecyclerView current = manager.findViewById(R.id.current);
        RecyclerView more = manager.findViewById(R.id.more);
        await(() -> rows(more).contains("校友风采"));
        // The first tap on the right title enters edit mode, shown by its label changing to "完成";
        // the second tap saves and changes it back to "编辑".
        manager.findViewById(R.id.tv_right_title).performClick();
        assertEquals("完成", text(manager, R.id.tv_right_title));
        // Removing one category and adding another keeps the count at 2, so the tab check below
        // proves a swap rather than a simple addition or removal.
        child(current, 0, R.id.iv_nav_del);   // 校友新闻 out
        child(more, 0, R.id.iv_nav_add);      // 校友风采 in
        manager.findViewById(R.id.tv_right_title).performClick();
        await(() -> "编辑".equals(text(manager, R.id.tv_right_title)));
        assertEquals(102, shadowOf(manager).getResultCode());

        // Robolectric does not route activity results on its own, so the manager's code 102 and
        // its intent are handed to the news page, which rebuilds its tabs from them.
        shadowOf(page).receiveResult(asked, 102, shadowOf(manager).getResultIntent());
        await(() -> tabs.getChildCount() == 2 && texts(tabs).contains("校友风采") && !texts(tabs).contains("校友新闻"));
        // This article, shown as absent under the original tabs in the first test, now appears
        // under the added category.
        await(() -> shown(page).contains("东方大学新图书馆开放"));
    }

    @Test
    public void anArticleIsLikedCollectedAndCommented() throws Exception {
        user("13900120103");
        // The article id "81" goes through the router as a string extra, and the details page is
        // opened from the intent that started it.
        RouterUtil.navStrActivity("/publishziXu/details", "81");
        ZinXuDetailsActivity page = open(ZinXuDetailsActivity.class);
        await(() -> "东方大学发布新一轮校友奖学金计划".equals(text(page, R.id.tv_details_title)));
        assertTrue(text(page, R.id.tv_details_read).endsWith("阅读"));

        // The server's count is read before the tap, so the test asserts exactly one increment
        // whatever earlier runs left on this shared article.
        int likes = likes("81");
        page.findViewById(R.id.tv_like).performClick();
        await(() -> page.findViewById(R.id.tv_like).isSelected());
        assertEquals(likes + 1, likes("81"));
        page.findViewById(R.id.tv_collect).performClick();
        await(() -> page.findViewById(R.id.tv_collect).isSelected());

        page.findViewById(R.id.tv_discuss).performClick();
        // The discuss button shows a comment sheet dialog; submit types into the latest dialog and
        // sends it.
        submit("奖学金很有意义");
        // Any count is accepted because article 81 may already hold comments from earlier runs;
        // the label uses full-width parentheses.
        await(() -> texts(page.findViewById(R.id.tabSegment)).get(0).matches("评论 （\\d+）"));
        assertTrue(comments("81", "8").contains("奖学金很有意义"));
    }

    @Test
    public void anOrganisationsPostsAreLikedCollectedAndShared() throws Exception {
        user("13900120104");
        // The fresh post has zero likes, collects and shares, so each single tap below must bring
        // its count to exactly 1.
        JsonObject post = publish("读书会第十期圆满结束");
        RouterUtil.navActivity("/publish/novelty_list", new OrgParam(101, 101).setMapParam(map("title", "校友交流")));
        NoveltyListActivity page = open(NoveltyListActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> rows(list).contains("读书会第十期圆满结束"));
        // the newest post first, then its bar
        child(list, 1, R.id.tv_like);
        await(() -> "1".equals(post(post).get("zanNumber").getAsString()));
        child(list, 1, R.id.tv_collect);
        await(() -> "1".equals(post(post).get("collectionNumber").getAsString()));
        assertEquals("0", post(post).get("zan").getAsString());
        child(list, 1, R.id.tv_share);
        await(() -> "1".equals(post(post).get("shareNumber").getAsString()));

        // Position 0 is the post's content row; tapping it starts NoveltyDetailActivity with the
        // post's noveltyId as the "id" extra.
        child(list, 0, R.id.tv_inter_flow_content);
        Intent detail = started(NoveltyDetailActivity.class.getName());
        assertEquals(post.get("noveltyId").getAsString(), detail.getStringExtra("id"));
    }

    @Test
    public void onePostIsShownLikedCollectedSharedAndReported() throws Exception {
        user("13900120105");
        JsonObject post = publish("校友羽毛球赛报名开始");
        // The router is given the post's noveltyId, and the detail page is built from the intent
        // it started.
        NoveltyDetailActivity page = detail(post);
        await(() -> "校友羽毛球赛报名开始".equals(text(page, R.id.tv_novelty_content)));
        assertEquals("交流详情", text(page, R.id.tv_content_title));

        page.findViewById(R.id.tv_like).performClick();
        await(() -> page.findViewById(R.id.tv_like).isSelected());
        page.findViewById(R.id.tv_collect).performClick();
        await(() -> page.findViewById(R.id.tv_collect).isSelected());
        page.findViewById(R.id.tv_share).performClick();
        await(() -> "1".equals(post(post).get("shareNumber").getAsString()));
        assertEquals("1", post(post).get("zanNumber").getAsString());
        assertEquals("1", post(post).get("collectionNumber").getAsString());
        // taking the like back
        page.findViewById(R.id.tv_like).performClick();
        await(() -> !page.findViewById(R.id.tv_like).isSelected());
        // A second tap on like takes it back, both on screen and in the server's count, from 1 to
        // 0.
        assertEquals("0", post(post).get("zanNumber").getAsString());

        page.findViewById(R.id.iv_right_img).performClick();
        // The right icon opens a bottom menu dialog whose first entry leads to the /im/report
        // route.
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView entries = menu.findViewById(com.garrario.module_base.R.id.bottom_Recycler);
        clickItem(entries, 0);
        assertTrue(asked("/im/report"));
    }

    @Test
    public void publishAPostWithTextPicturesAndTheOrganisationToShareTo() throws Exception {
        user("13900120106");
        // Joining organisation 101 over HTTP means the share picker offers exactly that one
        // organisation, which pickOrg waits for.
        join("101");
        // from the organisation's posts, by the list's publish icon
        RouterUtil.navActivity("/publish/novelty_list", new OrgParam(101, 101).setMapParam(map("title", "校友交流")));
        open(NoveltyListActivity.class).findViewById(R.id.iv_publish).performClick();
        NoveltyPublicActivity page = open(nextStarted(NoveltyPublicActivity.class));
        // nothing written, nothing picked: refused
        page.findViewById(R.id.tv_right_title).performClick();
        awaitToast("请输入一段内容或者选择视频或图片");
        ((EditText) page.findViewById(R.id.edit_content)).setText("   ");
        page.findViewById(R.id.tv_right_title).performClick();
        awaitToast("请输入一段内容或者选择视频或图片");

        pickOrg(page, R.id.tv_content_to);

        byte[] png = Files.readAllBytes(new File("stubs/server/files/cover.png").toPath());
        // The picture selector keeps its result listener in a static field; clearing it first
        // means the listener called below is the one onAddPicClick registers, not one left from an
        // earlier test.
        PictureSelectionConfig.listener = null;
        // The permissions are granted up front so the picker opened by onAddPicClick gets past its
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        page.onAddPicClick();
        // LocalMedia carries a file path, not bytes, so the PNG is first written to a temporary
        // file.
        File picture = file("reunion.png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(List.of(media));
        // The nanoTime suffix (0 to 999, for example "返校日合影123") keeps the text distinct from
        // earlier runs, because listed returns the first post whose content equals it.
        String text = "返校日合影" + System.nanoTime() % 1000;
        ((EditText) page.findViewById(R.id.edit_content)).setText(text);
        page.findViewById(R.id.tv_right_title).performClick();
        awaitToast("发布成功");

        JsonObject stored = listed(text);
        assertEquals("东方大学校友会", stored.get("orgName").getAsString());
        // This post carries a picture, so its stored videoState is 0, whereas publish() sends 2
        // for text-only posts.
        assertEquals(0, stored.get("videoState").getAsInt());
        String url = stored.getAsJsonArray("noveltyImage").get(0).getAsJsonObject().get("imageUrl").getAsString();
        // The stored image URL is downloaded and compared byte for byte with the source PNG, which
        // shows the upload kept the file intact.
        assertTrue(java.util.Arrays.equals(png, new URL(url).openStream().readAllBytes()));
    }

    @Test
    public void commentsOnAPostTheirLikesAndWhoLikedThePost() throws Exception {
        // user returns the signed-in id, which the direct server calls below send as userId.
        String me = user("13900120107");
        JsonObject post = publish("周末一起去爬山");
        NoveltyDetailActivity page = detail(post);
        await(() -> "周末一起去爬山".equals(text(page, R.id.tv_novelty_content)));
        page.findViewById(R.id.tv_like).performClick();
        await(() -> page.findViewById(R.id.tv_like).isSelected());

        page.findViewById(R.id.tv_discuss).performClick();
        submit("算我一个");
        // the tabs are hidden on this page; their labels still follow
        page.findViewById(R.id.tabSegment).setVisibility(View.VISIBLE);
        // The count is exactly 1 because the post is new and only this comment was sent.
        await(() -> texts(page.findViewById(R.id.tabSegment)).contains("评论 （1）"));
        DiscussFragment discuss = fragment(page, DiscussFragment.class);
        RecyclerView comments = discuss.getView().findViewById(R.id.recyclerView);
        await(() -> rows(comments).contains("算我一个"));
        // The like on the first comment is awaited either as a "1" among the row texts or as the
        // button's selected state.
        child(comments, 0, R.id.tv_like);
        await(() -> rows(comments).contains("1") || comments.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_like).isSelected());
        // Post comments are queried with state 5; the newest comment, the only one here, comes
        // first.
        JsonObject comment = call("/public/api/commentReply/allComment", "answerId=" + post.get("noveltyId").getAsString()
                + "&state=5&page=1&count=10&userId=" + me).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("1", comment.get("zanNumber").getAsString());

        ZanFragment zan = fragment(page, ZanFragment.class);
        RecyclerView likers = zan.getView().findViewById(R.id.recyclerView);
        // Only this user liked the post, so the likers list holds one row.
        await(() -> likers.getAdapter().getItemCount() == 1);
    }

    @Test
    public void allCommentsAndAllRepliesToOneReplyLikeAndDelete() throws Exception {
        String me = user("13900120108");
        JsonObject post = publish("校友音乐会");
        String id = post.get("noveltyId").getAsString();
        // Four comments are added directly on the server; lists show the newest first, which is
        // why "第4条" is awaited and later heads the replies page.
        for (int i = 1; i <= 4; i++) {
            call("/public/api/commentReply/addComment", "answerId=" + id + "&state=5&userId=" + me + "&content=第" + i + "条");
        }
        NoveltyDetailActivity page = detail(post);
        DiscussFragment discuss = await(page, DiscussFragment.class);
        RecyclerView comments = discuss.getView().findViewById(R.id.recyclerView);
        await(() -> rows(comments).contains("第4条"));
        // what the fragment's "more" footer does
        discuss.onClick(discuss.getView());
        AllCommentActivity all = open(AllCommentActivity.class);
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        await(() -> rows(allList).contains("第1条"));

        // the newest comment's replies
        child(allList, 0, R.id.rl_layout);
        AllReplyActivity replies = open(AllReplyActivity.class);
        assertEquals("第4条", text(replies, R.id.tv_top_content));
        // The first row of allComment is the newest comment, the same one shown at the top of the
        // replies page.
        String commentId = call("/public/api/commentReply/allComment", "answerId=" + id + "&state=5&page=1&count=10&userId=" + me)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("commentId").getAsString();
        // This reply is added on the server after the page has loaded, so it shows only after the
        // reload below.
        call("/public/api/commentReply/addCommentReply", "commentId=" + commentId + "&userId=" + me + "&content=同去");
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        // The top like button likes the comment itself, not a reply.
        replies.findViewById(R.id.tv_top_like).performClick();
        await(() -> replies.findViewById(R.id.tv_top_like).isSelected());
        // a pull reloads the list
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) replies.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> rows(list).stream().anyMatch(t -> t.contains("同去")));

        child(list, 0, R.id.tv_reply);
        submit("好的");
        // A reply to a reply is shown as its text followed by "//@" and the quoted earlier reply.
        await(() -> rows(list).stream().anyMatch(t -> t.contains("好的//@")));
        child(list, 0, R.id.tv_like);
        await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like).isSelected());
        // The second tap on the same row takes the like back, so the selected state must clear.
        child(list, 0, R.id.tv_like);
        await(() -> !list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like).isSelected());

        child(list, 0, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(com.garrario.module_base.R.id.tv_confirm).performClick();
        // the first reply goes; the one answering it stays
        await(() -> list.getAdapter().getItemCount() == 1 && rows(list).stream().anyMatch(t -> t.contains("好的")));
    }

    // ---- steps

    /** Signs in as a member of an alumni association, as picking one in the guide leaves it. */
    private static String user(String phone) throws Exception {
        // signIn returns the user id, which user() passes back to the tests.
        String id = signIn(phone);
        UserNManager.getUserNManager().setType("xiaoyou");
        return id;
    }

    /** The texts of a list, laid out. */
    private static List<String> rows(RecyclerView list) {
        layout(list);
        return texts(list);
    }

    private static NewsTypeActivity newsPage() {
        RouterUtil.navActivity("/publish/news_type_list", new OrgParam(101, 101).setMapParam(map("title", "校友新闻")));
        return open(NewsTypeActivity.class);
    }

    private static NoveltyDetailActivity detail(JsonObject post) {
        RouterUtil.navNoveltyActivity(post.get("noveltyId").getAsString(), "0");
        return open(NoveltyDetailActivity.class);
    }

    private static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Types into the comment sheet shown last and sends it. */
    private static void submit(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(com.garrario.module_base.R.id.edt_discuss_content)).setText(text);
        sheet.findViewById(com.garrario.module_base.R.id.tv_sub_discuss).performClick();
    }

    /** The texts of the news page's visible list. */
    private static List<String> shown(NewsTypeActivity page) {
        RecyclerView list = shownList(page);
        // Until a list is visible, an empty list is returned, so contains checks fail and the
        // surrounding await keeps polling.
        return list == null ? new ArrayList<>() : rows(list);
    }

    private static RecyclerView shownList(NewsTypeActivity page) {
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.viewPager);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // A fragment counts only if it has a view, is resumed, holds a recyclerView and sits
            // at the pager's current index in the FragmentAdapter's list; the index check picks
            // the shown tab when several fragments have views.
            if (f.getView() != null && f.isResumed() && f.getView().findViewById(R.id.recyclerView) != null
                    && ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem()
                    == ((com.xuexiang.xui.adapter.FragmentAdapter<?>) pager.getAdapter()).getFragmentList().indexOf(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                layout(list);
                return list;
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity page, Class<T> type) {
        // Same as await(page, type): the name reads better at call sites that expect the fragment
        // already to be there.
        return await(page, type);
    }

    private static <T extends Fragment> T await(FragmentActivity page, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Polls until a fragment of the type has a view; found carries it out of the lambda, and
        // the first match in the manager's order is the one returned.
        AppTestSupport.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static void layout(RecyclerView list) {
        // The width is exactly 720 and the height at most 4000, so only rows within 4000 pixels
        // get view holders; findViewHolderForAdapterPosition returns null for any row beyond.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
    }

    private static void child(RecyclerView list, int position, int id) throws InterruptedException {
        // the list bars drop taps within 300 ms of the last
        Thread.sleep(310);
        layout(list);
        // If the row at this position was not laid out, the view holder is null and the tap
        // throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // A new temporary directory on each call lets the same file name be reused without a
        // clash.
        File file = new File(Files.createTempDirectory("posts").toFile(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    // ---- the stand-in, over HTTP

    private static void join(String communityId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server().url() + "/public/api/organize/addOrganize?userId="
                + UserNManager.getUserNManager().getUserId() + "&communityId=" + communityId).openConnection();
        http.setRequestProperty("token", UserNManager.getUserNManager().getToken());
        // Reading the body makes the request go out; getInputStream throws on an error status,
        // which fails the test.
        http.getInputStream().readAllBytes();
    }

    /** A text post of organisation 101 by the signed-in user, as the list answers it. */
    private static JsonObject publish(String text) throws Exception {
        // videoState=2 marks a text-only post; the post is then looked up in the list, since that
        // is where its noveltyId comes from.
        call("/public/api/novelty/addNovelty", "noveltyContent=" + text + "&videoState=2&orgId=101&orgName=东方大学校友会&communityId=101");
        return listed(text);
    }

    private static JsonObject post(JsonObject post) {
        // Returns the post's current counters as the server reports them for the signed-in user.
        return call("/public/api/novelty/specific", "noveltyId=" + post.get("noveltyId").getAsString()
                + "&userId=" + UserNManager.getUserNManager().getUserId()).getAsJsonObject();
    }

    private static JsonObject listed(String text) throws Exception {
        // Only the first page of 100 posts of organisation 101 is searched.
        JsonObject page = call("/public/api/novelty/soft", "orgId=101&page=1&count=100&userId=" + UserNManager.getUserNManager().getUserId());
        for (JsonElement row : page.getAsJsonArray("list")) {
            if (row.getAsJsonObject().get("noveltyContent").getAsString().equals(text)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("not listed: " + text);
    }

    private static int likes(String articleId) {
        JsonElement likes = call("/public/api/consulting/specific", "id=" + articleId).get("zanNumber");
        // A missing zanNumber, for example when call() returned an empty object, counts as 0
        // likes.
        return likes == null ? 0 : likes.getAsInt();
    }

    private static String comments(String answerId, String state) throws Exception {
        return call("/public/api/commentReply/allComment", "answerId=" + answerId + "&state=" + state
                + "&page=1&count=100&userId=" + UserNManager.getUserNManager().getUserId()).toString();
    }

    private static JsonObject call(String path, String form) {
        JsonElement data = call("POST", path, form);
        // Non-object data becomes an empty JsonObject, so get() returns null instead of throwing;
        // likes() relies on this.
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }
}
