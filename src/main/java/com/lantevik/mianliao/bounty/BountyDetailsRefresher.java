/*
 * Runnable that starts a RefreshTask with an empty string argument on the given
 * BountyDetailsActivity each time it runs.
 */
package com.lantevik.mianliao.bounty;

class BountyDetailsRefresher implements Runnable {
    final BountyDetailsActivity activity;

    BountyDetailsRefresher(BountyDetailsActivity bountydetailsactivity) {
        activity = bountydetailsactivity;
    }

    public void run() {
        activity.new RefreshTask("").executeTask();
    }
}
