package com.lantevik.mianliao.call;

import b.b.a.r;
import b.b.a.t;

/**
 * Binds each connection passed to a(r) to the shared CallSignalManager.
 */
final class ManagerInitializer implements t {

    @Override
    public void a(r connection) {
        CallSignalManager.INSTANCE.bindConnection(connection);
    }

}
