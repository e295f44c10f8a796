/*
 * Callback pair that receives a request's result object on success or error.
 */
package com.rentenex.chengtong.coach.viewinterface;

public interface RequestCallback {
    void requestSuccess(Object object);

    void requestError(Object object);
}
