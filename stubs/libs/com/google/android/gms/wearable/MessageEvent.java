// Stand-in for play-services-wearable (not served): a message received from a node.
package com.google.android.gms.wearable;

public interface MessageEvent {
    byte[] getData();

    String getPath();
}
