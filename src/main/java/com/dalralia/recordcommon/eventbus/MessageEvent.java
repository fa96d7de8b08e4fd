/*
 * Pairs an event name with an untyped payload, both set once in the constructor.
 */
package com.dalralia.recordcommon.eventbus;

/**
 * EventBus 消息，message 为 EventMsgId 中的字符串
 */
public class MessageEvent {
    private String message;
    private Object data;

    public MessageEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }
}
