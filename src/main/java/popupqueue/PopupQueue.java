package popupqueue;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.telsaren.colorbook.release.R;

import java.util.PriorityQueue;

import app.collection.AchievementManager;
import app.collection.ReviewPrompt;
import app.dialog.CollectionDialog;
import app.dialog.DailyRewardDialog;

/**
 * The popups waiting for the main screen. The main screen asks for one on each resume: showNext
 * shows the dialog of the item that comes first and drops it from the queue.
 */
public class PopupQueue {
    private static final PopupQueue instance = new PopupQueue();

    private final PriorityQueue<PrioritizedItem> items = new PriorityQueue<>();

    public static PopupQueue getInstance() {
        return instance;
    }

    /**
     * An item already waiting (same type and target) is not queued twice.
     */
    public synchronized void enqueue(PrioritizedItem item) {
        for (PrioritizedItem waiting : items) {
            if (waiting.type == item.type && waiting.target.equals(item.target)) {
                return;
            }
        }
        items.add(item);
    }

    public synchronized void cancelType(int type) {
        items.removeIf(item -> item.type == type);
    }

    public void showNext(FragmentActivity activity) {
        PrioritizedItem item;
        synchronized (this) {
            item = items.poll();
        }
        if (item == null) {
            return;
        }
        switch (item.type) {
            case PrioritizedItem.TYPE_DAILY:
                DailyRewardDialog.newInstance(item.target).show(activity.getSupportFragmentManager(), "daily");
                break;
            case PrioritizedItem.TYPE_RATING:
                ReviewPrompt.showRatingDialog((AppCompatActivity) activity);
                break;
            case PrioritizedItem.TYPE_FEEDBACK:
                AchievementManager.getInstance().showPendingPopup(activity);
                break;
            case PrioritizedItem.TYPE_COLLECTION:
            case PrioritizedItem.TYPE_PROMO:
                CollectionDialog.newInstance(item.target).show(activity.getSupportFragmentManager(), "collection");
                break;
            case PrioritizedItem.TYPE_LOGGED_OUT:
                Toast.makeText(activity, R.string.logged_out_tip, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
