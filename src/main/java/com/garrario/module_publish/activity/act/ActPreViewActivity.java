package com.garrario.module_publish.activity.act;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.web.RichTextFragment;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.param.ActParam;
import com.garrario.module_publish.vm.PublishViewModel;

/**
 * Previews an activity as the form filled it, from the injected ActParam: cover, title, times,
 * place, limits, contact and HTML body. It releases that same object and opens
 * PublishSuccessActivity when the release succeeds.
 */
@Route(path = "/publish/act_preview")
public class ActPreViewActivity extends AbsLifecycleActivity<PublishViewModel> {
    ActParam parameter;

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_act_pre;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // parameter must be injected by this point because its fields are read directly.
        PhotoUtil.loadImgDefault(findViewById(R.id.iv_cover_bg), parameter.getActivityBackgroundImg());
        setText(R.id.tv_title, parameter.getActivityName());
        setText(R.id.tv_time, "活动时间：" + time(parameter.getStartTime()) + "至" + time(parameter.getEndTime()));
        setText(R.id.tv_close_time, "报名截止：" + time(parameter.getRegistrationEndTime()));
        setText(R.id.tv_cancel_time, "取消报名截止：" + time(parameter.getCancellationTime()));
        setText(R.id.tv_address, "活动地址：" + parameter.getActivityAddress());
        // A total of 0 means no limit, as the form's hint says.
        setText(R.id.tv_number, "活动人数：" + ("0".equals(parameter.getTotal()) ? "不限制" : parameter.getTotal())
                + "，每人可带同行" + parameter.getNumberPeers() + "人");
        setText(R.id.tv_sponsor, "联系人：" + parameter.getContacts() + " " + parameter.getContactsNumber());
        // the body in a web page of its own, which keeps the web view's lifecycle
        loadRootFragment(R.id.web_root, RichTextFragment.getInstance("", parameter.getTextHtml()));
        findViewById(R.id.btn_publish).setOnClickListener(v -> mViewModel.releaseActivity(parameter));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** The form's own time format, in which it took the times. */
    private static String time(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getReleaseActLiveData().observe(this, success -> startActivity(PublishSuccessActivity.class, true));
    }

    @Override
    protected String getContentTitle() {
        return "活动预览";
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected void retryData() {

    }
}
