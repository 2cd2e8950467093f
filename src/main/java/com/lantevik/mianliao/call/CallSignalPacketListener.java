/*
 * Receives the packets that bindConnection's PacketTypeFilter lets through and hands each request
 * to every listener registered with CallSignalManager, in set iteration order.
 */
package com.lantevik.mianliao.call;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class CallSignalPacketListener implements PacketListener {

    final CallSignalManager manager;

    CallSignalPacketListener(CallSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        // The cast relies on the PacketTypeFilter in bindConnection, which passes only
        // CallSignalPacket instances.
        CallSignalPacket csPacket = (CallSignalPacket) packet;
        // Only request-typed packets (Type.GET) reach listeners. Replies built by createResponse
        // (Type.RESULT) are not dispatched.
        if (csPacket.getType() == org.jivesoftware.smack.packet.IQ.Type.GET) {
            for (CallSignalManager.CallSignalListener listener : manager.listeners) {
                listener.onCallSignal(csPacket);
            }
        }
    }

}
