/*
 * Drives the image-picking and arranging screens under Robolectric against a media store seeded
 * with three images in two folders, and checks the shared selection that lives on the application
 * object. setUp resets the static edit mode and the selection data. The helpers open activities
 * and click views, then drain the main looper so posted work has run before any assert. select
 * fills the selection directly, after one selection screen has loaded the albums, so the arrange
 * and edit-mode tests start from a known list without clicking. The screens share state through
 * statics and the application instance, so each test relies on setUp running first.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.burhanrashid52.photoeditor.EditImageActivity;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.Screens;
import com.quavalia.moviefoldergallery.data.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewVideoTest {
    /**
     * The application singleton whose selectedImages, selectionData and allAlbums lists the
     * screens share; the tests read and write these lists directly as well as through the
     * activities.
     */
    MyApplication app;

    @Before
    public void setUp() throws Exception {
        // The selection screen opens in its normal new-video mode only while editMode is false and
        // selectionData is null; the edit-mode test sets both again before it opens one.
        app = MyApplication.instance;
        MyApplication.editMode = false;
        app.selectionData = null;
        // Two images share one folder and one sits apart, so the album list has two entries and
        // one album holds two images.
        Screens.addImage("Pictures/Beach", "b1.png", Color.RED);
        Screens.addImage("Pictures/Beach", "b2.png", Color.GREEN);
        Screens.addImage("DCIM/Camera", "c1.png", Color.BLUE);
    }

    /**
     * Returns the view bound at an adapter position. findViewByPosition gives null for a position
     * that is not laid out, so callers pass only positions already on screen.
     */
    static View row(RecyclerView list, int position) throws InterruptedException {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Glide loads the thumbnail on its own threads; an image without one can't be picked.
        ImageView thumbnail = row.findViewById(R.id.imageView1);
        // A row layout without imageView1 passes at once; otherwise the wait ends when Glide has
        // set a drawable or after five seconds.
        Screens.waitFor(() -> thumbnail == null || thumbnail.getDrawable() != null, 5000);
        return row;
    }

    static String label(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * Drains the main looper after the click so that adapter refreshes and toasts posted by the
     * click are in place before the test asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start and resume; idling afterwards lets the album loading posted
     * during startup finish before the recycler views are read.
     */
    Image_Selection_Activity openSelection() {
        Image_Selection_Activity selection = Robolectric.buildActivity(Image_Selection_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return selection;
    }

    @Test
    public void pickImagesByAlbumWithCountsThenDone() throws Exception {
        Image_Selection_Activity selection = openSelection();
        RecyclerView albums = selection.albumRecyclerView;
        RecyclerView images = selection.imageRecyclerView;
        assertEquals(2, albums.getAdapter().getItemCount());
        List<String> names = Arrays.asList(label(albums, 0), label(albums, 1));
        // Robolectric's media store names an album by its top folder.
        assertTrue(names.toString(), names.contains("Pictures") && names.contains("DCIM"));
        int beach = names.indexOf("Pictures");
        // Opening the Pictures album fills the image list with that folder's two images.
        click(row(albums, beach).findViewById(R.id.clickableView));
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second image twice and the first once gives three entries. The same
        // ImageData object can be picked more than once, and its row label shows how many times.
        click(row(images, 1).findViewById(R.id.clickableView));
        click(row(images, 1).findViewById(R.id.clickableView));
        click(row(images, 0).findViewById(R.id.clickableView));
        assertEquals(3, app.selectedImages.size());
        // Entries 0 and 1 are one object because the second image was tapped first, twice.
        assertSame(app.selectedImages.get(0), app.selectedImages.get(1));
        assertEquals("2", label(images, 1));
        // The assertion expects the selected strip's adapter to report the three picks plus 20
        // more items.
        assertEquals(3, selection.selectedRecyclerView.getAdapter().getItemCount() - 20);
        // Removing the first strip entry drops one copy of the twice-picked image, so its count
        // label in the image list falls from 2 to 1.
        click(selection.selectedRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivRemove));
        assertEquals(2, app.selectedImages.size());
        assertEquals("1", label(images, 1));
        // Done starts Image_Edit_Activity with KEY set to FromImageSelection. Robolectric only
        // records the intent and does not launch it.
        click(selection.findViewById(R.id.done));
        Intent edit = shadowOf(selection).getNextStartedActivity();
        assertEquals(Image_Edit_Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("FromImageSelection", edit.getStringExtra("KEY"));
    }

    @Test
    public void doneWithNothingPickedStays() {
        // Done with no picks starts nothing and only shows a toast.
        Image_Selection_Activity selection = openSelection();
        click(selection.findViewById(R.id.done));
        assertNull(shadowOf(selection).getNextStartedActivity());
        assertEquals("No images selected", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills the selection with count images without clicking. selectionData is pointed at
     * selectedImages before the list is cleared, and a selection screen is opened and finished
     * only so that it loads allAlbums. Images are taken in album-map order and wrap with i % size;
     * with three images, select(4) takes the first image twice, since i = 3 gives 3 % 3 = 0. Each
     * pick raises imageCount, the count the rows show. A copy is returned so that the original
     * order can be compared after selectedImages is reordered.
     */
    List<ImageData> select(int count) {
        app.selectionData = app.selectedImages;
        app.selectedImages.clear();
        openSelection().finish();
        List<ImageData> all = new ArrayList<>();
        for (ArrayList<ImageData> album : app.allAlbums.values()) {
            all.addAll(album);
        }
        for (int i = 0; i < count; i++) {
            ImageData image = all.get(i % all.size());
            image.imageCount++;
            app.selectedImages.add(image);
        }
        return new ArrayList<>(app.selectedImages);
    }

    Image_Edit_Activity openEdit(Intent intent) {
        Image_Edit_Activity edit = Robolectric.buildActivity(Image_Edit_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void arrangeReordersRemovesAndGoesOnToTheSongs() throws Exception {
        List<ImageData> picked = select(4);
        Image_Edit_Activity edit = openEdit(new Intent().putExtra("KEY", "FromImageSelection"));
        RecyclerView grid = edit.recyclerView;
        // The grid lays the picks out three to a row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Calling the touch callback's onMove directly moves the item at position 3 to position 0
        // and shifts the others down one, as a drag would.
        edit.itemTouchCallback.onMove(grid, grid.findViewHolderForAdapterPosition(3), grid.findViewHolderForAdapterPosition(0));
        assertEquals(Arrays.asList(picked.get(3), picked.get(0), picked.get(1), picked.get(2)), app.selectedImages);
        // The moved rows act on where they stand now, not where they were bound.
        shadowOf(Looper.getMainLooper()).idle();
        // The row now at position 2 holds picked.get(1), which was bound at position 1 before the
        // move, so removing it leaves picks 3, 0 and 2.
        click(grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.ivRemove));
        assertEquals(Arrays.asList(picked.get(3), picked.get(0), picked.get(2)), app.selectedImages);
        // After another remove click at position 0, the remove button on the first row is expected
        // to be hidden.
        click(grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivRemove));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivRemove).getVisibility());
        // adRequestType is reset to 0 first, so the value 1 seen after done can only come from
        // this click.
        Glob.adRequestType = 0;
        click(edit.findViewById(R.id.done));
        assertEquals(AllSong_Activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Glob.adRequestType);
        // Back finishes the screen and is expected to clear the static fromSelection flag.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertFalse(Image_Edit_Activity.fromSelection);
    }

    @Test
    public void editOneReplacesItWithTheEditorsCopy() throws Exception {
        List<ImageData> picked = select(3);
        Image_Edit_Activity edit = openEdit(new Intent().putExtra("KEY", "FromImageSelection"));
        RecyclerView grid = edit.recyclerView;
        // Moving position 0 to 1 swaps the first two picks, so the edit request must carry the
        // row's current position, 1, not the position it was bound at.
        edit.itemTouchCallback.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        View editButton = grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivEdit);
        assertEquals(View.VISIBLE, editButton.getVisibility());
        click(editButton);
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(999, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("position", -1));
        // The request intent is fed to a real EditImageActivity. Clicking the Button that
        // Screens.find returns makes the editor finish with RESULT_OK and the path of a non-empty
        // copy under ImgPath.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, request.intent).setup().get();
        click(Screens.find(editor.getWindow().getDecorView(), Button.class));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String copy = shadowOf(editor).getResultIntent().getStringExtra("ImgPath");
        assertTrue(new File(copy).length() > 0);
        // Delivering that result back changes only the entry at position 1. The entries at
        // positions 0 and 2 stay the untouched picks 1 and 2.
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(copy, app.selectedImages.get(1).imagePath);
        assertEquals(Arrays.asList(picked.get(1), picked.get(2)), Arrays.asList(app.selectedImages.get(0), app.selectedImages.get(2)));
    }

    @Test
    public void editModeShowsCameraCountsKeepsThreeAndReturns() throws Exception {
        List<ImageData> picked = select(4);
        // editMode is set after select, so the selection screen opens with the four picks already
        // in place, as it does when opened from the preview.
        MyApplication.editMode = true;
        Image_Selection_Activity selection = openSelection();
        // In edit mode the screen preselects the album with this id, and that album holds a single
        // image.
        assertEquals("-1739773001", app.selectedAlbum);
        RecyclerView images = selection.imageRecyclerView;
        assertEquals(1, images.getAdapter().getItemCount());
        ImageData camera = app.getImageByAlbum("-1739773001").get(0);
        // The row label shows the image's current imageCount.
        assertEquals(String.valueOf(camera.imageCount), label(images, 0));
        RecyclerView selected = selection.selectedRecyclerView;
        // Removing the first of four picks leaves three. A toast explains that three is the
        // minimum, and the remove button on the new first row is hidden.
        click(selected.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivRemove));
        assertEquals(picked.subList(1, 4), app.selectedImages);
        assertEquals("At least 3 images require. If you want to remove these images, add more images first.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, selected.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivRemove).getVisibility());
        int count = camera.imageCount;
        // Tapping the image adds it back (four picks), raises its count by one and records it in
        // the static addedImages.
        click(row(images, 0).findViewById(R.id.clickableView));
        assertEquals(4, app.selectedImages.size());
        assertEquals(count + 1, camera.imageCount);
        assertEquals(Arrays.asList(camera), Image_Selection_Activity.addedImages);
        // Removing that entry at position 3 takes it out of addedImages too.
        click(selected.getLayoutManager().findViewByPosition(3).findViewById(R.id.ivRemove));
        assertTrue(Image_Selection_Activity.addedImages.isEmpty());
        // In edit mode, done finishes with RESULT_OK instead of starting another screen.
        click(selection.findViewById(R.id.done));
        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
    }
}
