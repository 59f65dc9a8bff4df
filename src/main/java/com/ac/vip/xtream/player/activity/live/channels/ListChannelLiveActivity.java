/*
 * Runs the full-screen live player: it loads the channels of the selected category, plays one of
 * them in the ExoPlayer fragment, and shows its short EPG and logo. lastPos and selectedCategory
 * are the shared cursors into channelList and liveCategorys. Every channel load resets lastPos to
 * 0 and plays the first channel. Overlay panels (channel list, header, EPG, ad) can be hidden for
 * full-screen viewing. While they are hidden, a footer banner with the logo, name and category
 * appears for DELAY_SHOW_FOOTER ms. Remote keys change the channel while the list is hidden and
 * change the category while it is shown.
 */
package com.ac.vip.xtream.player.activity.live.channels;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.adapter.ChannelAdapter;
import com.ac.vip.xtream.player.adapter.EpgAdapter;
import com.ac.vip.xtream.player.model.Channel;
import com.ac.vip.xtream.player.model.LiveCategory;
import com.ac.vip.xtream.player.model.ReplyEpg;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.remote.RetroClass;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListChannelLiveActivity extends AppCompatActivity {

    User user=new User();
    ListView rvChannel;
    ChannelAdapter channelAdapter;
    ArrayList<LiveCategory> liveCategorys=new ArrayList<>();
    ImageView iconLogo;
    List<Channel> channelList=new ArrayList<>();
    /**
     * Created together with the activity and reused for every channel. loadFragment attaches it to
     * the layout.
     */
    ExoPlayerFragment exoPlayerFragment=new ExoPlayerFragment();
    /**
     * Index in channelList of the playing channel: -1 until the first channel list arrives, then 0
     * after every load. The click handler compares taps against it.
     */
    public int lastPos=-1;
    private AdView mAdView;
    LinearLayout linChannel,linHeader,linEpg;
    /**
     * Index into liveCategorys. It is overwritten in onCreate from the Intent, defaulting to 0
     * when the extra is absent.
     */
    public int selectedCategory=-1;
    ListView rvEpgChannel,rvEpgChannelScreen;
    LinearLayout linEpgChannelScreen,linearTransp;
    TextView txtTitleChannelScreen,txtTitleBouquetScreen;
    ImageView imgLogoScreen;
    /**
     * How long the footer banner stays up after its last refresh, in milliseconds: 6000 ms is six
     * seconds.
     */
    public int DELAY_SHOW_FOOTER=6000;

    TextView txtTitleCactegory;
    LinearLayout linCategory;
    ImageView btnCategoryLeft,btnCategoryRight;

    /**
     * Shared by showBannerFooterScreenDelay so that a pending hide can be cancelled and
     * rescheduled.
     */
    Handler handler=new Handler();
    /**
     * Hides the footer banner. It is assigned at the end of onCreate.
     */
    Runnable task;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_list_channel_live);

        MobileAds.initialize(this,
                getString(R.string.admob_id));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The screen stays on while this activity is shown, so playback is not interrupted by
        // sleep.
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(lp);



        // Must run right after setContentView and before anything touches a view, including the
        // title set a few lines below.
        bindView();

        //admob
       String test_device_id="981696C091EC8DDB18824146964D0F28";
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(test_device_id).build());

        user= (User) getIntent().getSerializableExtra("user");
        selectedCategory=getIntent().getIntExtra("selectedCategory",0);
        liveCategorys= (ArrayList<LiveCategory>) getIntent().getSerializableExtra("liveCategorys");
        // liveCategorys must be present and selectedCategory within its range, otherwise this
        // throws and onCreate fails.
        txtTitleCactegory.setText(liveCategorys.get(selectedCategory).getCategory_name());
        // Channels load asynchronously; meanwhile the player fragment is committed into the frame
        // layout.
        getLiveChannels();
        loadFragment(exoPlayerFragment);

        rvChannel.setItemsCanFocus(true);
        rvChannel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The first tap on a row plays that channel; a second tap on the row already
                // playing hides the overlays. For example, with lastPos 2, tapping row 5 plays
                // channel 5, and tapping row 5 again switches to full screen.
                if (lastPos!=i) {
                    lastPos = i;
                    exoPlayerFragment.play(channelList.get(i).getUrl(user));
                    channelAdapter.notifyDataSetChanged();
                    get_short_epg(channelList.get(i).getStream_id());
                    setIconLogo(channelList.get(i));
                }
                else {
                    linChannel.setVisibility(View.GONE);
                    linHeader.setVisibility(View.GONE);
                    linEpg.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);

                }
            }
        });

        // The transparent layer toggles the overlays. When the list is hidden, a tap only shows
        // the footer banner for channelList[lastPos], when the list holds that channel; the list
        // itself comes back through onBackPressed.
        linearTransp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linChannel.getVisibility()==View.VISIBLE){
                    linChannel.setVisibility(View.GONE);
                    linHeader.setVisibility(View.GONE);
                    linEpg.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);

                }
                else if (lastPos >= 0 && lastPos < channelList.size()) {
                    showBannerFooterScreenDelay(channelList.get(lastPos));

                }

            }
        });

            btnCategoryLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prevCategoryLive();

                }
            });


            btnCategoryRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextCategoryLive();

                }
            });


            // Posted with a delay by showBannerFooterScreenDelay and removed again whenever the
            // banner is refreshed.
            task=new Runnable() {
                @Override
                public void run() {
                    linEpgChannelScreen.setVisibility(View.GONE);

                }
            };


    }

    /**
     * The index stops at the last category: with 5 categories and selectedCategory 4, nothing
     * happens. The title changes at once, but the fetch waits 600 ms. Pending fetches are not
     * cancelled and read selectedCategory when they run, so two quick presses make two requests,
     * both for the final category.
     */
    public void nextCategoryLive(){
        try {

            if (selectedCategory < liveCategorys.size()-1) {
                selectedCategory++;
                txtTitleCactegory.setText(liveCategorys.get(selectedCategory).getCategory_name());

                Handler handler=new Handler();
                handler.postDelayed(()-> getLiveChannels(),600);
            }
        }
        catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Mirrors nextCategoryLive, but stops at index 0 instead of the last index.
     */
    public void prevCategoryLive(){
        try {

            if (selectedCategory > 0) {
                selectedCategory--;
                txtTitleCactegory.setText(liveCategorys.get(selectedCategory).getCategory_name());

                Handler handler=new Handler();
                handler.postDelayed(()-> getLiveChannels(),600);
            }
        }
        catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Focus and selection are applied 500 ms later on the main thread, and are skipped while
     * lastPos is still -1, before any channel list has loaded.
     */
    public void focusChannelInListView(){

        Handler handler=new Handler();
        handler.postDelayed(()-> {
            try {
                if (lastPos != -1) {
                    rvChannel.requestFocus();
                    rvChannel.setSelection(lastPos);
                }
            }
            catch (Exception e){
                e.printStackTrace();;
            }
        },500);


    }

    /**
     * Bounded at the end of the list: with 10 channels and lastPos 9, the call returns and nothing
     * changes. Unlike a tap, this also shows the footer banner, because it is triggered by remote
     * keys while the list is hidden.
     */
    public void playNextChannel(){
        try {
            // stay on the last channel instead of moving past the end of the list
            if (lastPos >= channelList.size() - 1) {
                return;
            }
            lastPos++;
            exoPlayerFragment.play(channelList.get(lastPos).getUrl(user));
            channelAdapter.notifyDataSetChanged();
            get_short_epg(channelList.get(lastPos).getStream_id());
            setIconLogo(channelList.get(lastPos));
            showBannerFooterScreenDelay(channelList.get(lastPos));
        }
        catch (Exception e ){
             e.printStackTrace();;
        }

    }

    /**
     * Has no bounds check and shows no footer. On an empty channel list, get(0) throws, the
     * exception is caught, and nothing plays.
     */
    public void playCurrentChannel(){
        try {
            exoPlayerFragment.play(channelList.get(lastPos).getUrl(user));
            channelAdapter.notifyDataSetChanged();
            get_short_epg(channelList.get(lastPos).getStream_id());
            setIconLogo(channelList.get(lastPos));

        }
        catch (Exception e ){
            e.printStackTrace();;
        }

    }

    /**
     * Bounded at the start of the list: with lastPos 0 the call returns and nothing changes.
     */
    public void playPrevChannel(){
        try {
            // stay on the first channel instead of moving before the start of the list
            if (lastPos <= 0) {
                return;
            }
            lastPos--;
            exoPlayerFragment.play(channelList.get(lastPos).getUrl(user));
            channelAdapter.notifyDataSetChanged();
            get_short_epg(channelList.get(lastPos).getStream_id());
            setIconLogo(channelList.get(lastPos));
            showBannerFooterScreenDelay(channelList.get(lastPos));

        }
        catch (Exception e ){
            e.printStackTrace();;        }

    }

    /**
     * Only key-up events are intercepted; key-down events always reach super. Up (channel or
     * D-pad) moves to the next index and down moves to the previous one, but only while the list
     * is hidden. Left and right change the category only while it is shown. Handled keys return
     * false without calling super. Any other key, or an exception, falls through to normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){

        try {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (linChannel.getVisibility() != View.VISIBLE){
                    if (event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP||event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        playNextChannel();
                        return false;
                    }

                    if (event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN||event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        playPrevChannel();
                        return false;
                    }

                }
                else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        prevCategoryLive();
                        return false;
                    }

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        nextCategoryLive();
                        return false;
                    }

                }

            }
        }
       catch (Exception e){

       }


        return super.dispatchKeyEvent(event);
    }
    @Override
    public void onResume() {
        super.onResume();
        mAdView.resume();

        // Restores list focus on the current channel when returning to this screen.
        focusChannelInListView();
        // On API 23 and below onPause released the player, so the current channel plays again.
        if (Util.SDK_INT <= 23 && lastPos != -1 && exoPlayerFragment.player == null) {
            playCurrentChannel();
        }

            }
    @Override
    public void onStart() {
        super.onStart();
        // Plays the current channel again when the screen comes back after onStop released it.
        if (Util.SDK_INT > 23 && lastPos != -1 && exoPlayerFragment.player == null) {
            playCurrentChannel();
        }
    }
    @Override
    public void onStop() {
        super.onStop();

        // The player is released in onStop on API above 23 and in onPause on 23 and below. On
        // newer API levels an activity can stay visible while paused in multi-window mode.
        if (Util.SDK_INT > 23) {
            exoPlayerFragment.releasePlayer();
        }
    }
    @Override
    public void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        mAdView.pause();
        super.onPause();
        if (Util.SDK_INT <= 23) {
            exoPlayerFragment.releasePlayer();
        }    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Glide loads the channel icon asynchronously into the header logo. Exceptions are printed and
     * the previous image stays.
     */
    public void setIconLogo(Channel channel){
        try {
            Glide
                    .with(ListChannelLiveActivity.this)
                    .load(channel.getStream_icon())
                    .error(null)
                    .into(iconLogo);
        }
        catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Any pending hide is cancelled before a new one is posted, so the banner disappears
     * DELAY_SHOW_FOOTER ms after the latest change. For example, changing channel at 0 s and again
     * at 4 s hides it at 10 s.
     */
    public void showBannerFooterScreenDelay(Channel channel){
        try {
            linEpgChannelScreen.setVisibility(View.VISIBLE);
            Glide
                    .with(ListChannelLiveActivity.this)
                    .load(channel.getStream_icon())
                    .error(null)
                    .into(imgLogoScreen);
            txtTitleChannelScreen.setText(channel.getName());
            txtTitleBouquetScreen.setText(liveCategorys.get(selectedCategory).getCategory_name());
            if (task!=null){
                handler.removeCallbacks(task);
            }
            handler.postDelayed(task,DELAY_SHOW_FOOTER);

        }
        catch (Exception e){
            e.printStackTrace();;
        }
    }
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the frame layout already holds before adding this one.
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    /**
     * From full screen, Back restores every overlay and focuses the current channel. Only a Back
     * press while the list is visible closes the activity.
     */
    @Override
    public void onBackPressed() {

        if (linChannel.getVisibility()==View.VISIBLE){
            finish();
        }
        else {
            linChannel.setVisibility(View.VISIBLE);
            linHeader.setVisibility(View.VISIBLE);
            linEpg.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.VISIBLE);
            focusChannelInListView();


        }
    }
    /**
     * The request uses the current selectedCategory's id. On success it replaces channelList and
     * the adapter, then plays the first channel, so changing category always starts at index 0.
     * The body is logged first, so a null body throws before any state changes, and an error toast
     * is shown.
     */
    public void getLiveChannels(){

        Call<List<Channel>> call=RetroClass.getAPIService(user.getHost_url()).get_live_streams(user.getUsername(), user.getPassword(),liveCategorys.get(selectedCategory).getCategory_id());
        call.enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                try {
                    Log.d("onResponse", call.request().url().toString());
                    Log.d("onResponse", response.body().toString());
                    lastPos=0;
                    channelList=response.body();
                    channelAdapter=new ChannelAdapter(ListChannelLiveActivity.this,R.layout.row_channnel,channelList);
                    rvChannel.setAdapter(channelAdapter);
                    rvChannel.setSelection(lastPos);
                    focusChannelInListView();
                    playCurrentChannel();

                }
                catch (Exception e){
                    e.printStackTrace();;
                    Toasty.error(ListChannelLiveActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                // The previous channel list and the current playback stay as they were.
                Toasty.error(ListChannelLiveActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
            }
        });

    }
    /**
     * Non-empty listings go to the full-screen EPG list when the overlays are hidden. Otherwise
     * they go to the panel list, which also hides the ad. Empty listings hide both lists and show
     * the ad again. The responses are asynchronous, so after quick channel changes the EPG shown
     * is the one whose response arrived last.
     */
    public void get_short_epg(String stream_id){
        Call<ReplyEpg> call=RetroClass.getAPIService(user.getHost_url()).get_short_epg(user.getUsername(), user.getPassword(), stream_id);
        call.enqueue(new Callback<ReplyEpg>() {
            @Override
            public void onResponse(Call<ReplyEpg> call, Response<ReplyEpg> response) {
                try {
                    Log.d("onResponse", call.request().url().toString());
                    Log.d("onResponse", response.body().toString());
                    if (response.body().getEpg_listings().size()>0){
                        EpgAdapter epgAdapter=new EpgAdapter(ListChannelLiveActivity.this,R.layout.row_epg_channel,response.body().getEpg_listings());
                        //UI

                        if (linChannel.getVisibility()==View.GONE){
                            rvEpgChannelScreen.setAdapter(epgAdapter);
                            rvEpgChannelScreen.setVisibility(View.VISIBLE);
                            Log.e("EPG SCREEEN","EEEE");
                        }
                        else {
                            rvEpgChannel.setAdapter(epgAdapter);
                            rvEpgChannel.setVisibility(View.VISIBLE);
                            mAdView.setVisibility(View.GONE);

                        }

                    }

                    else {
                        rvEpgChannelScreen.setVisibility(View.GONE);
                        rvEpgChannel.setVisibility(View.GONE);
                        mAdView.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(Call<ReplyEpg> call, Throwable t) {
                Toasty.error(ListChannelLiveActivity.this, "Error !", Toast.LENGTH_SHORT, true).show();
            }
        });
    }
    /**
     * Depends on setContentView having run, because every lookup searches the current layout.
     * mAdView is also bound here, and the lifecycle methods use it later.
     */
    public void bindView(){
        iconLogo=findViewById(R.id.iconLogo);
        rvEpgChannel=findViewById(R.id.rvEpgChannel);
        rvEpgChannelScreen=findViewById(R.id.rvEpgChannelScreen);
        linEpgChannelScreen=findViewById(R.id.linEpgChannelScreen);
        txtTitleChannelScreen=findViewById(R.id.txtTitleChannelScreen);
        txtTitleBouquetScreen=findViewById(R.id.txtTitleBouquetScreen);
        imgLogoScreen=findViewById(R.id.imgLogoScreen);
        linearTransp=findViewById(R.id.linearTransp);
        linHeader=findViewById(R.id.linHeader);
        linChannel=findViewById(R.id.linChannel);
        rvChannel=findViewById(R.id.rvChannel);
        linEpg=findViewById(R.id.linEpg);
        txtTitleCactegory=findViewById(R.id.txtTitleCactegory);
        linCategory=findViewById(R.id.linCategory);
        btnCategoryLeft=findViewById(R.id.btnCategoryLeft);
        btnCategoryRight=findViewById(R.id.btnCategoryRight);
        mAdView = findViewById(R.id.adView);
    }


}
