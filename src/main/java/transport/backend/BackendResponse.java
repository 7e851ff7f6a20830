/*
 * Immutable value pairing a backend status with how long to wait before the next request.
 * Equality, hashing and the text form all use both fields.
 */
package transport.backend;

import com.google.android.datatransport.runtime.backends.BackendResponse.Status;

public final class BackendResponse {
   public final long nextRequestWaitMillis;
   public final Status status;

   public BackendResponse(Status status, long nextRequestWaitMillis) {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other instanceof BackendResponse) {
         BackendResponse that = (BackendResponse)other;
         boolean result;
         if(this.status.equals(that.status) && this.nextRequestWaitMillis == that.nextRequestWaitMillis) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int statusHash = this.status.hashCode();
      long waitMillis = this.nextRequestWaitMillis;
      // Folds the 64-bit wait into 32 bits by xoring its high and low halves. For 2^32 + 5 this
      // gives 1 ^ 5 = 4.
      int waitHash = (int)(waitMillis >>> 32 ^ waitMillis);
      // Combines the status hash and the wait hash with a constant multiplier, so equal responses
      // always hash equally.
      return (statusHash ^ 1000003) * 1000003 ^ waitHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("BackendResponse{status=");
      builder.append(this.status);
      builder.append(", nextRequestWaitMillis=");
      builder.append(this.nextRequestWaitMillis);
      builder.append("}");
      return builder.toString();
   }
}
