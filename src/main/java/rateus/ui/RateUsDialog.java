package rateus.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * 如果你的Activity中有rating bar， 对rating bar做些改动，就可以用这个类，分分钟弹出rating对话框。
 * 1. 在你的Activity中声明这个类
 * 2. 重载onHighRating，onFeedbackSubmitted两个方法
 */
public abstract class RateUsDialog {

    protected Activity activity;
    protected EditText feedbackInput;
    protected RatingBar ratingBarView;
    protected TextView countText;
    protected View dialogView;
    protected RateUsCallback callback;

    private Context appContext;
    private int normalColor = -1;
    private int warnColor = -1;

    // 评分变化时，这个listener会被调用
    protected RatingBar.OnRatingBarChangeListener ratingListener = new RatingChangeListener(this);

    // 由你的Activity传进来
    RatingBar ratingBar;

    /**
     * This replaces any listener already on the caller's rating bar. ratingListener is a field
     * initializer, so it is already set when this body runs.
     */
    public RateUsDialog(Activity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.appContext = activity.getApplicationContext();
        ratingBar.setOnRatingBarChangeListener(ratingListener);
    }

    public void setCallback(RateUsCallback callback) {
        this.callback = callback;
    }

    // ========= 这些都是国际化字段 =========
    protected CharSequence getCancelLabel() {
        return appContext.getString(RateusStrings.rateuslib_cancel);
    }

    protected CharSequence getRateLabel() {
        return appContext.getString(RateusStrings.rateuslib_rate);
    }

    protected CharSequence getFeedbackTitle() {
        return appContext.getString(RateusStrings.rateuslib_feedback);
    }

    protected CharSequence getFeedbackHint() {
        return appContext.getString(RateusStrings.rateuslib_feedback);
    }
    // ========= endof 国际化字段 =========

    // ==== UI相关 =====
    protected void showRatingDialog(final int rating) {
        // This must run first: it creates dialogView and feedbackInput, which the builder and the
        // delayed task below use.
        initDialogView(rating);

        AlertDialog.Builder ab = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setNegativeButton(getCancelLabel(), null)
                .setPositiveButton(getRateLabel(), new FeedbackClickListener(this, rating));

        ab.show();
        // The keyboard request waits 150 ms so it runs after the dialog has been shown.
        feedbackInput.postDelayed(new KeyboardShowTask(this), 150);
    }

    public void showKeyboard(View view) {
        InputMethodManager inputMgr = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            try {
                // This looks up showSoftInputUnchecked by reflection. If the lookup or the call
                // throws, the public showSoftInput on the given view is used instead.
                Method e = InputMethodManager.class.getMethod("showSoftInputUnchecked", new Class[]{Integer.TYPE, ResultReceiver.class});
                e.setAccessible(true);
                e.invoke(inputMgr, new Object[]{Integer.valueOf(0), null});

            } catch (Exception e) {
                e.printStackTrace();
                inputMgr.showSoftInput(view, 0);

            }

        }

    }


    protected void initDialogView(int rating) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        dialogView = inflater.inflate(RateusLayouts.rateuslib_layout_dialog_rate_us2, null);

        feedbackInput = (EditText) dialogView.findViewById(RateusIds.edit_rate_us);
        ratingBarView = (RatingBar) dialogView.findViewById(RateusIds.ratingBar);

        countText = (TextView) dialogView.findViewById(RateusIds.edit_count);

        // +++ 国际化字段 +++
        TextView titleText = (TextView) dialogView.findViewById(RateusIds.title);
        titleText.setText(getFeedbackTitle());

        feedbackInput.setHint(getFeedbackHint());
        // +++ endof i18n +++

        ratingBarView.setNumStars(5);
        ratingBarView.setRating(rating);
        ratingBarView.setIsIndicator(true);

        updateCountText();

        feedbackInput.addTextChangedListener(new CountTextWatcher(this));
        updateCountText();

    }

    protected void updateCountText() {
        // The length counts trimmed text, so leading and trailing spaces are ignored. The counter
        // turns the warning color only above 1000.
        int length = feedbackInput.getText().toString().trim().length();
        countText.setText(length + "/1000");

        // 根据长度设置不同的颜色
        if (normalColor <= 0) {
            normalColor = appContext.getResources().getColor(RateusColors.rateuslib_greyish);
        }

        if (warnColor <= 0) {
            warnColor = appContext.getResources().getColor(RateusColors.rateuslib_pastel_red);
        }
        countText.setTextColor(length <= 1000 ? normalColor : warnColor);
    }

    public void resetRating() {
        // The listener is detached so that setRating(0) does not fire onRatingChanged, which would
        // open the dialog again. It is reattached afterwards.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setNumStars(5);
        ratingBar.setRating(0);
        ratingBar.setOnRatingBarChangeListener(ratingListener);
    }

    // =========== endof UI，下面是Activity需要实现的方法 ===========

    /**
     * 评分较高，可以拿这个函数做个跳转，或者弹出google play评分对话框
     */
    protected abstract void onHighRating();

    /**
     * 点击提交的时候，通过这个方法，把评分从对话框传到Activity,拿去做点别的什么事情。
     * 这个方法会在showRatingDialog(...)的positiveButton被点击的时候调用
     */
    protected abstract void onFeedbackSubmitted(int rating, String feedback);
}
