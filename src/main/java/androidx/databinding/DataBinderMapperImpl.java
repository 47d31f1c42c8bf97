package androidx.databinding;

import android.view.View;

import app.binding.AchievementItemBinding;
import app.binding.DialogBadgeBinding;
import app.binding.TextBinding;

import com.telsaren.colorbook.release.R;

/**
 * The app's binding layouts and their binding classes, as the data-binding compiler would map them.
 */
class DataBinderMapperImpl {
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.view_achievement_cell) return new AchievementItemBinding(null, root);
        if (layoutId == R.layout.view_achievement_section_header_cell) return new TextBinding(null, root);
        if (layoutId == R.layout.dialog_badge_2026) return new DialogBadgeBinding(root);
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
