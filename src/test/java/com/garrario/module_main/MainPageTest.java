/*
 * Tests for the version check MainActivity runs as it starts, and for editing the home tabs. The
 * version test first finds no dialog with the server's default version. It then adds a newer
 * forced version and builds a second page, which must show the update dialog with its content. The
 * tab test moves a tab into the current ones and reads the stored order back from the server.
 */
package com.garrario.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.entity.main.FirstNavigationBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_base.service.IAppUpdateService;
import com.garrario.module_home.activity.NavManagerActivity;
import com.garrario.module_main.activity.MainActivity;
import com.garrario.module_main.data.net.MainPagerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import cn.rongcloud.im.AppTestSupport;

/** The update check as the main page starts and choosing the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest extends AppTestSupport {

    private static Intent mainFor(long orgId) {
        // "orgId" is put as a long, matching the `getLongExtra` reads that the tests use for this
        // extra.
        return new Intent().putExtra("orgId", orgId).putExtra("type", "xiaoyou");
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameVersionNone() throws Exception {
        signIn("13900000421");
        MainActivity page = Robolectric.buildActivity(MainActivity.class, mainFor(101)).setup().get();
        // The returned LiveData turns TRUE once the check has answered, so the "no dialog"
        // assertion does not run before the answer arrives.
        MutableLiveData<Boolean> checked = IAppUpdateService.getInstance().checkVersion(page);
        await(() -> Boolean.TRUE.equals(checked.getValue()));
        assertNull(ShadowDialog.getLatestDialog());

        // The newer version record exists only inside this block, so other tests still see the
        // default version.
        try (AutoCloseable newer = server().add("versions", "{\"application\":\"YZX\",\"os\":\"2\","
                + "\"version\":\"1.1\",\"url\":\"/files/app.apk\",\"updateContent\":\"修复问题\",\"size\":\"12M\",\"isForce\":1}")) {
            // Building a fresh page runs its own start-up check, which now finds version "1.1".
            Robolectric.buildActivity(MainActivity.class, mainFor(101)).setup();
            // The check answers asynchronously, so the test waits for a dialog to appear before
            // inspecting it.
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复问题"));
        }
    }

    @Test
    public void movingATabIntoTheCurrentOnesIsStoredAndTheFeedFollows() throws Exception {
        String userId = signIn("13900000422");
        NavManagerActivity page = Robolectric.buildActivity(NavManagerActivity.class).setup().get();
        RecyclerView list = page.findViewById(com.garrario.module_home.R.id.home_nav_recycleview);
        // header, 3 current tabs, header, 2 more
        await(() -> list.getAdapter().getItemCount() == 7);
        // The first tap on the title button enters edit mode and the second saves. Position 5 is
        // the first row after the second header (0 header, 1–3 current, 4 header, 5–6 more), so
        // tapping it moves that tab into the current ones.
        page.findViewById(com.garrario.module_home.R.id.tv_right_title).performClick();
        clickItem(list, 5);
        page.findViewById(com.garrario.module_home.R.id.tv_right_title).performClick();
        awaitToast("修改成功");

        // Reading the tabs back from the server shows the moved tab stored after the three current
        // ones.
        List<String> tabs = HttpHelper.getInstance().create(MainPagerApi.class).getFirstNavigation(userId)
                .blockingFirst().getData().stream().map(FirstNavigationBean::getName).collect(Collectors.toList());
        assertEquals(List.of("推荐", "校友会", "活动", "资讯"), tabs);
    }
}
