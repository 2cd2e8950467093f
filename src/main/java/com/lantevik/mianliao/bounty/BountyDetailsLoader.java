/*
 * Runnable that starts a new LoadDetailsTask on the given BountyDetailsActivity each time it runs.
 */
package com.lantevik.mianliao.bounty;

class BountyDetailsLoader implements Runnable {
    final BountyDetailsActivity activity;

    BountyDetailsLoader(BountyDetailsActivity bountydetailsactivity) {
        activity = bountydetailsactivity;
    }

    public void run() {
        activity.new LoadDetailsTask().executeTask();
    }
}
