/*
 * Queued when a request arrives during login; setState runs it on reaching STATE_LOGGED_IN to
 * answer with the local user name.
 */
package com.lantevik.mianliao.call;

class RetryTask implements Runnable {

    final CallSignalHandler outer;
    
    final CallSignalPacket packet;

    RetryTask(CallSignalHandler outer, CallSignalPacket packet) {
        this.outer = outer;
        this.packet = packet;
    }

    @Override
    public void run() {
        outer.manager.sendResponse(packet, outer.softPhone.user.getUserName());
    }

}
