/*
 * Runs the app as an interactive text session inside a Robolectric test. It keeps its own stack of
 * ActivityControllers and reads one command per line from standard input. After each command,
 * settle lets the main looper, Rx tasks and app threads finish, and print writes the visible
 * screen as text. settle moves activities the app starts onto the stack, destroys finished ones
 * and delivers their results, and holds an outside picture request until pick answers it.
 */
package com.belrono.mall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.belrono.mall.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): starts the stand-in server and the app's launcher activity in Robolectric,
 * then reads commands from standard input, one a line, and prints the screen after each:
 * click ID [ROW], type ID TEXT, send ID, pick FILE..., open ACTIVITY, back, shot FILE.png, quit. ID is a view's id
 * name (else a text it shows); ROW is a list's row, a pager's page or the n-th view of that id. Activities the app
 * starts are started in turn; a picture request it starts for a result waits for pick. The device's media store
 * shows the pictures of the folder that -Dgallery=DIR names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class Start {

    /** Rx tasks scheduled and not yet finished (network calls and their deliveries). */
    private static final AtomicInteger BUSY = new AtomicInteger();

    /**
     * One started activity, with the intent that started it and its request code (-1 when no
     * result is wanted); settle uses the last two to return a result to the activity below.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Activities in start order; the last one is on screen, and top reads it.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * How many toasts have already been reported, so print only reports toasts shown since its
     * last run.
     */
    private int toasts;
    /** The picture request (ACTION_GET_CONTENT or ACTION_PICK) the app started for a result, and the activity that did. */
    private ShadowActivity.IntentForResult request;
    private Activity requester;

    @Test
    public void run() throws Exception {
        StubServer.start();
        // The finally keeps the count right when a task throws, so settle does not wait out its
        // whole limit for a task that has ended.
        RxJavaPlugins.setScheduleHandler(task -> {
            BUSY.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    BUSY.decrementAndGet();
                }
            };
        });
        // Registers a MediaProvider under the media authority so the app's media-store queries get
        // answers.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // the person at the keyboard allows what the app asks for (location, phone)
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A request code of -1 means the launcher activity returns no result when it finishes.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(java.io.FileDescriptor.in), StandardCharsets.UTF_8));
        // The loop ends on quit, at the end of input, or once every activity has finished and the
        // stack is empty.
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            // Splitting into at most three parts keeps the rest of the line whole, so type can set
            // text that contains spaces.
            String[] w = line.trim().split("\\s+", 3);
            if ("quit".equals(w[0])) {
                break;
            }
            try {
                run(w);
            } catch (Exception | AssertionError e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
        System.out.println("== end");
        // Restores Rx's default schedule handler so nothing more counts into BUSY.
        RxJavaPlugins.reset();
    }

    private void run(String[] w) throws Exception {
        switch (w[0]) {
            case "click":
                // ROW also serves as n, choosing among several views of one name; for a pager or a
                // list it picks a page or a row instead.
                View view = find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                if (w.length > 2 && pager(view) != null) {
                    view = page(pager(view), Integer.parseInt(w[2]));
                } else if (w.length > 2 && list(view) != null) {
                    view = row(view, Integer.parseInt(w[2]));
                }
                // A row of an AdapterView gets an item click on its parent, as a tap on a ListView
                // row would; other views get performClick.
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> parent = (AdapterView<?>) view.getParent();
                    int position = parent.getPositionForView(view);
                    parent.performItemClick(view, position, parent.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            case "type":
                ((TextView) find(w[1], 0)).setText(w.length > 2 ? w[2] : "");
                break;
            case "send":
                TextView field = (TextView) find(w[1], 0);
                // Fires the action named by the field's imeOptions, as the keyboard's action key
                // would.
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "pick":
                // as the gallery returns them: the first file as the data, all of them as the clip
                String[] files = String.join(" ", w).split("\\s+");
                // A pick answers only a request made by the activity now on top.
                if (request == null || requester != top() || files.length < 2) {
                    throw new IllegalStateException("no picture request is waiting, or no file named");
                }
                Intent picked = new Intent();
                for (int i = 1; i < files.length; i++) {
                    // Relative names resolve against the working directory, and a missing file
                    // stops the pick before any result is sent.
                    File file = new File(files[i]).getAbsoluteFile();
                    if (!file.isFile()) {
                        throw new IllegalArgumentException("no file " + file);
                    } else if (i == 1) {
                        picked.setData(Uri.fromFile(file)).setClipData(ClipData.newRawUri(null, picked.getData()));
                    } else {
                        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
                    }
                }
                shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, picked);
                // Cleared so that another pick fails until the app asks again.
                request = null;
                break;
            case "open":
                // as the device's `am start -n`: a screen the manifest declares, by its class name
                Application app = RuntimeEnvironment.getApplication();
                for (android.content.pm.ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                        android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                    // Either the full class name or any dotted tail of it matches, such as the
                    // simple name; the first match in manifest order opens.
                    if (info.name.equals(w[1]) || info.name.endsWith("." + w[1])) {
                        open(new Intent().setClassName(app, info.name), -1);
                        return;
                    }
                }
                throw new IllegalArgumentException("no activity " + w[1] + " in the manifest");
            case "back":
                // A showing dialog of the top activity takes back first, as on a device; otherwise
                // the activity gets a full down and up key pair.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    Activity top = top();
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "shot":
                shot(new File(w[1]));
                break;
            default:
                System.out.println("! commands: click ID [ROW], type ID TEXT, send ID, pick FILE..., open ACTIVITY, back, shot FILE.png, quit");
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // The old top is paused before the new activity starts and stopped after it, the order
            // a device uses when one screen covers another.
            stack.get(stack.size() - 1).controller.pause();
        }
        stack.add(new Entry(Robolectric.buildActivity(type, intent), intent, requestCode));
        // setup runs create, start, postCreate, resume and visible, so the new activity is on
        // screen.
        stack.get(stack.size() - 1).controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).controller.stop();
        }
    }

    /** Runs the app until its network replies are in and the screens it starts or finishes have done so. */
    private void settle() throws Exception {
        // Each settle is capped at 20 seconds, so a task that never ends cannot hang the session.
        long end = System.currentTimeMillis() + 20_000;
        // The screen counts as settled after ten passes in a row with nothing new, about one
        // second of main-looper time.
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            // Advances the main looper's clock by 100 ms, running delayed posts such as timers
            // that fall due.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            if (!stack.isEmpty()) {
                frame(top().getWindow().getDecorView());
                ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
                if (started != null) {
                    changed = true;
                    // No component, or one in another package, means the intent leaves the app:
                    // nothing opens, and only a picture request is kept for pick.
                    if (started.intent.getComponent() == null
                            || !started.intent.getComponent().getPackageName().equals(top().getPackageName())) {
                        System.out.println("-> outside the app: " + started.intent);
                        if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction()) || Intent.ACTION_PICK.equals(started.intent.getAction())) {
                            request = started;
                            requester = top();
                            System.out.println("-> the gallery waits: pick FILE...");
                        }
                    } else {
                        // The request code goes into the Entry, so a result can be returned when
                        // this activity finishes.
                        open(started.intent, started.requestCode);
                    }
                }
            }
            // Walking down from the top means remove(i) leaves the indexes still to visit
            // unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.controller.get().isFinishing()) {
                    changed = true;
                    Activity done = entry.controller.get();
                    boolean wasTop = i == stack.size() - 1;
                    // Pausing before stop and destroy follows the real lifecycle, even for an
                    // activity below the top.
                    entry.controller.pause().stop().destroy();
                    stack.remove(i);
                    if (wasTop && !stack.isEmpty()) {
                        // Only an activity started for a result (request code 0 or more) passes
                        // its result code and intent to the activity now on top.
                        if (entry.requestCode >= 0) {
                            shadowOf(top()).receiveResult(entry.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                        }
                        // The revealed activity is restarted and resumed, as when a device returns
                        // to it.
                        stack.get(stack.size() - 1).controller.restart().resume();
                    }
                }
            }
            // While Rx tasks or app threads run, the looper is drained every 5 ms so their posted
            // results land; any such wait resets the quiet count.
            while ((BUSY.get() > 0 || working()) && System.currentTimeMillis() < end) {
                Thread.sleep(5);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                changed = true;
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /** What a drawn frame does for scrolls in progress (a pager moving to the tab's page): nothing draws here. */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether a thread of the app's own (an upload) is running, not waiting. */
    private static boolean working() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() != Thread.currentThread() && state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING) {
                for (StackTraceElement frame : thread.getValue()) {
                    // Only app code on the stack counts; classes under com.belrono.mall.stub are
                    // left out, so their threads do not keep settle waiting.
                    if (frame.getClassName().startsWith("com.belrono.mall.") && !frame.getClassName().startsWith("com.belrono.mall.stub.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The top activity's dialog that is showing, else null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog down, so the most recently shown dialog of the top activity
        // is the one returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            // A dialog's context may wrap the activity, for example with a theme; unwrapping finds
            // the activity to compare with top.
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The screen's windows, topmost first: the dialog showing, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void print() {
        // Only the latest toast's text is printed, even when several were shown since the last
        // print.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("== (the app has closed)");
            return;
        }
        Dialog dialog = dialog();
        System.out.println("== " + top().getClass().getSimpleName() + (dialog == null ? "" : " + dialog"));
        for (View root : roots()) {
            StringBuilder out = new StringBuilder();
            describe(root, out);
            System.out.print(out);
            // The separator goes between windows, after every root but the last, which is the
            // activity.
            if (root != roots().get(roots().size() - 1)) {
                System.out.println("-- under the dialog:");
            }
        }
        System.out.flush();
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Ids made at runtime have no resource entry; the exception turns them into no name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean visible(View view) {
        // isShown checks this view and all its ancestors, and the visible rect drops views clipped
        // or scrolled fully out of sight.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void describe(View view, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        String name = name(view);
        ViewGroup list = list(view);
        // A named view holding a list, or an unnamed list itself, prints one line per visible row
        // with its adapter position and texts, and does not descend any further.
        if (list != null && (list == view || name != null)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (visible(row)) {
                    out.append(name == null ? "list" : name).append(' ').append(position(list, row)).append(": ")
                            .append(String.join(" | ", texts(row))).append('\n');
                    // Inside a row only named lists and pagers are expanded, since the row's texts
                    // are already on its line.
                    nested(row, out);
                }
            }
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof EditText ? "edit" : view instanceof Button ? "button" : "text";
            String text = ((TextView) view).getText().toString();
            // Unnamed empty texts are skipped; a text with no id prints under "-".
            if (name != null || !text.isEmpty()) {
                out.append(name == null ? "-" : name).append(" [").append(kind).append("] ").append(text.replace('\n', ' ')).append('\n');
            }
        } else if (name != null && pager(view) != null) {
            // Shows the current page and the page count, or 0 when there is no adapter.
            out.append(name).append(" [pages] ").append(pager(view).getCurrentItem()).append(" of ")
                    .append(pager(view).getAdapter() == null ? 0 : pager(view).getAdapter().getCount()).append('\n');
        } else if (name != null && view.isClickable()) {
            out.append(name).append(" [clickable]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Named lists and pagers inside a list row (a list's header: banner, grid). */
    private static void nested(View view, StringBuilder out) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Recursion stops at the first named list or pager on each branch, and describe prints
            // it.
            if (name(child) != null && (list(child) != null || pager(child) != null)) {
                describe(child, out);
            } else {
                nested(child, out);
            }
        }
    }

    private static int position(ViewGroup list, View row) {
        // Uses the adapter position, not the child index, so the numbers printed are the ROW
        // values that click takes.
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row)
                : ((AdapterView<?>) list).getPositionForView(row);
    }

    /** The list (RecyclerView or AdapterView) that is this view or a child of it (a pull-to-refresh wrapper), else null. */
    private static ViewGroup list(View view) {
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            return (ViewGroup) view;
        }
        // Only direct children are checked, which covers a refresh wrapper around a list but not
        // deeper nesting.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AdapterView) {
                return (ViewGroup) child;
            }
        }
        return null;
    }

    /** The ViewPager that is this view or a child of it (a banner), else null. */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof ViewPager) {
                return (ViewPager) ((ViewGroup) view).getChildAt(i);
            }
        }
        return null;
    }

    /** Shows a pager's page and returns its view. */
    private static View page(ViewPager pager, int position) {
        // Jumps without a smooth scroll, then lays out so the new page sits at the pager's scroll
        // offset.
        pager.setCurrentItem(position, false);
        layout(pager.getRootView());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals scrollX; for example, with 400 px
            // pages and no margin, page 2 is the child at left 800.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new IllegalArgumentException("no page " + position);
    }

    /** The n-th visible view of that id name (else of that text), topmost window first. */
    private View find(String id, int n) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            // Ids are searched across every window first. Text is tried only when no id matches,
            // window by window, stopping at the first window with a hit.
            collect(root, id, found);
        }
        for (int i = 0; found.isEmpty() && i < roots().size(); i++) {
            collectText(roots().get(i), id, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view " + id + " on the screen");
        }
        // A list found by id is returned as it is, so that ROW goes to row. Otherwise n picks
        // among the matches and is capped at the last one, so n 5 with two matches gives the
        // second.
        return list(found.get(0)) != null ? found.get(0) : found.get(Math.min(n, found.size() - 1));
    }

    private static void collect(View view, String id, List<View> found) {
        if (!visible(view)) {
            return;
        }
        // The id "list" also matches any unnamed list, the name describe prints for one.
        if (id.equals(name(view)) || (list(view) == view && name(view) == null && "list".equals(id))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void collectText(View view, String text, List<View> found) {
        if (!visible(view)) {
            return;
        }
        // The whole text must be equal; a part of it does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The row at an adapter position of a list (or of the list inside a view), laid out. */
    public static View row(View view, int position) {
        ViewGroup list = list(view);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // Scrolling first makes the row exist, since a RecyclerView only holds views for rows
            // near the screen; the layout then binds it.
            recycler.scrollToPosition(position);
            layout(recycler.getRootView());
            return recycler.findViewHolderForAdapterPosition(position).itemView;
        }
        AdapterView<?> adapterView = (AdapterView<?>) list;
        adapterView.setSelection(position);
        layout(adapterView.getRootView());
        // AdapterView children count from the first visible position, so row 12 with a first
        // visible position of 10 is child 2.
        return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
    }

    private static void layout(View root) {
        // Measures and lays out the whole window at its current size, doing now what the next
        // frame would do.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** Every non-empty text shown in the view and below it. */
    public static List<String> texts(View view) {
        layout(view.getRootView());
        List<String> texts = new ArrayList<>();
        addTexts(view, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void addTexts(View view, List<String> texts) {
        // Uses isShown only, so a text clipped off screen is still listed, unlike in describe.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A PNG of the screen: each window's visible views as their background colour, outline and text. */
    private void shot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        // At least 1×1, because a BufferedImage cannot have a zero size before the window is laid
        // out.
        BufferedImage image = new BufferedImage(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Chinese glyphs come from Android's fallback font that Robolectric ships, if it is there
        java.io.InputStream font = Start.class.getResourceAsStream("/fonts/DroidSansFallback.ttf");
        // Stored in the static field for draw; when the font resource is absent it is null, and
        // draw uses the Latin font for every character.
        cjk = font == null ? null : java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, font);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        List<View> roots = roots();
        // The bottom window is drawn first, so a dialog lands over the activity.
        for (int i = roots.size() - 1; i >= 0; i--) {
            draw(roots.get(i), g);
        }
        g.dispose();
        // The PNG always has the activity window's size, and a dialog is drawn inside it at its
        // global position.
        ImageIO.write(image, "png", file);
        System.out.println("-> " + file.getAbsolutePath());
    }

    private static java.awt.Font cjk;

    private static void draw(View view, Graphics2D g) {
        Rect r = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(r)) {
            return;
        }
        if (view.getBackground() instanceof ColorDrawable) {
            // Only plain colour backgrounds are painted; the Android ARGB int maps straight to an
            // AWT colour with its alpha kept.
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(r.left, r.top, r.width(), r.height());
        }
        if (view instanceof TextView) {
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(r.left, r.top, r.width() - 1, r.height() - 1);
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            java.awt.Font latin = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, (int) text.getTextSize());
            float x = r.left + view.getPaddingLeft();
            for (char c : text.getText().toString().toCharArray()) {
                // The font is chosen per character: the Latin font where it can draw the glyph,
                // otherwise the fallback font at the same size.
                g.setFont(latin.canDisplay(c) || cjk == null ? latin : cjk.deriveFont(text.getTextSize()));
                // The baseline sits half the text size below the middle of the box, which roughly
                // centres a single line.
                g.drawString(String.valueOf(c), x, r.top + (r.height() + (int) text.getTextSize()) / 2);
                // Advances by the width of that character in the chosen font, so mixed scripts
                // stay spaced.
                x += g.getFontMetrics().charWidth(c);
            }
        } else if (!(view instanceof ViewGroup)) {
            g.setColor(Color.GRAY);
            g.drawRect(r.left, r.top, r.width() - 1, r.height() - 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), g);
            }
        }
    }
}
