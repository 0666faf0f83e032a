/*
 * Callback that receives the newly selected index when a picker wheel changes.
 */
package unnamed;

public interface WheelChangeListener {
    void onWheelChanged(int index);
}
