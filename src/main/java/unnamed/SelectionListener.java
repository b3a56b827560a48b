/*
 * Callback that asks whether an index may be selected and reports each selection.
 */
package unnamed;

public interface SelectionListener {
    boolean isSelectable(int index);

    void onSelected(int position);
}
