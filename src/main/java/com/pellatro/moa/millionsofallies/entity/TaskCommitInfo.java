/*
 * Holds, under data, a list of TaskCommitBean key/id pairs and an int pic.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class TaskCommitInfo {

    private TaskCommitData data;

    public TaskCommitData getData() {
        return data;
    }

    public void setData(TaskCommitData data) {
        this.data = data;
    }

    public static class TaskCommitData {

        /**
         * Null rather than empty when unset.
         */
        private ArrayList<TaskCommitBean> subData;
        /**
         * pic is an int here, while TaskDetailsBean keeps its pic as a String.
         */
        private int pic;

        public ArrayList<TaskCommitBean> getSubData() {
            return subData;
        }

        public void setSubData(ArrayList<TaskCommitBean> subData) {
            this.subData = subData;
        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }
    }
}
