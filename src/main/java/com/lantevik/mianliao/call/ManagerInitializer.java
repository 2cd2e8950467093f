package com.lantevik.mianliao.call;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;

/**
 * Binds each connection passed to connectionCreated to the shared CallSignalManager.
 */
final class ManagerInitializer implements ConnectionCreationListener {

    @Override
    public void connectionCreated(Connection connection) {
        CallSignalManager.INSTANCE.bindConnection(connection);
    }

}
