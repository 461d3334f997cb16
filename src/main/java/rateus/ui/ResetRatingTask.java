package rateus.ui;

class ResetRatingTask implements Runnable {

    final RatingChangeListener listener;

    ResetRatingTask(RatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This runs on the rating bar's thread after the delay and sets the caller's bar back to 0
     * without notifying the listener.
     */
    @Override public void run() {
        listener.dialog.resetRating();
    }
}
