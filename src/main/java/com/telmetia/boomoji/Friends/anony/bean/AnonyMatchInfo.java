/*
 * Mirrors the crush-match response: data holds the matched list, and each entry pairs a user's
 * identity with their moji icon. fastjson fills these classes through their setters. The nested
 * classes are static, so they can be built without an outer instance.
 * AnonyLovePresenter.getCrushMatch passes data.matched to the view only when data is present.
 */
package com.telmetia.boomoji.Friends.anony.bean;

import java.util.List;

/**
 * The user's new matches: users who crush on the user and whom the user crushes on.
 */
public class AnonyMatchInfo {
    /**
     * May be null. getCrushMatch then skips the view callback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The entries that getCrushMatch hands to showCrushmatch as they are, without filtering or
         * sorting.
         */
        private List<MatchedBean> matched;

        public List<MatchedBean> getMatched() {
            return matched;
        }

        public void setMatched(List<MatchedBean> matched) {
            this.matched = matched;
        }

        public static class MatchedBean {
            /**
             * Holds only the avatar icon of the matched user.
             */
            private MojiBean moji;
            private UserBean user;

            public MojiBean getMoji() {
                return moji;
            }

            public void setMoji(MojiBean moji) {
                this.moji = moji;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class MojiBean {
                private String icon;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }

            /**
             * Identity fields of the matched user. Each is filled from the reply field of the same
             * name, and nothing here checks whether they are present.
             */
            public static class UserBean {
                private String booid;
                private String nickname;
                private String username;
                private String phone;

                public String getBooid() {
                    return booid;
                }

                public void setBooid(String booid) {
                    this.booid = booid;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }
}
