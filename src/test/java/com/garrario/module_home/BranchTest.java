/*
 * Covers the clubs list of organisation 101, creating a club from it, and the branch club list.
 * clubs builds the OrgParam that these list pages receive through route, and openClubList opens
 * BranchListActivity and waits for rows. Each test signs in with its own phone number. The tests
 * then check row buttons and texts, dialog contents, records counted on the server, and the intent
 * and LiveEventBus event sent when home is switched to a club.
 */
package com.garrario.module_home;

import static com.garrario.module_home.JoinSteps.route;
import static com.garrario.module_home.JoinSteps.row;
import static com.garrario.module_home.JoinSteps.rowOf;
import static com.garrario.module_home.JoinSteps.signInAt101;
import static com.garrario.module_home.JoinSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_home.activity.BranchClubListActivity;
import com.garrario.module_home.activity.BranchListActivity;
import com.garrario.module_home.activity.CreateBranchActivity;
import com.garrario.module_main.activity.MainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** Associations and clubs: joining one, creating one, and branch clubs. */
@RunWith(RobolectricTestRunner.class)
public class BranchTest extends AppTestSupport {
    /**
     * A club already in organisation 101's list on the server; it is the row joined, the name
     * refused as taken, and the enabled branch club.
     */
    private static final String BASKETBALL = "东方大学校友会篮球俱乐部";

    /** The clubs menu (menu 10) of organisation 101, in the map the home menus pass. */
    private static OrgParam clubs(String title) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuId", "10");
        map.put("menuType", "10");
        map.put("title", title);
        return new OrgParam(101, 101).setMapParam(map);
    }

    private static RecyclerView openClubList() {
        BranchListActivity page = Robolectric.buildActivity(BranchListActivity.class,
                route("/home/home_branch_list", clubs("俱乐部"))).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Rows load asynchronously; with an empty adapter rowOf would find nothing.
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void joiningAClubAsALeaderMarksItJoinedAndCountsTheMember() throws Exception {
        signInAt101("13900060001");
        RecyclerView list = openClubList();
        // one page holds every club, so the footer, done after half a second, says there are no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(texts(list.getRootView()).contains("没有更多数据了"));
        View club = rowOf(list, BASKETBALL);
        assertEquals("加入", text(club, R.id.btn_add));
        // Strips every non-digit from the label, so "共12成员" gives 12, the base for the count
        // checked after reopening.
        int members = Integer.parseInt(text(club, R.id.tv_member_number).replaceAll("\\D", ""));

        club.findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否俱乐部领导：", ((TextView) dialog.findViewById(R.id.tv_leader_title)).getText().toString());
        // Marking the user as a leader shows layout_leader, which holds the office field.
        dialog.findViewById(R.id.radio_check).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_leader).getVisibility());
        ((EditText) dialog.findViewById(R.id.ed_office)).setText("队长");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The row is looked up again on every poll, since the list may rebind it after the join.
        await(() -> "已加入".equals(text(rowOf(list, BASKETBALL), R.id.btn_add)));
        // Exactly one commerceJoins record on the server has commercePost set to the office typed
        // in the dialog.
        assertEquals(1, server().count("commerceJoins", "commercePost", "队长"));

        // Opened again, the list comes from the stand-in: joined, and one member more.
        View again = rowOf(openClubList(), BASKETBALL);
        assertEquals("已加入", text(again, R.id.btn_add));
        assertEquals("共" + (members + 1) + "成员", text(again, R.id.tv_member_number));
    }

    @Test
    public void aClubCreatedFromTheListWithItsLabelsShowsInTheList() throws Exception {
        signInAt101("13900060002");
        RecyclerView list = openClubList();
        // The list's context is the BranchListActivity, whose title bar holds the create button.
        BranchListActivity listPage = (BranchListActivity) list.getContext();
        TextView create = listPage.findViewById(R.id.tv_right_title);
        assertEquals("创建俱乐部", create.getText().toString());
        create.performClick();
        // Robolectric only records the start, so the test builds CreateBranchActivity from the
        // recorded intent.
        Intent intent = shadowOf(listPage).getNextStartedActivity();
        CreateBranchActivity page = Robolectric.buildActivity(CreateBranchActivity.class, intent).setup().get();
        RecyclerView tags = page.findViewById(R.id.recycler);
        // The server supplies three preset labels.
        await(() -> tags.getAdapter().getItemCount() == 3);
        assertEquals("东方大学校友会", ((TextView) page.findViewById(R.id.tv_org_name)).getText().toString());

        row(tags, 0).performClick();
        page.findViewById(R.id.tv_custom).performClick();
        EditText label = page.findViewById(R.id.ed_label);
        // Two labels separated by a full-width comma; the editor action adds both, taking the
        // count from 3 to 5.
        label.setText("羽毛球，周末");
        label.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(5, tags.getAdapter().getItemCount());
        page.findViewById(R.id.btn_ok).performClick();
        // Without an organisation name, submitting only toasts.
        awaitToast("输入组织名称");

        ((EditText) page.findViewById(R.id.ed_org_name)).setText("东方大学校友会羽毛球俱乐部");
        page.findViewById(R.id.btn_ok).performClick();
        // Finishing the page marks a successful creation.
        await(page::isFinishing);
        // The list refreshes on the creation event; the creator has joined it.
        await(() -> rowOf(list, "东方大学校友会羽毛球俱乐部") != null);
        assertEquals("已加入", text(rowOf(list, "东方大学校友会羽毛球俱乐部"), R.id.btn_add));
    }

    @Test
    public void aNameAlreadyTakenIsRefusedByTheStandIn() throws Exception {
        signInAt101("13900060004");
        // Builds the create page's intent directly with title, menuId and brandType extras instead
        // of going through the list page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateBranchActivity.class)
                .putExtra("title", "俱乐部").putExtra("menuId", "10").putExtra("brandType", 1);
        CreateBranchActivity page = Robolectric.buildActivity(CreateBranchActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.ed_org_name)).setText(BASKETBALL);
        page.findViewById(R.id.btn_ok).performClick();
        awaitToast("该组织已存在");
        // On the refusal the page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void branchClubsSwitchHomeToAnEnabledClubOnly() throws Exception {
        signInAt101("13900060003");
        BranchClubListActivity page = Robolectric.buildActivity(BranchClubListActivity.class,
                route("/home/branch_clubs_list", clubs("分支机构"))).setup().get();
        assertEquals("分支机构", ((TextView) page.findViewById(R.id.tv_content_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // At least three clubs must load before the rows are read.
        await(() -> list.getAdapter().getItemCount() >= 3);
        List<Object> events = new ArrayList<>();
        // observeForever records every home_refresh_data event posted from here on.
        LiveEventBus.get("home_refresh_data").observeForever(events::add);

        // 摄影俱乐部 is not enabled yet: no button, and a tap does nothing.
        View closed = rowOf(list, "东方大学校友会摄影俱乐部");
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.btn_add).getVisibility());
        closed.findViewById(R.id.btn_add).performClick();
        // A tap on the invisible button queues no start.
        assertNull(JoinSteps.started());

        rowOf(list, BASKETBALL).findViewById(R.id.btn_add).performClick();
        Intent main = JoinSteps.started();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent carries the basketball club's orgId of 161, and the event posted afterwards
        // carries the same id.
        assertEquals(161, main.getLongExtra("orgId", 0));
        assertEquals("xiaoyou", main.getStringExtra("type"));
        await(() -> !events.isEmpty());
        assertEquals(161, ((EnterHomeParam) events.get(0)).getOrgId());
    }
}
