// Stand-in for the collection library's ring buffer (outside code that can't be had): a growing
// circular array that adds at the end and removes from the start.
package collection;

public class RingBuffer {
    private Object[] items = new Object[8];
    private int head;
    private int size;

    public int size() {
        return size;
    }

    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return items[(head + index) % items.length];
    }

    public void addLast(Object item) {
        if (size == items.length) {
            Object[] grown = new Object[items.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = get(i);
            }
            items = grown;
            head = 0;
        }
        items[(head + size) % items.length] = item;
        size++;
    }

    public void removeFromStart(int count) {
        if (count > size) {
            throw new ArrayIndexOutOfBoundsException(count);
        }
        for (int i = 0; i < count; i++) {
            items[head] = null;
            head = (head + 1) % items.length;
        }
        size -= count;
    }
}
