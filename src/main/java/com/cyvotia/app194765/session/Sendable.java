package com.cyvotia.app194765.session;

/**
 * A send that returns false leaves its item to be queued and sent later.
 */
public interface Sendable {

   /**
    * sends something
    * 
    * @return true if the sending succeeded, otherwise false
    */
   public boolean send() throws Exception;
   
}
