/*
 * Shows a rate-us dialog with an animated finger over five empty stars, plus ok and no buttons and
 * a touch listener on the container. Each of the two finger animations gets a listener that holds
 * this activity, and only the press animation is started here. Opening the dialog records a
 * "rate_alert" event, resets the stored uninstalled-risk count to zero and saves the time of this
 * prompt. startAutoDismiss posts an AutoDismissTask after three seconds, keeping both the Handler
 * and the task in fields.
 */
package com.lorlebex.antivirus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.utils.Utility;

import java.util.HashMap;

public class RateAlertActivity extends AbstractActiviity {

    static String TAG = "RateAlertActivity";

    ImageView fiveStars;
    ImageView finger;
    Animation clickAnimation;
    Animation clickUpAnimation;
    int touchCount = 0;
    AutoDismissTask autoDismissTask;
    Handler handler;

    // posts the auto-dismiss task after 3 seconds
    static void startAutoDismiss(RateAlertActivity activity) {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the UI thread; each call replaces the stored handler and task.
        activity.handler = new Handler();
        activity.autoDismissTask = new AutoDismissTask(activity);
        activity.handler.postDelayed(activity.autoDismissTask, 3000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_us);


        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.setOnTouchListener(new ContainerTouchListener(this));

        fiveStars = (ImageView) findViewById(R.id.five_stars);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.five_star_empty);
        fiveStars.setImageDrawable(emptyDrawable);

        finger = (ImageView) findViewById(R.id.finger);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.finger_click);
        clickUpAnimation = AnimationUtils.loadAnimation(this, R.anim.finger_click_up);
        clickAnimation.setAnimationListener(new ClickAnimationListener(this));
        clickUpAnimation.setAnimationListener(new ClickUpAnimationListener(this));

        // Only clickAnimation is started here.
        finger.startAnimation(clickAnimation);

        ViewGroup imageContainer = (ViewGroup) findViewById(R.id.image_container);
        // A null listener still leaves the view clickable, because setOnClickListener marks it
        // clickable; taps on the image area are then consumed by this view rather than passed to
        // the container's touch listener.
        imageContainer.setOnClickListener(null);

        Button ok_button = (Button) findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new OkClickListener(this));

        Button no_button = (Button) findViewById(R.id.no_button);
        no_button.setOnClickListener(new NoClickListener(this));

        // The event is recorded with an empty parameter map.
        Utility.logFlurryEvent("rate_alert", new HashMap<String, String>());
        //reset the uninstalled risk times to 0
        Utility.setUninstalledRiskTimes(0);
        //save the last rate timestamp
        Utility.saveLastRateTimestamp();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's references to both animations once it is destroyed.
        if (clickAnimation != null) {
            clickAnimation = null;
        }
        if (clickUpAnimation != null) {
            clickUpAnimation = null;
        }
    }
}
