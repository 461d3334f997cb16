package rateus.ui;

class KeyboardShowTask implements Runnable {

    final RateUsDialog dialog;

    KeyboardShowTask(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This is posted from showRatingDialog, so feedbackInput already exists when it runs.
     */
    @Override
    public void run() {
        dialog.showKeyboard(dialog.feedbackInput);

    }
}
