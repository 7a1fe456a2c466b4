// Stand-in for play-services-wearable (not served): a device in the wearable network.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
