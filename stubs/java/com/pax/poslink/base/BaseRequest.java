// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.base;

/**
 * A request to the terminal; pack gives the request ready to send.
 */
public abstract class BaseRequest<T> {
    protected abstract T pack();
}
