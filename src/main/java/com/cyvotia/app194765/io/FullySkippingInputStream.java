/*
 * Wraps a stream so skip keeps calling the underlying skip until the full count is skipped or a
 * call skips nothing, then returns the total actually skipped.
 */
package com.cyvotia.app194765.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FullySkippingInputStream extends FilterInputStream {

   public FullySkippingInputStream(InputStream in) {
      super(in);
   }

   @Override
   public final long skip(long totalBytesToSkip) throws IOException {
      long totalBytesSkipped = 0;
      while (totalBytesSkipped < totalBytesToSkip) {
         long bytesSkipped = in.skip(totalBytesToSkip - totalBytesSkipped);
         // A zero return means no progress, so stopping here avoids looping forever at the end of
         // the stream.
         if (bytesSkipped == 0) {
            break;
         }

         totalBytesSkipped += bytesSkipped;
      }

      return totalBytesSkipped;
   }
}
