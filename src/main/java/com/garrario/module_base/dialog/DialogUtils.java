/*
 * Static entry points that build and show the module's dialogs and popups in one call. They cover
 * address pickers, bottom item lists, confirm/cancel prompts, popups anchored to a view, a
 * text-input AlertDialog and the system share sheet. Most methods fill a Builder and call show()
 * or showAsDropDown() immediately, so callers get no handle back. The exception is
 * showInputDialog, which returns its dialog. The short helpers fix some texts and pass empty
 * strings for parts to hide, relying on each Builder's show() to hide views whose text is empty.
 */
package com.garrario.module_base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garrario.module_base.DemoDataProvider;
import com.garrario.module_base.MenuPopup;
import com.garrario.module_base.ProvinceInfo;
import com.garrario.module_base.R;
import com.garrario.module_base.view.popmenu.MenuTextPopup;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.strategy.InputCallback;
import com.xuexiang.xui.widget.dialog.strategy.InputInfo;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.List;

/**
 * @desc: dialog跳转工具类
 *
 */
public class DialogUtils {

    /**
     *
     * 二级地址选择
     * @param context
     * @param provinceInfoList
     * @param cities
     * @param listener
     */
    public static void showPickerAddress(Context context, List<ProvinceInfo> provinceInfoList, List<List<String>> cities, OnOptionsSelectListener listener) {
        // Two-level picker with a set center text color and a content text size of 20.
        // provinceInfoList and cities pair up by index, so cities.get(i) is the city list for
        // province i.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_text_333333))
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(provinceInfoList, cities);
        pvOptions.show();
    }

