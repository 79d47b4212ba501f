package com.quavalia.moviefoldergallery.data;

/**
 * The cut song the video uses: its file and its length in milliseconds.
 */
public class MusicData {
    public String path;
    public int duration;
}
