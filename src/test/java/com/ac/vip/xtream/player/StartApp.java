/*
 * The start run (scripts/start.sh), not a test: the panel stand-in on 127.0.0.1 and the app's
 * launcher under Robolectric. It prints the panel's address and the texts of each screen; three
 * lines typed on standard input (host, username, password) fill the login form and log in.
 */
package com.ac.vip.xtream.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ac.vip.xtream.player.activity.LoginActivity;
import com.ac.vip.xtream.player.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class StartApp extends PanelTest {

    public static void main(String[] args) {
        System.setProperty("java.vm.name", "Dalvik");
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("IPTV panel stand-in at " + panel.getUrl() + " : type it as the host (account demo / demo123)");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        show(login);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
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
        Intent[] home = new Intent[1];
        idleUntil(() -> ShadowToast.getLatestToast() != null || (home[0] = nextStarted()) != null);
        if (home[0] == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        } else {
            show(Robolectric.buildActivity(MainActivity.class, home[0]).setup().get());
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView(), "");
    }

    private static void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                show(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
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
