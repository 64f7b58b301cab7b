/*
 * Wraps one TaskDetailsBean as data.task; reading it takes getData().getTask(), and either step is
 * null until set.
 */
package com.pellatro.moa.millionsofallies.entity;

public class TaskDetailsInfo {

    private TaskDetailsData data;

    public TaskDetailsData getData() {
        return data;
    }

    public void setData(TaskDetailsData data) {
        this.data = data;
    }

    public static class TaskDetailsData {

        private TaskDetailsBean task;

        public TaskDetailsBean getTask() {
            return task;
        }

        public void setTask(TaskDetailsBean task) {
            this.task = task;
        }
    }
}
