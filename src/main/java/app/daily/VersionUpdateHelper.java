/*
 * Applies or undoes a forced update to a target version across the picture database, the shared
 * preferences and the collection state. rollbackUpdate marks the target as pending, deletes that
 * version's pictures and sets the stored versions to the version before it. applyUpdate validates
 * the response, stores the pictures in one transaction, checks the resulting count, then writes
 * the preferences and clears the pending version. Both methods are synchronized on the class, so
 * an apply and a rollback never overlap.
 */
package app.daily;

import android.content.Context;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.LambdaConfigResp;
import com.telsaren.colorbook.release.R;

import app.common.prefs.HotUpdatePrefs;

public abstract class VersionUpdateHelper {

    public static synchronized void applyUpdate(CBApp app, int targetVersion, int versionFamily,
            LambdaConfigResp response) {
        validateResponse(response, targetVersion);
        CBDatabase database = app.getDatabase();
        // An exception inside the transaction rolls back the database changes and skips the
        // preference writes below.
        database.runInTransaction(() -> {
            UnionLoader.storePictures(response.getPicList(), false);
            // Raise the stored version of pictures that already exist.
            for (CBPicture pic : response.getPicList()) {
                // Pictures whose type contains "abandon" are left out of the version raise.
                if (pic.getType() != null && pic.getType().contains("abandon")) {
                    continue;
                }
                CBPicture existing = database.getPictureDao()
                        .getPictureByFileName(pic.getKey());
                // A stored version is only ever raised, never lowered.
                if (existing != null && existing.getVersion() < pic.getVersion()) {
                    existing.setVersion(pic.getVersion());
                    database.getPictureDao().updatePicture(existing);
                }
            }

            // The number of picked pictures must equal the target version exactly, otherwise the
            // whole transaction is undone.
            if (database.getPictureDao().countPicked() != targetVersion) {
                throw new IllegalStateException(
                        "Stored pictures did not reach target version " + targetVersion);
            }
            DailyPictureScheduler.updateEventsForPictures(app, response.getPicList());
        });

        app.getSharedPreferences(app.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE)
                .edit()
                .putInt(app.getString(R.string.version_code), targetVersion)
                .putInt(app.getString(R.string.prev_version_code), targetVersion - 1)
                .putInt(app.getString(R.string.version_code_fam),
                        targetVersion > 665 ? versionFamily + 1 : versionFamily)
                .putBoolean(app.getString(R.string.first_update), false)
                .apply();

        CollectionManager.setLatestVersion(targetVersion);
        // Once the pending version is cleared, checkHotUpdate no longer restarts this update.
        HotUpdatePrefs.clearPendingVersion(targetVersion);
        if (SessionTimer.getInstance() != null) {
            // Cancels the immediate check requested by the rollback and skips the next check.
            SessionTimer.getInstance().deferCheck();
        }
        UnionLoader.changed.postValue(true);
        UnionLoader.collectionReady.postValue(false);
        UnionLoader.refreshing.postValue(true);
    }

    public static synchronized void rollbackUpdate(CBApp app, int targetVersion) {
        // The pending version is stored before anything is deleted, so a rollback interrupted
        // after this point is resumed through checkHotUpdate.
        HotUpdatePrefs.setPendingVersion(targetVersion);
        CBDatabase database = app.getDatabase();
        database.runInTransaction(() -> {
            database.getPictureDao().deleteFromVersion(targetVersion);
            database.getPictureDao().deletePicturesOfVersion(targetVersion);
        });
        app.getSharedPreferences(app.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE)
                .edit()
                .putInt(app.getString(R.string.version_code), targetVersion - 1)
                .putInt(app.getString(R.string.prev_version_code), targetVersion - 1)
                .apply();
        CollectionManager.setLatestVersion(targetVersion - 1);
        DailyPictureScheduler.cleanupStaleSources(app);
        if (SessionTimer.getInstance() != null) {
            SessionTimer.getInstance().requestImmediateCheck();
        }
    }

    /**
     * Throws when there is no usable response, when any picture is null or above the target
     * version, or when no picture exactly at the target has game type 0–5 and a type without
     * "abandon".
     */
    public static void validateResponse(LambdaConfigResp response, int targetVersion) {
        if (response == null || response.getRespCode() != 0
                || response.getPicList() == null || response.getPicList().isEmpty()) {
            throw new IllegalStateException(
                    "No pictures returned for target version " + targetVersion);
        }
        boolean found = false;
        for (CBPicture picture : response.getPicList()) {
            if (picture == null || picture.getVersion() > targetVersion) {
                throw new IllegalStateException("Response exceeds target version " + targetVersion);
            }
            if (picture.getVersion() == targetVersion) {
                found = found || picture.getPicGameType() >= 0
                        && picture.getPicGameType() <= 5
                        && picture.getType() != null
                        && !picture.getType().contains("abandon");
            }
        }
        if (!found) {
            throw new IllegalStateException("Response did not reach target version " + targetVersion);
        }
    }
}
