/*
 * Shows a single notice. initData and retryData both request its details with the current user id
 * and the injected noticeId, and the observer fills the title, time and content views. Only the
 * first image of the notice is shown, and tapping it opens a full-screen preview of that image.
 */
package com.garrario.module_publish.activity.notice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.vm.NoticeViewModel;

import java.util.ArrayList;
import java.util.List;

/***
 * 公告详情
 */
@Route(path = "/publish/notice_detail")
public class NoticeDetailActivity extends AbsLifecycleActivity<NoticeViewModel> {

    /**
     * Filled from the "noticeId" extra and sent to the request as is, even when null.
     */
    String noticeId;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private ImageView mIvImg;

    @Override
    protected String getContentTitle() {
        return getString(R.string.notice_title);
    }

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_notice_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        tvTitle = findViewById(R.id.tv_details_title);
        tvTime = findViewById(R.id.tv_details_source);
        tvContent = findViewById(R.id.tv_content);
        mIvImg = findViewById(R.id.iv_img);
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected void retryData() {
        mViewModel.requestNoticeDetail(UserNManager.getUserNManager().getUserId(), noticeId);
    }

    @Override
    protected void initData(Bundle bundle) {
        mViewModel.requestNoticeDetail(UserNManager.getUserNManager().getUserId(), noticeId);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.noticeDetailLiveData().observe(this, bean -> {
            // A null detail leaves the views as they were.
            if (bean == null) return;
            tvTitle.setText(bean.getNoticeTitle());
            tvTime.setText(bean.getAddTime());
            tvContent.setText(bean.getNoticeContent());
            List<String> images = bean.getNoticeImage();
            // Without images the view keeps its layout default and gets no click listener.
            if (images != null && !images.isEmpty()) {
                PhotoUtil.loadImgDefault(mIvImg,images.get(0));
                setOnClick(images.get(0));
            }
        });
    }

    /**
     * Wraps the URL in a one-item LocalMedia list and opens the preview at index 0. A later detail
     * replaces the earlier listener.
     */
    private void setOnClick(String photoUrl){
        mIvImg.setOnClickListener(v -> {
            ArrayList<LocalMedia> list = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(photoUrl);
            list.add(media);
            PictureSelectorUtils.externalPreviewWithDelete(this,0,list);
        });
    }
}
