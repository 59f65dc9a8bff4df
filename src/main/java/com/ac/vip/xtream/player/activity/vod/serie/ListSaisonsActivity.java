/*
 * Shows the seasons of one series and opens the episode list for the tapped season. onCreate reads
 * the User and Serie extras and requests the series info. The response replaces infoSerie, and the
 * season grid is built from it. infoSerie is shared between that callback and the click listener,
 * which forwards the whole episode collection, so ListEpisodeActivity can filter by season without
 * another request.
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
import com.ac.vip.xtream.player.adapter.SeasonAdapter;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.serie.InfoSerie;
import com.ac.vip.xtream.player.model.serie.Serie;
import com.ac.vip.xtream.player.remote.RetroClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListSaisonsActivity extends AppCompatActivity {
    GridView rvSaison;
    SeasonAdapter seasonAdapter;
    User user = new User();
    Serie serie = new Serie();
    InfoSerie infoSerie = new InfoSerie();
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_saisons);
        rvSaison = findViewById(R.id.rvSaison);

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDevice)).build());

        user = (User) getIntent().getSerializableExtra("user");
        serie = (Serie) getIntent().getSerializableExtra("serie");


        // This runs only after user and serie are read, because the request is built from both.
        get_series_info();
        rvSaison.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ListSaisonsActivity.this, ListEpisodeActivity.class);
                intent.putExtra("user", user);
                intent.putExtra("season", seasonAdapter.getItem(i));
                intent.putExtra("serie", serie);
                // infoSerie holds the response set in get_series_info. Clicks need items, and
                // items only exist once that response has filled the grid.
                intent.putExtra("episodes", infoSerie.getEpisodes());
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

    public void get_series_info() {
        // Besides the credentials, the request carries the series id of the Serie passed in.
        Call<InfoSerie> call = RetroClass.getAPIService(user.getHost_url()).get_series_info(user.getUsername(), user.getPassword(), serie.getSeries_id());
        call.enqueue(new Callback<InfoSerie>() {

            @Override
            public void onResponse(Call<InfoSerie> call, Response<InfoSerie> response) {

                // Exceptions while handling the response, for example a null body from an error
                // response, are caught, printed and shown as an error toast, leaving the grid
                // empty.
                try {
                    Log.d("onResponse", call.request().url().encodedPath());
                    Log.d("onResponse", response.body().toString());
                    // Storing the body in the field is what lets the click listener later pass
                    // these episodes on.
                    infoSerie = response.body();
                    // getListSerieDisp takes the season list from the same response, and its
                    // result is what the grid shows. The Serie is also handed to the adapter.
                    seasonAdapter = new SeasonAdapter(ListSaisonsActivity.this, R.layout.row_season, infoSerie.getEpisodes().getListSerieDisp(infoSerie.getSeasons()), serie);
                    rvSaison.setAdapter(seasonAdapter);
                    Log.d("EPISODES", infoSerie.getEpisodes().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(ListSaisonsActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<InfoSerie> call, Throwable t) {
                Toasty.error(ListSaisonsActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
            }

        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
