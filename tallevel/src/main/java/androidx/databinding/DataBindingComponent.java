package androidx.databinding;

/**
 * The app's binding-adapter component (the data-binding compiler would write it); the app has no
 * instance binding adapters.
 */
public interface DataBindingComponent {
}
