/*
 * Robolectric tests for the favorites flow. Tapping a hairstyle on the first category page adds it
 * to favorites or removes it, with a toast each time, and the favorites screen opened from
 * MainActivity's menu lists what is marked. Each test starts from an empty JSON database and a
 * fresh, idled MainActivity. The helpers tap a page item, rebuild FavoriteActivity from the intent
 * the menu click recorded, and read its list back.
 */
package com.fenbevio.hairstylesstepbystep.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenbevio.hairstylesstepbystep.Host;
import com.fenbevio.hairstylesstepbystep.R;
import com.fenbevio.hairstylesstepbystep.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.useDatabase("{}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
    }

    /**
     * Taps a hairstyle on the category page shown first (Work).
     */
    private void tap(String hairstyle) {
        // Child 0 of the ViewPager is taken as the Work page. Every matching position is clicked,
        // so a name listed twice would be toggled twice.
        ListView page = (ListView) ((ViewGroup) main.findViewById(R.id.viewPager)).getChildAt(0);
        for (int i = 0; i < page.getCount(); i++) {
            if (page.getItemAtPosition(i).equals(hairstyle)) {
                shadowOf(page).performItemClick(i);
            }
        }
        Host.idle();
    }

    private static List<Object> favorites(FavoriteActivity favorite) {
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < favorite.favoriteList.getCount(); i++) {
            shown.add(favorite.favoriteList.getItemAtPosition(i));
        }
        return shown;
    }

    private FavoriteActivity openFavorites() {
        main.findViewById(R.id.menuFavorite).performClick();
        Host.idle();
        // Robolectric only records a started activity without launching it, so FavoriteActivity is
        // built here from that recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheHairstylesMarkedOnTheCategoryPages() {
        tap("Low bun");
        assertEquals("Low bun added to favorites", ShadowToast.getTextOfLatestToast());
        tap("French twist");
        // French twist comes first although Low bun was tapped first, so the expected list is not
        // in tap order.
        assertEquals(List.of("French twist", "Low bun"), favorites(openFavorites()));

        tap("Low bun");
        assertEquals("Low bun removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("French twist"), favorites(openFavorites()));
    }

    @Test
    public void saysSoWhenThereIsNoFavorite() {
        // With setUp's empty database and no taps, nothing is favorited yet.
        FavoriteActivity favorite = openFavorites();
        assertEquals(0, favorite.favoriteList.getCount());
        assertEquals(View.VISIBLE, favorite.emptyView.getVisibility());
        assertEquals(favorite.getString(R.string.no_favorites), favorite.emptyView.getText().toString());
    }
}
