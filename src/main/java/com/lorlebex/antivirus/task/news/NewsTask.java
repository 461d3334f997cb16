/*
 * Fetches news from the cloud service and hands the count and the items to listeners on the
 * request event, marking it successful and finished.
 */
package com.lorlebex.antivirus.task.news;

import android.util.Pair;

import com.lorlebex.antivirus.data.NewsItem;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.CloudServiceClient;

import java.util.ArrayList;
import java.util.Collection;

public class NewsTask extends BackgroundTask {

    ArrayList<NewsItem> advisories = new ArrayList<>();
    int count = 0;

    public NewsTask(NewsRequest task) {
        this.event = task;
        taskKey = "NewsTask";
    }

    @Override
    public void run() {
        super.run();
        // Expects an Integer count in first and a collection of items in second; a null response
        // or a null collection throws here, before any dispatch.
        Pair response = CloudServiceClient.fetchNews();
        advisories = new ArrayList<>((Collection) response.second);
        count = (Integer) response.first;
        ((NewsRequest) event).setTotal(count);
        ((NewsRequest) event).setItems(advisories);
        event.setSuccess(true);
        event.setFinished(true);
        dispatch(event);
    }
}
