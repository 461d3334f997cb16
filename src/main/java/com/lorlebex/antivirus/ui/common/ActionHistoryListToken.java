/*
 * Captures the generic type List<ActionHistory> for Gson, which reads the type argument from this
 * subclass, and keeps a reference to a CustomScanResultHeader.
 */
package com.lorlebex.antivirus.ui.common;

import com.google.gson.reflect.TypeToken;
import com.lorlebex.antivirus.data.ActionHistory;

import java.util.List;

class ActionHistoryListToken extends TypeToken<List<ActionHistory>> {

    final CustomScanResultHeader header;

    ActionHistoryListToken(final CustomScanResultHeader header) {
        this.header = header;
    }
}
