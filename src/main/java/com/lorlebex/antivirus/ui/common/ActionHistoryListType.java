/*
 * Gives Gson a type token for List<ActionHistory>, so JSON can be read back as a typed list; it
 * also keeps its header.
 */
package com.lorlebex.antivirus.ui.common;

import com.google.gson.reflect.TypeToken;
import com.lorlebex.antivirus.data.ActionHistory;

import java.util.List;

class ActionHistoryListType extends TypeToken<List<ActionHistory>> {
    final CustomScanResultHeader header;

    ActionHistoryListType(CustomScanResultHeader customScanResultHeader) {
        this.header = customScanResultHeader;
    }
}
