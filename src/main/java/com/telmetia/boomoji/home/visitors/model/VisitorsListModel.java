/*
 * Bean for the data of a visitors list answer. RecentVisitorsActivity shows total as its label and
 * hands users straight to its adapter as rows.
 */
package com.telmetia.boomoji.home.visitors.model;

import java.util.List;

/**
 * A home's visitors: how many visits in all, and the latest visitors (newest first), each with
 * the streaks shared with the home's owner.
 */
public class VisitorsListModel {
    /**
     * Counts visits, not the size of users. It is shown as the screen's total whatever the list
     * holds.
     */
    private int total;
    /**
     * May be null; the screen treats null like an empty list.
     */
    private List<UsersBean> users;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * One visitor row. The activity uses booid and username to open that visitor's home.
     */
    public static class UsersBean {
        private String booid;
        private String username;
        private String nickname;
        private String avatar;
        private long timestamp;
        /**
         * Named with an underscore to match its JSON key. It stays null when the answer omits it.
         */
        private BjStreaksBean bj_streaks;

        public String getBooid() {
            return booid;
        }

        public void setBooid(String booid) {
            this.booid = booid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public BjStreaksBean getBj_streaks() {
            return bj_streaks;
        }

        public void setBj_streaks(BjStreaksBean bj_streaks) {
            this.bj_streaks = bj_streaks;
        }

        /** Days in a row of greetings and of home visits between the two users. */
        public static class BjStreaksBean {
            /**
             * Both counts default to 0 when missing.
             */
            private int greeting;
            private int home;

            public int getGreeting() {
                return greeting;
            }

            public void setGreeting(int greeting) {
                this.greeting = greeting;
            }

            public int getHome() {
                return home;
            }

            public void setHome(int home) {
                this.home = home;
            }
        }
    }
}
