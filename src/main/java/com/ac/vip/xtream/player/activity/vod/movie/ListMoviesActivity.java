/*
 * Lists the movies of one category and opens the player for the tapped movie. onCreate reads the
 * User and VodCategory extras and requests that category's movies; the response backs a new
 * MovieAdapter. A tap forwards the User and the tapped Movie to PlayerMovieExoActivity.
 */
package com.ac.vip.xtream.player.activity.vod.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.adapter.MovieAdapter;
import com.ac.vip.xtream.player.model.Movie;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.VodCategory;
import com.ac.vip.xtream.player.remote.RetroClass;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListMoviesActivity extends AppCompatActivity {
    GridView rvMovie;
    MovieAdapter movieAdapter;
    /**
     * Both defaults are overwritten in onCreate from the "user" and "vodCategory" extras, which
     * every caller must supply.
     */
    User user = new User();
    VodCategory vodCategory = new VodCategory();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_movies);

        rvMovie = findViewById(R.id.rvMovie);
        user = (User) getIntent().getSerializableExtra("user");
        vodCategory = (VodCategory) getIntent().getSerializableExtra("vodCategory");
        // The request is only enqueued here, and its callback runs later on the main thread, after
        // the click listener below is already set.
        get_vod_streams();

        // Until the reply arrives the grid has no adapter and so no items to tap, which means
        // movieAdapter is set before any click can use it.
        rvMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ListMoviesActivity.this, PlayerMovieExoActivity.class);
                intent.putExtra("user", user);
                // getItem(i) is the Movie at the tapped position; it travels as Serializable with
                // the "movie" key.
                intent.putExtra("movie", movieAdapter.getItem(i));
                startActivity(intent);
            }
        });
    }

    public void get_vod_streams() {
        // A new APIService is built on the user's saved host for each call, and the account's
        // username and password go with the category id.
        Call<List<Movie>> call = RetroClass.getAPIService(user.getHost_url()).get_vod_streams(user.getUsername(), user.getPassword(), vodCategory.getCategory_id());
        call.enqueue(new Callback<List<Movie>>() {

            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                // The try also covers a null body: for a non-2xx reply, body().toString() throws
                // NullPointerException, which lands in the catch and shows "Error !".
                try {
                    Log.d("onResponse", call.request().url().encodedPath());
                    Log.d("onResponse", response.body().toString());
                    // Each reply builds a new adapter over the returned list rather than updating
                    // an old one.
                    movieAdapter = new MovieAdapter(ListMoviesActivity.this, R.layout.row_movie, response.body());
                    rvMovie.setAdapter(movieAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(ListMoviesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {
                // A connection or parsing failure shows the same "Error !" toast as a bad reply,
                // and the grid stays empty.
                Toasty.error(ListMoviesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
