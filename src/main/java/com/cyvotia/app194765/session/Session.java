/*
 * Persistable session record that keeps start and end times in milliseconds, where -1 means unset.
 * It is saved and loaded as a map of strings, under a file name that starts with session_.
 */
package com.cyvotia.app194765.session;

import com.cyvotia.app194765.cache.store.InternalStoragePersistable;

import java.util.HashMap;
import java.util.Map;

public class Session extends InternalStoragePersistable {

   private long startTimeMS = -1;
   private long endTimeMS = -1;
   private final Map values = new HashMap();
   
   public Session() {
      super("session_" + System.currentTimeMillis());
   }
   
   public Session(String filename) {
      super(filename);
   }
   
   @Override
   public final Map toMap() {
      // The times are written into the shared values map, and that same map instance is returned.
      values.put("startTimeMS", String.valueOf(startTimeMS));
      values.put("endTimeMS", String.valueOf(endTimeMS));
      return values;
   }

   @Override
   public final void fromMap(Map values) {
      // A missing key restores -1.
      this.startTimeMS = 
         values.get("startTimeMS") == null ? -1 : Long.parseLong((String)values.get("startTimeMS"));
      this.endTimeMS = 
         values.get("endTimeMS") == null ? -1 : Long.parseLong((String)values.get("endTimeMS"));
   }

   public final long getStartTime() {
      return this.startTimeMS;
   }
   
   public final void markStart() {
      startTimeMS = System.currentTimeMillis();
   }
   
}
