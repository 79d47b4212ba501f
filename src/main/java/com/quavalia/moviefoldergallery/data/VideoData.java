package com.quavalia.moviefoldergallery.data;

/**
 * One made video in the album: its file and its media store title.
 */
public class VideoData {
    public String path;
    public String title;
}
