/*
 * Shows the series categories of the account passed in by the previous screen as a grid, and opens
 * the series list for a tapped category. onCreate reads the User from the "user" extra.
 * get_series_categories then asks the server at that user's host URL for the categories, sending
 * the username and password, and the grid gets its adapter only when the reply arrives. A tap
 * sends the same User and the chosen VodCategory on to ListSeriesActivity. The banner's resume,
 * pause and destroy calls follow the activity lifecycle.
 */
package com.ac.vip.xtream.player.activity.vod.serie;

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

public class SerieCategoriesActivity extends AppCompatActivity {

    // VIEW
    GridView rvSerieCategory;
    /**
     * Stays null until the category request succeeds. The click listener reads from it, which only
     * works because the grid has no items to tap before this adapter is set.
     */
    CategoryMovieAdapter categoryMovieAdapter;
    private AdView mAdView;
    // OBJECT
    User user = new User();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie_categories);

        // LINK VIEW
        this.rvSerieCategory = findViewById(R.id.rvSerieCategory);

        // AdMob
        mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDevice))
                .build();
        mAdView.loadAd(adRequest);

        // GET USER
        user = (User) getIntent().getSerializableExtra("user");

        // Must run after user is read from the intent, because the request takes its host,
        // username and password from it.
        get_series_categories();

        rvSerieCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SerieCategoriesActivity.this, ListSeriesActivity.class);
                intent.putExtra("user", user);
                // getItem(i) returns the category at grid position i, because the grid shows the
                // adapter's list in order.
                intent.putExtra("vodCategory", categoryMovieAdapter.getItem(i));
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


    /**
     * Starts the request asynchronously and returns at once; the reply is handled in the callback.
     */
    public void get_series_categories() {
        Call<List<VodCategory>> call = RetroClass.getAPIService(user.getHost_url())
                .get_series_categories(user.getUsername(), user.getPassword());

        call.enqueue(new Callback<List<VodCategory>>() {
            @Override
            public void onResponse(Call<List<VodCategory>> call, Response<List<VodCategory>> response) {

                try {
                    Log.d("onResponse", call.request().url().toString());
                    // If the body is null this line throws, the catch below prints the trace and
                    // shows an error toast, and the grid is left without an adapter.
                    Log.d("onResponse", response.body().toString());
                    // Builds a new adapter from the returned list, replacing any earlier one.
                    categoryMovieAdapter = new CategoryMovieAdapter(SerieCategoriesActivity.this, R.layout.row_category_movie, response.body());
                    rvSerieCategory.setAdapter(categoryMovieAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(SerieCategoriesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<List<VodCategory>> call, Throwable t) {
                Toasty.error(SerieCategoriesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();

            }
        });

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
