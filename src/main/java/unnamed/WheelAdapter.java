package unnamed;

import java.util.ArrayList;

/** The items of one picker wheel; length is how many of them the wheel shows. */
public class WheelAdapter<T> {
    public final ArrayList<T> items;
    public final int length;

    public WheelAdapter(ArrayList<T> items) {
        // Shows every item.
        this(items, items.size());
    }

    /**
     * length may be less than the list's size; getItem past the list throws
     * IndexOutOfBoundsException.
     */
    public WheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return length;
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
