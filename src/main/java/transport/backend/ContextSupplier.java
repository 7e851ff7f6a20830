/*
 * Provider whose kind picks what it yields from the held context. Kind 0 builds a fresh
 * BackendConfig with new clocks on every call, and any other kind returns the package name.
 */
package transport.backend;

import inject.ContextHolder;
import inject.Provider;

import android.content.Context;

import com.google.android.datatransport.runtime.time.WallTimeClock;

import timing.Clock;

public final class ContextSupplier implements Provider {

   public final ContextHolder contextHolder;
   public final int kind;


   public ContextSupplier(ContextHolder contextHolder, int kind) {
      this.kind = kind;
      this.contextHolder = contextHolder;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            Context context = (Context) this.contextHolder.instance;
            WallTimeClock wallClock = new WallTimeClock();
            Clock clock = new Clock();
            return new BackendConfig(context, wallClock, clock);
         default:
            String pkgName = ((Context) this.contextHolder.instance).getPackageName();
            // A null package name throws here instead of reaching callers that expect a non-null
            // value.
            if (pkgName == null) {
               throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return pkgName;
      }

   }
}
