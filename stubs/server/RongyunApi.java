/* Stand-in for the app's backend (not served): what the IM chat asks of the backend - names of the
   system senders of task and vote messages ("taskId:..", "voteId:.."), the user's matrix (task)
   rooms, the task of a room, and the task hand-over that a task-transfer message carries: its state
   (pending, ignored, accepted, recalled), ignoring it, and the move picker (a project's top tasks,
   a task's child tasks; MatrixApi lists the projects) with the move itself (accepting a
   handed-over task under a new parent, or moving one's own task).

   Tables: MatrixApi's projects {projectId, projecCode, projecName, projectStatus, createUser,
   esponsiblePerson}, projectUsers {projectId, userId, role}, tasks {taskId, projectId, taskParentId
   ("0" at the top), taskLevel, taskPathCode, taskName, taskStatus, taskFzr, createUser, isFlow,
   transferUserId, transferFromUserId, sendTime (the hand-over's uuid)}; a hand-over's outcome is kept
   on the task as transferState ("0" ignored, "1" accepted, "2" recalled) with transferSettled (the
   uuid it settles; none while the current hand-over is pending).
   ConversationApi's chatRooms / chatMembers, MatrixApi's meetings / taskMeetings; VoteApi's votes. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongyunApi {

    public static void register(StandInServer s) {
        s.routeWithSession("tbSecMcTask/taskMsgById", RongyunApi::taskSender);
        s.routeWithSession("dan/vote/msg", RongyunApi::voteSender);
        s.routeWithSession("tbSecMcTaskMeeting/getJZRoomIds", RongyunApi::matrixRooms);
        s.routeWithSession("taskMeeting/getTaskMsgByRoomId", RongyunApi::taskOfRoom);
        s.routeWithSession("operation/record/select", RongyunApi::transferState);
        s.routeWithSession("task/taskMoveReceive", RongyunApi::moveReceive);
        s.routeWithSession("pTask/getTaskListByProjectId", RongyunApi::topTasks);
        s.routeWithSession("pTask/getChildTaskList", RongyunApi::childTasks);
    }

    static Store.Row task(Store store, String taskId) {
        Store.Row task = taskId == null ? null : store.table("tasks").find("taskId", taskId);
        if (task == null) {
            throw new Reply.Failure("the task does not exist");
        }
        return task;
    }

    /** tbSecMcTask/taskMsgById: SystemUser, the name of a task (the sender of its messages). */
    static Object taskSender(Request r) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("taskName", task(r.store(), r.param("taskId")).str("taskName"));
        return user;
    }

    /** dan/vote/msg: SystemUser, the title of a vote (the sender of its messages). */
    static Object voteSender(Request r) {
        Store.Row vote = r.store().table("votes").find("voteNo", r.param("voteId"));
        if (vote == null) {
            return Reply.fail("the vote does not exist");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("title", vote.str("title"));
        return user;
    }

    /** The rooms of tasks: made for a task (isMc) or the chat of a task's meeting. */
    static List<String> taskRoomIds(Store store) {
        List<String> ids = new ArrayList<>();
        for (Store.Row room : store.table("chatRooms").filter(row -> row.integer("isMc") == 1)) {
            ids.add(room.str("id"));
        }
        for (Store.Row meeting : store.table("meetings").all()) {
            String roomId = meeting.str("chatGroupId");
            if (roomId != null && !ids.contains(roomId)
                    && store.table("taskMeetings").find("meetingId", meeting.str("meetingId")) != null) {
                ids.add(roomId);
            }
        }
        return ids;
    }

    /** tbSecMcTaskMeeting/getJZRoomIds: the ids of the task rooms the user is in. */
    static Object matrixRooms(Request r) {
        Store store = r.store();
        List<String> mine = new ArrayList<>();
        for (String id : taskRoomIds(store)) {
            if (ConversationApi.inRoom(store, id, r.userId())) {
                mine.add(id);
            }
        }
        return mine;
    }

    /** taskMeeting/getTaskMsgByRoomId: the task a room belongs to. */
    static Object taskOfRoom(Request r) {
        Store store = r.store();
        String roomId = r.param("roomId");
        Store.Row room = ConversationApi.room(store, roomId);
        String taskId = room == null ? null : room.str("mcTaskId");
        if (taskId == null) {
            Store.Row meeting = store.table("meetings").find("chatGroupId", roomId);
            Store.Row link = meeting == null ? null : store.table("taskMeetings").find("meetingId", meeting.str("meetingId"));
            taskId = link == null ? null : link.str("taskId");
        }
        if (taskId == null) {
            return Reply.result(null);
        }
        Store.Row task = task(store, taskId);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"taskId", "taskName", "projectId", "taskLevel", "taskPathCode"}) {
            data.put(key, task.str(key));
        }
        return data;
    }

    /** The task handed over with this uuid (its sendTime). */
    static Store.Row handedOver(Store store, String uuid) {
        Store.Row task = uuid == null || uuid.isEmpty() ? null : store.table("tasks").find("sendTime", uuid);
        if (task == null) {
            throw new Reply.Failure("the task hand-over does not exist");
        }
        return task;
    }

    /** The outcome of the task's current hand-over, or null while it is pending. */
    static String state(Store.Row task) {
        return task.is("transferSettled", task.str("sendTime")) ? task.str("transferState") : null;
    }

    static void settle(Store.Row task, String state) {
        task.put("transferState", state);
        task.put("transferSettled", task.str("sendTime"));
        task.put("isFlow", "0");
    }

    /**
     * operation/record/select: MovingTaskMessageStatusBean of the hand-over createTime (its uuid):
     * flag 0 while pending, 1 once settled with type 0 ignored, 1 accepted, 2 recalled. type "0"
     * first ignores it (only its receiver may).
     */
    static Object transferState(Request r) {
        Store.Row task = handedOver(r.store(), r.param("createTime"));
        String type = r.param("type");
        if ("0".equals(type)) {
            if (!task.is("transferUserId", r.userId())) {
                return Reply.fail("the task was not handed over to you");
            }
            if (state(task) == null) {
                settle(task, "0");
            }
        }
        String state = state(task);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("flag", state == null ? 0 : 1);
        bean.put("type", state == null ? 0 : Integer.parseInt(state));
        return bean;
    }

    static boolean underOrSame(Store store, Store.Row candidate, String taskId) {
        for (Store.Row at = candidate; at != null; at = store.table("tasks").find("taskId", at.str("taskParentId"))) {
            if (at.is("taskId", taskId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * task/taskMoveReceive: puts task fromTaskId under toTaskId (or at the top of toProjectId).
     * actionType "0" accepts the hand-over sendTime made to the user (who becomes responsible for
     * it); otherwise the user moves a task of their own. Answers 1.
     */
    static Object moveReceive(Request r) {
        Store store = r.store();
        String me = r.userId();
        Store.Row task = task(store, r.param("fromTaskId"));
        if ("0".equals(r.param("actionType", "0"))) {
            if (!task.is("transferUserId", me) || !task.is("sendTime", r.param("sendTime"))) {
                return Reply.fail("the task was not handed over to you");
            }
            if (state(task) != null) {
                return Reply.fail("this hand-over has been settled already");
            }
        } else if (!task.is("createUser", me) && !task.is("taskFzr", me)) {
            return Reply.fail("you may not move this task");
        }
        String projectId = r.param("toProjectId");
        if (projectId == null || store.table("projects").find("projectId", projectId) == null) {
            return Reply.fail("please choose a project");
        }
        String parentId = r.param("toTaskId");
        Store.Row parent = parentId == null || parentId.isEmpty() ? null : task(store, parentId);
        if (parent != null && underOrSame(store, parent, task.str("taskId"))) {
            return Reply.fail("a task cannot be moved under itself");
        }
        String taskId = task.str("taskId");
        task.put("projectId", parent == null ? projectId : parent.str("projectId"));
        task.put("taskParentId", parent == null ? "0" : parent.str("taskId"));
        task.put("taskLevel", String.valueOf(parent == null ? 1 : Integer.parseInt(parent.str("taskLevel") == null ? "1" : parent.str("taskLevel")) + 1));
        task.put("taskPathCode", parent == null ? taskId : parent.str("taskPathCode") + "," + taskId);
        if ("0".equals(r.param("actionType", "0"))) {
            task.put("taskFzr", me);
            settle(task, "1");
        }
        return 1;
    }

    static List<Map<String, Object>> taskItems(List<Store.Row> tasks) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row task : tasks) {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String key : new String[]{"taskId", "taskName", "projectId", "taskParentId", "taskLevel", "taskPathCode", "taskStatus"}) {
                bean.put(key, task.str(key));
            }
            list.add(bean);
        }
        return list;
    }

    /** pTask/getTaskListByProjectId: the top-level tasks of a project. */
    static Object topTasks(Request r) {
        String projectId = r.param("projectId");
        return taskItems(r.store().table("tasks").filter(t -> t.is("projectId", projectId)
                && (t.str("taskParentId") == null || t.is("taskParentId", "0"))));
    }

    /** pTask/getChildTaskList: the child tasks of taskParentId. */
    static Object childTasks(Request r) {
        return taskItems(r.store().table("tasks").filter("taskParentId", r.param("taskParentId")));
    }
}
