package rateus.ui;

import android.content.DialogInterface;

class FeedbackClickListener implements DialogInterface.OnClickListener {
    final RateUsDialog dialog;
    final int ratingValue;

    FeedbackClickListener(RateUsDialog dialog, int ratingValue) {
        this.dialog = dialog;
        this.ratingValue = ratingValue;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The rating is the value captured when the dialog opened. The feedback is trimmed and may
        // be empty.
        String feedbackText = dialog.feedbackInput.getText().toString().trim();

        dialog.onFeedbackSubmitted(ratingValue, feedbackText);
    }
}
