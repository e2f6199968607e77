/*
 * Holds the state and payload list of a parsed reply. The fields have no setters or constructor,
 * so only reflection-based parsing can fill them.
 */
package org.eldelio.bean;

import java.util.List;

import org.eldelio.model.Payload;

/** Reply of app_back: {"state":"ok","payload":[{"data":...}]} */
public class BackgroundObject {
    private String state;
    private List<Payload> payload;

    public String getState() {
        return state;
    }

    public List<Payload> getPayload() {
        return payload;
    }
}
