/*
 * Drives the membership application form for organisation 101. It fills the fields in order and
 * submits after each missing item, so the form names the next thing it lacks. Then it adds a
 * photo, submits, and reopens the form to find the application shown as under review. open()
 * routes to the page and waits for the view model's community info, so each field is set on a
 * loaded form; type() only puts text into an EditText.
 */
package com.garrario.module_home;

import static com.garrario.module_home.JoinSteps.pick;
import static com.garrario.module_home.JoinSteps.pickPicture;
import static com.garrario.module_home.JoinSteps.picture;
import static com.garrario.module_home.JoinSteps.route;
import static com.garrario.module_home.JoinSteps.signInAt101;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_home.activity.NewJoinOrgActivity;
import com.garrario.module_home.vm.AlumniJoinViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.im.AppTestSupport;

/** Applying for membership with an education type and a photo. */
@RunWith(RobolectricTestRunner.class)
public class NewJoinOrgTest extends AppTestSupport {

    private static NewJoinOrgActivity open() {
        // The route carries an OrgParam for community 101 of type xiaoyou. Waiting on
        // AlumniJoinViewModel's community info means the pickers and fields are ready.
        // ViewModelProviders returns the same view model for this page when it is looked up again
        // later.
        NewJoinOrgActivity page = Robolectric.buildActivity(NewJoinOrgActivity.class,
                route("/home/ApplyOrgNew", new OrgParam(101, 101, "xiaoyou"))).setup().get();
        AlumniJoinViewModel model = ViewModelProviders.of(page).get(AlumniJoinViewModel.class);
        await(() -> model.getAddCommunityInfoLiveData().getValue() != null);
        return page;
    }

    private static void type(NewJoinOrgActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void anApplicationIsKeptUnderReviewAndShowsLockedWhenOpenedAgain() throws Exception {
        signInAt101("13900060031");
        // Camera and storage permissions are granted up front so choosing a photo does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewJoinOrgActivity page = open();
        // Tapping the organisation name opens a bottom list, and pick chooses the entry with that
        // text.
        page.findViewById(R.id.tv_org_name).performClick();
        pick("东方大学校友会");
        type(page, R.id.ed_name, "赵小燕");
        type(page, R.id.ed_identify_no, "110101199001011234");
        page.findViewById(R.id.tv_edu_type).performClick();
        pick("本科");
        type(page, R.id.ed_edu_sub, "东方大学计算机系");
        type(page, R.id.ed_edu_time, "2008-09");
        type(page, R.id.ed_edu_sub_class, "计算机一班");
        type(page, R.id.ed_edu_upgrade_no, "DF2012001");
        page.findViewById(R.id.btn_submit).performClick();
        // Every field but the phone is filled, so the first check to fail is the contact phone.
        awaitToast("请输入联系电话");

        type(page, R.id.ed_phone, "13900060031");
        page.findViewById(R.id.btn_submit).performClick();
        // With the phone in place, validation moves on to the missing photo.
        awaitToast("请上传头像");
        AlumniJoinViewModel model = ViewModelProviders.of(page).get(AlumniJoinViewModel.class);
        pickPicture(page, R.id.iv_positive, picture("photo.png", 0xFF8844AA));
        // The uploaded photo arrives through this LiveData, and submitting before it is set would
        // fail the photo check again.
        await(() -> model.getUpIdCardFileLiveDat().getValue() != null);
        page.findViewById(R.id.btn_submit).performClick();
        // Earlier pickers were dialogs too, so this waits for a latest dialog that has a confirm
        // button, which only the result dialog is expected to have.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您的申请正在审核中，请耐心等待", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());

        // Opened again, the stand-in has it under review: filled in and locked.
        NewJoinOrgActivity again = open();
        // The second open loads the stored application, so the button reads 审核中 and is disabled,
        // and the saved organisation, name and education type are filled back in.
        Button submit = again.findViewById(R.id.btn_submit);
        assertEquals("审核中", submit.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals("东方大学校友会", ((TextView) again.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals("赵小燕", ((TextView) again.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("本科", ((TextView) again.findViewById(R.id.tv_edu_type)).getText().toString());
    }
}
