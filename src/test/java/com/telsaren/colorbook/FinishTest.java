/*
 * Robolectric tests of FinishActivity2022 and FinishActivity2025, reached the way a user reaches
 * them: by tapping a finished picture's cell on MainActivity2024. firstStart runs a first launch
 * against a local StandInServer until the catalogue is synced and the first-update flag is
 * cleared, then closes that screen. Each test then writes finished pictures' cache files and rows
 * with finishedPicture, and open launches main once, sets the subscription state that picks the
 * engine, taps the cell and builds the screen from the started intent. Controllers are kept in
 * opened with main at index 0, which open relies on. The Album provider backs the save test with a
 * media store whose images are files under target/album.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AdsController;
import app.analytics.CacheUtilsKt;
import app.analytics.PopAdManager;
import app.anim.util.PicInfoView;
import app.collection.SubscriptionStatus;
import app.gallery.PictureViewHolder;
import app.painting.PaintCore;
import app.picture2.PictureResolver2;
import app.network.Hosts;
import standin.StandInServer;

import com.doodlemobile.helper.DoodleAds;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;
import com.telsaren.colorbook.ui.widget.bottomnav.MyNavigationView2024;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The finish screens of both engines, opened as the app opens a finished picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishTest {
    /** Two red squares and a blue band on the engines' 2048 grid; the sequence fills all three. */
    private static final String DATA = "M200 200L900 200L900 900L200 900Z|FF0000|0|1126950|100\n"
            + "M1100 200L1800 200L1800 900L1100 900Z|FF0000|0|1127850|100\n"
            + "M200 1100L1800 1100L1800 1800L200 1800Z|0000FF|0|2970600|100\n";

    /**
     * Shared by every test in the class; created once in startServer.
     */
    private static StandInServer server;
    /**
     * Index 0 holds main's controller, which open restarts; the finish screens follow in the order
     * they opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Null until the first open or an explicit launch, so every picture written before that is
     * already in the Library it lists.
     */
    private MainActivity2024 main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Hosts.PROPERTY);
    }

    @After
    public void closeTheScreens() {
        // Posts still due are delivered first: an app-wide LiveData whose post the test's end drops posts no more.
        idle(1);
        // Being static, the tab would otherwise carry over into the next test's main screen.
        MyNavigationView2024.selectedTab = 0;
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** A finished picture as coloring leaves it: its row, its data, its sequence and its image. */
    private CBPicture finishedPicture(String name) throws IOException {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        // The picture's data goes to its "b" cache file.
        Files.write(CacheUtilsKt.getCacheFile(name, "b").toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        try (DataOutputStream seq = new DataOutputStream(new FileOutputStream(CacheUtilsKt.getCacheFile(name, "s")))) {
            // Three steps, (0, 0), (0, 1) and (1, 0), each written as two big-endian 16-bit values
            // to the "s" cache file.
            for (int[] step : new int[][]{{0, 0}, {0, 1}, {1, 0}}) {
                seq.writeShort(step[0]);
                seq.writeShort(step[1]);
            }
        }
        // As wide as the engines save it, so the watermark (at 848, 854) lies in it.
        Bitmap image = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        // An amber fill whose red component is 255, which the watermark check in the save test
        // compares against.
        image.eraseColor(Color.rgb(255, 193, 7));
        try (FileOutputStream out = new FileOutputStream(CacheUtilsKt.getCacheFile(name, "t"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Newer than the catalogue's pictures, so the lists show it first.
        CBPicture picture = new CBPicture(3, name, "nature");
        picture.setPicGameType(1);
        picture.setFinished(true);
        picture.setFinishedOnce(true);
        picture.setPicked(true);
        picture.setInfo1("Oil on canvas");
        picture.setInfo2("1889");
        app.getRepository().insertPicture(picture);
        // Waits until the row can be read back, so a main screen launched afterwards lists it.
        waitFor(() -> app.getRepository().getPicture(name) != null);
        return picture;
    }

    /** A new install whose first start has synced the stand-in's catalogue; the test's pictures are finished after it. */
    @Before
    public void firstStart() throws Exception {
        MainScreenTest.newInstall(server);
        MainActivity2024 first = MainScreenTest.launch(opened, null);
        // The first-update flag is read with a default of true, so an unset flag still counts as
        // unfinished.
        waitFor(() -> !MainScreenTest.pictureCells(first).isEmpty() && !first.getSharedPreferences(
                first.getString(R.string.preference_file_key), 0).getBoolean(first.getString(R.string.first_update), true));
        // The first launch's screen is destroyed and removed, which leaves opened empty, so the
        // later launch puts main at index 0 again.
        opened.remove(0).pause().stop().destroy();
    }

    /** The app as the launcher starts it again, with the test's pictures in the Library. */
    private void launch() {
        main = MainScreenTest.launch(opened, null);
        waitFor(() -> !MainScreenTest.pictureCells(main).isEmpty());
    }

    /**
     * A tap on the picture's cell in the tab shown (the Library, or Mine); the main screen opens the
     * new engine's finish screen (2025) for a subscriber, the old one's (2022) otherwise.
     */
    private <T extends Activity> T open(CBPicture picture, Class<T> screen) {
        // Main is launched only once per test; a second open reuses it.
        if (main == null) launch();
        if (!main.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // After an earlier open, main was paused and stopped, so it is brought back to resumed
            // before its cell is tapped.
            opened.get(0).restart().resume();
        }
        // setValue delivers the new state to main's active observers at once, before the tap that
        // decides which finish screen opens.
        SubscriptionStatus.getInstance().getSubscriptionState().setValue(screen == FinishActivity2025.class);
        waitFor(() -> cell(picture.getFileName()) != null);
        MainScreenTest.tap(cell(picture.getFileName()).itemView);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The main screen goes behind the one it opened.
        opened.get(0).pause().stop();
        // setup takes the screen through create, start and resume, leaving it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        opened.add(controller);
        // Three seconds of looper time let the screen's posted loading and entry work run before
        // the test reads it.
        idle(3);
        return controller.get();
    }

    private PictureViewHolder cell(String name) {
        for (PictureViewHolder cell : MainScreenTest.pictureCells(main)) {
            // Matches on the file name; the first matching cell wins.
            if (cell.picture.getFileName().equals(name)) return cell;
        }
        return null;
    }

    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One second of looper time lets the click's posted reactions run.
        idle(1);
    }

    /** Whether the replay holder shows the red of the picture's squares. */
    private static boolean showsRed(Activity activity) {
        View holder = activity.findViewById(R.id.replay_holder);
        Bitmap bitmap = Bitmap.createBitmap(holder.getWidth(), holder.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the holder into a bitmap and samples the single pixel at a quarter of its width
        // and height; only an exact Color.RED counts.
        holder.draw(new Canvas(bitmap));
        return bitmap.getPixel(holder.getWidth() / 4, holder.getHeight() / 4) == Color.RED;
    }

    private static String toast(Activity activity) {
        // The app's own toast view is read, not Robolectric's toast record.
        return ((TextView) activity.findViewById(R.id.my_toast_tv)).getText().toString();
    }

    @Test
    public void aFinishedPictureShowsWithItsButtons() throws IOException {
        FinishActivity2022 finish = open(finishedPicture("fin1"), FinishActivity2022.class);
        assertNotNull(((ImageView) finish.findViewById(R.id.finished_iv_static)).getDrawable());
        assertEquals("Save", ((TextView) finish.findViewById(R.id.btn4_1_text)).getText().toString());
        assertEquals("Replay", ((TextView) finish.findViewById(R.id.btn4_2_text)).getText().toString());
        assertEquals("Share", ((TextView) finish.findViewById(R.id.btn4_3_text)).getText().toString());
        screenshot(finish, "finish-2022.png");
    }

    @Test
    public void replayRefillsThePictureOnEachEngine() throws IOException {
        CBPicture fin3 = finishedPicture("fin3");
        FinishActivity2022 old = open(finishedPicture("fin2"), FinishActivity2022.class);
        // The static image is hidden first, then the replay has to draw the red squares.
        waitFor(() -> old.findViewById(R.id.finished_iv_static).getVisibility() != View.VISIBLE);
        waitFor(() -> showsRed(old));
        // Each Replay tap starts again from the first step.
        click(old, R.id.btn4_2);
        // Right after the tap the red is gone, which shows the replay started over rather than
        // continuing.
        assertFalse(showsRed(old));
        waitFor(() -> showsRed(old));

        FinishActivity2025 now = open(fin3, FinishActivity2025.class);
        // The 2025 screen is ready once its replay holder has two children.
        waitFor(() -> ((ViewGroup) now.findViewById(R.id.replay_holder)).getChildCount() == 2);
        click(now, R.id.btn4_2);
        waitFor(() -> showsRed(now));
        // The replay ends on the colored picture.
        waitFor(() -> PaintCore.INSTANCE.board.ripples.isEmpty());
        assertTrue(showsRed(now));
    }

    @Test
    public void saveWritesThePictureToTheAlbum() throws IOException {
        // Registered under the "media" authority, the one the platform's media store uses, so the
        // album insert reaches Album.
        Robolectric.setupContentProvider(Album.class, "media");
        FinishActivity2025 finish = open(finishedPicture("fin4"), FinishActivity2025.class);
        waitFor(() -> ((ViewGroup) finish.findViewById(R.id.replay_holder)).getChildCount() == 2);
        click(finish, R.id.btn4_1);
        idle(2);
        assertEquals("Saved to your album", toast(finish));
        // Album names each file by its insert id, the file count plus one, so with one save into
        // an empty folder the file is "1", which list().length then names; its size must equal the
        // "tb" cache file's.
        assertEquals(CacheUtilsKt.getCacheFile("fin4", "tb").length(), new File(Album.dir, String.valueOf(Album.dir.list().length)).length());
        // The watermark shows on the amber picture's lower right corner.
        assertTrue(Color.red(BitmapFactory.decodeFile(CacheUtilsKt.getCacheFile("fin4", "tb").getPath()).getPixel(928, 878)) < 128);
    }

    /** The device's media store, as far as the album needs it: a row per image, its bytes in a file. */
    public static class Album extends ContentProvider {
        /**
         * Lives under target, so files saved in one test remain for the rest of the run.
         */
        static final File dir = new File("target/album");

        @Override
        public boolean onCreate() {
            // True when the folder was created now or already existed.
            return dir.mkdirs() || dir.isDirectory();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned id becomes the name of the file openFile creates next.
            return ContentUris.withAppendedId(uri, dir.list().length + 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri's last segment is the id given by insert, so each insert gets its own file.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one changed row without storing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No rows are ever returned; update, delete, query and getType are answered without
            // touching the folder.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void shareOffersThePictureThroughTheFileProvider() throws IOException {
        FinishActivity2025 finish = open(finishedPicture("fin5"), FinishActivity2025.class);
        waitFor(() -> ((ViewGroup) finish.findViewById(R.id.replay_holder)).getChildCount() == 2);
        click(finish, R.id.btn4_3);
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and the picture's uri travels as its stream extra.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telsaren.shareFile", stream.getAuthority());
    }

    @Test
    public void aWatchedVideoRemovesTheWatermarkAndASkippedOneLeavesIt() throws IOException {
        CBPicture fin7 = finishedPicture("fin7");
        // Both pictures are written before the first open, so both are in the Library when main
        // launches.
        assertFalse(watchVideo(finishedPicture("fin6"), DialogInterface.BUTTON_NEGATIVE));
        assertTrue(watchVideo(fin7, DialogInterface.BUTTON_POSITIVE));
    }

    /** Remove-watermark, yes, then the rewarded video closed with the given button; true when the watermark went. */
    private boolean watchVideo(CBPicture picture, int button) {
        FinishActivity2022 finish = open(picture, FinishActivity2022.class);
        // Sets up the ad helpers for the finish screen and waits until a video is ready, since the
        // remove-watermark flow needs one.
        PopAdManager.init(false, finish, false);
        AdsController.setActivity(finish);
        DoodleAds.onCreate(AdsController.getInstance());
        waitFor(DoodleAds::isVideoAdsReady);
        click(finish, R.id.rm_water_btn);
        DialogFragment offer = (DialogFragment) finish.getSupportFragmentManager().getFragments()
                .get(finish.getSupportFragmentManager().getFragments().size() - 1);
        View yes = offer.getView().findViewById(R.id.ok_btn);
        (yes != null ? yes : offer.getView().findViewById(R.id.check_btn)).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(2);
        // The finish screen is destroyed before the result is read, so the next open of the same
        // test starts a new one.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // The flag is read with a default of true, so a missing entry counts as the watermark
        // still being there.
        return !RuntimeEnvironment.getApplication().getSharedPreferences("FIN_SP_KEY", 0)
                .getBoolean("hasWaterStamp" + picture.getFileName(), true);
    }

    @Test
    public void restartReopensThePictureAndDeleteRemovesIt() throws IOException {
        CBPicture fin8 = finishedPicture("fin8"), fin9 = finishedPicture("tree1");
        launch();
        // The pictures are opened from the Mine tab's Completed page, where the finish screen
        // offers Delete as its fourth button.
        MainScreenTest.tap(main.findViewById(R.id.nav_mine));
        MainScreenTest.tap(MainScreenTest.find(main.getWindow().getDecorView(),
                v -> v instanceof TextView && "Completed".contentEquals(((TextView) v).getText())));
        // The page scroll advances as the screen draws, which Robolectric does not do.
        main.findViewById(R.id.my_coloring_img_container).computeScroll();
        FinishActivity2022 deleting = open(fin8, FinishActivity2022.class);
        assertEquals("Delete", ((TextView) deleting.findViewById(R.id.btn4_4_text)).getText().toString());
        click(deleting, R.id.btn4_4);
        confirm(deleting);
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        // Delete keeps the row but clears its finished flag, then closes the finish screen.
        waitFor(() -> !app.getRepository().getPicture("fin8").isFinished());
        assertTrue(deleting.isFinishing());

        FinishActivity2022 restarting = open(fin9, FinishActivity2022.class);
        // On this finish screen the third button is restart.
        click(restarting, R.id.btn4_3);
        confirm(restarting);
        // peek leaves the intent in the queue for started to take.
        waitFor(() -> shadowOf(restarting).peekNextStartedActivity() != null);
        assertFalse(app.getRepository().getPicture("tree1").isFinished());
        assertTrue(restarting.isFinishing());
        MainScreenTest.online();
        // The picture opens again from nothing, not with the finish screen's loaded picture.
        Activity coloring = MainScreenTest.started(MainScreenTest.started(restarting, opened), opened);
        waitFor(() -> PictureResolver2.instance3.isFinished());
        idle(1);
        // Coloring must open at "0%", since restart cleared the finished state.
        assertEquals("0%", ((TextView) coloring.findViewById(R.id.progress_label)).getText().toString());
    }

    /** The confirm dialog's first button. */
    private static void confirm(FragmentActivity activity) {
        // The confirm dialog is taken as the last fragment added, and b1 is its first button.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments()
                .get(activity.getSupportFragmentManager().getFragments().size() - 1);
        dialog.getView().findViewById(R.id.b1).performClick();
        idle(1);
    }

    @Test
    public void backLeavesAndARecommendedPictureOpens() throws IOException {
        // Written before the first open, so fin11 is already listed when main launches.
        CBPicture fin11 = finishedPicture("fin11");
        FinishActivity2022 finish = open(finishedPicture("fin10"), FinishActivity2022.class);
        click(finish, R.id.back_btn);
        assertTrue(finish.isFinishing());

        FinishActivity2022 recommending = open(fin11, FinishActivity2022.class);
        RecyclerView list = recommending.findViewById(R.id.recommend_recyclerview);
        // The unfinished pictures of its type (the catalogue's "nature" ones).
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(recommending).peekNextStartedActivity() != null);
        // The first recommended cell must open the picture "sun1", passed in the intent's "KEY"
        // extra.
        assertEquals("sun1", shadowOf(recommending).getNextStartedActivity().getStringExtra("KEY"));
    }

    @Test
    public void anOilPicturesInfoShowsOnTheInfoButton() throws IOException {
        FinishActivity2022 finish = open(finishedPicture("oil1"), FinishActivity2022.class);
        ViewGroup holder = finish.findViewById(R.id.replay_holder);
        PicInfoView info = null;
        for (int i = 0; i < holder.getChildCount(); i++) {
            // Looks for the PicInfoView among the holder's direct children; if there are several,
            // the last one wins.
            if (holder.getChildAt(i) instanceof PicInfoView) {
                info = (PicInfoView) holder.getChildAt(i);
            }
        }
        assertEquals(View.INVISIBLE, info.getVisibility());
        click(finish, R.id.pic_info_i);
        // It stays hidden until pic_info_i is tapped, then shows.
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    /** The screen as drawn once its entry animations are over. */
    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Clears pending view animations down the tree, so the drawing shows each view where it
        // rests rather than mid-animation.
        endAnimations(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void endAnimations(View view) {
        // Only animations set on views are cleared; the children are visited only when the view is
        // a ViewGroup.
        view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
