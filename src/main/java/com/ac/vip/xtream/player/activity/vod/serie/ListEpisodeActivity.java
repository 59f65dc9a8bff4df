/*
 * Lists the episodes of one season in a grid without any network call. All its data arrives in the
 * user, season, episodes and serie extras that ListSaisonsActivity puts in the intent. The full
 * episode collection is narrowed to the chosen season and shown through EpisodeAdapter. Tapping an
 * episode opens PlayerSerieExoActivity with the User and that Episode.
 */
package com.ac.vip.xtream.player.activity.vod.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.adapter.EpisodeAdapter;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.serie.ListEpisode;
import com.ac.vip.xtream.player.model.serie.Season;
import com.ac.vip.xtream.player.model.serie.Serie;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListEpisodeActivity extends AppCompatActivity {
    GridView rvEpisode;
    EpisodeAdapter episodeAdapter;
    User user = new User();
    Season season = new Season();
    Serie serie = new Serie();
    ListEpisode episodes = new ListEpisode();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_episode);

        rvEpisode = findViewById(R.id.rvEpisode);
        user = (User) getIntent().getSerializableExtra("user");
        season = (Season) getIntent().getSerializableExtra("season");
        episodes = (ListEpisode) getIntent().getSerializableExtra("episodes");
        serie = (Serie) getIntent().getSerializableExtra("serie");

        // getEpisodesBySaison selects, from the whole series' episodes, those for this season's
        // number. All four extras must be present, or this line fails before the grid is filled.
        episodeAdapter = new EpisodeAdapter(ListEpisodeActivity.this, R.layout.row_episode, episodes.getEpisodesBySaison(season.getSeason_number()), serie);
        rvEpisode.setAdapter(episodeAdapter);

        rvEpisode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ListEpisodeActivity.this, PlayerSerieExoActivity.class);
                intent.putExtra("user", user);
                // The tapped Episode is sent under "episode", the key the player reads to build
                // its stream address.
                intent.putExtra("episode", episodeAdapter.getItem(i));
                startActivity(intent);
            }
        });

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
