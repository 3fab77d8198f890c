/*
 * Composes and publishes a novelty post with text, a location, a target board, and up to nine
 * images or a single video. Location and board arrive from other screens through LiveBus and
 * LiveEventBus. The picture grid shares mSelectList with the adapter, and a broadcast from the
 * preview screen removes deleted items. Publishing runs postNovelty, which uploads any media
 * first, then postAddData builds the request map; the addNoveltyResult observer shows a toast and
 * closes the screen. The delete receiver is registered in dataObserver and unregistered in
 * onDestroy.
 */
package com.garrario.module_publish.activity.novelty;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.Permission;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.adapter.ImageSelectGridAdapter;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.event.LiveBus;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.FileUtils;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_base.widget.GridItemDecoration;
import com.garrario.module_base.widget.MyScrollEditText;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.OrgListBean;
import com.garrario.module_publish.vm.PublishViewModel;
import com.xuexiang.xui.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 发布一条新鲜事
 */
@Route(path = "/publish/novelty")
public class NoveltyPublicActivity extends AbsLifecycleActivity<PublishViewModel> implements View.OnClickListener, ImageSelectGridAdapter.onAddPicClickListener {

    private MyScrollEditText edtContent;
    /**
     * Trimmed text saved by postNovelty and read by postAddData, which may run later, after an
     * upload completes.
     */
    private String mContent;

    private TextView tvLocation;
    private TextView tvContentTo;

    /**
     * Key on which another screen posts the chosen address string; it is cleared in onDestroy.
     */
    public static final String EVENT_KEY_CHANGE_LOCATION = "change_location_event";

    /**
     * Shared with the adapter and the preview; MyResultCallback replaces it with the picker's
     * result list.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private ImageSelectGridAdapter mAdapter;
    /**
     * Board chosen on the share_news screen; while null, postAddData sends chatState 1 with empty
     * ids.
     */
    private OrgListBean mOrgListBean;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getInt returns 0 when the key is absent.
                    int position = extras.getInt("position");
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_news;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Runs before the other views are set up because it creates mAdapter, which the delete
        // receiver and the picker callback use.
        initPicSelectRecycle();
        edtContent = findViewById(R.id.edit_content);

