/*
 * Tests publishing and using activities and their write-ups through Robolectric against the test
 * server, each test signed in as its own number. Pages are reached through ARouter or the app's
 * own taps, and are built from the started intents. Forms are filled through their views, date
 * dialogs and bottom list dialogs. Picture picks are answered by calling the picker's static
 * result listener. Outcomes are checked in the UI and, through listed and get, in what the server
 * lists for organisation 101. A @Before step sets the user's organisation type and grants camera
 * and storage permissions ahead of every test.
 */
package com.garrario.module_publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.widget.richtext.RichTextEditor;
import com.garrario.module_publish.activity.act.ActListActivity;
import com.garrario.module_publish.activity.act.ActListNewActivity;
import com.garrario.module_publish.activity.act.ActPreViewActivity;
import com.garrario.module_publish.activity.act.ActPublishActivity;
import com.garrario.module_publish.activity.act.ActRegisterActivity;
import com.garrario.module_publish.activity.act.ActRegisterRosterActivity;
import com.garrario.module_publish.activity.act.PublishSuccessActivity;
import com.garrario.module_publish.activity.act.SystemPhotoActivity;
import com.garrario.module_publish.activity.act.WonderfulPreViewActivity;
import com.garrario.module_publish.activity.act.WonderfulPublishActivity;
import com.garrario.module_publish.activity.details.ActDetailActivity;
import com.garrario.module_publish.activity.details.WonderfulDetailsActivity;
import com.garrario.module_publish.adapter.CommentAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Activities and their reviews against the stand-in: publishing one and the checks before,
 * writing and previewing a review and reading it, the detail page with its comments, share and
 * attachment, registering and the roster, and an organisation's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest extends PublishPages {
    /**
     * Used only by day, which keeps the first 10 characters, the yyyy-MM-dd date.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Test
    public void publishAnActivityWithCoverPictureAttachmentAndOrganisation() throws Exception {
        signIn("13900110101");
        join("101");
        // from the activity list the home menu opens, by its publish icon
        actList().findViewById(R.id.iv_publish).performClick();
        ActPublishActivity page = open(nextStarted(ActPublishActivity.class));

        templateCover(page);
        // a picture of the description, through the picker's answer
        byte[] png = Files.readAllBytes(new File("stubs/server/files/publish_bg_2.png").toPath());
        // Clearing the static listener first means the non-null listener pick calls is the one
        // this tap registered.
        PictureSelectionConfig.listener = null;
        page.findViewById(R.id.iv_image).performClick();
        pick(file("hall.png", png));
        RichTextEditor editor = page.findViewById(R.id.et_new_content);
        await(() -> imageOf(editor) != null);
        // The editor holds the uploaded image's URL, and downloading it gives back exactly the
        // picked bytes.
        assertArrayEquals(png, get(imageOf(editor)));
        // a spreadsheet the chooser offers is taken too, whatever the case of its extension
        page.findViewById(R.id.iv_add_file).performClick();
        // The chooser's answer is delivered as the result of the GET_CONTENT intent the page
        // started. The upper-case XLSX extension is still accepted, shown by the file frame
        // turning visible.
        shadowOf(page).receiveResult(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("budget.XLSX", "sheet".getBytes(StandardCharsets.UTF_8)))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.frame_iv_file).getVisibility());
        // Waiting for the file view's tag to be null lets this file's handling finish before the
        // next pick.
        await(() -> page.findViewById(R.id.iv_file).getTag() == null);
        // a document attachment, as the file chooser answers
        File plan = file("plan.pdf", "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8));
        page.findViewById(R.id.iv_add_file).performClick();
        Intent chooser = started(Intent.ACTION_GET_CONTENT);
        // This second attachment replaces the spreadsheet, as the stored annex ending in plan.pdf
        // shows.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.frame_iv_file).getVisibility());
        await(() -> page.findViewById(R.id.iv_file).getTag() == null);

        // nanoTime % 1000 appends 0 to 999, so titles from repeated runs on one server rarely
        // repeat; listed returns the first title match.
        String title = "校友篮球友谊赛" + System.nanoTime() % 1000;
        fillForm(page, title);
        firstParagraph(editor).setText("欢迎报名参加");
        page.findViewById(R.id.btn_publish).performClick();
        // Everything else is filled, so the missing organisation is the check that fails.
        expectToast("请选择要发布的组织");

        pickOrg(page, R.id.tv_org_select);

        page.findViewById(R.id.btn_publish).performClick();
        // Publishing succeeds once the success page has been started; await polls until that start
        // is recorded.
        await(() -> next(PublishSuccessActivity.class));
        JsonObject stored = listed("ActiviList", title);
        // The stored row must have the form's address and the cover of template row 0. It must
        // carry the PDF as annex and the paragraph followed by the picture's URL. Its start is 3
        // days ahead at 00:00, since the picker sets only the date.
        assertEquals("东方大学礼堂", stored.get("address").getAsString());
        assertTrue(stored.get("cover").getAsString().endsWith("/files/publish_bg_1.png"));
        assertTrue(stored.get("annex").getAsString().endsWith("plan.pdf"));
        assertTrue(stored.get("textHtml").getAsString().contains("<p>欢迎报名参加</p><img src=" + imageOf(editor)));
        assertEquals(day(3) + " 00:00", stored.get("startTime").getAsString());
    }

    @Test
    public void theFormRefusesAMissingCoverOrThemeALongThemeAndTimesInTheWrongOrder() throws Exception {
        signIn("13900110102");
        ARouter.getInstance().build("/publish/ACT").navigation();
        ActPublishActivity page = open(ActPublishActivity.class);
        // With nothing filled, the cover is the first thing checked.
        page.findViewById(R.id.btn_publish).performClick();
        expectToast("请选择封面图");

        templateCover(page);
        fillForm(page, "");
        page.findViewById(R.id.btn_publish).performClick();
        // An empty theme is refused with the same toast as one over 20 characters.
        expectToast("输入活动主题或不超过20个字");
        ((EditText) page.findViewById(R.id.ed_theme)).setText("一个超过二十个字的活动主题一个超过二十个字的活动主题");
        page.findViewById(R.id.btn_publish).performClick();
        // The theme typed above has 26 characters, 13 repeated twice, which is over the 20 limit.
        expectToast("输入活动主题或不超过20个字");

        ((EditText) page.findViewById(R.id.ed_theme)).setText("校友读书会");
        // Here cancellation falls 1 day ahead and the registration close 2 days ahead, so
        // cancellation is not at least an hour after the close, and previewing is refused.
        pickDate(page, R.id.tv_cancel_time, 1);
        pickDate(page, R.id.tv_close_time, 2);
        page.findViewById(R.id.btn_preview).performClick();
        expectToast("取消时间要晚于截止时间一小时");
        assertFalse(lost("/publish/act_preview"));
    }

    @Test
    public void previewAnActivityAsFilledThenPublishItFromThePreview() throws Exception {
        signIn("13900110107");
        join("101");
        ARouter.getInstance().build("/publish/ACT").navigation();
        ActPublishActivity page = open(ActPublishActivity.class);
        templateCover(page);
        String title = "校友围棋赛" + System.nanoTime() % 1000;
        fillForm(page, title);
        firstParagraph(page.findViewById(R.id.et_new_content)).setText("欢迎观赛");
        pickOrg(page, R.id.tv_org_select);

        // With the organisation chosen, previewing opens the preview page, built from the recorded
        // start.
        page.findViewById(R.id.btn_preview).performClick();
        ActPreViewActivity preview = open(ActPreViewActivity.class);
        assertEquals("活动预览", text(preview, R.id.tv_content_title));
        // The first seven texts beside the title show the form's values. The times are a date plus
        // 00:00, then come 20 places with 2 companions each, the address and the contact.
        assertEquals(List.of(title, "活动时间：" + day(3) + " 00:00至" + day(4) + " 00:00", "报名截止：" + day(1) + " 00:00",
                "取消报名截止：" + day(2) + " 00:00", "活动地址：东方大学礼堂", "活动人数：20，每人可带同行2人",
                "联系人：李老师 13900002222"), texts((View) preview.findViewById(R.id.tv_title).getParent()).subList(0, 7));
        assertEquals("<p>欢迎观赛</p>", body(preview));
        // back on the form, an edited paragraph is what the next preview shows and publishes
        preview.finish();
        firstParagraph(page.findViewById(R.id.et_new_content)).setText("欢迎观赛，免费入场");
        page.findViewById(R.id.btn_preview).performClick();
        preview = open(ActPreViewActivity.class);
        assertEquals("<p>欢迎观赛，免费入场</p>", body(preview));
        preview.findViewById(R.id.btn_publish).performClick();
        await(() -> next(PublishSuccessActivity.class));
        JsonObject stored = listed("ActiviList", title);
        assertEquals("东方大学礼堂", stored.get("address").getAsString());
        assertEquals("<p>欢迎观赛，免费入场</p>", stored.get("textHtml").getAsString());
    }

    private static String body(ActPreViewActivity preview) {
        // The HTML the preview shows is the content argument of the fragment in web_root.
        return preview.getSupportFragmentManager().findFragmentById(R.id.web_root).getArguments().getString("content");
    }

    @Test
    public void writeAndPreviewAReviewThenReadItFromTheEndedActivity() throws Exception {
        signIn("13900110103");
        join("101");
        // Parameter 61 names the activity the write-up belongs to; detail("61") below opens that
        // same activity.
        ARouter.getInstance().build("/publish/review").withString("parameter", "61").navigation();
        WonderfulPublishActivity page = open(WonderfulPublishActivity.class);
        // the cover: a gallery picture, uploaded
        page.findViewById(R.id.layout_bg).performClick();
        PictureSelectionConfig.listener = null;
        // The cover dialog's 手机相册 entry leads to the picture picker, which pick answers; the
        // add-cover hint hides once the cover is set.
        choose("手机相册");
        byte[] png = Files.readAllBytes(new File("stubs/server/files/publish_bg_1.png").toPath());
        pick(file("summit.png", png));
        await(() -> page.findViewById(R.id.tv_add_bg).getVisibility() == View.GONE);
        String title = "登山回顾" + System.nanoTime() % 1000;
        ((EditText) page.findViewById(R.id.ed_title)).setText(title);
        // The counter shows the title length against 20, e.g. 登山回顾 plus a three-digit suffix gives
        // 7/20.
        assertEquals(title.length() + "/20", text(page, R.id.tv_count));
        RichTextEditor editor = page.findViewById(R.id.et_new_content);
        firstParagraph(editor).setText("山顶合影");

        page.findViewById(R.id.btn_preview).performClick();
        WonderfulPreViewActivity preview = open(WonderfulPreViewActivity.class);
        assertEquals(title, text(preview, R.id.tv_title));
        preview.findViewById(R.id.btn_publish).performClick();
        await(() -> next(PublishSuccessActivity.class));

        // the ended activity now offers its review
        ActDetailActivity detail = detail("61");
        // Once the write-up exists, the ended activity's button reads 精彩回顾 and opens the write-up
        // page.
        await(() -> "精彩回顾".equals(text(detail, R.id.btn_ok)));
        detail.findViewById(R.id.btn_ok).performClick();
        WonderfulDetailsActivity review = open(WonderfulDetailsActivity.class);
        await(() -> title.equals(text(review, R.id.tv_details_title)));
        JsonObject listed = listed("wonderfulReviewList", title);
        // The listed cover downloads to the picked file's bytes, so the upload kept them
        // unchanged.
        assertArrayEquals(png, get(listed.get("cover").getAsString()));
    }

    @Test
    public void detailCommentsLikesSharesRegistersShowsTheRosterAndCancels() throws Exception {
        signIn("13900110104");
        // A fresh id per run. The record added to the server belongs to the try block and is
        // closed when it ends, even on failure.
        String id = "91" + System.nanoTime() % 100000;
        try (AutoCloseable act = server().add("activities", "{\"id\":\"" + id + "\",\"orgId\":101,\"communityId\":101,"
                + "\"orgName\":\"东方大学校友会\",\"title\":\"校友羽毛球赛\",\"address\":\"体育馆\",\"cover\":\"/files/cover.png\","
                + "\"createTime\":\"" + day(0) + " 08:00\",\"registrationEndTime\":\"" + day(2) + " 18:00\","
                + "\"cancellationTime\":\"" + day(3) + " 18:00\",\"startTime\":\"" + day(4) + " 09:00\","
                + "\"endTime\":\"" + day(4) + " 17:00\",\"total\":\"10\",\"numberPeers\":\"3\",\"contacts\":\"赵老师\","
                + "\"textHtml\":\"<p>单打与双打</p>\",\"annex\":\"/files/cover.png\",\"isChat\":\"1\",\"state\":1}")) {
            ActDetailActivity outsider = detail(id);
            await(() -> "我要报名".equals(text(outsider, R.id.btn_ok)));
            // The count reads registered over total, 0 of 10.
            assertEquals("0/10", text(outsider, R.id.tv_join_num));
            // not in the organisation yet: registering asks to join it first
            outsider.findViewById(R.id.btn_ok).performClick();
            // Before the user joins the organisation, registering opens a dialog saying they have
            // not joined it yet.
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你尚未加入该组织"));

            join("101");
            // The detail page is opened again after joining, since the first one was built before
            // the membership existed.
            ActDetailActivity page = detail(id);
            await(() -> "我要报名".equals(text(page, R.id.btn_ok)));
            // comment, then like the comment
            page.findViewById(R.id.tv_post_comment).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edt_discuss_content)).setText("我带球拍");
            input.findViewById(R.id.tv_sub_discuss).performClick();
            RecyclerView comments = page.findViewById(R.id.fl_discuss).findViewById(R.id.recyclerView);
            // The comment list fills after the server answers. Liking the comment sets zan to "0"
            // and its count to 1.
            await(() -> ((CommentAdapter) comments.getAdapter()).getData().size() == 1);
            CommentAdapter rows = (CommentAdapter) comments.getAdapter();
            assertEquals("我带球拍", rows.getItem(0).getContent());
            clickChild(comments, 0, R.id.tv_like);
            await(() -> "0".equals(rows.getItem(0).getZan()));
            assertEquals("1", rows.getItem(0).getZanNumber());

            // share: counted by the stand-in
            page.findViewById(R.id.iv_right_img).performClick();
            // The share count appears in the server's list only once the share call has been made,
            // so the wait is on its presence.
            await(() -> listed("ActiviList", "校友羽毛球赛").has("shareNumber"));
            assertEquals("1", listed("ActiviList", "校友羽毛球赛").get("shareNumber").getAsString());

            // the attachment is fetched from the stand-in and handed to a viewer
            page.findViewById(R.id.ll_annex).performClick();
            // With no app able to view the file, the page shows a toast instead of starting
            // anything.
            expectToast("找不到能打开此文件的应用");
            // a viewer gets it as a content uri (from Android 7 a file uri may not leave the app)
            ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
            IntentFilter anyFile = new IntentFilter(Intent.ACTION_VIEW);
            anyFile.addCategory(Intent.CATEGORY_DEFAULT);
            anyFile.addDataType("*/*");
            // Registering a viewer with a filter for any type gives the VIEW intent a target; the
            // started intent must carry a content URI.
            shadowOf(page.getPackageManager()).addActivityIfNotPresent(viewer);
            shadowOf(page.getPackageManager()).addIntentFilterForActivity(viewer, anyFile);
            page.findViewById(R.id.ll_annex).performClick();
            assertEquals("content", started(Intent.ACTION_VIEW).getData().getScheme());

            // register
            page.findViewById(R.id.btn_ok).performClick();
            ActRegisterActivity form = open(ActRegisterActivity.class);
            // The hint's maximum of 3 is the activity's numberPeers.
            assertEquals("请输入参与人数，最多为3人", ((EditText) form.findViewById(R.id.edt_act_register_num)).getHint().toString());
            ((EditText) form.findViewById(R.id.edt_act_name)).setText("孙");
            form.findViewById(R.id.right_button).performClick();
            // A one-character name is refused with the app's name-length message, read from its
            // own string resource.
            expectToast(form.getString(R.string.base_ed_name_length_tip));
            ((EditText) form.findViewById(R.id.edt_act_name)).setText("孙同学");
            ((EditText) form.findViewById(R.id.edt_act_phone)).setText("13900110104");
            ((EditText) form.findViewById(R.id.edt_act_register_num)).setText("2");
            ((EditText) form.findViewById(R.id.edt_act_register_mark)).setText("两人同行");
            form.findViewById(R.id.right_button).performClick();
            expectToast("报名成功");
            assertTrue(form.isFinishing());
            await(() -> "取消报名".equals(text(page, R.id.btn_ok)));
            // The count includes all 2 people of the registration, so it reads 2/10.
            assertEquals("2/10", text(page, R.id.tv_join_num));

            // the roster
            page.findViewById(R.id.ic_roster_more).performClick();
            ActRegisterRosterActivity roster = open(ActRegisterRosterActivity.class);
            RecyclerView names = roster.findViewById(R.id.recyclerView);
            // The registrant is the first roster row.
            assertEquals(0, rowOf(names, "孙同学"));

            // cancel the registration
            page.findViewById(R.id.btn_ok).performClick();
            // Cancelling asks for confirmation; afterwards the button offers registration again
            // and the count is back to 0/10.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            await(() -> "我要报名".equals(text(page, R.id.btn_ok)));
            assertEquals("0/10", text(page, R.id.tv_join_num));
        }
    }

    @Test
    public void aClosedActivityOffersNoRegistrationAndAFullOneRefusesMore() throws Exception {
        signIn("13900110106");
        join("101");
        // Registration ended yesterday (offset -1) for an activity one day ahead with 0 places.
        // The bottom bar is hidden and the cutoff text is shown.
        try (AutoCloseable closed = server().add("activities", activity("92" + System.nanoTime() % 100000, "校友茶话会", -1, 1, "0"))) {
            ActDetailActivity page = detail(listed("ActiviList", "校友茶话会").get("id").getAsString());
            await(() -> "校友茶话会".equals(text(page, R.id.tv_act_title)));
            assertEquals(View.GONE, page.findViewById(R.id.layout_bottom).getVisibility());
            assertEquals("报名已截止", text(page, R.id.btn_cutoff));
        }
        // Registration stays open for 2 more days but there is 1 place in total, so asking for 2
        // gets 名额不足 and the form stays open.
        try (AutoCloseable full = server().add("activities", activity("93" + System.nanoTime() % 100000, "校友座谈会", 2, 3, "1"))) {
            ActDetailActivity page = detail(listed("ActiviList", "校友座谈会").get("id").getAsString());
            await(() -> "我要报名".equals(text(page, R.id.btn_ok)));
            page.findViewById(R.id.btn_ok).performClick();
            ActRegisterActivity form = open(ActRegisterActivity.class);
            ((EditText) form.findViewById(R.id.edt_act_name)).setText("周同学");
            ((EditText) form.findViewById(R.id.edt_act_phone)).setText("13900110106");
            ((EditText) form.findViewById(R.id.edt_act_register_num)).setText("2");
            form.findViewById(R.id.right_button).performClick();
            expectToast("名额不足");
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void anOrganisationsActivitiesAndReviewsInTheirTabs() throws Exception {
        signIn("13900110105");
        ActListActivity page = actList();
        // The menu's title parameter is shown on the list page.
        assertTrue(texts(page.getWindow().getDecorView()).contains("校友活动"));
        layout(page);
        RecyclerView acts = visibleList(page);
        // the activities published by the other tests come first
        await(() -> texts(laidOut(acts)).contains("校友秋季登山"));

        page.findViewById(R.id.tv_tab_review).performClick();
        // The write-up tab shows another list; waiting until it differs from the activity list
        // means the switch has happened.
        await(() -> visibleList(page) != acts);
        RecyclerView reviews = visibleList(page);
        await(() -> texts(reviews).contains("秋季登山回顾"));
        int row = rowOf(reviews, "秋季登山回顾");
        // The tap goes to the row's act_layout view, which opens the write-up page.
        reviews.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.act_layout).performClick();
        WonderfulDetailsActivity review = open(WonderfulDetailsActivity.class);
        await(() -> "秋季登山回顾".equals(text(review, R.id.tv_details_title)));
    }

    // ---- steps

    private static void expectToast(String text) {
        try {
            awaitToast(text);
        } catch (AssertionError e) {
            // On failure the message names both the expected toast and the last one shown.
            throw new AssertionError("expected toast " + text + ", last: " + toast());
        }
    }

    /** Picks the first system template as the cover. */
    private static void templateCover(ActPublishActivity page) {
        page.findViewById(R.id.layout_bg).performClick();
        // The cover dialog's 系统模板 entry opens the template page, built from the recorded start.
        choose("系统模板");
        SystemPhotoActivity photos = open(SystemPhotoActivity.class);
        RecyclerView list = photos.findViewById(R.id.recyclerView);
        // Two templates are listed. Confirming with none picked is refused with a toast.
        await(() -> list.getAdapter().getItemCount() == 2);
        photos.findViewById(R.id.right_button).performClick();
        expectToast("选择一个模板");
        // Row 1 is picked, then row 0, so the cover is row 0's template: the publish_bg_1.png that
        // the first test expects.
        clickChild(list, 1, R.id.iv_select);
        clickChild(list, 0, R.id.iv_select);
        photos.findViewById(R.id.right_button).performClick();
        await(() -> page.findViewById(R.id.tv_add_bg).getVisibility() == View.GONE);
    }

    private static void fillForm(ActPublishActivity page, String title) {
        ((EditText) page.findViewById(R.id.ed_theme)).setText(title);
        ((EditText) page.findViewById(R.id.ed_address)).setText("东方大学礼堂");
        // Dates run 1, 2, 3 and 4 days ahead for registration close, cancellation, start and end,
        // an order the preview check accepts.
        pickDate(page, R.id.tv_close_time, 1);
        pickDate(page, R.id.tv_cancel_time, 2);
        pickDate(page, R.id.tv_start_time, 3);
        pickDate(page, R.id.tv_end_time, 4);
        ((EditText) page.findViewById(R.id.ed_act_number)).setText("20");
        ((EditText) page.findViewById(R.id.ed_peer_number)).setText("2");
        ((EditText) page.findViewById(R.id.ed_name)).setText("李老师");
        ((EditText) page.findViewById(R.id.ed_phone)).setText("13900002222");
    }

    /** Taps a time field and picks the day so many days from today in its date picker. */
    private static void pickDate(Activity page, int field, int days) {
        page.findViewById(field).performClick();
        // The tap must have shown a DatePickerDialog as the latest dialog, or the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH counts from 0, like updateDate's month argument, so it passes through.
        // Adding days rolls over month ends, e.g. Jan 31 plus 1 gives Feb 1.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, so the field shows the date on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry of the bottom list dialog shown last. */
    private static void choose(String entry) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_Recycler);
        // The entry is found by its text among the dialog's rows, and that row is clicked.
        clickItem(list, rowOf(list, entry));
    }

    /** Answers the picture picker that was opened last with this file. */
    private static void pick(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // Needs a picker opened after the listener was cleared; while the listener is null this
        // throws a NullPointerException.
        PictureSelectionConfig.listener.onResult(List.of(media));
    }

    /** An activity of organisation 101 whose registration ends so many days from today. */
    private static String activity(String id, String title, int registrationEnds, int days, String total) {
        // Offsets are days from today. Registration ends at 18:00 on day registrationEnds, the
        // event runs 09:00 to 17:00 on day days, total is the number of places as a string, and
        // creation was two days ago.
        return "{\"id\":\"" + id + "\",\"orgId\":101,\"communityId\":101,\"orgName\":\"东方大学校友会\","
                + "\"title\":\"" + title + "\",\"address\":\"校友之家\",\"cover\":\"/files/cover.png\","
                + "\"createTime\":\"" + day(-2) + " 08:00\",\"registrationEndTime\":\"" + day(registrationEnds) + " 18:00\","
                + "\"startTime\":\"" + day(days) + " 09:00\",\"endTime\":\"" + day(days) + " 17:00\","
                + "\"total\":\"" + total + "\",\"numberPeers\":\"3\",\"contacts\":\"赵老师\",\"textHtml\":\"<p>欢迎</p>\"}";
    }

    /** The activity list as the home menu opens it for organisation 101, titled by its entry. */
    private static ActListActivity actList() {
        OrgParam org = new OrgParam(101, 101);
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", "校友活动");
        map.put("menuType", "3");
        // The title and menuType "3" reach the list through the OrgParam's map.
        ARouter.getInstance().build("/publish/act_list_new").withObject("parameter", org.setMapParam(map)).navigation();
        // The page that opens is an ActListNewActivity, returned as the ActListActivity type it
        // extends.
        return open(ActListNewActivity.class);
    }

    private static ActDetailActivity detail(String actId) {
        // Routes to the detail page of the given activity id in organisation 101, as the lists do.
        RouterUtil.navActOrWonderful("/publish/ACT_DETAIL", new OrgParam(101, 101), actId);
        return open(ActDetailActivity.class);
    }

    private static boolean next(Class<? extends Activity> page) {
        // True once a start of that activity has been recorded, so it can be polled by await while
        // a publish call completes.
        return started(page.getName()) != null;
    }

    private static EditText firstParagraph(RichTextEditor editor) {
        // The editor's first child is a container, and that container's first child is the opening
        // text field.
        return (EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0);
    }

    private static String imageOf(RichTextEditor editor) {
        // The first image in the editor's data, or null while none has been inserted.
        for (RichTextEditor.EditData data : editor.buildEditData()) {
            if (data.imagePath != null) {
                return data.imagePath;
            }
        }
        return null;
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // A new temp directory per call, so two files with the same name never collide.
        File dir = Files.createTempDirectory("publish").toFile();
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static String day(int days) {
        // E.g. today plus 3 is formatted as yyyy-MM-dd HH:mm and cut to its first 10 characters,
        // which leaves the date alone.
        return LocalDateTime.now().plusDays(days).format(TIME).substring(0, 10);
    }

    private static void layout(Activity page) {
        // Lays out the whole window at exactly 720 by 1280, so its tabs and lists get a fixed
        // phone-sized frame.
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The list of the tab shown. */
    private static RecyclerView visibleList(ActListActivity page) {
        // Laying out first lets the shown tab's list exist; returns null when no child of the
        // container is visible yet.
        layout(page);
        View container = page.findViewById(R.id.fl_container);
        for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {
            View child = ((ViewGroup) container).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child.findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The list laid out at its full height (up to 4000), so that the rows below the page are there too. */
    private static RecyclerView laidOut(RecyclerView list) {
        // AT_MOST 4000 lets the list grow up to 4000 pixels tall, so more rows are bound than a
        // 1280 screen holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    private static int rowOf(RecyclerView list, String text) {
        laidOut(list);
        // Positions without a bound view holder are skipped, and the first position whose texts
        // contain the text is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    // ---- the stand-in, over HTTP

    /** The user joins organisation (community) 101, as picking it in the guide does. */
    private static void join(String communityId) throws Exception {
        // Membership is added on the server for the signed-in user, read from UserNManager.
        call("GET", "/public/api/organize/addOrganize?userId=" + UserNManager.getUserNManager().getUserId()
                + "&communityId=" + communityId, null);
    }

    /** The row of organisation 101's activity or review list with this title. */
    private static JsonObject listed(String list, String title) {
        try {
            // Only the first 100 rows of organisation 101 are searched, and the first title match
            // is returned.
            JsonObject page = call("POST", "/private/api/activiti/" + list, "pageNum=1&pageSize=100&orgId=101").getAsJsonObject();
            for (JsonElement row : page.getAsJsonArray("recordList")) {
                if (row.getAsJsonObject().get("title").getAsString().equals(title)) {
                    return row.getAsJsonObject();
                }
            }
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so listed can be called inside await
            // conditions.
            throw new AssertionError(e);
        }
        throw new AssertionError("not listed: " + title);
    }

    private static byte[] get(String url) throws Exception {
        // Downloads the whole body of the URL, e.g. an uploaded picture, for a byte-by-byte
        // comparison.
        return new URL(url).openStream().readAllBytes();
    }

    @Before
    public void grantAndForget() {
        // the organisation type the home page keeps for the signed-in user, sent with lists and publishing
        UserNManager.getUserNManager().setType("xiaoyou");
        // Granting these ahead lets permission checks before the camera or gallery pass without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
