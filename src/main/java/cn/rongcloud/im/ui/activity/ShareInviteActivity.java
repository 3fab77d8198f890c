package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.ShareBean;
import com.google.gson.Gson;

import cn.rongcloud.im.R;

/**
 * Invites people to join an organisation: shows the "shareBean" RouterUtil.navShareInviate sends
 * and shares it with a link that carries the orgId but no linkType, so it only starts the app.
 */
@Route(path = "/im/share")
public class ShareInviteActivity extends TitleBaseActivity {
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_share_invite);
        getTitleBar().setTitle(R.string.im_invite_title);
        // ARouter's withObject sends the bean as JSON
        shareBean = new Gson().fromJson(getIntent().getStringExtra("shareBean"), ShareBean.class);

        ((TextView) findViewById(R.id.im_tv_share_title)).setText(shareBean.getShareTitle());
        ((TextView) findViewById(R.id.im_tv_share_describe)).setText(shareBean.getShareDescribe());
        Glide.with(this).load(shareBean.getShareSmallImage()).placeholder(R.mipmap.bg_default)
                .into((ImageView) findViewById(R.id.im_iv_share_logo));
        findViewById(R.id.im_btn_share).setOnClickListener(v -> DialogUtils.shareDialog(this,
                shareBean.getShareTitle(), shareBean.getShareDescribe(), shareBean.getShareSmallImage(),
                "garrario://app?orgId=" + shareBean.getId()));
    }
}
