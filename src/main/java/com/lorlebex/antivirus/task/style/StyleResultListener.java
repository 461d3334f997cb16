package com.lorlebex.antivirus.task.style;

import java.util.Map;

/**
 * Receives the map built by StyleReportTask on the main thread; values may be null.
 */
public interface StyleResultListener {
    void onResult(Map<String, String> result);
}
