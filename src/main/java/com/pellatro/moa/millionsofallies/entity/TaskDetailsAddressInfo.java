/*
 * Wraps a single String under data, read through getData().getM(); data is null until set, and
 * nothing here checks the string.
 */
package com.pellatro.moa.millionsofallies.entity;

public class TaskDetailsAddressInfo {

    private TaskDetailsAddressData data;

    public TaskDetailsAddressData getData() {
        return data;
    }

    public void setData(TaskDetailsAddressData data) {
        this.data = data;
    }

    public static class TaskDetailsAddressData {

        private String m;

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }
    }
}
