/*
 * Runs the app's main screen: a tab pager of picture lists, a bottom navigation bar, full-screen
 * picture covers, ads and popups, all driven by LiveData events from other screens. onCreate sets
 * the layout and starts the ads, initViews wires views and data observers, handleIntent handles a
 * VIEW deep link, and the rest of onCreate subscribes to app-wide events. A picture tap either
 * opens at once or, for locked types, starts a rewarded video and keeps the tap in static fields.
 * The picture then opens only once both a reward and a resume have happened. onResume either
 * restarts through the init activity or shows an interstitial, pending pushes, a review prompt and
 * queued popups.
 */
package com.telsaren.colorbook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.fragments.CollectionFragment;
import app.fragments.DailyFragment2;
import app.fragments.LibraryFragment;
import app.fragments.MyColoringDivide2024Fragment;

import app.daily.AdPictureUpdater;
import app.daily.DailyPictureScheduler;
import app.daily.HotUpdater;
import app.daily.SessionTimer;
import app.daily.UnionLoader;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.CallbackManager;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.network.responsebean.CollectionStore;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AppInitActivity2024;
import com.telsaren.colorbook.ui.activity.BaseActivity;
import com.telsaren.colorbook.ui.activity.SettingActivity2024;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;
import com.telsaren.colorbook.ui.calendar.widget.CollapsibleCalendar;
import com.telsaren.colorbook.ui.widget.CallbackUnfinishView;
import com.telsaren.colorbook.ui.widget.ModalRootLayout;
import com.telsaren.colorbook.ui.widget.TapShrinkCardView;
import com.telsaren.colorbook.ui.widget.bottomnav.MyNavigationView2024;
import com.telsaren.colorbook.ui.widget.recommand.RecommendTutorialView;
import com.telsaren.colorbook.ui.widget.recommand.n2024.RecommandCoverView2024;
import com.telsaren.colorbook.ui.widget.typeselect.TypeSelectView;
import com.telsaren.colorbook.utils.business.game.PictureDownloader;

import app.events.AppEvents;

import app.anim.PictureItem;
import app.anim.util.AnimationUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import app.analytics.Achievements;
import app.analytics.AdsAnalytics;
import app.analytics.AdsController;
import app.analytics.BlurHelper;
import app.analytics.CacheUtilsKt;
import app.analytics.ConsumableEvent;
import app.analytics.FlurryVersions;
import app.analytics.PopAdManager;

import promo.PopupHelper;

import app.common.prefs.AppVersion;
import app.common.prefs.ViewAnimations;
import app.common.prefs.ScreenMetrics;

import app.collection.CollectionPrefs;
import app.collection.ReviewPrompt;
import app.collection.SignInManager;
import app.collection.SubscriptionStatus;

import popupqueue.PopupQueue;
import popupqueue.PrioritizedItem;

import app.dialog.FbHintDialog;
import app.dialog.PictureClaimDialog;

import app.util3.ColoringFacade;

import notification.NotificationHelper;

import permission.PermissionCallback;
import permission.PermissionUtil;

import reminder.ReminderScheduler;

import tracking.ScreenTracker;

/**
 * The static fields below outlive any one instance, so a pending rewarded tap and its flags carry
 * over if the activity is recreated while a video plays.
 */
