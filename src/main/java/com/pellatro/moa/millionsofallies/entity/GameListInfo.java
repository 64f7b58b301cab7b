/*
 * Holds one page of game rows. GameFragment parses the server's JSON into this class with Gson,
 * then copies data into its own list. Gson matches JSON keys to these field names, so a renamed
 * field silently stays at its default.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class GameListInfo {

    /**
     * Null when the response has no data key; GameFragment checks for that before copying.
     */
    private ArrayList<GameListData> data;

    public ArrayList<GameListData> getData() {
        return data;
    }

    public void setData(ArrayList<GameListData> data) {
        this.data = data;
    }

    /**
     * One game row; SearchDetailsInfo reuses this type for both its task and game lists.
     */
    public static class GameListData {

        private int gold;
        private String message;
        private String prizeStr;
        private String logopic;
        private String title;
        private int type;
        private String url;
        /**
         * Sent as the "id" extra when a row is opened; 0 if the key was missing.
         */
        private int id;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPrizeStr() {
            return prizeStr;
        }

        public void setPrizeStr(String prizeStr) {
            this.prizeStr = prizeStr;
        }

        public String getLogopic() {
            return logopic;
        }

        public void setLogopic(String logopic) {
            this.logopic = logopic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
