/*
 * FIFO of Session objects, filled by enqueue or by reloading session files from the app's files
 * directory.
 */
package com.cyvotia.app194765.session;

import android.content.Context;

import com.cyvotia.app194765.error.ErrorReporter;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SessionQueue {

   private Queue queue;
   
   public SessionQueue() {
      queue = new ConcurrentLinkedQueue();
   }
   
   public synchronized final void enqueue(Session session) {
      queue.add(session);
   }
   
   public synchronized final Session dequeue() {
      // poll returns null when the queue is empty.
      return (Session)queue.poll();
   }
   
   public synchronized final void loadFromStorage(Context context) {
      // listFiles returns null if the directory cannot be read, and it does not guarantee any
      // order, so the reload order is not defined.
      File[] files = context.getFilesDir().listFiles(new SessionFileFilter());
      if(files != null) {
         for(File f : files) {
            try {
               
               Session session = new Session(f.getName());
               session.load(context);
               
               queue.add(session);
            } catch(Exception e) {
               ErrorReporter.reportError(e);
            }
         }
      }
   }

   public final boolean isEmpty() {
      return this.queue.isEmpty();
   }

}
