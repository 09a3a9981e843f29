package com.alverix.iwms.scan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.server.IwmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;
import androidx.core.content.FileProvider;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the app's tests share: a fresh iWMS stand-in for each test, the phone, and the user's steps
 * (log in, type, tap, press Enter) and the web screens' side (the page loaded, its init data, a call
 * through the omadroid interface as the page's button makes it, the callback the page receives).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected IwmsServer server;
    protected final Phone phone = new Phone();

    @Before
    public void startServer() throws IOException {
        server = IwmsServer.start(0);
        Phone.useServer(server);
    }

    @After
    public void stopServer() throws IOException {
        server.stop();
    }

    /** Launches the app and logs in as the stand-in's user; returns the screen on top afterwards. */
    protected Activity login(String user, String password) {
        Activity login = phone.launch();
        type(login, R.id.edt_account, user);
        type(login, R.id.edt_pwd, password);
        return tap(login, R.id.btn_login);
    }

    protected Activity login() {
        return login("test01", "123456");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in and chooses warehouse, region and area on the area screen, as a user starts the day. */
    protected Activity home(String warehouse, String region, String area) {
        Activity areas = tap(login(), R.id.ll_area);
        tapText(areas, warehouse);
        if (region != null) {
            tapText(areas, region);
        }
        return tapText(areas, area);
    }

    /** Centre warehouse 青岛中心仓, region R1001 成品库, area A100101 成品一区. */
    protected Activity home() {
        return home("青岛中心仓", "R1001成品库", "A100101成品一区");
    }

    protected Activity tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return tap(view);
    }

    /** A tap as a user makes it: a moment after the last one (the app ignores double taps). */
    protected Activity tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        view.performClick();
        return phone.settle();
    }

    /** Taps the visible text (a list row, a tile, a button) or the nearest clickable view holding it. */
    protected Activity tapText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no text " + text + " on " + activity.getClass().getSimpleName(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
                list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                return phone.settle();
            }
            view = parent;
        }
        return tap(view);
    }

    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tap on a view of the latest dialog (popups, confirmations). */
    protected Activity tapInDialog(int id) {
        return tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the latest dialog ("" when none showed). */
    protected static String dialogText() {
        return dialog() == null ? "" : Phone.texts(dialog().getWindow().getDecorView());
    }

    /** Enter on a scan field, as the handheld's scanner ends its input. */
    protected Activity enter(Activity activity, int id, String text) {
        type(activity, id, text);
        View view = activity.findViewById(id);
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                android.view.KeyEvent.KEYCODE_ENTER));
        return phone.settle();
    }

    /** A thread that the screen started still runs, after time enough to end. */
    protected boolean stillRuns(Class<?> screen) {
        for (int i = 0; i < 50; i++) {
            phone.settle();
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(screen.getName() + "$"))) {
                return false;
            }
        }
        return true;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("IWMS", Context.MODE_PRIVATE);
    }

    /** Camera and storage were allowed on an earlier scan. */
    protected static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Takes (picks) three photos in the popup on top: the gallery hands back image files of the phone. */
    protected Dialog takeThreePhotos(int takeButton) throws IOException {
        Dialog popup = dialog();
        allowCameraAndStorage();
        tap(popup.findViewById(takeButton));
        List<LocalMedia> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damage" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia photo = new LocalMedia();
            photo.setPath(Uri.fromFile(png).toString());
            photos.add(photo);
        }
        PictureSelectionConfig.listener.onResult(photos);
        if (phone.top().getClass().getName().startsWith("com.luck.picture")) {
            phone.top().finish(); // the gallery closes on its choice
        }
        phone.settle();
        return popup;
    }

    /** A small photo in the app's cache, picked through the page's file input as the camera/gallery returns it. */
    protected static Intent photo(Activity screen) throws ReflectiveOperationException, IOException {
        // as on a phone, the public Pictures folder lies in the external storage (the FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache"); // the FileProvider keeps an earlier test's roots
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        allowCameraAndStorage();
        WebView view = webView(screen);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, (ValueCallback<Uri[]>) uris -> { }, null);
        File file = new File(screen.getCacheDir(), "damage.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    // ---- web screens

    protected static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** The last URL the screen's WebView loaded (a page, or a javascript: call into it). */
    protected static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The page has loaded: returns the javascript:init(..) call the screen makes into it. */
    protected String pageLoaded(Activity activity) {
        WebView view = webView(activity);
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        phone.settle();
        return lastUrl(activity);
    }

    /** Calls the page's interface method as its button does; returns the last javascript: call after it. */
    protected String call(Activity activity, String method, Object... args) {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("omadroid");
        assertNotNull("no omadroid interface", bridge);
        try {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(bridge, args);
                    phone.settle();
                    return lastUrl(activity);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e.getCause() == null ? e : e.getCause());
        }
        throw new AssertionError("no omadroid method " + method + "/" + args.length);
    }

    /** The JSON argument of a javascript:fn(<json>) call. */
    protected static JSONObject argument(String javascript) {
        return JSON.parseObject(javascript.substring(javascript.indexOf('(') + 1, javascript.lastIndexOf(')')));
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
