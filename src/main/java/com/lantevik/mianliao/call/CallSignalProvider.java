/*
 * Parses a cs IQ child element into a CallSignalPacket, reading only its callid attribute and
 * skipping any content.
 */
package com.lantevik.mianliao.call;

import org.xmlpull.v1.XmlPullParser;

public class CallSignalProvider implements org.jivesoftware.smack.provider.IQProvider {

    @Override
    public org.jivesoftware.smack.packet.IQ parseIQ(XmlPullParser parser) throws Exception {
        // A missing callid attribute leaves callId null, which FetchCallIdTask counts as a failed
        // call.
        CallSignalPacket packet = new CallSignalPacket();
        // callid attr
        packet.setCallId(parser.getAttributeValue(null, CallSignalPacket.CALL_ID_ATTR));

        // skip to the end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            // do nothing
        }
        return packet;
    }
}
