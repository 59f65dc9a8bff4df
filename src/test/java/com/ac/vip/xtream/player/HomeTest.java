/*
 * Robolectric tests of the home screen against the local panel that PanelTest starts for each
 * test. The first test builds the home with PanelTest's user and checks the username and expiry
 * labels, each tile's name, and that a click on each tile starts its screen with the same user.
 * The second test opens the three category screens on a port where nothing listens and waits for
 * each error toast. The third test compares the width of the tile icon on a phone with its width
 * once the phone type is set to none.
 */
package com.ac.vip.xtream.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.vip.xtream.player.activity.MainActivity;
import com.ac.vip.xtream.player.activity.live.CategoryLiveActivity;
import com.ac.vip.xtream.player.activity.vod.movie.MovieCategoriesActivity;
import com.ac.vip.xtream.player.activity.vod.serie.SerieCategoriesActivity;
import com.ac.vip.xtream.player.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends PanelTest {

    /**
     * setup() runs create, start and resume, so the labels and the grid adapter exist when this
     * returns.
     */
    private MainActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("user", user());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void theThreeTilesOpenTheirScreensWithTheUser() {
        // 1893456000 is midnight of 1 January 2030 in UTC, so a zone behind UTC would show
        // 12/31/2029; fixing UTC keeps the date stable.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MainActivity activity = home();
        assertEquals("demo", ((TextView) activity.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("Expires: 01/01/2030", ((TextView) activity.findViewById(R.id.txtExpDate)).getText().toString());

        GridView grid = activity.findViewById(R.id.gvCategory);
        Class<?>[] screens = {CategoryLiveActivity.class, MovieCategoriesActivity.class, SerieCategoriesActivity.class};
        String[] names = {"Live TV", "Movies", "Series"};
        for (int i = 0; i < screens.length; i++) {
            // getView with a null convertView inflates a fresh tile, independent of whether the
            // grid has laid out its children; performItemClick with position i then fires
            // MainActivity's listener with i.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.txtName)).getText().toString());
            grid.performItemClick(tile, i, i);
            // nextStarted pops the oldest started intent, so each round of the loop reads the
            // intent its own click started.
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("demo", ((User) started.getSerializableExtra("user")).getUsername());
        }
    }

    @Test
    public void theCategoryScreensShowAnErrorWhenThePanelCannotBeReached() throws Exception {
        User user = user();
        // Port 0 binds a free port, and closing the socket on leaving the try leaves a port
        // nothing listens on, so each screen's request is refused and reaches onFailure.
        try (ServerSocket closed = new ServerSocket(0)) {
            user.setHost_url("http://127.0.0.1:" + closed.getLocalPort());
        }
        Class<?>[] screens = {CategoryLiveActivity.class, MovieCategoriesActivity.class, SerieCategoriesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[i]).putExtra("user", user);
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
            // Toasts add up across rounds of the loop, so round i waits for a total of i + 1
            // toasts rather than one.
            int shown = i + 1;
            idleUntil(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("Error !", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tileIconsAreOneAndAHalfTimesLargerOnATvBox() {
        Context context = RuntimeEnvironment.getApplication();
        // getDimension returns pixels as a float; the cast truncates it, the same way the expected
        // value on the TV box is truncated.
        int width = (int) context.getResources().getDimension(R.dimen.cat_width);
        GridView phoneGrid = home().findViewById(R.id.gvCategory);
        assertEquals(width, phoneGrid.getAdapter().getView(0, null, phoneGrid).findViewById(R.id.iconCategoryLive).getLayoutParams().width);

        // The second home is built after the phone type is set to none, so only its tiles see the
        // change. For example, a cat_width of 101 px gives an expected width of (int) 151.5 = 151.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        GridView boxGrid = home().findViewById(R.id.gvCategory);
        assertEquals((int) (width * 1.5), boxGrid.getAdapter().getView(0, null, boxGrid).findViewById(R.id.iconCategoryLive).getLayoutParams().width);
    }
}
