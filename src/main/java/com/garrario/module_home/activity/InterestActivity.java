/*
 * Screen that shows recommended entries for one label type, taken from the "type" extra, in a
 * three-column grid, and lets the user submit a name with a province and city. initData builds the
 * province and city lists locally and requests labels; the label observer shows recommendations
 * from labels whose type matches. Tapping a recommendation records a search history entry, and
 * submitting sends type, name and address; either successful result closes the screen.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.DemoDataProvider;
import com.garrario.module_base.ProvinceInfo;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.widget.GridItemDecoration;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.RecommandGridAdapter;
import com.garrario.module_home.vm.FunctionViewModel;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣
 */
@Route(path = "/home/Interest")
public class InterestActivity extends AbsLifecycleActivity<FunctionViewModel> implements View.OnClickListener, RecyclerViewHolder.OnItemClickListener<LabelBean.RecommendsBean> {
    private EditText editText;
    private TextView tvAddress;
    private Button btnSubmit;
    private RecommandGridAdapter mRecommandAdapter;

    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * Set once the address lists are built; the picker opens only after that.
     */
    private boolean mHasLoaded = false;//判断地址是否加载过
    /**
     * Filled by ARouter injection from the "type" extra and may stay null.
     */
    String type;
    @Override
    public int getContentLayout() {
        return R.layout.home_activity_interest;
    }

    @Override
    protected String getContentTitle() {
        // Null or "xiaoyou" uses the default title string, "qiye" gives "查看企业", and any other
        // value falls through to "查看协会".
        if (type == null){
            return getString(R.string.home_no_interest_default);
        }else {
            if (type.equals("xiaoyou")){
                return getString(R.string.home_no_interest_default);
            }else if (type.equals("qiye")){
                return "查看企业";
            }
        }
        return "查看协会";
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Copies the "type" extra into the type field through the generated injector.
        ARouter.getInstance().inject(this);
        editText = findViewById(R.id.ed_name);
        tvAddress = findViewById(R.id.tv_business_address);
        tvAddress.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        RecyclerView recommandRecyclerView = findViewById(R.id.recycle_recommand);
        GridLayoutManager grideLayoutManager = new GridLayoutManager(mContext, 3);
        recommandRecyclerView.setLayoutManager(grideLayoutManager);
        // Three columns with 20dp spacing applied by GridItemDecoration.
        recommandRecyclerView.addItemDecoration(new GridItemDecoration(3, DensityUtils.dp2px(20), true));
        recommandRecyclerView.setHasFixedSize(true);
        mRecommandAdapter = new RecommandGridAdapter();
        mRecommandAdapter.setOnItemClickListener(this);
        recommandRecyclerView.setAdapter(mRecommandAdapter);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAddressData();
        mViewModel.getLabel();
    }

    @Override
    protected void retryData() {
        mViewModel.getLabel();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.listLabelLiveData().observe(this, new Observer<List<LabelBean>>() {
            @Override
            public void onChanged(List<LabelBean> labels) {
                for (LabelBean label : labels) {
                    // Each label whose type equals this screen's type passes its recommendations
                    // to the grid adapter's refresh.
                    if (label.getType().equals(type)) {
                        mRecommandAdapter.refresh(label.getRecommends());
                    }
                }
            }
        });

        mViewModel.subAddResultLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String results) {
                // A successful add closes the screen without a message.
                finish();
            }
        });

        mViewModel.searchAddResultLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                shortToast("添加浏览记录成功");
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_business_address) {
            showAddressDialog();
        } else if (id == R.id.btn_submit) {
            postSubmit();
        }
    }

    /**
     * Null until an address is picked in the dialog; postSubmit refuses to send while either is
     * empty.
     */
    private String province;
    private String city;

    private void postSubmit() {
        // The name is taken as typed; both province and city must have been picked in the address
        // dialog.
        String name = editText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            shortToast("请填写学校名字");
            return;
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            shortToast("请选择地址");
            return;
        }

        // Sends type, name and the picked province and city, plus a fixed "0" argument.
        mViewModel.addPersonInfo(type, name, province, city, "0");
    }


    private void loadAddressData() {
        // Builds options2Items in step with options1Items: entry i holds the city names of
        // province i, e.g. a province with cities X and Y yields [X, Y] at the same index.
        options1Items = DemoDataProvider.getProvinceInfo();
        for (ProvinceInfo provinceInfo : options1Items) {
            List<String> city = new ArrayList<>();
            for (ProvinceInfo.City cityItem : provinceInfo.getCityList()) {
                city.add(cityItem.getName());
            }
            options2Items.add(city);
        }
        mHasLoaded = true;
    }

    /**
     * 显示省市地址选择器
     */
    private void showAddressDialog() {
        if (mHasLoaded) {
            DialogUtils.showPickerAddress(mContext, options1Items, options2Items, (v, options1, option2, options3) -> {
                // The picker returns indexes; option2 indexes the city list of the chosen
                // province, and the label shows province and city joined with no separator.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                tvAddress.setText(province + city);
                return false;
            });
        }
    }

    @Override
    public void onItemClick(View itemView, LabelBean.RecommendsBean item, int position) {
        // Records the tapped item's name and community id as a search history entry; its result
        // shows a toast and closes the screen.
        mViewModel.addSearchHistory(item.getName(),String.valueOf(item.getCommunityId()));
    }
}
