package com.quavalia.moviefoldergallery;

import android.app.Application;
import android.content.SharedPreferences;

import com.movienaker.movie.moviethemes.THEMES;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.quavalia.moviefoldergallery.data.MusicData;
import com.videolib.libffmpeg.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state that the screens share: the device's albums, the selected images, the song, the
 * theme and the images made for the preview.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static SharedPreferences.Editor editor;
    public static boolean editMode;
    public static int editPosition;
    public static boolean imagesChanged;
    public static int videoWidth = 480;
    public static int videoHeight = 480;

    public SharedPreferences preferences;
    public HashMap<String, ArrayList<ImageData>> allAlbums = new HashMap<>();
    public String selectedAlbum;
    public ArrayList<ImageData> selectedImages = new ArrayList<>();
    /**
     * The selection that image selection goes on with; null starts a new one.
     */
    public ArrayList<ImageData> selectionData;
    public int minPos = Integer.MAX_VALUE;
    public boolean isEditing;
    public int currentIndex = -1;
    public MusicData musicData;
    public ArrayList<MusicData> musicList = new ArrayList<>();
    public int selectedMusicIndex;
    public boolean isMusicSelected;
    public THEMES selectedTheme;
    /**
     * The preview's images in order; the image creator service adds to it from its own thread.
     */
    public List<String> videoImages = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        editor = preferences.edit();
        FileUtils.init();
        selectedTheme = THEMES.valueOf(getCurrentTheme());
    }

    public static boolean isAdsEnabled() {
        return instance.preferences.getBoolean("AdmobAdsShow", false);
    }

    public String getCurrentTheme() {
        return getSharedPreferences("theme", MODE_PRIVATE).getString("current_theme", THEMES.values()[0].toString());
    }

    public ArrayList<ImageData> getImageByAlbum(String albumId) {
        ArrayList<ImageData> images = allAlbums.get(albumId);
        return images == null ? new ArrayList<ImageData>() : images;
    }

    /**
     * Takes the image at that position out of the selection and lowers its count.
     */
    public void removeSelectedImage(int position) {
        selectedImages.remove(position).imageCount--;
    }
}
