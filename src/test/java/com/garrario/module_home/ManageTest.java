/*
 * Robolectric tests of the management pages. The first test creates an association through
 * CreateBranchActivity and waits for it in the managed list. It then follows the intent the tapped
 * row launched into ManageEntranceActivity, publishes a notice from there and reads it back
 * through the notice API. The second test builds the entrance straight from a routed
 * CommunityBean, then checks its header, its seven entries and how two of them respond. Each test
 * signs in through JoinSteps with its own phone number, so neither sees the other's data.
 */
package com.garrario.module_home;

import static com.garrario.module_home.JoinSteps.route;
import static com.garrario.module_home.JoinSteps.rowOf;
import static com.garrario.module_home.JoinSteps.signInAt101;
import static com.garrario.module_home.JoinSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_home.activity.CreateBranchActivity;
import com.garrario.module_home.activity.ManageEntranceActivity;
import com.garrario.module_home.activity.ManageListActivity;
import com.garrario.module_publish.activity.notice.NoticePublishActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** The communities I manage and the management entrance of one. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest extends AppTestSupport {

    @Test
    public void theAssociationICreatedIsListedAsManagedAndOpensItsEntrance() throws Exception {
        signInAt101("13900060041");
        // The extras give the creation page its title, menu id and brand type; brandType goes in
        // as an int, not a string.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CreateBranchActivity.class)
                .putExtra("title", "协会").putExtra("menuId", "9").putExtra("brandType", 0);
        CreateBranchActivity creating = Robolectric.buildActivity(CreateBranchActivity.class, create).setup().get();
        ((EditText) creating.findViewById(R.id.ed_org_name)).setText("东方大学校友会围棋协会");
        creating.findViewById(R.id.btn_ok).performClick();
        // The page finishes only after the creation request completes, so waiting on isFinishing
        // makes the list query below run after the association exists.
        await(creating::isFinishing);

        ManageListActivity page = Robolectric.buildActivity(ManageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageListActivity.class)).setup().get();
        assertEquals("群聊管理", ((TextView) page.findViewById(R.id.tv_content_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list fills asynchronously; waiting for a first row keeps the exact count of one from
        // being read off an empty adapter.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A new association counts its creator, so its row shows one member.
        assertEquals("1成员", text(rowOf(list, "东方大学校友会围棋协会"), R.id.tv_org_number));
        clickItem(list, 0);
        // JoinSteps.started() hands back the launched intent rather than an activity, so its
        // extras can be checked and the entrance built from it below.
        Intent entrance = JoinSteps.started();
        assertEquals(ManageEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        // The parameter extra is the community as JSON, which is why a substring check on the name
        // works and why Gson can read the orgId out of it further down.
        assertTrue(entrance.getStringExtra("parameter").contains("东方大学校友会围棋协会"));

        // its 公告管理 publishes a notice of the association
        ManageEntranceActivity manage = Robolectric.buildActivity(ManageEntranceActivity.class, entrance).setup().get();
        // Position 4 is the notice entry, the fifth label in the list the second test asserts.
        clickItem(manage.findViewById(R.id.recyclerView), 4);
        NoticePublishActivity notice = started(NoticePublishActivity.class);
        ((EditText) notice.findViewById(R.id.edit_notice_title)).setText("围棋协会例会");
        ((EditText) notice.findViewById(R.id.edt_content)).setText("周五晚七点在校友之家。");
        notice.findViewById(R.id.btn_publish).performClick();
        awaitToast("发布成功");
        // Parses the same parameter JSON the entrance received to learn which orgId the notice was
        // published under.
        long orgId = new Gson().fromJson(entrance.getStringExtra("parameter"), CommunityBean.class).getOrgId();
        // Asks the API for the first ten notices of that organisation, so the check does not
        // depend on any list screen.
        assertTrue(call("POST", "/private/api/notice/more", "orgId=" + orgId + "&page=1&count=10").toString().contains("围棋协会例会"));
    }

    @Test
    public void theEntranceShowsTheCommunityAndOnlyNoticesOpenAPage() throws Exception {
        signInAt101("13900060042");
        // A hand-built community whose communityId and orgId are both 101, with an empty icon.
        CommunityBean community = new Gson().fromJson(
                "{\"name\":\"东方大学校友会\",\"icon\":\"\",\"communityId\":101,\"orgId\":101,\"type\":\"xiaoyou\"}", CommunityBean.class);
        ManageEntranceActivity page = Robolectric.buildActivity(ManageEntranceActivity.class,
                route("/home/ManageEntrance", community)).setup().get();
        assertEquals("管理入口", ((TextView) page.findViewById(R.id.tv_content_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals("东方大学校友会", ((TextView) page.findViewById(R.id.tv_org_name)).getText().toString());
        // The community name is the first entry, so positions count from it: 1 is 加入审核 and 4 is
        // 公告管理.
        assertEquals(List.of("东方大学校友会", "加入审核", "内容审核", "应用管理", "公告管理", "发送到主页和群公告", "群二维码"),
                texts(list));

        // Join review only answers with a "not open yet" toast, while the notice entry must lead
        // to the /publish/noticeCreate route.
        clickItem(list, 1);
        awaitToast("暂无开放");
        clickItem(list, 4);
        assertTrue(asked("/publish/noticeCreate"));
    }
}
