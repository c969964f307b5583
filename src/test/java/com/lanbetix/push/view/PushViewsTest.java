/*
 * Builds the push views in bare Robolectric activities and checks their layout and behavior. It
 * covers PushBadgeView's size and fade after a touch, and PushPanelLayout's placement of the
 * flipper, close button and footer. It checks how OverscrollListView stretches and shrinks its
 * header and footer on pulls past its ends, and SlideNoticeView's dpToPx and its handling of the
 * push id in the launching intent. The main looper is paused, so tests idle it after layout and
 * touches to run posted work. The shrink also follows real time, so the pull, release and settle
 * helpers mix idling with real sleeps.
 */
package com.lanbetix.push.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanbetix.lzlj.push.schedule.SocketFetcher;
import com.lanbetix.lzlj.push.util.StringCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushViewsTest {

    @Test
    public void badgeIsLaidOutAndFadesFiveSecondsAfterATouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushBadgeView badge = new PushBadgeView(activity);
        activity.setContentView(badge);
        // Idling runs the pending layout, so widths and heights are set before they are read.
        shadowOf(getMainLooper()).idle();
        TextView label = badge.findViewById(10004);
        assertEquals(30, label.getWidth()); // 160 dpi
        assertEquals(60, label.getHeight());

        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(230, label.getBackground().getAlpha());
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // 4900 ms after the up the alpha is still 230. Another 200 ms passes the five-second mark,
        // and the alpha drops to 127.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(230, label.getBackground().getAlpha());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(127, label.getBackground().getAlpha());
    }

    @Test
    public void panelIsLaidOutWithTheCloseButtonOnTheFlippersCorner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushPanelLayout panel = new PushPanelLayout(activity);
        activity.setContentView(panel);
        shadowOf(getMainLooper()).idle();
        View flipper = panel.findViewById(PushPanelLayout.ID_FLIPPER);
        View close = panel.findViewById(PushPanelLayout.ID_CLOSE);
        // Sizes come from the panel's static fields with integer division: the flipper is 3/4 of
        // panelWidth and the close button 1/5 of unitSize. For example, a panelWidth of 402 gives
        // a 301 px flipper.
        assertEquals(PushPanelLayout.panelWidth * 3 / 4, flipper.getWidth());
        assertEquals(PushPanelLayout.unitSize / 5, close.getWidth());
        // The close button juts out past the flipper's top-right corner.
        assertTrue(close.getRight() > flipper.getRight());
        assertTrue(close.getTop() < flipper.getTop());
        // The footer is the title's parent and must sit below the flipper.
        View footer = (View) panel.findViewById(PushPanelLayout.ID_TITLE).getParent();
        assertTrue(footer.getTop() > flipper.getBottom());
    }

    @Test
    public void listStretchesOnAPullPastItsEndsAndShrinksBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with an empty attribute set from Robolectric, not inflated from XML.
        OverscrollListView list = new OverscrollListView(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        TextView end = new TextView(activity);
        end.setText("end");
        list.addFooterItem(end);
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
        // After layout, child 0 is the list's header and the last child is the footer that holds
        // the "end" item at its resting height.
        View header = list.getChildAt(0);
        View footer = list.getChildAt(list.getChildCount() - 1);
        int rest = footer.getHeight();
        assertTrue(rest > 0);

        pull(list, 300, 200); // up, past the end
        // A 100 px finger move (300 to 200) stretches the footer by 60 px; a 100 px pull down
        // likewise makes the header 60 px.
        assertEquals(rest + 60, footer.getHeight());
        release(list, footer);
        assertEquals(rest, footer.getHeight());

        pull(list, 100, 200); // down, past the top
        assertEquals(60, header.getHeight());
        release(list, header);
        assertEquals(0, header.getHeight());
    }

    @Test
    public void aReleasedHeaderShrinksAPixelEachThreeMillisecondsToZeroAndStops() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverscrollListView list = new OverscrollListView(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a"}));
        list.addFooterItem(new TextView(activity));
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
        View header = list.getChildAt(0);

        pull(list, 100, 200);
        // Elapsed time is measured from just before the up.
        long start = System.nanoTime();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
        settle();
        // The header loses at most one pixel per 3 ms, plus one. Example: after 30 ms it may have
        // lost up to 30 / 3 + 1 = 11 px, so it is at least 49 px.
        assertTrue(60 - header.getLayoutParams().height <= (System.nanoTime() - start) / 3000000 + 1);

        pull(list, 100, 200); // again while it shrinks
        release(list, header);
        settle();
        // 30 ms after the header reached 0, the looper is idle, so the shrink stops posting work
        // once it is done.
        Thread.sleep(30);
        assertTrue(shadowOf(getMainLooper()).isIdle());

        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0)); // a tap at the top
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
        settle();
        // A tap with no pull leaves the header at 0.
        assertEquals(0, header.getLayoutParams().height);
    }

    @Test
    public void aListWithNoFooterItemTakesATapAndAPullPastItsEnd() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverscrollListView list = new OverscrollListView(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a"}));
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
        // With no footer item added, the last child is still the list's own footer, resting at
        // height 0 as the asserts below show.
        View footer = list.getChildAt(list.getChildCount() - 1);

        // The tap comes first; the pull after it must still stretch the footer by 60 and shrink it
        // back to 0.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
        settle();
        pull(list, 300, 200);
        assertEquals(60, footer.getHeight());
        release(list, footer);
        assertEquals(0, footer.getHeight());
    }

    /**
     * The real sleep lets shrink time pass, and the idle then runs whatever was posted meanwhile.
     */
    private void settle() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxMultipliesByTheDensity() {
        // xhdpi is a density of 2, so 10 dp gives 20 px.
        assertEquals(20, SlideNoticeView.dpToPx(Robolectric.buildActivity(Activity.class).get(), 10));
    }

    /**
     * Down at fromY and one move to toY at x = 10, with no up, so the view stays stretched; the
     * idle then runs the resulting layout.
     */
    private void pull(OverscrollListView list, int fromY, int toY) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        shadowOf(getMainLooper()).idle();
    }

    private void release(OverscrollListView list, View stretched) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
        // Polls for up to 5 s of real time: it idles the looper and sleeps 1 ms per turn until the
        // stretched view's height param is 0 or less. A negative constant such as WRAP_CONTENT on
        // a footer back at rest also ends the wait. The final idle applies the last layout.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            shadowOf(getMainLooper()).idle();
            int height = stretched.getLayoutParams().height;
            if (height <= 0) {
                break;
            }
            SystemClock.sleep(1);
        }
        shadowOf(getMainLooper()).idle();
    }

    private ActivityController<Activity> noticeActivity(String pushId) {
        // The extra's key is whatever StringCodec.startsWith("", 3) returns. The activity is only
        // created, not started, so the view's constructor sees the intent first.
        Intent intent = new Intent().putExtra(StringCodec.startsWith("", 3), pushId);
        return Robolectric.buildActivity(Activity.class, intent).create();
    }

    @Test
    public void slideNoticeForTheListIdShowsItsPagesAndBackFinishes() {
        // The id from SocketFetcher.getChars(4, "") is the one the test treats as the list's id;
        // appending "42" below gives an entry that is not stored.
        ActivityController<Activity> controller = noticeActivity(SocketFetcher.getChars(4, ""));
        Activity activity = controller.get();
        SlideNoticeView notice = new SlideNoticeView(activity, null, null, null, null, null);
        activity.setContentView(notice);
        controller.start().resume().visible();
        shadowOf(getMainLooper()).idle();

        // Two children: a NoticePage first, and the AutoPageTimer, which is the one shown and
        // already has a width.
        assertEquals(2, notice.getChildCount());
        assertTrue(notice.getChildAt(0) instanceof NoticePage);
        assertTrue(notice.getCurrentView() instanceof AutoPageTimer);
        assertTrue(notice.getCurrentView().getWidth() > 0);
        assertFalse(activity.isFinishing());

        // Back on the notice view finishes its host activity.
        notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideNoticeForAnEntryNotInTheStoreFinishes() {
        ActivityController<Activity> controller = noticeActivity(SocketFetcher.getChars(4, "") + "42");
        Activity activity = controller.get();
        SlideNoticeView notice = new SlideNoticeView(activity, null, null, null, null, null);
        // The activity is already finishing when the constructor returns, and no pages were added.
        assertTrue(activity.isFinishing());
        assertEquals(0, notice.getChildCount());
    }

    @Test
    public void slideNoticeForAnIntentWithoutAPushIdFinishes() {
        // The intent has no push-id extra, so the constructor finishes the activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        new SlideNoticeView(controller.get(), null, null, null, null, null);
        assertTrue(controller.get().isFinishing());
    }
}
