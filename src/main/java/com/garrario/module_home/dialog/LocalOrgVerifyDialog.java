/*
 * Builds a centered, scale-animated dialog that asks whether the user holds a leader role and, if
 * so, for an office name. Choosing the radio_check button shows layout_leader, and any other
 * choice hides it. The confirm button passes the dialog, the leader choice and the trimmed office
 * text to the Listener without dismissing, so the listener decides when to close it. The soft
 * keyboard is hidden both when the dialog shows and when it is dismissed.
 */
package com.garrario.module_home.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.garrario.module_base.dialog.AnimAction;
import com.garrario.module_base.dialog.BaseDialog;
import com.garrario.module_home.R;

public class LocalOrgVerifyDialog {


    public interface Listener {

        void postData(BaseDialog dialog, boolean isLeader, String office);
    }


    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final LinearLayout mLayoutLeader;
        private final TextView mTvLeaderTitle;
        private Listener listener;
        private EditText ed_office;


        private RadioGroup radioGroup;
        private String NO = "NO";

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.home_dialog_loca_org_verify);
            setAnimStyle(AnimAction.SCALE);

            // 标题控件
            mTvLeaderTitle = findViewById(R.id.tv_leader_title);
            radioGroup = findViewById(R.id.radioGroup);
            mLayoutLeader = findViewById(R.id.layout_leader);
            ed_office = findViewById(R.id.ed_office);

            setOnClickListener(R.id.btn_ok);
            // Uses the activity, not the dialog, so the keyboard hides even as the dialog window
            // goes away.
            addOnDismissListener(dialog -> KeyboardUtils.hideSoftInput(activity));
            addOnShowListener(dialog -> KeyboardUtils.hideSoftInput(activity));
            // Visibility follows the checked radio button only after a change; the layout's
            // initial state comes from the XML.
            radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                    mLayoutLeader.setVisibility(checkedId == R.id.radio_check ? View.VISIBLE : View.GONE)

            );
        }

        public Builder setMenuTypeTitle(String menuTypeTitle) {
            mTvLeaderTitle.setText(menuTypeTitle);
            return this;
        }


        public Builder setEdHint(String edHint) {
            ed_office.setHint(edHint);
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
         * Picking CENTER puts the scale animation back, in case another style was set after
         * construction.
         */
        @Override
        public Builder setGravity(int gravity) {
            if (gravity == Gravity.CENTER) {
                setAnimStyle(AnimAction.SCALE);
            }
            return super.setGravity(gravity);
        }


        @Override
        public void onClick(View v) {

            // The office text is read whatever the radio choice, so it may be passed even when
            // layout_leader is hidden.
            if (v.getId() == R.id.btn_ok && listener != null) {
                boolean isLeader = radioGroup.getCheckedRadioButtonId() == R.id.radio_check;
                listener.postData(getDialog(), isLeader, getText(ed_office));
            }

        }
    }
}
