/*
 * Screen for rearranging news channel tabs. The injected ZiXuType supplies a current list and an
 * additional list, each shown through its own adapter, and tapping an item's child view moves that
 * item to the other list. The right title toggles edit mode, and a second click sends the current
 * list's ids to the view model. When that result is observed, edit mode ends and save becomes
 * true. Leaving through the left button or back posts the save flag as an event under SAVE_TAB.
 * initData relies on the adapters created in initContentView and on parameter already being
 * injected.
 */
package com.garrario.module_news.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_news.R;
import com.garrario.module_news.adapter.ZiXuNavManagerAdapter;
import com.garrario.module_news.entity.ZiXuType;
import com.garrario.module_news.entity.ZiXunBean;
import com.garrario.module_news.vm.ZiXuViewModel;

@Route(path = "/news/nav_manager")
public class ZiXuNavManagerActivity extends AbsLifecycleActivity<ZiXuViewModel> {
    public static final String SAVE_TAB = "savaTab";

    /**
     * Set from the "parameter" extra by the autowired injector, since isInjectParam returns true.
     */
    ZiXuType parameter;

    private ZiXuNavManagerAdapter currentAdapter;
    private ZiXuNavManagerAdapter moreAdapter;

    /**
     * Becomes true after the first observed save result and is never reset in this class.
     */
    private boolean save = false;

    @Override
    protected int getContentLayout() {
        return R.layout.base_nav_manager;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        getRightTextView().setTextColor(ContextCompat.getColor(this, R.color.color_text_A66354));
        ((RecyclerView) findViewById(R.id.current)).setAdapter(currentAdapter = new ZiXuNavManagerAdapter(0));
        ((RecyclerView) findViewById(R.id.more)).setAdapter(moreAdapter = new ZiXuNavManagerAdapter(1));
    }

    @Override
    protected void LeftClickL() {
        // The flag is posted before the base handling runs.
        postEventMsg(SAVE_TAB,save);
        super.LeftClickL();
    }

    @Override
    public void onBackPressedSupport() {
        postEventMsg(SAVE_TAB,save);
        super.onBackPressedSupport();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentAdapter.setList(parameter.getCurrentTopNavCatList());
        moreAdapter.setList(parameter.getMoreTopNavCatList());
        listener();
    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        // The initial right title is the same text that getRightTitle returns, so the first click
        // enters edit mode. While that other title is showing, the next click saves instead.
        if (getRightTitleText().equals("编辑")) {
            setRightTitleText("完成");
            currentAdapter.startEdit();
            moreAdapter.startEdit();
        } else {//保存
            requestSaveData();
        }
    }

    private void requestSaveData() {
        StringBuilder builder = new StringBuilder();
        // Ids are joined with a trailing comma: ids 3 and 7 give "3,7,", and an empty current list
        // sends "".
        for (ZiXunBean bean : currentAdapter.getData()) {
            builder.append(bean.getId());
            builder.append(",");
        }
        // The emitted value is not inspected, so any result delivered while this activity's
        // lifecycle allows counts as a successful save.
        mViewModel.requestZiXuNav(builder.toString()).observe(this, s -> {
            log("requestZiXuNav：保存");
            setRightTitleText("编辑");
            currentAdapter.endEdit();
            moreAdapter.endEdit();
            save = true;
        });
    }

    private void listener() {
        // Moving an item removes it from one adapter and appends it to the end of the other. These
        // listeners are not gated on edit mode here.
        currentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ZiXunBean data = currentAdapter.getItem(position);
            currentAdapter.remove(data);
            moreAdapter.addData(data);
        });
        moreAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ZiXunBean data = moreAdapter.getItem(position);
            moreAdapter.remove(data);
            currentAdapter.addData(data);
        });
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected String getContentTitle() {
        return "资讯管理";
    }

    @Override
    protected String getRightTitle() {
        return "编辑";
    }

    @Override
    protected void retryData() {

    }
}
