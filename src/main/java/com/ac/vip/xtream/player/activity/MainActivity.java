/*
 * The home: the account's username and expiry date, and a grid of three tiles, Live TV, Movies and
 * Series, each opening its category screen with the "user" extra. Logout clears the saved user and
 * returns to the login form.
 */
package com.ac.vip.xtream.player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.activity.live.CategoryLiveActivity;
import com.ac.vip.xtream.player.activity.vod.movie.MovieCategoriesActivity;
import com.ac.vip.xtream.player.activity.vod.serie.SerieCategoriesActivity;
import com.ac.vip.xtream.player.adapter.CategorieAdapter;
import com.ac.vip.xtream.player.helper.Function;
import com.ac.vip.xtream.player.helper.SharedPreferenceHelper;
import com.ac.vip.xtream.player.model.Category;
import com.ac.vip.xtream.player.model.User;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * The screen each tile opens, in the order of the tiles.
     */
    static final Class<?>[] SCREENS = {CategoryLiveActivity.class, MovieCategoriesActivity.class, SerieCategoriesActivity.class};
    /**
     * onCreate replaces this with the "user" extra, which every caller must supply; without it
     * getSerializableExtra returns null and the username line fails.
     */
    User user = new User();
    GridView gvCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        user = (User) getIntent().getSerializableExtra("user");

        ((TextView) findViewById(R.id.txtUsername)).setText(user.getUsername());
        // exp_date holds epoch seconds as a String; for example, 1893456000 shows as 01/01/2030 in
        // UTC. A null or empty value leaves the label as the layout has it, and a non-numeric
        // value makes parseLong throw NumberFormatException.
        if (user.getExp_date() != null && !user.getExp_date().isEmpty()) {
            ((TextView) findViewById(R.id.txtExpDate)).setText(getString(R.string.expires, Function.getDate(Long.parseLong(user.getExp_date()))));
        }

        // The order of these tiles must match SCREENS: tile i opens SCREENS[i]. A fourth tile
        // without a fourth screen would throw ArrayIndexOutOfBoundsException on its tap.
        ArrayList<Category> categories = new ArrayList<>();
        categories.add(new Category(R.drawable.ic_live, getString(R.string.live_tv)));
        categories.add(new Category(R.drawable.ic_movies, getString(R.string.movies)));
        categories.add(new Category(R.drawable.ic_series, getString(R.string.series)));
        gvCategory = findViewById(R.id.gvCategory);
        gvCategory.setAdapter(new CategorieAdapter(this, R.layout.row_category, categories));
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the grid position: 0 opens Live TV, 1 opens Movies and 2 opens Series, each
                // receiving the same user.
                Intent intent = new Intent(MainActivity.this, SCREENS[i]);
                intent.putExtra("user", user);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the saved user makes the next LoginActivity show the form instead of
                // skipping it; finish() drops the home from the back stack.
                new SharedPreferenceHelper(MainActivity.this).clearAll();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
