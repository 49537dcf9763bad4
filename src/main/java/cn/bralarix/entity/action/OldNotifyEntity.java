/*
 * Holds a notification's protocol version, payload length, content type and text, all set once by
 * the constructor, which stores each argument unchanged. The fields are public, and each also has
 * a matching getter but no setter.
 */
package cn.bralarix.entity.action;

public class OldNotifyEntity {
    /**
     * 协议的版本号
     */
    public int ProtocolVersion;
    /**
     * payload 的长度
     */
    public int PayloadLength;
    /**
     * 内容类型
     */
    public int ContentType;
    /**
     * 文本
     */
    public String Text;

    public OldNotifyEntity(int protocolVersion, int payloadLength, int contentType, String text) {
        ProtocolVersion = protocolVersion;
        PayloadLength = payloadLength;
        ContentType = contentType;
        Text = text;
    }

    public int getProtocolVersion() {
        return ProtocolVersion;
    }

    public int getPayloadLength() {
        return PayloadLength;
    }

    public int getContentType() {
        return ContentType;
    }

    public String getText() {
        return Text;
    }
}
