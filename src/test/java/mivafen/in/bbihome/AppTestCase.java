/*
 * Base for the Robolectric tests: the Backend server starts before each test class and stops after
 * it, and every test runs AsyncTasks on the calling thread so a click's network work and result
 * handling finish before the next assertion. The static helpers drive views by id, read text and
 * toasts, reach the shared "name" preferences and follow started activities, idling the main
 * looper after steps that post work.
 */
package mivafen.in.bbihome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

// Runs each test class against the back-end stand-in, with AsyncTasks run in line.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void runTasksInline() {
        // With Runnable::run as the executor, a task's background work runs inside execute itself,
        // so tests never wait for it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // Runs the steps with the back-end stopped, as when the network is down.
    static void offline(Runnable steps) throws Exception {
        Backend.stop();
        try {
            steps.run();
        } finally {
            // Restarted in finally so a failing step still leaves the server up for the class's
            // later tests.
            Backend.start();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The activity that `from` started last, built and shown.
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, with the captured intent so
        // its extras arrive.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    // A finger put down at fromX and lifted at toX.
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Both events carry the same down time t, so they read as one gesture; the y coordinate
        // stays at 10.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static Fragment shown(Activity main) {
        // commit only schedules a transaction, so pending ones run first or the container could
        // still hold the previous fragment.
        main.getFragmentManager().executePendingTransactions();
        idle();
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("name", Context.MODE_PRIVATE);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
