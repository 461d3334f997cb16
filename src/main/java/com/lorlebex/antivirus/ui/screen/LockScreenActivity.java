package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

/**
 * Remote lock of a lost phone: stays over the lock screen until the password sent with the lock
 * command is typed. Too many wrong tries lock the field for a countdown; the third one also
 * photographs the user.
 */
public class LockScreenActivity extends Activity {
    /** Holds the lock while this screen is up; the right password resets it. */
    static final LockManager lockManager = new LockManager();

    EditText passwordField;
    TextView messageView;
    String password;
    String gcmMessageId;
    int failedAttempts = 0;
    int maxAttempts = 5;
    int countdownSeconds = 30;
    int countdownElapsed = 0;
    final Handler handler = new Handler();
    final Runnable countdownRunnable = new LockCountdownRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen);
        password = getIntent().getStringExtra("LockPassword");
        gcmMessageId = getIntent().getStringExtra("GCMMessageID");
        lockManager.locked = true;

        messageView = (TextView) findViewById(R.id.tv_lock_message);
        messageView.setText(getString(R.string.lock_enter_password));
        passwordField = (EditText) findViewById(R.id.et_lock_password);
        passwordField.setOnEditorActionListener(new PasswordEditorListener(this));
        Button unlockButton = (Button) findViewById(R.id.btn_lock_unlock);
        unlockButton.setOnClickListener(new UnlockButtonListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once the lock has been reset.
        if (!lockManager.locked) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    static class LockManager {
        boolean locked;

        void reset() {
            locked = false;
        }
    }
}
