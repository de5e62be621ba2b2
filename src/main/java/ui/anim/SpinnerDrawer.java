/*
 * Contract for driving a spinner animation's angular range and its run state.
 */
package ui.anim;

public interface SpinnerDrawer {
    void setRange(float initial, float additional);
    void start();
    void stop();
    void reset();
    void pause();
    void cancel();
}
