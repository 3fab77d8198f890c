/*
 * Tests for the onboarding guide and the organisation directory. Each test signs in a fresh phone
 * number, builds the activity, waits for its list to load, then clicks rows and checks the
 * MainActivity intent that was started and its orgId. The guide test also checks that a
 * one-character search is refused and that picking an organisation adds it to the user's search
 * history on the server.
 */
package com.garrario.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_main.activity.GuideActivity;
import com.garrario.module_main.activity.GuideSchoolActivity;
import com.garrario.module_main.activity.MainActivity;
import com.garrario.module_main.data.net.MainPagerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** The onboarding guide and the alumni-home directory. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTestSupport {

    @Test
    public void guideRefusesAShortSearchThenJoinsAPickedOrganisationAndOpensItsMainPage() throws Exception {
        // `signIn` returns the user id, which is used later to read that user's history back.
        String userId = signIn("13900000411");
        GuideActivity page = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView labels = page.findViewById(R.id.recyclerView);
        await(() -> labels.getAdapter().getItemCount() == 4);
        // Clicking the first label opens the search dialog that the rest of the test works in.
        clickItem(labels, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("东");
        // The confirm button is only enabled once there is input, so the test waits before
        // clicking it.
        await(() -> dialog.findViewById(R.id.btn_confirm).isEnabled());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // One character is below the two-character minimum, so the search is refused with a toast.
        // The dialog stays open, and its organisation list is used next.
        awaitToast("至少输入2字符");

        clickItem(dialog.findViewById(R.id.org_recycler), 0);
        await(page::isFinishing);
        Intent main = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // `getLongExtra` defaults to 0 here, so a missing or non-long "orgId" fails the check
        // instead of passing.
        assertEquals(101L, main.getLongExtra("orgId", 0));
        // The history is read straight from the server with `blockingFirst`, and its first entry
        // must be the organisation just picked.
        List<SearchBean> history = HttpHelper.getInstance().create(MainPagerApi.class)
                .searchOrgHistory(userId, "").blockingFirst().getData();
        assertEquals("101", history.get(0).getCommunityId());
    }

    @Test
    public void directoryMarksOrganisationsInPreparationAndOpensAReadyOne() throws Exception {
        signIn("13900000412");
        GuideSchoolActivity page = Robolectric.buildActivity(GuideSchoolActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // At least three rows are needed, because the clicks use positions 1 and 2.
        await(() -> list.getAdapter().getItemCount() >= 3);
        // The trailing space is part of the text the row shows.
        assertTrue(texts(list).contains("南海师范大学校友会 [筹备中] "));

        // The row in preparation only shows a toast and the page stays open; the ready row at
        // position 1 then finishes it and opens organisation 102.
        clickItem(list, 2);
        awaitToast("筹备中...");
        clickItem(list, 1);
        await(page::isFinishing);
        Intent main = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(102L, main.getLongExtra("orgId", 0));
    }
}
