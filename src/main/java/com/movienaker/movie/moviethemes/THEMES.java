package com.movienaker.movie.moviethemes;

/**
 * The preview's themes, in the order of their thumbnails t1..t19. Each names the transition that
 * carries one image into the next: how the new image comes in, and from which side.
 */
public enum THEMES {
    Fade(Transition.FADE, 0, 0),
    Slide_Left(Transition.SLIDE, 1, 0),
    Slide_Right(Transition.SLIDE, -1, 0),
    Slide_Up(Transition.SLIDE, 0, 1),
    Slide_Down(Transition.SLIDE, 0, -1),
    Wipe_Left(Transition.WIPE, 1, 0),
    Wipe_Right(Transition.WIPE, -1, 0),
    Wipe_Up(Transition.WIPE, 0, 1),
    Wipe_Down(Transition.WIPE, 0, -1),
    Zoom_In(Transition.ZOOM, 0, 0),
    Circle_Open(Transition.CIRCLE, 0, 0),
    Split_Horizontal(Transition.SPLIT, 1, 0),
    Split_Vertical(Transition.SPLIT, 0, 1),
    Push_Left(Transition.PUSH, 1, 0),
    Push_Right(Transition.PUSH, -1, 0),
    Push_Up(Transition.PUSH, 0, 1),
    Push_Down(Transition.PUSH, 0, -1),
    Blinds_Horizontal(Transition.BLINDS, 1, 0),
    Blinds_Vertical(Transition.BLINDS, 0, 1);

    public enum Transition {FADE, SLIDE, WIPE, ZOOM, CIRCLE, SPLIT, PUSH, BLINDS}

    public final Transition transition;
    /**
     * The side the new image comes from: 1 right or bottom, -1 left or top, 0 none on that axis.
     */
    public final int dx;
    public final int dy;

    THEMES(Transition transition, int dx, int dy) {
        this.transition = transition;
        this.dx = dx;
        this.dy = dy;
    }
}