        findViewById(R.id.tv_content_location).setOnClickListener(this);
        findViewById(R.id.tv_content_to).setOnClickListener(this);
        tvLocation = findViewById(R.id.tv_content_location);
        tvContentTo = findViewById(R.id.tv_content_to);
        //内容过长时可滚动
        tvContentTo.setMovementMethod(ScrollingMovementMethod.getInstance());
        edtContent.setInputWatcher(new MyScrollEditText.InputWatcher() {
            @Override
            public void textChanged(String content) {

            }

            @Override
            public void lengthHint() {
                // Called by the edit text when input passes its limit; the toast names a
                // 500-character limit.
                shortToast("超出输入500字符限制");
            }
        });
    }

    @Override
    protected String getRightTitle() {
        return "发布";
    }

    @Override
    protected void rightClickL() {
        postNovelty();
    }

    private void initPicSelectRecycle() {
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        // Three columns with 15dp spacing; setSelectMax(9) caps the grid at nine items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridItemDecoration(3, DensityUtils.dp2px(15), true));
        mAdapter = new ImageSelectGridAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(mSelectList);
        mAdapter.setSelectMax(9);
        // Tapping a picture opens the preview with delete, whose deletions come back through
        // broadcastReceiver.
        mAdapter.setOnItemClickListener((view, position) -> PictureSelectorUtils
                .externalPreviewWithDelete(this, position, mSelectList));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void dataObserver() {
        LiveBus.getDefault().subscribe(EVENT_KEY_CHANGE_LOCATION).observe(this, o -> {
            // Only String payloads update the location label; other types are ignored.
            if (o instanceof String) {
                tvLocation.setText((String) o);
            }
        });

        LiveEventBus.get("change_BRANCH_event", OrgListBean.class)
                .observe(this, orgListBean -> {
                    // Remembers the chosen board for postAddData and shows its name.
                    this.mOrgListBean = orgListBean;
                    tvContentTo.setText(orgListBean.getName());
                });

        // Any emitted result counts as success; the screen closes after the toast.
        mViewModel.addNoveltyResult().observe(this, result -> {
            shortToast("发布成功");
            finish();
        });

        registerDelete();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_content_location) {
            // Opens address selection directly when location permission is held, otherwise after
            // the request succeeds; a denial does nothing.
            if (checkXXPermissions(Permission.Group.LOCATION)) {
                RouterUtil.navActivity("/publish/address_select");
            } else {
                requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                    @Override
                    public void successPermissions() {
                        RouterUtil.navActivity("/publish/address_select");
                    }

                    @Override
                    public void failPermissions() {

                    }
                }, Permission.Group.LOCATION);
            }

        } else if (v.getId() == R.id.tv_content_to) {
            //选择发布板块
            RouterUtil.navActivity("/publish/share_news",mOrgListBean);

        }
    }


    private void postNovelty() {
        // requireNonNull throws if the edit text has no Editable; the text is trimmed, so
        // whitespace alone counts as empty.
        mContent = Objects.requireNonNull(edtContent.getText()).toString().trim();
        // Publishing needs text, media, or both; with neither, it stops after a toast.
        if (TextUtils.isEmpty(mContent) && mSelectList.size() == 0) {
            shortToast("请输入一段内容或者选择视频或图片");
            return;
        }
        if (mSelectList.size() > 0) {
            //上传文件
            postFileData();
        } else {
            postAddData(new ArrayList<>());
        }
    }


    private void postFileData() {
        List<File> files = new ArrayList<>();
        // Only a single video selection takes the video path; any other selection, including one
        // image, uploads every item as an image.
        if (mSelectList.size() == 1 && PictureMimeType.isHasVideo(mSelectList.get(0).getMimeType())) {
            //上传视频
            if (TextUtils.isEmpty(mSelectList.get(0).getRealPath())) {
                shortToast("获取视频路径失败");
                return;
            }
            files.add(new File(mSelectList.get(0).getRealPath()));
            // The list holds the frame image, then the video, in the order postAddData reads them
            // with get(0) and get(1).
            mViewModel.uploadVideo(files).observe(this, uploadVideoBean -> {
                List<String> uploadPicS = new ArrayList<>();
                uploadPicS.add(uploadVideoBean.getFrameImage());
                uploadPicS.add(uploadVideoBean.getVideo());
                postAddData(uploadPicS);
            });

        } else {
            //上传图片
            for (LocalMedia localMedia : mSelectList) {
                files.add(new File(PictureSelectorUtils.getFilePath(localMedia)));
            }
            mViewModel.uploadFileS(files).observe(this, strings -> {
                // An empty list from the image upload stops publishing with a toast.
                if (strings.size() == 0) {
                    shortToast("图片地址返回失败");
                    return;
                }
                postAddData(strings);
            });
        }


    }

    private void postAddData(List<String> uploadPicS) {
        String address = tvLocation.getText().toString();
        HashMap<String, Object> addParam = new HashMap<>();
        addParam.put("type", mViewModel.mRepository.getType());
        addParam.put("noveltyContent", mContent);
        addParam.put("address", address);
        //视频状态:(1:视频；0:图片；2:无附件)
        if (uploadPicS.size() == 0) {
            addParam.put("videoState", 2);
        } else if (mSelectList.size() == 1 && PictureMimeType.isHasVideo(mSelectList.get(0).getMimeType())) {
            addParam.put("videoState", 1);
            addParam.put("frameImage", uploadPicS.get(0));
            addParam.put("noveltyImage", uploadPicS.get(1));
        } else {
            addParam.put("videoState", 0);
            // Joins URLs with a trailing comma, so a and b become "a,b,".
            StringBuilder stringBuilder = new StringBuilder();
            for (String filePath : uploadPicS) {
                stringBuilder.append(filePath).append(",");
            }
            addParam.put("noveltyImage", stringBuilder.toString());
        }
        //发布板块
        if (mOrgListBean != null) {
            addParam.put("chatState", mOrgListBean.getChatState());
            addParam.put("orgId", mOrgListBean.getOrgId());
            addParam.put("orgName", mOrgListBean.getName());
            addParam.put("communityId", mOrgListBean.getCommunityId());
            // groupId is sent, as empty, only when a board is set.
            addParam.put("groupId", "");
        } else {
            addParam.put("chatState", 1);
            addParam.put("orgId", "");
            addParam.put("orgName", "");
            addParam.put("communityId", "");
        }
        mViewModel.addNovelty(addParam);
    }


    @Override
    public void onAddPicClick() {
        // Opens the picker when camera and both storage permissions are held, otherwise after they
        // are granted; a denial does nothing.
        if (checkXXPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")) {
            open();
        } else {
            requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                @Override
                public void successPermissions() {
                    open();
                }

                @Override
                public void failPermissions() {

                }
            }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    private void open() {
        // Passes mSelectList to the picker; the chosen media come back through MyResultCallback.
        PictureSelectorUtils.openMultipleSelectorAllType(this, mSelectList, new MyResultCallback());
    }


    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            // If filterVideoSize flags the result, the whole selection is dropped and the previous
            // list stays; the toast names a 50M limit.
            if (FileUtils.filterVideoSize(result)) {
                ToastUtils.showShort("选择的视频文件不能超过50M");
                return;
            }
            // The list is replaced, not merged, with the picker's result.
            mSelectList = result;
            mAdapter.setList(mSelectList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveBus.getDefault().clear(EVENT_KEY_CHANGE_LOCATION);
        if (broadcastReceiver != null) {
            // Unregisters with the same action string that registerDelete uses.
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
    }

    private void registerDelete() {
        // Called from dataObserver; the receiver gets only the preview's delete action.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    @Override
    protected String getContentTitle() {
        return "发布新鲜事";
    }
}
