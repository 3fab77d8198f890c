/*
 * Builds a form dialog that collects an enterprise name, a qiye post and a shanghui post picked
 * from bottom lists, optional custom post names, and a leader yes/no choice, then passes them all
 * to a Listener when btn_ok is tapped. setList must run before either picker opens, because each
 * picker iterates the stored list; setList also appends a custom entry whose id is NO. Tapping
 * tv_office or tv_community_office clears the matching id field and opens a BottomListDialog. The
 * pick writes companyPostId or communityPostId and shows the matching custom field when the id is
 * NO. onClick reads those id fields and the edit texts only at confirm time.
 */
package com.garrario.module_home.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garrario.module_base.dialog.AnimAction;
import com.garrario.module_base.dialog.BaseDialog;
import com.garrario.module_base.entity.home.CompanyPost;
import com.garrario.module_home.R;

import java.util.ArrayList;
import java.util.List;

public class SHuiVerifyDialog {
    public interface Listener {
        /**
         * Arguments arrive in this order: enterprise name, qiye post id, custom qiye post text,
         * leader flag, shanghui post id, custom shanghui post text; an id is "" when nothing was
         * picked and "NO" for the custom entry.
         */
        void postData(BaseDialog dialog,String name, String comPostId,String comOfficeName,boolean isLeader, String communityPostId, String communityCustomPost);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Listener listener;
        private EditText ed_enterprise_name, ed_custom_office, ed_custom_community_office;
        private RadioGroup radioGroup;
        private TextView tv_qiye_office, tv_communityOffice;
        private View mLayoutLeader;
        private List<CompanyPost> qiyeCommunityPostList;
        private List<CompanyPost> shanghuiCommunityPostList;

        private boolean mAutoDismiss = true;
        /**
         * Both ids start as "" and are reset to "" each time their picker opens; NO is the id
         * given to the custom entry appended by setList and is compared by value with equals.
         */
        private String companyPostId = "", communityPostId = "", NO = "NO";

        /**
         * context must be an Activity: the show and dismiss listeners cast it to Activity to hide
         * the soft keyboard, and that cast throws ClassCastException otherwise.
         */
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.home_dialog_shang_hui_verify);
            setAnimStyle(AnimAction.SCALE);
            ed_enterprise_name = findViewById(R.id.ed_enterprise_name);
            ed_custom_office = findViewById(R.id.ed_custom_office);
            ed_custom_community_office = findViewById(R.id.ed_community_custom_office);
            tv_qiye_office = findViewById(R.id.tv_office);
            tv_communityOffice = findViewById(R.id.tv_community_office);
            tv_communityOffice.setOnClickListener(this);
            radioGroup = findViewById(R.id.radioGroup);
            mLayoutLeader = findViewById(R.id.layout_leader);

            setOnClickListener(R.id.tv_office);
            setOnClickListener(R.id.btn_ok);

            addOnDismissListener(dialog -> {
                showLog("OnDismiss");

                KeyboardUtils.hideSoftInput((Activity)context);
            });

            addOnShowListener(dialog -> KeyboardUtils.hideSoftInput((Activity)context));

            addOnCancelListener(dialog -> {
                showLog("OnCancel");
            });

            setOnKeyListener((dialog, event) -> {
                showLog("OnKey");
                return false;
            });

            // The leader layout shows only while radio_check is checked; onClick uses the same
            // test to compute isLeader.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                mLayoutLeader.setVisibility(checkedId == R.id.radio_check ? View.VISIBLE : View.GONE);
            });
        }

        private void showLog(String msg) {
            LogUtils.dTag("SHuiVerifyDialog", msg);
        }


        public Builder setAutoDismiss(boolean autoDismiss) {
            this.mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        private String getText(EditText editText) {
            return editText.getText().toString().trim();
        }

        /**
         * Mutates the caller's lists: both must be non-null and modifiable, and each call appends
         * another custom entry, so calling it twice on the same lists shows the custom entry
         * twice.
         */
        public Builder setList(List<CompanyPost> qiyeCommunityPostList, List<CompanyPost> shanghuiCommunityPostList) {
            this.qiyeCommunityPostList = qiyeCommunityPostList;
            this.shanghuiCommunityPostList = shanghuiCommunityPostList;
            // One CompanyPost instance is shared by both lists, so a change made through one list
            // shows in the other.
            CompanyPost companyPost = new CompanyPost();
            companyPost.setPostName("自定义");
            companyPost.setPostId(NO);
            this.qiyeCommunityPostList.add(companyPost);
            this.shanghuiCommunityPostList.add(companyPost);
            return this;
        }

        @Override
        public Builder setGravity(int gravity) {
            // Centered dialogs get the scale animation before the base builder applies the
            // gravity; other gravities keep whatever animation was already set.
            if (gravity == Gravity.CENTER) {
                setAnimStyle(AnimAction.SCALE);
            }
            return super.setGravity(gravity);
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.btn_ok) { // 确定按钮
                if (listener != null) {
                    boolean isLeader = radioGroup.getCheckedRadioButtonId() == R.id.radio_check;
                    // The custom-name fields are read even when hidden, so text typed before
                    // switching to a listed post is still passed.
                    listener.postData(getDialog(), getText(ed_enterprise_name),companyPostId,getText(ed_custom_office),isLeader,communityPostId,getText(ed_custom_community_office));
                }
            } else if (id == R.id.tv_office) {
                // The old pick is wiped before the list opens, and ed_custom_office keeps its
                // current visibility until a new row is chosen.
                tv_qiye_office.setText("选择企业职务");
                companyPostId = "";
                showBottomDialog(qiyeCommunityPostList);
            } else if (id == R.id.tv_community_office) {
                // The label and id reset before the picker opens, so closing it without a pick
                // submits communityPostId as "".
                tv_communityOffice.setText("选择商会职务");
                communityPostId = "";
                showShanghuiBottomDialog(shanghuiCommunityPostList);
            }
        }

        private void showBottomDialog(List<CompanyPost> companyPostList) {
            List<String> list = new ArrayList<>();
            for (CompanyPost companyPost : companyPostList) {
                // Each row is name, hyphen, id: a post named A with id 7 shows as "A-7", and the
                // custom entry shows as "自定义-NO".
                list.add(companyPost.getPostName() + "-" + companyPost.getPostId());
            }
            BottomListDialog.Builder listBuilder = new BottomListDialog.Builder(ed_custom_office.getContext());
            listBuilder.setList(list).setListener((position, text, id) -> {
                tv_qiye_office.setText(text);
                companyPostId = id;
                // Only the custom entry's id NO reveals the free-text field; any other pick hides
                // it again.
                if (companyPostId.equals(NO)) {
                    ed_custom_office.setVisibility(View.VISIBLE);

                } else {
                    ed_custom_office.setVisibility(View.GONE);
                }

            }).show();
        }

        private void showShanghuiBottomDialog(List<CompanyPost> companyPostList) {
            List<String> list = new ArrayList<>();
            for (CompanyPost companyPost : companyPostList) {
                list.add(companyPost.getPostName() + "-" + companyPost.getPostId());
            }
            BottomListDialog.Builder listBuilder = new BottomListDialog.Builder(ed_custom_office.getContext());
            listBuilder.setList(list).setListener((position, text, id) -> {
                tv_communityOffice.setText(text);
                communityPostId = id;
                if (communityPostId.equals(NO)){
                    ed_custom_community_office.setVisibility(View.VISIBLE);

                }else {
                    ed_custom_community_office.setVisibility(View.GONE);
                }

            }).show();
        }
    }
}
