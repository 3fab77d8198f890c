/*
 * Tests the personal-centre tab of the main page and supplies the helpers that MyPostsTest and
 * MyActivitiesTest use to reach it. openCentre builds MainActivity, selects the 我的 tab and waits
 * for the name and menu. menu flattens the adapter's section rows into strings, and clickMenu taps
 * a row by name. Started activities are read one at a time from the application's queue, so
 * openCentre empties it and each test checks the next intent right after the tap meant to start
 * it. The tests cover menu navigation, profile editing with a new head picture, and moving a
 * shortcut in the app manager.
 */
package com.garrario.module_me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.entity.BaseMeSection;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.http.HttpHelper;
import com.garrario.module_main.activity.MainActivity;
import com.garrario.module_me.activity.ActTypeActivity;
import com.garrario.module_me.activity.AppManagerActivity;
import com.garrario.module_me.activity.JoinCommunityActivity;
import com.garrario.module_me.activity.MangeCommunityActivity;
import com.garrario.module_me.activity.NoveltyTypeActivity;
import com.garrario.module_me.activity.SettingActivity;
import com.garrario.module_me.activity.UserInfoActivity;
import com.garrario.module_me.adapter.PersonalCenterAdapter;
import com.garrario.module_me.config.PersonalCenterApi;
import com.garrario.module_me.entity.MenuBean;
import com.garrario.module_me.fragment.PersonalCenterFragment;
import com.garrario.module_me.vm.PersonalCenterViewModel;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** The personal-centre tab, editing my profile and arranging my shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends AppTestSupport {

    /** Opens the main page, taps its 我的 tab and waits for my name and the menu. */
    static PersonalCenterFragment openCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("orgId", 101L).putExtra("type", "xiaoyou")).setup().get();
        ViewGroup tabs = main.findViewById(com.garrario.module_main.R.id.main_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs are matched by their text; every child is cast to TextView.
            if ("我的".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Runs the main looper's pending tasks so the tab switch adds the fragment before
        // getFragments is searched.
        shadowOf(Looper.getMainLooper()).idle();
        PersonalCenterFragment centre = (PersonalCenterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalCenterFragment).findFirst().get();
        await(() -> name(centre).length() > 0 && !menu(centre).isEmpty());
        // Emptying the queue means later checks see only intents started after openCentre returns.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // drops what the main page started
        }
        return centre;
    }

    static String name(PersonalCenterFragment centre) {
        return ((TextView) centre.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    /** The menu's rows: section titles and cell names, in order. */
    static List<String> menu(PersonalCenterFragment centre) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = centre.getView().findViewById(R.id.recyclerView);
        for (BaseMeSection row : ((PersonalCenterAdapter) list.getAdapter()).getData()) {
            // Header rows carry their title string and other rows a MenuBean, so a cell listed in
            // two sections appears twice.
            rows.add(row.isHeader() ? (String) row.getObject() : ((MenuBean) row.getObject()).getName());
        }
        return rows;
    }

    static void clickMenu(PersonalCenterFragment centre, String name) {
        // lastIndexOf picks the last row with that name, e.g. 个人资料 is at positions 1 and 12, so
        // the row under 基础功能 is tapped.
        clickItem(centre.getView().findViewById(R.id.recyclerView), menu(centre).lastIndexOf(name));
    }

    static String nextStarted() {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started; otherwise the intent is consumed.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Checks the centre's name and full menu, then that each entry, the settings and more buttons,
     * and the scan button start their pages.
     */
    @Test
    public void centreShowsMyNameAndMenuWhoseEntriesOpenTheirPages() throws Exception {
        String userId = signIn("13900080011");
        PersonalCenterFragment centre = openCentre();
        assertEquals("用户0011", name(centre));
        assertEquals(List.of("常用功能", "个人资料", "社群管理", "加入的社群", "社群应用", "社群管理", "加入的社群",
                "我的交流", "活动管理", "我的直播", "供需对接", "基础功能", "个人资料", "旗舰店入口"), menu(centre));

        clickMenu(centre, "个人资料");
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
        clickMenu(centre, "社群管理");
        assertEquals(MangeCommunityActivity.class.getName(), nextStarted());
        clickMenu(centre, "加入的社群");
        assertEquals(JoinCommunityActivity.class.getName(), nextStarted());
        centre.getView().findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        RecyclerView list = centre.getView().findViewById(R.id.recyclerView);
        // Row 0 is the first header; its more button opens the app manager.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more).performClick();
        assertEquals(AppManagerActivity.class.getName(), nextStarted());

        clickMenu(centre, "我的交流");
        assertEquals(NoveltyTypeActivity.class.getName(), nextStarted());
        clickMenu(centre, "活动管理");
        assertEquals(ActTypeActivity.class.getName(), nextStarted());
        // pages of other modules, or of none (the shop)
        String[][] entries = {{"我的直播", "/live/broadcast_type"}, {"供需对接", "/publish/demand_type_list"},
                {"旗舰店入口", "/shop/main"}};
        for (String[] entry : entries) {
            clickMenu(centre, entry[0]);
            // These entries start no local class, so each must have asked for its route path.
            assertTrue(entry[1], asked(entry[1]));
        }
        centre.getView().findViewById(R.id.iv_scan).performClick();
        Intent qrCode = shadowOf(centre.getActivity().getApplication()).getNextStartedActivity();
        // The scan intent carries the signed-in user's id under targer_id_from.
        assertEquals(userId, qrCode.getStringExtra("targer_id_from"));
    }

    /**
     * A blank nickname is refused with a toast and the page stays open. A picked head picture and
     * a new name are then saved, shown in the centre and stored.
     */
    @Test
    public void profileRefusesAnEmptyNicknameThenStoresTheNewNameAndHeadPicture() throws Exception {
        signIn("13900080012");
        PersonalCenterFragment centre = openCentre();
        centre.getView().findViewById(R.id.layout_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // the review check is fixed to "not under review"
        assertEquals(View.GONE, page.findViewById(R.id.head_pic_status).getVisibility());
        EditText nickname = page.findViewById(R.id.ed_nickname);
        assertEquals("用户0012", nickname.getText().toString());

        nickname.setText(" ");
        page.findViewById(R.id.btn_ok).performClick();
        awaitToast("输入昵称");
        assertFalse(page.isFinishing());

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.iv_head).performClick();
        File picture = new File(page.getCacheDir(), "head.png");
        byte[] bytes = Files.readAllBytes(new File("stubs/server/files/logo.png").toPath());
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Delivers the file through the picture selector's static result listener, as a completed
        // pick would.
        PictureSelectionConfig.listener.onResult(List.of(media));
        nickname.setText("小明");
        MutableLiveData<String> upload = ViewModelProviders.of(page).get(PersonalCenterViewModel.class).getUpLoadFileLiveData();
        // The save is tapped only after the upload result reaches the view model, so it sends the
        // new picture.
        await(() -> upload.getValue() != null);
        page.findViewById(R.id.btn_ok).performClick();
        awaitToast("保存成功");
        assertTrue(page.isFinishing());
        await(() -> "小明".equals(name(centre)));

        // Reads the stored profile back from the API; its head picture URL must serve exactly the
        // bytes that were picked.
        UserInfoBean info = HttpHelper.getInstance().create(PersonalCenterApi.class)
                .getUserInfo("", "").blockingFirst().getData();
        assertEquals("小明", info.getUsername());
        try (InputStream in = new URL(info.getHeadPicture()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /**
     * One of the more shortcuts is moved into the current ones in edit mode; after going back, the
     * centre's menu lists it.
     */
    @Test
    public void movingAShortcutIntoMyListIsStoredAndTheCentreFollowsIt() throws Exception {
        signIn("13900080013");
        PersonalCenterFragment centre = openCentre();
        AppManagerActivity page = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycleview);
        // header, 3 current, header, 5 more
        await(() -> list.getAdapter().getItemCount() == 10);
        TextView edit = page.findViewById(R.id.tv_right_title);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // Position 7 is the third of the five more shortcuts.
        clickItem(list, 7);
        // The second tap ends edit mode; the label returning to 编辑 is awaited before going back.
        edit.performClick();
        await(() -> "编辑".contentEquals(edit.getText()));

        page.findViewById(R.id.iv_left_back).performClick();
        assertTrue(page.isFinishing());
        // With four current shortcuts the 社群应用 header moves from position 4 to 5.
        await(() -> menu(centre).indexOf("社群应用") == 5);
        assertEquals(List.of("常用功能", "个人资料", "社群管理", "加入的社群", "我的直播", "社群应用"), menu(centre).subList(0, 6));
    }
}
