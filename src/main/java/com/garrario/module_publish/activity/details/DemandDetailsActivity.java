/*
 * Shows one demand record. ARouter injects an OrgParam before super.onCreate, initData reads the
 * "id" from its map, and DemandViewModel is asked for the detail. A LiveData observer then fills
 * the title, category, times, price, HTML body and an attachment icon, and stores the detail in
 * mDemandDetail. The chat button uses that stored detail to list contacts in a bottom dialog and
 * open a RongIM private chat. The file icon uses it to open the first attachment from a local
 * cache, downloading it first if needed. The AgentWeb view is passed resume, pause and destroy
 * events.
 */
package com.garrario.module_publish.activity.details;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.BottomItemListDialog;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.util.DownloadManager;
import com.garrario.module_base.util.FileIconUtil;
import com.garrario.module_base.util.FileUtils;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.DemandDetail;
import com.garrario.module_publish.vm.DemandViewModel;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/publishdemand/details")
public class DemandDetailsActivity extends AbsLifecycleActivity<DemandViewModel> {

    /**
     * Map taken from the injected parameter; initData reads the demand id from its "id" key.
     */
    private HashMap<String, Object> mMap;
    private String mTitle;
    private String mId;

    /**
     * Latest detail from the observer; it is null until the first delivery, so the click handlers
     * check for it.
     */
    private DemandDetail mDemandDetail;
    private TextView mTvDetailsTitle;
    private AgentWeb mAgentWeb;
    private TextView mTvDetailClass;
    private TextView mTvDetailReleaseTime;
    private TextView mTvDetailPrice;
    private TextView mTvDetailEndTime;
    private ImageView mIvfile;

