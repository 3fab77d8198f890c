/*
 * Drives a form for publishing an event: it collects a cover image, theme, address, four times,
 * head counts, contact details, a rich-text body, an optional office-document attachment and an
 * organization. On preview or publish, getVerify must pass before setParam copies the fields into
 * the shared ActParam, which is then routed to a preview page or handed to the view model for
 * release. Cover images and the attachment both upload through the view model's single-file call
 * and come back on the same LiveData. A tag on the file icon marks which of the two a returned URL
 * belongs to, and setBgUrl acts on that tag. Body images go through the multi-file upload and are
 * inserted into the editor in the order returned.
 */
package com.garrario.module_publish.activity.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.FileIconUtil;
import com.garrario.module_base.util.FileUtils;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_base.widget.richtext.RichTextEditor;
import com.garrario.module_base.widget.richtext.XRichText;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.OrgListBean;
import com.garrario.module_publish.entity.param.ActParam;
import com.garrario.module_publish.vm.PublishViewModel;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/publish/ACT")
public class ActPublishActivity extends AbsLifecycleActivity<PublishViewModel> implements View.OnClickListener {

    private TextView mTvCloseTime,mTvCancelTime,mTvStartTime,mTvEndTime,mTvAddBg,mTvOrgSelect;
    private ImageView mIvBg;
    private RichTextEditor mRichTextEditor;
    private EditText ed_theme,mEdAddress,mEdActNumber,mEdPeerNumber,mEdName,mEdPhone;
    /**
     * Created in initData and filled piecemeal: the cover and attachment as uploads finish, the
     * rest in setParam just before preview or publish.
     */
    private ActParam param;
    private String mHtml;
    /**
     * Besides showing the attachment type, its tag being non-null marks a pending attachment
     * upload.
     */
    private ImageView mIvFile;
    /**
     * Local copy of the chosen attachment, kept so tapping the icon can open it; null until a
     * document is accepted.
     */
    private File fileInner;
    private FrameLayout mFrameFile;
    private View mIvFileDelete;
    private ImageView mIvFileAdd;
    /**
     * Stays null until an organization comes back through the change_BRANCH_event bus; getVerify
     * rejects null or an id of -1.
     */
    private OrgListBean mOrgListBean;


    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_act;
    }

    @Override
    protected String getContentTitle() {
        return "\u53d1\u5e03\u6d3b\u52a8";
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mIvBg = findViewById(R.id.iv_bg);
        mTvAddBg = findViewById(R.id.tv_add_bg);
        mRichTextEditor = findViewById(R.id.et_new_content);
        ed_theme = findViewById(R.id.ed_theme);
        mEdAddress = findViewById(R.id.ed_address);
        mEdActNumber = findViewById(R.id.ed_act_number);
        mEdPeerNumber = findViewById(R.id.ed_peer_number);
        mEdName = findViewById(R.id.ed_name);
        mEdPhone = findViewById(R.id.ed_phone);
        mTvCloseTime = findViewById(R.id.tv_close_time);
        mTvCancelTime = findViewById(R.id.tv_cancel_time);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvOrgSelect = findViewById(R.id.tv_org_select);
        mIvFile = findViewById(R.id.iv_file);
        mIvFile.setOnClickListener(this);
        mIvFileDelete = findViewById(R.id.iv_file_delete);
        mIvFileDelete.setOnClickListener(this);
        mFrameFile = findViewById(R.id.frame_iv_file);
        mIvFileAdd = findViewById(R.id.iv_add_file);
        mIvFileAdd.setOnClickListener(this);
        mTvOrgSelect.setOnClickListener(this);

        // iv_add_file, tv_cancel_time and tv_close_time were already given this listener above;
        // setting it again only replaces it with the same one.
        findViewById(R.id.iv_image).setOnClickListener(this);
        findViewById(R.id.iv_take).setOnClickListener(this);
        findViewById(R.id.iv_add_file).setOnClickListener(this);
        findViewById(R.id.tv_cancel_time).setOnClickListener(this);
        findViewById(R.id.tv_close_time).setOnClickListener(this);
        findViewById(R.id.tv_start_time).setOnClickListener(this);
        findViewById(R.id.tv_end_time).setOnClickListener(this);
        findViewById(R.id.layout_bg).setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);



    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The rich-text image loader is installed before any body image can be inserted.
        setImageLoad();
        param = new ActParam();
    }

    @Override
    protected void dataObserver() {
        // Cover URLs from this event and from single uploads both go through setBgUrl, so the
        // file-icon tag decides whether a URL becomes the cover or the attachment. A template is
        // always the cover, so a tag that a failed attachment upload left is cleared first.
        LiveEventBus.get("bg",String.class).observe(this, url -> {
            mIvFile.setTag(null);
            setBgUrl(url);
        });
        LiveEventBus.get("change_BRANCH_event", OrgListBean.class).observe(this, orgListBean -> {
            mOrgListBean = orgListBean;
            mTvOrgSelect.setText(orgListBean.getName());
        });

        // Results of single-file uploads, used for both the cover and the attachment. An empty or
        // null list clears a pending attachment tag and its loading dialog, so a failed attachment
        // upload doesn't leave the spinner up or steal the next cover URL.
        mViewModel.getSingleImgUrlLiveData().observe(this, list -> {
            if (list!=null&&!list.isEmpty()){
                setBgUrl(list.get(0));
            }else {
                if (mIvFile.getTag()!=null) {
                    mIvFile.setTag(null);
                    dismissLoadingDialog();
                }
                shortToast("\u56fe\u7247\u5730\u5740\u8fd4\u56de\u5931\u8d25");
            }

        });
        // Each URL from a multi-file upload becomes one image in the editor, in list order.
        mViewModel.getListImgUrlLiveData().observe(this, list -> {
            if (list!=null&&!list.isEmpty()){
                for (String url : list) {
                    mRichTextEditor.insertImage(url);
                }
            }else {
                shortToast("\u56fe\u7247\u5730\u5740\u8fd4\u56de\u5931\u8d25");
            }

        });
        // The emitted value isn't inspected; any emission opens the success page.
        mViewModel.getReleaseActLiveData().observe(this, success -> {
            startActivity(PublishSuccessActivity.class,true);
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_image) {
            takeOrOpenImg(0);
        } else if (id == R.id.iv_take) {
            takeOrOpenImg(1);
        } else if (id == R.id.layout_bg) {
            showDialog();
        } else if (id == R.id.tv_close_time || id == R.id.tv_cancel_time
                || id == R.id.tv_start_time || id == R.id.tv_end_time) {
            // All four time fields share one picker, which writes its choice back into whichever
            // TextView was tapped.
            showDatePicker((TextView) v);
        } else if (id == R.id.tv_org_select) {
            // Passes the current selection, which may be null, to the organization page. The pick
            // returns through change_BRANCH_event.
            RouterUtil.navActivity("/publish/share_news",mOrgListBean);
        } else if (id == R.id.btn_preview) {
            // Preview and publish run the same checks and fill param the same way. setParam relies
            // on getVerify having ensured mOrgListBean is non-null.
            if (getVerify()) {
                setParam();
                RouterUtil.navActivity("/publish/act_preview",param);
            }
        } else if (id == R.id.btn_publish) {
            if (getVerify()) {
                setParam();
                mViewModel.releaseActivity(param);
            }
        } else if (id == R.id.iv_add_file) {
            // Any type is allowed, then narrowed by EXTRA_MIME_TYPES. The extension switch in
            // onActivityResult is the final filter.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "application/msword", //doc
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//docx
                    "application/pdf",//pdf
                    "application/vnd.ms-powerpoint",//ppt
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",//pptx
                    "application/vnd.ms-excel application/x-excel",//xls
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"//xlsx
            });
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 100);
        } else if (id == R.id.iv_file) {
            // Nothing happens until a document has been accepted. A file deleted from disk since
            // then is silently ignored.
            if (fileInner==null){
                return;
            }
            if (fileInner.exists()) {
                Intent fileIntent = FileUtils.getViewIntent(this,fileInner);
                if (fileIntent.resolveActivity(getPackageManager())==null) {
                    Toast.makeText(this, "\u627e\u4e0d\u5230\u80fd\u6253\u5f00\u6b64\u6587\u4ef6\u7684\u5e94\u7528", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(fileIntent);
            }
        } else if (id == R.id.iv_file_delete) {
            // Hides the attachment, shows the add button again and clears both the remote and
            // local paths. setParam then sends an empty annex.
            mFrameFile.setVisibility(View.GONE);
            mIvFileAdd.setVisibility(View.VISIBLE);
            mIvFile.setTag(null);
            param.setAnnex("");
            param.setLocalAnnex("");
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, each with its own toast. The time
     * checks chain close, cancel, start and end, with each passed to timeVerify as the later time
     * against the one before it.
     */
    private boolean getVerify() {
        String theme = getEditText(ed_theme);
        if (TextUtils.isEmpty(param.getActivityBackgroundImg())) {
            shortToast("\u8bf7\u9009\u62e9\u5c01\u9762\u56fe");
            return false;
        }
        
        if (TextUtils.isEmpty(theme)||theme.length()>20) {
            shortToast("\u8f93\u5165\u6d3b\u52a8\u4e3b\u9898\u6216\u4e0d\u8d85\u8fc720\u4e2a\u5b57");
            return false;
        }
        if (TextUtils.isEmpty(getEditText(mEdAddress))){
            shortToast("\u8bf7\u8f93\u5165\u6d3b\u52a8\u5730\u5740");
            return false;
        }
        if (TextUtils.isEmpty(getTextView(mTvCloseTime))) {
            shortToast("\u9009\u62e9\u622a\u6b62\u65f6\u95f4");
            return false;
        }
        if (TextUtils.isEmpty(getTextView(mTvCancelTime))){
            shortToast("\u9009\u62e9\u53d6\u6d88\u65f6\u95f4");
            return false;
        }
        if (timeVerify(getTextView(mTvCancelTime),getTextView(mTvCloseTime))){
            shortToast("\u53d6\u6d88\u65f6\u95f4\u8981\u665a\u4e8e\u622a\u6b62\u65f6\u95f4\u4e00\u5c0f\u65f6");
            return false;
        }
        if (TextUtils.isEmpty(getTextView(mTvStartTime))){
            shortToast("\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
            return false;
        }
        if (timeVerify(getTextView(mTvStartTime),getTextView(mTvCancelTime))){
            shortToast("\u5f00\u59cb\u65f6\u95f4\u8981\u665a\u4e8e\u53d6\u6d88\u65f6\u95f4\u4e00\u5c0f\u65f6");
            return false;
        }
        if (TextUtils.isEmpty(getTextView(mTvEndTime))){
            shortToast("\u9009\u62e9\u7ed3\u675f\u65f6\u95f4");
            return false;
        }
        if (timeVerify(getTextView(mTvEndTime),getTextView(mTvStartTime))){
            shortToast("\u7ed3\u675f\u65f6\u95f4\u8981\u665a\u4e8e\u5f00\u59cb\u65f6\u95f4\u4e00\u5c0f\u65f6");
            return false;
        }
        String costStr = getEditText(mEdActNumber);
        if (TextUtils.isEmpty(costStr)){
            shortToast("\u8bf7\u8f93\u5165\u6d3b\u52a8\u4eba\u6570");
            return false;
        }
        // Both counts come from the raw text, which is only checked for being non-empty.
        int actNumber = Integer.valueOf(costStr);
        String peerNumber = getEditText(mEdPeerNumber);
        if (TextUtils.isEmpty(peerNumber)){
            shortToast("\u8bf7\u8f93\u5165\u540c\u884c\u4eba\u6570");
            return false;
        }
        // A total of 0 skips the peer limit. For example, a total of 10 with 12 peers fails, while
        // a total of 0 with 12 peers passes.
        if (actNumber!=0&&Integer.valueOf(peerNumber)>actNumber){
            shortToast("\u540c\u884c\u4eba\u6570\u4e0d\u80fd\u5927\u4e8e\u6d3b\u52a8\u4eba\u6570");
            return false;
        }
        if (TextUtils.isEmpty(getEditText(mEdName))){
            shortToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba");
            return false;
        }
        if (TextUtils.isEmpty(getEditText(mEdPhone))){
            shortToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd");
            return false;
        }
        // The body counts as filled if any paragraph has non-blank text or any entry has an image.
        // An editor holding only empty paragraphs fails.
        boolean hasContent = false;
        List<RichTextEditor.EditData> mEditDataList = mRichTextEditor.buildEditData();
        for (RichTextEditor.EditData editData : mEditDataList) {
            String inputStr = editData.inputStr;
            String imagePath = editData.imagePath;
            if (!TextUtils.isEmpty(inputStr)||!TextUtils.isEmpty(imagePath)){
                hasContent = true;
                break;
            }
        }
        if (!hasContent) {
            shortToast("\u81f3\u5c11\u7f16\u8f91\u4e00\u6bb5\u6587\u5b57\u6216\u8005\u56fe\u7247");
            return false;
        }
        if (mOrgListBean==null||mOrgListBean.getOrgId()==-1){
            shortToast("\u8bf7\u9009\u62e9\u8981\u53d1\u5e03\u7684\u7ec4\u7ec7");
            return false;
        }
        return true;
    }

    /**
     * Returns true when the span from the second time to the first is empty, negative or starts with zero.
     */
    private boolean timeVerify(String later,String earlier) {
        // Uses the blankj span helper with precision 2, so only the two largest units appear. A
        // negative span carries a minus sign, which the check below catches.
        String time = TimeUtils.getFitTimeSpan(later, earlier,
                TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm"), 2);
        return TextUtils.isEmpty(time) || time.contains("-") || time.startsWith("0");
    }


    /**
     * Types 0 and 1 feed the body (gallery and camera); other values, 3 from the cover dialog,
     * open the single picker. All three need camera and storage permissions. If they are denied,
     * the picker just doesn't open.
     */
    private void takeOrOpenImg(int type) {
        if (checkXXPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openTakeImg(type);
        } else {
            requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                @Override
                public void successPermissions() {
                    openTakeImg(type);
                }

                @Override
                public void failPermissions() {
                }
            },Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }



    /**
     * Each picker gets a callback that remembers the type, so its result can be routed to the body
     * or the cover.
     */
    private void openTakeImg(int type){
        if (type==0){
            PictureSelectorUtils.openMultipleSelectorPicture(this,null,new MyResultCallback(type));
        }else if (type==1){
            PictureSelectorUtils.openCameraPicture(this,true,new MyResultCallback(type));
        }
        else {
            PictureSelectorUtils.openSinglePicture(this,3,2,new MyResultCallback(type));
        }
    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private int mAction;

        private MyResultCallback(int action) {
            mAction = action;
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            if (result == null || result.isEmpty()) {
                return;
            }
            // Gallery and camera images go into the rich text; anything else is the cover image
            if (mAction==0|mAction==1){
                List<File> fileList = new ArrayList<>();
                for (LocalMedia localMedia : result) {
                    fileList.add(new File(PictureSelectorUtils.getFilePath(localMedia)));
                }
                mViewModel.uploadFiles(fileList);
            }else {
                // Only the first result is used for the cover. The loading dialog keeps covers from
                // being picked while an attachment uploads, so a tag here was left by a failed one.
                mIvFile.setTag(null);
                mViewModel.uploadFile(new File(PictureSelectorUtils.getFilePath(result.get(0))));
            }
        }

        @Override
        public void onCancel() {
        }
    }



    /**
     * Only RESULT_OK is checked, not the request code. This result is assumed to come from the
     * document picker started with code 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String filePath = FileUtils.getPath(this, data.getData());
            if (TextUtils.isEmpty(filePath)) {
                shortToast("\u9009\u62e9\u6587\u4ef6\u9519\u8bef");
                return;
            }
            File file = new File(filePath);
            // The limit is 50,000,000 bytes. Larger files are rejected before any upload starts.
            if (file.length() > 50000000L) {
                shortToast("\u6587\u4ef6\u592a\u5927");
                return;
            }
            // The extension is taken from the last dot and lower-cased. "/docs/Plan.PDF" gives
            // ".pdf" and is accepted, while a path with no dot gives "" and falls to the
            // unsupported-format toast.
            int dotIndex = filePath.lastIndexOf(".");
            String ext = dotIndex >= 0 ? filePath.substring(dotIndex).toLowerCase(Locale.ROOT) : "";
            switch (ext) {
                case ".doc":
                case ".docx":
                case ".ppt":
                case ".pptx":
                case ".pdf":
                case ".xls":
                case ".xlsx":
                    // The local path is kept for preview; the remote URL only arrives later
                    // through setBgUrl.
                    param.setLocalAnnex(filePath);
                    fileInner = new File(filePath);
                    mFrameFile.setVisibility(View.VISIBLE);
                    mIvFile.setImageResource(FileIconUtil.getFileTypeToIcon(filePath));
                    mViewModel.uploadFile(fileInner);
                    // Marks the next single-upload result as the attachment URL. The loading
                    // dialog stays up until that result or a failure clears the tag.
                    mIvFile.setTag("fileUplad");
                    showLoadingDialog();
                    break;
                default:
                    ToastUtils.showShort("\u4e0d\u652f\u6301\u8be5\u683c\u5f0f\u6587\u6863");
                    return;
            }

        }
    }






    private void setBgUrl(String url) {
        // A tagged file icon means this upload result belongs to the attachment
        if (mIvFile.getTag()!=null) {
            mIvFile.setTag(null);
            param.setAnnex(url);
            dismissLoadingDialog();
            return;
        }
        // The URL is shown on the cover, the add-cover hint is hidden, and the URL is stored where
        // getVerify looks for a cover.
        PhotoUtil.loadImgDefault(mIvBg,url);
        if (mTvAddBg.getVisibility()==View.VISIBLE){
            mTvAddBg.setVisibility(View.GONE);
        }
        param.setActivityBackgroundImg(url);
    }



    /**
     * Trimmed, so whitespace-only input counts as empty in getVerify.
     */
    private String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String getTextView(TextView textView) {
        return textView.getText().toString().trim();
    }



    /**
     * Registers one loader on the XRichText singleton. Each editor image fills the width at the
     * height the editor passes in, with a 10-pixel bottom margin.
     */
    private void setImageLoad() {
        XRichText.getInstance().setImageLoader((url, imgView,height) -> {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.bottomMargin = 10;
            imgView.setLayoutParams(layoutParams);
            PhotoUtil.loadImg(imgView,url);
        });
    }

    /**
     * Must run only after getVerify succeeds: it parses the four times in "yyyy-MM-dd HH:mm" to
     * epoch millis and reads mOrgListBean without a null check. Preview and publish both call it,
     * so a second tap refreshes every field from the current screen.
     */
    private void setParam() {
        param.setActivityName(getEditText(ed_theme));
        param.setActivityAddress(getEditText(mEdAddress));
        param.setRegistrationEndTime(TimeUtils.string2Millis(getTextView(mTvCloseTime),"yyyy-MM-dd HH:mm"));
        param.setCancellationTime(TimeUtils.string2Millis(getTextView(mTvCancelTime),"yyyy-MM-dd HH:mm"));
        param.setStartTime(TimeUtils.string2Millis(getTextView(mTvStartTime),"yyyy-MM-dd HH:mm"));
        param.setEndTime(TimeUtils.string2Millis(getTextView(mTvEndTime),"yyyy-MM-dd HH:mm"));
        param.setTotal(getEditText(mEdActNumber));
        param.setNumberPeers(getEditText(mEdPeerNumber));
        param.setContacts(getEditText(mEdName));
        param.setContactsNumber(getEditText(mEdPhone));
        param.setWidth(0L);

        // The same HTML goes into both description fields of the request.
        mHtml = getHtml();
        param.setActivitiDescribe(mHtml);
        param.setTextHtml(mHtml);

        param.setOrgId(mOrgListBean.getOrgId());
        param.setOrgName(mOrgListBean.getName());
        param.setIsChat(mOrgListBean.getChatState());

        // Community, type and user come from the view model's repository, not from the form.
        param.setCommunityId(mViewModel.mRepository.getCommunityId());
        param.setType(mViewModel.mRepository.getType());
        param.setUserId(mViewModel.mRepository.getUserId());

        // An annex that no upload or deletion has set is sent as an empty string.
        if (param.getAnnex()==null){
            param.setAnnex("");
        }

    }

    /**
     * Builds HTML from the rich text editor's paragraphs and images.
     */
    private String getHtml() {
        // Text entries become escaped paragraphs and image entries become img tags, in editor
        // order. For example, the text "a<b" then image path p gives "<p>a&lt;b</p><img src=p>".
        // An entry with text is never also written as an image. Any exception is printed and
        // whatever HTML was built so far is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            List<RichTextEditor.EditData> mEditDataList = mRichTextEditor.buildEditData();
            for (RichTextEditor.EditData editData : mEditDataList) {
                if (editData.inputStr != null) {
                    stringBuilder.append("<p>").append(TextUtils.htmlEncode(editData.inputStr)).append("</p>");
                } else if (editData.imagePath != null) {
                    stringBuilder.append("<img src=").append(editData.imagePath).append(">");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Dates range from now to 365 days ahead, with now as the default. If the field already holds
     * a time, the picker opens on it instead. A value that can't be parsed falls back to now.
     */
    private void showDatePicker(final TextView textView){
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        String time = textView.getText().toString();
        startDate.setTime(TimeUtils.getNowDate());
        selectedDate.setTime(TimeUtils.getNowDate());
        endDate.setTime(TimeUtils.getDateByNow(365L, TimeConstants.DAY));
        final TimePickerView datePicker = new TimePickerBuilder(mContext, (date1, v) -> {
            String time1 = TimeUtils.date2String(date1, "yyyy-MM-dd HH:mm");
            textView.setText(time1);
        })
                .setTitleText("\u65f6\u95f4\u9009\u62e9")
                .setType(TimePickerType.ALL)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        if (!TextUtils.isEmpty(time)) {
            Calendar calendar = Calendar.getInstance();
            Date date = TimeUtils.string2Date(time, "yyyy-MM-dd HH:mm");
            if (date != null) {
                calendar.setTime(date);
            }
            // Applied after build so that it overrides the default selection set in the builder.
            datePicker.setDate(calendar);
        }
        datePicker.show();
    }


    /**
     * Option 0 opens the single-image picker for the cover; any other choice opens the system
     * template page.
     */
    private void showDialog() {
        List<String> list = new ArrayList<>();
        list.add("\u624b\u673a\u76f8\u518c");
        list.add("\u7cfb\u7edf\u6a21\u677f");
        DialogUtils.showCancelBottomDialog(mContext, list, (which, string) -> {
            if (which==0){
                takeOrOpenImg(3);
            }else {
                startActivity(SystemPhotoActivity.class);
            }
        });
    }

    @Override
    protected void retryData() {

    }
}
