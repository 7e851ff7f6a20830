// Stand-in for DataTransport's TransportBackend: the backend a factory creates for one name.
package transport.backend;

public class Backend {
    public final BackendParams params;

    public Backend(BackendParams params) {
        this.params = params;
    }
}
