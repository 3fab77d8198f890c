/*
 * Screen for writing a review post made of a cover image, a title and a rich-text body of text
 * blocks and images. Pictures from the camera or gallery are passed to PublishViewModel for
 * upload. The URLs that come back through its LiveData are either inserted into the editor or set
 * as the cover. Preview and publish both run getVerify first. It checks the cover, title and body
 * and fills mParam with the cover, title, injected id and HTML body, so preview and publish always
 * see the latest values. A successful post opens PublishSuccessActivity.
 */
package com.garrario.module_publish.activity.act;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_base.widget.richtext.RichTextEditor;
import com.garrario.module_base.widget.richtext.XRichText;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.param.WonderfulParam;
import com.garrario.module_publish.vm.PublishViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/publish/review")
public class WonderfulPublishActivity extends AbsLifecycleActivity<PublishViewModel> implements View.OnClickListener {
    /**
     * Assigned directly by WonderfulPublishActivity$$ARouter$$Autowired from the "parameter"
     * intent extra, and sent as the post's id.
     */
    String parameter;
    /**
     * Created once in initData and refilled by each getVerify call that passes.
     */
    private WonderfulParam mParam;
    /**
     * Cover image URL; stays null until setBgUrl runs, and getVerify rejects the post while it is
     * empty.
     */
    private String mBackgroundImg;
    private EditText mEdTitle;
    private TextView mTvCount;
    private ImageView mIvBg;
    private TextView mTvAddBg;
    private RichTextEditor mRichTextEditor;


    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_relsep_review;
    }

    @Override
    protected void retryData() { }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mIvBg = findViewById(R.id.iv_bg);
        mTvCount = findViewById(R.id.tv_count);
        mEdTitle = findViewById(R.id.ed_title);
        mTvAddBg = findViewById(R.id.tv_add_bg);
        mRichTextEditor = findViewById(R.id.et_new_content);

        findViewById(R.id.layout_bg).setOnClickListener(this);
        findViewById(R.id.iv_take).setOnClickListener(this);
        findViewById(R.id.iv_image).setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);

        mEdTitle.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mParam must exist before any preview or publish click reaches getVerify.
        mParam = new WonderfulParam();
        setImageLoad();
    }


    @Override
    protected void dataObserver() {
        super.dataObserver();
        //接收传过来的图片地址
        getEventMsg("bg", o -> {
            setBgUrl((String) o);
        });

        mViewModel.getListImgUrlLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                 // Each returned URL is appended to the editor in list order; a null or empty list
                 // only shows a failure toast.
                 if (list != null && !list.isEmpty()) {
                     for (String url : list) {
                         mRichTextEditor.insertImage(url);
                     }
                 } else {
                     shortToast("图片地址返回失败");
                 }
            }
        });
        // Only the first URL is used, as the cover; any further entries are ignored.
        mViewModel.getSingleImgUrlLiveData().observe(this, list -> {
            if (list != null && !list.isEmpty()) {
                String url = list.get(0);
                setBgUrl(url);
            } else {
                shortToast("图片地址返回失败");
            }
        });
        //发布回顾精彩成功
        mViewModel.getReleaseWonderfulLiveData().observe(this, list ->
                startActivity(PublishSuccessActivity.class,true));
    }


    @Override
    public void onClick(View v) {
        // iv_take opens the camera (code 1), iv_image opens multi-select from the gallery (code
        // 0), and layout_bg opens the dialog that leads to single-picture selection (code 3).
        if (v.getId() == R.id.iv_take) {
            takeOrOpenImg(1);
        } else if (v.getId() == R.id.iv_image) {
            takeOrOpenImg(0);
        } else if (v.getId() == R.id.layout_bg) {
            showDialog();
        } else if (v.getId() == R.id.btn_preview) {
            if (getVerify()) {
                // mParam is sent to the preview only after getVerify has filled it.
                RouterUtil.navActivity("/publish/wonderful_preview", mParam);
            }
        } else if (v.getId() == R.id.btn_publish) {
            if (getVerify()) {
                mViewModel.postWonderfulReview(mParam);
            }
        }
    }

    /**
     * Checks run in order: cover, then title, then body. The first failure shows a toast and
     * returns false before mParam is touched.
     */
    private boolean getVerify() {
        if (TextUtils.isEmpty(mBackgroundImg)) {
            shortToast("请选择封面图");
            return false;
        }
        String title = getEdTitle();
        if (TextUtils.isEmpty(title)) {
            shortToast("请输入标题");
            return false;
        }
        // Becomes true as soon as any block has text or an image path. A body made only of empty
        // blocks fails.
        boolean isNull = false;
        List<RichTextEditor.EditData> editList = mRichTextEditor.buildEditData();
        for (RichTextEditor.EditData data : editList) {
            if (!TextUtils.isEmpty(data.inputStr) || !TextUtils.isEmpty(data.imagePath)) {
                isNull = true;
                break;
            }
        }
        if (!isNull) {
            shortToast("至少编辑一段文字或者图片");
            return false;
        }

        // mParam is written only when every check has passed, so a rejected attempt leaves the
        // previous values in place.
        mParam.setBg(mBackgroundImg);
        mParam.setTitle(title);
        mParam.setId(parameter);
        // getHtml rebuilds the body from the editor again rather than reusing the list checked
        // above.
        mParam.setHtml(getHtml());
        return true;
    }

    private String getEdTitle() {
        // Trimmed, so a title of only spaces counts as empty.
        return mEdTitle.getText().toString().trim();
    }

    /**
     * Shared by the "bg" event and the single-upload observer: it shows the image, hides the add
     * hint and records the URL for getVerify.
     */
    private void setBgUrl(String url) {
        PhotoUtil.loadImgDefault(mIvBg, url);
        mTvAddBg.setVisibility(View.GONE);
        mBackgroundImg = url;
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the untrimmed text; for example, typing "Hello" shows "5/20".
            String label = s.toString().length() + "/20";
            mTvCount.setText(label);
        }
    };

    private String getHtml() {
        // The result is a flat sequence of tags with no wrapper. For example, a text block "hi"
        // followed by an image block "a.png" gives "<p>hi</p><img src=a.png>".
        StringBuilder builder = new StringBuilder();
        try {
            List<RichTextEditor.EditData> editList = mRichTextEditor.buildEditData();
            for (RichTextEditor.EditData data : editList) {
                // A block with text is written as text even if it also has an image. Text is
                // HTML-escaped, so "a<b" becomes "<p>a&lt;b</p>".
                if (data.inputStr != null) {
                    builder.append("<p>").append(TextUtils.htmlEncode(data.inputStr)).append("</p>");
                } else if (data.imagePath != null) {
                    // The image path is appended as is, with no quotes or escaping.
                    builder.append("<img src=").append(data.imagePath).append(">");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    protected String getContentTitle() {
        return "发布精彩回顾";
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    /**
     * 启动相机/图库
     */
    private void takeOrOpenImg(final int code) {
        // All three permissions must already be granted to open at once. Otherwise they are
        // requested, the picker opens on success, and a denial does nothing.
        if (checkXXPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openTakeImg(code);
        } else {
            requestXXPermissions(new XXPermissionsUtil.PermissionsCallback() {
                                     @Override
                                     public void successPermissions() {
                                         openTakeImg(code);
                                     }

                                     @Override
                                     public void failPermissions() {

                                     }
                                 }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void openTakeImg(int code) {
        // Any code other than 0 or 1, such as 3 from the cover dialog, opens single-picture
        // selection.
        if (code == 0) {
            PictureSelectorUtils.openMultipleSelectorPicture(this, null, new MyResultCallback(code));
        } else if (code == 1) {
            PictureSelectorUtils.openCameraPicture(this, true, new MyResultCallback(code));
        } else {
            PictureSelectorUtils.openSinglePicture(this,3, 2, new MyResultCallback(code));
        }
    }

    /**
     * Remembers which picker was opened, so the result is uploaded the right way.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private int mAction;

        private MyResultCallback(int action) {
            this.mAction = action;
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // A null or empty selection is ignored.
            if (result != null && !result.isEmpty()) {
                // Codes 0 and 1 upload every chosen file as a list; any other code uploads only
                // the first file.
                boolean isManyImg = mAction == 0 | mAction == 1;
                if (isManyImg) {
                    List<File> fileList = new ArrayList<>();
                    for (LocalMedia localMedia: result) {
                        fileList.add(new File(PictureSelectorUtils.getFilePath(localMedia)));
                    }
                    mViewModel.uploadFiles(fileList);
                } else {
                    LocalMedia media = result.get(0);
                    File file = new File(PictureSelectorUtils.getFilePath(media));
                    mViewModel.uploadFile(file);
                }
            }
        }

        @Override
        public void onCancel() { }
    }

    /**
     * 选择文件的dialog
     * 手机相册
     */
    private void showDialog() {
        // The dialog has a single entry, and any choice runs takeOrOpenImg(3) regardless of
        // position.
        List<String> itemList = new ArrayList<>();
        itemList.add("手机相册");
        DialogUtils.showCancelBottomDialog(mContext, itemList, (position, item) -> {
            takeOrOpenImg(3);
        });
    }


    /**
     * 设置百分比宽度图片加载框架
     */
    private void setImageLoad() {
        // Set on the shared XRichText instance, so it applies to every editor image loaded after
        // this. Each image is made full width at the height it is given, with a bottom margin of
        // 10 pixels.
        XRichText.getInstance().setImageLoader((url, imageView, imageHeight) -> {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            layoutParams.bottomMargin = 10;
            imageView.setLayoutParams(layoutParams);
            PhotoUtil.loadImg(imageView, url);
        });
    }

    @Override
    protected void onDestroy() {
        // Guarded in case mEdTitle was never assigned.
        if (mEdTitle != null) {
            mEdTitle.removeTextChangedListener(mTextWatcher);
        }
        super.onDestroy();
    }
}
