/*
 * Drives drag-and-drop between backup tiles. A CustomDragableView starts a drag with itself as
 * local state, and every tile that has this listener receives the events. A valid target is one
 * with the same category and a different action type. The listener lights it up with a lighter
 * drawable on enter, puts the normal drawable back on exit or end, and on a drop calls the
 * DragableViewDropCallBack with the dragged tile's type and category. launchRestoreConfirmDialog
 * reaches the same callback after the user picks merge or overwrite, and it sets the static
 * restore algorithm first.
 */
package com.lorlebex.antivirus.backup.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.task.DragableViewDropCallBack;
import com.lorlebex.antivirus.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class BackupDragEventListener implements View.OnDragListener {

    private static final String TAG = "BackupDragEventListener";
    /**
     * Used for the vibrator service, resources and strings; launchRestoreConfirmDialog also casts
     * it to Activity, so only an Activity context works there.
     */
    Context context;
    /**
     * Receives the dragged tile's action type and category, never the target's.
     */
    DragableViewDropCallBack dragableViewDropCallBack;

    public BackupDragEventListener(Context context, DragableViewDropCallBack dragableViewDropCallBack) {
        this.context = context;
        this.dragableViewDropCallBack = dragableViewDropCallBack;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        int dragAction = event.getAction();
        // The local state is whatever object the drag was started with;
        // CustomDragableView.onLongPress passes itself.
        CustomDragableView originalDragableView = (CustomDragableView) event.getLocalState();
        // The cast means this listener must only be set on CustomDragableView instances, or a
        // ClassCastException is thrown.
        CustomDragableView targetDragableView = (CustomDragableView) view;
        switch (dragAction) {
            // DRAG_STARTED goes to every view with a listener, so the vibration and the log event
            // run only for the tile being dragged.
            case DragEvent.ACTION_DRAG_STARTED:
                if (targetDragableView == originalDragableView) {
                    doVibrate(context);
                    Map<String, String> eventParams = new HashMap<String, String>();
                    // Builds the key from category name, type and suffix; for category Contact and
                    // a type whose string form is BackUp this gives "ContactBackUpstart".
                    eventParams.put("action", originalDragableView.getActionCategoty().name() + originalDragableView.getActionType() + "start");
                    Utility.logFlurryEvent("backup_action", eventParams);
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DROP:
                // A drop counts only on the other type of the same category, for example a Contact
                // BackUp tile dropped on the Contact Restore tile; a drop on itself or on another
                // category does nothing.
                if (originalDragableView.getActionCategoty() == targetDragableView.getActionCategoty() && originalDragableView.getActionType() != targetDragableView.getActionType()) {
                    Map<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("action", originalDragableView.getActionCategoty().name() + originalDragableView.getActionType() + "drop");
                    Utility.logFlurryEvent("backup_action", eventParams);

                    dragableViewDropCallBack.dropTheView(originalDragableView.getActionType(), originalDragableView.getActionCategoty());
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // DRAG_ENDED reaches every listening tile, so each resets its drawable; this
                // clears a highlight left after a drop, where no EXITED follows.
                changeTargetoutofFocus(targetDragableView);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Uses the same test as ACTION_DROP, so a tile only lights up and vibrates where a
                // drop would be accepted.
                if (originalDragableView.getActionCategoty() == targetDragableView.getActionCategoty() && originalDragableView.getActionType() != targetDragableView.getActionType()) {
                    doVibrate(context);
                    changeTargetInFocus(targetDragableView);
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                changeTargetoutofFocus(targetDragableView);
                break;
            default:
                Log.e(TAG, "Unknown action type received by OnDragListener.");
                break;
        }
        // Returning true for every action, DRAG_STARTED included, keeps this view receiving the
        // rest of the drag's events.
        return true;
    }


    /**
     * Swaps the content text view's background to its highlighted drawable. Restore tiles use one
     * cloud image for every category, BackUp tiles choose by category, and other types are left as
     * they are.
     */
    private void changeTargetInFocus(CustomDragableView view) {
        if (view.getActionType() == BackupRestoreConstant.ActionType.Restore) {
            TextView textView = (TextView) view.findViewById(R.id.tv_custombutton_content);
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cloud140x140_light));
        } else if (view.getActionType() == BackupRestoreConstant.ActionType.BackUp) {
            TextView textView = (TextView) view.findViewById(R.id.tv_custombutton_content);

            switch (view.getActionCategoty()) {
                case Contact:
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.contacts140_1));
                    break;
                case Call_log:
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.call140_1));
                    break;
                case SMS:
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sms140_1));
                    break;
            }
        }

    }

    /**
     * Reverses changeTargetInFocus, so each drawable here must match the normal one that tile
     * shows.
     */
    private void changeTargetoutofFocus(CustomDragableView view) {
        if (view.getActionType() == BackupRestoreConstant.ActionType.Restore) {
            TextView textView = (TextView) view.findViewById(R.id.tv_custombutton_content);
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cloud140x140));
        } else if (view.getActionType() == BackupRestoreConstant.ActionType.BackUp) {
            TextView textView = (TextView) view.findViewById(R.id.tv_custombutton_content);

            switch (view.getActionCategoty()) {
                case Contact:
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.contacts140));
                    break;
                case Call_log:
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.call140x140));
                    break;
                case SMS:
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sms140));
                    break;
            }
        }

    }

    /**
     * Shows the merge / overwrite / cancel dialog for a restore. Each choice dismisses the dialog
     * first; cancel never reaches the callback.
     */
    public void launchRestoreConfirmDialog(final CustomDragableView view) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Inflated with a null root because the AlertDialog supplies the parent through setView.
        View dialogView = inflater.inflate(R.layout.dialog_restore_options, null);

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();

        TextView merge_desc = (TextView) dialogView.findViewById(R.id.merge_description_label);
        TextView overwrite_desc = (TextView) dialogView.findViewById(R.id.overwrite_description_label);
        TextView titleText = (TextView) dialogView.findViewById(R.id.header_title);

        titleText.setText(R.string.restore_options_title);
        // The description strings are parsed as HTML, so they may carry markup.
        merge_desc.setText(Html.fromHtml(context.getResources().getString(R.string.option_merge_desc)));
        overwrite_desc.setText(Html.fromHtml(context.getResources().getString(R.string.option_overwrite_desc)));

        Button merge_btn = (Button) dialogView.findViewById(R.id.merge_button);
        merge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                dialog.dismiss();
                // Static shared state is written before the callback runs, so the restore it
                // starts sees the chosen mode.
                BackupRestoreConstant.restoreAlgorithem = BackupRestoreConstant.RESTOREALGORITHEM.Merge;
                dragableViewDropCallBack.dropTheView(view.getActionType(), view.getActionCategoty());
            }
        });

        Button overwrite_btn = (Button) dialogView.findViewById(R.id.overwrite_button);
        overwrite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                dialog.dismiss();
                BackupRestoreConstant.restoreAlgorithem = BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy;
                dragableViewDropCallBack.dropTheView(view.getActionType(), view.getActionCategoty());
            }
        });

        Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_button);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                dialog.dismiss();
            }
        });
        if (dialog != null) dialog.show();

    }

    private void doVibrate(Context context) {
        // Pattern of 0 ms delay, then 50 ms of vibration; a repeat index of -1 plays it once.
        long[] pattern = {0, 50};
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, -1);
    }

}
