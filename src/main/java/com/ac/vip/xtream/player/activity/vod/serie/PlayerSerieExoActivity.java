/*
 * Plays one series episode full screen with ExoPlayer. onCreate reads the User and Episode extras,
 * builds the episode's stream address and passes it to play. play creates a SimpleExoPlayer,
 * attaches it to the PlayerView and starts preparing. The player field is shared by play and
 * releasePlayer, and the back, stop and pause callbacks decide by API level when it is freed.
 */
package com.ac.vip.xtream.player.activity.vod.serie;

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
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.serie.Episode;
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

public class PlayerSerieExoActivity extends AppCompatActivity {
    PlayerView simpleExoPlayerView;
    SimpleExoPlayer player;
    DataSource.Factory dataSourceFactory;
    String URL;
    User user = new User();
    Episode episode = new Episode();
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player_serie_exo);
        simpleExoPlayerView = findViewById(R.id.player_view);
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // Keep-screen-on is added with OR so the fullscreen flag set above survives and the
        // display stays lit while the episode plays.
        winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(winParams);
        user = (User) getIntent().getSerializableExtra("user");
        episode = (Episode) getIntent().getSerializableExtra("episode");
        // With host H, username u, password p, episode id 7 and extension mp4, the address is
        // H/series/u/p/7.mp4. Unlike movies, the path segment is series and the episode id is
        // used.
        URL = user.getHost_url() + "/series/"
                + user.getUsername() + "/" + user.getPassword() + "/"
                + episode.getId() + "." + episode.getContainer_extension();
        // Only host, path and file name are logged, without the credential segments.
        Log.e("URL", user.getHost_url() + "/series/" + episode.getId() + "." + episode.getContainer_extension());
        play(URL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the activity shows the controller. Returning false leaves the event
        // unconsumed.
        simpleExoPlayerView.showController();
        return false;
    }

    @Override
    public void onBackPressed() {
        // API 24 and above release here; on 23 and below the onPause triggered by finish performs
        // the release instead.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // In multi-window mode from API 24 the activity may be paused yet visible, so freeing is
        // deferred to onStop. On older versions onPause does it.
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
            // A player left from an earlier call is stopped before the new instance replaces it in
            // the field.
            if (player != null)
                player.stop();

            player = ExoPlayerFactory.newSimpleInstance(this);
            dataSourceFactory = new DefaultDataSourceFactory(this, ExoHelper.getDefaultUserAgent());
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setControllerAutoShow(true);
            // The extractor source plays the single file the address names, fetched through the
            // data source factory and its user agent.
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                    createMediaSource(Uri.parse(url));

            // FILL scales the picture to the view's full size, stretching it if the aspect ratios
            // differ.
            simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            // The transition name is set from the episode title, which requires API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                simpleExoPlayerView.setTransitionName(episode.getTitle());
            }

            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setPlayWhenReady(true);      // start playing when the component is ready
            // playWhenReady was set first, so playback starts automatically once preparation has
            // buffered enough.
            player.prepare(videoSource);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        // Calling this twice is harmless, because the field is nulled after release and the second
        // call finds null.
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
