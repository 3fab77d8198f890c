/*
 * Tests the organisation search. It covers results shown as the user types, the history the server
 * keeps per user of each opened or submitted name, and clearing that history. It also covers a
 * new, uncertified community and the interests page, which either adds a recommendation or submits
 * a school with an address. alumniUser signs in and sets the current type to xiaoyou, which the
 * search page and the history query both use. history reads the stored names straight from
 * SchoolApi, so assertions do not depend on any screen.
 */
package com.garrario.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.activity.InterestActivity;
import com.garrario.module_home.activity.SearchActivity;
import com.garrario.module_home.activity.SearchHomeActivity;
import com.garrario.module_home.data.net.SchoolApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import cn.rongcloud.im.AppTestSupport;

/** Searching organisations with the history and the interests page. */
@RunWith(RobolectricTestRunner.class)
public class OrgSearchTest extends AppTestSupport {

    /** A signed-in user whose current organisation is an alumni association, as the home feed leaves it. */
    private static String alumniUser(String phone) throws Exception {
        String userId = signIn(phone);
        // Set by hand because sign-in alone does not leave an organisation type for the search to
        // use.
        UserNManager.getUserNManager().setType("xiaoyou");
        return userId;
    }

    private static SearchActivity openSearch() {
        RouterUtil.navActivity("/home/Search", new OrgParam(101, 101, "xiaoyou"));
        return started(SearchActivity.class);
    }

    private static List<String> history(String userId) {
        // blockingFirst waits for the one response; names are kept in the order the server returns
        // them.
        return HttpHelper.getInstance().create(SchoolApi.class).searchHistory("xiaoyou", userId).blockingFirst()
                .getData().stream().map(SearchResultBean::getName).collect(Collectors.toList());
    }

    @Test
    public void aPickedResultOpensItsHomeAndJoinsTheHistoryWhichCanBeDeleted() throws Exception {
        String userId = alumniUser("13900050501");
        SearchActivity page = openSearch();
        ((EditText) page.findViewById(R.id.edit_search)).setText("东方大学北京");
        RecyclerView results = page.findViewById(R.id.result_recycle);
        // Results follow the typed text without any search action.
        await(() -> results.getAdapter().getItemCount() == 1);
        clickItem(results, 0);
        SearchHomeActivity home = started(SearchHomeActivity.class);
        await(() -> texts(home.getWindow().getDecorView()).contains("东方大学北京校友会"));
        // Opening a result is what adds its name to the history.
        assertEquals(List.of("东方大学北京校友会"), history(userId));

        SearchActivity again = openSearch();
        RecyclerView labels = again.findViewById(R.id.history_recycle);
        await(() -> labels.getAdapter().getItemCount() == 1);
        // The history block is visible only while it has labels.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_history).getVisibility());
        again.findViewById(R.id.iv_search_history_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> labels.getAdapter().getItemCount() == 0);
        // Once emptied, the block becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.layout_history).getVisibility());
        assertEquals(List.of(), history(userId));
    }

    @Test
    public void anEmptySearchDoesNothingAndAnUnknownNameBecomesANewCommunity() throws Exception {
        String userId = alumniUser("13900050502");
        SearchActivity page = openSearch();
        EditText edit = page.findViewById(R.id.edit_search);
        edit.setText("   ");
        // A blank query sent with the keyboard's search action.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs anything the action posted, so the check below cannot pass
        // too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page.getApplication()).getNextStartedActivity());
        assertEquals(List.of(), history(userId));

        edit.setText("星海大学校友会");
        RecyclerView results = page.findViewById(R.id.result_recycle);
        // The result list becomes visible even when nothing matches; a search action then opens a
        // home for the typed name.
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchHomeActivity home = started(SearchHomeActivity.class);
        await(() -> texts(home.getWindow().getDecorView()).contains("星海大学校友会"));
        // The new community joins the history like a picked result.
        assertEquals(List.of("星海大学校友会"), history(userId));

        // a community nobody has certified yet: its entries ask for an administrator first
        home.findViewById(R.id.iv_rk_one).performClick();
        // An uncertified community answers its first entry with a dialog asking for activation,
        // and no page is launched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("该组织尚未认证，需申请系统管理员进行激活"));
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void interestsAddAPickedCommunityOrSendTheSchoolWithItsPlace() throws Exception {
        String userId = alumniUser("13900050503");
        // The interests page is opened through ARouter with the type as a string extra.
        ARouter.getInstance().build("/home/Interest").withString("type", "xiaoyou").navigation();
        InterestActivity page = started(InterestActivity.class);
        RecyclerView grid = page.findViewById(R.id.recycle_recommand);
        // Exactly one recommendation is expected.
        await(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(texts(grid).contains("东方大学校友会"));
        clickItem(grid, 0);
        // Tapping it records a browse entry and closes the page, adding it to the history.
        awaitToast("添加浏览记录成功");
        assertTrue(page.isFinishing());
        assertEquals(List.of("东方大学校友会"), history(userId));

        ARouter.getInstance().build("/home/Interest").withString("type", "xiaoyou").navigation();
        InterestActivity form = started(InterestActivity.class);
        ((EditText) form.findViewById(R.id.ed_name)).setText("星海大学");
        form.findViewById(R.id.btn_submit).performClick();
        // A name without an address is refused, and the form stays open.
        awaitToast("请选择地址");
        assertFalse(form.isFinishing());

        form.findViewById(R.id.tv_business_address).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming the picker with its defaults is enough to fill the address field.
        clickText(picker, "确定");
        assertFalse(((TextView) form.findViewById(R.id.tv_business_address)).getText().toString().isEmpty());
        form.findViewById(R.id.btn_submit).performClick();
        // With a name and an address, submitting closes the page.
        await(form::isFinishing);
    }
}
