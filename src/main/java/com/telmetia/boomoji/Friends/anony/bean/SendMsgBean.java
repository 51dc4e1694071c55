/*
 * The crushes to send sit under data, each entry a pair of mcc and phone strings kept exactly as
 * given, with no check or formatting. The list is null until setData is called.
 */
package com.telmetia.boomoji.Friends.anony.bean;

import java.util.List;

/**
 * The crushes to send: one entry (mcc, phone) per picked contact.
 */
public class SendMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String mcc;
        private String phone;

        public String getMcc() {
            return mcc;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
