/*
 * Lets the user pick one label from a two-column grid that the view model loads, then routes them
 * onward. Picking the special family label only marks it as selected and enables the enter button,
 * which then starts another app. Picking any other label clears the selection and opens a search
 * dialog. That dialog's input, preview and confirm callbacks query the view model and open the
 * main screen with an organization id and type. mLabelBean, mLastInputText and mSearchBeanList are
 * written by the item click and the dialog callbacks, and postJson later reads them when the enter
 * button submits.
 */
package com.garrario.module_main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.AppStatusManager;
import com.garrario.module_base.widget.GridItemDecoration;
import com.garrario.module_main.R;
import com.garrario.module_main.adapter.GridAdapter;
import com.garrario.module_main.data.entity.GuidePostBean;
import com.garrario.module_main.dialog.GuideDialog;
import com.garrario.module_main.vm.GuideViewModel;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/main/COMMUNITY_GUIDE_SCHOOL")
public class GuideActivity extends AbsLifecycleActivity<GuideViewModel> implements View.OnClickListener {
    private GridAdapter mGridAdapter;
    private AppCompatButton mEnter;
    private RecyclerView mRecyclerView;
    private List<SearchBean> mSearchBeanList;
    private int mLabelPosition;
    private String mLastInputText;

    GuideDialog.Builder mBuilder;

