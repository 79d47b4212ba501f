package com.quavalia.moviefoldergallery.movieservice;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.movienaker.movie.moviethemes.THEMES;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the preview's images for the theme in "selected_theme": each selected image scaled to
 * videoWidth x videoHeight, held for a while, then carried into the next one by the theme's
 * transition. Each image is written to the theme's folder and added to videoImages in order.
 */
public class movieImageCreatorService extends IntentService {
    public static final int TRANSITION_FRAMES = 10;
    public static final int HOLD_FRAMES = 10;
    public MyApplication app;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public movieImageCreatorService() {
        super("movieImageCreatorService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        app = MyApplication.instance;
        String themeName = intent.getStringExtra("selected_theme");
        THEMES theme = THEMES.valueOf(themeName);
        File directory = FileUtils.getImageDirectory(themeName);
        ArrayList<ImageData> images = new ArrayList<>(app.selectedImages);
        List<String> target = app.videoImages;
        Bitmap previous = null;
        int count = 0;
        for (ImageData imageData : images) {
            Bitmap current = fit(imageData.imagePath);
            if (current == null) {
                continue;
            }
            for (int i = 1; previous != null && i <= TRANSITION_FRAMES; i++) {
                if (!add(target, themeName, write(transition(theme, previous, current, i / (float) TRANSITION_FRAMES), directory, count++))) {
                    return;
                }
            }
            String held = write(current, directory, count++);
            for (int i = 0; i < HOLD_FRAMES; i++) {
                if (!add(target, themeName, held)) {
                    return;
                }
            }
            previous = current;
        }
    }

    /**
     * Adds a made image, unless writing it failed or the preview has asked for other images
     * meanwhile: another theme's, or these made afresh.
     */
    public boolean add(List<String> target, String themeName, String path) {
        if (path == null || target != app.videoImages || !themeName.equals(app.getCurrentTheme())) {
            return false;
        }
        target.add(path);
        return true;
    }

    /**
     * The image scaled to fit videoWidth x videoHeight, centred on black; null when it can't be read.
     */
    public Bitmap fit(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int width = MyApplication.videoWidth;
        int height = MyApplication.videoHeight;
        float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        int w = Math.round(source.getWidth() * scale);
        int h = Math.round(source.getHeight() * scale);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(source, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        source.recycle();
        return bitmap;
    }

    /**
     * One step of the theme's transition from one image to the next; progress runs from 0 to 1.
     */
    public Bitmap transition(THEMES theme, Bitmap from, Bitmap to, float progress) {
        int w = from.getWidth();
        int h = from.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float rest = 1 - progress;
        switch (theme.transition) {
            case PUSH:
                canvas.drawBitmap(from, -theme.dx * w * progress, -theme.dy * h * progress, paint);
                canvas.drawBitmap(to, theme.dx * w * rest, theme.dy * h * rest, paint);
                return bitmap;
            case SLIDE:
                canvas.drawBitmap(from, 0, 0, paint);
                canvas.drawBitmap(to, theme.dx * w * rest, theme.dy * h * rest, paint);
                return bitmap;
            case FADE:
                canvas.drawBitmap(from, 0, 0, paint);
                Paint fade = new Paint(paint);
                fade.setAlpha(Math.round(255 * progress));
                canvas.drawBitmap(to, 0, 0, fade);
                return bitmap;
            case ZOOM:
                canvas.drawBitmap(from, 0, 0, paint);
                canvas.scale(progress, progress, w / 2f, h / 2f);
                canvas.drawBitmap(to, 0, 0, paint);
                return bitmap;
            default:
                canvas.drawBitmap(from, 0, 0, paint);
                canvas.clipPath(reveal(theme, w, h, progress));
                canvas.drawBitmap(to, 0, 0, paint);
                return bitmap;
        }
    }

    /**
     * The part of the picture where the next image shows so far, for the themes that uncover it.
     */
    public Path reveal(THEMES theme, int w, int h, float p) {
        Path path = new Path();
        switch (theme.transition) {
            case WIPE:
                // Comes in from the side that dx or dy names.
                path.addRect(theme.dx > 0 ? w * (1 - p) : 0, theme.dy > 0 ? h * (1 - p) : 0, theme.dx < 0 ? w * p : w, theme.dy < 0 ? h * p : h, Path.Direction.CW);
                break;
            case CIRCLE:
                path.addCircle(w / 2f, h / 2f, p * (float) Math.hypot(w, h) / 2, Path.Direction.CW);
                break;
            case SPLIT:
                // Opens from the middle line across the axis that dx or dy names.
                path.addRect(theme.dx != 0 ? w / 2f * (1 - p) : 0, theme.dy != 0 ? h / 2f * (1 - p) : 0, theme.dx != 0 ? w / 2f * (1 + p) : w, theme.dy != 0 ? h / 2f * (1 + p) : h, Path.Direction.CW);
                break;
            default:
                // Blinds: eight strips that open together.
                for (int i = 0; i < 8; i++) {
                    if (theme.dx != 0) {
                        path.addRect(i * w / 8f, 0, i * w / 8f + w / 8f * p, h, Path.Direction.CW);
                    } else {
                        path.addRect(0, i * h / 8f, w, i * h / 8f + h / 8f * p, Path.Direction.CW);
                    }
                }
        }
        return path;
    }

    /**
     * Writes the image as the theme folder's image number count; its path, or null when it fails.
     */
    public String write(Bitmap bitmap, File directory, int count) {
        File file = new File(directory, String.format("img%05d.jpg", count));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
