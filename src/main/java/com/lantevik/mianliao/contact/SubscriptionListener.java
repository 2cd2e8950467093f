package com.lantevik.mianliao.contact;

import b.b.a.aa;

/**
 * 回复联系人添加请求
 */
class SubscriptionListener implements aa {

    final SubscriptionManager manager;

    SubscriptionListener(SubscriptionManager manager){
        this.manager = manager;
    }

    @Override
    public void a(b.b.a.d.h stanza) {
        if (stanza instanceof b.b.a.d.j) {
            b.b.a.d.j pkt = (b.b.a.d.j) stanza;
            // A subscribe from someone already subscribed is answered immediately. Anyone else is
            // queued as pending for the user to decide.
            if (pkt.c() == b.b.a.d.j.b_2.subscribe) {
                String aliasRequest = pkt.n();
                if (manager.isSubscribed(aliasRequest)) {
                    b.b.a.d.h resp = new b.b.a.d.j(b.b.a.d.j.b_2.subscribed);
                    ((b.b.a.d.j) resp).k(pkt.n());
                    manager.connection.a(resp);
                } else {
                    manager.addPendingRequest(pkt.n());
                }
            } else if (pkt.c() == b.b.a.d.j.b_2.unsubscribe) {
                b.b.a.d.h resp = new b.b.a.d.j(b.b.a.d.j.b_2.unsubscribed);
                ((b.b.a.d.j) resp).k(pkt.n());
                manager.connection.a(resp);
            }
        }
    }
}
