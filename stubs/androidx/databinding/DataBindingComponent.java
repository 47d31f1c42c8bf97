package androidx.databinding;

/** Stand-in for androidx.databinding (databinding-runtime, not served here): the app uses no binding components. */
public interface DataBindingComponent {
}
