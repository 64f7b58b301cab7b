/*
 * Carries a list of GameApiData entries. Each entry holds the display strings that GameApiAdapter
 * binds into a row (pic, name, desc, prizeStr), alongside fields the adapter does not read: prize,
 * thirdType, thirdId, thirdDetailUrl and id.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class GameApiInfo {

    private ArrayList<GameApiData> data;

    public ArrayList<GameApiData> getData() {
        return data;
    }

    public void setData(ArrayList<GameApiData> data) {
        this.data = data;
    }

    public static class GameApiData {

        /**
         * prize and prizeStr are separate strings. The row shows prizeStr, so changing prize alone
         * changes nothing on screen.
         */
        private String prize;
        private String desc;
        private String prizeStr;
        private String pic;
        private String name;
        /**
         * thirdType and id are ints and read 0 when unset, while thirdId is a string.
         */
        private int thirdType;
        private String thirdDetailUrl;
        private String thirdId;
        private int id;

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrizeStr() {
            return prizeStr;
        }

        public void setPrizeStr(String prizeStr) {
            this.prizeStr = prizeStr;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getThirdType() {
            return thirdType;
        }

        public void setThirdType(int thirdType) {
            this.thirdType = thirdType;
        }

        public String getThirdDetailUrl() {
            return thirdDetailUrl;
        }

        public void setThirdDetailUrl(String thirdDetailUrl) {
            this.thirdDetailUrl = thirdDetailUrl;
        }

        public String getThirdId() {
            return thirdId;
        }

        public void setThirdId(String thirdId) {
            this.thirdId = thirdId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
