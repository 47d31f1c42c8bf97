/*
 * Fixed-capacity first-in first-out store of long samples where a push into a full buffer drops
 * the oldest, so average covers only the latest values.
 */
package app.feedback;

public class LongRingBuffer {
    long[] buffer;
    int head = 0;
    int tail = 0;
    int count = 0;

    /**
     * maxSize is the capacity and must be at least one, since every index wraps modulo it.
     */
    public LongRingBuffer(int maxSize) {
        buffer = new long[maxSize];
        head = 0;
        tail = 0;
        count = 0;
    }

    public long average() {
        if (isEmpty()) {
            return 0;
        }
        long sum = 0;
        int index = head;
        // Walks count entries from head, wrapping at the end; the sum is divided as integers, so
        // samples 10 and 11 average to 10.
        for (int i = 0; i < count; i++) {
            sum += buffer[index];
            index = (index + 1) % buffer.length;
        }
        return sum / count;
    }


    /**
     * Callers must check isEmpty first; head moves forward modulo the capacity.
     */
    public long  pop() {
        long value = buffer[head];
        head = (head + 1) % buffer.length;
        count--;
        return value;
    }

    public void push(long value) {
        if (isFull()) {
            pop();
        }
        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        count++;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public boolean isFull() {
        return count == buffer.length;
    }
}
