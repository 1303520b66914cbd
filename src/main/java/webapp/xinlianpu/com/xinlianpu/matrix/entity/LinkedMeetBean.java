/*
 * Holds tbTaskMeetingList, an ArrayList of MeetRoom entries that stays null until set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.ArrayList;

public class LinkedMeetBean {

    private ArrayList<MeetRoom> tbTaskMeetingList;

    public ArrayList<MeetRoom> getTbTaskMeetingList() {
        return tbTaskMeetingList;
    }

    public void setTbTaskMeetingList(ArrayList<MeetRoom> tbTaskMeetingList) {
        this.tbTaskMeetingList = tbTaskMeetingList;
    }
}
