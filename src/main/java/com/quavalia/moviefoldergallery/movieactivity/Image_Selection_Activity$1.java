package com.quavalia.moviefoldergallery.movieactivity;

/**
 * Brings the album at that position into view once the album list has laid out.
 */
public class Image_Selection_Activity$1 implements Runnable {
    public final Image_Selection_Activity activity;
    public final int position;

    public Image_Selection_Activity$1(Image_Selection_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.albumRecyclerView.scrollToPosition(this.position);
    }
}
