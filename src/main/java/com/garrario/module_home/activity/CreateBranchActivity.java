/*
 * Screen for creating an organization: it loads a page template for the given brand type, shows
 * its icon, name and selectable labels, lets the user add custom labels, and submits the entered
 * name with the chosen labels. initData reads the intent extras, wires the tag list and the
 * custom-label editor, then requests the page. dataObserver fills the views when the page arrives;
 * once the create call answers, it posts the result under CREATE_BRANCH_SUCCESS and closes. The
 * inner adapter holds the selection state that onClick sends as the labelIds parameter.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.StringUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.AssOrClubPageBean;
import com.garrario.module_home.vm.OrgViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建组织
 */
public class CreateBranchActivity extends AbsLifecycleActivity<OrgViewModel> implements View.OnClickListener {
    private SuperButton mButton;
    private EditText mEdOrgName;
    private ImageView mIvOrgImg;
    private TextView mTvHint;
    private LinearLayout mLabelLayout;
    private RecyclerView mRecyclerView;
    private EditText mEdLabel;
    /**
     * Runs in multi-select mode here, so taps toggle entries in its position-keyed selection
     * array.
     */
    private FlexBoxLabelAdapter mTagAdapter;
    private String mTitle;
    private String menuId;
    private TextView mTvOrgName;
    /**
     * Selected label names joined with "," by StringUtil.listToString and rebuilt after every tap;
     * stays empty if nothing was tapped, and is sent as labelIds.
     */
    private String mLabelIds = "";
    private int mBrandType;
    /**
     * Event key used when the created organization is posted just before this screen finishes.
     */
    public static final String CREATE_BRANCH_SUCCESS = "create_branch_success";

