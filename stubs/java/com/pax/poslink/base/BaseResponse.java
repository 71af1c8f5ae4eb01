// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.base;

/**
 * A response from the terminal; unpack fills it from the received one.
 */
public abstract class BaseResponse<T> {
    protected abstract void unpack(T obj);
}
