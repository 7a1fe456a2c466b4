/*
 * Callback through which a ball count is passed as a single int.
 */
package com.telsavio.msr.drunkmode;

public interface Communicator {
    void ballCount(int count);
}
