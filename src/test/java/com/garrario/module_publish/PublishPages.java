package com.garrario.module_publish;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_publish.activity.ShareNewsActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** What the publish tests share: the pages the app started, opened as it would, and closed after each test. */
public abstract class PublishPages extends AppTestSupport {
    private static final List<Intent> STARTED = new ArrayList<>();
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens the page of this class that the app started last (the picker's pages are skipped). */
    static <T extends Activity> T open(Class<T> page) {
        Intent intent = started(page.getName());
        assertNotNull(page.getSimpleName() + " not started", intent);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last page started whose class or action is this, taking it and those before it. */
    static Intent started(String classOrAction) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            STARTED.add(intent);
        }
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            Intent it = STARTED.get(i);
            if (classOrAction.equals(it.getAction())
                    || it.getComponent() != null && classOrAction.equals(it.getComponent().getClassName())) {
                STARTED.subList(0, i + 1).clear();
                return it;
            }
        }
        return null;
    }

    /** Taps the organisation field of a publish page and picks the one organisation offered. */
    static void pickOrg(Activity page, int field) {
        page.findViewById(field).performClick();
        ShareNewsActivity share = open(ShareNewsActivity.class);
        RecyclerView orgs = share.findViewById(R.id.recyclerView);
        await(() -> orgs.getAdapter().getItemCount() == 1);
        clickItem(orgs, 0);
        share.findViewById(R.id.right_button).performClick();
        await(() -> "东方大学校友会".equals(text(page, field)));
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Closes the pages opened, so that none of them answers the events of the next test. */
    @After
    public void closePages() {
        for (ActivityController<?> page : OPENED) {
            page.pause().stop().destroy();
        }
        OPENED.clear();
        STARTED.clear();
    }
}
