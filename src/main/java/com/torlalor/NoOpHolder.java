package com.torlalor;

/**
 * Final class that declares no members.
 */
public final class NoOpHolder {
}
