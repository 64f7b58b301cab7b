/*
 * Holds tab categories: data then cate, a list of Tab entries each with an int id, an int type and
 * a name.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class TabInfo {

    private TabData data;

    public TabData getData() {
        return data;
    }

    public void setData(TabData data) {
        this.data = data;
    }

    public static class TabData {

        /**
         * Null when unset; reaching it takes getData().getCate(), with data also possibly null.
         */
        private ArrayList<Tab> cate;

        public ArrayList<Tab> getCate() {
            return cate;
        }

        public void setCate(ArrayList<Tab> cate) {
            this.cate = cate;
        }

        public static class Tab {

            private int id;
            /**
             * id and type are ints that default to 0, so a missing value cannot be told apart from
             * a real 0.
             */
            private int type;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
