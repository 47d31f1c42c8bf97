package com.telsaren.colorbook.ui.widget.typeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.colorbook.release.R;

import app.events.AppEvents;
import app.fragments.LibraryFragment;

/**
 * The Library's "all types" cover: lists the Library's types with the current one marked; a tap on a
 * type asks the Library to switch to it, a tap beside the list closes the cover.
 */
public class TypeSelectView extends FrameLayout {
    private final LinearLayout list;

    public TypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_type_select, this);
        list = findViewById(R.id.type_select_list);
        setOnClickListener(v -> setVisibility(GONE));
    }

    public void show(String current) {
        list.removeAllViews();
        String[] names = LibraryFragment.getTypeNames();
        for (int i = 0; i < names.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_type_select, list, false);
            item.setText(names[i]);
            item.setSelected(names[i].equals(current));
            int index = i;
            item.setOnClickListener(v -> {
                setVisibility(GONE);
                AppEvents.typeSelectEvent.setValue(index);
            });
            list.addView(item);
        }
        setVisibility(VISIBLE);
    }
}
