package com.videolib.libffmpeg;

import android.os.Environment;

import java.io.File;

/**
 * The app's places on external storage: made videos, the preview's images, cut songs and the frame.
 */
public class FileUtils {
    public static File videoDirectory;
    public static File tempDirectory;
    public static File outputDirectory;
    public static File frameFile;

    /**
     * Lays the folders out under the external storage that is mounted now.
     */
    public static void init() {
        File external = Environment.getExternalStorageDirectory();
        File appDirectory = new File(external, "Pic2Video");
        videoDirectory = new File(new File(external, Environment.DIRECTORY_MOVIES), "Pic2Video");
        tempDirectory = new File(appDirectory, "temp");
        outputDirectory = new File(appDirectory, "output");
        frameFile = new File(tempDirectory, "frame.png");
    }

    /**
     * The folder that holds the images made for a theme; made when missing.
     */
    public static File getImageDirectory(String theme) {
        File directory = new File(tempDirectory, theme);
        directory.mkdirs();
        return directory;
    }

    public static void deleteThemeDir(String theme) {
        deleteFile(new File(tempDirectory, theme));
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
