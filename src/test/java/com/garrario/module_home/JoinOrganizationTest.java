/*
 * Opens JoinOrganizationActivity for organisation 101 through its route, with an "enter" value in
 * the parameter map, and drives two of its three kinds of form. The radio buttons swap in a form
 * fragment, and form finds it among the activity's fragments after the main looper idles. The
 * first test submits the alumni association form with the 会长 duty and checks through SchoolApi
 * that the organisation is among the user's. The second fills the local branch form, where
 * choosing a city fills in that city's branch.
 */
package com.garrario.module_home;

import static com.garrario.module_home.JoinSteps.pick;
import static com.garrario.module_home.JoinSteps.route;
import static com.garrario.module_home.JoinSteps.signInAt101;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_home.activity.JoinOrganizationActivity;
import com.garrario.module_home.data.net.SchoolApi;
import com.garrario.module_home.fragment.joinorg.LocalOrgFragment;
import com.garrario.module_home.fragment.joinorg.ZongHuiFragment;
import com.garrario.module_main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** Joining an organisation with the form of the chosen kind. */
@RunWith(RobolectricTestRunner.class)
public class JoinOrganizationTest extends AppTestSupport {

    @Test
    public void joiningAsAnAlumniAssociationLeaderGoesHomeWithTheOrganisationInTheUsersList() throws Exception {
        String userId = signInAt101("13900060011");
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter", "0");
        JoinOrganizationActivity page = Robolectric.buildActivity(JoinOrganizationActivity.class,
                route("/home/JoinOrg", new OrgParam(101, 101, "xiaoyou").setMapParam(map))).setup().get();
        TextView name = page.findViewById(R.id.tv_org_name);
        // The organisation name loads asynchronously, so the labels are read only after it shows.
        await(() -> name.getText().length() > 0);
        assertEquals("组织名称 : 东方大学校友会", name.getText().toString());
        RadioButton association = page.findViewById(R.id.radio_2);
        assertEquals("学校人员", ((RadioButton) page.findViewById(R.id.radio_1)).getText().toString());
        assertEquals("校友总会", association.getText().toString());
        assertEquals("地方分会及商会", ((RadioButton) page.findViewById(R.id.radio_3)).getText().toString());

        association.performClick();
        // Idling the main looper runs the fragment change from the radio click, so form can find
        // the ZongHuiFragment.
        shadowOf(Looper.getMainLooper()).idle();
        View form = form(page, ZongHuiFragment.class).getView();
        // The phone field is already filled from the signed-in user.
        assertEquals("13900060011", ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        form.findViewById(R.id.tv_duties).performClick();
        pick("会长");
        // With the name still empty, submitting only toasts and starts nothing.
        page.findViewById(R.id.btn_submit).performClick();
        awaitToast("请输入姓名");
        assertNull(JoinSteps.started());

        ((EditText) form.findViewById(R.id.ed_name)).setText("王小明");
        page.findViewById(R.id.btn_submit).performClick();
        // peek leaves the intent queued, so JoinSteps.started can still pop it.
        await(() -> shadowOf(page.getApplication()).peekNextStartedActivity() != null);
        Intent main = JoinSteps.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Queries the server directly and blocks on the first emission, with an empty search
        // string, for the organisations of this user.
        List<SearchBean> mine = HttpHelper.getInstance().create(SchoolApi.class)
                .searchOrgHistory(userId, "").blockingFirst().getData();
        assertTrue(mine.stream().anyMatch(org -> "东方大学校友会".equals(org.getName())));
    }

    @Test
    public void theLocalBranchFormNeedsACityWhoseBranchItThenJoins() throws Exception {
        signInAt101("13900060012");
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter", "2");
        JoinOrganizationActivity page = Robolectric.buildActivity(JoinOrganizationActivity.class,
                route("/home/JoinOrg", new OrgParam(101, 101, "xiaoyou").setMapParam(map))).setup().get();
        RadioButton local = page.findViewById(R.id.radio_3);
        // The radio labels load asynchronously, so the test waits before switching forms.
        await(() -> local.getText().length() > 0);
        local.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = form(page, LocalOrgFragment.class).getView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("陈分会");
        page.findViewById(R.id.btn_submit).performClick();
        // A name alone is not enough; without an address the submit only toasts.
        awaitToast("请选择地址");

        form.findViewById(R.id.tv_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the city picker's default choice, which the next check shows as 北京-北京.
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("北京-北京", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        // Choosing the city fills in its branch.
        assertEquals("北京分会", ((TextView) form.findViewById(R.id.tv_branch)).getText().toString());
        form.findViewById(R.id.tv_branch_duties).performClick();
        pick("分会秘书长");
        page.findViewById(R.id.btn_submit).performClick();
        // The page finishing marks the join as done.
        await(page::isFinishing);
    }

    /**
     * Returns the first fragment of the asked type; throws an AssertionError naming the type when
     * none has been added.
     */
    private static <F extends Fragment> F form(JoinOrganizationActivity page, Class<F> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
