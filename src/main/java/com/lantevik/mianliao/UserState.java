package com.lantevik.mianliao;

import java.util.Observable;

/**
 * State of the account as the server last reported it: 1 normal, 201 login expired, 1302
 * inactive. Observers get the new state (Integer) on the thread that set it.
 */
public class UserState extends Observable {
    private static final int STATE_NORMAL = 1;

    private static final UserState instance = new UserState();

    private int state = STATE_NORMAL;

    private UserState() {
    }

    public static UserState getInstance() {
        return instance;
    }

    public static int getState() {
        synchronized (instance) {
            return instance.state;
        }
    }

    /**
     * Observers are told only when the state really changes.
     */
    public static void setState(int state) {
        synchronized (instance) {
            if (instance.state == state) {
                return;
            }
            instance.state = state;
            instance.setChanged();
        }
        instance.notifyObservers(Integer.valueOf(state));
    }

    /**
     * Back to normal, e.g. after a new login.
     */
    public static void resetState() {
        setState(STATE_NORMAL);
    }
}
