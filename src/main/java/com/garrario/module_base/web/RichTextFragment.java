/*
 * Shows a title and content in an AgentWeb hosted inside a status view, which switches between
 * loading, empty and content states. getInstance packs both strings into the arguments and
 * onCreate reads them back. lazyLoad then either shows the empty state or hands the strings to
 * WebUtils and reveals the content after a short delay.
 */
package com.garrario.module_base.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.just.agentweb.AgentWeb;
import com.garrario.module_base.R;
import com.garrario.module_base.base.BaseFragment;
import com.garrario.module_base.util.WebUtils;
import com.garrario.module_base.widget.MultipleStatusView;

/**
 * 富文本
 */
public class RichTextFragment extends BaseFragment {

    private String title = "";
    private String content = "";

    private MultipleStatusView mStatusView;
    private AgentWeb mAgentWeb;


    public static RichTextFragment getInstance(String title, String content) {
        RichTextFragment newInstance = new RichTextFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that getInstance sets. A missing key yields null, which lazyLoad
        // treats as empty.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_fragment_rich_title_content;
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mStatusView = getViewById(R.id.status_view);
        // The browser is placed inside the status view, so the view's states wrap the web content.
        mAgentWeb = WebUtils.getAgentWeb(mActivity, (ViewGroup) getViewById(R.id.status_view));

    }

    @Override
    protected void lazyLoad() {
        mStatusView.showLoading();
        // The empty state is shown only when both strings are empty; a title alone still loads.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            mStatusView.showEmpty();
        } else {
            WebUtils.loadHtmlTitleContent(mActivity, mAgentWeb, title, content);
            // The content state appears 500 ms after loading starts, not when the page finishes.
            mStatusView.postDelayed(() -> mStatusView.showContent(), 500);
        }
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The null check covers the case where initContentView never ran.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

}
