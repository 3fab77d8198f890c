// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.List;

/**
 * Full-screen pager of images on black; a tap closes it, a tap on a video item opens the video.
 */
class PreviewDialog extends Dialog {

    private final List<IPreviewInfo> mItems;
    private final Integer mProgressColor;
    private final LinearLayout mDots;

    /**
     * The library starts its own preview activity with zoomable images; this stub instead shows a
     * full-screen dialog whose pages are plain images that cannot be zoomed.
     */
    PreviewDialog(Context context, List<IPreviewInfo> items, int index, Integer progressColor, boolean showDots) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mItems = items;
        mProgressColor = progressColor;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        RecyclerView pager = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(manager);
        PagerSnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(pager);
        pager.setAdapter(new PageAdapter());
        pager.scrollToPosition(index);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams dotsLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = dp(24);
        root.addView(mDots, dotsLp);
        // This stub draws only a row of dots, and only when there are two or more items, while the
        // library can also show a page-number indicator.
        if (showDots && items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                View dot = new View(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mDots.addView(dot, lp);
            }
            selectDot(index);
            pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    View current = snap.findSnapView(manager);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && current != null) {
                        selectDot(manager.getPosition(current));
                    }
                }
            });
        }
        setContentView(root);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
            mDots.getChildAt(i).setBackground(shape);
        }
    }

    private void openVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "无法播放该视频", Toast.LENGTH_SHORT).show();
        }
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            IPreviewInfo item = mItems.get(position);
            String video = item.getVideoUrl();
            boolean isVideo = !TextUtils.isEmpty(video);
            holder.play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (isVideo) {
                    openVideo(video);
                } else {
                    dismiss();
                }
            });
            holder.progress.setVisibility(View.VISIBLE);
            Glide.with(holder.image).load(item.getUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private class PageHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final ProgressBar progress;
        final ImageView play;

        PageHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            frame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            progress = new ProgressBar(context);
            if (mProgressColor != null) {
                progress.setIndeterminateTintList(ColorStateList.valueOf(mProgressColor));
            }
            frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            play = new ImageView(context);
            play.setImageResource(android.R.drawable.ic_media_play);
            frame.addView(play, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));
        }
    }
}
