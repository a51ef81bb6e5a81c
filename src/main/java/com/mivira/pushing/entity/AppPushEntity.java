/*
 * Holds the payload of an application push: routing data (a base request with device ID, token and
 * uid, target user names, sessions, a status id), a message type, expiry and text content, plus a
 * nested object content with an app id, a head and a list of body entries. Each nested type is a
 * write-only holder: values arrive one at a time through setters and no getters exist, so whatever
 * reads them must reach the private fields directly. AppTest reads these field names as JSON keys,
 * such as msgType 102 or 103 and objectContent.appId "17".
 */
package com.mivira.pushing.entity;

import java.util.List;

public class AppPushEntity {

    private BaseRequestEntity baseRequest;
    private String content;
    /**
     * Primitive fields default to zero when their setter is never called, unlike the object
     * fields, which stay null.
     */
    private long expire;
    private int msgType;
    private ObjectContentEntity objectContent;
    private List<String> sessions;
    private String statusId;
    /**
     * AppTest expects six entries here for the msgType 102 push; the setter stores the caller's
     * list itself, so later changes to that list show here.
     */
    private List<String> toUserNames;

    public void setBaseRequest(BaseRequestEntity baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setObjectContent(ObjectContentEntity objectContent) {
        this.objectContent = objectContent;
    }

    public void setSessions(List<String> sessions) {
        this.sessions = sessions;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setToUserNames(List<String> toUserNames) {
        this.toUserNames = toUserNames;
    }

    public static class BaseRequestEntity {
        private String deviceID;
        private String token;
        private String uid;

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class ObjectContentEntity {
        private String appId;
        private HeadEntity head;
        /**
         * AppTest expects four body entries in the msgType 102 push.
         */
        private List<BodyEntity> body;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setHead(HeadEntity head) {
            this.head = head;
        }

        public void setBody(List<BodyEntity> body) {
            this.body = body;
        }

        public static class HeadEntity {
            private String content;
            /**
             * pubTime defaults to 0 when unset.
             */
            private long pubTime;

            public void setContent(String content) {
                this.content = content;
            }

            public void setPubTime(long pubTime) {
                this.pubTime = pubTime;
            }
        }

        public static class BodyEntity {
            private String content;

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
