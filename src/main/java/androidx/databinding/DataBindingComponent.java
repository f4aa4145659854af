package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: the binding adapters the layouts use are all
 * static, so the component has no getters.
 */
public interface DataBindingComponent {
}
