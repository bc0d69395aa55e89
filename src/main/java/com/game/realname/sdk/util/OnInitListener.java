/*
 * Receives the SDK's outcome: initSuccess lets play proceed, and initError reports a failed check.
 */
package com.game.realname.sdk.util;

public interface OnInitListener {

    void initSuccess();

    void initError();
}
