/*
 * Drives the notice and supply-and-demand screens end to end under Robolectric, signing in a
 * different phone number per test so each runs as its own user. Each test routes to a page through
 * RouterUtil or ARouter, picks up the started activity with open, waits on asynchronous loads with
 * await, and then asserts on views, toasts, saved files and the last chat opened through RongIM.
 * The private helpers lay out views at fixed pixel sizes, because rows exist only after layout.
 * They also find the demand fragment on screen, drive filter popups, and feed files to the picture
 * picker and the document chooser.
 */
package com.garrario.module_publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.DownloadManager;
import com.garrario.module_home.activity.ManageEntranceActivity;
import com.garrario.module_publish.activity.demand.DemandCreateActivity;
import com.garrario.module_publish.activity.demand.DemandTypeActivity;
import com.garrario.module_publish.activity.details.DemandDetailsActivity;
import com.garrario.module_publish.activity.notice.NoticeDetailActivity;
import com.garrario.module_publish.activity.notice.NoticeListActivity;
import com.garrario.module_publish.activity.notice.NoticePublishActivity;
import com.garrario.module_publish.fragment.DemandTypeFragment;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * Notices and supply and demand against the stand-in: an organisation's notices and one read,
 * publishing a notice, the demand centre with its filters from the home page and the personal
 * centre, publishing a demand and its detail with chat and attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDemandTest extends PublishPages {

    @Test
    public void noticesOfAnOrganisationListAndOpenOne() throws Exception {
        signIn("13900130101");
        // Organisation 101 of type xiaoyou is the one whose notices the later asserts expect.
        RouterUtil.navActivity("/publish/notice_list", new OrgParam(101, 101, "xiaoyou"));
        NoticeListActivity list = open(NoticeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> texts(rows).contains("年会报名开始"));
        assertTrue(texts(rows).contains("2026-11-01 09:00:00  发布于校友联谊会主页和群公告"));

        // The division by three turns the title's place among all shown texts into a row position,
        // which holds only while every row yields three texts. For example, a title at index 6
        // maps to row 2.
        clickItem(rows, texts(rows).indexOf("年会报名开始") / 3);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class);
        await(() -> "年会报名开始".equals(text(detail, R.id.tv_details_title)));
        assertEquals("东方大学校友年会将于十二月举行，欢迎报名。", text(detail, R.id.tv_content));
        assertEquals("2026-11-01 09:00:00", text(detail, R.id.tv_details_source));
        // its picture can be opened
        assertTrue(detail.findViewById(R.id.iv_img).hasOnClickListeners());
    }

    @Test
    public void publishANoticeFromTheManagementEntranceButNotWithoutATitle() throws Exception {
        signIn("13900130102");
        CommunityBean community = new Gson().fromJson(
                "{\"name\":\"东方大学校友会\",\"communityId\":101,\"orgId\":101,\"brandType\":1,\"type\":\"xiaoyou\"}", CommunityBean.class);
        RouterUtil.navActivity("/home/ManageEntrance", community);
        ManageEntranceActivity entrance = open(ManageEntranceActivity.class);
        // The fifth entry of the management entrance is tapped, and the next line requires it to
        // have started NoticePublishActivity.
        clickItem(entrance.findViewById(R.id.recyclerView), 4);
        NoticePublishActivity page = open(NoticePublishActivity.class);

        // Publishing before any field is filled must be refused with the missing-title toast.
        page.findViewById(R.id.btn_publish).performClick();
        awaitToast("还未填写标题");
        // The suffix from 0 to 999 sets this run's title apart from notices published earlier, so
        // the newest-first check compares against this notice.
        String title = "停水通知" + System.nanoTime() % 1000;
        ((EditText) page.findViewById(R.id.edit_notice_title)).setText(title);
        ((EditText) page.findViewById(R.id.edt_content)).setText("本周六校友之家停水一天。");
        // Camera and storage permissions are granted before the picker is opened, so no permission
        // request stands in the way.
        grant();
        byte[] png = Files.readAllBytes(new File("stubs/server/files/banner.png").toPath());
        // Clearing the listener lets pick's assertNotNull prove that the tap on the first picture
        // slot opened a new picker.
        PictureSelectionConfig.listener = null;
        RecyclerView pictures = page.findViewById(R.id.recycle_view);
        clickItem(pictures, 0);
        pick(file("water.png", png));
        page.findViewById(R.id.btn_publish).performClick();
        awaitToast("发布成功");
        assertTrue(page.isFinishing());

        RouterUtil.navActivity("/publish/notice_list", new OrgParam(101, 101, "xiaoyou"));
        NoticeListActivity list = open(NoticeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so its first row is read only once it holds items.
        await(() -> rows.getAdapter().getItemCount() > 0);
        // the newest first
        assertEquals(title, texts(rows).get(0));
        clickItem(rows, 0);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class);
        await(() -> title.equals(text(detail, R.id.tv_details_title)));
        assertEquals("本周六校友之家停水一天。", text(detail, R.id.tv_content));
        assertTrue(detail.findViewById(R.id.iv_img).hasOnClickListeners());
    }

    @Test
    public void demandCentreFromTheHomePageFiltersByClassAndState() throws Exception {
        signIn("13900130103");
        DemandTypeActivity page = demandCentre();
        assertEquals("供需对接", text(page, R.id.tv_content_title));
        RecyclerView rows = visibleList(page);
        await(() -> texts(rows).contains("寻找会议场地"));
        assertTrue(rows.isShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_publish).getVisibility());

        // class: 技术服务 leaves out the hall search
        View fragment = (View) rows.getParent().getParent().getParent();
        choosePop(fragment.findViewById(R.id.linearLayout_class_header), "技术服务");
        // nothing of that class: the page shows its empty state
        await(() -> !(rows.isShown() && texts(rows).contains("寻找会议场地")));
        assertEquals("技术服务", ((TextView) fragment.findViewById(R.id.tv_class)).getText().toString());

        // the supply side: its web offer has ended, so "进行中" leaves it out
        ViewGroup tabs = page.findViewById(R.id.MyTab);
        // Every tab child whose texts contain the supply label is clicked, and the next assert
        // requires that this moved the pager to page 1.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (texts(tabs.getChildAt(i)).contains("供给方")) {
                tabs.getChildAt(i).performClick();
            }
        }
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView supply = visibleList(page);
        await(() -> texts(supply).contains("提供网站开发"));
        View supplyPage = (View) supply.getParent().getParent().getParent();
        // The status filter is looked up under the supply page's own root, not the demand page's.
        choosePop(supplyPage.findViewById(R.id.linearLayout_status_header), "进行中");
        await(() -> !(supply.isShown() && texts(supply).contains("提供网站开发")));
    }

    @Test
    public void demandCentreFromThePersonalCentreListsOnlyMyOwn() throws Exception {
        signIn("13900130001");
        // Opening the centre with from set to me, and without an OrgParam, is the personal-centre
        // entry.
        ARouter.getInstance().build("/publish/demand_type_list").withString("from", "me").navigation();
        DemandTypeActivity page = open(DemandTypeActivity.class);
        assertEquals("需求中心", text(page, R.id.tv_content_title));
        // In this entry the publish icon keeps its space but is hidden, and the sort bar below is
        // removed entirely.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_publish).getVisibility());
        RecyclerView rows = visibleList(page);
        await(() -> texts(rows).contains("寻找会议场地"));
        assertEquals(View.GONE, ((View) rows.getParent().getParent().getParent()).findViewById(R.id.sort_app_bar).getVisibility());
    }

    @Test
    public void publishADemandThenReadItAndChatWithThePublisher() throws Exception {
        String userId = signIn("13900130104");
        // Before the centre loads, a plain HTTP request to the server adds the signed-in user to
        // community 101. The stream is only opened and closed, and its body is never read.
        new URL(server().url() + "/public/api/organize/addOrganize?userId=" + userId + "&communityId=101").openStream().close();
        DemandTypeActivity centre = demandCentre();
        RecyclerView rows = visibleList(centre);
        await(() -> rows.getAdapter().getItemCount() > 0);
        centre.findViewById(R.id.iv_publish).performClick();
        DemandCreateActivity page = open(DemandCreateActivity.class);
        // a document without an extension is refused as a format
        page.findViewById(R.id.iv_add_file).performClick();
        // The result answers the GET_CONTENT intent the attach button started, with a file named
        // plan that has no extension.
        shadowOf(page).receiveResult(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("plan", "plan".getBytes()))));
        awaitToast("不支持该格式文档");

        // With no cover image set, publishing is refused with the cover toast before any other
        // field is checked.
        page.findViewById(R.id.btn_publish).performClick();
        awaitToast("请设置需求封面图");
        grant();
        PictureSelectionConfig.listener = null;
        page.findViewById(R.id.tv_add_bg).performClick();
        pick(file("hall.png", Files.readAllBytes(new File("stubs/server/files/cover.png").toPath())));
        // The add-cover prompt disappearing is the sign that the picked picture was taken as the
        // cover.
        await(() -> page.findViewById(R.id.tv_add_bg).getVisibility() == View.GONE);
        String title = "招募年会摄影" + System.nanoTime() % 1000;
        ((EditText) page.findViewById(R.id.ed_title)).setText(title);
        page.findViewById(R.id.tv_class).performClick();
        RecyclerView classes = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_Recycler);
        // rowOf lays the dialog's list out first, because rows of an unlaid list are not children
        // yet.
        clickItem(classes, rowOf(classes, "校友企业合作"));
        ((EditText) page.findViewById(R.id.ed_price)).setText("3000");
        page.findViewById(R.id.tv_end_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year, so ten days after 25 December becomes 4 January
        // of the next year.
        day.add(Calendar.DAY_OF_MONTH, 10);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the end time is set
        // before publishing.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.et_demand_detail)).setText("年会全程拍照");
        page.findViewById(R.id.btn_publish).performClick();
        awaitToast("提交成功,请耐心等待审核");
        assertTrue(page.isFinishing());

        DemandTypeActivity again = demandCentre();
        RecyclerView list = visibleList(again);
        await(() -> texts(list).contains(title));
        // clickChild is used because demand rows listen on their inner layout_demand view, not on
        // the row itself.
        clickChild(list, texts(list).indexOf(title) / 3);
        DemandDetailsActivity detail = open(DemandDetailsActivity.class);
        await(() -> title.equals(text(detail, R.id.tv_details_title)));
        assertEquals("需求分类：校友企业合作", text(detail, R.id.tv_class_name));
        assertEquals("预计金额：3000元", text(detail, R.id.tv_price));
        // The date picker sets only a day, so the stored end time falls at midnight.
        assertTrue(text(detail, R.id.tv_end_time).endsWith(" 00:00:00"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_file).getVisibility());

        detail.findViewById(R.id.btn_chat).performClick();
        RecyclerView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_Recycler);
        // The row chosen is the signed-in user, the publisher, so the chat opens with the user's
        // own id.
        clickItem(contacts, rowOf(contacts, "用户0104"));
        assertEquals(userId, RongIM.getInstance().getLastUserId());
        assertEquals("用户0104", RongIM.getInstance().getLastTitle());
    }

    @Test
    public void aDemandsAttachmentDownloadsFromTheServer() throws Exception {
        signIn("13900130105");
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "d1311");
        // The detail page reads the demand's id from the map parameter, and demand d1311 carries
        // an attachment.
        RouterUtil.navActivity("/publishdemand/details", new OrgParam().setMapParam(map));
        DemandDetailsActivity detail = open(DemandDetailsActivity.class);
        await(() -> detail.findViewById(R.id.iv_file).getVisibility() == View.VISIBLE);
        assertEquals("发布时间：2026-11-02 10:00:00", text(detail, R.id.tv_release_time));

        detail.findViewById(R.id.iv_file).performClick();
        String url = server().url() + "/files/demand_brief.pdf";
        // The saved path is the external documents directory plus activity, and the file is named
        // by the MD5 of the URL with a pdf extension.
        File saved = new File(detail.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/activity",
                DownloadManager.md5(url) + ".pdf");
        // The test waits both for the file and for a toast, so the download is finished before the
        // bytes are compared.
        await(() -> saved.exists() && toast() != null);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/demand_brief.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));

        detail.findViewById(R.id.btn_chat).performClick();
        RecyclerView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_Recycler);
        // The first contact in the dialog is this demand's publisher, whose id and name the
        // asserts expect.
        clickItem(contacts, 0);
        assertEquals("901301", RongIM.getInstance().getLastUserId());
        assertEquals("陈经理", RongIM.getInstance().getLastTitle());
    }

    /** The demand centre as the home page's menu opens it for organisation 101. */
    private static DemandTypeActivity demandCentre() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuType", "26");
        map.put("title", "供需对接");
        // The title in the map becomes the page heading, as asserted in the home-page test.
        RouterUtil.navActivity("/publish/demand_type_list", new OrgParam(101, 101, "xiaoyou").setMapParam(map));
        return open(DemandTypeActivity.class);
    }

    /** The list of the page the demand centre shows. */
    private static RecyclerView visibleList(DemandTypeActivity page) {
        ViewPager pager = page.findViewById(R.id.viewPager);
        // A layout pass is needed before the fragments and their views are attached and can be
        // searched.
        layout(page);
        // the pages were added in tab order
        List<Fragment> pages = new ArrayList<>();
        // The fragment manager may also hold other fragments, so only DemandTypeFragment instances
        // are kept, and their order must match the pager's.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DemandTypeFragment) {
                pages.add(f);
            }
        }
        // Indexing by the pager's current item picks the shown page, for example index 1 after
        // switching to the supply tab.
        return pages.get(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }

    private static void layout(Activity page) {
        // The first idle runs pending work so the views exist, and the last idle runs whatever the
        // layout pass posted.
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getWindow().getDecorView();
        // The decor view is given an exact 720 by 1280 pixel size so the lists inside get bounds
        // and create rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a filter's popup and taps an option; the options come with the page's menu, so a popup
     * opened before they came is closed and opened again.
     */
    private static void choosePop(View header, String option) {
        header.performClick();
        // A one-element array lets the lambda hand the found list back, since a lambda cannot
        // assign a local variable.
        RecyclerView[] options = new RecyclerView[1];
        await(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            options[0] = pop.getContentView().findViewById(R.id.recyclerView_sorts);
            if (texts(options[0]).contains(option)) {
                return true;
            }
            // Two clicks close the stale popup and open a fresh one, so the next await round sees
            // the options that have arrived since.
            header.performClick();
            header.performClick();
            return false;
        });
        // The index among the popup's texts is used as the row position, which assumes each option
        // row yields one text.
        clickItem(options[0], texts(options[0]).indexOf(option));
    }

    /** The position of the row showing this text, once the list is laid out. */
    private static int rowOf(RecyclerView list, String text) {
        // The AT_MOST 2000 bound lets the list grow to fit its rows. Only rows laid out within it
        // are searched, and a row below that point ends in the AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Adapter position, not child index, is returned, because the two differ once a
                // list recycles rows.
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the row (its child view, as the list listens to) at this position. */
    private static void clickChild(RecyclerView list, int position) {
        // The taller 4000 bound lets more rows be laid out. A position still outside it has no
        // view holder, and the call then fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_demand).performClick();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the picture picker opened last with this file (compressed, as it returns it). */
    private static void pick(File file) {
        LocalMedia media = new LocalMedia();
        // All three paths point at the same file, and the media is marked compressed, so the page
        // reads the path it uses for a compressed image.
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        assertNotNull("no picker opened", PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(List.of(media));
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Each call makes a new temporary directory, so two files with the same name never
        // overwrite each other.
        File file = new File(Files.createTempDirectory("notice").toFile(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

}
