/*
 * Holds a list of reward records under data, each naming a task, its id, a remark, an int business
 * type and an update time.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class RewardInfo {

    /**
     * Null rather than empty when unset; check before iterating.
     */
    private ArrayList<RewardData> data;

    public ArrayList<RewardData> getData() {
        return data;
    }

    public void setData(ArrayList<RewardData> data) {
        this.data = data;
    }

    public static class RewardData {

        private String task_name;
        /**
         * A long with no unit fixed here; 0 when unset.
         */
        private long update_time;
        /**
         * business_type is an int defaulting to 0, while task_id is a String, so ids compare by
         * equals rather than ==.
         */
        private int business_type;
        private String task_id;
        private String remark;

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
