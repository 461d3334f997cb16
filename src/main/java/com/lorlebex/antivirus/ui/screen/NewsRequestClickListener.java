package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.news.NewsRequest;
import com.lorlebex.antivirus.task.news.NewsTask;

class NewsRequestClickListener implements View.OnClickListener {

    final NewsFragment fragment;

    NewsRequestClickListener(NewsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {

        // Every click submits a separate task; nothing here prevents repeated requests.
        NewsRequest request = new NewsRequest("NewsEvent");
        NewsTask task = new NewsTask(request);
        TaskExecutor.getInstance().submit(task);

    }
}
