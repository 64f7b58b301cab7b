/*
 * Wraps a single utoken String under data; read it as getData().getUtoken(), with data null until
 * set.
 */
package com.pellatro.moa.millionsofallies.entity;

public class UTokenInfo {

    private UTokenData data;

    public UTokenData getData() {
        return data;
    }

    public void setData(UTokenData data) {
        this.data = data;
    }

    public static class UTokenData {

        private String utoken;

        public String getUtoken() {
            return utoken;
        }

        public void setUtoken(String utoken) {
            this.utoken = utoken;
        }
    }
}
