/*
 * Builds the rows tests start from, in the Store tables the server's matrix endpoints read:
 * projects with their projectUsers roles, tasks, and meetings together with their chat room,
 * members and task link. One static counter, clock, gives every created row a later time, so lists
 * sorted by time keep the order in which rows were seeded. Each builder returns or inserts plain
 * Store rows, and callers adjust defaults afterwards with put or with.
 */
package webapp.xinlianpu.com.xinlianpu.matrix;

import server.Store;

/** Data a test starts from, in the stand-in server's tables as its matrix endpoints keep them. */
final class Seed {

    private Seed() {
    }

    /**
     * Shared by every seed in the JVM and never reset, so it only grows. Each ++clock gives a
     * distinct time, one greater than the time before.
     */
    private static long clock = System.currentTimeMillis();

    /** A project of the team c1001 in progress, approved; manager, then member ids. */
    static Store.Row project(Store store, String id, String name, String manager, String... members) {
        // The defaults are status "1", approvalState "1", isopen "1", isArchive "0" and team
        // c1001. The manager fills createUser, esponsiblePerson and approvalUserId but gets no
        // projectUsers row; only the listed members get one, with role "member".
        Store.Row project = store.table("projects").insert(new Store.Row()
                .with("projectId", id).with("projecCode", "XM-" + id).with("projecName", name).with("projecDesc", name + " plan")
                .with("projectType", "1").with("projectStatus", "1").with("resourceId", "c1001").with("createUser", manager)
                .with("createTime", ++clock).with("projecStartDate", clock).with("projecEndDate", 0L)
                .with("esponsiblePerson", manager).with("approvalUserId", manager).with("approvalState", "1")
                .with("isopen", "1").with("isArchive", "0").with("folderId", "fd" + id));
        for (String member : members) {
            user(store, id, member, "member");
        }
        return project;
    }

    /** A role of a user in a project: member, executor or focuser. */
    static void user(Store store, String projectId, String userId, String role) {
        store.table("projectUsers").insert(new Store.Row().with("projectId", projectId).with("userId", userId).with("role", role));
    }

    /** A task in progress at the top of a project (parent null) or under a parent task. */
    static Store.Row task(Store store, String id, String name, Store.Row project, Store.Row parent, String inCharge, String creator) {
        // Depth and path come from the parent. A top-level t1 gets taskParentId "0", taskLevel "1"
        // and taskPathCode "t1", and a child t2 under it gets "t1", "2" and "t1,t2".
        return store.table("tasks").insert(new Store.Row()
                .with("taskId", id).with("projectId", project.str("projectId")).with("resourceId", project.str("resourceId"))
                .with("taskParentId", parent == null ? "0" : parent.str("taskId"))
                .with("taskLevel", parent == null ? "1" : String.valueOf(parent.integer("taskLevel") + 1))
                .with("taskPathCode", parent == null ? id : parent.str("taskPathCode") + "," + id)
                .with("taskName", name).with("taskRemark", name + " in detail")
                .with("taskBeginDate", ++clock).with("taskEndDate", 0L).with("taskFzr", inCharge).with("taskStatus", "1")
                .with("createUser", creator).with("createTime", clock).with("isFlow", "0").with("folderId", "fd" + id));
    }

    /** A meeting (group room of a task) with its members. */
    static void meeting(Store store, String roomId, String name, String taskId, String... members) {
        // members[0] is the room's and the meeting's creator, so at least one member is needed.
        // The room id also serves as the meetingId and chatGroupId, and the taskMeetings row links
        // the meeting to the task.
        store.table("chatRooms").insert(new Store.Row().with("id", roomId).with("chatName", name).with("chatType", 1)
                .with("cover", "").with("userId", members[0]).with("isMc", 1).with("mcTaskId", taskId).with("createTime", ++clock));
        for (String member : members) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", roomId).with("userId", member).with("time", clock));
        }
        store.table("meetings").insert(new Store.Row().with("meetingId", roomId).with("meetingName", name).with("chatGroupId", roomId)
                .with("taskId", taskId).with("createUser", members[0]).with("createTime", clock));
        store.table("taskMeetings").insert(new Store.Row().with("taskId", taskId).with("meetingId", roomId));
    }
}
