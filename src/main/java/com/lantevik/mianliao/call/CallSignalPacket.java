package com.lantevik.mianliao.call;

import org.jivesoftware.smack.packet.IQ;

/**
 * <cs xmlns='tjut:ml:cs'
 *  callid='xxx' />
 */
public class CallSignalPacket extends IQ {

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
     * Builds an outgoing request typed Type.GET. The listener on the receiving side dispatches only
     * packets of that type.
     */
    public CallSignalPacket(String from, String to) {
        super();
        setPacketID(getPacketID());
        setFrom(from);
        setTo(to);
        setType(Type.GET);
    }

    @Override
    public String getChildElementXML() {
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
     * The reply is typed Type.RESULT, so listeners do not dispatch it. A null callId here means the
     * reply carries no callid attribute.
     */
    public static CallSignalPacket createResponse(CallSignalPacket in, String callId) {
        CallSignalPacket out = new CallSignalPacket();
        out.setPacketID(in.getPacketID());
        out.setFrom(in.getTo());
        out.setTo(in.getFrom());
        out.setType(Type.RESULT);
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
