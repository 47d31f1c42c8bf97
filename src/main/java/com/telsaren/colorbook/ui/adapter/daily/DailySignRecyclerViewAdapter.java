/*
 * Draws a fixed seven-day sign-in strip, one cell per day, driven by two indices read from
 * SignInManager: gainDate, the last day already collected, and signDate, the day that can be
 * claimed now. Days before signDate use small icons, finished or pending depending on gainDate.
 * The signDate cell shows a large hints icon with its count, or a second large image once it is
 * collected. Later days are drawn as pending. Both indices are read at construction and again in
 * refresh(), and only refresh() turns on the swap animation.
 */
package com.telsaren.colorbook.ui.adapter.daily;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.SignInManager;
import com.telsaren.colorbook.release.R;

public class DailySignRecyclerViewAdapter extends RecyclerView.Adapter<DailySignRecyclerViewAdapter.ViewHolder> {
    int gainDate; //hint 已经领了的位置
    int signDate; //hint 可以签到领取的位置
    /**
     * Starts false, so binds that follow construction draw the signDate cell without animating.
     */
    boolean needAnimate = false;

    public DailySignRecyclerViewAdapter() {
        super();
        gainDate = SignInManager.getInstance().getGainDate();
        signDate = SignInManager.getInstance().getSignDate();
    }

    /**
     * Rereads both dates from SignInManager. needAnimate stays true from here on, so every
     * later bind of the signDate cell replays the animation.
     */
    public void refresh() {
        gainDate = SignInManager.getInstance().getGainDate();
        signDate = SignInManager.getInstance().getSignDate();
        needAnimate = true;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_daily_sign, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Always seven cells, matching the Day 1 to Day 7 labels and the position 6 check for the
        // last connector.
        return 7;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv, bigTv, countTv;
        View leftLine, rightLine;
        ImageView smallIv, bigIv, bigIv2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.daily_sign_tv);
            leftLine = itemView.findViewById(R.id.daily_sign_line_left);
            rightLine = itemView.findViewById(R.id.daily_sign_line_right);
            bigIv = itemView.findViewById(R.id.daily_sign_iv_big);
            bigIv2 = itemView.findViewById(R.id.daily_sign_iv_big2);
            smallIv = itemView.findViewById(R.id.daily_sign_iv_small);
            bigTv = itemView.findViewById(R.id.daily_sign_tv_hint);
            countTv = itemView.findViewById(R.id.daily_sign_tv_hint_count);
        }

        /**
         * Makes both large images visible and starts small_out on bigIv and small_in on bigIv2 at
         * the same moment, so one image appears to replace the other.
         */
        void animate() {
            bigIv.setVisibility(View.VISIBLE);
            bigIv2.setVisibility(View.VISIBLE);
            bigIv.setAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.small_out));
            bigIv2.setAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.small_in));
            bigIv.getAnimation().start();
            bigIv2.getAnimation().start();
        }

        void bind(int position) {
            // Holders are recycled, so every child is hidden first; otherwise views made visible
            // by an earlier bind at another position would remain.
            invisibleAll();
            tv.setText(String.format("Day %d", position + 1));
            // The first cell gets no left connector and the last cell, position 6, gets no right
            // connector.
            if (position != 0) {
                leftLine.setVisibility(View.VISIBLE);
            }
            if (position != 6) {
                rightLine.setVisibility(View.VISIBLE);
            }
            // Example with gainDate 2 and signDate 4: cells 0 to 2 get daily_finish_1 with teal
            // lines, cell 2's right line turns grey, cell 3 gets daily_hints_2 with grey lines,
            // cell 4 takes the signDate branch, and cells 5 and 6 fall to the pending branch.
            if (position < signDate) {
                if (position <= gainDate) {
                    smallIv.setImageResource(R.drawable.daily_finish_1);
                    leftLine.setBackgroundColor(0xffb4f5f2);
                    rightLine.setBackgroundColor(0xffb4f5f2);
                } else {
                    smallIv.setImageResource(R.drawable.daily_hints_2);
                    leftLine.setBackgroundColor(0xfff0f0f0);
                    rightLine.setBackgroundColor(0xfff0f0f0);
                }
                // The right line of the last collected day is grey, so the teal run ends at that
                // cell.
                if (position == gainDate) {
                    rightLine.setBackgroundColor(0xfff0f0f0);
                }
                smallIv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
            } else if (position == signDate) {
                // getHintCounts() is indexed by day position, so it must have an entry at
                // signDate.
                countTv.setText("+" + SignInManager.getInstance().getHintCounts()[position]);
                bigIv.setImageResource(R.drawable.daily_hints_1);
                bigTv.setText("Hints");
                rightLine.setBackgroundColor(0xfff0f0f0);
                // When gainDate equals signDate the day is already claimed: the left line is teal
                // and only bigIv2 shows. Otherwise bigIv shows together with the Hints label and
                // count.
                if (gainDate == position) {
                    leftLine.setBackgroundColor(0xffb4f5f2);
                    bigIv2.setVisibility(View.VISIBLE);
                } else {
                    leftLine.setBackgroundColor(0xfff0f0f0);
                    bigIv.setVisibility(View.VISIBLE);
                    bigTv.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.VISIBLE);
                }
                // animate() makes both large images visible whichever branch above ran.
                if (needAnimate)
                    animate();
            } else {
                smallIv.setImageResource(R.drawable.daily_hints_2);
                leftLine.setBackgroundColor(0xfff0f0f0);
                rightLine.setBackgroundColor(0xfff0f0f0);
                smallIv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
            }
        }

        void invisibleAll() {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.INVISIBLE);
            bigIv.setVisibility(View.INVISIBLE);
            bigIv2.setVisibility(View.INVISIBLE);
            smallIv.setVisibility(View.INVISIBLE);
            bigTv.setVisibility(View.INVISIBLE);
            countTv.setVisibility(View.INVISIBLE);
        }
    }
}
