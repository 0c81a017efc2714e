/*
 * Abstract serializable base for server-to-app messages, where each subclass returns its own
 * action key from getBrocastAction.
 */
package com.jm.passenger.bean.protocl;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {
    public abstract String getBrocastAction();
}
