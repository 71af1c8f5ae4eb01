/*
 * Callback interface with one method that receives its result as a plain Object, which the
 * implementer must cast.
 */
package com.dortaro.utils;

public interface OnCompleteCallBack {
    void callBack(Object result);
}
