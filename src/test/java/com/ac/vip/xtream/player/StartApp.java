/*
 * The start run (scripts/start.sh), not a test: the panel stand-in on 127.0.0.1 and the app's
 * launcher under Robolectric. It prints the panel's address and the texts of each screen. Three
 * lines typed on standard input (host, username, password) fill the login form and log in; then
 * each line is a user's action on the screen shown, which is printed again after it.
 */
package com.ac.vip.xtream.player;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ac.vip.xtream.player.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

public class StartApp extends PanelTest {

    /**
     * Stack of open screens with the shown one on top: a started intent pushes a screen, and
     * settle drops finishing ones. The input loop ends once it is empty.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Count of toasts already printed, so that settle prints a toast only when a new one has been
     * shown.
     */
    private int toasts;
    /**
     * Count of players already reported as playing, so that each new player is printed once.
     */
    private int started;

    public static void main(String[] args) {
        // The property is set before JUnit runs the class, so all code in the run reads Dalvik
        // from it.
        System.setProperty("java.vm.name", "Dalvik");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The traces of any failures are printed first; the exit status is 0 only when the run
        // passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("IPTV panel stand-in at " + panel.getUrl() + " : type it as the host (account demo / demo123)");
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        screens.push(login);
        show(login.getWindow().getDecorView(), "");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // The three fields are read in this order, one input line each. If input ends early, the
        // method returns before logging in.
        for (int id : new int[]{R.id.edtHost, R.id.edtUsername, R.id.edtPassword}) {
            EditText field = login.findViewById(id);
            System.out.print(field.getHint() + "> ");
            String line = input.readLine();
            if (line == null) {
                return;
            }
            field.setText(line);
        }
        login.findViewById(R.id.btnLogin).performClick();
        // 50 rounds give about one second of looper time for the login reply and the next screen.
        settle(50);
        System.out.println("Actions: tap N | click ID | key UP, DOWN, LEFT, RIGHT, CHANNEL_UP or CHANNEL_DOWN | back | wait");
        // The loop ends at the end of input, or once back or a finish has closed every screen.
        for (String line; !screens.isEmpty() && (line = input.readLine()) != null; ) {
            Activity screen = screens.peek();
            // A line whose first word is none of the four actions, such as wait or a blank line,
            // does nothing except settle.
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tap")) {
                int row = Integer.parseInt(words[1]);
                // Row N of the first visible AdapterView found depth-first is clicked, with N as
                // both position and id.
                list(screen.getWindow().getDecorView()).performItemClick(null, row, row);
            } else if (words[0].equals("click")) {
                // The id is given by its resource name, such as btnLogin, and resolved in the
                // app's package.
                screen.findViewById(screen.getResources().getIdentifier(words[1], "id", screen.getPackageName())).performClick();
            } else if (words[0].equals("key")) {
                // The name is upper-cased and the four arrows gain the DPAD_ prefix: "left"
                // becomes KEYCODE_DPAD_LEFT and "channel_up" becomes KEYCODE_CHANNEL_UP. Only an
                // ACTION_UP event is sent.
                screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.keyCodeFromString("KEYCODE_" + words[1].toUpperCase().replaceAll("^(UP|DOWN|LEFT|RIGHT)$", "DPAD_$1"))));
            } else if (words[0].equals("back")) {
                screen.onBackPressed();
            }
            // A wait runs 350 rounds, about 7 s of looper time, and every other line runs 50.
            settle(words[0].equals("wait") ? 350 : 50);
        }
    }

    /**
     * Runs the main looper for the given rounds of 20 ms, so that replies and delayed tasks come
     * in, then opens a started screen, drops finished ones and prints what the user sees.
     */
    private void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The real sleep gives work off the main thread time to finish between idles.
            Thread.sleep(20);
        }
        // One started intent is taken per pass. After its screen is built, settle runs again with
        // the same rounds, so a chain of started screens opens one by one before anything is
        // printed.
        Intent next = nextStarted();
        if (next != null) {
            try {
                // The screen class is loaded from the intent's component; a missing class ends the
                // run with an AssertionError.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(screen, next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            settle(rounds);
            return;
        }
        // Every finishing screen is dropped, not only the top one.
        screens.removeIf(Activity::isFinishing);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A player that is not playing yet leaves started unchanged, so it is reported by a later
        // settle.
        if (players.size() > started && lastPlayer().isReallyPlaying()) {
            started = players.size();
            System.out.println("Playing: " + lastPlayer().getSourceUri());
        }
        if (!screens.isEmpty()) {
            System.out.println("== " + screens.peek().getClass().getSimpleName());
            show(screens.peek().getWindow().getDecorView(), "");
        }
    }

    /**
     * Depth-first search for the first visible AdapterView; the visibility of its parents is not
     * checked. It returns null when there is none.
     */
    private static AdapterView<?> list(View view) {
        if (view instanceof AdapterView && view.getVisibility() == View.VISIBLE) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Visible branches print depth-first. For an adapter view, each row prints its index, then a
     * freshly built row view one level deeper. Each TextView, including subclasses such as
     * EditText and Button, prints its class and text, or its hint in parentheses when the text is
     * empty. Other leaf views print nothing.
     */
    private static void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "  [" + i + "]");
                // A null convertView makes the adapter build a new row, so rows print even when
                // they are not laid out.
                show(adapter.getView(i, null, (ViewGroup) view), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
    }
}
