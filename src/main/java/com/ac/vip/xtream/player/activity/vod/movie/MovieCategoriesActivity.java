/*
 * Shows the account's movie categories in a grid and opens the movie list for the tapped category.
 * onCreate reads the User from the intent, starts an asynchronous category request against that
 * user's host, and attaches a click listener. The adapter is only created once the response
 * arrives, so the grid stays empty until then. A tap forwards the same User and the tapped
 * VodCategory to ListMoviesActivity, and the AdView's resume, pause and destroy follow the
 * activity lifecycle.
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
import com.ac.vip.xtream.player.adapter.CategoryMovieAdapter;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.VodCategory;
import com.ac.vip.xtream.player.remote.RetroClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MovieCategoriesActivity extends AppCompatActivity {
    GridView rvCategoryMovie;
    CategoryMovieAdapter categoryMovieAdapter;
    User user = new User();
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_categories);
        rvCategoryMovie = findViewById(R.id.rvCategoryMovie);
        // The User must arrive as a Serializable extra under "user". get_movie_categories reads
        // host, username and password from it, so it has to be set before that call below.
        user = (User) getIntent().getSerializableExtra("user");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDevice)).build());

        get_movie_categories();
        // categoryMovieAdapter is assigned only in the response callback. The grid has no items
        // before then, so a click can only reach this listener once the adapter exists.
        rvCategoryMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MovieCategoriesActivity.this, ListMoviesActivity.class);
                intent.putExtra("user", user);
                intent.putExtra("vodCategory", categoryMovieAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    public void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    public void get_movie_categories() {
        // The request is built from the host, username and password held by the User. enqueue
        // returns at once, and the result comes back through the callback below.
        Call<List<VodCategory>> call = RetroClass.getAPIService(user.getHost_url()).get_vod_categories(user.getUsername(), user.getPassword());
        call.enqueue(new Callback<List<VodCategory>>() {

            @Override
            public void onResponse(Call<List<VodCategory>> call, Response<List<VodCategory>> response) {

                // Any exception while handling the response is caught, printed and shown as an
                // error toast, leaving the grid without an adapter. One example is a null body
                // from an error response making toString throw.
                try {
                    Log.d("onResponse", call.request().url().encodedPath());
                    Log.d("onResponse", response.body().toString());
                    categoryMovieAdapter = new CategoryMovieAdapter(MovieCategoriesActivity.this, R.layout.row_category_movie, response.body());
                    rvCategoryMovie.setAdapter(categoryMovieAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(MovieCategoriesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<List<VodCategory>> call, Throwable t) {
                Toasty.error(MovieCategoriesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
            }

        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
