package androidx.databinding;

/**
 * Generated glue of data binding: the app declares no binding adapters that need an instance, so
 * the component has no members.
 */
public interface DataBindingComponent {
}
