package rateus.ui;

import android.util.Log;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final RateUsDialog dialog;

    RatingChangeListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        Log.d("sam", "rating:" + rating);
        // The rating is truncated, so 3.5 becomes 3 and opens the dialog, while 4.0 and above call
        // onHighRating.
        int ratingValue = (int) rating;
        try {

            if (ratingValue >= 4) {
                dialog.onHighRating();
            } else {
                dialog.showRatingDialog(ratingValue);

            }
            // 延迟1秒后重置评分
            dialog.ratingBar.postDelayed(new ResetRatingTask(this), 1000);

            if (dialog.callback != null) {
                dialog.callback.onRated();
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }
}
