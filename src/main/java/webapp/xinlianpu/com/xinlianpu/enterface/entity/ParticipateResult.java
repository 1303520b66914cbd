/*
 * Carries three String ids, for the current user, the creating user and a room, each with a plain
 * getter and setter and no checks; comparing the two user ids is left to callers.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

public class ParticipateResult {


    private String myUserId;
    private String createUserId;

    private String roomId;

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
