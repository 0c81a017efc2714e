/*
 * Wraps a single ComplaintListEntity, not a list, which holds an ID, content, handling state,
 * time, main text and a list of replies. Each ReplyListEntity carries reply content, sender and
 * time as Strings, plus an isMainReplay flag that starts false and is set separately from the
 * other reply fields.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ComplaintList {
    /**
     * Null until setComplaintList runs; getComplaintList returns the same object, so edits to it
     * are shared.
     */
    private ComplaintListEntity ComplaintList;

    public void setComplaintList(ComplaintListEntity ComplaintList) {
        this.ComplaintList = ComplaintList;
    }

    public ComplaintListEntity getComplaintList() {
        return ComplaintList;
    }

    public static class ComplaintListEntity {
        private String ComplaintID;
        private String ComplaintContent;
        private String HandlingState;
        private String ComplaintTime;
        private String MainComplaint;
        /**
         * ReplyList is returned as the same list reference and may be null; iterating it without a
         * check throws NullPointerException when no list was set.
         */
        private List<ReplyListEntity> ReplyList;

        public void setComplaintID(String ComplaintID) {
            this.ComplaintID = ComplaintID;
        }

        public void setComplaintContent(String ComplaintContent) {
            this.ComplaintContent = ComplaintContent;
        }

        public void setHandlingState(String HandlingState) {
            this.HandlingState = HandlingState;
        }

        public void setComplaintTime(String ComplaintTime) {
            this.ComplaintTime = ComplaintTime;
        }

        public void setMainComplaint(String MainComplaint) {
            this.MainComplaint = MainComplaint;
        }

        public void setReplyList(List<ReplyListEntity> ReplyList) {
            this.ReplyList = ReplyList;
        }

        public String getComplaintID() {
            return ComplaintID;
        }

        public String getComplaintContent() {
            return ComplaintContent;
        }

        public String getHandlingState() {
            return HandlingState;
        }

        public String getComplaintTime() {
            return ComplaintTime;
        }

        public String getMainComplaint() {
            return MainComplaint;
        }

        public List<ReplyListEntity> getReplyList() {
            return ReplyList;
        }

        public static class ReplyListEntity {

            private String ReplyContent;
            private String ReplyFrom;
            private String ReplyTime;
            /**
             * isMainReplay defaults to false and changes only through setMainReplay; its accessors
             * follow the boolean is/set pattern, so the getter is isMainReplay() rather than
             * getMainReplay().
             */
            private boolean isMainReplay = false;

            public void setReplyContent(String ReplyContent) {
                this.ReplyContent = ReplyContent;
            }

            public void setReplyFrom(String ReplyFrom) {
                this.ReplyFrom = ReplyFrom;
            }

            public void setReplyTime(String ReplyTime) {
                this.ReplyTime = ReplyTime;
            }

            public String getReplyContent() {
                return ReplyContent;
            }

            public String getReplyFrom() {
                return ReplyFrom;
            }

            public String getReplyTime() {
                return ReplyTime;
            }

            public boolean isMainReplay() {
                return isMainReplay;
            }

            /**
             * The parameter name differs from the field, so the bare assignment writes the field
             * without needing this.
             */
            public void setMainReplay(boolean mainReplay) {
                isMainReplay = mainReplay;
            }
        }
    }
}
