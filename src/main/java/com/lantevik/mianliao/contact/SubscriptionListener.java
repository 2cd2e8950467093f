/*
 * Answers presence subscription traffic from the connection. A subscribe from someone whose
 * presence we already receive is approved at once with subscribed; any other subscribe is queued
 * as a pending request for the user to accept or reject. An unsubscribe is always acknowledged
 * with unsubscribed, and other presence types are ignored.
 */
package com.lantevik.mianliao.contact;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 回复联系人添加请求
 */
class SubscriptionListener implements PacketListener {

    final SubscriptionManager manager;

    SubscriptionListener(SubscriptionManager manager){
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet stanza) {
        if (stanza instanceof Presence) {
            Presence pkt = (Presence) stanza;
            if (pkt.getType() == Presence.Type.subscribe) {
                String aliasRequest = pkt.getFrom();
                if (manager.isSubscribed(aliasRequest)) {
                    Packet resp = new Presence(Presence.Type.subscribed);
                    ((Presence) resp).setTo(pkt.getFrom());
                    manager.connection.sendPacket(resp);
                } else {
                    manager.addPendingRequest(pkt.getFrom());
                }
            } else if (pkt.getType() == Presence.Type.unsubscribe) {
                Packet resp = new Presence(Presence.Type.unsubscribed);
                ((Presence) resp).setTo(pkt.getFrom());
                manager.connection.sendPacket(resp);
            }
        }
    }
}
