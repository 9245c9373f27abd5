/*
 * States stored in host.playerStatus and checked before a stream is stopped or reopened.
 */
package com.torlalor.ui.baijia;

enum PlayerState {
    PLAYER_IDLE,
    PLAYER_PREPARING,
    PLAYER_PREPARED
}
