/*
 * Supplies a two-page pager. Position 0 shows the audio selection fragment, and any other position
 * shows the bundled-music fragment. Page titles are string resources resolved through the stored
 * context, and the page count is the length of tabTitles.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.moviemusic.movieFragment_selectAudio;

public class Pager extends FragmentStatePagerAdapter {
    public static final int[] tabTitles = {R.string.tab_text_1, R.string.tab_text_3};
    public Context context;

    public Pager(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, because FragmentStatePagerAdapter may destroy pages and
        // ask for them again.
        return position == 0 ? new movieFragment_selectAudio() : new Predefine_Music_Activtiy();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position is used directly as an index, so it must be below tabTitles.length (0 or
        // 1).
        return context.getString(tabTitles[position]);
    }
}
