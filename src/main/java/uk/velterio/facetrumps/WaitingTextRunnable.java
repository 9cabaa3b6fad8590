/*
 * Ticker that advances textView's dot count through 0, 1, 2, 3 and back to 0 every 500 ms, and
 * reschedules itself through dotTicker while animating is true.
 */
package uk.velterio.facetrumps;

class WaitingTextRunnable implements Runnable {
    final WaitingTextView textView;

    WaitingTextRunnable(WaitingTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        // Once animating is false, nothing is posted again and the ticker stops.
        if (textView.animating) {
            textView.dotCount++;
            textView.dotCount = textView.dotCount % 4;
            textView.updateText();
            textView.postDelayed(textView.dotTicker, 500);
        }
    }
}
