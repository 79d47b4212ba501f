/*
 * Callbacks for time and progress updates, and for the path of a finished file.
 */
package com.quavalia.moviefoldergallery;

public interface OnProgressReceiver {
    void onTimeChanged(float progress);
    void onProgress(float progress);
    void onFileReady(String filePath);
}
