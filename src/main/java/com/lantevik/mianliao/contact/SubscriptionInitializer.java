package com.lantevik.mianliao.contact;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;

final class SubscriptionInitializer implements ConnectionCreationListener {
    @Override
    public void connectionCreated(Connection connection) {
        // Registers the listener for Presence packets only, then stores the connection on the
        // singleton.
        connection.addPacketListener(SubscriptionManager.instance.listener, new PacketTypeFilter(Presence.class));
        SubscriptionManager.instance.connection = connection;
    }
}
