// Stand-in for the dependency-injection Provider interface.
package inject;

public interface Provider {
    Object get();
}