    /**
     *
     * 三级地址选择
     * @param context
     * @param provinceInfoList
     * @param cities
     * @param listener
     */
    public static void showPickerAddress(Context context, List<ProvinceInfo> provinceInfoList, List<List<String>> cities, List<List<List<String>>> areas,OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_text_333333))
                .setContentTextSize(20)
                .build();

        // Three levels: areas.get(i).get(j) lists the areas of city j in province i, so all three
        // lists must line up by index.
        pvOptions.setPicker(provinceInfoList, cities, areas);
        pvOptions.show();
    }

    /**
     *
     * 带标题的底部dialog item
     * @param content
     * @param title
     * @param listener
     */
    public static void showTitleBottomDialog(Context context, @NonNull String title,List<String> content, BottomItemListDialog.OnListener listener) {
        // Empty cancel text hides the cancel view, leaving the title and the rows.
        bottomDialog(context,title,"",content,listener);
    }

    /**
     *
     *  带item的取消按钮的底部弹窗
     * @param content
     * @param listener
     */
    public static void showCancelBottomDialog(Context context,List<String> content, BottomItemListDialog.OnListener listener) {
        // The empty title hides the title view. The fixed non-empty cancel text shows the cancel
        // view.
        bottomDialog(context,"","\u53d6\u6d88",content,listener);
    }


    /**
     * Android's share sheet for the text: title, description and link, each on its own line when
     * given. The picture is a remote address, so it is not attached.
     */
    public static void shareDialog(Context context, String title,String description,String picture,String url) {
        // Joins the non-empty parts with newlines, adding a separator only once the text already
        // holds something. For example, title "A", an empty description and url "u" give "A\nu".
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{title, description, url}) {
            if (!TextUtils.isEmpty(line)) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        // createChooser wraps the send intent, so a target app is picked on each share.
        Intent chooser = Intent.createChooser(send, "\u5206\u4eab\u5230");
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the chooser, the same rule
        // as ContextAction.startActivity.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     *   title    标题
     *   cancel   取消按钮
     *
     * @param title
     * @param content
     * @param listener
     */
    private static void bottomDialog(Context context,String title,String cancelTitle,List<String> content, BottomItemListDialog.OnListener listener) {
        // Touching outside does not close this list. The cancel view or a row tap dismisses it.
        new BottomItemListDialog.Builder(context)
                // 标题可以不用填写
                .setTitle(title)
                .setCancelTitle(cancelTitle)
                .setList(content)
                .setListener(listener)
                .setCanceledOnTouchOutside(false)
                .show();

    }

    /**
     *
     * 分享点击事件
     */
    public static void shareDetails(Context context, String title, String description,String picture,String url){
        shareDialog(context,title,description,picture,url);
    }


    /**
     *
     * 自定义类型
     * 默认 标题 取消文字颜色
     * @param content
     * @param listener
     */
    public static void contentDefineDialog(Context context,String content,ConfirmCancelDialog.OnListener listener){
        // The empty title and empty cancel leave only the message and a confirm button.
        confirmCancelDialog(context,"",content,"\u786e\u5b9a","",listener);
    }

    /**
     *
     *  带确定 取消的dailog
     * @param content
     * @param listener
     */
    public static void contentDialog(Context context,String content,ConfirmCancelDialog.OnListener listener){
        // Same as contentDefineDialog, except the cancel text is non-empty, so both buttons show.
        confirmCancelDialog(context,"",content,"\u786e\u5b9a","\u53d6\u6d88",listener);
    }

    /**
     * 带标题  确定 取消的dialog
     *
     * 标题  内容  确定按钮  取消按钮
     *
     */


    public static void confirmCancelDialog(Context context, String title, String content, String confirm, String cancel, ConfirmCancelDialog.OnListener listener) {
        new ConfirmCancelDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setConfirm(confirm)
                .setCancel(cancel)
                .setGravity(Gravity.CENTER)
                .setListener(listener)
                .show();
    }

    /**
     *
     * 显示全局右上角 Dialog
     * @param anchor 依赖控件
     * @param listener 监听事件
     */
    public static void showMenuPopup(Context context,View anchor, MenuPopup.OnListener listener){
        // A zero dim amount leaves the screen behind undarkened. The popup takes TOP|RIGHT gravity
        // and is shifted 45 dp on X, converted to pixels.
        new MenuPopup.Builder(context)
                .setList(DemoDataProvider.getMenu())
                // 设置 0 表示去掉背景阴影
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                // 距离 X 轴多少距离
                .setXOffset(ScreenUtils.dip2px(context,45))
                .setListener(listener)
                .showAsDropDown(anchor);
    }


    /**
     *
     * 显示全局右上角 Dialog
     * @param anchor 依赖控件
     * @param listener 监听事件
     */
    public static void showTextMenuPopup(Context context,boolean loginState, View anchor, MenuTextPopup.OnListener listener){
        // loginState picks the list: the member menu when true, the register menu otherwise. The
        // popup is shifted by -6 dp on Y.
        new MenuTextPopup.Builder(context)
                .setList(loginState? DemoDataProvider.getShopMenuMember() : DemoDataProvider.getShopMenuRegister())
                // 设置 0 表示去掉背景阴影
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                // 距离 Y 轴多少距离
                .setYOffset(-ScreenUtils.dip2px(context,6))
                .setListener(listener)
                .showAsDropDown(anchor);
    }

    /**
     *
     * 显示左上角 Dialog
     * @param anchor 依赖控件
     * @param listener 监听事件
     */
    public static void showHomeMenuPopup(Context context,View anchor, MenuTextPopup.OnListener listener){
        ((MenuTextPopup.Builder) new MenuTextPopup.Builder(context)
                .setList(DemoDataProvider.getHomeMenu())
                // 设置 0 表示去掉背景阴影
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.TOP | Gravity.LEFT)
                .setBackground(R.id.fl_layout,R.drawable.shape_menu_left_pop_bg)
                // 距离 X 轴多少距离
                .setXOffset(ScreenUtils.dip2px(context,6))
                .setYOffset(-ScreenUtils.dip2px(context,45)))
                .setListener(listener)
                .showAsDropDown(anchor);
    }


    /**
     * Builds and returns a shown AlertDialog that holds an EditText, with the hint and prefill
     * text taken from inputInfo. The EditText sits in a FrameLayout so that side margins can be
     * applied.
     */
    public static Dialog showInputDialog(Context context, int iconId, String title, String message, InputInfo inputInfo
            , final InputCallback inputCallback, String positive, final DialogInterface.OnClickListener submitListener, String negative, DialogInterface.OnClickListener negativeListener) {
        FrameLayout v = new FrameLayout(context);
        final EditText editText = new EditText(context, null, 0, R.style.EditTextStyle);
        editText.setHint(inputInfo.getHint());
        editText.setText(inputInfo.getPreFill());
        v.addView(editText);
        // The cast holds because addView has just attached the EditText to a FrameLayout without
        // params, which gives it default FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
        // Side margins of 15 dp, converted to pixels for the current screen density.
        params.setMargins(DensityUtils.dp2px(context,15), 0, DensityUtils.dp2px(context,15), 0);
        editText.setLayoutParams(params);

        return new AlertDialog.Builder(context)
                .setIcon(iconId)
                .setTitle(title)
                .setMessage(message)
                .setView(v)
                .setPositiveButton(positive, (dialog, which) -> {
                    // submitListener runs before inputCallback, and either may be null. The text
                    // is read when the button is pressed, so it reflects the user's edits.
                    if (submitListener != null) {
                        submitListener.onClick(dialog, which);
                    }
                    if (inputCallback != null) {
                        inputCallback.onInput(dialog, editText.getText().toString());
                    }
                })
                .setNegativeButton(negative, negativeListener)
                .show();
    }
}
