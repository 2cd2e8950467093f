package com.lantevik.mianliao.call;

import b.b.a.d.d;

/**
 * <cs xmlns='tjut:ml:cs'
 *  callid='xxx' />
 */
public class CallSignalPacket extends d {

    /**
     * XML element name.
     */
    public static final String ELEMENT_NAME = "cs";

    /**
     * XML namespace.
     */
    public static final String NAMESPACE = "tjut:ml:cs";

    /**
     * XML attribute name for call session id.
     */
    public static final String CALL_ID_ATTR = "callid";
    
    private String callId;

    public CallSignalPacket() {
    }

    /**
     * Builds an outgoing request typed a_2.a. The listener on the receiving side dispatches only
     * packets of that type.
     */
    public CallSignalPacket(String to, String nickname) {
        super();
        j(l());
        l(to);
        k(nickname);
        a(a_2.a);
    }

    @Override
    public String a() {
        StringBuffer buf = new StringBuffer();
        // Emits one self-closing element. For example, callId "42" gives <cs xmlns='tjut:ml:cs'
        // callid='42' />. A null callId leaves the attribute out.
        buf.append("<").append(ELEMENT_NAME).append(" xmlns='").append(NAMESPACE).append("' ");
        if (callId != null) {
            buf.append(CALL_ID_ATTR).append("='" + callId + "' ");
        }
        buf.append("/>");
        return buf.toString();
    }
    
    /**
     * The reply is typed a_2.c, so listeners do not dispatch it. A null callId here means the
     * reply carries no callid attribute.
     */
    public static CallSignalPacket createResponse(CallSignalPacket in, String callId) {
        CallSignalPacket out = new CallSignalPacket();
        out.j(in.l());
        out.l(in.m());
        out.k(in.n());
        out.a(a_2.c);
        out.callId = callId;
        return out;
    }

    /**
     * @return call session id.
     */
    public String getCallId() {
        return callId;
    }

    /**
     * @param callId 
     *            call session id.
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }

}
