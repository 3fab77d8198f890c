/*
 * Tests the start path of a signed-in user, from WelcomeActivity to the main page and its feed.
 * `launch` joins the user to organisation 101 on the server, sets the "first" preference, and runs
 * WelcomeActivity with the given intent until it finishes. It returns the intent the welcome page
 * started, which most tests then use to build MainActivity. Other tests cover the advert countdown
 * and an advert that ends before the history answer, using a TestScheduler in place of RxJava's io
 * scheduler. The rest cover deep links opening a detail page once, a feed without fixed entries,
 * the organisation switch popup, and a restart after the app status is reset.
 */
package com.garrario.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.advert.AdvertUtil;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.service.HomePreloadUtils;
import com.garrario.module_base.util.AppStatusManager;
import com.garrario.module_home.activity.BranchListActivity;
import com.garrario.module_home.activity.OrgSummaryActivity;
import com.garrario.module_live.activity.LiveManListActivity;
import com.garrario.module_main.activity.GuideActivity;
import com.garrario.module_main.activity.GuideSchoolActivity;
import com.garrario.module_main.activity.MainActivity;
import com.garrario.module_main.data.net.MainPagerApi;
import com.garrario.module_publish.activity.details.NoveltyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;
import cn.rongcloud.im.ui.activity.WelcomeActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The start with a signed-in user: preload, main page and home feed and its menus, advert, deep link, restart. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends AppTestSupport {

    /** A later launch of a user who has joined organisation 101; returns where the launcher went. */
    private static Intent launch(String phone, Intent intent) throws Exception {
        String userId = signIn(phone);
        HashMap<String, Object> join = new HashMap<>();
        join.put("type", "xiaoyou");
        join.put("communityId", "101");
        join.put("userId", userId);
        // The join blocks until the server answers, so the welcome page's history lookup already
        // finds organisation 101.
        HttpHelper.getInstance().create(MainPagerApi.class).addSearchOrganize(join).blockingFirst();
        // The preference is stored before WelcomeActivity is built, so the page reads it as it
        // starts.
        SPUtils.getInstance().put("first", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        await(welcome::isFinishing);
        // This pops the intent the welcome page launched; it is null if the page started nothing.
        return shadowOf(welcome.getApplication()).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void userWithAnOrganisationLandsOnTheMainPageWithTheHomeFeedFilled() throws Exception {
        Intent main = launch("13900000401", new Intent());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The preload has already filled the home data for organisation 101 before the main page
        // is built.
        assertEquals(101, HomePreloadUtils.getInstance().getHomeBean().getOrgId());

        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The wait is for a feed item. The later check uses one snapshot of the texts and prints
        // that snapshot if it fails.
        await(() -> texts(page.getWindow().getDecorView()).contains("年度校友返校日"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "校友会", "组织介绍", "校友会新一届理事会成立")));
    }

    @Test
    public void feedsMenuGridShowsBothRowsAndItsEntriesOpenTheirPages() throws Exception {
        MainActivity page = Robolectric.buildActivity(MainActivity.class, launch("13900000405", new Intent())).setup().get();
        View root = page.getWindow().getDecorView();
        // the grid's second row is laid out in the feed's header
        await(() -> texts(root).contains("直播"));
        clickText(root, "直播");
        nextStarted(LiveManListActivity.class);

        // On this feed the first fixed-entry icon opens the organisation summary; on organisation
        // 401's feed the same icon opens nothing.
        page.findViewById(com.garrario.module_home.R.id.iv_rk_one).performClick();
        nextStarted(OrgSummaryActivity.class);

        clickText(root, "俱乐部");
        BranchListActivity clubs = started(BranchListActivity.class);
        await(() -> texts(clubs.getWindow().getDecorView()).contains("东方大学校友会篮球俱乐部"));
        // The club list holds the clubs, and the association from the same organisation must not
        // appear in it.
        assertFalse(texts(clubs.getWindow().getDecorView()).contains("东方大学校友会创业协会"));
    }

    @Test
    public void feedWithoutFixedEntriesOpensNothingFromTheirIcons() throws Exception {
        signIn("13900000408");
        // Organisation 401 is opened directly with type "shanghui", without `launch`, so its feed
        // has no fixed entries.
        MainActivity page = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("orgId", 401L).putExtra("type", "shanghui")).setup().get();
        await(() -> texts(page.getWindow().getDecorView()).contains("商会年会将于春节后举行"));
        page.findViewById(com.garrario.module_home.R.id.iv_rk_one).performClick();
        // Nothing was started, so `getNextStartedActivity` returns null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void orgNameOpensTheSwitchListOfTheUsersOrganisations() throws Exception {
        Intent main = launch("13900000404", new Intent());
        HashMap<String, Object> second = new HashMap<>();
        second.put("type", "xiaoyou");
        second.put("communityId", "102");
        second.put("userId", UserNManager.getUserNManager().getUserId());
        // The second join happens after launch but before the page is built, so the page loads two
        // organisations. The arrow becoming visible marks that the name now opens a switch list.
        HttpHelper.getInstance().create(MainPagerApi.class).addSearchOrganize(second).blockingFirst();
        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View orgName = page.findViewById(com.garrario.module_home.R.id.tv_org_name);
        await(() -> page.findViewById(com.garrario.module_home.R.id.iv_arrow).getVisibility() == View.VISIBLE);
        orgName.performClick();
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        View list = popup.getContentView();
        // The popup's content is measured and laid out by hand at 720 pixels wide, so its list
        // creates rows before their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("东方大学校友会", "北方理工大学校友会")));
    }

    @Test
    public void downloadedAdvertShowsWithItsCountdownThenTheAppGoesOn() throws Exception {
        // The first launch downloads the advert, and `needAdvertShow` turns true once it is ready
        // for the next welcome page.
        launch("13900000402", new Intent());
        await(() -> AdvertUtil.getInstance().needAdvertShow());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The countdown starts at "3s". Idling the main looper for four seconds runs it past zero,
        // after which the page finishes and opens the main page.
        assertEquals("3s", ((android.widget.TextView) welcome.findViewById(cn.rongcloud.im.R.id.countdown)).getText().toString());
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(welcome::isFinishing);
        Intent main = shadowOf(welcome.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void advertEndingBeforeTheHistoryAnswerWaitsForItAndAUserWithoutOrganisationGetsTheGuide() throws Exception {
        signIn("13900000406");
        SPUtils.getInstance().put("first", true);
        // This first welcome page only serves to download the advert. The intents it started are
        // cleared, so `nextStarted` sees only those from the second page.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> AdvertUtil.getInstance().needAdvertShow());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        TestScheduler network = new TestScheduler();
        // Every io-scheduled request now waits until `triggerActions`. The advert's four seconds
        // on the main looper therefore end before the history answer, and the page must not finish
        // until the answer comes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(welcome.isFinishing());
            network.triggerActions();
            await(welcome::isFinishing);
            // This user never joined an organisation, so the history answer sends them to the
            // guide.
            nextStarted(GuideActivity.class);
        } finally {
            // The io handler is reset in `finally`, so later tests get the normal scheduler even
            // if this one fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void deepLinkReachesTheHomeFeedsPageNavigation() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("garrario://app?communityId=101&orgId=101&type=xiaoyou&resourcesId=31&linkType=4"));
        // The link goes through `launch`, and the main page built from the returned intent opens
        // the detail page for `linkType` 4.
        Intent main = launch("13900000403", link);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        nextStarted(NoveltyDetailActivity.class);
        // every home tab, and a later reload of the feed, leave the link alone: it opened once
        Robolectric.buildActivity(MainActivity.class, new Intent(main).putExtra("orgId", 101L).putExtra("type", "xiaoyou")).setup();
        // Idling the looper for a second lets any delayed navigation run before the test checks
        // that nothing else was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deepLinkWhoseIdsAreNoNumbersStillReachesThePage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("garrario://app?communityId=x&orgId=x&type=xiaoyou&resourcesId=31&linkType=4"));
        Robolectric.buildActivity(MainActivity.class, launch("13900000407", link)).setup();
        nextStarted(NoveltyDetailActivity.class);
    }

    @Test
    public void pageCreatedAfterProcessDeathRestartsAtTheWelcomeRoute() {
        // With the status set to -1, creating a page here starts WelcomeActivity instead of
        // continuing on that page.
        AppStatusManager.setAppStatus(-1);
        GuideSchoolActivity page = Robolectric.buildActivity(GuideSchoolActivity.class).setup().get();
        Intent restart = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
    }
}
