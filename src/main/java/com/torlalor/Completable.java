/*
 * Declares one no-argument callback, onFinished, for implementers to run when signalled.
 */
package com.torlalor;

public interface Completable {
    void onFinished();
}
