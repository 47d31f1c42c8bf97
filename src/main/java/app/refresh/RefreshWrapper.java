/*
 * Lets any View act as a PartView component of the refresh layout. If the wrapped view is itself a
 * PartView, most callbacks are forwarded to it; if not, or if the component is this wrapper, they
 * do nothing or return defaults, which also stops a wrapper from calling itself. getView returns
 * the wrapped view, and the spinner style is worked out lazily and then cached. When the wrapper
 * and the component implement opposite ones of ItemActionListener and ItemClickListener, the
 * constructor mirrors SCALE components and onStateChanged pins the ranges before forwarding.
 */
package app.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.refresh.api.ItemActionListener;
import app.refresh.api.ItemClickListener;
import app.refresh.api.PartView;
import app.refresh.api.RefreshKernel;
import app.refresh.api.RefreshLayout;
import app.refresh.listener.StateListener;
import app.refresh.style.SizeRange;
import app.refresh.style.SpinnerStyle;

// Wraps a view and forwards the component calls to it when it is itself a component
public abstract class RefreshWrapper extends RelativeLayout implements PartView {
    /**
     * Null until getSpinnerStyle resolves it; once set it is returned from then on.
     */
    protected SpinnerStyle spinnerStyle;
    protected View wrappedView;
    protected PartView wrappedComponent;

    /**
     * Uses the view itself as the component when it implements PartView, and no component
     * otherwise.
     */
    protected RefreshWrapper(View view) {
        this(view, view instanceof PartView ? (PartView) view : null);
    }

    protected RefreshWrapper(View view, PartView partView) {
        super(view.getContext(), null, 0);
        this.wrappedView = view;
        this.wrappedComponent = partView;
        // A component with the SCALE style gets a vertical mirror (scaleY -1) when its listener
        // interface is the opposite of this wrapper's.
        if ((this instanceof ItemActionListener) && (partView instanceof ItemClickListener) && partView.getSpinnerStyle() == SpinnerStyle.SCALE) {
            partView.getView().setScaleY(-1.0f);
        } else if ((this instanceof ItemClickListener) && (partView instanceof ItemActionListener) && partView.getSpinnerStyle() == SpinnerStyle.SCALE) {
            partView.getView().setScaleY(-1.0f);
        }
    }

    /**
     * Returns false when the component is not an ItemActionListener.
     */
    public boolean setNoMoreData(boolean z) {
        PartView partView = this.wrappedComponent;
        return (partView instanceof ItemActionListener) && ((ItemActionListener) partView).setNoMoreData(z);
    }

    /**
     * With no separate component, the constraint comes from the wrapped view's refresh-layout
     * LayoutParams and is registered with this wrapper as the component; other params register
     * nothing.
     */
    @Override
    public void onPrepare(RefreshLayout refreshLayout, int i10, int i11) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            View view = this.wrappedView;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                    refreshLayout.setComponentConstraint(this, ((SmartRefreshLayout.LayoutParams) layoutParams).a);
                    return;
                }
                return;
            }
            return;
        }
        partView.onPrepare(refreshLayout, i10, i11);
    }

    @Override
    public void onStartAnimation(RefreshKernel refreshKernel, int i10, int i11) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return;
        }
        partView.onStartAnimation(refreshKernel, i10, i11);
    }

    @Override
    public void onEndDrag(RefreshKernel refreshKernel, int i10, int i11) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return;
        }
        partView.onEndDrag(refreshKernel, i10, i11);
    }

    @Override
    public void onPullProgress(float f10, int i10, int i11) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return;
        }
        partView.onPullProgress(f10, i10, i11);
    }

    /**
     * A wrapper equals any PartView that exposes the same view, including the component it wraps.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        return (obj instanceof PartView) && getView() == ((PartView) obj).getView();
    }

    /**
     * True only when a separate component exists and itself supports horizontal drag.
     */
    @Override
    public boolean supportsHorizontalDrag() {
        PartView partView = this.wrappedComponent;
        return (partView == null || partView == this || !partView.supportsHorizontalDrag()) ? false : true;
    }

    /**
     * Returns 0 when there is no separate component.
     */
    @Override
    public int onFinish(RefreshKernel refreshKernel, boolean z10) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return 0;
        }
        return partView.onFinish(refreshKernel, z10);
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        SpinnerStyle spinnerStyle = this.spinnerStyle;
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        PartView partView = this.wrappedComponent;
        if (partView != null && partView != this) {
            return partView.getSpinnerStyle();
        }
        View view2 = this.wrappedView;
        if (view2 != null) {
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                SpinnerStyle spinnerStyle2 = ((SmartRefreshLayout.LayoutParams) layoutParams).b;
                // Cached even when null, so a null here still falls through to the checks below.
                this.spinnerStyle = spinnerStyle2;
                if (spinnerStyle2 != null) {
                    return spinnerStyle2;
                }
            }
            if (layoutParams != null) {
                int i10 = layoutParams.height;
                if (i10 == 0 || i10 == -1) {
                    for (SpinnerStyle spinnerStyle3 : SpinnerStyle.values) {
                        if (spinnerStyle3.inferred) {
                            this.spinnerStyle = spinnerStyle3;
                            return spinnerStyle3;
                        }
                    }
                }
            }
        }
        SpinnerStyle spinnerStyle4 = SpinnerStyle.DEFAULT;
        this.spinnerStyle = spinnerStyle4;
        return spinnerStyle4;
    }

    @Override
    @NonNull
    public View getView() {
        View view = this.wrappedView;
        return view == null ? this : view;
    }

    @Override
    public void onStateChanged(RefreshKernel refreshKernel, SizeRange sizeRange, SizeRange sizeRange2) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return;
        }
        // For mismatched listener pairs, a range with startFixed or endFixed set is replaced by
        // its fixedStart() or fixedEnd() form before being forwarded.
        if ((this instanceof ItemActionListener) && (partView instanceof ItemClickListener)) {
            if (sizeRange.startFixed) {
                sizeRange = sizeRange.fixedStart();
            }
            if (sizeRange2.startFixed) {
                sizeRange2 = sizeRange2.fixedStart();
            }
        } else if ((this instanceof ItemClickListener) && (partView instanceof ItemActionListener)) {
            if (sizeRange.endFixed) {
                sizeRange = sizeRange.fixedEnd();
            }
            if (sizeRange2.endFixed) {
                sizeRange2 = sizeRange2.fixedEnd();
            }
        }
        StateListener partView2 = this.wrappedComponent;
        if (partView2 != null) {
            partView2.onStateChanged(refreshKernel, sizeRange, sizeRange2);
        }
    }

    @Override
    public void onMove(boolean z10, float f10, int i10, int i11, int i12) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return;
        }
        partView.onMove(z10, f10, i10, i11, i12);
    }

    @Override
    public void setPrimaryColors(int... iArr) {
        PartView partView = this.wrappedComponent;
        if (partView == null || partView == this) {
            return;
        }
        partView.setPrimaryColors(iArr);
    }
}
