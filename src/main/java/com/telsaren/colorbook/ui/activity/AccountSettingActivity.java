/*
 * Shows the signed-in user's avatar, name and login service, and opens a dialog to delete the
 * account. onCreate binds the views and fills them from LoginInfoManager. When the dialog reports
 * a deletion, the same refresh runs again. If the user is then no longer logged in, the views are
 * cleared and the screen closes. That same check also closes the screen at once when it is opened
 * while logged out.
 */
package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telsaren.colorbook.release.R;

import app.dialog2.DeleteAccountDialog;
import auth.login.LoginInfoManager;

public class AccountSettingActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        findViewById(R.id.setting_back_btn).setOnClickListener(v -> onBackClicked(v));

        avatarView = findViewById(R.id.user_head_iv);
        serviceIcon = findViewById(R.id.service_iv);
        nameText = findViewById(R.id.name_tv);
        serviceText = findViewById(R.id.service_tv);

        deleteButton = findViewById(R.id.delete_btn);
        // Must run after the findViewById calls above, since it writes into those fields.
        updateProfileViews();

        deleteButton.setOnClickListener(v -> onDeleteClicked(v));
    }

    private void updateProfileViews()
    {
        if (LoginInfoManager.getInstance().isLoggedIn()) {
            // Loads the avatar as a circle; the default head image shows while it loads and also
            // when the load fails.
            Glide.with(this).load(LoginInfoManager.getInstance().getUserAvatarUrl())
                            .circleCrop().placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head)
                            .into(avatarView);
            nameText.setText(LoginInfoManager.getInstance().getUserName());
            // Only "google" and "facebook" change the service icon and label; any other platform
            // leaves the views as the layout set them.
            if (LoginInfoManager.getInstance().getPlatform().equals("google")) {
                serviceIcon.setImageResource(R.mipmap.ic_google);
                serviceText.setText("Google");
            }
            if (LoginInfoManager.getInstance().getPlatform().equals("facebook")) {
                serviceIcon.setImageResource(R.mipmap.ic_fb);
                serviceText.setText("Facebook");
            }
        }else {
            // Clears every profile view before closing, so nothing from the old account remains on
            // screen while the activity finishes.
            avatarView.setImageResource(R.mipmap.default_head);
            nameText.setText("");
            serviceText.setText("");
            serviceIcon.setImageDrawable(null);
            finish();

        }
    }

    private void onBackClicked(View v)
    {
        finish();
    }

    private void onDeleteClicked(View v)
    {
        // The dialog gets a callback object instead of a result, so the profile refresh happens
        // only when the dialog calls onDeleted.
        DeleteAccountDialog.newInstance(new DeleteAccountCallback())
                .show(getSupportFragmentManager(), "delete_account");
    }

    // Refreshes the profile views once the delete dialog reports back
    class DeleteAccountCallback implements DeleteAccountDialog.DeleteAccountListener
    {
        @Override
        public void onDeleted() {
            // Rereads the login state. After a deletion that logs the user out, this takes the
            // logged-out branch and closes the activity.
            updateProfileViews();
        }
    }


    /**
     * Assigned in onCreate before updateProfileViews first runs; they stay null until then.
     */
    ImageView avatarView, serviceIcon;
    TextView nameText, serviceText;
    View deleteButton;
}
