/*
 * Shows one activity's details. initContentView binds the views and initData reads the activity id
 * from the injected parameter's map, attaches the discussion fragment and requests the details.
 * Each detail emission observed in dataObserver fills the cover, texts, participant avatars,
 * attachment row and bottom button. The details are requested again on retry, on a
 * "refresh_act_detail" event and after a cancelled registration. The button's state number is kept
 * as the button's tag so that onClick can choose between review, cancel and register. Attachments
 * are cached under external storage by an md5-based name and opened with a view intent.
 */
package com.garrario.module_publish.activity.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_base.util.DownloadManager;
import com.garrario.module_base.util.FileIconUtil;
import com.garrario.module_base.util.FileUtils;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.fragment.details.DiscussFragment;
import com.garrario.module_publish.vm.DetailsViewModel;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 活动详情
 */
@Route(path = "/publish/ACT_DETAIL")
public class ActDetailActivity extends AbsLifecycleActivity<DetailsViewModel> implements View.OnClickListener {

    /**
     * Stays -1 until details arrive. Registration in onClick goes ahead only when this is 0, so -1
     * or any other value shows the join-organisation prompt.
     */
    private int mJoinedOrg = -1;
    /**
     * Must be set before initData runs, because initData reads its map without a null check. Later
     * it also carries the orgId copied from the details into the review and join-organisation
     * routes.
     */
    OrgParam parameter;
    private List<ActivityDetailsBean.ParticipateInfo> mPicsBeanList;
    private AgentWeb mAgentWeb;
    private String mActId;
    private ImageView mIvCoverBg;
    private TextView mTvActTitle, mTvJoinNum, mTvTime, mTvAddress, mTvSponsor;
    /**
     * Null until the first detail emission; rightClickL returns early while it is null.
     */
    private ActivityDetailsBean mDetailsBean;
    private LinearLayout mLayoutImg;
    private SuperButton mBtnOk, mBtnCutoff, mBtnHangout;
    private ImageView mIcRosterMore;
    private LinearLayout mLayoutBottom;
    private DiscussFragment mDiscussFragment;
    /**
     * 附件
     */
    private FrameLayout mFrameFile;
    private View mllAnnex;
    private ImageView mIvfile;

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.activity_title);
    }

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_act_detail;
    }


    @Override
    protected void rightClickL() {
        super.rightClickL();
        // Every share argument comes from the loaded details, so sharing does nothing before the
        // first response.
        if (mDetailsBean == null) {
            return;
        }
        mViewModel.shareDetails(mDetailsBean.getActId(), "6", 3);
        DialogUtils.shareDetails(mContext, mDetailsBean.getTitle(),
                WebUtils.formatHTMLTag(mDetailsBean.getActivitiDescribe()), mDetailsBean.getCover(), mDetailsBean.getShareUrl());
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // The AgentWeb instance is placed inside web_root; it renders the detail HTML and receives
        // the lifecycle calls forwarded at the end of this class.
        mAgentWeb = WebUtils.getAgentWeb(this, (ViewGroup) findViewById(R.id.web_root));
        mIvCoverBg = findViewById(R.id.iv_cover_bg);
        mTvActTitle = findViewById(R.id.tv_act_title);
        mTvJoinNum = findViewById(R.id.tv_join_num);
        mLayoutImg = findViewById(R.id.layout_img);
        mTvTime = findViewById(R.id.tv_time);
        mTvAddress = findViewById(R.id.tv_address);
        mTvSponsor = findViewById(R.id.tv_sponsor);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnCutoff = findViewById(R.id.btn_cutoff);
        mBtnHangout = findViewById(R.id.btn_hangout);
        mIcRosterMore = findViewById(R.id.ic_roster_more);

        mLayoutBottom = findViewById(R.id.layout_bottom);
        mllAnnex = findViewById(R.id.ll_annex);
        // The annex row and its icon both lead to the same download-or-open branch in onClick.
        mllAnnex.setOnClickListener(this);
        mIvfile = findViewById(R.id.iv_file);
        mIvfile.setOnClickListener(this);
        mIcRosterMore.setOnClickListener(this);
        findViewById(R.id.tv_post_comment).setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBtnHangout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mActId must be read before the fragment is created and the first request is sent, since
        // both use it.
        mActId = (String) parameter.getMapParam().get("actId");
        loadRootFragment(R.id.fl_discuss, mDiscussFragment = DiscussFragment.getInstance(mActId, "6"));
        requestDataDetail();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        //活动明细
        mViewModel.getActivityDetailLiveData().observe(this, mDetailsBean -> {
            WebUtils.loadHtmlContent(ActDetailActivity.this, mAgentWeb, mDetailsBean.getTextHtml());
            // The response's id is overwritten with the id used for the request, so sharing and
            // the routes that receive the bean carry that id.
            mDetailsBean.setActId(mActId);
            parameter.setOrgId(mDetailsBean.getOrgId());
            this.mDetailsBean = mDetailsBean;
            mPicsBeanList = mDetailsBean.getPics();
            mJoinedOrg = mDetailsBean.getIsjoinTheOrganization();
            PhotoUtil.loadImgDefault(mIvCoverBg, mDetailsBean.getCover());
            mTvActTitle.setText(mDetailsBean.getTitle());
            String maxTotal;
            // A total of 0 means no limit. For example, enrollment 12 with total 0 shows "12/不限制",
            // and with total 30 shows "12/30".
            if (mDetailsBean.getTotal() == 0) {
                maxTotal = "不限制";
            } else {
                maxTotal = String.valueOf(mDetailsBean.getTotal());
            }
            mTvJoinNum.setText(mDetailsBean.getEnrollment() + "/" + maxTotal);
            String timeFull = mDetailsBean.getStartTime() + "至" + mDetailsBean.getEndTime();
            mTvTime.setText(timeFull);
            mTvAddress.setText(mDetailsBean.getAddress());
            mTvSponsor.setText(mDetailsBean.getContacts());
            setHead();
            String deadline = mDetailsBean.getRegistrationDeadline();
            // An empty deadline string is shown as registration closed.
            mBtnCutoff.setText(TextUtils.isEmpty(deadline) ? "报名已截止" : deadline);
            showRitImg(false);
            btnState();
            if (TextUtils.isEmpty(mDetailsBean.getAnnex())) {
                //无附件则不展示
                mllAnnex.setVisibility(View.GONE);
            } else {
                mllAnnex.setVisibility(View.VISIBLE);
                mIvfile.setImageResource(FileIconUtil.getFileTypeToIcon(mDetailsBean.getAnnex()));
            }
        });
        //发布讨论结果
        mViewModel.discussDetailsLiveData().observe(this, activityDiscuss -> {
            // The comment result is not handled here; it is rebroadcast as a "DISCUSS_RESULT"
            // event.
            postEventMsg("DISCUSS_RESULT", activityDiscuss);
        });
        getEventMsg("refresh_act_detail", (eventMsg) -> {
            //刷新页面
            requestDataDetail();
        });
    }

    @Override
    protected void retryData() {
        requestDataDetail();
    }

    /**
     * 网络请求,活动详情
     */
    private void requestDataDetail() {
        mViewModel.getActivityDetail(mActId);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_ok) {
            //Btn的不同状态
            int state = (int) mBtnOk.getTag();
            //精彩回顾与待回顾
            if (state == 1 || state == 6) {
                //精彩回顾（保留上个页面params的回顾参数）
                RouterUtil.navActOrWonderful("/publish/wonderful_review_detail", parameter, mDetailsBean.getReviewId());
            } else if (state == 3) {//取消报名
                DialogUtils.contentDialog(mContext, "是否取消报名?", () -> {
                    cancelRegister();
                });
            } else if (state == 5) {//我要报名
                // 0 is the only value treated as already joined.
                if (mJoinedOrg == 0) {
                    RouterUtil.navActivity("/publish/act_register", mDetailsBean);
                } else {
                    //未加入组织时提示加入
                    DialogUtils.confirmCancelDialog(mContext, "", "你尚未加入该组织", " 马上完善", "我再想想", () -> {
                        toJoniOrg();
                    });
                }
            }
            //进入报名花名册参与详情
        } else if (i == R.id.ic_roster_more) {
            RouterUtil.navActivity("/publish/registerRoster", mDetailsBean);
        } else if (i == R.id.tv_post_comment) {
            showDiscuss();
        } else if (i == R.id.btn_hangout) {
        } else if (i == R.id.ll_annex || i == R.id.iv_file) {
            downloadAndShow();
        }
    }

    /**
     * 查找本地附件是否存在，有则直接打开，不用再次下载
     */
    private void downloadAndShow() {
        String url = mDetailsBean.getAnnex();
        // The suffix is the text from the last '.' of the url's last path segment, or empty when
        // there is none. For example, ".../notice.pdf?v=2" gives md5(url) + ".pdf", so the same url
        // always maps to the same local file.
        String last = Uri.parse(url).getLastPathSegment();
        String ext = last != null && last.lastIndexOf('.') >= 0 ? last.substring(last.lastIndexOf('.')) : "";
        String fileNameWithSuffix = DownloadManager.md5(url) + ext;
        // The existence check below means that a second tap on the same url opens the copy in this
        // directory instead of downloading it again.
        String desDirectory = Environment.getExternalStorageDirectory().getPath() + "/wfc/photo";
        File f = new File(desDirectory, fileNameWithSuffix);
        if (f.exists()) {
            Intent intent = FileUtils.getViewIntent(this, f);
            // When no app can handle the file, a toast is shown instead of calling startActivity.
            if (intent.resolveActivity(getPackageManager()) == null) {
                ToastUtils.showShort("找不到能打开此文件的应用");
                return;
            }
            startActivity(intent);
        } else {
            showLoadingDialog();
            // Both result callbacks are posted to mllAnnex, so the dialog and the activity start
            // run on the main thread whichever thread DownloadManager calls them on.
            DownloadManager.download(url, desDirectory, fileNameWithSuffix, new DownloadManager.OnDownloadListener() {
                @Override
                public void onSuccess(File file) {
                    mllAnnex.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // When the reported file is missing, the loading dialog is only
                            // dismissed and nothing is opened.
                            if (file.exists()) {
                                Intent intent = FileUtils.getViewIntent(ActDetailActivity.this, file);
                                if (intent.resolveActivity(getPackageManager()) == null) {
                                    ToastUtils.showShort("找不到能打开此文件的应用");
                                    return;
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void onFail() {
                    mllAnnex.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure only removes the loading dialog; the user sees no message.
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
    }

    /**
     * 展示参与人头像，最多4个
     */
    private void setHead() {
        // A null or empty list hides the roster arrow and returns before the avatar row is
        // rebuilt.
        if (mPicsBeanList == null || mPicsBeanList.isEmpty()) {
            mIcRosterMore.setVisibility(View.GONE);
            return;
        }
        // Clearing the row first keeps a reload from appending a second set of avatars.
        mLayoutImg.removeAllViews();
        for (int i = 0; i < mPicsBeanList.size(); i++) {
            // At most four avatars are shown; with 7 participants, indexes 0 to 3 are drawn and
            // the loop stops at 4.
            if (i == 4) {
                break;
            }
            ActivityDetailsBean.ParticipateInfo head = mPicsBeanList.get(i);
            RadiusImageView ivChatHead = new RadiusImageView(mContext);
            ivChatHead.setCircle(true);
            // Each avatar is a 30dp circle with an 8dp start margin.
            LinearLayout.LayoutParams ivHeadParam = new LinearLayout.LayoutParams(DensityUtils.dp2px(30), DensityUtils.dp2px(30));
            ivHeadParam.setMarginStart(DensityUtils.dp2px(8));
            ivChatHead.setLayoutParams(ivHeadParam);
            mLayoutImg.addView(ivChatHead);
            PhotoUtil.loadHeadImg(ivChatHead, head.getPic());
        }
        mIcRosterMore.setVisibility(View.VISIBLE);
    }

    /**
     * 根据活动状态设置底部按钮
     */
    private void btnState() {
        // The state number decides the text, visibility and enabled flag of the button. States 2,
        // 4, 7 and 8 hide the button, 1, 3, 5 and 6 make it clickable, and any other value gives
        // null text and a hidden button.
        int state = mDetailsBean.getState();
        //底部Btn的不同状态
        boolean showBtn = true;
        boolean canClickBtn = false;
        String btnWord = "";
        log("审核状态:" + mDetailsBean.getVerifyState() + "活动状态state:" + state + "群聊状态:" + mDetailsBean.getIsHangout().intValue());
        switch (state) {
            case 1:
                btnWord = "精彩回顾";
                canClickBtn = true;
                break;
            case 2:
                btnWord = "活动结束";
                showBtn = false;
                break;
            case 3:
                btnWord = "取消报名";
                canClickBtn = true;
                break;
            case 4:
                btnWord = "取消报名";
                showBtn = false;
                break;
            case 5:
                btnWord = "我要报名";
                canClickBtn = true;
                break;
            case 6:
                btnWord = "精彩回顾";
                canClickBtn = true;
                break;
            case 7:
                btnWord = "不可以报名";
                showBtn = false;
                break;
            case 8:
                btnWord = "取消报名";
                showBtn = false;
                break;
            default:
                btnWord = null;
                showBtn = false;
                break;
        }
        setBtnOkState(state, btnWord, showBtn, canClickBtn);
    }

    private void setBtnOkState(int state, String btnWord, boolean showBtn, boolean canClickBtn) {
        //判断是否有群聊
        boolean canChat = mDetailsBean.getIsHangout().intValue() != 0;
        mLayoutBottom.setVisibility(canChat || showBtn ? View.VISIBLE : View.GONE);
        //不展示群聊入口
        mBtnHangout.setVisibility(View.GONE);
        // The tag is read back by onClick, so it must match the text set here.
        mBtnOk.setTag(state);
        mBtnOk.setText(btnWord);
        mBtnOk.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        mBtnOk.setEnabled(canClickBtn);
    }

    /**
     * 加入组织联盟，选择上级组织申请
     */
    private void toJoniOrg() {
        // A fresh map with "enter" = "1" is set on parameter, which already carries the orgId
        // copied from the loaded details.
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter", "1");
        RouterUtil.navActivity("/home/ApplyOrgNew", parameter.setMapParam(map));
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    public void showDiscuss() {
        // The text entered in the bottom dialog is sent as a comment under mActId with the same
        // "6" used for the discussion fragment.
        DialogBottomInputUtil.showInputDiscussDialog(this,
                s -> mViewModel.requestAddCommentDetails(mActId, s, "6"));
    }

    /**
     * 取消报名
     */
    private void cancelRegister() {
        // Each cancel adds an observer on the returned LiveData. When it emits, the details are
        // reloaded so the button reflects the new state.
        mViewModel.postCancelRegistration(mActId).observe(this, list -> {
            requestDataDetail();
        });
    }

    //生命周期管理
    @Override
    protected void onResume() {
        // The embedded web view is resumed and paused together with the activity so that its page
        // does not keep running in the background.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initContentView has created
        // mAgentWeb.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
