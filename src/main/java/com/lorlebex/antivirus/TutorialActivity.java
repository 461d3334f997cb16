package com.lorlebex.antivirus;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Four-page walkthrough. Next advances, Back steps back, and Next on the last page closes the
 * screen.
 */
public class TutorialActivity extends Activity implements View.OnClickListener {

    /**
     * This array sets the page count. titles, descriptions and the dot views each need at least
     * this many entries, or showPage fails on an index.
     */
    private int[] tutorialImages = {
            R.drawable.tutorial1,
            R.drawable.tutorial2,
            R.drawable.tutorial3,
            R.drawable.tutorial4,
    };

    private String[] titles;
    private String[] descriptions;
    private int currentPage = 0;

    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));

        nextButton = (Button) findViewById(R.id.next_button);

        nextButton.setOnClickListener(this);

        titles = getResources().getStringArray(R.array.tutorial_title);
        descriptions = getResources().getStringArray(R.array.tutorial_description);

        showPage(currentPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        switch (keyCode) {
        // Back is always consumed. On the first page it does nothing, so the tutorial can only be
        // left through the final Next.
        case KeyEvent.KEYCODE_BACK:
            returnValue = true;
            if (currentPage > 0) {
                currentPage--;
                showPage(currentPage);
            } 
            break;
        default:
            returnValue = super.onKeyDown(keyCode, event);
            break;
        }

        return returnValue;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(nextButton)) {
            // With four images the last index is 3, and pressing Next on page 3 finishes instead
            // of advancing.
            if (currentPage < tutorialImages.length - 1) {
                currentPage++;
                showPage(currentPage);
            } else {
                finish();
            }
        }
    }

    private void showPage(int page) {
        TextView titleTextView = (TextView) findViewById(R.id.title_textview);
        TextView descriptionTextView = (TextView) findViewById(R.id.description_textview);
        ImageView imageView = (ImageView) findViewById(R.id.tutorial_imageview);
        ImageView[] dotImageViews = new ImageView[tutorialImages.length];
        // Exactly four dot views. Adding a page needs another dot here too.
        dotImageViews[0] = (ImageView) findViewById(R.id.dot1_imageview);
        dotImageViews[1] = (ImageView) findViewById(R.id.dot2_imageview);
        dotImageViews[2] = (ImageView) findViewById(R.id.dot3_imageview);
        dotImageViews[3] = (ImageView) findViewById(R.id.dot4_imageview);

        titleTextView.setText(titles[page]);
        descriptionTextView.setText(descriptions[page]);
        imageView.setImageResource(tutorialImages[page]);
        // All dots are reset to outline before the current one is filled, so only one dot is ever
        // solid.
        for (int i = 0; i < dotImageViews.length; i++) {
            dotImageViews[i].setImageResource(R.drawable.dot_outline);
        }
        dotImageViews[page].setImageResource(R.drawable.solid_dot);
        String buttonText = getString(R.string.next_text);
        if (page == tutorialImages.length - 1) {
            buttonText = getString(R.string.done);
        }
        nextButton.setText(buttonText);
    }

}
