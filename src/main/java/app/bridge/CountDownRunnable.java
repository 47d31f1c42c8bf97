/*
 * Counts the given latch down by one each time it runs. Posting it to another thread therefore
 * lets a thread waiting on the latch resume once the post has executed.
 */
package app.bridge;

import java.util.concurrent.CountDownLatch;

public final class CountDownRunnable implements Runnable {
    
    public final CountDownLatch latch;
    
    
    public CountDownRunnable(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }
    
    @Override
    public final void run() {
        this.latch.countDown();
    }
}
