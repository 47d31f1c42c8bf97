/*
 * Runs the settings screen. onCreate binds the views and seeds every toggle from the current
 * coloring or preference value before it attaches the listener that writes changes back. It also
 * wires up sharing, the account section and hidden debug controls. Sharing goes either through a
 * plain-text chooser or through a Facebook ShareDialog, and the sharing flag blocks a second share
 * while one is open. onActivityResult handles the image pick itself and passes every other request
 * code to the Facebook CallbackManager. refreshAccountUi rebuilds the account section on creation,
 * after the login or logout dialog, and on the first resume after the account screen.
 */
package com.telsaren.colorbook.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.fragments.PlaceholderModel;

import app.daily.HotUpdater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.analytics.ColoringPrefs;
import app.analytics.FlurryVersions;

import app.common.prefs.ScreenMetrics;
import app.common.prefs.HotUpdatePrefs;

import debug.DebugTouchTrigger;

import app.collection.ReviewPrompt;

import app.util3.ColoringFacade;

import app.abtest.AbTestConfig;

import auth.login.LoginInfoManager;

import app.dialog2.HighlightDialog;
import app.dialog2.LoginDialog;
import app.dialog2.LogOutDialog;

import flags.AutoDrawFlags;

public class SettingActivity2024 extends BaseActivity {

