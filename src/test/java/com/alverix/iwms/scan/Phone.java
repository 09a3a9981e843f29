package com.alverix.iwms.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alverix.iwms.server.IwmsServer;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's part, as the phone does it: starts the launcher activity of the manifest, starts every activity
 * the app asks for, hands results back to the caller when one finishes, and waits for the app's background
 * work. Under Robolectric (the phone here). main() is the README's start command: it starts the iWMS
 * stand-in, points the JVM's HTTP proxy at it so that nothing leaves the machine, launches the app and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    /**
     * Counts AsyncTasks handed to pool and not yet done; settle rests only at zero. A cached pool
     * starts a thread per task when none is free, so tasks never queue behind one another.
     */
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Activities started here, oldest first; the last one is on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        for (String scheme : new String[]{"http", "https"}) { // until the stand-in is up: nothing leaves the machine
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            // useServer later replaces these settings with the server's ports.
            System.setProperty(scheme + ".proxyPort", "9");
        }
        // Exit code 0 only when every test of Phone passed.
        System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
    }

    /** Sends the app's requests, http and https, to the stand-in on this machine. */
    public static void useServer(IwmsServer server) throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsPort()));
        // Emptied because the JVM's default list bypasses the proxy for localhost and 127.*, and
        // then those requests would not reach the server.
        System.setProperty("http.nonProxyHosts", "");
        // Only connections opened after this call use the factory; one already open keeps its own.
        HttpsURLConnection.setDefaultSSLSocketFactory(IwmsServer.clientTls());
    }

    @Test
    public void start() throws IOException {
        IwmsServer server = IwmsServer.start(0);
        useServer(server);
        Activity top = launch();
        System.out.println("activity on top: " + top.getClass().getName());
        System.out.println(screen());
        server.stop();
    }

    /** Opens the launcher activity and follows the app until it rests. */
    public Activity launch() {
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and start then throws NullPointerException.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity the intent names, as a caller's startActivity does, and follows the app until it rests. */
    public Activity start(Intent intent) {
        // Set again on every start. Each AsyncTask runs on pool with running counted, so settle
        // can tell when background work has ended.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        // Every sound source reports 100 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // sounds play
        // Started from the application context, not an activity, which Android only allows with
        // NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return settle();
    }

    /** Runs the main looper and the background tasks until nothing is left, starting and closing activities. */
    public Activity settle() {
        // A wall-clock cap of 20 s: a screen that never goes quiet ends the wait with whatever is
        // on top.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Three quiet rounds in a row are needed. A background task that ends and posts to the
        // looper resets the count.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: layout and drawing run
            boolean moved = follow();
            if (running.get() == 0 && !moved && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                // Real time for pool threads to run; the looper's time above is simulated.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return top();
    }

    public Activity top() {
        // Null before any activity has started.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private boolean follow() {
        boolean moved = false;
        // an activity that finished leaves; the one below it gets its result back and resumes
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity done = stack.get(i).get();
            if (!done.isFinishing()) {
                continue;
            }
            stack.remove(i).pause().stop().destroy();
            // After the removal, i == size means the removed one was on top. Only then does the
            // caller under it get a result and resume; a finished activity lower down leaves
            // quietly.
            if (i > 0 && i == stack.size()) {
                Activity caller = stack.get(i - 1).get();
                try {
                    shadowOf(caller).receiveResult(new Intent(caller, done.getClass()),
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult
                }
                // The caller was paused and stopped when the finished one started above it.
                stack.get(i - 1).restart().resume();
            }
            moved = true;
        }
        // One started activity per call; the next is taken on a later round, since moved keeps
        // settle going. An intent with no component is taken from the queue and ignored.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                // setup runs create, start, postCreate, resume and visible.
                stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            moved = true;
        }
        return moved;
    }

    /** The texts of the visible views of the activity on top. */
    public String screen() {
        return texts(top().getWindow().getDecorView());
    }

    /** The texts (or hints) of the visible views under a view, a line each. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view drops its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field gives its hint instead, so a blank input still shows its label.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // One line per view, so a label and its value read as "label\nvalue" in the tests'
                // checks.
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
