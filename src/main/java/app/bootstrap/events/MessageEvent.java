/*
 * Event that pairs a byte type code with optional Bundle extras; the one-argument constructor
 * leaves extras null.
 */
package app.bootstrap.events;

import android.os.Bundle;

public class MessageEvent {
    public byte type = 0;
    public Bundle extras = null;

    public MessageEvent(byte type, Bundle extras){
        this.type = type;
        this.extras = extras;
    }
    public MessageEvent(byte type){
        this.type = type;
    }
}
