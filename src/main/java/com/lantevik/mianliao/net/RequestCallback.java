/*
 * Listener told when a RequestTask starts and when its response arrives.
 */
package com.lantevik.mianliao.net;

public interface RequestCallback {

    void onStart(ApiUrls request);

    void onComplete(ApiUrls request, MsResponse response);
}