    /**
     * Starts true and is replaced in onCreate by AutoDrawFlags.isAvailable. The autodraw row is
     * made visible only when the result is true.
     */
    boolean autoDrawAvailable = true;
    /**
     * Re-entry guard set by beginShare. shareText clears it as soon as the chooser is launched.
     * shareLink leaves it set until a Facebook share callback (success, cancel or error) resets
     * it.
     */
    boolean sharing = false;
    /**
     * Created in onCreate before any share or login can start. onActivityResult forwards
     * non-picker results here, and the login dialog receives this same instance.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Click-listener form of shareLink, for views that should open the Facebook link share.
     */
    View.OnClickListener shareLinkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareLink();
        }
    };
    View.OnClickListener shareTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareText();
        }
    };

    private DebugTouchTrigger debugTouchTrigger;

    /**
     * Returns false with no side effects when a share is already running. Otherwise it logs the
     * share analytics event, marks sharing as started and returns true, so callers go on only on
     * true.
     */
    private boolean beginShare() {
        if (sharing) {
            return false;
        }
        FlurryVersions.hasFeature("FINISH", "SHARE_PIC_");
        sharing = true;
        return true;
    }

    private void showDebugEnabledToast() {
        Toast.makeText(this, R.string.debug_draw_tools_enabled, Toast.LENGTH_SHORT).show();
    }

    private TextView versionView;
    /**
     * Countdown for the hidden header taps. It starts at 5, drops on every tap and is never reset
     * while this activity lives.
     */
    private int debugTapCount = 5;

    private void closeSettings(@SuppressWarnings("unused") View view) {
        finish();
    }

    private void rateApp(@SuppressWarnings("unused") View view) {
        FlurryVersions.hasFeature("SETTING", "RATE_APP");
        ReviewPrompt.showRatingDialog(this);
    }

    // Hidden debug entry: tapping the header shows the A/B state and version, further taps switch the variant.
    private void onVersionTapped(@SuppressWarnings("unused") View view) {
        // Worked example: taps 1 to 4 bring the count to 1. Tap 5 reaches 0 and shows the state
        // toast and the version text. Taps 6 to 19 do nothing visible, and tap 20 reaches -15 and
        // toggles the variant. Later taps go below -15, so neither branch fires again until the
        // activity is recreated.
        debugTapCount--;
        if (debugTapCount == 0) {
            // The toast shows the current variant letter, then the promo-enabled state, then the
            // default-on flag as a second letter.
            Toast.makeText(this, (AbTestConfig.getInstance().getIsVariantA() ? "A" : "B") + " oldAB:" + (AbTestConfig.getInstance().getPromoEnabled() ? "参加 " : "不参加 ") + (AbTestConfig.getInstance().getDefaultOn() ? "A" : "B"), Toast.LENGTH_LONG).show();
            versionView.setText("3.8.7 177");
            versionView.setVisibility(View.VISIBLE);
        }
        if (debugTapCount == -15) {
            // The toast reads the variant back after toggling, so it shows the value now held by
            // AbTestConfig.
            AbTestConfig.getInstance().toggleVariant();
            Toast.makeText(this, "Switch to " + (AbTestConfig.getInstance().getIsVariantA() ? "A" : "B"), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPrivacyPolicy(@SuppressWarnings("unused") View view) {
        Uri uri = Uri.parse("https://policy.example/privacy.htm");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void pickBackgroundImage(@SuppressWarnings("unused") View view) {
        // Uses request code 100, the one value onActivityResult treats as an image pick. Any other
        // code would be forwarded to Facebook instead.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, 100);
    }

    private void onShowFinishedChanged(@SuppressWarnings("unused") CompoundButton buttonView,
            boolean isChecked) {
        // Checked means finished works are hidden, so analytics is logged only when hiding is
        // turned on.
        if (isChecked) {
            FlurryVersions.hasFeature("SETTING", "HIDE");
        }

        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored inverted: the preference records whether finished works are shown, while the
        // switch records whether they are hidden. Example: checking the switch writes false.
        editor.putBoolean(getString(R.string.show_colored_key), !isChecked);
        // commit writes synchronously, so the value is stored before the event below lets other
        // screens react.
        editor.commit();

        // Matches onCreate, which seeds this switch as the negation of isFeatureEnabled.
        HotUpdatePrefs.setFeatureEnabled(!isChecked);
        // Posts an empty PlaceholderModel on the default EventBus so subscribers elsewhere can
        // reload with the new setting.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A cancelled pick arrives with no data, and then nothing changes.
            if (data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            // try-with-resources closes the stream. An IOException leaves the previous
            // previewBitmap in place, while data BitmapFactory cannot decode sets it to null.
            try (InputStream inputStream = cr.openInputStream(uri)) {
                ColoringFacade.previewBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
            }
        } else {
            // All other request codes go to the Facebook SDK. Its share and login callbacks fire
            // only after this hand-off.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshHighlight() {
        updateHighlightIcon();
    }

    private void showHighlightDialog(@SuppressWarnings("unused") View view) {
        // The dialog calls refreshHighlight when it reports a change, so the icon follows the new
        // selection.
        HighlightDialog.newInstance(this::refreshHighlight)
                .show(getSupportFragmentManager(), "highlight");
    }

    private View debugVersionView;
    private EditText debugVersionText;
    private Button debugVersionBtn;
    /**
     * The running hot-update request. onDestroy disposes it so its handlers do not run after the
     * activity is destroyed.
     */
    private Disposable subscription;

    private void startVersionUpdate(@SuppressWarnings("unused") View view) {
        final int targetVersion;
        try {
            // The input is trimmed before parsing. " 12 " gives 12, while "0", "-3" or "abc" all
            // end in the field error below and send no request.
            targetVersion = Integer.parseInt(debugVersionText.getText().toString().trim());
            if (targetVersion <= 0)
                throw new NumberFormatException();
        } catch (NumberFormatException e) {
            debugVersionText.setError("请输入大于 0 的版本号");
            return;
        }

        // Both controls are disabled while the update runs so no second request can start. Each
        // outcome handler enables them again.
        debugVersionBtn.setEnabled(false);
        debugVersionText.setEnabled(false);
        debugVersionBtn.setText("更新中…");

        // Results move to the main thread because both handlers change views. The error handler
        // gets the requested version so its toast can name it.
        subscription = HotUpdater.startUpdate(CBApp.INSTANCE, targetVersion)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        this::onUpdateSuccess, t -> onUpdateError(targetVersion, t));
    }
    private void onUpdateSuccess(@SuppressWarnings("unused") Integer version) {
        debugVersionBtn.setEnabled(true);
        debugVersionText.setEnabled(true);
        debugVersionBtn.setText("跳转并更新");
        Toast.makeText(this, "已更新到版本 " + version, Toast.LENGTH_LONG).show();
    }
    /**
     * The entered text is not cleared, so tapping again retries the same version.
     */
    private void onUpdateError(int targetVersion, Throwable error) {
        debugVersionBtn.setEnabled(true);
        debugVersionText.setEnabled(true);
        debugVersionBtn.setText("重试更新");
        Toast.makeText(this, "更新失败，目标版本 " + targetVersion + " 已保留，请重试", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch on the screen goes to the debug trigger first. The event then still takes
        // the normal dispatch path, since the trigger's handling does not decide the return value.
        if (debugTouchTrigger != null) {
            debugTouchTrigger.handleTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void openGeneratePic(@SuppressWarnings("unused") View view) {
        startActivity(new Intent(this, GeneratePicActivity.class));
    }

    private void showLoginDialog(@SuppressWarnings("unused") View view) {
        LoginDialog.newInstance(new SettingLoginListener(this), callbackManager)
                .show(getSupportFragmentManager(), "login_dialog");
    }

    ImageView userHeadIv;
    View loginBtn;
    TextView userNameTv;
    TextView syncTv;
    TextView totalTv;

    private void refreshAfterLogOut() {
        refreshAccountUi();
    }

    View logOutView;

    private void showLogOutDialog(@SuppressWarnings("unused") View view) {
        LogOutDialog.newInstance(this::refreshAfterLogOut)
                .show(getSupportFragmentManager(), "logOut");
    }

    View accountView;

    boolean refreshOnResume;

    private void openAccountSettings(@SuppressWarnings("unused") View view) {
        Intent intent = new Intent(SettingActivity2024.this, AccountSettingActivity.class);
        startActivity(intent);
        refreshOnResume = true;
    }

    /**
     * Runs on the main thread, posted there by loadTotalWorks.
     */
    private void showTotalWorks(int total) {
        totalTv.setVisibility(View.VISIBLE);
        String text = "Total: " + total + " " + "completed works";
        totalTv.setText(text);
    }

    private void loadTotalWorks() {
        // The count query runs on the thread that refreshAccountUi starts. Only the view update is
        // posted back to the UI thread.
        final int total = CBApp.INSTANCE.pictureDao().countAll();
        this.runOnUiThread(() -> showTotalWorks(total));
    }

    /**
     * Package-level static entry so SettingLoginListener can refresh this screen without calling
     * the private method.
     */
    static void startRefreshAccount(SettingActivity2024 activity) {
        activity.refreshAccountUi();
    }

    @Override
    protected void onDestroy() {
        // Stays null unless a version update was started.
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    private void updateHighlightIcon() {
        // Counts 0, 1 and 2 each select their own icon. Any other count leaves the image that was
        // already set.
        int highlightCount = ColoringFacade.getFlagCount();
        ImageView highlightIv = findViewById(R.id.selected_highlight_iv);
        if (highlightCount == 0) {
            highlightIv.setImageResource(R.mipmap.areas1);
        }
        if (highlightCount == 1) {
            highlightIv.setImageResource(R.mipmap.areaa2);
        }
        if (highlightCount == 2) {
            highlightIv.setImageResource(R.mipmap.areas3);
        }
    }

    private void refreshAccountUi() {
        // Logged in, the login button is hidden and the avatar, name, logout and account rows are
        // shown. Logged out, these visibilities are reversed.
        if (LoginInfoManager.getInstance().isLoggedIn()) {
            logOutView.setVisibility(View.VISIBLE);
            userNameTv.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            accountView.setVisibility(View.VISIBLE);
            // Glide crops the avatar to a circle and shows default_head while loading and when the
            // load fails.
            RequestBuilder<Drawable> drawableGlideRequest = Glide.with(this)
                    .load(LoginInfoManager
                            .getInstance().getUserAvatarUrl())
                    .circleCrop()
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head);
            drawableGlideRequest.into(userHeadIv);
            userNameTv.setText(LoginInfoManager.getInstance().getUserName());
            // A sync time of 0 means no sync has been recorded, so the sync line is hidden.
            if (LoginInfoManager.getInstance().getSyncTime() == 0) {
                syncTv.setVisibility(View.GONE);
            } else {
                syncTv.setVisibility(View.VISIBLE);
                @SuppressLint("SimpleDateFormat")
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/d HH:mm");
                String syncText = "Last Sync: " + dateFormat.format(new Date(
                        LoginInfoManager.getInstance().getSyncTime()));
                syncTv.setText(syncText);
            }

            // Hidden until the background count arrives, so a total from an earlier refresh is not
            // left on screen.
            totalTv.setVisibility(View.GONE);

            // The database count runs off the main thread.
            new Thread(this::loadTotalWorks).start();
        } else {
            logOutView.setVisibility(View.GONE);
            accountView.setVisibility(View.GONE);
            userNameTv.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.GONE);
            // When signed out, the sync line holds the sign-in prompt instead. Its visibility is
            // not changed here.
            syncTv.setText(R.string.sign_in_to_save_your_comleted_works);
            userHeadIv.setImageResource(R.mipmap.default_head);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_2024);

        // The test add-one row appears only in a testing package. Its switch writes straight to
        // HotUpdatePrefs.
        findViewById(R.id.test_add_one_layout).setVisibility(HotUpdatePrefs.isTestingPackage() ? View.VISIBLE: View.GONE);
        Switch testAddOneSwitch = findViewById(R.id.test_add_one_switch);
        testAddOneSwitch.setChecked(HotUpdatePrefs.isTestAddOne());
        testAddOneSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HotUpdatePrefs.setTestAddOne(isChecked);
        });

        // Created before any touch can reach dispatchTouchEvent. It gets the trigger view, the
        // current debugEnabled flag and a callback that shows the debug-enabled toast.
        debugTouchTrigger = new DebugTouchTrigger(findViewById(R.id.debug_draw_settings_trigger),
                ColoringFacade.debugEnabled, this::showDebugEnabledToast);

        View headerLayout = findViewById(R.id.setting_header);
        // The returned instance is not kept here.
        ScreenMetrics.getInstance(this);

        View rateView = findViewById(R.id.rate_view);
        View shareView = findViewById(R.id.share_view);
        View deleteView = findViewById(R.id.delete_view);
        View packView = findViewById(R.id.pack_view);
        View privacyView = findViewById(R.id.privacy_view);
        View backgroundView = findViewById(R.id.background_view);
        View subView = findViewById(R.id.sub_2_1_1);
        versionView = findViewById(R.id.version_tv);
        View backBtn = findViewById(R.id.setting_back_btn);

        SwitchButton finishedSwitch = findViewById(R.id.show_finish_switch);
        SwitchButton soundSwitch = findViewById(R.id.sound_enable_switch);
        SwitchButton vibrateSwitch = findViewById(R.id.vibrate_enable_switch);
        SwitchButton autoChangeSwitch = findViewById(R.id.auto_change_switch);

        Switch gradientSwitch = findViewById(R.id.gradient_switch);
        Switch smallSwitch = findViewById(R.id.merge_small_switch);
        Switch removeNumberSwitch = findViewById(R.id.remove_number_switch);
        Switch singleColorSwitch = findViewById(R.id.all_single_color_switch);
        Switch circleSwitch = findViewById(R.id.circle_switch);
        Switch verticalSwitch = findViewById(R.id.vertical_switch);
        Switch removeMaskSwitch = findViewById(R.id.remove_mask_switch);
        Switch alwaysNumberSwitch = findViewById(R.id.always_number_switch);
        Switch nocolorSwitch = findViewById(R.id.nocolorline_switch);
        Switch forceClassic = findViewById(R.id.force_classic_switch);
        Switch resortSwitch = findViewById(R.id.resort_switch);
        SwitchButton flingSwitch = findViewById(R.id.fling_switch);
        SwitchButton spreadSwitch = findViewById(R.id.spread_switch);

        Switch autodrawSwitch = findViewById(R.id.autodraw_switch);
        Switch greycanvasSwitch = findViewById(R.id.greycanvas_switch);
        // The background picker row here and the delete and pack rows further down are hidden. The
        // force-classic row is always shown.
        backgroundView.setVisibility(View.GONE);
        findViewById(R.id.force_classic_layout).setVisibility(View.VISIBLE);
        // The fling row is hidden whenever cacheEnabled is set, although its switch is still wired
        // below.
        if (ColoringFacade.cacheEnabled) {
            findViewById(R.id.fling_view).setVisibility(View.GONE);
        }
        autoDrawAvailable = AutoDrawFlags.isAvailable(autoDrawAvailable, false);
        if (autoDrawAvailable) {
            findViewById(R.id.autodraw_layout).setVisibility(View.VISIBLE);
        }

        backBtn.setOnClickListener(this::closeSettings);
        // setCheckedImmediatelyNoEvent sets the state without firing a listener, and listeners are
        // attached only after seeding. Opening the screen therefore writes no settings and logs no
        // analytics.
        finishedSwitch.setCheckedImmediatelyNoEvent(!HotUpdatePrefs.isFeatureEnabled());
        finishedSwitch.setOnCheckedChangeListener(this::onShowFinishedChanged);
        soundSwitch.setCheckedImmediatelyNoEvent(ColoringFacade.isSoundEnabled());
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                FlurryVersions.hasFeature("SETTING", "DISABLE_SOUND");
            }
            ColoringFacade.setPreviewEnabled(isChecked);
        });
        vibrateSwitch.setCheckedImmediatelyNoEvent(ColoringFacade.isVibrateEnabled());
        vibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                FlurryVersions.hasFeature("SETTING", "DISABLE_VIBRATE");
            }
            ColoringFacade.setShadowEnabled(isChecked);
        });
        autoChangeSwitch.setCheckedImmediatelyNoEvent(ColoringFacade.isTrial());
        autoChangeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                FlurryVersions.hasFeature("SETTING", "DISABLE_AUTOCHANGE");
            }
            ColoringFacade.setHintsEnabled(isChecked);
        });

        // The plain Switch rows follow the same order: setChecked runs before
        // setOnCheckedChangeListener, so the initial state never calls a setter.
        gradientSwitch.setChecked(ColoringFacade.isGradientEnabled());
        gradientSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setVibrate(isChecked);
        });

        smallSwitch.setChecked(ColoringFacade.isMergeSmallEnabled());
        smallSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setLowMemory(isChecked);
        });
        
        // This row reads and writes the public trackingEnabled field directly instead of going
        // through a method.
        resortSwitch.setChecked(ColoringFacade.trackingEnabled);
        resortSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.trackingEnabled = isChecked;
        });

        autodrawSwitch.setChecked(ColoringFacade.isVip());
        autodrawSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setSyncEnabled(isChecked);
        });
        greycanvasSwitch.setChecked(ColoringFacade.isGreyCanvasEnabled());
        greycanvasSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setAnimated(isChecked);
        });        circleSwitch.setChecked(ColoringFacade.isUnlocked());
        circleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setTouchEnabled(isChecked);
        });
        verticalSwitch.setChecked(ColoringFacade.isVerticalEnabled());
        verticalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setFastMode(isChecked);
        });
        removeMaskSwitch.setChecked(ColoringFacade.isRemoveMaskEnabled());
        removeMaskSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setSmoothing(isChecked);
        });

        removeNumberSwitch.setChecked(ColoringFacade.isRemoveNumberEnabled());
        removeNumberSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setDebugLog(isChecked);
        });
        alwaysNumberSwitch.setChecked(ColoringFacade.isCachedEnabled());
        alwaysNumberSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setDebugMode(isChecked);
        });
        nocolorSwitch.setChecked(ColoringFacade.isNoColorLineEnabled());
        nocolorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setOffline(isChecked);
        });

        singleColorSwitch.setChecked(ColoringFacade.isInitialized());
        singleColorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setAllSingleColor(isChecked);
        });
        forceClassic.setChecked(ColoringFacade.isForceClassicEnabled());
        forceClassic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringFacade.setLogEnabled(isChecked);
        });

        rateView.setOnClickListener(this::rateApp);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryVersions.hasFeature("SETTING", "SHARE_APP");
                shareText();
            }
        });

        // Fling and spread are seeded from ColoringFacade fields but saved through ColoringPrefs.
        // Spread also records that the user has changed it.
        flingSwitch.setCheckedImmediatelyNoEvent(ColoringFacade.isUpgrade);
        flingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringPrefs.setFlingSwitch(isChecked);
        });
        spreadSwitch.setCheckedImmediatelyNoEvent(ColoringFacade.isSplit);
        spreadSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColoringPrefs.setSpreadSwitch(isChecked);
            ColoringPrefs.setSpreadSwitchToggled(true);
        });

        deleteView.setVisibility(View.GONE);
        packView.setVisibility(View.GONE); 
        // The CallbackManager must exist before the share dialog registers with it and before any
        // result reaches onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // All three outcomes clear the sharing flag, so a finished, cancelled or failed link share
        // allows the next one.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result o) {
                sharing = false;
            }
            @Override
            public void onCancel() {
                sharing = false;
            }
            @Override
            public void onError(FacebookException e) {
                sharing = false;
            }
        });

        headerLayout.setOnClickListener(this::onVersionTapped);
        privacyView.setOnClickListener(this::openPrivacyPolicy);
        backgroundView.setOnClickListener(this::pickBackgroundImage);
        subView.setOnClickListener(this::showHighlightDialog);
        updateHighlightIcon();

        debugVersionView = findViewById(R.id.debug_version);
        debugVersionText = findViewById(R.id.debug_version_text);
        debugVersionBtn = findViewById(R.id.debug_version_btn);
        final View debugOverlayView = findViewById(R.id.debug_version_view);
        debugOverlayView.setVisibility(View.INVISIBLE);
        // The last stored version code, or 0 when none is saved, is prefilled in the hot-update
        // field, which accepts only digits.
        int version_code = CBApp.appContext.getSharedPreferences(CBApp.appContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getInt(CBApp.appContext.getString(R.string.version_code), 0);
        debugVersionText.setText("" + version_code);
        debugVersionText.setInputType(InputType.TYPE_CLASS_NUMBER);
        debugVersionBtn.setText("跳转并更新");
        debugVersionBtn.setOnClickListener(this::startVersionUpdate);

        findViewById(R.id.debug_login_view).setVisibility(View.GONE);
        Button testUploadPicBtn = findViewById(R.id.test_upload_pic_btn);
        Button testDownloadPicBtn = findViewById(R.id.test_download_pic_btn);
        Button testGeneratePicBtn = findViewById(R.id.test_gen_pic_btn);
        Button testFacebookLoginBtn = findViewById(R.id.test_facebook_login);
        EditText facebookTokenEt = findViewById(R.id.facebook_token);
        // Runs on a new thread because it reads and writes the picture table. Every pending
        // picture is marked finished and picked and stamped with the current time, and then all of
        // them are saved in one updatePictures call.
        testUploadPicBtn.setOnClickListener(v -> {
            new Thread(() -> {
                List<CBPicture> pictures = CBApp.INSTANCE.pictureDao().getPendingPictures();
                List<String> fileNames = new ArrayList<>();
                for (CBPicture picture : pictures) {
                    fileNames.add(picture.getFileName());
                    picture.setFinished(true);
                    picture.setPicked(true);
                    picture.setModifyTime(System.currentTimeMillis());
                }
                CBApp.INSTANCE.pictureDao().updatePictures(pictures);

            }).start();


        });

        testDownloadPicBtn.setOnClickListener(v -> {
        });
        testGeneratePicBtn.setOnClickListener(this::openGeneratePic);
        testFacebookLoginBtn.setOnClickListener(view -> {
        });

        // With a non-expired current Facebook token, the test button is relabelled and the token
        // is shown in the text field.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            testFacebookLoginBtn.setText("Facebook 已经登陆");
            facebookTokenEt.setText(accessToken.getToken());
        }

        // These views must be looked up before refreshAccountUi runs below, because it uses every
        // one of them.
        userHeadIv = findViewById(R.id.user_head_iv);
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this::showLoginDialog);
        userNameTv = findViewById(R.id.user_name_tv);
        syncTv = findViewById(R.id.sync_tv);
        totalTv = findViewById(R.id.total_tv);
        logOutView = findViewById(R.id.g4);
        accountView = findViewById(R.id.account_view);
        logOutView.setOnClickListener(this::showLogOutDialog);
        accountView.setOnClickListener(this::openAccountSettings);
        refreshAccountUi();
    }

    private void shareText() {
        if (!beginShare()) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg));
        // NEW_TASK is set on the wrapped send intent, and the chooser itself is started from this
        // activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "Share to..."));
        // The flag is cleared at once because the chooser gives no completion callback here. The
        // guard therefore blocks re-entry only while this method is running.
        sharing = false;
    }

    private void shareLink() {
        if (!beginShare()) {
            return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        // getHeight gives the display height in pixels, and the toast sits 80% of it below the
        // top. Example: a 2000 px display places it 1600 px down.
        int height = display.getHeight();

        Toast toast = Toast.makeText(this, "Sharing, please wait...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, (int) (0.8 * height));
        toast.show();

        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(uri).build();
            // The dialog is shown only when the SDK reports that it can show link content.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(linkContent);
            }
        } catch (Exception ignored) {
            // Any exception while building or showing the share is caught and answered with the
            // same waiting toast.
            Toast.makeText(this, "Sharing, please wait...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so the account section is rebuilt once per return
        // from the account screen, not on every resume.
        if (refreshOnResume){
            refreshOnResume = false;
            refreshAccountUi();
        }
    }

    @Override
    protected void onPause() {
        // Paired with dispatchTouchEvent: the trigger is paused whenever the screen leaves the
        // foreground.
        if (debugTouchTrigger != null) {
            debugTouchTrigger.pause();
        }
        super.onPause();
    }
}
