package com.quavalia.moviefoldergallery.movieactivity;

/**
 * Brings the album at that position into view once the album list has laid out.
 */
public class ScrollToAlbumTask implements Runnable {
    public final Image_Selection_Activity activity;
    public final int position;

    public ScrollToAlbumTask(Image_Selection_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.albumRecyclerView.scrollToPosition(this.position);
    }
}
