package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.device.FlashlightController;
import com.lorlebex.antivirus.device.SoundPlayer;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Full-screen alarm with looped sound at maximum music volume and a camera flash strobe where a
 * camera exists.
 */
public class ScreamActivity extends Activity implements SurfaceHolder.Callback,View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so they describe the single live alarm screen, if
     * any.
     */
    public static Activity alarmActivity = null;
    public static boolean isAlarmRunning = false;

    private TextView messageView;

    private SurfaceHolder surfaceHolder;

    private SoundPlayer alarmSound;
    private AudioManager audioManager;
    private int savedVolume = 0;

    FlashlightController strobe = null;
    Handler handler;
    private Runnable blinkTask;

    private boolean hasCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scream);

        isAlarmRunning = true;
        alarmActivity = this;

        messageView = (TextView) findViewById(R.id.message);
        String message = messageView.getText().toString();
        // Long texts are cut to five characters plus an ellipsis, e.g. "Password12" becomes
        // "Passw..."; eight characters or fewer stay as they are.
        if (message != null && message.length() > 8) {
            message = message.substring(0,5) + "...";
        }
        messageView.setText(message);
        messageView.setOnClickListener(this);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The previous volume is saved so onDestroy can restore it after forcing the maximum.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);

        alarmSound = new SoundPlayer(this);
        alarmSound.playLooped(R.raw.alarm, AudioManager.STREAM_MUSIC);

        // strobe, handler and blinkTask exist only when hasCamera is true; every later use checks
        // hasCamera or strobe first.
        hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (hasCamera) {
            strobe = new FlashlightController(surfaceHolder);
            handler = new Handler();
            blinkTask = new BlinkRunnable(this);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.camera_flashlight_problem_toast), Toast.LENGTH_LONG).show();
        }

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver just returns the last sticky battery broadcast without registering
        // anything.
        Intent batteryStatus = getApplicationContext().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        double batteryLvl = 0.0d;
        // A fraction from 0 to 1, e.g. level 45 of scale 100 gives 0.45; it stays 0.0 when either
        // extra is missing.
        if (level >= 0 && scale > 0) {
            batteryLvl = (double) level / (double) scale;
        }

        // Expects launch extras; a missing GCMMessageID falls back to "0".
        String messageId = getIntent().getExtras().getString("GCMMessageID", "0");
        AntivirusUtils.sendLocationReport(getApplicationContext(), messageId, 0.0, 0.0, 0.0, 0.0, 0F, batteryLvl, "", "", "ALARM");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCamera) {
            // Blinking starts 100 ms after each resume; onDestroy removes any pending run.
            handler.postDelayed(blinkTask, 100L);
        }
    }

    @Override
    protected void onDestroy() {
        // The strobe is stopped and released before the statics are cleared and the volume is
        // restored.
        if (hasCamera) {
            handler.removeCallbacks(blinkTask);
            strobe.release();
        }
        isAlarmRunning = false;
        alarmActivity = null;
        alarmSound.release();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Volume keys act on the music stream so the user can turn the alarm itself up or down.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    // SurfaceHolder.Callback interface implementation

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The strobe may be built before the surface exists, so the preview is attached once it is
        // created.
        this.surfaceHolder = holder;
        if (strobe != null) {
            strobe.attachPreview(this.surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (strobe != null) {
            strobe.stopPreview();
        }
        this.surfaceHolder = null;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(this, "/Alarm/Stop");

        // Only a tap on the message text stops the alarm.
        if (v.equals(messageView)) {
            this.finish();
        }
    }
}
