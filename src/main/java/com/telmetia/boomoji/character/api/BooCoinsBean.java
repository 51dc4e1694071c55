/*
 * A mutable bean with a nested Data; both ShoppingApi calls deserialise into it.
 */
package com.telmetia.boomoji.character.api;

/**
 * Answer of the coins server to a balance request or a purchase: the code (200 = done) and the
 * user's coin balance after it.
 */
public class BooCoinsBean {
    /**
     * Compare with 200 before relying on data.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * A long, so a balance beyond the int range still parses.
         */
        private long coins;

        public long getCoins() {
            return coins;
        }

        public void setCoins(long coins) {
            this.coins = coins;
        }
    }
}
