/*
 * Abstract holder that keeps the string the subclass binds and exposes its single text view,
 * passing the component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {

    /**
     * Null until setText is called.
     */
    protected String mText;
    public final TextView textView;

    protected TextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
