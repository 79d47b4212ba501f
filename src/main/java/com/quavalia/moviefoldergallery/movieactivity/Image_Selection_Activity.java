/*
 * Builds the image selection for a video from the device's photo albums. onCreate either continues
 * the selection kept in MyApplication or starts a new one, loads every device image grouped by
 * album into app.allAlbums, then wires three lists: albums, the chosen album's images, and the
 * images picked so far. The adapters' click listeners change app.selectedImages, and the callbacks
 * here only refresh the other lists and the title. done() passes the selection on to arranging or,
 * in edit mode, back to the caller.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.adapters.AlbumAdapterById;
import com.quavalia.moviefoldergallery.adapters.ImageByAlbumAdapter;
import com.quavalia.moviefoldergallery.adapters.OnItemClickListner;
import com.quavalia.moviefoldergallery.adapters.SelectedImageAdapter;
import com.quavalia.moviefoldergallery.data.ImageData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks the video's images: the device's albums, the images of the chosen album, and the images
 * picked so far. In edit mode it adds images to the preview's video and returns there.
 */
public class Image_Selection_Activity extends AppCompatActivity {
    /**
     * Static copy of edit mode; while it is true, each picked image is also recorded in
     * addedImages.
     */
    public static boolean isAddingImages;
    /**
     * Static, so it outlives this activity; onCreate empties it on every visit.
     */
    public static ArrayList<ImageData> addedImages = new ArrayList<>();
    public boolean isEditMode;
    public boolean showSelectedCounts;
    public ArrayList<ImageData> previousSelection = new ArrayList<>();
    public MyApplication app;
    public RecyclerView albumRecyclerView;
    public RecyclerView imageRecyclerView;
    public RecyclerView selectedRecyclerView;
    public AlbumAdapterById albumAdapter;
    public ImageByAlbumAdapter imageByAlbumAdapter;
    public SelectedImageAdapter selectedImageAdapter;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieactivity_image_selection);
        app = MyApplication.instance;
        // MyApplication.editMode is set false by the main screen's new-video button and true by
        // the preview's add-images button before they open this screen.
        isEditMode = MyApplication.editMode;
        isAddingImages = isEditMode;
        addedImages.clear();
        // A null selectionData starts a new selection: selectedImages is emptied and selectionData
        // points at it, so later visits keep the images picked so far.
        if (app.selectionData == null) {
            app.selectedImages.clear();
            app.selectionData = app.selectedImages;
        }
        // Runs after the selection is settled, because loadAlbums reuses the selected ImageData
        // objects and so keeps their counts.
        loadAlbums();
        albumRecyclerView = findViewById(R.id.rvAlbum);
        imageRecyclerView = findViewById(R.id.rvImageAlbum);
        selectedRecyclerView = findViewById(R.id.rvSelectedImage);
        titleView = findViewById(R.id.toolbar_title);
        albumAdapter = new AlbumAdapterById(this);
        imageByAlbumAdapter = new ImageByAlbumAdapter(this);
        selectedImageAdapter = new SelectedImageAdapter(this);
        albumRecyclerView.setAdapter(albumAdapter);
        imageRecyclerView.setAdapter(imageByAlbumAdapter);
        selectedRecyclerView.setAdapter(selectedImageAdapter);
        // AlbumClickListener sets app.selectedAlbum before calling this, so the grid only needs
        // rebinding to show the new album.
        albumAdapter.onItemClickListener = new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object data) {
                imageByAlbumAdapter.notifyDataSetChanged();
            }
        };
        // ImageClickListener has already appended the image to selectedImages; scrolling to size -
        // 1 brings the newest entry into view.
        imageByAlbumAdapter.onItemClickListener = new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object data) {
                if (isAddingImages) {
                    addedImages.add((ImageData) data);
                }
                selectedImageAdapter.notifyDataSetChanged();
                selectedRecyclerView.scrollToPosition(app.selectedImages.size() - 1);
                updateTitle();
            }
        };
        // Rebinding the grid redraws its count labels after the selected strip changes.
        selectedImageAdapter.itemClickListener = new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object data) {
                imageByAlbumAdapter.notifyDataSetChanged();
                updateTitle();
            }
        };
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        updateTitle();
    }

    /**
     * Fills allAlbums with the device's images by album. An image that is selected already keeps
     * its entry, so its count stays.
     */
    public void loadAlbums() {
        // Keyed by path, so an image selected several times leaves one entry: the last one with
        // that path.
        HashMap<String, ImageData> selected = new HashMap<>();
        for (ImageData imageData : app.selectedImages) {
            selected.put(imageData.imagePath, imageData);
        }
        app.allAlbums.clear();
        // Columns 0, 1 and 2 are bucket id, bucket name and file path; rows come in ascending
        // date_added, so each album lists its images oldest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name", "_data"}, null, null, "date_added");
        while (cursor.moveToNext()) {
            ImageData imageData = selected.get(cursor.getString(2));
            if (imageData == null) {
                imageData = new ImageData();
                imageData.imagePath = cursor.getString(2);
                imageData.albumName = cursor.getString(1);
            }
            // Albums are keyed by bucket id, and each list is created when the first image of that
            // bucket appears.
            if (!app.allAlbums.containsKey(cursor.getString(0))) {
                app.allAlbums.put(cursor.getString(0), new ArrayList<ImageData>());
            }
            app.allAlbums.get(cursor.getString(0)).add(imageData);
        }
        cursor.close();
    }

    /**
     * Counts entries in selectedImages, so an image added three times counts three.
     */
    public void updateTitle() {
        titleView.setText(getString(R.string.selected_count, app.selectedImages.size()));
    }

    public void done() {
        // An empty selection only shows a toast and stays on this screen; in edit mode RESULT_OK
        // goes back to the caller, and otherwise Image_Edit_Activity opens.
        if (app.selectedImages.isEmpty()) {
            Toast.makeText(this, R.string.no_images_selected, Toast.LENGTH_SHORT).show();
        } else if (isEditMode) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(new Intent(this, Image_Edit_Activity.class).putExtra("KEY", "FromImageSelection"));
        }
    }
}
