package com.torlalor.util;

/**
 * The owner of a QQ share that ShareUiListener reports to; the listener itself only shows a
 * toast for each outcome.
 */
interface ShareCallback {
}
