/*
 * Tests an organisation's home page as the search route opens it, and the pages reached from it.
 * These are the overview tabs, the structure page that switches home to a branch, and the local
 * chamber, whose join form is checked before it is stored. openHome signs in, routes to
 * /home/SearchHome for organisation 101 and waits until a late section shows, so later reads see a
 * loaded page. menuPage returns the first page of the menu ViewPager. The h2000dp qualifier makes
 * the screen 2000dp tall, so more of each long page is laid out and can be tapped.
 */
package com.garrario.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.activity.LocalOrgActivity;
import com.garrario.module_home.activity.OrgSummaryActivity;
import com.garrario.module_home.activity.SearchHomeActivity;
import com.garrario.module_home.activity.XyOrgActivity;
import com.garrario.module_main.activity.MainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** An organisation's home, its local chamber, its overview tabs and its structure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrgHomeTest extends AppTestSupport {

    /** The home page of organisation 101, as the search opens it, once its sections are shown. */
    private static SearchHomeActivity openHome(String phone) throws Exception {
        signIn(phone);
        // The OrgParam names community 0 and org 101; the first test then checks that the home
        // made 101 the current organisation.
        RouterUtil.navActivity("/home/SearchHome", new OrgParam(0, 101, "xiaoyou"));
        SearchHomeActivity home = started(SearchHomeActivity.class);
        // Waits on the returning-day text from a late section, so every section has arrived before
        // any is read.
        await(() -> texts(home.getWindow().getDecorView()).contains("年度校友返校日"));
        return home;
    }

    private static RecyclerView menuPage(SearchHomeActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The pager adds its pages after layout; its first child is used as the menu grid, a
        // RecyclerView.
        await(() -> pager.getChildCount() > 0);
        return (RecyclerView) pager.getChildAt(0);
    }

    @Test
    public void homeShowsItsSectionsAndItsEntriesOpenTheirPages() throws Exception {
        SearchHomeActivity home = openHome("13900050511");
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("东方大学校友会", "组织介绍", "校友组织", "校友活动",
                "校友会新一届理事会成立", "校友小王", "好久不见，返校日见！")));
        // Opening the home records organisation 101 as the current one in UserNManager.
        assertEquals(101, UserNManager.getUserNManager().getOrgId());

        home.findViewById(R.id.iv_rk_one).performClick();
        OrgSummaryActivity summary = started(OrgSummaryActivity.class);
        // The first icon opens the overview with menuType 1 in its JSON parameter; the chamber
        // entry below uses 8.
        assertTrue(summary.getIntent().getStringExtra("parameter").contains("\"menuType\":\"1\""));
        home.findViewById(R.id.iv_rk_two).performClick();
        // The second icon launches the structure page. The third icon, the first menu item and the
        // news item are checked by the route each asks for.
        nextStarted(XyOrgActivity.class);
        home.findViewById(R.id.iv_rk_three).performClick();
        assertTrue(asked("/publish/act_list"));
        clickItem(menuPage(home), 0);
        assertTrue(asked("/live/main_list"));
        clickText(home.getWindow().getDecorView(), "校友会新一届理事会成立");
        assertTrue(asked("/publishnews/details"));
    }

    @Test
    public void anOrganisationWithoutFixedEntriesOpensNothingFromTheirIcons() throws Exception {
        signIn("13900050515");
        // Organisation 401 of type shanghui has none of the fixed entries, so its first icon must
        // launch nothing.
        RouterUtil.navActivity("/home/SearchHome", new OrgParam(0, 401, "shanghui"));
        SearchHomeActivity home = started(SearchHomeActivity.class);
        // Waits for the chamber's introduction text so the click lands on a loaded page.
        await(() -> texts(home.getWindow().getDecorView()).contains("商会介绍"));
        home.findViewById(R.id.iv_rk_one).performClick();
        // getNextStartedActivity returns null here because no activity was launched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void joiningTheChamberIsCheckedThenStoredAndItsEntryOpensTheIntroduction() throws Exception {
        SearchHomeActivity home = openHome("13900050512");
        // Menu item 2 opens the local chamber page.
        clickItem(menuPage(home), 2);
        LocalOrgActivity local = started(LocalOrgActivity.class);
        // the menu sits in the list's header, attached once the list is laid out
        await(() -> local.findViewById(R.id.menu) != null
                && ((RecyclerView) local.findViewById(R.id.menu)).getAdapter().getItemCount() == 4);
        RecyclerView menu = local.findViewById(R.id.menu);
        assertTrue(texts(local.getWindow().getDecorView()).contains("东方大学校友企业家商会"));

        clickItem(menu, 1);
        // The join form is a dialog; the latest dialog is the one menu item 1 just opened.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.ed_enterprise_name)).setText("星");
        form.findViewById(R.id.btn_ok).performClick();
        // A one-character enterprise name fails the two-character minimum, and the form stays
        // open.
        awaitToast("至少输入两个字符企业名称");
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.ed_enterprise_name)).setText("星辰科技");
        form.findViewById(R.id.tv_office).performClick();
        pick("董事长");
        ((RadioButton) form.findViewById(R.id.radio_check)).setChecked(true);
        form.findViewById(R.id.tv_community_office).performClick();
        // Choosing the custom office reveals a text field, which is filled on the next line.
        pick("自定义");
        ((EditText) form.findViewById(R.id.ed_community_custom_office)).setText("理事");
        form.findViewById(R.id.btn_ok).performClick();
        // The form closes only once the join is accepted.
        await(() -> !form.isShowing());

        // once joined, the same entry opens the chamber's page for members
        await(() -> {
            // The click repeats inside await because the page may not yet know the user has
            // joined. peek leaves the intent in place for started to take.
            clickItem(menu, 1);
            return shadowOf(local.getApplication()).peekNextStartedActivity() != null;
        });
        OrgSummaryActivity summary = started(OrgSummaryActivity.class);
        // menuType 8 marks the chamber's page for members, unlike the menuType 1 of the home icon.
        assertTrue(summary.getIntent().getStringExtra("parameter").contains("\"menuType\":\"8\""));
    }

    /** Taps the option with this text in the bottom list that is showing. */
    private static void pick(String text) {
        // Only the latest dialog is searched, so a pick must directly follow the tap that opened
        // its list.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_Recycler);
        clickItem(options, 0);
        clickText(options, text);
    }

    @Test
    public void overviewTabsShowTheTextTheLeadersWithTheirCardAndTheTree() throws Exception {
        SearchHomeActivity home = openHome("13900050513");
        home.findViewById(R.id.iv_rk_one).performClick();
        OrgSummaryActivity summary = started(OrgSummaryActivity.class);
        View root = summary.getWindow().getDecorView();
        await(() -> texts(root).containsAll(List.of("校友会简介", "领导班子", "组织架构")));

        ((RadioButton) ((ViewGroup) summary.findViewById(R.id.MyTab)).getChildAt(1)).performClick();
        ViewPager pager = summary.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        await(() -> texts(root).containsAll(List.of("副会长", "王芳")));
        clickText(root, "王芳");
        // Tapping a leader's name opens a card dialog that holds their biography.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(texts(card.getWindow().getDecorView()).contains("1990级经济系校友，分管地方校友会。"));

        ((RadioButton) ((ViewGroup) summary.findViewById(R.id.MyTab)).getChildAt(2)).performClick();
        // Child 2 is the structure tab, which shows the departments.
        await(() -> texts(root).containsAll(List.of("秘书处", "联络部")));
    }

    @Test
    public void structureCountsTheBranchesAndPickingOneSwitchesHomeToIt() throws Exception {
        SearchHomeActivity home = openHome("13900050514");
        // a user joining a branch is one member more
        call("GET", "/public/api/organize/addOrganize?communityId=112&userId=" + UserNManager.getUserNManager().getUserId(), null);
        // The second icon opens the structure page for the branches.
        home.findViewById(R.id.iv_rk_two).performClick();
        XyOrgActivity structure = started(XyOrgActivity.class);
        View root = structure.getWindow().getDecorView();
        // Waits until the figures and all three names are shown together, since they load
        // separately.
        await(() -> texts(root).containsAll(List.of("3", "2", "751", "地方校友会", "院系分会", "东方大学上海校友会")));

        // A one-element array lets the observer lambda store the payload where the test can read
        // it.
        Object[] switched = new Object[1];
        // observeForever needs no lifecycle owner, so it receives the event no matter which page
        // is showing.
        LiveEventBus.get("home_refresh_data").observeForever(o -> switched[0] = o);
        clickText(root, "东方大学上海校友会");
        // Picking a branch returns to MainActivity and posts home_refresh_data with an
        // EnterHomeParam for org 112, the branch joined above.
        nextStarted(MainActivity.class);
        assertEquals(112, ((EnterHomeParam) switched[0]).getOrgId());
    }
}