    String fromWhere;
    LabelBean mLabelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance();
        // The status is marked normal before the base class's onCreate runs.
        AppStatusManager.setAppStatus(AppStatusManager.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initStatusBar(View statusBarView) {
        super.initStatusBar(statusBarView);
        statusBarView.setVisibility(View.GONE);
        // The base status-bar view is hidden, and ImmersionBar makes the layout fit system windows
        // instead, so content is not drawn under the system bar.
        ImmersionBar.setFitsSystemWindows(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.main_activity_guide;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mEnter = findViewById(R.id.btn_enter);
        // With no "fromWhere" extra the back arrow is hidden, though its click listener is still
        // attached below.
        if(TextUtils.isEmpty(fromWhere)){
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration's span count of 2 matches the GridLayoutManager above, with 20dp of
        // spacing.
        GridItemDecoration itemDecoration = new GridItemDecoration(2, DensityUtils.dp2px(20.0F), true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mGridAdapter = new GridAdapter();
        mRecyclerView.setAdapter(mGridAdapter);
        initListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Results arrive asynchronously through the LiveData observed in dataObserver, not as a
        // return value.
        mViewModel.getLabel();
    }

    @Override
    protected void dataObserver() {
        mViewModel.getLabelLiveData().observe(this, labelBeans -> {
            // Each emission replaces the adapter's whole list.
            mGridAdapter.setList(labelBeans);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_enter) {
            // The family label skips the submit request and only launches the other app.
            if (isZongQin(mLabelBean)) {
                toFamily();
                return;
            }
            // postEnter returns LiveData, and its first emission sends the user to the main screen
            // and closes this one. Every click registers a new observer.
            mViewModel.postEnter(postJson()).observe(this, o -> {
                RouterUtil.navMainActivity();
                finish();
            });
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void initListener() {
        mEnter.setOnClickListener(this);
        mGridAdapter.setOnItemClickListener((adapter, view, position) -> {
            LabelBean item = mGridAdapter.getItem(position);
            // The clicked label and position are kept for onClick and postJson, so they always
            // reflect the last tapped item.
            mLabelBean = item;
            mLabelPosition = position;
            if (isZongQin(item)) {
                // The family label becomes the only checked item, and the button text and state
                // are refreshed from the checks.
                setClickState(position);
                enabled();
                return;
            } else {
                // Any other label clears every check before the dialog opens.
                clearClickState();
            }
            mBuilder = new GuideDialog.Builder(mContext).setGravity(Gravity.CENTER)
                    .setData(position, item).setActionListener(new GuideDialog.ActionListener() {
                        @Override
                        public void inputChange(String type, String keyword) {
                            // The last keyword is kept so postJson can send it or match it against
                            // the latest search results.
                            mLastInputText = keyword;
                            // Results are passed back with the same keyword, so the dialog can match
                            // them to the input that asked for them.
                            mViewModel.getGuideSearch(type, keyword).observe(GuideActivity.this, searchBeans -> mBuilder.updateSearch(mSearchBeanList = searchBeans, keyword));
                        }

                        @Override
                        public void inputPreview(LabelBean.RecommendsBean recommendsBean, String keyword) {
                            LogUtils.e("inputPreview:::::::::::inputPreview::::::inputPreview");
                            HashMap<String, Object> map = new HashMap<>();
                            // The type comes from the clicked label.
                            map.put("type", mLabelBean.getType());
                            map.put("keyWord", recommendsBean.getName());
                            map.put("communityId", recommendsBean.getCommunityId());
                            // The user id comes from the base class's getUserId_2.
                            map.put("userId", getUserId_2());
                            mViewModel.addSearchOrganize(map).observe(GuideActivity.this, s -> {
                                // The refresh event is posted before navigation, with the
                                // recommended organization's id and the clicked label's type.
                                postEventMsg("home_refresh_data", new EnterHomeParam(true, recommendsBean.getOrgId()).setType(mLabelBean.getType()));
                                toMainActivity(recommendsBean.getOrgId(), mLabelBean.getType());
                            });


                        }

                        @Override
                        public void confirm(SearchBean bean, List<SearchBean> searchBeans) {
                            // Confirm navigates directly with the chosen result's own org id and
                            // type, without an add request.
                            postEventMsg("home_refresh_data", new EnterHomeParam(true, bean.getOrgId()).setType(bean.getType()));
                            toMainActivity(bean.getOrgId(), bean.getType());
                        }
                    });
            mBuilder.show();

        });
    }

    private boolean isZongQin(LabelBean item) {
        // The match is on the exact label name, so a renamed label no longer takes the family
        // path.
        return "宗亲".equals(item.getName());
    }

    final void toMainActivity(long id, String type) {
        RouterUtil.navMainActivity(id, type);
        // finish keeps this screen out of the back stack once the main screen opens.
        finish();
    }

    /**
     * Scans the checks in order. For example, with items [unchecked, checked], i=0 sets the
     * disabled prompt, then i=1 enables "进入" and breaks. With an empty list the loop never runs
     * and the button keeps its current state.
     */
    private void enabled() {
        int size = mGridAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            if (mGridAdapter.getData().get(i).isCheck()) {
                mEnter.setEnabled(true);
                mEnter.setText("进入");
                break;
            } else {
                mEnter.setText("至少选择一项");
                mEnter.setEnabled(false);
            }
        }
    }

    private String postJson() {
        GuidePostBean.SubmitVosBean bean = new GuidePostBean.SubmitVosBean();
        bean.setType(mLabelBean.getType());
        // For example, with results [A, B] and input "B": at A there is no match, so platformName
        // becomes "B"; at B it matches and communityId is set, so both fields are filled. With no
        // match at all, only platformName is set.
        if (mSearchBeanList != null && !mSearchBeanList.isEmpty()) {
            for (SearchBean searchBean : mSearchBeanList) {
                if (mLastInputText.equals(searchBean.getName())) {
                    bean.setCommunityId(searchBean.getCommunityId());
                    break;
                }
                bean.setPlatformName(mLastInputText);
            }
        } else {
            bean.setPlatformName(mLastInputText);
        }
        List<GuidePostBean.SubmitVosBean> submitVosBeans = new ArrayList<>();
        // The request body always carries exactly one submit entry, built from the currently
        // selected label.
        submitVosBeans.add(bean);
        GuidePostBean guidePostBean = new GuidePostBean();
        guidePostBean.setUserId(getUserId_2());
        guidePostBean.setSubmitVos(submitVosBeans);
        return GsonUtils.toJson(guidePostBean);
    }

    /**
     * Starts another app's splash activity by its explicit component name. If that activity is
     * absent, the ActivityNotFoundException is only logged and the user stays here.
     */
    private void toFamily() {
        // 使用 Intent 启动 Activity
        Intent intent = new Intent();
        intent.setClassName("com.garrario.wulianjiayuan", "cn.wildfire.chat.app.launcher_module.activity.AppSplashActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Single selection: all checks are cleared and then only position is set, which must be a
     * valid adapter index.
     */
    private void setClickState(int position) {
        int size = mGridAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            mGridAdapter.getData().get(i).setCheck(false);
        }
        mGridAdapter.getData().get(position).setCheck(true);
        // A full refresh is used because any row's check may have changed.
        mGridAdapter.notifyDataSetChanged();
    }

    private void clearClickState() {
        int size = mGridAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            mGridAdapter.getData().get(i).setCheck(false);
        }
        mGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void retryData() {

    }
}
