/*
 * Queued when a request arrives while idle; after login it answers the request with
 * softPhone.user's user name as the call id.
 */
package com.lantevik.mianliao.call;

class ReplyTask implements Runnable {

    final CallSignalHandler outer;
    
    final CallSignalPacket packet;

    ReplyTask(CallSignalHandler outer, CallSignalPacket packet) {
        this.outer = outer;
        this.packet = packet;
    }

    @Override
    public void run() {
        outer.manager.sendResponse(packet, outer.softPhone.user.getUserName());
    }

}
