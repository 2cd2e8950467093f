/*
 * Callback that receives the raw call-statistics bytes together with their schema, call ID and
 * session ID.
 */
package com.zalralix.softphone.internal;

public interface CallStatisticsListener
{
	public void sendCallStatistics(byte[] bytes, String schema, String callID, String sessionID);
}
