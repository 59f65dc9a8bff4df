/*
 * Hosts a PlayerView and plays one stream URL at a time through ExoPlayer, on behalf of the
 * activity that contains it. play can only be called after onCreateView has run, because it
 * attaches the player to simpleExoPlayerView. Each play call releases the previous player and
 * builds a new one, so the fragment holds at most one player. The owning activity calls
 * releasePlayer at its lifecycle points.
 */
package com.ac.vip.xtream.player.activity.live.channels;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.helper.ExoHelper;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExoPlayerFragment extends Fragment {

    View view;
    PlayerView simpleExoPlayerView;
    SimpleExoPlayer player;
    DataSource.Factory dataSourceFactory;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    public ExoPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exo_player, container, false);
        simpleExoPlayerView = view.findViewById(R.id.player_view);

    return view;    }
/**
 * Any exception while building or preparing the player is printed and swallowed, which leaves
 * nothing playing until the next call.
 */
public void play(String url){
    try {
        // Releasing the old instance first keeps only one player decoding and holding network and
        // decoder resources.
        if (player!=null){
            releasePlayer();
        }
        Log.e("URLEXO",url);
            player = ExoPlayerFactory.newSimpleInstance(getActivity());

            dataSourceFactory = new DefaultDataSourceFactory(getActivity(), ExoHelper.getDefaultUserAgent());
            simpleExoPlayerView.setPlayer(player);

        // The URL is read through the data source factory, which sends the helper's default user
        // agent on each request.
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

        // Setting play-when-ready before prepare makes playback start on its own as soon as enough
        // data is buffered.
        player.setPlayWhenReady(true);
        player.prepare(videoSource);

    } catch (Exception e) {
            e.printStackTrace();
        }
}
    /**
     * The null check makes repeated calls harmless, and clearing the field tells play that there
     * is nothing left to release.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;

        }
    }

}
