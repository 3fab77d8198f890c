/*
 * Builds a search dialog in which the user types a name, picks a match from a suggestion list and
 * confirms it. Typed text is debounced and sent to the ActionListener's inputChange with the
 * current LabelBean type. The host answers by calling updateSearch, which fills the dropdown list.
 * Tapping a suggestion stores it and copies its name into the input. Confirm succeeds only when
 * the input still equals that name and meets the label's minimum length. setData must run before
 * any text change or click, because both read mLabelBean.
 */
package com.garrario.module_main.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.garrario.module_base.dialog.BaseDialog;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.widget.RegexEditText;
import com.garrario.module_main.R;
import com.garrario.module_main.adapter.DownAdapter;
import com.garrario.module_main.adapter.HorizontalAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GuideDialog {

    /**
     * Callbacks from the dialog to its host. inputChange asks for suggestions, inputPreview
     * reports a tapped recommendation, and confirm delivers the chosen item.
     */
    public interface ActionListener {

        void inputPreview(LabelBean.RecommendsBean data, String keyword);

        void inputChange(String type, String keyword);

        void confirm(SearchBean data, List<SearchBean> search);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private HorizontalAdapter mHorizontalAdapter;
        private DownAdapter mDownAdapter;
        private LabelBean mLabelBean;
        /**
         * Last suggestion the user tapped. It stays null until a dropdown item is tapped, and the
         * dismiss listener does not reset it.
         */
        private SearchBean mCurrentSearchBean;
        /**
         * Latest settled input text. Picking a suggestion also writes it before calling setText,
         * so the debounced emission of that same string matches it and does not trigger another
         * inputChange search.
         */
        private String mLastInputText = "";
        private ActionListener mActionListener;
        private TextView mStubTvTile;
        private AppCompatButton mConfirm;
        private TextView mStubWarning;

        private RegexEditText mStubEditText;
        private RadioGroup mStubRadioGroup;
        private RecyclerView mDownRecyclerView;
        private RecyclerView mOrgRecyclerView;

        /**
         * Index 0 is used for the "xiehui" and "xiaoyou" types and index 1 for every other type;
         * see setData.
         */
        private String[] hint = {"输入社群名称", "输入社群名称"};
        private String[] warning = {"请输入社群全称", "请输入社群全称"};

        /**
         * Subscription created once by editChanges in the constructor and disposed by the dismiss
         * listener.
         */
        private Disposable mDisposable;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.main_dialog_guide);

            mOrgRecyclerView = findViewById(R.id.org_recycler);
            mDownRecyclerView = findViewById(R.id.down_recyclerView);
            mStubTvTile = findViewById(R.id.tv_org_title);
            mStubRadioGroup = findViewById(R.id.guide_radioGroup);
            mStubEditText = findViewById(R.id.edit_input);
            mStubWarning = findViewById(R.id.tv_warning);
            mConfirm = findViewById(R.id.btn_confirm);

            // Both calls use the views looked up above, so they must come after the findViewById
            // calls.
            initAdapter(context);
            editChanges();

            setOnClickListener(R.id.btn_confirm);
            // On dismiss this clears both lists and the cached text, drops the listener and stops
            // the text-change stream.
            addOnDismissListener(dialog -> {
                mActionListener = null;
                mHorizontalAdapter.setList(null);
                mDownAdapter.setList(null);
                mLastInputText = "";
                mDisposable.dispose();
            });
        }

        private void initAdapter(Context context) {
            // Recommendations are laid out in a grid with three columns.
            mOrgRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            mHorizontalAdapter = new HorizontalAdapter();
            mOrgRecyclerView.setAdapter(mHorizontalAdapter);
            mHorizontalAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Hides the keyboard first, then reports the tapped recommendation together
                    // with the text typed so far.
                    hideSoftInput();
                    if (mActionListener != null)
                        mActionListener.inputPreview(mHorizontalAdapter.getItem(position), mLastInputText);
                }
            });
            mDownRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mDownAdapter = new DownAdapter();
            mDownRecyclerView.setAdapter(mDownAdapter);
            mDownAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // getData is read through the raw adapter type, hence the cast to SearchBean.
                    mCurrentSearchBean = (SearchBean) mDownAdapter.getData().get(position);
                    // The field is updated before setText so the text change this causes is
                    // treated as a duplicate and ignored.
                    mLastInputText = mCurrentSearchBean.getName();
                    mDownRecyclerView.setVisibility(View.INVISIBLE);
                    mStubEditText.setText(mLastInputText);
                    // Moves the cursor to the end of the inserted name.
                    mStubEditText.setSelection(mStubEditText.length());
                    hideSoftInput();
                }
            });
        }

        private void editChanges() {
            // debounce emits only after the text has been unchanged for 300 ms, so typing "abc"
            // quickly yields a single "abc". Because debounce delivers off the main thread,
            // observeOn is needed before views are touched.
            mDisposable = RxTextView.textChanges(mStubEditText)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map((Function<CharSequence, String>) CharSequence::toString)
                    .subscribe(mLastInputText -> {
                        // The lambda parameter shadows the field, so "this." refers to the stored
                        // text. Empty input clears the suggestions, hides the warning and
                        // dropdown, and disables confirm.
                        if (TextUtils.isEmpty(mLastInputText)) {
                            this.mLastInputText = "";
                            mDownAdapter.setList(null);
                            mStubWarning.setVisibility(View.INVISIBLE);
                            mDownRecyclerView.setVisibility(View.INVISIBLE);
                            mConfirm.setEnabled(false);
                        }else if (!this.mLastInputText.equals(mLastInputText)) {
                            this.mLastInputText = mLastInputText;
                            mConfirm.setEnabled(true);
                            if (mActionListener != null)
                                mActionListener.inputChange(mLabelBean.getType(), mLastInputText);
                        }

                    });

        }

        private void hideSoftInput() {
            mStubEditText.clearFocus();
            KeyboardUtils.hideSoftInput(mStubEditText);
        }

        public Builder setActionListener(ActionListener listener) {
            mActionListener = listener;
            return this;
        }

        /**
         * A null or empty recommendation list hides the recommendation grid entirely (GONE) rather
         * than leaving blank space.
         */
        public Builder setData(int index, LabelBean data) {
            mLabelBean = data;
            List<LabelBean.RecommendsBean> recommendList = data.getRecommends();
            if (recommendList != null && !recommendList.isEmpty()) {
                mOrgRecyclerView.setVisibility(View.VISIBLE);
                mHorizontalAdapter.setList(recommendList);
            } else {
                mOrgRecyclerView.setVisibility(View.GONE);
            }
            mStubTvTile.setText(data.getChineseTitle());
            if ("xiehui".equals(data.getType()) || "xiaoyou".equals(data.getType())) {
                mStubWarning.setText(warning[0]);
                mStubEditText.setHint(hint[0]);
            } else {
                mStubWarning.setText(warning[1]);
                mStubEditText.setHint(hint[1]);
            }
            return this;
        }

        /**
         * A null or empty result clears and hides the dropdown. Otherwise the keyword is passed to
         * DownAdapter along with the list.
         */
        public void updateSearch(List<SearchBean> list, String keyword) {
            if (list == null || list.isEmpty()) {
                mDownAdapter.setList(null);
                mDownRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                mDownAdapter.setData(list, keyword);
                mDownRecyclerView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            // For example, with getMinLenth of 2, the text "A" shows a toast and stops here.
            if (mLastInputText.length() < mLabelBean.getMinLenth()) {
                ToastUtils.showShort("至少输入" + mLabelBean.getMinLenth() + "字符");
                return;
            }
            // Text that differs from the tapped suggestion, or no suggestion at all, shows the
            // warning instead of confirming.
            if (mCurrentSearchBean == null || !mLastInputText.equals(mCurrentSearchBean.getName())) {
                mStubWarning.setVisibility(View.VISIBLE);
                return;
            }
            mStubWarning.setVisibility(View.INVISIBLE);
            mStubEditText.clearFocus();
            // The listener receives the chosen item and the full current suggestion list. The
            // dialog dismisses only when a listener is set.
            if (mActionListener != null) {
                mActionListener.confirm(mCurrentSearchBean, mDownAdapter.getData());
                dismiss();
            }
        }
    }
}
