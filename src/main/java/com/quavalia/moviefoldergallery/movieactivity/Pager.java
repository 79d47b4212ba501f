package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lovevideomaker.photovideomaker.R;

public class Pager extends FragmentStatePagerAdapter {
    /**
     * Tab title string ids in tab order, one per position, two in all.
     */
    public static final int[] tabTitles = {R.string.tab_text_1, R.string.tab_text_3};
    public Context context;

    public Pager(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }
}