    @Override
    public int getContentLayout() {
        return R.layout.home_activity_create_organize;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mIvOrgImg = findViewById(R.id.iv_org_img);
        mTvHint = findViewById(R.id.tv_hint);
        mEdOrgName = findViewById(R.id.ed_org_name);
        // Makes the name field focusable and focused on open, so typing starts there.
        mEdOrgName.setFocusable(true);
        mEdOrgName.setFocusableInTouchMode(true);
        mEdOrgName.requestFocus();
        mButton = findViewById(R.id.btn_ok);
        mButton.setOnClickListener(this);
        findViewById(R.id.tv_custom).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycler);
        mEdLabel = findViewById(R.id.ed_label);
        mLabelLayout = findViewById(R.id.label_layout);
        mTvOrgName = findViewById(R.id.tv_org_name);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra("title");
        mTvHint.setText(mTitle);
        // brandType defaults to -1 when the extra is absent, and that value is sent unchanged to
        // the page request and the create request.
        menuId = getIntent().getStringExtra("menuId");
        mBrandType = getIntent().getIntExtra("brandType", -1);
        mRecyclerView.setLayoutManager(getFlexBoxLayoutManager());
        // Multi-select mode makes select() toggle each tapped position rather than keep a single
        // choice.
        mTagAdapter = new FlexBoxLabelAdapter().setIsMultiSelectMode(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mTagAdapter);
        mTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggles the tapped position, then rebuilds the label string from all selected names,
            // so a second tap removes a name again. Example: with labels A, B, C and taps on 0
            // then 2, getMultiContent yields [A, C].
            mTagAdapter.select(position);
            mLabelIds = StringUtil.listToString(mTagAdapter.getMultiContent(), ",");
        });
        mEdLabel.setOnEditorActionListener((v, actionId, event) -> {
            String trim = mEdLabel.getText().toString().trim();
            // Blank input returns false, so the event is not consumed and the editor keeps its
            // default handling.
            if (TextUtils.isEmpty(trim)) return false;
            // Reacts only to the Send action or an Enter key event; any other action also returns
            // false.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                List<AssOrClubPageBean.LabelListBean> list = new ArrayList();
                // Text containing full-width commas is split into one new label per segment, added
                // as one batch; otherwise the whole text becomes a single label.
                if (trim.contains("，")) {
                    String[] split = trim.split("，");
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        AssOrClubPageBean.LabelListBean listBean = new AssOrClubPageBean.LabelListBean();
                        listBean.setName(s);
                        list.add(listBean);
                    }
                    mTagAdapter.addData(list);
                } else {
                    AssOrClubPageBean.LabelListBean listBean = new AssOrClubPageBean.LabelListBean();
                    listBean.setName(trim);
                    mTagAdapter.addData(listBean);
                }
                // After adding, clears the editor and hides it and the keyboard; INVISIBLE keeps
                // the row's space in the layout until tv_custom shows it again.
                mEdLabel.clearFocus();
                mEdLabel.setText("");
                KeyboardUtils.hideSoftInput(mEdLabel);
                mLabelLayout.setVisibility(View.INVISIBLE);
                return true;
            }
            return false;
        });
        // Page request for the current brand type; retryData repeats the same call.
        mViewModel.getCreateAssOrClubPage(mBrandType);
    }

    @Override
    protected void retryData() {
        mViewModel.getCreateAssOrClubPage(mBrandType);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // The page result supplies the icon, the label list, which replaces the adapter data, and
        // the displayed name.
        mViewModel.getAssociationOrClubPageLiveData().observe(this, associationOrClubPageBean -> {
            PhotoUtil.loadImgDefault(mIvOrgImg, associationOrClubPageBean.getIcon());
            mTagAdapter.setList(associationOrClubPageBean.getLabelList());
            mTvOrgName.setText(associationOrClubPageBean.getName());
        });

        // The create result is posted as an event under CREATE_BRANCH_SUCCESS, then the screen
        // closes.
        mViewModel.getCreateAssOrClubLiveData().observe(this, org -> {
            postEventMsg(CREATE_BRANCH_SUCCESS, org);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // tv_custom only reveals the custom-label input; labels are added from that editor's
        // action.
        if (id == R.id.tv_custom) {
            mLabelLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_ok) {
            String trim = mEdOrgName.getText().toString().trim();
            // A trimmed name is required; an empty or blank name shows a toast and sends nothing.
            if (TextUtils.isEmpty(trim)) {
                shortToast("输入组织名称");
                return;
            }
            // menuId may be null when its extra is absent; labelIds is whatever the last tap left,
            // possibly empty.
            HashMap<String, Object> createParams = new HashMap<>();
            createParams.put("name", trim);
            createParams.put("brandType", mBrandType);
            createParams.put("menuId", menuId);
            createParams.put("labelIds", mLabelIds);
            mViewModel.postCreateAssOrClub(createParams);

        }
    }

    /**
     * Lays tags out in rows that wrap to the next line and pack toward the start.
     */
    public FlexboxLayoutManager getFlexBoxLayoutManager() {
        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return flexboxLayoutManager;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getContentTitle() {
        return "创建组织";
    }

    /**
     * Tag adapter supporting single or multi selection; it colors each tag's text by whether its
     * position is selected.
     */
    private class FlexBoxLabelAdapter extends BaseQuickAdapter<AssOrClubPageBean.LabelListBean, BaseViewHolder> {
        private boolean mIsMultiSelectMode; // 是否是多选模式
        private boolean mCancelable; // 单选模式下，是否可以反选
        // 当前被选中的项
        protected int mSelectPosition = -1;
        /**
         * Text colors for unselected and selected tags, resolved once in the constructor.
         */
        protected int unSelect = -1;
        protected int select = -1;
        /**
         * Multi-select state keyed by adapter position; a missing key reads as unselected.
         */
        private SparseBooleanArray mSparseArray;

        private FlexBoxLabelAdapter() {
            super(R.layout.home_list_item_tag);
            mSparseArray = new SparseBooleanArray();
            unSelect = ContextCompat.getColor(Utils.getApp(), R.color.color_text_666666);
            select = ContextCompat.getColor(Utils.getApp(), R.color.color_text_FFFFFF);
        }

        /**
         * 开启或关闭多选模式，默认是单选
         *
         * @param isMultiSelectMode
         * @return
         */
        public FlexBoxLabelAdapter setIsMultiSelectMode(boolean isMultiSelectMode) {
            this.mIsMultiSelectMode = isMultiSelectMode;
            return this;
        }

        public FlexBoxLabelAdapter setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * Replaces the single selection and redraws every item, since both the old and new
         * positions change color.
         */
        public FlexBoxLabelAdapter setSelectPosition(int position) {
            mSelectPosition = position;
            notifyDataSetChanged();
            return this;
        }

        public int getSelectPosition() {
            return mSelectPosition;
        }

        /**
         * 点击选择当前项,如果是已被选中的项,则不改变
         *
         * @param position position
         * @return 是否有改变
         */
        public boolean singleSelect(int position) {
            return singleSelect(position, mCancelable);
        }

        /**
         * 点击选择,cancelable=true,则相同选择会使被选择的position=-1
         *
         * @param position   position
         * @param cancelable 是否可以反反选
         * @return 是否有改变
         */
        public boolean singleSelect(int position, boolean cancelable) {
            // Example: with 2 selected, tapping 2 clears the selection to -1 if cancelable, else
            // returns false with no redraw; tapping 4 selects 4 and returns true.
            if (position == getSelectPosition()) {
                if (cancelable) {
                    setSelectPosition(-1);
                } else {
                    return false;
                }
            } else {
                setSelectPosition(position);
            }
            return true;
        }

        /**
         * 批量选择
         *
         * @param positions
         */
        public void multiSelect(int... positions) {
            // Ignored outside multi-select mode; each listed position is toggled, so a position
            // listed twice ends where it started.
            if (!mIsMultiSelectMode) {
                return;
            }
            for (int position : positions) {
                multiSelect(position);
            }
        }

        /**
         * 多选选择当前项
         *
         * @param position position
         */
        public boolean multiSelect(int position) {
            if (!mIsMultiSelectMode) {
                return false;
            }
            // Toggles the flag: get() yields false for an unseen position, so the first tap stores
            // true and the next stores false.
            mSparseArray.append(position, !mSparseArray.get(position));
            notifyItemChanged(position);
            return true;
        }

        /**
         * 点击选择当前项
         *
         * @param position position
         */
        public boolean select(int position) {
            // Dispatches by mode; in single mode it uses the cancelable flag set by setCancelable.
            return mIsMultiSelectMode ? multiSelect(position) : singleSelect(position);
        }

        /**
         * 多选模式下,被选中信息的集合
         *
         * @return 被选中信息
         */
        public List<String> getMultiContent() {
            List<String> multiContent = new ArrayList<>();
            // Walks the current items in order and keeps the names whose position is marked true,
            // so the result follows list order, not tap order.
            for (int i = 0; i < getItemCount(); i++) {
                if (!mSparseArray.get(i)) {
                    continue;
                }
                multiContent.add(getData().get(i).getName());
            }
            return multiContent;
        }

        @Override
        protected void convert(BaseViewHolder helper, AssOrClubPageBean.LabelListBean item) {
            // Selection is looked up by the holder's adapter position, matching the keys stored by
            // multiSelect and setSelectPosition.
            int p = helper.getAdapterPosition();
            TextView textView = helper.getView(R.id.tv_tag);
            textView.setText(item.getName());
            if (mIsMultiSelectMode) {
                textView.setSelected(mSparseArray.get(p));
                textView.setTextColor(mSparseArray.get(p) ? select : unSelect);
            } else {
                textView.setSelected(getSelectPosition() == p);
                textView.setTextColor(getSelectPosition() == p ? select : unSelect);
            }

        }
    }
}
