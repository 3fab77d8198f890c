package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.garrario.module_base.base.SupportActivity;

import cn.rongcloud.im.R;

/**
 * A page whose layout sits below a title bar with a back button; getTitleBar() sets its title or
 * hides it.
 */
public class TitleBaseActivity extends SupportActivity {
    private Toolbar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new Toolbar(this);
        titleBar.setBackgroundResource(R.color.color_white);
        titleBar.setNavigationIcon(R.mipmap.ic_left_back);
        titleBar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * The layout fills the room below the title bar; setting it again replaces the previous one.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (titleBar.getParent() != null) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        root.addView(getLayoutInflater().inflate(layoutResID, root, false), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public Toolbar getTitleBar() {
        return titleBar;
    }
}
