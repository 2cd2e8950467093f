package com.lantevik.mianliao.contact;

final class SubscriptionInitializer implements b.b.a.t {
    @Override
    public void a(b.b.a.r connection) {
        // Registers the listener for b.b.a.d.j packets only, then stores the connection on the
        // singleton.
        connection.a(SubscriptionManager.instance.listener, new b.b.a.c.k(b.b.a.d.j.class));
        SubscriptionManager.instance.connection = connection;
    }
}
