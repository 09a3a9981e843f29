package com.alverix.iwms.scan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

import java.io.IOException;
import java.lang.reflect.Method;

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
    public void stopServer() {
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

    protected Activity tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        return phone.settle();
    }

    /** Tap on a view of the latest dialog (popups, confirmations). */
    protected Activity tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return phone.settle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the latest dialog ("" when none showed). */
    protected static String dialogText() {
        if (dialog() == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        texts(dialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
