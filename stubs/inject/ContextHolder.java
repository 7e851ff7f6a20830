// Stand-in for the dependency-injection holder of the application context.
package inject;

public final class ContextHolder {
    public final Object instance;

    public ContextHolder(Object instance) {
        this.instance = instance;
    }
}
