/*
 * Wraps, under data, a JxwGameDetailsReceiveBean of prize lists, a list of JxwGameBean name/value
 * pairs and a refresh time.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class JxwGameDetailsReceiveInfo {

    private JxwGameDetailsReceiveData data;

    public JxwGameDetailsReceiveData getData() {
        return data;
    }

    public void setData(JxwGameDetailsReceiveData data) {
        this.data = data;
    }

    public static class JxwGameDetailsReceiveData {

        /**
         * Prizes are read as getData().getTask_prize() and then one of its three lists; each step
         * can be null.
         */
        private JxwGameDetailsReceiveBean task_prize;
        private ArrayList<JxwGameBean> play_data;
        /**
         * A long with no unit fixed here; 0 when unset.
         */
        private long refresh_time;

        public JxwGameDetailsReceiveBean getTask_prize() {
            return task_prize;
        }

        public void setTask_prize(JxwGameDetailsReceiveBean task_prize) {
            this.task_prize = task_prize;
        }

        public ArrayList<JxwGameBean> getPlay_data() {
            return play_data;
        }

        public void setPlay_data(ArrayList<JxwGameBean> play_data) {
            this.play_data = play_data;
        }

        public long getRefresh_time() {
            return refresh_time;
        }

        public void setRefresh_time(long refresh_time) {
            this.refresh_time = refresh_time;
        }
    }
}
