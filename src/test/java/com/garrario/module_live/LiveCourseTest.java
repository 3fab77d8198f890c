/*
 * Tests the course pages reached from the live home. An upcoming course counts down in real time
 * and plays once its start has passed; a non-member is refused. A replay gives the player a
 * tokenized replay url, and after replaying it follows the orientation sensor until the page is
 * destroyed. The upcoming course is added to the server only inside a try-with-resources block,
 * with a fixed start time in place of the relative startsIn that LiveTest.course writes. Row
 * positions and the home opener come from LiveTest.
 */
package com.garrario.module_live;

import static com.garrario.module_live.LiveTest.RECORDED_ROW;
import static com.garrario.module_live.LiveTest.SOON_ROW;
import static com.garrario.module_live.LiveTest.openLiveHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.garrario.module_base.web.VideoWebViewActivity;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_live.activity.LiveManListActivity;
import com.garrario.module_live.activity.LiveRecordDetailActivity;
import com.garrario.module_live.activity.LiveSooNDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/** An upcoming course's page, which a non-member may not watch, and a replay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveCourseTest extends AppTestSupport {
    /**
     * The format of the start and end times sent in the course JSON.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Test
    public void anUpcomingCourseCountsDownAndPlaysOnceStarted() throws Exception {
        LiveManListActivity home = openLiveHome("13900101011", true);
        // Six seconds ahead, so the page shows a running countdown that the test can still wait
        // out.
        LocalDateTime start = LocalDateTime.now().plusSeconds(6);
        // Closing the returned AutoCloseable removes the course again at the end of the block.
        try (AutoCloseable course = server().add("courses", LiveTest.course("5101", "开学典礼直播", 2, "0", 0)
                .replace("\"startsIn\":0", "\"startTime\":\"" + start.format(TIME) + "\",\"endTime\":\""
                        + start.plusHours(1).format(TIME) + "\""))) {
            ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
            // The refresh reloads the sections so the added course appears in the upcoming row.
            await(() -> texts(home.findViewById(R.id.recyclerView)).contains("开学典礼直播"));
            clickItem(home.findViewById(R.id.recyclerView), SOON_ROW);
            LiveSooNDetailActivity page = started(LiveSooNDetailActivity.class);
            await(() -> texts(page.getWindow().getDecorView()).contains("开学典礼直播"));
            List<String> shown = texts(page.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of("来源：东方大学校友会", "主持人：主持人甲 ", "【直播简介】简介")));
            TextView countdown = page.findViewById(R.id.btn_countdown);
            assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("倒计时："));
            page.findViewById(R.id.iv_play).performClick();
            awaitToast("直播尚未开始");
            // A refused play records no view for the course.
            assertEquals(0, server().count("courseViews", "courseId", "5101"));

            // once the start has come the countdown stops and the course plays
            Thread.sleep(Math.max(0, Duration.between(LocalDateTime.now(), start).toMillis()) + 1100);
            // The countdown runs on the real clock, so the test sleeps until just past the start,
            // with 1100 ms spare. Idling the looper a further second runs the pending tick that
            // clears the text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("", countdown.getText().toString());
            page.findViewById(R.id.iv_play).performClick();
            Intent video = nextStarted(VideoWebViewActivity.class);
            // Once started, the course opens the video page on its play url.
            assertTrue(video.getStringExtra("url").endsWith("/live/play?courseId=5101"));
        }
    }

    @Test
    public void aNonMemberMayNotWatch() throws Exception {
        // Without membership, the upcoming course refuses to play.
        LiveManListActivity home = openLiveHome("13900101012", false);
        clickItem(home.findViewById(R.id.recyclerView), SOON_ROW);
        LiveSooNDetailActivity page = started(LiveSooNDetailActivity.class);
        await(() -> texts(page.getWindow().getDecorView()).contains("人工智能前沿讲座"));
        page.findViewById(R.id.iv_play).performClick();
        awaitToast("无权访问");
    }

    @Test
    public void aReplayPlaysItsRecordingWithTheLiveToken() throws Exception {
        // a phone that reports its orientation
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // Registers an accelerometer, so the player has an orientation sensor to listen to.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LiveManListActivity home = openLiveHome("13900101013", true);
        clickItem(home.findViewById(R.id.recyclerView), RECORDED_ROW);
        ActivityController<LiveRecordDetailActivity> opened =
                Robolectric.buildActivity(LiveRecordDetailActivity.class, nextStarted(LiveRecordDetailActivity.class)).setup();
        LiveRecordDetailActivity page = opened.get();
        SampleCoverVideo player = page.findViewById(R.id.player);
        // The player receives its url asynchronously.
        await(() -> url(player) != null);
        // The replay url must end with the course id and a token of word characters.
        assertTrue(url(player), url(player).matches(".*/live/replay\\?courseId=5004&token=\\w+"));
        // A state of 1 or more means the player has moved past its idle state.
        assertTrue(player.getCurrentState() >= 1);
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("直播回看", "职业规划公开课", "主持人：孙莉 ", "吴刚 ")));

        // played to its end and started again, the player follows the orientation sensor until
        // the page is gone
        player.onAutoCompletion();
        player.getStartButton().performClick();
        // Restarting after completion registers exactly one sensor listener.
        assertEquals(1, sensors.getListeners().size());
        opened.pause().stop().destroy();
        // Destroying the page removes that listener.
        assertTrue(sensors.getListeners().isEmpty());
    }

    /** The url the player was given (it keeps it to itself). */
    private static String url(SampleCoverVideo player) {
        // The url lives in GSYBaseVideoPlayer's private mUrl field and is read by reflection; any
        // reflection failure becomes an AssertionError so the test fails with its cause.
        try {
            Field url = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            return (String) url.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
