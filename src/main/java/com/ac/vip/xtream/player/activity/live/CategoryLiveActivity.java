/*
 * Shows a grid of live-TV categories for the user passed in the launching Intent and opens the
 * channel list for the tapped category. onCreate must read the "user" extra before calling
 * get_live_categories, because the request's host and credentials come from that object. The
 * grid's adapter only exists once the asynchronous category response has arrived. On a tap, the
 * channel screen receives the user, the tapped position and the whole category list. The ad banner
 * is paused, resumed and destroyed along with the activity.
 */
package com.ac.vip.xtream.player.activity.live;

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
import com.ac.vip.xtream.player.activity.live.channels.ListChannelLiveActivity;
import com.ac.vip.xtream.player.adapter.CategoryLiveAdapter;
import com.ac.vip.xtream.player.model.LiveCategory;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.remote.RetroClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CategoryLiveActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the Intent's "user" extra, so this default instance only exists
     * until then.
     */
    User user = new User();
    GridView rvCategoryLive;
    CategoryLiveAdapter categoryLiveAdapter;

    private AdView mAdView;;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_live);
        rvCategoryLive = findViewById(R.id.rvCategoryLive);
        // This has to run before get_live_categories below, which builds its request URL and
        // credentials from this object.
        user= (User) getIntent().getSerializableExtra("user");

        //admob
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDevice)).build());


        get_live_categories();
        // A click can only happen once the adapter is set, because the grid has no items before
        // the response arrives. Position i indexes the same list sent as "liveCategorys", so the
        // next screen looks up the chosen category by that index.
        rvCategoryLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent=new Intent(CategoryLiveActivity.this,ListChannelLiveActivity.class);
                intent.putExtra("user",user);
                intent.putExtra("selectedCategory",i);
                intent.putExtra("liveCategorys",categoryLiveAdapter.getAllItems());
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
    public void get_live_categories(){

        // The call is enqueued, so it runs off the main thread, and Retrofit on Android delivers
        // the callbacks on the main thread. That is why the adapter can be attached to the grid
        // directly in onResponse.
        Call<List<LiveCategory>> call= RetroClass.getAPIService(user.getHost_url()).get_live_categories(user.getUsername(), user.getPassword());
        call.enqueue(new Callback<List<LiveCategory>>() {
            @Override
            public void onResponse(Call<List<LiveCategory>> call, Response<List<LiveCategory>> response) {
                try {
                    Log.d("onResponse", call.request().url().toString());
                    Log.d("onResponse", response.body().toString());
                    // The body is logged first, so a null body (for example on an error status)
                    // throws there and is caught below, leaving the grid empty with an error toast.
                    categoryLiveAdapter=new CategoryLiveAdapter(CategoryLiveActivity.this,R.layout.row_category_live,new ArrayList<LiveCategory>(response.body()));
                    rvCategoryLive.setAdapter(categoryLiveAdapter);

                }
                catch (Exception e){
                    e.printStackTrace();;
                    Toasty.error(CategoryLiveActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<List<LiveCategory>> call, Throwable t) {
                Toasty.error(CategoryLiveActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                // A network failure shows an error toast and is logged; the grid stays empty and no
                // retry is made.
                Log.d("onResponse", t.getMessage().toString());
            }
        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
