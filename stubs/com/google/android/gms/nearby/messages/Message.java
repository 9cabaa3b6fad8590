// Stand-in for Play services' Nearby Messages Message: the bytes a client publishes.
package com.google.android.gms.nearby.messages;

import java.util.Arrays;

/**
 * A published message; two messages with the same content are equal.
 */
public class Message {
    private final byte[] content;

    public Message(byte[] content) {
        this.content = content.clone();
    }

    public byte[] getContent() {
        return content.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && Arrays.equals(((Message) o).content, content);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content);
    }
}
