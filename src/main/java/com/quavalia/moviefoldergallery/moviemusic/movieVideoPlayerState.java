/*
 * Declares an empty class; the audio fragment keeps one as playerState.
 */
package com.quavalia.moviefoldergallery.moviemusic;

public class movieVideoPlayerState {
}
