package cn.rongcloud.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.adapter.ImageSelectGridAdapter;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.router.RouterUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;
import cn.rongcloud.im.R;

/** Reporting a user, the QR code page and its window form, and the invite page. */
@RunWith(RobolectricTestRunner.class)
public class ReportQrCodeShareTest extends AppTestSupport {

    @Test
    public void reportWithAReasonThreePhotosAndTwoHundredCharactersIsSubmitted() {
        ReportPersonActivity page = openReport();
        RadioGroup reasons = page.findViewById(R.id.radiogroup);
        // texts skips invisible and empty views, so the dividers between buttons add nothing and
        // exactly the four reason labels remain.
        assertEquals(List.of("赌博行为", "存在欺诈骗钱行为", "传播谣言信息", "发布不适当的信息对我骚扰"), texts(reasons));

        // the add cell opens the picker; three pictures fill the grid and the add cell goes
        RecyclerView grid = page.findViewById(R.id.recycle_view);
        // Position 0 is the add cell while the grid holds no picture.
        clickItem(grid, 0);
        assertTrue(started().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        String file = Paths.get("stubs/server/files/logo.png").toAbsolutePath().toString();
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // as the picker answers: compressed pictures
            LocalMedia media = new LocalMedia();
            media.setPath(file);
            media.setMimeType("image/png");
            media.setCompressed(true);
            media.setCompressPath(file);
            picked.add(media);
        }
        // The picker hands its result to this static listener, so calling it directly answers as a
        // finished pick would.
        PictureSelectionConfig.listener.onResult(picked);
        assertEquals(3, ((ImageSelectGridAdapter) grid.getAdapter()).getData().size());
        // The item count equals the data size, 3, so no add cell is left after the third picture.
        assertEquals(3, grid.getAdapter().getItemCount());

        EditText text = page.findViewById(R.id.edt_report);
        // 250 characters go in and 200 stay, which shows the field's length cap.
        text.setText("骗".repeat(250));
        assertEquals(200, text.length());

        // the second reason (each is followed by a divider)
        ((RadioButton) reasons.getChildAt(2)).performClick();
        page.findViewById(R.id.btn_ok).performClick();
        awaitToast("提交成功");
        assertTrue(page.isFinishing());
    }

    @Test
    public void reportWithoutAReasonIsRefused() {
        ReportPersonActivity page = openReport();
        ((EditText) page.findViewById(R.id.edt_report)).setText("发广告");
        page.findViewById(R.id.btn_ok).performClick();
        // Text alone is not enough: without a checked reason the page refuses and stays open.
        awaitToast("请选择举报原因");
        assertFalse(page.isFinishing());
    }

    @Test
    public void qrCodePageShowsTheGivenUserAndItsWindowClosesOnATap() throws Exception {
        String userId = signIn("13900140001");
        // as the personal centre opens it
        ARouter.getInstance().build("/Chat/qrcode")
                .withString("targer_id_from", UserNManager.getUserNManager().getUserId())
                .withString("qrcode_display_from", "1")
                .navigation();
        Intent intent = started();
        QrCodeDisplayActivity page = Robolectric.buildActivity(QrCodeDisplayActivity.class, intent).setup().get();
        assertEquals("我的二维码", page.getTitleBar().getTitle().toString());
        assertEquals("user:" + userId, decode(page.findViewById(R.id.profile_iv_qr_code)));

        // The window form is built from the same intent, so both pages read the same extras and
        // must show the same code.
        QrCodeDisplayWindowActivity window = Robolectric.buildActivity(QrCodeDisplayWindowActivity.class, intent).setup().get();
        assertEquals(View.GONE, window.getTitleBar().getVisibility());
        assertEquals("user:" + userId, decode(window.findViewById(R.id.profile_iv_qr_code)));
        // A tap on the main layout closes the window form.
        window.findViewById(R.id.profile_ll_qr_main).performClick();
        assertTrue(window.isFinishing());
    }

    @Test
    public void invitePageSharesTheOrganisation() {
        // Name, logo path and organisation id 101 are handed to the invite route.
        RouterUtil.navShareInviate("东方大学校友会", "/files/logo.png", 101);
        ShareInviteActivity page = Robolectric.buildActivity(ShareInviteActivity.class, started()).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(List.of("东方大学校友会", "校友能走多远，学校疆界就有多远")));

        page.findViewById(R.id.im_btn_share).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the name, the slogan and an app link carrying orgId 101, joined by
        // newlines.
        assertEquals("东方大学校友会\n校友能走多远，学校疆界就有多远\ngarrario://app?orgId=101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The report page, opened as the post page's menu opens it. */
    private static ReportPersonActivity openReport() {
        // userId goes in as an object extra, as the post page's menu passes it.
        ARouter.getInstance().build("/im/report").withObject("userId", "1001").navigation();
        return Robolectric.buildActivity(ReportPersonActivity.class, started()).setup().get();
    }

    /** The activity the app started last. */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // Drains the started-activity queue and keeps the last intent, so intents queued earlier
        // are skipped. It returns null when nothing was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Reads the QR code an image view shows. */
    private static String decode(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, so a 300 by 300 code needs 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader throws when it finds no readable code, which fails the test through the
        // declared Exception.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