public class MainActivity2024 extends BaseActivity {
   /**
    * Created in initViews; onActivityResult forwards every result to it.
    */
   public CallbackManager callbackManager;
   private TypeSelectView typeSelectView;
   /**
    * Mirrors the subscription-state LiveData and is passed to each PopAdManager.init call; it
    * stays false until that LiveData first delivers.
    */
   private boolean adsAllowed = false;
   /**
    * Tap debounce shared by all instances: onPictureClick clears it on an accepted tap and a
    * posted runnable sets it back 800 ms later.
    */
   public static boolean pictureClicksEnabled = true;
   /**
    * Set true in onCreate and false at the end of each onResume that does not restart the app.
    */
   boolean firstResume = true;
   /**
    * Chooses the popup type (collection or promo) when pendingTarget is queued in onResume.
    */
   boolean collectionPush = false;
   /**
    * Lets pendingTarget be queued at most once per activity instance, even if popInfo delivers
    * again.
    */
   boolean pushHandled = false;
   private boolean started = false;
   /**
    * Deep-link keys whose dialog is showing; a key is removed on dismiss, so the same link can
    * open a dialog again later but not twice at once.
    */
   private HashSet<String> pendingKeys = new HashSet<>();
   /**
    * The tapped picture waiting on a rewarded video; openPicture and tryOpenPending clear it.
    */
   private static PictureBusBean pendingBean;
   /**
    * Prefetches the picture's zip while the video plays; tryOpenPending cancels it before opening.
    */
   private static PictureDownloader pendingDownloader;
   /**
    * Set when a closed video grants the reward; tryOpenPending needs it together with resumed.
    */
   static boolean rewardGranted;
   /**
    * True only between onResume and onPause, so a reward that arrives while the screen is hidden
    * waits for the next resume.
    */
   static boolean resumed;
   /**
    * True from the start of a rewarded video until 100 ms after it ends; while set, onResume shows
    * no popups.
    */
   private static boolean videoPending;
   private void initViews() {
      this.callbackManager = CallbackManager.Factory.create();
      // Closing a video is routed to showVideoAndReward(true), which grants the reward.
      AdsController.getVideoClosedEvent().observe(this, event -> this.onVideoClosedEvent((ConsumableEvent)event));
      AdsController.getVideoShowFailedEvent().observe(this,
         event -> this.onVideoFailedEvent((ConsumableEvent)event));
      this.failStub = (ViewStub)this.findViewById(R.id.fail_view_stub);
      this.toastView = this.findViewById(R.id.my_toast_tv);
      this.loadingStub = (ViewStub)this.findViewById(R.id.loading_view_stub);
      this.recommendCover = (RecommandCoverView2024)this.findViewById(R.id.recommand_cover);
      this.tutorialCover = (RecommendTutorialView)this.findViewById(R.id.recommand_cover_t);
      this.unfinishView = (CallbackUnfinishView)this.findViewById(R.id.main_callback_view);
      // Hidden but kept in layout, unlike GONE.
      this.unfinishView.setVisibility(View.INVISIBLE);
      this.modalRoot = (ModalRootLayout)this.findViewById(R.id.container);
      this.recommendCover.setOnReleaseListener(() -> this.disableRecommend());
      // The callback reads the cover fields at press time, so it must be added only after they are
      // assigned.
      this.initBackCallback();
      this.recommendCover.setClickSimilarListener(() -> this.showSimilarPop());
      // one day in milliseconds
      NotificationHelper.resetReminders(this, 86400000);
      this.getSharedPreferences("notiCount", Context.MODE_MULTI_PROCESS)
         .edit()
         .putLong("firstTime", System.currentTimeMillis())
         .apply();
      this.navView = (MyNavigationView2024)this.findViewById(R.id.navigation_view);
      this.initAnim();
      this.cbApp = (CBApp)this.getApplication();
      this.viewPager = (ViewPager)this.findViewById(R.id.nav_viewpager);
      // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's fragment
      // reaches the resumed state.
      this.pagerAdapter = new FragmentPagerAdapter(this.getSupportFragmentManager(), 1) {
         @Override
         public int getCount() {
            // Read on each call, so the static flag decides whether the fourth tab exists.
            return CBApp.mineTabEnabled ? 4 : 3;
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
         }

         @Override
         public Fragment getItem(int position) {
            // Positions map to library 0, collection 1, daily 2 and the fourth tab 3; null is
            // unreachable while the count is at most 4.
            if (position == 0) {
               return LibraryFragment.newInstance();
            } else if (position == 2) {
               return DailyFragment2.newInstance();
            } else if (position == 1) {
               return CollectionFragment.newInstance();
            } else {
               return position == 3 ? MyColoringDivide2024Fragment.newInstance() : null;
            }
         }
      };
      this.viewPager.setAdapter(this.pagerAdapter);
      // A limit of 10 exceeds the at most four pages, so every tab's fragment stays alive once
      // created.
      this.viewPager.setOffscreenPageLimit(10);
      this.navView.setViewPager(this.viewPager);
      // State 0 selects the first tab, matching the pager's initial page.
      this.navView.setState(0);
      this.requestNotificationPermission();
      SubscriptionStatus.getInstance()
         .getSubscriptionState()
         .observe(this, enabled -> this.onAdStateChanged((Boolean)enabled));
      DailyPictureScheduler.dataChanged
         .observe(this, changed -> this.checkDayChange((Boolean)changed));
      UnionLoader.refreshing
         .observe(this, done -> this.onLoadingDone((Boolean)done));
      // Loading starts here only when the init screen did not run the first update.
      if (!AppInitActivity2024.firstUpdate) {
         DailyPictureScheduler.startLoading(this.cbApp);
      }

      DailyPictureScheduler.dailyReady
         .observe(this, ready -> this.onHotUpdateStart((Boolean)ready));
      // The failure-view observer is registered only while the first_update preference is still
      // true; it reads as true when the key is missing.
      if (this.getSharedPreferences(this.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
         .getBoolean(this.getString(R.string.first_update), true)) {
         UnionLoader.collectionReady.observe(this, ready -> this.showFailView((Boolean)ready));
      }

      // A cached store seeds the LiveData so the collection tab can draw before any network reply;
      // an empty cache is ignored.
      CollectionStore store = CollectionPrefs.getInstance().getStore();
      if (store != null && store.getCollections().size() != 0) {
         UnionLoader.collectionStore.setValue(store);
      }
   }

   private void saveClonedPicture(CBPicture picture, CBPicture clone) {
      CBApp app = (CBApp)this.getApplication();
      app.getRepository().updatePicture(picture);
   }

   /**
    * Called on an io thread from handleIntent; the name is mapped to a subject key before the
    * repository lookup.
    */
   private Boolean hasPicture(String key) {
      CBApp app = (CBApp)this.getApplication();
      String subjectId = CBPicture.getKeyByName(key, this);
      return app.getRepository().hasPicture(subjectId);
   }

   private void releaseKeyForDialog(String key) {
      this.pendingKeys.remove(key);
   }

   private void releaseKeyForFb(String key) {
      this.pendingKeys.remove(key);
   }

   /**
    * The bonus event fires for every call, even duplicates; the pendingKeys guard only stops a
    * second dialog for the same key. With the picture saved, the claim dialog opens; otherwise the
    * hint dialog opens and the picture list for that key starts loading.
    */
   private void showBonusDialog(String keyString, Boolean hasPicture) {
      AppEvents.bonusEvent.setValue("bonus");
      if (!this.pendingKeys.contains(keyString)) {
         this.pendingKeys.add(keyString);
         if (hasPicture) {
            PictureClaimDialog claimDialog = PictureClaimDialog.newInstance(keyString);
            claimDialog.setOnDismissListener(() -> this.releaseKeyForDialog(keyString));
            claimDialog.show(this.getSupportFragmentManager(), (String)null);
         } else {
            FbHintDialog hintDialog = FbHintDialog.newInstance(keyString);
            UnionLoader.loadPictureList(keyString, (CBApp)CBApp.context);
            hintDialog.setOnDismissListener(() -> this.releaseKeyForFb(keyString));
            hintDialog.show(this.getSupportFragmentManager(), (String)null);
         }
      }
   }

   private void showFailView(Boolean collectionReady) {
      // Null counts as ready here, so a null value shows the failure view too.
      if (collectionReady == null || collectionReady) {
         // A ViewStub loses its parent when inflated, so each stub is inflated at most once even
         // if this runs again.
         if (this.failStub.getParent() != null) {
            this.failStub.inflate();
         }

         if (this.loadingStub.getParent() != null) {
            this.loadingStub.inflate();
         }

         // These lookups must come after inflation, since the views exist only inside the inflated
         // layouts.
         this.retryButton = this.findViewById(R.id.retry_btn);
         this.loadingView = this.findViewById(R.id.loading_view);
         this.retryButton.setOnClickListener(this::retryLoad);
         // Re-enabled because retryLoad disables the button until the next failure.
         this.retryButton.setClickable(true);
         // After inflation, ViewStub.setVisibility is passed on to the inflated view.
         this.failStub.setVisibility(View.VISIBLE);
         this.loadingView.setVisibility(View.GONE);
      }
   }

   private void disableRecommend() {
      this.recommendCover.setClickable(false);
   }

   private void showSimilarPop() {
      this.recommendCover.showPopList(this.currentPicName);
   }

   /**
    * PopAdManager is built again on every change, so its ad state follows the latest value.
    */
   private void onAdStateChanged(Boolean enabled) {
      this.adsAllowed = enabled;
      if (enabled) {
         PopupHelper.showIfDue(this);
      }

      this.popAdManager = PopAdManager.init(this.adsAllowed, this, CBApp.adConfig);
      ColoringFacade.setDrawGuide(enabled);
   }

   private void checkDayChange(Boolean periodEnded) {
      if (periodEnded) {
         SharedPreferences prefs = this.getSharedPreferences("last_open", Context.MODE_PRIVATE);
         // A missing preference reads as time 0, which formats to a different day and so counts as
         // a day change.
         Date date = new Date(prefs.getLong("time", 0L));
         Date today = new Date(System.currentTimeMillis());
         DateFormat df = new SimpleDateFormat("yyyyMMdd");
         // Compares calendar days, not elapsed time: a stored time just before midnight and now
         // just after give different yyyyMMdd strings, so the badge shows after only a few
         // minutes.
         boolean notToday = !df.format(date).equals(df.format(today));
         this.dayChanged = notToday;
         if (notToday) {
            UnionLoader.debug = true;
            this.navView.showDailyBadge();
         }
      }
   }

   private void onLoadingDone(Boolean adsActive) {
      // Null and false are ignored; only true hides the loading and failure views.
      if (adsActive != null && adsActive) {
         this.loadingStub.setVisibility(View.GONE);
         this.failStub.setVisibility(View.GONE);
         // The install time is saved only on the run where the init screen did the first update.
         if (AppInitActivity2024.firstUpdate) {
            PopAdManager.init(this.adsAllowed, this, CBApp.adConfig).saveInstallTime();
         }
      }
   }

   private void doRefresh(int version) {
      DailyPictureScheduler.onRefreshComplete(this.cbApp, version);
   }

   private void onHotUpdateStart(Boolean success) {
      if (success != null && success) {
         // The version is read on the main thread; the refresh then runs on a new thread with that
         // value.
         int version = AppVersion.current();
         (new Thread(() -> this.doRefresh(version))).start();
      }
   }

   private void retryLoad(View button) {
      // Stops repeated taps during the check; showFailView makes the button clickable again on the
      // next failure.
      button.setClickable(false);
      HotUpdater.checkHotUpdate(this.cbApp, true);
      this.loadingView.setVisibility(View.VISIBLE);
   }

   private void updateRootHeight() {
      ScreenMetrics screenMetrics = ScreenMetrics.getCurrent();
      // Posted from onCreate so it runs after layout, when the root view's height is nonzero.
      screenMetrics.longSide = this.findViewById(R.id.container).getRootView().getHeight();
   }

   /**
    * The ad type is ignored: any closed video counts as watched and grants the reward.
    */
   private void onVideoAdFailedRetry(AdsType adType) {
      this.showVideoAndReward(true);
   }

   private void hideRecommendCover() {
      this.recommendCover.dismiss(false);
   }

   private void initBackCallback() {
      this.backCallback = new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            // A back press goes first to the tutorial cover, then to the recommend cover; the
            // press counts as an exit attempt only when neither is null and consumes it.
            if ((tutorialCover == null || !tutorialCover.consumeBack()) && (recommendCover == null || !recommendCover.handleBackPress())) {
               handleBackExit();
            }
         }
      };
      this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
   }

   private void initAnim() {
      this.bottomUpAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
   }

   /** The engine a picture opens on, wherever it is tapped (collection screens too). */
   public static void chooseEngine() {
      // The new engine is used only when the facade is not ready and caching is enabled; a ready
      // facade always keeps the old engine.
      if (ColoringFacade.isReady()) {
         ColoringFacade.useNewEngine = false;
      } else {
         ColoringFacade.useNewEngine = ColoringFacade.cacheEnabled;
      }
   }

   /**
    * Unfinished pictures are handed to a new downloader, which is also told whether a reward was
    * granted; finished ones open the finish screen for the engine chosen just above.
    */
   private void openPicture(PictureBusBean bean) {
      CBPicture picture = bean.picture;
      chooseEngine();

      picture.getFileName();
      SessionTimer.getInstance().skipCheckOnce();
      ScreenTracker.onPictureOpened();
      if (!picture.isFinished()) {
         boolean allowRetention = FlurryVersions.hasFeature("AllPic", "PIC_" + picture.getFileName());
         if (allowRetention) {
            CacheUtilsKt.recordAllPicOpen();
         }

         PictureDownloader downloader = PictureDownloader.newInstance();
         downloader.loadPicture(picture, this, true, this, rewardGranted, bean.view);
      } else {
         // This reads the flag set by chooseEngine above, so chooseEngine must run first.
         Intent intent = new Intent(this, ColoringFacade.useNewEngine ? FinishActivity2025.class : FinishActivity2022.class);
         intent.putExtra("pic", picture.getFileName());
         intent.putExtra("pic_type", picture.getPicGameType());
         intent.putExtra("FIRST", true);
         intent.putExtra("FROM_MAIN", true);
         // Nav state 2 marks the screen as opened from the mine tab.
         intent.putExtra("FROM_MINE", this.navView.getState() == 2);
         if (bean.view != null) {
            // With a source view, the tapped image animates into the new screen as the shared
            // element "main_iv".
            Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, bean.view, "main_iv").toBundle();
            this.startActivity(intent, options);
         } else {
            this.startActivity(intent);
         }
      }

      // Posted, so the cover is still shown when isShown is checked below; this lets the report
      // credit the recommend cover.
      this.recommendCover.post(() -> this.hideRecommendCover());
      // The collection flag wins and is cleared so it counts once; otherwise a shown cover means
      // recommend, else the list.
      if (AppEvents.fromCollection) {
         AppEvents.fromCollection = false;
         ColoringFacade.reportStub(picture.getFileName(), "Collection", picture.getVersion());
      } else if (this.recommendCover.isShown()) {
         ColoringFacade.reportStub(picture.getFileName(), "Recommend1", picture.getVersion());
      } else {
         ColoringFacade.reportStub(picture.getFileName(), "LIST", picture.getVersion());
      }

      pendingBean = null;
   }

   /**
    * The modal is closed and the screen captured before the cover shows, so the blur (radius 25,
    * scale 0.25) is of the screen below. The file name is kept for the similar-pictures popup.
    */
   private void showRecommendDetail(PictureItem pictureItem) {
      this.modalRoot.closeModal();
      Bitmap bg = AnimationUtils2.captureView(this.getWindow().getDecorView());
      Bitmap blurred = BlurHelper.blurBitmap(bg, 25, 0.25F);
      this.recommendCover.setBackgroundBitmap(blurred);
      this.recommendCover.show();
      this.recommendCover.setRect(pictureItem.bounds);
      this.recommendCover.setBitmap(pictureItem.bitmap);
      this.recommendCover.setClickable(true);
      this.recommendCover.setBean(pictureItem);
      this.currentPicName = pictureItem.picture.getFileName();
      ScreenTracker.onCoverShown();
   }

   private void showTutorialDetail(PictureItem pictureItem) {
      this.tutorialCover.show();
      this.tutorialCover.setRect(pictureItem.bounds);
      this.tutorialCover.setBitmap(pictureItem.bitmap);
      this.tutorialCover.setClickable(true);
      this.tutorialCover.setBean(pictureItem);
   }

   public void onVideoClosedEvent(ConsumableEvent event) {
      event.consumeWith(adType -> this.onVideoAdFailedRetry((AdsType)adType));
   }

   public void onVideoFailedEvent(ConsumableEvent event) {
      // Each event is handled once: consumed or null events are skipped and the event is marked
      // consumed below.
      if (event != null && !event.isConsumed()) {
         if (event.value == AdsType.UnityAds) {
            SharedPreferences prefs = this
               .getSharedPreferences(this.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // The flag is stored, so only the first failure of that ad type on this install runs
            // showVideoAndReward(false). That call may downgrade the picture's type but does not
            // grant the reward or open it.
            boolean first = prefs.getBoolean("unity_fail_first", true);
            if (first) {
               prefs.edit().putBoolean("unity_fail_first", false).apply();
               this.showVideoAndReward(false);
            }
         }

         // The flag is cleared 100 ms later rather than at once, so popups stay blocked during
         // that window.
         this.mainHandler.postDelayed(() -> videoPending = false, 100L);
         event.markConsumed();
         ViewAnimations.fadeInAndOut(this.toastView, 1000L);
      }
   }

   public void handleOpenLib(Bundle bundle) {
      if (bundle.getString("type").equals("openLib")) {
         // Jumps to the library tab without scroll animation and syncs the nav bar to match.
         this.viewPager.setCurrentItem(0, false);
         this.navView.setState(0);
      }
   }

   public void handleSettingsJump(Bundle bundle) {
      if (bundle.getString("type").equals("jumpToSetting")) {
         Intent intent = new Intent(this, SettingActivity2024.class);
         this.startActivity(intent);
      }
   }

   /**
    * LiveData gives its last value to each new observer and this event is never reset, so the
    * handled flag stops a recreated activity from acting on the same tap twice.
    */
   public void onPictureClick(PictureBusBean bean) {
      if (!bean.handled) {
         bean.handled = true;
         // During the 800 ms debounce the tap is dropped, and a shrink card is released so it does
         // not stay pressed.
         if (!pictureClicksEnabled) {
            if (bean.view instanceof TapShrinkCardView) {
               ((TapShrinkCardView)bean.view).release();
               return;
            }

            return;
         }

         pictureClicksEnabled = false;
         exitHandler.postDelayed(() -> pictureClicksEnabled = true, 800L);
         CBPicture picture = bean.picture;
         LibraryFragment.scrollFirstTime = true;
         picture.getFileName();
         pendingBean = bean;
         Context c = CBApp.context;
         // The stored version code reads as 0 when missing.
         int currentVersion = c.getSharedPreferences(c.getString(R.string.preference_file_key), 0).getInt(CBApp.context.getString(R.string.version_code), 0);
         String currentVip = "none";
         Achievements.logPaint(0, picture.toPaintEntity(currentVersion, currentVip, bean.from, bean.location));
         // Game types 2 and 5 need a rewarded video until the picture is picked;
         // showVideoAndReward turns a type 5 into 4.
         if ((picture.getPicGameType() == 2 || picture.getPicGameType() == 5) && !picture.isPicked()) {
            // With no video ready, the tap ends with a toast and the card released, and no video
            // flags are set.
            if (!DoodleAds.isVideoAdsReady()) {
               ViewAnimations.fadeInAndOut(this.toastView, 1000L);
               CBApp.adShowing = false;
               if (bean.view instanceof TapShrinkCardView) {
                  ((TapShrinkCardView)bean.view).release();
               }

               return;
            }

            PopAdManager.getInstance().showVideo("SHOW_VIDEO_1");
            DoodleAds.showVideoAds();
            AdsAnalytics.logRewardedCount();
            PopAdManager.getInstance().setPendingFlag();
            FlurryVersions.hasFeature("GROUP_AD", "SHOW_VIDEO_1");
            FlurryVersions.hasFeature("GROUP_AD_ALL", "SHI_PIN");
            PopAdManager.interShown = true;
            // From here until the video closes, the tap lives in pendingBean and the zip is
            // fetched in the background.
            videoPending = true;
            pendingDownloader = PictureDownloader.newInstance();
            // The _b or _s zip is picked by the big-pictures flag, and the download is checked
            // against the picture's MD5.
            if (CBApp.bigPictures) {
               pendingDownloader.fetchPicture(picture.getFileName() + "_b.zip", picture.getMD5(), this.getApplicationContext());
            } else {
               pendingDownloader.fetchPicture(picture.getFileName() + "_s.zip", picture.getMD5(), this.getApplicationContext());
            }
         } else {
            this.openPicture(bean);
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().getDecorView().setBackground(null);
      this.setContentView(R.layout.activity_main_2024);
      // Root height is measured only after the first layout pass.
      this.findViewById(R.id.container).getRootView().post(() -> this.updateRootHeight());
      this.getWindow().setBackgroundDrawable(null);
      // Without external storage, a non-cancelable dialog whose only button ends the process.
      if (!CacheUtilsKt.hasExternalStorage()) {
         (new AlertDialog.Builder(this)).setTitle(this.getString(R.string.warn)).
         setMessage(this.getString(R.string.sd_check)).
         setPositiveButton(this.getString(R.string.str_exit), (dialog, which) -> System.exit(0)).setCancelable(false).show();
      }

      // The ads start with the main screen: their offline dialogs and callbacks need this activity.
      AdsController.setActivity(this);
      DoodleAds.onCreate(AdsController.getInstance());
      SessionTimer.getInstance().enable();
      this.initViews();
      // Must follow initViews, since handleIntent uses the pager and nav bar.
      this.handleIntent(this.getIntent());
      this.firstResume = true;
      AppEvents.openLibEvent.observe(this, new Observer<Bundle>() {
         @Override
         public void onChanged(Bundle data) {
            if (data != null) {
               MainActivity2024.this.handleOpenLib(data);
               MainActivity2024.this.handleSettingsJump(data);
               // Reset to null so the same bundle is not handled again on the next observe.
               AppEvents.openLibEvent.setValue(null);
            }
         }
      });
      AppEvents.pictureClickEvent.observe(this, new Observer<PictureBusBean>() {
         @Override
         public void onChanged(PictureBusBean bean) {
            if (bean != null) {
               MainActivity2024.this.onPictureClick(bean);
            }
         }
      });
      AppEvents.recommendEvent.observe(this, new Observer<PictureItem>() {
         @Override
         public void onChanged(PictureItem item) {
            if (item != null) {
               MainActivity2024.this.showRecommendDetail(item);
               // postValue resets the event asynchronously, so the current item is not delivered
               // again.
               AppEvents.recommendEvent.postValue(null);
            }
         }
      });
      AppEvents.tutorialEvent.observe(this, new Observer<PictureItem>() {
         @Override
         public void onChanged(PictureItem item) {
            if (item != null) {
               MainActivity2024.this.showTutorialDetail(item);
               AppEvents.tutorialEvent.postValue(null);
               ScreenTracker.onCoverShown();
            }
         }
      });
      UnionLoader.popInfo.observe(this, new Observer<UnionLoader.PopInfo>() {
         @Override
         public void onChanged(UnionLoader.PopInfo info) {
            if (info != null && !info.equals("")) {
               // Only stored here; onResume queues it as a popup.
               MainActivity2024.this.pendingTarget = info.popName;
               MainActivity2024.this.collectionPush = info.collected;
               UnionLoader.popInfo.setValue(null);
            }
         }
      });
      AppEvents.collectEvent.observe(this, new Observer<CBPicture>() {
         @Override
         public void onChanged(CBPicture picture) {
            if (picture != null) {
               if (AppEvents.collectPending && picture.getKey().equals(AppEvents.collectKey)
                  && picture.getFirstCollection() != null && !picture.getFirstCollection().equals("")) {
                  "collect_collection".equals(picture.getInfo1());
               }

               // Whatever the match, the pending collect state is cleared and the event is reset.
               AppEvents.collectPending = false;
               AppEvents.collectEvent.setValue(null);
            }
         }
      });
      AppEvents.adPictureEvent.observe(this, new Observer<String>() {
         @Override
         public void onChanged(String key) {
            if (CBApp.adPicturesEnabled) {
               AdPictureUpdater.refreshAdPictures(key);
            }
         }
      });
      // Looked up here, before the tab observer that uses it is registered.
      this.typeSelectView = (TypeSelectView)this.findViewById(R.id.type_select_cover);
      AppEvents.allTabClickEvent.observe(this, new Observer<String>() {
         @Override
         public void onChanged(String target) {
            if (target != null) {
               MainActivity2024.this.typeSelectView.show(target);
               AppEvents.allTabClickEvent.setValue(null);
            }
         }
      });
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.navView.refresh();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The ads SDK is torn down only when the daily count is 0.
      if (CacheUtilsKt.getDailyCount() == 0) {
         DoodleAds.onDestroy();
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      this.callbackManager.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   protected void onStop() {
      super.onStop();
      SessionTimer.getInstance().markActivity();
   }

   @Override
   protected void onPause() {
      super.onPause();
      DoodleAds.onPause();
      // Any pending pop ad is cancelled, and interShown is set so none shows while leaving.
      PopAdManager.pendingShow = false;
      PopAdManager.interShown = true;
      resumed = false;
   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // When the session timer says so, the app restarts through the init screen and this activity
      // finishes; nothing else in onResume runs.
      if (SessionTimer.getInstance().shouldCheck()) {
         this.startActivity(new Intent(this, AppInitActivity2024.class));
         this.finish();
      } else {
         resumed = true;
         // Runs first, so a picture whose video reward came while paused opens as soon as the
         // screen returns.
         this.tryOpenPending();
         CBApp.adShowing = false;
         DoodleAds.onResume();
         ReminderScheduler.refresh();
         CollapsibleCalendar.refreshToday();
         // When an interstitial is shown, all other popups are skipped on this resume.
         if (!PopAdManager.init(this.adsAllowed, this, CBApp.adConfig).showInterstitial(() -> {
         })) {
            if (!videoPending) {
               // A pending push target goes into the popup queue once; only when there is none may
               // the review prompt show.
               if (this.pendingTarget != null && !this.pushHandled) {
                  PrioritizedItem item = new PrioritizedItem(
                     this.collectionPush ? PrioritizedItem.TYPE_COLLECTION : PrioritizedItem.TYPE_PROMO,
                     this.pendingTarget);
                  PopupQueue.getInstance().enqueue(item);
                  this.pendingTarget = null;
                  this.pushHandled = true;
               } else if (ReviewPrompt.isPromptDue()) {
                  ReviewPrompt.showPromptIfNeeded(this);
               }

               if (CBApp.trackingEnabled) {
                  ScreenTracker.onMainResumed();
               }

               SignInManager.getInstance().checkDaily();
               // Shows whatever the queue now holds, including the push item added above.
               PopupQueue.getInstance().showNext(this);
            }
         }

         this.firstResume = false;
      }
   }

   private void handleIntent(Intent intent) {
      // Only VIEW intents with data are handled; they switch to the library tab before reading the
      // type and key parameters.
      if ("android.intent.action.VIEW".equals(intent.getAction())) {
         Uri data = intent.getData();
         if (data != null) {
            this.viewPager.setCurrentItem(0);
            this.navView.setState(0);
            String type = data.getQueryParameter("type");
            String key = data.getQueryParameter("key");
            if (key != null) {
               // Underscores stand for ampersands in the link, so a key "a_b" becomes "a&b".
               String s = key.replace('_', '&');
               if ("pic".equals(type)) {
                  // The repository lookup runs on an io thread; the dialog is shown on the main
                  // thread with the result.
                  Observable.just(s)
                     .map(hash -> this.hasPicture(hash)).
                     subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(exists -> this.showBonusDialog(s, exists));
               }
            }
         }
      }

   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Drops messages with what 0 from the main handler.
      this.mainHandler.removeMessages(0);
   }

   private void tryOpenPending() {
      // Both showVideoAndReward and onResume call this, so whichever of reward and resume comes
      // second opens the picture. Both flags are cleared even when nothing was pending.
      if (rewardGranted && resumed) {
         if (pendingBean != null && pendingDownloader != null) {
            // The prefetch is cancelled before openPicture starts its own download.
            pendingDownloader.cancel();
            pendingDownloader = null;
            this.openPicture(pendingBean);
            pendingBean = null;
         }

         rewardGranted = false;
         resumed = false;
         this.pendingOpen = true;
      }
   }

   // first back press shows a hint, a second one within two seconds leaves
   private void handleBackExit() {
      if (!exitPressed) {
         exitPressed = true;
         Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
         // The exit handler clears exitPressed after 2000 ms, closing the window for a second
         // press.
         exitHandler.sendEmptyMessageDelayed(0, 2000L);
         return;
      }

      // Recorded only on the second press, just before finishing.
      CacheUtilsKt.recordExit(1);
      this.finish();
   }

   private String currentPicName;
   private void showVideoAndReward(boolean show) {
      // Acts only on a tap still waiting on a video; otherwise the event is ignored.
      if (pendingBean != null && videoPending) {
         try {
            CBPicture picture = pendingBean.picture.clone();
            // A clone of a type-5 picture becomes type 4 and is saved on an io thread, so later
            // taps no longer require a video.
            if (picture.getPicGameType() == 5) {
               picture.setPicGameType(picture.getPicGameType() - 1);
               Observable.just(picture).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(clone -> this.saveClonedPicture(picture, clone));
            }
         } catch (CloneNotSupportedException e) {
            e.printStackTrace();
         }

         // Only a real close grants the reward; the failure path passes false and opens nothing.
         if (show) {
            rewardGranted = true;
            this.tryOpenPending();
         }

         this.mainHandler.postDelayed(() -> videoPending = false, 100L);
      }
   }

   String pendingTarget;
   private void requestNotificationPermission() {
      // Runtime notification permission exists only from API 33; older versions skip the request.
      if (Build.VERSION.SDK_INT >= 33) {
         String perm = "android.permission.POST_NOTIFICATIONS";
         if (PermissionUtil.isGranted(perm)) {
            return;
         }

         // Not asked again once asked before, whatever the answer was.
         if (PermissionUtil.hasAskedBefore(this, perm)) {
            return;
         }

         // Both results are ignored; the request only shows the system dialog.
         PermissionUtil.request(this, new String[]{perm}, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
         });
      }

   }

   private boolean pendingOpen;
   private PopAdManager popAdManager;
   /**
    * True during the two seconds after a first back press; static, so it is shared across
    * instances.
    */
   private static boolean exitPressed;
   /**
    * A static handler on the main looper; every message it receives clears exitPressed. Runnables
    * posted to it, like the tap debounce, run on their own and do not touch the flag.
    */
   private static final Handler exitHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         exitPressed = false;
      }
   };
   private ViewPager viewPager;
   private MyNavigationView2024 navView;
   private OnBackPressedCallback backCallback;
   private Animation bottomUpAnim;
   private View toastView;
   private View loadingView;
   private CallbackUnfinishView unfinishView;
   private RecommendTutorialView tutorialCover;
   private RecommandCoverView2024 recommendCover;
   private ModalRootLayout modalRoot;
   private boolean dayChanged;
   private ViewStub loadingStub;
   private ViewStub failStub;
   private View retryButton;
   private FragmentPagerAdapter pagerAdapter;
   private CBApp cbApp;
   /**
    * Runs the delayed videoPending resets on the main thread.
    */
   private Handler mainHandler = new Handler(Looper.getMainLooper());
}
