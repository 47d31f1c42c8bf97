package androidx.databinding.adapters;

import android.widget.TextView;

/** Stand-in for androidx.databinding (databinding-adapters, not served here): sets a bound text only when it changed. */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (text == null ? view.getText().length() > 0 : !text.toString().contentEquals(view.getText())) view.setText(text);
    }
}
