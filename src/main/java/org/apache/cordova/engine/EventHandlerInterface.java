/*
 * Callback contract that hands one untyped message object to an implementer.
 */
package org.apache.cordova.engine;

public interface EventHandlerInterface {
    void onMsg(Object msg);
}
