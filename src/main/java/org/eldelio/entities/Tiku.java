/*
 * A serializable record of id, total, result and type strings, each with a getter and setter.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class Tiku implements Serializable {
    private String id;
    /**
     * total and result are text, so parse them before any arithmetic; both are null until set.
     */
    private String total;
    private String result;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
