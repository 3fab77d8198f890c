/*
 * Drives the activity-management pages under Robolectric and checks them against the activity API.
 * openActivities reaches the tabbed ActTypeActivity through the personal centre's menu. Each test
 * then acts on the lists inside its fragments. shown picks the visible fragment of a manager, list
 * goes one level down into a child manager to reach an ActivityTypeFragment's list, and titles
 * reads that list's rows whichever of two adapter kinds it uses. Menus and started pages are
 * checked with choose and opened from MyPostsTest. opened consumes the next started intent, so
 * each tap that starts a page must be checked before the next such tap.
 */
package com.garrario.module_me;

import static com.garrario.module_me.MyPostsTest.child;
import static com.garrario.module_me.MyPostsTest.choose;
import static com.garrario.module_me.MyPostsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_me.activity.ActSearchActivity;
import com.garrario.module_me.activity.ActTypeActivity;
import com.garrario.module_me.config.PersonalCenterApi;
import com.garrario.module_me.fragment.ActivityTypeFragment;
import com.garrario.module_me.fragment.ParticipateActFragment;
import com.garrario.module_me.fragment.PersonalCenterFragment;
import com.garrario.module_me.fragment.ReleaseActFragment;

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
 * My activities from the personal centre: those I published and their reviews, deleted or
 * opened or reviewed; those I signed up for, by state; searching them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesTest extends AppTestSupport {
    /**
     * Named by a string rather than a class literal, so the test never references that class;
     * opened compares it with the started component's class name.
     */
    private static final String DETAIL = "com.garrario.module_publish.activity.details.ActDetailActivity";

    /**
     * The first activity's delete is cancelled and then confirmed, and both list and server are
     * checked each time. The ended activity's menu then offers a review, and a row tap opens its
     * detail. The second tab lists reviews, whose delete works the same way.
     */
    @Test
    public void myActivitiesAreDeletedOnlyOnConfirmationAndOpenTheirDetailOrReview() throws Exception {
        String userId = signIn("13900090002");
        ActTypeActivity page = openActivities();
        ReleaseActFragment published = (ReleaseActFragment) shown(page.getSupportFragmentManager());
        // list(published) is null until the child fragment holding the list is shown, so the null
        // test must come first in the condition or titles would read a missing list.
        await(() -> list(published) != null && titles(list(published)).size() == 3);
        RecyclerView list = list(published);
        assertEquals(List.of("校友读书分享会", "校友秋季徒步", "校友新年联欢会"), titles(list));

        // refused: a delete tapped by mistake is taken back at the confirmation
        child(list, 0, R.id.iv_item_more).performClick();
        // choose taps 删除 and returns the sheet's entries as offered, so this also asserts the menu
        // held exactly these two.
        assertEquals(List.of("查看内容", "删除"), choose("删除"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // posted queries the API directly with type "0", so this proves no delete reached the
        // server, not only that the list still shows three rows.
        assertEquals(3, posted(userId, "0").size());
        child(list, 0, R.id.iv_item_more).performClick();
        choose("删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> titles(list).size() == 2);
        assertEquals(List.of("校友秋季徒步", "校友新年联欢会"), posted(userId, "0"));

        // ended: write its review
        child(list, 0, R.id.iv_item_more).performClick();
        // After the delete, position 0 is the former second activity, whose menu offers 发布精彩内容
        // where the first one offered 删除.
        assertEquals(List.of("查看内容", "发布精彩内容"), choose("发布精彩内容"));
        // The started intent must target the review page and carry "972" somewhere in its extras.
        opened("/publish/review", "com.garrario.module_publish.activity.act.WonderfulPublishActivity", "972");
        child(list, 1, R.id.act_layout).performClick();
        opened("/publish/ACT_DETAIL", DETAIL, "973");

        // the reviews: a refused one is deleted, another opens
        ((ViewGroup) published.getView().findViewById(R.id.tab_control)).getChildAt(1).performClick();
        // Awaiting list(published) != list keeps titles from reading the old activities list
        // before the review tab's own list replaces it.
        await(() -> list(published) != list && titles(list(published)).size() == 2);
        RecyclerView reviews = list(published);
        assertEquals(List.of("徒步路线与见闻", "秋季徒步精彩瞬间"), titles(reviews));
        child(reviews, 0, R.id.iv_item_more).performClick();
        choose("删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> titles(reviews).equals(List.of("秋季徒步精彩瞬间")));
        assertEquals(List.of("秋季徒步精彩瞬间"), posted(userId, "1"));
        child(reviews, 0, R.id.act_layout).performClick();
        opened("/publish/wonderful_review_detail", "com.garrario.module_publish.activity.details.WonderfulDetailsActivity", "976");
    }

    /**
     * The second top tab lists three joined activities. Each of state tabs 1 to 3 then narrows the
     * list to a single title.
     */
    @Test
    public void activitiesISignedUpForAreListedByState() throws Exception {
        signIn("13900090002");
        ActTypeActivity page = openActivities();
        ((ViewGroup) page.findViewById(R.id.MyTab)).getChildAt(1).performClick();
        await(() -> shown(page.getSupportFragmentManager()) instanceof ParticipateActFragment);
        ParticipateActFragment joined = (ParticipateActFragment) shown(page.getSupportFragmentManager());
        await(() -> list(joined) != null && titles(list(joined)).size() == 3);
        assertEquals(List.of("校友摄影展", "校友足球友谊赛", "校友公益讲座"), titles(list(joined)));

        ViewGroup states = joined.getView().findViewById(R.id.tab_control);
        String[] expected = {"校友摄影展", "校友足球友谊赛", "校友公益讲座"};
        // Tab 0 is the full list already checked; tab i awaits expected[i - 1] alone, e.g. tab 2
        // must show only 校友足球友谊赛.
        for (int i = 1; i <= 3; i++) {
            states.getChildAt(i).performClick();
            // Copied into an effectively final local so the lambda can capture it, since i changes
            // every iteration.
            String title = expected[i - 1];
            await(() -> titles(list(joined)).equals(List.of(title)));
        }
        // The loop leaves state tab 3 selected, so position 0 is 校友公益讲座 and its detail must carry
        // "983".
        child(list(joined), 0, R.id.act_layout).performClick();
        opened("/publish/ACT_DETAIL", DETAIL, "983");
    }

    @Test
    public void searchingMyActivitiesListsThoseWithTheKeywordWhichOpenTheirDetail() throws Exception {
        signIn("13900090004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSearchActivity.class);
        ActSearchActivity page = Robolectric.buildActivity(ActSearchActivity.class, intent).setup().get();
        EditText field = page.findViewById(R.id.edit_search);
        assertEquals("输入活动关键字", field.getHint().toString());
        field.setText("篮球");
        // The results list sits inside whichever fragment the search page currently shows.
        Fragment first = shown(page.getSupportFragmentManager());
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        await(() -> titles(list).size() == 2);
        assertEquals(List.of("春季校友篮球赛", "校友篮球训练营"), titles(list));
        // Position 1 is 校友篮球训练营, whose detail must carry "992".
        clickItem(list, 1);
        opened("/publish/ACT_DETAIL", DETAIL, "992");
        field.setText("");
        await(() -> titles(list).isEmpty());
    }

    /**
     * Builds the page from the exact intent the centre started, after checking that it targets
     * ActTypeActivity.
     */
    private static ActTypeActivity openActivities() {
        PersonalCenterFragment centre = PersonalCenterTest.openCentre();
        PersonalCenterTest.clickMenu(centre, "活动管理");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActTypeActivity.class.getName(), intent.getComponent().getClassName());
        ActTypeActivity page = Robolectric.buildActivity(ActTypeActivity.class, intent).setup().get();
        // the search box sends its first, empty search after 300 ms, which reloads the list shown
        long searched = System.currentTimeMillis() + 800;
        await(() -> System.currentTimeMillis() > searched && shown(page.getSupportFragmentManager()) != null);
        return page;
    }

    /** The fragment shown among those of a manager (null while none is). */
    private static Fragment shown(FragmentManager manager) {
        // A fragment counts only when it is added, not hidden and has a view. The first such
        // fragment in getFragments order wins.
        return manager.getFragments().stream().filter(f -> f.isAdded() && !f.isHidden() && f.getView() != null)
                .findFirst().orElse(null);
    }

    /** The list of the activity page shown in a tabbed fragment. */
    private static RecyclerView list(Fragment tabs) {
        // Searches the child manager, where the tabbed fragment keeps its pages. Any other shown
        // fragment type, or none, gives null, which the callers' await conditions treat as not
        // ready yet.
        Fragment shown = shown(tabs.getChildFragmentManager());
        return shown instanceof ActivityTypeFragment ? shown.getView().findViewById(R.id.recyclerView) : null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // Either adapter kind is accepted, but each row is then cast to ActivityListBean, so a row
        // of another type throws ClassCastException.
        List<?> rows = list.getAdapter() instanceof BaseBinderAdapter ? ((BaseBinderAdapter) list.getAdapter()).getData()
                : ((BaseQuickAdapter<ActivityListBean, ?>) list.getAdapter()).getData();
        return rows.stream().map(a -> ((ActivityListBean) a).getTitle()).collect(Collectors.toList());
    }

    /** The titles of my activities ("0") or reviews ("1"), as the stand-in lists them. */
    private static List<String> posted(String userId, String type) {
        // Asks for page 1 of at most 20 entries with an empty title filter; an account with more
        // entries would be cut at 20.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("title", "");
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        map.put("type", type);
        // blockingFirst waits on the test thread for the first response, so the titles reflect the
        // server's state at the time of the call.
        return HttpHelper.getInstance().create(PersonalCenterApi.class).getReleaseOrgActivity(map).blockingFirst()
                .getData().getRecordList().stream().map(ActivityListBean::getTitle).collect(Collectors.toList());
    }
}
