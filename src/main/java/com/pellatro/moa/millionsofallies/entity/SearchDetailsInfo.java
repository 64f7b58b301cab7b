/*
 * Holds two lists under data, task and game, both of GameListInfo.GameListData, so search rows
 * share the game-list row shape and any change to that class reaches here.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class SearchDetailsInfo {

    private SearchDetailsData data;

    public SearchDetailsData getData() {
        return data;
    }

    public void setData(SearchDetailsData data) {
        this.data = data;
    }

    public static class SearchDetailsData {

        /**
         * Either list can be null independently of the other.
         */
        private ArrayList<GameListInfo.GameListData> task;
        private ArrayList<GameListInfo.GameListData> game;

        public ArrayList<GameListInfo.GameListData> getTask() {
            return task;
        }

        public void setTask(ArrayList<GameListInfo.GameListData> task) {
            this.task = task;
        }

        public ArrayList<GameListInfo.GameListData> getGame() {
            return game;
        }

        public void setGame(ArrayList<GameListInfo.GameListData> game) {
            this.game = game;
        }
    }
}
