package com.ac.vip.xtream.player.activity.vod;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.vip.xtream.player.PanelTest;
import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.activity.vod.movie.ListMoviesActivity;
import com.ac.vip.xtream.player.activity.vod.movie.MovieCategoriesActivity;
import com.ac.vip.xtream.player.activity.vod.movie.PlayerMovieExoActivity;
import com.ac.vip.xtream.player.activity.vod.serie.ListEpisodeActivity;
import com.ac.vip.xtream.player.activity.vod.serie.ListSaisonsActivity;
import com.ac.vip.xtream.player.activity.vod.serie.ListSeriesActivity;
import com.ac.vip.xtream.player.activity.vod.serie.PlayerSerieExoActivity;
import com.ac.vip.xtream.player.activity.vod.serie.SerieCategoriesActivity;
import com.ac.vip.xtream.player.helper.ExoHelper;
import com.ac.vip.xtream.player.model.serie.InfoSerie;
import com.ac.vip.xtream.player.model.serie.Season;
import com.ac.vip.xtream.player.remote.RetroClass;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VodTest extends PanelTest {

    /**
     * Links the screens of one test. It is null when each test starts, because JUnit makes a new
     * instance per test.
     */
    private Intent intent;

    /**
     * Starts the screen with the last started intent (or the user alone), waits for its grid to
     * fill, then taps the given row and keeps the intent that the tap starts.
     */
    private <T extends Activity> T tap(Class<T> screen, int gridId, int expectedRows, int row, String expectedName) {
        // The first screen of a chain gets only the user extra.
        Intent start = intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", user());
        T activity = Robolectric.buildActivity(screen, start).setup().get();
        GridView grid = activity.findViewById(gridId);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(expectedRows, grid.getAdapter().getCount());
        assertEquals(expectedName, ((TextView) grid.getAdapter().getView(row, null, grid).findViewById(R.id.txtName)).getText().toString());
        grid.performItemClick(null, row, row);
        // Kept for the next tap, or for the player screen at the end.
        intent = nextStarted();
        return activity;
    }

    private void playsWithTheAppUserAgent(ActivityController<? extends Activity> screen, String address) throws Exception {
        Activity player = screen.get();
        idleUntil(() -> !players.isEmpty() && lastPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(address, lastPlayer().getSourceUri().toString());
        // The field is read by reflection. getDeclaredField searches only the screen's own class,
        // not its superclasses.
        java.lang.reflect.Field factory = player.getClass().getDeclaredField("dataSourceFactory");
        factory.setAccessible(true);
        assertEquals(ExoHelper.getDefaultUserAgent(), ((DefaultDataSourceFactory) factory.get(player)).getUserAgent());

        // Leaving the screen releases the player, and coming back to it plays the address again.
        screen.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
        screen.start().resume();
        idleUntil(() -> lastPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(address, lastPlayer().getSourceUri().toString());

        // Back releases the player and finishes the screen.
        player.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aMovieOfTheChosenCategoryPlays() throws Exception {
        tap(MovieCategoriesActivity.class, R.id.rvCategoryMovie, 2, 0, "Action");
        tap(ListMoviesActivity.class, R.id.rvMovie, 2, 1, "Night Run");
        // Movie 1002, "Night Run" in the Action category, plays from the movie path with the .mkv
        // extension.
        playsWithTheAppUserAgent(Robolectric.buildActivity(PlayerMovieExoActivity.class, intent).setup(),
                panel.getUrl() + "/movie/demo/demo123/1002.mkv");
    }

    @Test
    public void anEpisodeOfTheChosenSeasonPlays() throws Exception {
        tap(SerieCategoriesActivity.class, R.id.rvSerieCategory, 2, 0, "Drama");
        tap(ListSeriesActivity.class, R.id.rvSerie, 1, 0, "City Lights");
        tap(ListSaisonsActivity.class, R.id.rvSaison, 2, 1, "Season 2");
        tap(ListEpisodeActivity.class, R.id.rvEpisode, 1, 0, "Return");
        // Episode 5003 plays from the series path.
        playsWithTheAppUserAgent(Robolectric.buildActivity(PlayerSerieExoActivity.class, intent).setup(),
                panel.getUrl() + "/series/demo/demo123/5003.mkv");
    }

    @Test
    public void onlySeasonsWithEpisodesAreAvailable() throws Exception {
        InfoSerie info = RetroClass.getAPIService(panel.getUrl()).get_series_info("demo", "demo123", "301").execute().body();
        // getListSerieDisp keeps only the seasons that have episodes: 2 of the 3 seasons, and
        // season 3 has none.
        List<Season> available = info.getEpisodes().getListSerieDisp(info.getSeasons());

        assertEquals(3, info.getSeasons().size());
        assertEquals(2, available.size());
        assertEquals("Season 1", available.get(0).getName());
        assertEquals("Season 2", available.get(1).getName());
        // The episode list of season "1" is looked up by its number as a string; index 1 is its
        // second episode.
        assertEquals("The Bridge", info.getEpisodes().getEpisodesBySaison("1").get(1).getTitle());
        assertTrue(info.getEpisodes().getEpisodesBySaison("3").isEmpty());
    }
}
