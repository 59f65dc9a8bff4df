package com.ac.vip.xtream.player.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ac.vip.xtream.player.PanelTest;
import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.activity.live.channels.ListChannelLiveActivity;
import com.ac.vip.xtream.player.model.LiveCategory;
import com.ac.vip.xtream.player.remote.RetroClass;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveTest extends PanelTest {

    /**
     * Address of a live stream: for id 101 it is <panel>/live/demo/demo123/101.ts.
     */
    private String live(String streamId) {
        return panel.getUrl() + "/live/demo/demo123/" + streamId + ".ts";
    }

    /**
     * Waits until the last player plays the given address.
     */
    private void playing(String address) {
        // Both the address and the STARTED state must hold, because a player exists before its
        // asynchronous prepare completes.
        idleUntil(() -> !players.isEmpty() && address.equals(lastPlayer().getSourceUri().toString())
                && lastPlayer().getState() == ShadowMediaPlayer.State.STARTED);
    }

    /**
     * Controller of the channel screen built last, kept for the lifecycle steps in the tests.
     */
    private ActivityController<ListChannelLiveActivity> screen;

    private ListChannelLiveActivity channels(ArrayList<LiveCategory> categories, int selectedCategory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListChannelLiveActivity.class)
                .putExtra("user", user()).putExtra("selectedCategory", selectedCategory).putExtra("liveCategorys", categories);
        screen = Robolectric.buildActivity(ListChannelLiveActivity.class, intent).setup();
        return screen.get();
    }

    private ListChannelLiveActivity channels(int selectedCategory) throws Exception {
        // The categories are fetched synchronously from the panel. Then the first channel of the
        // chosen category must play: 101 for index 0, 201 for any other index.
        ListChannelLiveActivity activity = channels(new ArrayList<>(RetroClass.getAPIService(panel.getUrl())
                .get_live_categories("demo", "demo123").execute().body()), selectedCategory);
        playing(live(selectedCategory == 0 ? "101" : "201"));
        return activity;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String epgRow(ListView list, int position) {
        // A fresh row view is built for the position rather than read from a laid-out child.
        return text(list.getAdapter().getView(position, null, list), R.id.txtEpg);
    }

    private void key(ListChannelLiveActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void categoriesOpenTheChannelScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryLiveActivity.class).putExtra("user", user());
        CategoryLiveActivity activity = Robolectric.buildActivity(CategoryLiveActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.rvCategoryLive);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals("Entertainment", text(grid.getAdapter().getView(1, null, grid), R.id.txtName));

        grid.performItemClick(null, 1, 1);
        Intent started = nextStarted();
        assertEquals(ListChannelLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("selectedCategory", -1));
        // The started intent carries the tapped index 1 and both categories.
        assertEquals(2, ((ArrayList<?>) started.getSerializableExtra("liveCategorys")).size());
    }

    @Test
    public void theFirstChannelPlaysAndATapPlaysAnother() throws Exception {
        ListChannelLiveActivity activity = channels(0);
        assertEquals("News", shown(activity, R.id.txtTitleCactegory));
        ListView list = activity.findViewById(R.id.rvChannel);
        // The News category lists three channels; row 2 shows number 3.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("3", text(row, R.id.txtId));
        assertEquals("Weather Now", text(row, R.id.txtName));

        list.performItemClick(null, 1, 1);
        playing(live("102"));
        // After a tap on row 1, that row's number background takes the channel_number_selected
        // color and row 0's does not.
        int selected = RuntimeEnvironment.getApplication().getColor(R.color.channel_number_selected);
        GradientDrawable background = (GradientDrawable) list.getAdapter().getView(1, null, list).findViewById(R.id.txtId).getBackground();
        assertEquals(selected, background.getColor().getDefaultColor());
        background = (GradientDrawable) list.getAdapter().getView(0, null, list).findViewById(R.id.txtId).getBackground();
        assertTrue(selected != background.getColor().getDefaultColor());

        // Leaving the screen releases the player, and coming back to it plays the channel again.
        screen.pause().stop();
        // END after stop means the player was released.
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
        screen.start().resume();
        playing(live("102"));
    }

    @Test
    public void aTapOnTheScreenOfACategoryWithoutChannelsShowsNoBanner() {
        // A single category, id 9, which the test uses as a category with no channels.
        ArrayList<LiveCategory> empty = new ArrayList<>(Collections.singletonList(
                new Gson().fromJson("{\"category_id\":\"9\",\"category_name\":\"Empty\"}", LiveCategory.class)));
        ListChannelLiveActivity activity = channels(empty, 0);
        // The screen first settles on position 0.
        idleUntil(() -> activity.lastPos == 0);
        activity.findViewById(R.id.linearTransp).performClick();
        activity.findViewById(R.id.linearTransp).performClick();
        // After two taps on the transparent layer, the channel footer stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linEpgChannelScreen).getVisibility());
    }

    @Test
    public void theShortEpgShowsDecodedRowsOrTheAd() throws Exception {
        ListChannelLiveActivity activity = channels(0);
        ListView epg = activity.findViewById(R.id.rvEpgChannel);
        idleUntil(() -> epg.getAdapter() != null && epg.getVisibility() == View.VISIBLE);
        // Each row reads as "start => end title [description]".
        assertEquals("20:00 => 20:45 Journal de 20h [Les titres du jour]", epgRow(epg, 0));
        assertEquals("20:45 => 21:00 Météo", epgRow(epg, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        ((ListView) activity.findViewById(R.id.rvChannel)).performItemClick(null, 2, 2);
        idleUntil(() -> epg.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.rvEpgChannelScreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void anEpgTitleInStandardBase64KeepsEveryCharacter() throws Exception {
        ListView epg = channels(1).findViewById(R.id.rvEpgChannel);
        idleUntil(() -> epg.getAdapter() != null);
        // First EPG row of the second category, compared character for character.
        assertEquals("19:00 => 20:00 Qui veut gagner des millions ? [Jeu]", epgRow(epg, 0));
    }

    @Test
    public void theArrowsAndKeysChangeTheCategoryUpToBothEnds() throws Exception {
        ListChannelLiveActivity activity = channels(0);
        activity.findViewById(R.id.btnCategoryRight).performClick();
        assertEquals("Entertainment", shown(activity, R.id.txtTitleCactegory));
        playing(live("201"));
        activity.findViewById(R.id.btnCategoryRight).performClick();
        // A second right arrow on the last category changes nothing.
        assertEquals("Entertainment", shown(activity, R.id.txtTitleCactegory));

        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("News", shown(activity, R.id.txtTitleCactegory));
        playing(live("101"));
        // At the first category, both the left button and the left key leave the index at 0.
        activity.findViewById(R.id.btnCategoryLeft).performClick();
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, activity.selectedCategory);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a further second of looper time, the player still plays 101, so no other channel
        // was started.
        assertEquals(live("101"), lastPlayer().getSourceUri().toString());
    }

    @Test
    public void fullScreenZapsBetweenBothEndsAndBackRestoresTheOverlays() throws Exception {
        ListChannelLiveActivity activity = channels(0);
        ((ListView) activity.findViewById(R.id.rvChannel)).performItemClick(null, 0, 0);
        for (int id : new int[]{R.id.linChannel, R.id.linHeader, R.id.linEpg, R.id.adView}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // CHANNEL_UP moves from row 0 to row 1 (102). The footer shows the channel's and the
        // category's names until DELAY_SHOW_FOOTER has elapsed.
        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        playing(live("102"));
        View footer = activity.findViewById(R.id.linEpgChannelScreen);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("World Report", shown(activity, R.id.txtTitleChannelScreen));
        assertEquals("News", shown(activity, R.id.txtTitleBouquetScreen));
        ShadowLooper.idleMainLooper(activity.DELAY_SHOW_FOOTER, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, footer.getVisibility());

        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Starting from row 1, two DPAD_UP presses stop at row 2, the last of the three rows.
        assertEquals(2, activity.lastPos);
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // CHANNEL_DOWN and then two DPAD_DOWN presses from row 2 stop at row 0.
        assertEquals(0, activity.lastPos);
        playing(live("101"));

        activity.onBackPressed();
        // The first back press leaves full screen and shows the channel list again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linChannel).getVisibility());
        activity.findViewById(R.id.linearTransp).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linHeader).getVisibility());
        activity.onBackPressed();
        activity.onBackPressed();
        // After the header has been hidden, two more back presses finish the screen.
        assertTrue(activity.isFinishing());
    }
}
