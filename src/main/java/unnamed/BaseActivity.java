package unnamed;

import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Base of the newer screens: keeps the animators a screen starts (ended in onDestroy) and the
 * screen's ad callback, and colours the status bar.
 */
public class BaseActivity extends AppCompatActivity {
    public ArrayList<Animator> animators = new ArrayList<>();
    public ArrayList<Animator> animatorList = new ArrayList<>();
    public ArrayList<Animator> animatorSets = new ArrayList<>();
    public ArrayList<Animator> subscriptions = new ArrayList<>();
    public AdCallback adCallback;
    public AdManager adManager;
    public AdCallback adRequestContext;

    /**
     * View-building hooks of the screens that build their views in one method: such a screen
     * calls its hook from onCreate.
     */
    public void init() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupView() {
    }

    public void setStatusBarColor(int color) {
        StatusBarUtils.setStatusBarColor(this, color);
    }

    public void statusbar(int color) {
        setStatusBarColor(color);
    }

    public void applyToolbarColor(int color) {
        setStatusBarColor(color);
    }

    public void applyStatusColor(int color) {
        setStatusBarColor(color);
    }

    public void setThemeColor(int color) {
        setStatusBarColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancel(animators);
        cancel(animatorList);
        cancel(animatorSets);
        cancel(subscriptions);
        adCallback = null;
        adManager = null;
        adRequestContext = null;
    }

    private static void cancel(ArrayList<Animator> list) {
        if (list == null) return;
        for (Animator animator : list) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        list.clear();
    }
}
