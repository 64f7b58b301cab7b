/*
 * Pairs a key with an id, both Strings; TaskCommitInfo keeps a list of these as subData.
 */
package com.pellatro.moa.millionsofallies.entity;

public class TaskCommitBean {

    private String key;
    private String id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
