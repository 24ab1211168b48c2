package com.belrono.mall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrono.mall.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waits for what the app does on its own threads, and reads the screen. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until {@code done} holds (network replies arrive there), failing after 10 s. */
    public static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, so a test that never reaches done fails after 10 000 ms
        // instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle the looper before each check so replies already posted to the main thread are
            // handled before done is read.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short sleep lets the network threads post their replies instead of this loop
                // spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs body while the endpoint ("GET /path") answers HTTP 500, as a server error would. */
    public static void failing(String methodAndPath, Runnable body) {
        // on returns the handler it replaces, so it can be put back afterwards.
        StubServer.Handler old = StubServer.on(methodAndPath, call -> {
            throw new IllegalStateException("down");
        });
        try {
            body.run();
        } finally {
            // Restoring in finally keeps the endpoint failing for body only, even when body
            // throws.
            StubServer.on(methodAndPath, old);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // Idle first so runnables already posted, ButterKnife's re-enable among them, run before
        // the click.
        ShadowLooper.idleMainLooper();
        allowButterKnifeClick();
        activity.findViewById(id).performClick();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts after each click has run; a test that ends right
     * after a click leaves that runnable in a looper Robolectric then resets, so re-enable clicks here.
     */
    public static void allowButterKnifeClick() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so no instance is passed.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean toast(String text) {
        // The expected text is the receiver, so this is false rather than throwing when no toast
        // has been shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The TextView under view that shows the text, else null. */
    public static View find(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too; the search is
        // depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views under root, separated by "|". */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // Every shown TextView adds a trailing '|', e.g. "Title|OK|".
                out.append(((TextView) view).getText()).append('|');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }
}
