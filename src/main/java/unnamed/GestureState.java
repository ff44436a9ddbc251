/*
 * Gesture modes: none, drag, zoom, fling and an animated zoom.
 */
package unnamed;

public enum GestureState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
