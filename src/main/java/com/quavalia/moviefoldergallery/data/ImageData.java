package com.quavalia.moviefoldergallery.data;

/**
 * One device image: its file, the album it belongs to, and how many times it is in the selection.
 */
public class ImageData {
    public String imagePath;
    public String albumName;
    public int imageCount;
}
