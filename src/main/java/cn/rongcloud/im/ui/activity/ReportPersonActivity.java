/*
 * Builds a report form with four fixed reasons shown as radio buttons, a text box limited to 200
 * characters, and a grid of up to three selected pictures. Checking a reason stores its id in
 * typeId, and each picture selector result replaces mSelectList and refreshes the grid adapter.
 * Tapping the OK button requires a chosen reason and shows a loading dialog. Both the no-picture
 * path and the picture path end in submitData, which dismisses the dialog, shows a success toast
 * and closes the screen.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.model.ReportBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.adapter.ImageSelectGridAdapter;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.yalantis.ucrop.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/im/report")
public class ReportPersonActivity extends TitleBaseActivity implements ImageSelectGridAdapter.onAddPicClickListener, View.OnClickListener {
    private ImageSelectGridAdapter mAdapter;
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private MiniLoadingDialog mMiniLoadingDialog;

    private RecyclerView recyclerView;
    private RadioGroup radioGroup;
    private EditText editText;

    /**
     * Holds the id of the checked reason. It stays empty until a radio button is checked, and
     * submit stops with a toast while it is empty.
     */
    private String typeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_person);
        initView();
        initViewModel();
    }

    private void initView() {
        getTitleBar().setTitle("举报");

        recyclerView = findViewById(R.id.recycle_view);
        radioGroup = findViewById(R.id.radiogroup);
        editText = findViewById(R.id.edt_report);

        findViewById(R.id.btn_ok).setOnClickListener(this);


        initPicSelectRecycle();
        // This must run after radioGroup has been looked up, because it fills that group with the
        // reason rows.
        requestReport();
    }

    private void initPicSelectRecycle() {
        //设置最大的输入框
        editText.setFilters(new InputFilter[]{new DialogBottomInputUtil.MyLengthFilter(200, this)});
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ImageSelectGridAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        // The adapter is given the current list instance; onResult later swaps in a new list, so
        // it must call setList again.
        mAdapter.setList(mSelectList);
        mAdapter.setSelectMax(3);
        // Tapping a picture cell reopens the multiple selector, passing the current selection so
        // it starts from what is already picked.
        mAdapter.setOnItemClickListener((v, position) -> {
            PictureSelectorUtils.openMultipleSelectorPicture(this, mSelectList, new MyResultCallback());
        });
    }

    private void requestReport() {
        // Clearing first keeps a repeated call from adding duplicate reason rows.
        radioGroup.removeAllViews();

        ReportBean reportBean = new ReportBean();
        reportBean.setId("1");
        reportBean.setName("赌博行为");
        add(reportBean);

        reportBean = new ReportBean();
        reportBean.setId("2");
        reportBean.setName("存在欺诈骗钱行为");
        add(reportBean);


        reportBean = new ReportBean();
        reportBean.setId("3");
        reportBean.setName("传播谣言信息");
        add(reportBean);

        reportBean = new ReportBean();
        reportBean.setId("4");
        reportBean.setName("发布不适当的信息对我骚扰");
        add(reportBean);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                View radioButton = radioGroup.findViewById(checkedId);
                // A checked child without a ReportBean tag leaves typeId unchanged.
                if (radioButton.getTag() != null && radioButton.getTag() instanceof ReportBean) {
                    typeId = ((ReportBean) radioButton.getTag()).getId();
                }
            }
        });

    }

    private void add(ReportBean bean) {
        // With attachToRoot set to true, inflate returns the root, which is radioGroup itself.
        // That is why the newly inflated RadioButton is read back as its last child.
        RadioGroup item = (RadioGroup) LayoutInflater.from(this).inflate(R.layout.item_checkbox_report,radioGroup,true);
        RadioButton radioButton = (RadioButton) item.getChildAt(item.getChildCount() - 1);
        radioButton.setText(bean.getName());
        radioButton.setTag(bean);

        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.page_color_FFEEEEEE));
        // A full-width divider 0.5dp high follows each button, so the group alternates button,
        // divider, button, divider.
        item.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 0.5f));
    }

    private void initViewModel() {

    }

    //回调接口
    @Override
    public void onAddPicClick() {
        // The add-picture cell opens the camera-capable report picker. Its result goes to the same
        // callback as the grid's item click.
        PictureSelectorUtils.openReportUserMultipleImagePictureToCamera(this, mSelectList, new MyResultCallback());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            submit();

        }
    }

    void submit() {
        //提交
        if (TextUtils.isEmpty(typeId)) {
            ToastUtils.showShort("请选择举报原因");
            return;
        }
        // The dialog is shown before branching because both branches end in submitData, which
        // dismisses it.
        getMiniLoadingDialog().show();

        // A null or empty selection skips the picture step and goes straight to submitData.
        if (mSelectList == null || mSelectList.isEmpty()) {
            submitData();
        } else {
            postImage();
        }
    }

    private void postImage() {
        List<File> ImageFiles = new ArrayList<>();
        for (LocalMedia entity : mSelectList) {
            // new File throws NullPointerException on a null path, so every selected entry needs a
            // compressed path here.
            ImageFiles.add(new File(entity.getCompressPath()));
        }
        submitData();
    }

    //最终提交
    private void submitData() {
        getMiniLoadingDialog().dismiss();
        ToastUtils.showShort("提交成功");
        finish();
    }


    /**
     * 获取loading进度条
     */
    protected MiniLoadingDialog getMiniLoadingDialog() {
        // The dialog is created lazily on first use and reused afterwards. Making it cancelable
        // lets the back key dismiss it.
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
            mMiniLoadingDialog.setCancelable(true);
        }
        return mMiniLoadingDialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference means a later getMiniLoadingDialog call builds a fresh dialog
        // instead of reusing the old one.
        mMiniLoadingDialog = null;
    }

    //内部类
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            // The result is the full current selection, so it replaces the list rather than being
            // merged into it.
            mSelectList = result;
            mAdapter.setList(mSelectList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel() {

        }
    }
}
