/*
 * Plays one movie full screen with ExoPlayer. onCreate reads the User and Movie extras, builds the
 * stream address and hands it to play. play creates a fresh SimpleExoPlayer, binds it to the
 * PlayerView and starts loading. The player field is the shared state: releasePlayer frees and
 * nulls it, and the lifecycle callbacks choose when that happens by API level.
 */
package com.ac.vip.xtream.player.activity.vod.movie;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.helper.ExoHelper;
import com.ac.vip.xtream.player.model.Movie;
import com.ac.vip.xtream.player.model.User;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayerMovieExoActivity extends AppCompatActivity {
    PlayerView simpleExoPlayerView;
    SimpleExoPlayer player;
    DataSource.Factory dataSourceFactory;
    String URL;
    User user = new User();
    Movie movie = new Movie();

    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for the whole playback screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player_movie_exo);
        simpleExoPlayerView = findViewById(R.id.player_view);
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // Keep-screen-on is OR-ed into the current flags so the display stays awake during
        // playback without clearing the fullscreen flag set above.
        winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(winParams);

        user = (User) getIntent().getSerializableExtra("user");
        movie = (Movie) getIntent().getSerializableExtra("movie");
        // For host H, username u, password p, stream_id 12 and extension mkv, the address is
        // H/movie/u/p/12.mkv. It is one file URL, which suits the extractor source used in play.
        URL = user.getHost_url() + "/movie/"
                + user.getUsername() + "/" + user.getPassword() + "/"
                + movie.getStream_id() + "." + movie.getContainer_extension();
        // The logged form leaves out the username and password segments that the played address
        // contains.
        Log.e("URL", user.getHost_url() + "/movie/" + movie.getStream_id() + "." + movie.getContainer_extension());
        play(URL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the activity receives brings up the playback controls. Returning false reports
        // the event as not consumed.
        simpleExoPlayerView.showController();
        return false;
    }

    @Override
    public void onBackPressed() {
        // On API 24 and above the player is released here, before finishing. On 23 and below,
        // finishing leads to onPause, which releases it, so each path frees the player.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // From API 24 an activity can stay visible while paused in multi-window mode, so release
        // waits until onStop. Older versions release in onPause instead.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Plays the address again when the screen comes back after onStop released the player.
        if (Util.SDK_INT > 23 && player == null) {
            play(URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and below onPause released the player, so it is built again here.
        if (Util.SDK_INT <= 23 && player == null) {
            play(URL);
        }
    }

    public void play(String url) {
        try {
            // An existing player is stopped before the field is overwritten by the new instance
            // below.
            if (player != null)
                player.stop();

            player = ExoPlayerFactory.newSimpleInstance(this);
            dataSourceFactory = new DefaultDataSourceFactory(this, ExoHelper.getDefaultUserAgent());
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setControllerAutoShow(true);
            // ExtractorMediaSource reads a single progressive file, matching the one-file address
            // built in onCreate.
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                    createMediaSource(Uri.parse(url));

            // RESIZE_MODE_FILL stretches the video to the view's bounds regardless of its aspect
            // ratio.
            simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            // setTransitionName exists only from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                simpleExoPlayerView.setTransitionName(movie.getName());
            }

            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setPlayWhenReady(true);      // start playing when the component is ready
            // Because playWhenReady is already true, playback begins as soon as prepare has
            // buffered enough.
            player.prepare(videoSource);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        // The null check makes repeated calls, such as onBackPressed followed by onStop, do
        // nothing after the first. Nulling the field marks the player as released.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
