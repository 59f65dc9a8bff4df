/*
 * Lists the series of one category and opens the seasons screen for the tapped series. onCreate
 * reads the User and VodCategory extras and calls get_series, which requests the series for
 * that category's id. The response list replaces series and backs a new SerieAdapter. A tap
 * forwards the User and the tapped Serie to ListSaisonsActivity.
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
import com.ac.vip.xtream.player.adapter.SerieAdapter;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.VodCategory;
import com.ac.vip.xtream.player.model.serie.Serie;
import com.ac.vip.xtream.player.remote.RetroClass;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListSeriesActivity extends AppCompatActivity {
    GridView rvSerie;
    SerieAdapter serieAdapter;
    User user = new User();
    VodCategory vodCategory = new VodCategory();
    List<Serie> series = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_series);

        rvSerie = findViewById(R.id.rvSerie);
        user = (User) getIntent().getSerializableExtra("user");
        // vodCategory has to be read before get_series, which sends its category id in the
        // request.
        vodCategory = (VodCategory) getIntent().getSerializableExtra("vodCategory");
        get_series();

        rvSerie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ListSeriesActivity.this, ListSaisonsActivity.class);
                intent.putExtra("user", user);
                // The grid only has items once the adapter is set from the response, so getItem
                // always has a backing list here.
                intent.putExtra("serie", serieAdapter.getItem(i));
                startActivity(intent);
            }
        });

    }

    public void get_series() {
        // The request combines the user's host and credentials with the category id. enqueue
        // returns immediately, and the list arrives in onResponse.
        Call<List<Serie>> call = RetroClass.getAPIService(user.getHost_url()).get_series(user.getUsername(), user.getPassword(), vodCategory.getCategory_id());
        call.enqueue(new Callback<List<Serie>>() {

            @Override
            public void onResponse(Call<List<Serie>> call, Response<List<Serie>> response) {

                // Any exception here, such as toString on a null body, is caught, printed and
                // shown as an error toast, and the grid keeps no adapter.
                try {
                    Log.d("onResponse", call.request().url().encodedPath());
                    Log.d("onResponse", response.body().toString());
                   // The field is replaced by the server's list, which the new adapter then
                   // displays.
                   series = response.body();
                    serieAdapter = new SerieAdapter(ListSeriesActivity.this, R.layout.row_serie, series);
                    rvSerie.setAdapter(serieAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(ListSeriesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<List<Serie>> call, Throwable t) {
                Toasty.error(ListSeriesActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
            }

        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
