/*
 * Reports the check-in request back to MoreTabFragment, toggling the title bar spinner and marking
 * the fragment checked in on success.
 */
package com.lantevik.mianliao;

import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestCallback;

class CheckInCallback implements RequestCallback {
    final MoreTabFragment fragment;

    CheckInCallback(MoreTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(ApiUrls callId) {
        fragment.titleBar.showProgress();
    }

    @Override
    public void onComplete(ApiUrls callId, MsResponse response) {
        fragment.titleBar.hideProgress();
        // Clearing the task lets the check-in row start a new request on the next tap.
        fragment.checkInTask = null;
        // Code 215 is handled exactly like success, so the row is still marked as checked in.
        if (MsResponse.isSuccess(response) || response.code == 215) {
            fragment.checkedIn = true;
            fragment.menuAdapter.notifyDataSetChanged();
        } else {
            fragment.showToast(MsResponse.buildErrorMessage(fragment.getActivity(), R.string.checkin_failed, response.code));
        }
    }
}
