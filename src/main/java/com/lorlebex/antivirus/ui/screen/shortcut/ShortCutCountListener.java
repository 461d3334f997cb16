package com.lorlebex.antivirus.ui.screen.shortcut;

public interface ShortCutCountListener {
    void onSafeCountChanged(int count);
    void onRiskyCountChanged(int count);
}
