package androidx.databinding;

/**
 * The component interface that the data binding compiler would generate; the app's binding
 * adapters are static, so it declares nothing.
 */
public interface DataBindingComponent {
}
