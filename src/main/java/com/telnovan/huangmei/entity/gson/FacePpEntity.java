/*
 * getResult turns a null result into "", so callers check for empty, never for null.
 */
package com.telnovan.huangmei.entity.gson;

/** The face merge service's answer: the merged picture as Base64. */
public class FacePpEntity {
    private String result = "";

    public String getResult() {
        return result == null ? "" : result;
    }
}
