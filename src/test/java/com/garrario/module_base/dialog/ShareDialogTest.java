/*
 * Signs in, opens the main page for organisation 101, switches to the tab whose text contains "资讯"
 * and takes the first list page of its pager. It then finds the first CdzBean row and taps its
 * share button. The test checks that a chooser wrapping a plain-text SEND intent starts, with the
 * post's share title, description and URL joined by newlines. It then polls the server until the
 * post's shareNumber is one more than it was before the tap.
 */
package com.garrario.module_base.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.R;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_main.activity.MainActivity;
import com.garrario.module_news.NewsTest;
import com.garrario.module_news.fragment.ZinXuFragment;
import com.garrario.module_news.fragment.ZinXuListFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.AppTestSupport;

/** Sharing: a post's share button in the news list opens Android's share sheet and counts the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest extends AppTestSupport {

    @Test
    public void sharingAPostOpensTheShareSheetWithItsTextAndCountsTheShare() throws Exception {
        String userId = signIn("13900140002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("orgId", 101L).putExtra("type", "xiaoyou")).setup().get();
        ViewGroup tabs = main.findViewById(com.garrario.module_main.R.id.main_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Any tab whose texts contain the label is clicked, not only the first match.
            if (texts(tabs.getChildAt(i)).contains("资讯")) {
                tabs.getChildAt(i).performClick();
            }
        }
        // findFirst().get() throws if no ZinXuFragment is among the activity's fragments.
        ZinXuFragment news = (ZinXuFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZinXuFragment).findFirst().get();
        await(news::isSupportVisible);
        ViewPager pager = news.getView().findViewById(com.garrario.module_news.R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        View root = news.getView().getRootView();
        // Measuring and laying out the whole window at 720x1280 gives the pager and its lists real
        // sizes, so the RecyclerView binds view holders for its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ZinXuListFragment first = (ZinXuListFragment) ((FragmentAdapter<?>) pager.getAdapter()).getFragmentList().get(0);
        RecyclerView list = first.getView().findViewById(com.garrario.module_news.R.id.recyclerView);
        BaseBinderAdapter rows = (BaseBinderAdapter) list.getAdapter();
        // Rows of other types may come first, so the loop below walks to the first CdzBean; it
        // stops because this wait has already seen one.
        await(() -> rows.getData().stream().anyMatch(r -> r instanceof CdzBean));
        int position = 0;
        while (!(rows.getItem(position) instanceof CdzBean)) {
            position++;
        }
        CdzBean post = (CdzBean) rows.getItem(position);
        // The count is read from the server before the tap, so the last check can compare it
        // against this value plus one.
        int shares = NewsTest.post(userId, post.getId()).get("shareNumber").getAsInt();
        // The empty loop drains every queued start, so the next read after the tap returns the
        // share chooser and not something the main page launched.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // drops what the main page started
        }

        // taps closer together than this count as one
        Thread.sleep(350);
        clickItem(list, position, R.id.tv_share);
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(post.getShareTitle() + "\n" + post.getShareDescription() + "\n" + post.getShareUrl(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The count is updated asynchronously, so it is polled rather than asserted once.
        await(() -> NewsTest.post(userId, post.getId()).get("shareNumber").getAsInt() == shares + 1);
    }

    private static void clickItem(RecyclerView list, int position, int id) {
        // AT_MOST 4000 lets the list grow tall enough to lay out its rows, so
        // findViewHolderForAdapterPosition returns a holder for the position; a row laid out
        // beyond that height would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }
}