    /**
     * Package-private so the injector class in this package can assign it directly.
     */
    OrgParam parameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //一定要在super.onCreate(savedInstanceState);之前注入
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_demand_details;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mAgentWeb = WebUtils.getAgentWeb(this, (ViewGroup) findViewById(R.id.web_root));
        mTvDetailsTitle = findViewById(R.id.tv_details_title);
        mTvDetailClass = findViewById(R.id.tv_class_name);
        mTvDetailReleaseTime = findViewById(R.id.tv_release_time);
        mTvDetailPrice = findViewById(R.id.tv_price);
        mTvDetailEndTime = findViewById(R.id.tv_end_time);
        mIvfile = findViewById(R.id.iv_file);
        // Stays hidden until the observer finds at least one attachment.
        mIvfile.setVisibility(View.GONE);
        mIvfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAndShow();
            }
        });
        findViewById(R.id.btn_chat).setOnClickListener(v ->{
            // With no loaded detail or an empty contact list, the button does nothing.
            if (mDemandDetail == null || mDemandDetail.getContacts() ==null || mDemandDetail.getContacts().size()==0 ){
                return;
            }
            // Titles are added in contact order, so a dialog position points to the same entry in
            // getContacts().
            ArrayList<String> titles = new ArrayList<>();
            for (DemandDetail.DemandContact contact : mDemandDetail.getContacts()) {
                titles.add(contact.name);
            }
            DialogUtils.showCancelBottomDialog(this, titles,
                    new BottomItemListDialog.OnListener() {
                        @Override
                        public void onSelected(int position, String item) {
                            // Reads the contact at the chosen position from the current
                            // mDemandDetail to get its userId and display name.
                            RongIM.getInstance().startPrivateChat(DemandDetailsActivity.this, mDemandDetail.getContacts().get(position).userId, mDemandDetail.getContacts().get(position).name);
                        }
                    });
        });
        showRitImg(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "id" value must be a String, or the cast throws; a missing key sends a null id to
        // the view model.
        mMap = parameter.getMapParam();
        mId = (String) mMap.get("id");
        mViewModel.requestDemandDetail(mId);
    }

    @Override
    protected String getContentTitle() {
        return "需求详情";
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void rightClickL() {
        super.rightClickL();
        if (mDemandDetail == null){
            return;
        }

    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each delivery replaces mDemandDetail and redraws every field, so a repeated request just
        // refreshes the screen.
        mViewModel.demandDetailMutableLiveData().observe(this, demandDetail -> {
            mDemandDetail = demandDetail;
            mTvDetailsTitle.setText(demandDetail.getTitle());
            mTvDetailClass.setText("需求分类：" + demandDetail.getClassifyName());
            mTvDetailReleaseTime.setText("发布时间：" + demandDetail.getReleaseTime());
            // For example, a price of 500 is shown as "预计金额：500元".
            mTvDetailPrice.setText("预计金额：" + demandDetail.getPrice() + "元");
            mTvDetailEndTime.setText("截止时间：" + demandDetail.getEndTime());
            WebUtils.loadHtmlContent(DemandDetailsActivity.this, mAgentWeb, demandDetail.getDetail());
            // Only the first attachment is offered; FileIconUtil picks its icon from the
            // attachment URL.
            if (DemandDetailsActivity.this.mDemandDetail.getAttachments() != null && DemandDetailsActivity.this.mDemandDetail.getAttachments().size() != 0) {
                mIvfile.setVisibility(View.VISIBLE);
                mIvfile.setImageResource(FileIconUtil.getFileTypeToIcon(DemandDetailsActivity.this.mDemandDetail.getAttachments().get(0)));
            }else{
                mIvfile.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }


    @Override
    protected void onResume() {
        // onResume and onPause use mAgentWeb without a null check, so initContentView must have
        // run; onDestroy does check for null.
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
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Builds a cache file name from the MD5 of the URL plus its extension. It opens the file if it
     * is already cached; otherwise it downloads it under a loading dialog and then opens it.
     */
    private void downloadAndShow() {
        String fileurl = mDemandDetail.getAttachments().get(0);
        String ext = "";
        Uri uri = Uri.parse(fileurl);
        // The extension comes from the "p" query value if there is one, else from the last path
        // segment. For example, "?p=docs/plan.pdf" gives ".pdf", and ".../files/report.docx" gives
        // ".docx".
        String p = uri.getQueryParameter("p");
        try {
            if (!TextUtils.isEmpty(p)) {
                ext = p.substring(p.lastIndexOf('.'));
            } else {
                String last = uri.getLastPathSegment();
                ext = last.substring(last.lastIndexOf('.'));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same URL always gives the same name, so a second tap finds the cached file and skips
        // the download.
        String fileName = DownloadManager.md5(fileurl) + ext;    //文件名
        String dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/activity"; //文件夹

        File file = new File(dir, fileName);
        if (file.exists()) {
            Intent intent = FileUtils.getViewIntent(DemandDetailsActivity.this, file);
            // If no installed app handles the view intent, a toast says so instead of starting it.
            if(intent.resolveActivity(getPackageManager()) == null){
                ToastUtils.showShort("找不到能打开此文件的应用");
                return;
            }
            startActivity(intent);
            return;
        }
        showLoadingDialog();
        DownloadManager.download(fileurl, dir, fileName, new DownloadManager.OnDownloadListener() {
            @Override
            public void onSuccess(File downloaded) {
                // Posting through the icon view runs the dialog dismissal and startActivity on the
                // main thread, whatever thread calls the listener.
                mIvfile.post(() -> {
                    dismissLoadingDialog();
                    // If the reported file does not exist, the dialog just closes with no message.
                    if (downloaded.exists()) {
                        Intent intent = FileUtils.getViewIntent(DemandDetailsActivity.this, downloaded);
                        if(intent.resolveActivity(getPackageManager()) == null){
                            ToastUtils.showShort("找不到能打开此文件的应用");
                            return;
                        }
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFail() {
                // A failure only closes the loading dialog; the user sees no error.
                mIvfile.post(() -> {
                    dismissLoadingDialog();
                });
            }
        });
    }
}
