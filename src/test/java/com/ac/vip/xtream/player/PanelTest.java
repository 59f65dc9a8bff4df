/*
 * Base of the screen tests: each test gets the panel stand-in on a free local port, MediaPlayer
 * media info for any address (the device's part), and a way to wait for Retrofit's callbacks.
 */
package com.ac.vip.xtream.player;

import android.content.Intent;
import android.os.Looper;

import com.ac.vip.xtream.player.model.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class PanelTest {

    protected PanelServer panel;
    /**
     * Every MediaPlayer created during the test, in order.
     */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void startPanel() throws Exception {
        panel = new PanelServer(0, "stubs/panel.json");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void stopPanel() {
        panel.stop();
    }

    /**
     * The data file's account, as the login saves it.
     */
    protected User user() {
        return new Gson().fromJson("{\"username\":\"demo\",\"password\":\"demo123\",\"auth\":1,"
                + "\"exp_date\":\"1893456000\",\"host_url\":\"" + panel.getUrl() + "\"}", User.class);
    }

    /**
     * Runs the main looper, moving its clock on 20 ms a round, until the condition holds.
     */
    protected void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected ShadowMediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }
}
