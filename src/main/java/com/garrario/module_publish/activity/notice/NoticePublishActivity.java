/*
 * Screen for creating a notice for the community passed in by ARouter as a CommunityBean. It takes
 * a title, body text, two checkbox flags and at most one picture. On publish, a selected picture
 * is first uploaded through the view model; the upload result observer then calls postAddData to
 * build and send the create request. The create result observer shows a toast and closes the
 * screen. mSelectList is shared state: the picker callback replaces it, and postImage reads it.
 */
package com.garrario.module_publish.activity.notice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.adapter.ImageSelectGridAdapter;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.param.NoticeCreateParam;
import com.garrario.module_publish.vm.NoticeViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/publish/noticeCreate")
public class NoticePublishActivity extends AbsLifecycleActivity<NoticeViewModel> implements ImageSelectGridAdapter.onAddPicClickListener {
    private ImageSelectGridAdapter mAdapter;
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private CheckBox checkBoxIndex;
    private CheckBox checkBoxGroup;
    private EditText edtContent;
    private EditText editTitle;
    // Injected by ARouter from the "parameter" extra
    CommunityBean parameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate so that parameter is already filled when that
        // method runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_notice_create;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        findViewById(R.id.btn_publish).setOnClickListener(v -> startNoticeCreate());
        checkBoxIndex = findViewById(R.id.check_to_index);
        checkBoxGroup = findViewById(R.id.check_to_group);
        edtContent = findViewById(R.id.edt_content);
        editTitle = findViewById(R.id.edit_notice_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPicSelectRecycle();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Upload results go straight into postAddData, which completes the two-step publish
        // started by postImage.
        mViewModel.uploadPicUrl().observe(this, this::postAddData);
        ((NoticeViewModel) mViewModel).createNoticeResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any emitted value, whatever its content, is treated as success and closes the
                // screen.
                shortToast("发布成功");
                finish();
            }
        });
    }

    private void startNoticeCreate() {
        String content = edtContent.getText().toString();
        String name = editTitle.getText().toString();
        // The title is checked before the content, so only the title toast appears when both are
        // empty.
        if (TextUtils.isEmpty(name)) {
            shortToast("还未填写标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            shortToast("还未填写内容");
            return;
        }
        // When the adapter holds a picture, the create request waits for the upload observer;
        // otherwise it is sent at once with no images.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            postImage();
        } else {
            postAddData(new ArrayList<>());
        }
    }

    private void postImage() {
        List<File> files = new ArrayList<>();
        for (LocalMedia localMedia : mSelectList) {
            // Uses the compressed file path, so the picker must have produced a compressed copy
            // for each item.
            files.add(new File(localMedia.getCompressPath()));
        }
        mViewModel.uploadFiles(files);
    }

    private void postAddData(List<String> image) {
        StringBuilder imageStr = new StringBuilder();
        if (image != null) {
            for (String str : image) {
                // Each URL gets a trailing comma: ["a","b"] becomes "a,b,", and an empty or null
                // list gives "".
                imageStr.append(str).append(",");
            }
        }
        NoticeCreateParam param = new NoticeCreateParam();
        param.setNoticeContent(edtContent.getText().toString());
        param.setNoticeTitle(editTitle.getText().toString());
        // The API flag is inverted relative to the checkboxes: checked sends "0" and unchecked
        // sends "1".
        param.setGroupState(checkBoxGroup.isChecked() ? "0" : "1");
        param.setPublish(!checkBoxIndex.isChecked() ? "1" : "0");
        param.setNoticeImage(imageStr.toString());
        // A brandType of 0 selects brandId as the org id; any other value uses orgId.
        param.setOrgId(parameter.getBrandType() == 0 ? parameter.getBrandId() : parameter.getOrgId());
        param.setOrgName(parameter.getName());
        param.setCommunityId(parameter.getCommunityId());
        param.setType(parameter.getType());
        mViewModel.createNoticeDetail(param);
    }

    private void initPicSelectRecycle() {
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        // The grid has three columns, laid out vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter = new ImageSelectGridAdapter(this, this));
        // The adapter starts with the same list object as mSelectList; the picker callback later
        // replaces both references together.
        mAdapter.setList(mSelectList);
        // Only one picture can be chosen, which matches the single-picture picker opened by open.
        mAdapter.setSelectMax(1);
        // Tapping an existing picture opens the picker again instead of previewing it, and it
        // skips the permission check.
        mAdapter.setOnItemClickListener((view, position) -> {
            open();
        });
    }

    @Override
    public void onAddPicClick() {
        // The camera and storage permissions must all be granted before the picker opens; if the
        // request is denied, nothing happens.
        if (checkXXPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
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
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void open() {
        PictureSelectorUtils.openSinglePicture(this, new MyResultCallback());
    }

    @Override
    protected String getContentTitle() {
        return "发布公告";
    }

    @Override
    protected void retryData() {

    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(List<LocalMedia> result) {
            // The picker's list replaces the old one, so postImage uploads only the latest
            // selection.
            mSelectList = result;
            mAdapter.setList(mSelectList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel() {

        }
    }
}
