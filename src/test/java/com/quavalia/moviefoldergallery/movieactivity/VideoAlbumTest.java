/*
 * Checks the saved-videos screen against videos inserted into Robolectric's media store: which
 * rows it lists and in what order, their size labels, the empty view, play and share, delete with
 * confirmation, and where back leads. addVideo writes a zero-filled file of a given size under
 * Movies/<folder>/ with a datetaken value. open builds the activity from an intent and drains the
 * looper so the list has loaded before the asserts.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumTest {
    /**
     * Returns the file that Screens.addMedia creates, so tests can delete it or check that it
     * exists; size is the byte count the size label reports.
     */
    static File addVideo(String folder, String title, long taken, int size) throws Exception {
        ContentValues values = new ContentValues();
        values.put("relative_path", "Movies/" + folder + "/");
        values.put("_display_name", title + ".mp4");
        values.put("title", title);
        values.put("datetaken", taken);
        return Screens.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, new byte[size]);
    }

    static Video_Album_Activity open(Intent intent) {
        Video_Album_Activity album = Robolectric.buildActivity(Video_Album_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumListsExistingVideosOldestFirstWithTheirSizes() throws Exception {
        addVideo("Pic2Video", "Second", 2000, 1536);
        addVideo("Pic2Video", "First", 1000, 512);
        addVideo("Pic2Video", "Third", 3000, 5 * 1024 * 1024);
        // The Gone file is deleted right after it is added, and only three rows are expected, so a
        // video with no file on disk is not listed.
        addVideo("Pic2Video", "Gone", 4000, 10).delete();
        // Elsewhere is in another folder and is left out, even though it is the oldest.
        addVideo("Other", "Elsewhere", 500, 10);
        Video_Album_Activity album = open(new Intent());
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows run by datetaken, oldest first. The size goes in the date view with one decimal:
        // 512 gives 512.0 B, 1536 / 1024 gives 1.5 KB, and 5 × 1024 × 1024 gives 5.0 MB.
        assertEquals(Arrays.asList("First.mp4", "512.0 B"), Arrays.asList(text(list.getChildAt(0), R.id.list_item_video_title), text(list.getChildAt(0), R.id.list_item_video_date)));
        assertEquals("Second.mp4 1.5 KB", text(list.getChildAt(1), R.id.list_item_video_title) + " " + text(list.getChildAt(1), R.id.list_item_video_date));
        assertEquals("Third.mp4 5.0 MB", text(list.getChildAt(2), R.id.list_item_video_title) + " " + text(list.getChildAt(2), R.id.list_item_video_date));
        // The ad stand-in never fills: the banner's message shows.
        assertEquals(View.VISIBLE, album.findViewById(R.id.txtMessageAds).getVisibility());
    }

    @Test
    public void emptyAlbumShowsItsViewWhichStartsANewVideo() {
        // editMode and selectionData are set first so the test can see the empty view's click
        // reset them.
        MyApplication.editMode = true;
        MyApplication.instance.selectionData = MyApplication.instance.selectedImages;
        Video_Album_Activity album = open(new Intent());
        View empty = album.findViewById(R.id.list_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(Image_Selection_Activity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.editMode);
        assertNull(MyApplication.instance.selectionData);
    }

    @Test
    public void playOpensShareWhichPlaysAndSendsTheVideo() throws Exception {
        File video = addVideo("Pic2Video", "Trip", 1000, 100);
        Video_Album_Activity album = open(new Intent());
        View row = ((RecyclerView) album.findViewById(R.id.rvVideoAlbum)).getChildAt(0);
        // The row's main click starts an activity that carries the video path as EXTRA_TEXT.
        row.findViewById(R.id.my_click_view).performClick();
        assertEquals(video.getPath(), shadowOf(album).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // Play opens Share_Activity, which gives its VideoView the path and starts it.
        row.findViewById(R.id.timeline_play).performClick();
        Share_Activity share = Screens.next(album);
        assertEquals(video.getPath(), shadowOf(share.videoView).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(share.videoView).getCurrentVideoState());
        // The started intent carries an ACTION_SEND intent as EXTRA_INTENT, whose stream is a URI
        // under the video media table.
        share.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void deleteAsksThenRemovesFileAndRowOrKeepsBoth() throws Exception {
        File kept = addVideo("Pic2Video", "Kept", 1000, 100);
        File deleted = addVideo("Pic2Video", "Deleted", 2000, 100);
        Video_Album_Activity album = open(new Intent());
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        // Row 0 is Kept, the older video. The dialog names it, and the negative button leaves it
        // in place.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Are you sure to delete Kept.mp4 ?"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1, Deleted, is confirmed: its file is removed, the list shrinks to one and a toast
        // reports the deletion.
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kept.exists());
        assertFalse(deleted.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kept.mp4", text(list.getChildAt(0), R.id.list_item_video_title));
        assertEquals("Delete Successfully....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToMainWhenOpenedFromAVideoElseToThePreviousScreen() {
        // With EXTRA_FROM_VIDEO, the back view starts Main_Activity and finishes.
        Video_Album_Activity fromVideo = open(new Intent().putExtra("EXTRA_FROM_VIDEO", true));
        fromVideo.findViewById(R.id.back).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(fromVideo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromVideo.isFinishing());
        Video_Album_Activity plain = open(new Intent());
        // currentIndex is set to 3 first so the reset to -1 by the home item is visible; that path
        // starts nothing and only finishes.
        MyApplication.instance.currentIndex = 3;
        plain.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
        assertEquals(-1, MyApplication.instance.currentIndex);
    }
}
