/*
 * Receives the version name of an available update from VersionCheckCallback.
 */
package com.torlalor.baijia;

public interface VersionListener {

    void onVersion(final String version);
}
