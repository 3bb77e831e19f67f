package androidx.databinding;

/**
 * Generated in a Gradle build with one getter per binding-adapter class that has instance
 * methods. The tree's binding adapters are all static, so it has no getters; the runtime only
 * passes it through.
 */
public interface DataBindingComponent {
}
