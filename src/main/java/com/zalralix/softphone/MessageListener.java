/*
 * Callback for incoming text messages, registered through Softphone.setMessageListener.
 */
package com.zalralix.softphone;

public interface MessageListener {

    public void onMessage(User user, String message);

}
