package com.lantevik.mianliao.call;

import b.b.a.aa;
import b.b.a.d.h;

class CallSignalPacketListener implements aa {

    final CallSignalManager manager;

    CallSignalPacketListener(CallSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(h packet) {
        CallSignalPacket csPacket = (CallSignalPacket) packet;
        // Only request-typed packets (a_2.a) reach listeners. Replies built by createResponse
        // (a_2.c) are not dispatched.
        if (csPacket.f() == b.b.a.d.d.a_2.a) {
            for (CallSignalManager.CallSignalListener listener : manager.listeners) {
                listener.onCallSignal(csPacket);
            }
        }
    }

}
