/*
 * Tests the personal centre's community pages. `join` adds a membership on the server.
 * `openFromCentre` taps a menu entry of the centre from PersonalCenterTest, checks which activity
 * was started, and builds that activity from the intent. The first test enters one joined
 * community, which posts a home refresh event and finishes the page. It then quits another and
 * reopens the page to confirm the quit was stored. The second test opens the management entrance
 * of a managed community, then signs in a user who manages none and sees the empty state.
 */
package com.garrario.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_main.data.net.MainPagerApi;
import com.garrario.module_me.activity.JoinCommunityActivity;
import com.garrario.module_me.activity.MangeCommunityActivity;
import com.garrario.module_me.fragment.PersonalCenterFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import cn.rongcloud.im.AppTestSupport;

/** The communities I joined: switch, quit; those I manage and their entrance. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTestSupport {

    private static void join(String userId, String communityId) {
        // Unlike the joins in StartFlowTest, no "type" key is sent, only the community and the
        // user.
        HashMap<String, Object> join = new HashMap<>();
        join.put("communityId", communityId);
        join.put("userId", userId);
        HttpHelper.getInstance().create(MainPagerApi.class).addSearchOrganize(join).blockingFirst();
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        // The cast is unchecked. Each item is read as a `CommunityBean`, and only its name is
        // kept.
        return ((BaseQuickAdapter<CommunityBean, ?>) list.getAdapter()).getData().stream()
                .map(CommunityBean::getName).collect(Collectors.toList());
    }

    /** Taps the centre's menu entry and opens the page it started. */
    private static <A extends android.app.Activity> A openFromCentre(PersonalCenterFragment centre, String entry, Class<A> type) {
        PersonalCenterTest.clickMenu(centre, entry);
        Intent intent = shadowOf(centre.getActivity().getApplication()).getNextStartedActivity();
        // The intent must name the expected activity before the page is built from it; otherwise
        // the test fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void joinedCommunitiesSwitchHomeToOneAndQuitAnother() throws Exception {
        String userId = signIn("13900080031");
        join(userId, "101");
        // The list later shows community 201, "青年创业协会", ahead of 101, although 201 was joined
        // second.
        join(userId, "201");
        List<EnterHomeParam> switched = new ArrayList<>();
        PersonalCenterFragment centre = PersonalCenterTest.openCentre();
        Observer<EnterHomeParam> home = switched::add;
        // `observeForever` needs no lifecycle owner. The observer is removed once the event is
        // captured, so later posts do not add to the list.
        LiveEventBus.get("home_refresh_data", EnterHomeParam.class).observeForever(home);

        JoinCommunityActivity page = openFromCentre(centre, "加入的社群", JoinCommunityActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> names(list).size() == 2);
        assertEquals(List.of("青年创业协会", "东方大学校友会"), names(list));
        // Entering row 0 posts community 201 as the new home and finishes the page.
        clickChild(list, 0, R.id.btn_enter);
        await(() -> !switched.isEmpty());
        LiveEventBus.get("home_refresh_data", EnterHomeParam.class).removeObserver(home);
        assertEquals(201L, switched.get(0).getOrgId());
        assertTrue(page.isFinishing());

        JoinCommunityActivity again = openFromCentre(centre, "加入的社群", JoinCommunityActivity.class);
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        await(() -> names(rows).size() == 2);
        // Quitting row 0 opens a confirm dialog, and confirming removes community 201 from the
        // list.
        clickChild(rows, 0, R.id.btn_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> names(rows).equals(List.of("东方大学校友会")));

        // A third opening reloads from the server, showing that the quit was stored and not only
        // removed from the adapter.
        RecyclerView stored = openFromCentre(centre, "加入的社群", JoinCommunityActivity.class).findViewById(R.id.recyclerView);
        await(() -> !names(stored).isEmpty());
        assertEquals(List.of("东方大学校友会"), names(stored));
    }

    @Test
    public void managedCommunitiesOpenTheirManagementEntranceAndOthersManageNone() throws Exception {
        signIn("13900080001");
        PersonalCenterFragment centre = PersonalCenterTest.openCentre();
        MangeCommunityActivity page = openFromCentre(centre, "社群管理", MangeCommunityActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> names(list).size() == 2);
        assertEquals(List.of("东方大学校友会", "青年创业协会"), names(list));
        // Row 1 is the community that the parameter JSON identifies as orgId 201. The entrance is
        // checked by class name string because it lives in another module.
        clickItem(list, 1);
        Intent entrance = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals("com.garrario.module_home.activity.ManageEntranceActivity", entrance.getComponent().getClassName());
        assertTrue(entrance.getStringExtra("parameter").contains("\"orgId\":201"));

        // The same centre fragment is reused after signing in a user who manages no community, so
        // the page shows the empty-state text.
        signIn("13900080032");
        MangeCommunityActivity none = openFromCentre(centre, "社群管理", MangeCommunityActivity.class);
        await(() -> texts(none.findViewById(R.id.status_view)).contains("暂无数据"));
    }
}
