/*
 * An item decoration that adds the same pixel inset on all four sides of every item, so
 * neighbouring items end up twice that value apart.
 */
package com.quavalia.moviefoldergallery.movieview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same space on every side of each item.
 */
public class movieSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public movieSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
