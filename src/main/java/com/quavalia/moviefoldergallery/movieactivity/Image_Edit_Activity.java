/*
 * Lets the user review, reorder and replace the shared list of selected images in a three-column
 * grid, then move on. The list lives in MyApplication.instance.selectedImages, so drags and
 * replacements here change the same list that other screens read. The isEditing flag on that
 * instance is set on create and cleared in exitToNext, and a result for request 999 swaps one
 * entry at MyApplication.editPosition. The done button either returns RESULT_OK to a preview
 * screen or opens AllSong_Activity, and a banner ad is loaded into the header area.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.adapters.ImageEditAdapter;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.quavalia.moviefoldergallery.movieview.movieEmptyRecyclerView;

import java.util.Collections;

public class Image_Edit_Activity extends AppCompatActivity {
    /**
     * Static, so its value is shared by every instance and outlives this one; set when the KEY
     * extra names image selection or the camera service, and cleared on back.
     */
    public static boolean fromSelection;
    public ImageView backButton;
    public LinearLayout bannerContainer;
    public FrameLayout adContainer;
    public TextView adMessageView;
    public AdView adView;
    public MyApplication app;
    /**
     * Set to 101 just before exitToNext when done is tapped.
     */
    public int actionCode;
    public ImageEditAdapter adapter;
    /**
     * Read from the launching intent; getBoolean gives false when the key is absent, and a true
     * value changes where back leads.
     */
    public boolean fromCameraNotification;
    public movieEmptyRecyclerView recyclerView;
    public LinearLayout doneButton;
    // Lets the user reorder images by long-press dragging
    public ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // All four drag directions are allowed because grid items move across both rows and
            // columns; swipe flags are 0.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
            // Moving an item is done as a chain of neighbour swaps, which shifts every item in
            // between by one. For example, going from 1 to 4 swaps (1,2), (2,3) and (3,4), so the
            // dragged image lands at 4 and images 2 to 4 move up to 1 to 3.
            int position = viewHolder.getAdapterPosition();
            int position2 = viewHolder2.getAdapterPosition();
            if (position2 < position) {
                for (int i = position; i > position2; i--) {
                    Collections.swap(Image_Edit_Activity.this.app.selectedImages, i, i - 1);
                }
            } else {
                for (int i = position; i < position2; i++) {
                    Collections.swap(Image_Edit_Activity.this.app.selectedImages, i, i + 1);
                }
            }
            // The list change above matches a single move from position to position2, so the grid
            // can animate it; returning true lets the drag continue.
            Image_Edit_Activity.this.adapter.notifyItemMoved(position, position2);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }
    };
    public boolean fromPreview = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.movieactivity_movie_album);
        getSupportActionBar().hide();
        if (getIntent().hasExtra("extra_from_preview")) {
            this.fromPreview = true;
        }
        this.app = MyApplication.instance;
        // Stays true while this screen is editing, until exitToNext clears it.
        this.app.isEditing = true;
        this.recyclerView = findViewById(R.id.rvVideoAlbum);
        this.doneButton = findViewById(R.id.done);
        this.backButton = findViewById(R.id.back);
        this.adContainer = findViewById(R.id.adView);
        this.bannerContainer = findViewById(R.id.banner_container);
        this.adMessageView = findViewById(R.id.txtMessageAds);
        // Any exception from ad setup is caught, so the rest of the screen is still built.
        try {
            loadBannerAd();
        } catch (Exception e) {
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Image_Edit_Activity.this.onBackPressed();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Image_Edit_Activity.this.actionCode = 101;
                Image_Edit_Activity.this.exitToNext();
            }
        });
        // The grid and adapter are set up before the touch helper attaches to the same
        // RecyclerView.
        setupRecyclerView();

        new ItemTouchHelper(this.itemTouchCallback).attachToRecyclerView(this.recyclerView);
        this.fromCameraNotification = getIntent().getExtras().getBoolean("isFromCameraNotification");
        if (getIntent().hasExtra("KEY")) {
            // Both accepted KEY values set the same flag; any other value leaves it as it was.
            if (getIntent().getExtras().getString("KEY").equals("FromImageSelection")) {
                fromSelection = true;
            } else if (getIntent().getExtras().getString("KEY").equals("FromCameraService")) {
                fromSelection = true;
            }
        }
    }

    public final void exitToNext() {
        this.app.isEditing = false;
        if (this.fromPreview) {
            // RESULT_OK tells the preview screen that opened this one that editing is done.
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Without fromPreview this activity is not finished, so back from AllSong_Activity returns
        // here.
        Glob.adRequestType = 1;
        startActivity(new Intent(this, AllSong_Activity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 999 with RESULT_OK is handled. Removing and then inserting at the same
        // index replaces one entry, so the list size and the order of the other images stay the
        // same.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // Replace the image at the edited position with the returned one
            this.app.selectedImages.remove(MyApplication.editPosition);
            ImageData imageData = new ImageData();
            // The replacement path comes from the ImgPath extra of the returned intent.
            imageData.imagePath = intent.getExtras().getString("ImgPath");
            this.app.selectedImages.add(MyApplication.editPosition, imageData);
            // A new adapter is built rather than notifying the old one, so the grid redraws from
            // the updated list.
            setupRecyclerView();
        }
    }

    @Override
    public void onBackPressed() {
        // From a preview, and not from the notification, back goes through exitToNext, which sets
        // RESULT_OK and finishes. It then falls through to the default back handling.
        fromSelection = false;
        if (this.fromPreview && !this.fromCameraNotification) {
            exitToNext();
        }
        // From the camera notification, back reopens Image_Selection_Activity with the same flag
        // and finishes this screen, skipping the default back handling.
        if (this.fromCameraNotification) {
            Intent intent = new Intent(this, Image_Selection_Activity.class);
            intent.putExtra("isFromCameraNotification", true);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    public final void loadBannerAd() {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(Glob.bannerAdUnitId);
        this.adContainer.addView(this.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The adaptive banner needs the width in dp, so pixels are divided by density; 1080 px at
        // density 3.0 gives 360.
        this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure only the text message stays on screen.
                Image_Edit_Activity.this.adMessageView.setVisibility(View.VISIBLE);
                Image_Edit_Activity.this.bannerContainer.setVisibility(View.GONE);
                Image_Edit_Activity.this.adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Once an ad has loaded, only the ad container is shown, and the message and
                // banner container are hidden.
                Image_Edit_Activity.this.adMessageView.setVisibility(View.GONE);
                Image_Edit_Activity.this.bannerContainer.setVisibility(View.GONE);
                Image_Edit_Activity.this.adContainer.setVisibility(View.VISIBLE);
            }
        });
        this.adView.loadAd(adRequest);
    }

    public final void setupRecyclerView() {
        // This makes a 3-column vertical grid; the layout is not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // A new adapter is made on every call, so the grid always reflects the list at that
        // moment.
        this.adapter = new ImageEditAdapter(this);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list_empty view is passed to the custom RecyclerView as its empty view.
        this.recyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Redraws all cells on return, so changes made to the shared list while another screen
            // was in front show up here.
            this.adapter.notifyDataSetChanged();
        }
    }
}
