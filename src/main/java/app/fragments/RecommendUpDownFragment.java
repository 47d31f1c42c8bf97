/*
 * Hosts a RecommendPopListView that shows recommendations for one picture id and reports its state
 * to the activity's WaterViewModel. The id can be set before the view exists and is shown in
 * onCreateView, or later through loadPic, and it survives state saving under "picID". The up
 * button makes the view model visible, the recycler view and the card's corner rectangle are
 * handed to it, and updateSlideAnimation fades the label and turns the arrow as the caller's slide
 * offset changes.
 */
package app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BasePictureSourceActivity;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;
import com.telsaren.colorbook.ui.widget.recommand.RecommendPopListView;

import ui.water.WaterViewModel;

public class RecommendUpDownFragment extends Fragment {
    private RecommendPopListView recommendList;
    private String picId;
    private WaterViewModel viewModel;

    private void onUpClick(View view) {
        viewModel.setVisible(true);
    }

    private void updateCornerPic() {
        viewModel.setRect(recommendList.getCornerPicRect());
    }

    /**
     * Alpha is offset*10 - 9 clamped to 0..1, so the label stays hidden until 0.9 and is half
     * visible at 0.95; it is set only on API 24 and above. The arrow turns from 180° at offset 0
     * to 360° at 1.
     */
    public void updateSlideAnimation(float slideOffset) {
        if (Build.VERSION.SDK_INT >= 24) {
            recommendList.getRecommendTv().setAlpha(
                    Math.max(0, Math.min(1, slideOffset * 10 - 9)));
        }
        recommendList.getUpArrow().setRotation(180 + 180 * slideOffset);
    }

    /**
     * Needs onCreateView to have run, since recommendList is assigned there.
     */
    public void loadPic() {
        if (picId != null) {
            recommendList.showPic(picId, false);
        }
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recommend_parent_updown, parent, false);

        recommendList = (RecommendPopListView) v.findViewById(R.id.recommend_list);
        // A saved id replaces any id set through setPicId.
        if (savedInstanceState != null)
            this.picId = savedInstanceState.getString("picID");
        if (picId != null)
            recommendList.showPic(picId, false);

        // Scoped to the activity, so other parts of that activity share this WaterViewModel.
        viewModel = new ViewModelProvider(getActivity(),
                new SavedStateViewModelFactory(CBApp.app, getActivity())).get(WaterViewModel.class);

        // Only these two host activities connect the list to BasePictureSourceActivity.pictureBus.
        if (getActivity() instanceof FinishActivity2022)
            recommendList.setPicBus(BasePictureSourceActivity.pictureBus);
        if (getActivity() instanceof FinishActivity2025)
            recommendList.setPicBus(BasePictureSourceActivity.pictureBus);

        recommendList.setOnUpClickListener(this::onUpClick);

        recommendList.getRecommendTv().setAlpha(0);

        viewModel.setRecyclerView(recommendList.getRecyclerView());

        // Posted so the corner rectangle is read after the card has been laid out.
        recommendList.getCardView().post(this::updateCornerPic);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView.
        outState.putString("picID", picId);
    }
}
