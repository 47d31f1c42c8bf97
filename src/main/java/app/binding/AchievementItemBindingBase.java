/*
 * Abstract holder for the achievement row. It keeps the bound Achievement and AchievementViewModel
 * for the subclass to write in its setters and read when binding or handling taps, and it exposes
 * each mapped view as a public final field. The constructor passes the component, root and local
 * field count to ViewDataBinding, then stores each view in the order it receives them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AchievementViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.ui.widget.FitScreenSizeTextView;
import com.telsaren.colorbook.ui.widget.TapShrinkLayout;

public abstract class AchievementItemBindingBase extends ViewDataBinding {

    /**
     * Null until setAchievement is called; executeBindings and onPositionClick read it.
     */
    protected Achievement mAchievement;
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    protected AchievementViewModel mListener;
    public final LottieAnimationView animationView;
    public final ImageView imageView;
    public final Button button;
    /**
     * rootLayout and spaceView come from the id-mapped slots 13 and 12, and no binding writes to
     * them.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView badgeImage;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Space spaceView;
    public final TextView claimText;
    public final TapShrinkLayout shrinkLayout;
    public final TextView subtitleText;
    public final FitScreenSizeTextView fitText;
    public final TextView finalText;

    protected AchievementItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView animationView, ImageView imageView, Button button
        , ConstraintLayout rootLayout, ImageView badgeImage, TextView titleText
        , TextView descriptionText, Space spaceView, TextView claimText
        , TapShrinkLayout shrinkLayout, TextView subtitleText, FitScreenSizeTextView fitText
        , TextView finalText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.imageView = imageView;
        this.button = button;
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.spaceView = spaceView;
        this.claimText = claimText;
        this.shrinkLayout = shrinkLayout;
        this.subtitleText = subtitleText;
        this.fitText = fitText;
        this.finalText = finalText;
    }
    /**
     * Returns the achievement last set, or null if none was.
     */
    public Achievement getAchievement() {
        return mAchievement;
    }

}
