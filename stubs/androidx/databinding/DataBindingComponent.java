/* Stand-in for the data binding runtime: no binding adapters are generated, so the component is empty. */
package androidx.databinding;

public interface DataBindingComponent {
}
