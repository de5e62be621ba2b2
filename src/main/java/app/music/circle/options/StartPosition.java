package app.music.circle.options;

/**
 * Where a circular progress starts, in canvas degrees (0 is 3 o'clock, angles grow clockwise).
 */
public enum StartPosition {
    LEFT(180), TOP(270), RIGHT(0), BOTTOM(90);

    /** The start used when none is chosen: the top of the circle. */
    public static final StartPosition DEFAULT = TOP;

    public final int degrees;

    StartPosition(int degrees) {
        this.degrees = degrees;
    }
}
