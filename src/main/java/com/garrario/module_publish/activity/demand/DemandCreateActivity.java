/*
 * Builds and submits a demand from a cover image, up to three extra pictures, an optional office
 * document, a class, a price, a deadline and a description. Publish sends all of these as one map
 * through DemandViewModel. Pictures and files are uploaded through PublishViewModel as soon as
 * they are chosen, and only the returned URLs are kept for submit to read, in currentCover,
 * currentPicList and currentAnnex. Cover and attachment uploads share one single-URL LiveData, so
 * a tag on mIvFile tells setBgUrl which of the two a result belongs to. The class list is
 * requested during setup and fills classIdList asynchronously for the bottom dialog.
 */
package com.garrario.module_publish.activity.demand;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.adapter.GridImageAdapter;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.util.FileIconUtil;
import com.garrario.module_base.util.FileUtils;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_base.widget.GridItemDecoration;
import com.garrario.module_publish.R;
import com.garrario.module_publish.dialog.BottomListDialog;
import com.garrario.module_publish.entity.ClassBean;
import com.garrario.module_publish.vm.DemandViewModel;
import com.garrario.module_publish.vm.PublishViewModel;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 发布需求
 */
@Route(path = "/publish/demand_create")
public class DemandCreateActivity extends AbsLifecycleActivity<DemandViewModel> implements View.OnClickListener, GridImageAdapter.onAddPicClickListener {
    /**
     * Camera and storage permissions that onAddPicClick checks, and requests if needed, before the
     * picture grid's picker opens.
     */
    private final String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private ImageView mIvBg;
    private TextView mTvAddBg;
    private RadioButton rbBuy, rbSale;
    private EditText etTitle;
    private TextView tvClass;
    private EditText etDemandDetail,edPrice;
    private TextView tvEndTime;
    private ImageView mIvFile;
    private ImageView mIvFileDelete;
    private RecyclerView mRecycler;
    private GridImageAdapter mImgAdapter;
    /**
     * Media shown in the picture grid. Each picker result replaces it wholesale, and it is handed
     * back to the picker as the current selection.
     */
    private List<LocalMedia> seleList = new ArrayList<>();
    private FrameLayout mFrameFile;
    private ImageView mIvFileAdd;
    /**
     * Class choices as {name, id} string pairs, filled by the class LiveData observer and listed
     * by the class dialog.
     */
    private List<String[]> classIdList = new ArrayList<>();
    /**
     * Id of the selected class, parsed from the chosen pair; 0 means no class is chosen and blocks
     * submit.
     */
    private int currentClassId = 0;
    /**
     * Uploaded URLs of the grid pictures in grid order. Each multi-upload result replaces it, and
     * deleting a grid picture removes the URL at the same index.
     */
    private List<String> currentPicList = new ArrayList<>();
    /**
     * Local attachment file, opened in an external viewer when the attachment icon is tapped.
     */
    private File fileInner;
    private PublishViewModel mPublishViewModel;
    /**
     * Uploaded cover URL, uploaded attachment URL and local attachment path; null or empty means
     * not set.
     */
    private String currentCover, currentAnnex, currentLocalAnnex;
    /**
     * Filled from the launching Intent's orgId extra by ARouter injection, and sent with both the
     * class request and the demand.
     */
    String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注入ARouter
        ARouter.getInstance().inject(this);
        // The ARouter injection above comes before this call, so orgId is already set before any
        // setup the base class runs from onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // A second ViewModel scoped to this activity handles uploads, while the base class's
        // mViewModel handles the class and demand requests.
        mPublishViewModel = ViewModelProviders.of(this).get(PublishViewModel.class);
        // Receives the URL list of a single-file upload, which may be the cover or the attachment.
        // The first URL goes to setBgUrl, which routes it by the tag on mIvFile.
        mPublishViewModel.getSingleImgUrlLiveData().observe(this, (list) -> {
            if (list != null && !list.isEmpty()) {
                String currentAnnex = list.get(0);
                setBgUrl(currentAnnex);
            } else {
                // A null or empty result ends a pending attachment upload: the tag is cleared and
                // its loading dialog closed, so the next result is treated as a cover.
                if (mIvFile.getTag() != null) {
                    mIvFile.setTag(null);
                    dismissLoadingDialog();
                }
                shortToast("图片地址返回失败");
            }
        });
        // Multi-picture upload results replace currentPicList; a null or empty result keeps the
        // previous URLs.
        mPublishViewModel.getListImgUrlLiveData().observe(this, (list -> {
            if (list != null && list.size() > 0) {
                currentPicList = list;
            }
        }));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_demand_create;
    }

    @Override
    protected String getContentTitle() {
        return "发布需求";
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mIvBg = findViewById(R.id.iv_bg);
        mIvBg.setOnClickListener(this);
        mTvAddBg = findViewById(R.id.tv_add_bg);
        mTvAddBg.setOnClickListener(this);
        rbBuy = findViewById(R.id.rb_buy);
        rbSale = findViewById(R.id.rb_sale);
        etTitle = findViewById(R.id.ed_title);
        tvClass = findViewById(R.id.tv_class);
        tvClass.setOnClickListener(this);
        etDemandDetail = findViewById(R.id.et_demand_detail);
        edPrice = findViewById(R.id.ed_price);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        mIvFile = findViewById(R.id.iv_file);
        mIvFile.setOnClickListener(this);
        mIvFileDelete = findViewById(R.id.iv_file_delete);
        mIvFileDelete.setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        // Three-column grid with 15dp spacing; nested scrolling is turned off so the grid moves
        // with the surrounding scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addItemDecoration(new GridItemDecoration(3, DensityUtils.dp2px(15), true));
        // Deleting a grid picture drops the URL at the same index, keeping currentPicList aligned
        // with the grid. The bounds check skips -1 and any index whose URL has not arrived, e.g.
        // deleting position 2 while only two URLs exist.
        mImgAdapter = new GridImageAdapter(mContext, this, R.mipmap.shop_return_pic_add, new GridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onDeletePicClick(int position) {
                if (position != -1 && currentPicList.size() > position) {
                    currentPicList.remove(position);
                }
            }
        });
        mRecycler.setAdapter(mImgAdapter);
        mImgAdapter.setList(seleList);
        // At most three pictures can be chosen. Tapping a shown picture reopens the picker with
        // the current selection.
        mImgAdapter.setSelectMax(3);
        mImgAdapter.setOnItemClickListener((v, position) -> {
            open();
        });

        mFrameFile = findViewById(R.id.frame_iv_file);
        mIvFileAdd = findViewById(R.id.iv_add_file);
        mIvFileAdd.setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        // Requests the class choices for this org; the result reaches classIdList through
        // dataObserver.
        mViewModel.requestDemandCreateClass(orgId, "1");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_class) { //分类
            // Choosing an entry shows its name and parses its id. Ids must be numeric strings,
            // since Integer.parseInt throws otherwise.
            new BottomListDialog.Builder(mContext)
                    .setList(classIdList).setListener((position, name, id) -> {
                tvClass.setText(name);
                currentClassId = Integer.parseInt(id);
            }).show();
        } else if (view.getId() == R.id.tv_end_time) {  //结束时间
            showDatePicker((TextView) view);
        } else if (view.getId() == R.id.tv_add_bg || view.getId() == R.id.iv_bg) { //添加需求封面
            // Type 3 takes the single-picture path in openTakeImg, and that upload's URL becomes
            // the cover.
            takeOrOpenImg(3);
        } else if (view.getId() == R.id.iv_file) {  //打开 文件
            // Nothing happens until an attachment has been picked.
            if (fileInner == null)
                return;
            if (fileInner.exists()) { //如果文件存在
                //得到打开该文件的Intent对象
                Intent intent = FileUtils.getViewIntent(this, fileInner);
                //找不到能打开此文件的应用时提示
                if (intent.resolveActivity(getPackageManager()) == null) {
                    Toast.makeText(this, "找不到能打开此文件的应用", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.iv_add_file) {  //添加文件
            // Asks for any type, narrowed by EXTRA_MIME_TYPES to office and PDF documents;
            // onActivityResult still checks the extension.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/pdf",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.ms-excel application/x-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.iv_file) { //点击图片
            if (fileInner == null)
                return;
            if (fileInner.exists()) { //如果文件存在
                //得到打开该文件的Intent对象
                Intent intent = FileUtils.getViewIntent(this, fileInner);
                //找不到能打开此文件的应用时提示
                if (intent.resolveActivity(getPackageManager()) == null) {
                    Toast.makeText(this, "找不到能打开此文件的应用", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.iv_file_delete) { //删除文件
            // Clears the attachment so submit sends no attachments, and shows the add button
            // again.
            mFrameFile.setVisibility(View.GONE);
            mIvFileAdd.setVisibility(View.VISIBLE);
            mIvFile.setTag(null);
            currentAnnex = "";
            currentLocalAnnex = "";
        } else if (view.getId() == R.id.btn_publish) { //发布
            submit();
        }
    }

    private void submit() {
        // Checks run in a fixed order and stop at the first missing field with a toast, so each
        // tap reports only one problem.
        if (TextUtils.isEmpty(currentCover)) {
            ToastUtils.showShort("请设置需求封面图");
            return;
        }
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请设置需求标题");
            return;
        }
        if (currentClassId == 0) {
            ToastUtils.showShort("请选择需求分类");
            return;
        }
        String edPrice_ = edPrice.getText().toString().trim();
        if (TextUtils.isEmpty(edPrice_)){
            ToastUtils.showShort("请设置预计金额");
            return;
        }
        String endTime = tvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShort("请设置截止时间");
            return;
        }
        String detail = etDemandDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showShort("请填写需求描述");
            return;
        }


        // supplier is "0" when the buy option is checked and "1" otherwise. classifyId goes as an
        // int, while price goes as the trimmed string.
        HashMap<String, Object> m = new HashMap<>();
        m.put("orgId", orgId);
        m.put("classifyId", currentClassId);
        m.put("cover", currentCover);
        m.put("detail", detail);
        m.put("endTime", endTime);
        m.put("price", edPrice_);
        m.put("supplier", rbBuy.isChecked() ? "0" : "1");
        m.put("title", title);
        m.put("userId", UserNManager.getUserNManager().getUserId());
        // pics and attachments are only sent when present, and the single attachment URL is
        // wrapped in a one-element array.
        if (currentPicList.size() > 0)
            m.put("pics", currentPicList);
        if (!TextUtils.isEmpty(currentAnnex))
            m.put("attachments", new String[]{currentAnnex});
        mViewModel.requestDemandCreate(m);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each emitted class is appended to classIdList as a {name, id} pair; the list is not
        // cleared first.
        mViewModel.demandCreateClassMutableLiveData().observe(this, (list) -> {
            if (list != null && list.size() > 0) {
                for (ClassBean classBean : list) {
                    classIdList.add(new String[]{classBean.getName(), classBean.getId()});
                }
            }
        });
        // Any emission of the create result is treated as success: the user is told to wait for
        // review and the screen closes.
        mViewModel.demandCreateMutableLiveData().observe(this, (result) -> {
            ToastUtils.showShort("提交成功,请耐心等待审核");
            finish();
        });
    }

    /**
     * 正在上传附件时保存附件地址，否则设置为需求封面图
     *
     * @param url
     */
    private void setBgUrl(String url) {
        // A tag on mIvFile marks an attachment upload in progress, so this URL is the attachment.
        // It is stored, the tag cleared and the loading dialog closed, and the cover is left
        // untouched.
        if (mIvFile.getTag() != null) {
            mIvFile.setTag(null);
            currentAnnex = url;
            dismissLoadingDialog();
            return;
        }
        // Otherwise the URL becomes the new cover: it is shown in mIvBg, the add-cover prompt is
        // hidden, and submit will send it.
        PhotoUtil.loadImgDefault(mIvBg, url);
        if (mTvAddBg.getVisibility() == View.VISIBLE)
            mTvAddBg.setVisibility(View.GONE);
        currentCover = url;
    }

    /**
     * 选择时间
     *
     * @param view
     */
    private void showDatePicker(TextView view) {
        // The picker allows dates from now to 365 days later (365 spans of 86400000 ms, one day
        // each) and starts on the current time.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        String originDateString = view.getText().toString();
        startDate.setTime(TimeUtils.getNowDate());
        selectedDate.setTime(TimeUtils.getNowDate());
        endDate.setTime(TimeUtils.getDateByNow(365, 86400000));
        // The chosen date is written back into the TextView, which submit later reads as endTime.
        TimePickerView pvTime = new TimePickerBuilder(mContext,
                (date, v) -> view.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss")))
                .setTitleText("时间选择").setType(TimePickerType.ALL)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // When the field already holds a date, it is parsed and preselected. If parsing yields
        // null, the picker stays on the current time.
        if (!TextUtils.isEmpty(originDateString)) {
            selectedDate = Calendar.getInstance();
            Date date = TimeUtils.string2Date(originDateString, "yyyy-MM-dd HH:mm");
            if (date != null) {
                selectedDate.setTime(date);
            }
            pvTime.setDate(selectedDate);
        }
        pvTime.show();
    }

    /**
     * @param type 点击类型
     */
    private void takeOrOpenImg(int type) {
        // With all three permissions granted, the picker opens at once. Otherwise a confirm dialog
        // explains why before requesting them, and a refusal does nothing.
        if (checkXXPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openTakeImg(type);
        } else {
            DialogUtils.confirmCancelDialog(mContext, "", "系统需要使用相机以及存储权限进行图片上传",
                    "确认", "取消", () -> {
                        requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                            @Override
                            public void successPermissions() {
                                openTakeImg(type);
                            }

                            @Override
                            public void failPermissions() {

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    });
        }
    }

    final void openTakeImg(int type) {
        // 0 opens multi-select, 1 opens the camera and any other value opens the single picker.
        // The type is passed into MyResultCallback so onResult knows where the upload result
        // belongs.
        if (0 == type) {
            PictureSelectorUtils.openMultipleSelectorPicture(this, null, new MyResultCallback(0));
        } else if (1 == type) {
            PictureSelectorUtils.openCameraPicture(this, true, new MyResultCallback(1));
        } else {
            PictureSelectorUtils.openSinglePicture(this, 3, 2, new MyResultCallback(type));
        }
    }

    /**
     * Turns picker results into uploads; mAction chooses between the picture-grid path and the
     * single-file cover path.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private int mAction;

        private MyResultCallback(int action) {
            super();
            this.mAction = action;
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            if (result != null && !result.isEmpty()) {
                // Grid path: every picked item is uploaded in one batch. The grid shows the new
                // selection at once, while the URLs arrive later through the list LiveData.
                if (0 == mAction | 1 == mAction) {
                    List<File> files = new ArrayList<>();
                    for (LocalMedia localMedia : result) {
                        files.add(new File(PictureSelectorUtils.getFilePath(localMedia)));
                    }
                    mPublishViewModel.uploadFiles(files);
                    seleList = result;
                    mImgAdapter.setList(seleList);
                    mImgAdapter.notifyDataSetChanged();
                } else {
                    // The loading dialog keeps covers from being picked while an attachment
                    // uploads, so a tag here was left by a failed one.
                    mIvFile.setTag(null);
                    // Single path: only the first item is uploaded, and its URL comes back through
                    // the single-URL LiveData as the cover.
                    mPublishViewModel.uploadFile(new File(PictureSelectorUtils.getFilePath(result.get(0))));
                }
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The returned Uri is resolved to a file path, and an
        // empty path stops here with a toast.
        if (resultCode == RESULT_OK) {
            String path = FileUtils.getPath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                shortToast("选择文件错误");
                return;
            }
            File file = new File(path);
            // Files over 50,000,000 bytes are rejected before any upload.
            if (file.length() > 50000000) {
                shortToast("文件太大");
                return;
            }
            // The extension keeps its dot and is lower-cased, e.g. "/docs/plan.PDF" gives ".pdf".
            String substring = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")).toLowerCase(Locale.ROOT) : "";
            // Only these seven extensions are accepted. For each of them the icon is set, the file
            // is uploaded and a loading dialog stays up until setBgUrl stores the returned URL as
            // the attachment.
            switch (substring) {
                case ".ppt":
                case ".pptx":
                case ".doc":
                case ".docx":
                case ".pdf":
                case ".xls":
                case ".xlsx":
                    currentLocalAnnex = path;
                    fileInner = new File(currentLocalAnnex);
                    mFrameFile.setVisibility(View.VISIBLE);
                    mIvFile.setImageResource(FileIconUtil.getFileTypeToIcon(path));
                    mPublishViewModel.uploadFile(fileInner);
                    // The tag must be in place when the upload result is delivered, or setBgUrl
                    // would take the URL as the cover.
                    mIvFile.setTag("fileUplad");
                    showLoadingDialog();
                    break;
                default:
                    ToastUtils.showShort("不支持该格式文档");
                    return;
            }
        }
    }

    private void open() { //选择图片
        // The current seleList is passed in as the preselection, and the picker's full result
        // replaces it through MyResultCallback action 0.
        PictureSelectorUtils.openMultiplePictureCamera(this, PictureMimeType.ofImage(), seleList, new MyResultCallback(0));
    }

    @Override
    public void onAddPicClick() { //图片 添加按钮
        // Uses the permission field; if the request is refused, nothing opens.
        if (XXPermissionsUtil.checkPermissions(this, permission))
            open();
        else {
            XXPermissionsUtil.requestPermissions(this, new XXPermissionsUtil.PermissionsCallback() {
                @Override
                public void successPermissions() {
                    open();
                }

                @Override
                public void failPermissions() {

                }
            }, permission);
        }
    }

}
