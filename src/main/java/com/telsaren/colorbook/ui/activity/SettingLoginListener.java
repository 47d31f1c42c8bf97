/*
 * Login callback for the settings screen. Success and finish both refresh the activity's account
 * section, finish also uploads all play history, and failure does nothing.
 */
package com.telsaren.colorbook.ui.activity;

import app.daily.PlayerHistorySync;

import app.dialog2.LoginDialog;

class SettingLoginListener implements LoginDialog.LoginListener {

    final SettingActivity2024 activity;

    SettingLoginListener(SettingActivity2024 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2() {
        SettingActivity2024.startRefreshAccount(activity);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinished() {
        SettingActivity2024.startRefreshAccount(activity);
        PlayerHistorySync.uploadAllHistory();
    }
}
