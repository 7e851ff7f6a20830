/*
 * Lazily creates and caches one transport backend per name. It uses the resolver to find a factory
 * and builds each backend from the shared config's context and clocks.
 */
package transport.backend;

import registry.FactoryResolver;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
   public final HashMap backends = new HashMap();
   public final BackendConfig config;
   public final FactoryResolver factoryResolver;

   public BackendRegistry(Context context, BackendConfig config) {
      this.factoryResolver = new FactoryResolver(context, 26, false);
      this.config = config;
   }

   /**
    * Synchronized so that callers asking for the same name share one cached instance. A name with
    * no factory returns null and is not cached, so each later call repeats the resolver lookup.
    */
   public final synchronized Backend getBackend(String name) {
      Backend backend;
      if(this.backends.containsKey(name)) {
         backend = (Backend)this.backends.get(name);
      } else {
         CctBackendFactory factory = this.factoryResolver.getFactory(name);
         if(factory == null) {
            backend = null;
         } else {
            BackendConfig backendConfig = this.config;
            BackendParams params = new BackendParams(backendConfig.context, backendConfig.wallClock, backendConfig.clock, name);
            backend = factory.create(params);
            this.backends.put(name, backend);
         }
      }

      return backend;
   }
}
