package com.lantevik.mianliao.data;

/**
 * One chat message as stored in the chat_record table. target is the bare jid of the other side
 * of the conversation; fromId is the sender (the other side's jid, or the own user id for a
 * message sent from here).
 */
public class ChatMessage {
    public long id;
    public String target;
    public String fromId;
    public long timestamp;
    public int typeId;
    public String message;
    public boolean disableEmo;
    public float voiceLength;
    public String voiceFile;
    public String picture;
    public String callInfo;

    public ChatMessage(long id, String target, String fromId, long timestamp, int typeId,
            String message, boolean disableEmo, float voiceLength, String voiceFile,
            String picture, String callInfo) {
        this.id = id;
        this.target = target;
        this.fromId = fromId;
        this.timestamp = timestamp;
        this.typeId = typeId;
        this.message = message;
        this.disableEmo = disableEmo;
        this.voiceLength = voiceLength;
        this.voiceFile = voiceFile;
        this.picture = picture;
        this.callInfo = callInfo;
    }

    /**
     * A text message (type 0).
     */
    public ChatMessage(long id, String target, String fromId, long timestamp, String message,
            boolean disableEmo) {
        this(id, target, fromId, timestamp, 0, message, disableEmo, 0, null, null, null);
    }

    @Override
    public String toString() {
        return "ChatMessage[" + id + ", " + target + ", " + fromId + ", " + timestamp + ", "
                + message + "]";
    }
}
