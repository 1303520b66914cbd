package androidx.databinding;

/** Generated per app by data binding's compiler (getters for @BindingAdapter holders); the app has none. */
public interface DataBindingComponent {
}
