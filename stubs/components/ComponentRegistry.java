// Stand-in for Firebase's component registry: hands out the crash-report component.
package components;

import crash.CrashlyticsComponent;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry() {
        components.put(CrashlyticsComponent.class, new CrashlyticsComponent());
    }

    public static ComponentRegistry getInstance() { return INSTANCE; }

    public Object get(Class<?> type) { return components.get(type); }
}
