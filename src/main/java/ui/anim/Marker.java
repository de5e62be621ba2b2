package ui.anim;

// Marker type implemented by easing curves.
public interface Marker {
}
