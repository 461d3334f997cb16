package com.lorlebex.antivirus.ui.screen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewsItem;
import com.lorlebex.antivirus.task.news.NewsRequest;
import com.lorlebex.antivirus.ui.common.CustomTextView;

/**
 * Test screen for news: the button starts a news request and the result count is shown.
 */
public class NewsFragment extends ToolbarFragment {

    TextView newsCountView;
    CustomTextView actionButton;

    View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_news_card, container, false);

        actionButton = (CustomTextView) rootView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new NewsRequestClickListener(this));

        newsCountView = (TextView) rootView.findViewById(R.id.news_count);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        de.greenrobot.event.EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }


    /**
     * A failed request leaves the count text unchanged; on success each news title is written to
     * the debug log.
     */
    public void onEventMainThread(NewsRequest request) {
        if (request.isSuccess()) {

            newsCountView.setText("got " + request.getItems().size() + " news!");

            for (int i=0; i<request.getItems().size(); i++) {
                NewsItem item = request.getItems().get(i);

                Log.d("AV", item.getSummary());
            }

        }
    }


    @Override
    public String getFragmentTag() {
        return FragmentScreen.NewsScreen.fragmentTag;
    }
}
