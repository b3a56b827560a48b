/*
 * Callback that receives the new integer position each time it changes.
 */
package unnamed;

public interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
