package com.telmetia.boomoji.home.popinfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The operation pop-ups (pop_info): each names what it shows (name, icon, button text), its rank
 * (order: highest first) and the screen its button opens (event_type, event_info).
 */
public class PopInfoBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String uid;
        private String name;
        private String icon;
        private int order;
        private int event_type;
        private String button_content;
        private List<EventInfoBean> event_info;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public String getButton_content() {
            return button_content;
        }

        public void setButton_content(String button_content) {
            this.button_content = button_content;
        }

        public List<EventInfoBean> getEvent_info() {
            return event_info;
        }

        public void setEvent_info(List<EventInfoBean> event_info) {
            this.event_info = event_info;
        }

        /** What the event opens: a url, one or two resource uids, or a camera type. */
        public static class EventInfoBean implements Serializable {
            private String url;
            private String uid_1;
            private String uid_2;
            private int camera_type;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUid_1() {
                return uid_1;
            }

            public void setUid_1(String uid_1) {
                this.uid_1 = uid_1;
            }

            public String getUid_2() {
                return uid_2;
            }

            public void setUid_2(String uid_2) {
                this.uid_2 = uid_2;
            }

            public int getCamera_type() {
                return camera_type;
            }

            public void setCamera_type(int camera_type) {
                this.camera_type = camera_type;
            }
        }
    }
}
