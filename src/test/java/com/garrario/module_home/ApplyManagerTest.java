/*
 * Tests the system-admin application form for organisation 101, which ApplyManagerActivity shows
 * as a ZongHuiFragment in R.id.content. openForm signs in, routes to the page and keeps it in
 * page, which the upload helpers then use. upload feeds a file to a picture view through the
 * picture selector and waits for the view model's ID-card upload list to be replaced. The first
 * test uploads front, back and proof pictures, passes the face check, fills name and duty, and
 * submits. The second shows that an empty face file fails the check.
 */
package com.garrario.module_home;

import static com.garrario.module_home.JoinSteps.fetch;
import static com.garrario.module_home.JoinSteps.pick;
import static com.garrario.module_home.JoinSteps.pickPicture;
import static com.garrario.module_home.JoinSteps.picture;
import static com.garrario.module_home.JoinSteps.route;
import static com.garrario.module_home.JoinSteps.signInAt101;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_home.activity.ApplyManagerActivity;
import com.garrario.module_home.fragment.joinorg.ZongHuiFragment;
import com.garrario.module_home.vm.AlumniJoinViewModel;
import com.garrario.module_main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** Applying to be an organisation's system admin: ID pictures, face check, submit. */
@RunWith(RobolectricTestRunner.class)
public class ApplyManagerTest extends AppTestSupport {
    /**
     * Set by openForm; both upload helpers read the activity's view model through it, so each test
     * must call openForm first.
     */
    private ApplyManagerActivity page;

    @Before
    public void grantCameraAndStorage() {
        // Runs before each test; the shadow application reports camera and both storage
        // permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private View openForm(String phone) throws Exception {
        signInAt101(phone);
        page = Robolectric.buildActivity(ApplyManagerActivity.class,
                route("/home/ApplyManager", new OrgParam(101, 101, "xiaoyou"))).setup().get();
        // The form fragment shows up only after setup returns, so the test waits for the fragment
        // and then for its view.
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        ZongHuiFragment form = (ZongHuiFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        await(() -> form.getView() != null);
        return form.getView();
    }

    /** Picks a picture for a view and waits for the stand-in's path of its upload. */
    private String upload(int viewId, File file) throws Exception {
        return upload(viewId, file, null);
    }

    /** The same, for a picture cut down to crop in the selector (when crop is not null). */
    private String upload(int viewId, File file, File crop) throws Exception {
        // ViewModelProviders.of(page) gives the activity-scoped AlumniJoinViewModel, the same
        // instance the form uploads through.
        MutableLiveData<List<String>> uploaded = ViewModelProviders.of(page).get(AlumniJoinViewModel.class).getUpIdCardFileLiveDat();
        List<String> before = uploaded.getValue();
        pickPicture(page, viewId, file, crop);
        // The comparison is by reference: the wait ends when a new list object is set, and get(0)
        // then reads that list's first path.
        await(() -> uploaded.getValue() != before);
        return uploaded.getValue().get(0);
    }

    @Test
    public void uploadedPicturesAndAMatchingFaceLetTheApplicationThrough() throws Exception {
        View form = openForm("13900060021");
        // Tapping the face view before any front picture only shows the toast asking for the ID
        // front first.
        page.findViewById(R.id.iv_face).performClick();
        awaitToast("请先上身份证正面");

        File front = picture("front.png", 0xFF3366CC);
        String frontUrl = upload(R.id.iv_positive, front);
        // Fetching the returned URL and comparing bytes shows that the file went up unchanged.
        assertArrayEquals(Files.readAllBytes(front.toPath()), fetch(frontUrl));
        // The back picture is given a URL of its own, distinct from the front's.
        assertNotEquals(frontUrl, upload(R.id.iv_anti, picture("back.png", 0xFF66CC33)));
        // a cropped picture goes up as its crop
        File crop = picture("proof-crop.png", 0xFF6633CC);
        // With a crop, the LocalMedia is marked as cut with the crop file as its cut path, and the
        // bytes fetched afterwards equal the crop's, not the full picture's.
        assertArrayEquals(Files.readAllBytes(crop.toPath()), fetch(upload(R.id.iv_prove, picture("proof.png", 0xFFCC6633), crop)));
        pickPicture(page, R.id.iv_face, picture("face.png", 0xFFEECCAA));
        awaitToast("人脸比对成功");
        // tv_pass stays invisible after a match; the second test sees it visible after a failure.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_pass).getVisibility());

        ((EditText) form.findViewById(R.id.ed_name)).setText("李管理");
        form.findViewById(R.id.tv_duties).performClick();
        pick("秘书长");
        page.findViewById(R.id.btn_submit).performClick();
        // With the protocol box unchecked, submitting only toasts.
        awaitToast("请勾选协议");
        ((CheckBox) page.findViewById(R.id.box_protocol)).setChecked(true);
        page.findViewById(R.id.btn_submit).performClick();
        // Waits for a dialog that has a confirm view, since the duty picker may still be the
        // latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您的申请正在审核中，请留意系统消息", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MainActivity.class.getName(), JoinSteps.started().getComponent().getClassName());
    }

    @Test
    public void anEmptyFacePhotoFailsTheCheckAndShowsTheHint() throws Exception {
        openForm("13900060022");
        upload(R.id.iv_positive, picture("front2.png", 0xFF3366CC));
        // A zero-byte file in the cache directory serves as the face photo.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        Files.write(empty.toPath(), new byte[0]);
        pickPicture(page, R.id.iv_face, empty);
        awaitToast("人脸比对失败");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pass).getVisibility());
    }
}
