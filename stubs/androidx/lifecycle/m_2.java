// Stand-in for the lifecycle library's observer marker type.
package androidx.lifecycle;

public interface m_2 extends LifecycleObserver {
}
