/* Stand-in for the app's backend (not served): the project matrix area of the stand-in server -
   projects (code, dates, manager, members, executors, focusers, approver, visibility, approval,
   pin, archive, follow, the overview counts), tasks and child tasks (person in charge, members,
   supervisors, watch, pin, records, deadline, stop with a reason, restart, acceptance, hand-over),
   the task tree, tasks of a team outside projects and the matrix of a team, outside teams,
   meetings of tasks (started, linked), and the agreements (protocols) of meetings and who signs.

   Tables: projects {projectId, projecCode, projecName, projecDesc, projectType, projectStatus ("1"
   in progress, "2" completed, "3" stopped), resourceId, createUser, createTime, projecStartDate,
   projecEndDate (ms, 0 none), esponsiblePerson, approvalUserId, approvalState ("0" waiting, "1"
   passed, "2" refused), isopen ("2" open to the team), isArchive, folderId};
   projectUsers {projectId, userId, role: member | executor | focuser}; projectTops {topId,
   projectId, userId, time}; approvers {resourceId, userId} (as MeApi keeps them);
   tasks {taskId, projectId (null for a team task), resourceId, taskParentId ("0" at the top),
   taskLevel, taskPathCode, taskName, taskRemark, taskBeginDate, taskEndDate, taskFzr (in charge),
   taskStatus ("1" in progress, "2" done, "3" stopped), createUser, createTime, taskEndCase,
   taskStatusChangeTime, taskStatusChangeUser, isFlow, transferUserId, sendTime, folderId};
   taskUsers {taskId, userId, role: member | supervisor}; taskWatch {taskId, userId};
   taskTops {taskId, userId, time}; taskReads {taskId, userId}; taskRecords {recordId, taskId,
   userId, recordType (1 text, 2 image, 3 file), recordContentUrl, recordFileName, recordFileSize,
   recordCreateTime}; meetings {meetingId (= its room id), meetingName, chatGroupId, taskId,
   createUser, createTime} and taskMeetings {taskId, meetingId}, whose rooms are ContactsApi's
   chatRooms {id, chatName, chatType, cover, userId, isMc, mcTaskId, createTime} and chatMembers
   {roomId, userId, time}; agreements (see the agreement section). Roles the app reads (roleType):
   11 the manager / person in charge, 15 an executor / the task's creator, 1 a member, 21 a
   focuser / supervisor, 0 none. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MatrixApi {

    static final String IN_PROGRESS = "1";
    static final String DONE = "2";
    static final String STOPPED = "3";

    /** Project and task role codes the app reads (roleType). */
    static final int ROLE_NONE = 0;
    static final int ROLE_MEMBER = 1;
    static final int ROLE_MANAGER = 11;
    static final int ROLE_EXECUTOR = 15;
    static final int ROLE_FOCUSER = 21;

    public static void register(StandInServer s) {
        // overview, projects
        s.routeWithSession("taskProject/projectTotal", MatrixApi::projectTotal);
        s.routeWithSession("taskProject/taskProjectList", MatrixApi::projectList);
        s.routeWithSession("taskProject/getProjecCode", MatrixApi::projectCode);
        s.routeWithSession("taskProject/operableList", MatrixApi::operableProjects);
        s.routeWithSession("taskProject/addTbTaskProject", MatrixApi::createProject);
        s.routeWithSession("taskProject/updateTbTaskProject", MatrixApi::editProject);
        s.routeWithSession("taskProject/getTaskProjectById", MatrixApi::projectDetail);
        s.routeWithSession("taskProject/topTaskProject", MatrixApi::topProject);
        s.routeWithSession("taskProject/archive", MatrixApi::archiveProject);
        s.routeWithSession("taskProject/getTaskTree", MatrixApi::taskTree);
        s.routeWithSession("projectapproval/updateProjectapprovalState", MatrixApi::approveProject);
        s.routeWithSession("emp/approver", MatrixApi::approvers);
        s.routeWithSession("taskUserRelation/followOperation", MatrixApi::follow);
        // tasks
        s.routeWithSession("pTask/taskAdd", MatrixApi::createTask);
        s.routeWithSession("pTask/taskListMore", MatrixApi::myTasks);
        s.routeWithSession("pTask/flowTaskList", MatrixApi::flowTasks);
        s.routeWithSession("pTask/taskList", MatrixApi::projectTasks);
        s.routeWithSession("pTask/topTask", r -> topTask(r, true));
        s.routeWithSession("pTask/rmTopTask", r -> topTask(r, false));
        s.routeWithSession("pTask/taskDetail", MatrixApi::taskDetail);
        s.routeWithSession("pTask/stop", r -> stopTask(r, "taskId"));
        s.routeWithSession("tbSecMcTask/stopChild", r -> stopTask(r, "taskChildId"));
        s.routeWithSession("pTask/restart", MatrixApi::restartTask);
        s.routeWithSession("pTask/check", MatrixApi::checkTask);
        s.routeWithSession("pTask/taskUpdate", MatrixApi::updateTask);
        s.routeWithSession("pTask/taskFZRUpdate", MatrixApi::changeResponsible);
        s.routeWithSession("pTask/taskMemberUpdate", r -> changeTaskUsers(r, "member", "memberNew", "memberDelete"));
        s.routeWithSession("pTask/taskGZRUpdate", r -> changeTaskUsers(r, "supervisor", "gzrNew", "gzrDelete"));
        s.routeWithSession("pTask/taskRecord/add", MatrixApi::addRecord);
        s.routeWithSession("task/taskMove", MatrixApi::moveTask);
        s.routeWithSession("tbSecMcTask/updateTask", r -> updateTaskBody(r, "TbSecMcTask", "taskId"));
        s.routeWithSession("tbSecMcTask/updateTaskChild", r -> updateTaskBody(r, "TbSecMcTaskChild", "taskChildId"));
        s.routeWithSession("tbSecMcTask/addTask", r -> addTeamTask(r, false));
        s.routeWithSession("tbSecMcTask/addTaskChild", r -> addTeamTask(r, true));
        // the matrix of a team, outside teams
        s.routeWithSession("tbSecMcTask/taskList2", MatrixApi::teamTasks);
        s.routeWithSession("tbSecMcTask/getCompany", MatrixApi::outCompanies);
        // meetings of tasks
        s.routeWithSession("taskMeeting/save", MatrixApi::startMeeting);
        s.routeWithSession("tbSecMcTaskMeeting/relationMeetingList", MatrixApi::linkableMeetings);
        s.routeWithSession("taskMeeting/relationMeeting", MatrixApi::linkMeetings);
        // agreements (protocols) of meetings
        s.routeWithSession("tbSecMcTaskAgreement/judge", MatrixApi::agreementState);
        s.routeWithSession("creat/GenerationProtocol", MatrixApi::generateAgreement);
        s.routeWithSession("tbSecMcTaskAgreement/preview", MatrixApi::previewAgreement);
        s.routeWithSession("tbSecMcTaskAgreement/getByFileId", MatrixApi::signRecords);
        s.routeWithSession("tbSecMcTaskAgreement/getRejectReason", MatrixApi::rejectReasons);
        s.routeWithSession("tbSecMcTaskAgreement/signatory/compney/query", MatrixApi::signatoryCompanies);
        s.routeWithSession("tbSecMcTaskAgreement/signatory/user/query", MatrixApi::signatoryUsers);
        s.routeWithSession("tbSecMcTaskAgreement/addTaskAgreement", MatrixApi::applySign);
        s.routeWithSession("tbSecMcTaskAgreement/addagreementSignatory", MatrixApi::reapplySign);
    }

    // ------------------------------------------------------------------ helpers

    static Store.Row user(Store store, String userId) {
        return userId == null ? null : store.table("users").find("userId", userId);
    }

    static String userName(Store store, String userId) {
        Store.Row user = user(store, userId);
        return user == null ? null : user.str("name");
    }

    static String myCompany(Request r) {
        Store.Row me = user(r.store(), r.userId());
        return me == null ? null : me.str("resourceId");
    }

    static String companyName(Store store, String resourceId) {
        Store.Row company = LoginApi.company(store, resourceId);
        return company == null ? null : company.str("nameCn");
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text.trim());
    }

    /** "a,b", "[\"a\",\"b\"]" or [{"id": "a"}] as ids. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        if (empty(text)) {
            return ids;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("[")) {
            for (JsonElement element : JsonParser.parseString(trimmed).getAsJsonArray()) {
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    JsonElement id = object.has("id") ? object.get("id") : object.get("userId");
                    if (id != null && !id.isJsonNull()) {
                        ids.add(id.getAsString());
                    }
                } else if (!element.isJsonNull()) {
                    ids.add(element.getAsString());
                }
            }
        } else {
            for (String id : trimmed.split(",")) {
                if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** A member of a JSON body object as text, or null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject bodyObject(Request r, String key) {
        JsonElement json = r.json();
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has(key) || !json.getAsJsonObject().get(key).isJsonObject()) {
            throw new Reply.Failure("missing " + key);
        }
        return json.getAsJsonObject().getAsJsonObject(key);
    }

    static long millis(String text) {
        if (empty(text)) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure("wrong date: " + text);
        }
    }

    static String day(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    static Map<String, Object> page(List<?> list, int pageNo, int pageSize) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", Store.page(list, pageNo, pageSize));
        page.put("pages", pageSize <= 0 ? (list.isEmpty() ? 0 : 1) : (list.size() + pageSize - 1) / pageSize);
        page.put("total", list.size());
        return page;
    }

    static Map<String, Object> person(Store store, String userId) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", userId);
        person.put("userId", userId);
        person.put("name", userName(store, userId));
        return person;
    }

    // ------------------------------------------------------------------ projects

    static Store.Row project(Store store, String projectId) {
        Store.Row project = projectId == null ? null : store.table("projects").find("projectId", projectId);
        if (project == null) {
            throw new Reply.Failure("the project does not exist");
        }
        return project;
    }

    static List<String> projectUsers(Store store, String projectId, String role) {
        List<String> ids = new ArrayList<>();
        for (Store.Row row : store.table("projectUsers").filter(row -> row.is("projectId", projectId) && row.is("role", role))) {
            ids.add(row.str("userId"));
        }
        return ids;
    }

    static boolean hasProjectUser(Store store, String projectId, String userId, String role) {
        return store.table("projectUsers").find(row -> row.is("projectId", projectId) && row.is("userId", userId) && row.is("role", role)) != null;
    }

    static void setProjectUsers(Store store, String projectId, String role, List<String> userIds) {
        store.table("projectUsers").delete(row -> row.is("projectId", projectId) && row.is("role", role));
        addProjectUsers(store, projectId, role, userIds);
    }

    static void addProjectUsers(Store store, String projectId, String role, List<String> userIds) {
        for (String userId : userIds) {
            if (user(store, userId) == null) {
                throw new Reply.Failure("user " + userId + " does not exist");
            }
            if (!hasProjectUser(store, projectId, userId, role)) {
                store.table("projectUsers").insert(new Store.Row().with("projectId", projectId).with("userId", userId).with("role", role));
            }
        }
    }

    /** The user's role in the project: manager 11, executor 15, member 1, focuser 21, else 0. */
    static int projectRole(Store store, Store.Row project, String userId) {
        String projectId = project.str("projectId");
        if (project.is("esponsiblePerson", userId)) {
            return ROLE_MANAGER;
        }
        if (hasProjectUser(store, projectId, userId, "executor")) {
            return ROLE_EXECUTOR;
        }
        if (hasProjectUser(store, projectId, userId, "member")) {
            return ROLE_MEMBER;
        }
        if (hasProjectUser(store, projectId, userId, "focuser")) {
            return ROLE_FOCUSER;
        }
        return ROLE_NONE;
    }

    /** Projects the user takes part in, follows or approves, and the open projects of the user's team. */
    static boolean canSeeProject(Store store, Store.Row project, String userId, String resourceId) {
        return projectRole(store, project, userId) != ROLE_NONE || project.is("createUser", userId)
                || project.is("approvalUserId", userId)
                || (project.is("isopen", "2") && project.is("resourceId", resourceId));
    }

    static boolean approved(Store.Row project) {
        return empty(project.str("approvalState")) || project.is("approvalState", "1");
    }

    static Store.Row pin(Store store, String table, String key, String id, String userId) {
        return store.table(table).find(row -> row.is(key, id) && row.is("userId", userId));
    }

    static String nextProjectCode(Store store) {
        int next = store.table("projects").size() + 1;
        String code;
        do {
            code = String.format("XM%s%03d", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()), next++);
        } while (store.table("projects").find("projecCode", code) != null);
        return code;
    }

    /** ProjectListBean.TaskProjectListBean.ListBean of a project as the user sees it. */
    static Map<String, Object> projectItem(Store store, Store.Row project, String userId) {
        Map<String, Object> item = new LinkedHashMap<>();
        String projectId = project.str("projectId");
        Store.Row top = pin(store, "projectTops", "projectId", projectId, userId);
        item.put("projectId", projectId);
        item.put("projecCode", project.str("projecCode"));
        item.put("projecName", project.str("projecName"));
        item.put("resourceNameCn", companyName(store, project.str("resourceId")));
        item.put("responsiblePersonName", userName(store, project.str("esponsiblePerson")));
        item.put("projectStatus", project.str("projectStatus"));
        item.put("projectType", project.str("projectType"));
        item.put("roleType", projectRole(store, project, userId));
        item.put("watcher", hasProjectUser(store, projectId, userId, "focuser") ? 1 : 0);
        item.put("topId", top == null ? null : top.str("topId"));
        item.put("isArchive", project.str("isArchive"));
        item.put("approvalState", project.str("approvalState"));
        item.put("folderIsRead", 1);
        return item;
    }

    /** taskProject/projectTotal: how many of the user's projects (not archived) are in each status; "0" all. */
    static Object projectTotal(Request r) {
        Store store = r.store();
        String me = r.userId();
        String company = myCompany(r);
        int[] counts = new int[4];
        for (Store.Row project : store.table("projects").all()) {
            if (canSeeProject(store, project, me, company) && approved(project) && !project.is("isArchive", "1")) {
                counts[0]++;
                int status = project.integer("projectStatus");
                if (status >= 1 && status <= 3) {
                    counts[status]++;
                }
            }
        }
        String[] names = {"all", "in progress", "completed", "terminated"};
        List<Map<String, Object>> totals = new ArrayList<>();
        for (int status = 0; status < 4; status++) {
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("projectStatus", String.valueOf(status));
            total.put("counts", counts[status]);
            total.put("projectStatusMess", names[status]);
            totals.add(total);
        }
        return totals;
    }

    /**
     * taskProject/taskProjectList: the user's projects, filtered by role ("1" taking part, "2" in
     * charge, "3" followed), status, archive state and name / team / manager / type; pinned first,
     * then the newest.
     */
    static Object projectList(Request r) {
        Store store = r.store();
        String me = r.userId();
        String company = myCompany(r);
        String roleType = r.param("roleType");
        String status = r.param("projectStatus");
        String archive = r.param("isArchive");
        String name = r.param("projecName", "").trim().toLowerCase();
        String team = r.param("resourceNameCn", "").trim().toLowerCase();
        String manager = r.param("responsiblePersonName", "").trim().toLowerCase();
        String type = r.param("projectType");
        List<Store.Row> found = new ArrayList<>();
        for (Store.Row project : store.table("projects").all()) {
            if (!canSeeProject(store, project, me, company)) {
                continue;
            }
            int role = projectRole(store, project, me);
            String projectId = project.str("projectId");
            if ("1".equals(roleType) && !(role == ROLE_MANAGER || role == ROLE_EXECUTOR || role == ROLE_MEMBER)) {
                continue;
            }
            if ("2".equals(roleType) && role != ROLE_MANAGER) {
                continue;
            }
            if ("3".equals(roleType) && !hasProjectUser(store, projectId, me, "focuser")) {
                continue;
            }
            if (!empty(status) && !"0".equals(status) && !project.is("projectStatus", status)) {
                continue;
            }
            if (!empty(archive) && !("1".equals(archive) == project.is("isArchive", "1"))) {
                continue;
            }
            if (!contains(project.str("projecName"), name) || !contains(companyName(store, project.str("resourceId")), team)
                    || !contains(userName(store, project.str("esponsiblePerson")), manager)) {
                continue;
            }
            if (!empty(type) && !project.is("projectType", type)) {
                continue;
            }
            found.add(project);
        }
        found.sort(pinnedFirst(store, "projectTops", "projectId", me));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Row project : found) {
            items.add(projectItem(store, project, me));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskProjectList", page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20)));
        return result;
    }

    static boolean contains(String value, String part) {
        return part.isEmpty() || (value != null && value.toLowerCase().contains(part));
    }

    /** Rows pinned by the user first (latest pin first), then the newest created. */
    static Comparator<Store.Row> pinnedFirst(Store store, String table, String key, String userId) {
        return (a, b) -> {
            Store.Row pinA = pin(store, table, key, a.str(key), userId);
            Store.Row pinB = pin(store, table, key, b.str(key), userId);
            if ((pinA == null) != (pinB == null)) {
                return pinA != null ? -1 : 1;
            }
            if (pinA != null) {
                return Long.compare(pinB.num("time"), pinA.num("time"));
            }
            int byTime = Long.compare(b.num("createTime"), a.num("createTime"));
            return byTime != 0 ? byTime : Long.compare(seq(b, key), seq(a, key));
        };
    }

    /** The number in an id made by Store.newId, for a stable order of rows made in one millisecond. */
    static long seq(Store.Row row, String key) {
        String id = row.str(key);
        String digits = id == null ? "" : id.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * taskProject/operableList: the projects the user may add tasks to - in progress, passed, not
     * archived, and the user their manager, an executor or a member.
     */
    static Object operableProjects(Request r) {
        Store store = r.store();
        String me = r.userId();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Row project : store.table("projects").all()) {
            int role = projectRole(store, project, me);
            if ((role == ROLE_MANAGER || role == ROLE_EXECUTOR || role == ROLE_MEMBER) && approved(project)
                    && project.is("projectStatus", IN_PROGRESS) && !project.is("isArchive", "1")) {
                items.add(projectItem(store, project, me));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskProjectList", page(items, 1, 0));
        return result;
    }

    /** taskProject/getProjecCode: the code the next project gets. */
    static Object projectCode(Request r) {
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("projecCode", nextProjectCode(r.store()));
        return code;
    }

    /**
     * taskProject/addTbTaskProject {paramData}: a new project; the name, the manager, the approver
     * and the start date are needed, the end date may not come before the start. An approver other
     * than the creator has to pass it first (approvalState "0"). Answers the new project id.
     */
    static Object createProject(Request r) {
        Store store = r.store();
        JsonObject data = bodyObject(r, "paramData");
        String name = text(data, "projecName");
        String manager = text(data, "esponsiblePerson");
        String approver = text(data, "approvalUserId");
        long start = millis(text(data, "projecStartDate"));
        long end = millis(text(data, "projecEndDate"));
        if (empty(name)) {
            return Reply.fail("please enter the project name");
        }
        if (empty(manager) || user(store, manager) == null) {
            return Reply.fail("please choose the project manager");
        }
        if (empty(approver) || user(store, approver) == null) {
            return Reply.fail("please choose the approver");
        }
        if (start == 0) {
            return Reply.fail("please choose the start date");
        }
        if (end != 0 && end < start) {
            return Reply.fail("the end date cannot be before the start date");
        }
        String code = text(data, "projecCode");
        if (empty(code) || store.table("projects").find("projecCode", code) != null) {
            code = nextProjectCode(store);
        }
        String projectId = store.newId("p");
        String me = r.userId();
        store.table("projects").insert(new Store.Row()
                .with("projectId", projectId)
                .with("projecCode", code)
                .with("projecName", name.trim())
                .with("projecDesc", text(data, "projecDesc"))
                .with("projectType", empty(text(data, "projectType")) ? "1" : text(data, "projectType"))
                .with("projectStatus", IN_PROGRESS)
                .with("resourceId", myCompany(r))
                .with("createUser", me)
                .with("createTime", System.currentTimeMillis())
                .with("projecStartDate", start)
                .with("projecEndDate", end)
                .with("esponsiblePerson", manager)
                .with("approvalUserId", approver)
                .with("approvalState", approver.equals(me) ? "1" : "0")
                .with("isopen", empty(text(data, "isopen")) ? "1" : text(data, "isopen"))
                .with("isArchive", "0")
                .with("folderId", store.newId("fd")));
        addProjectUsers(store, projectId, "member", ids(text(data, "projectMembers")));
        addProjectUsers(store, projectId, "executor", ids(text(data, "executiveRole")));
        addProjectUsers(store, projectId, "focuser", ids(text(data, "projectFocuser")));
        return Reply.ok(projectId, "the project has been created");
    }

    /**
     * taskProject/updateTbTaskProject {taskProject}: changes name, description, dates, manager,
     * type, status, visibility, and adds / removes members, executors and focusers. Only the
     * manager, executors, members and the creator may edit.
     */
    static Object editProject(Request r) {
        Store store = r.store();
        JsonObject data = bodyObject(r, "taskProject");
        Store.Row project = project(store, text(data, "projectId"));
        String me = r.userId();
        int role = projectRole(store, project, me);
        if (role == ROLE_NONE || role == ROLE_FOCUSER) {
            if (!project.is("createUser", me)) {
                return Reply.fail("you may not edit this project");
            }
        }
        long start = empty(text(data, "projecStartDate")) ? project.num("projecStartDate") : millis(text(data, "projecStartDate"));
        long end = data.has("projecEndDate") ? millis(text(data, "projecEndDate")) : project.num("projecEndDate");
        if (end != 0 && end < start) {
            return Reply.fail("the end date cannot be before the start date");
        }
        String name = text(data, "projecName");
        if (name != null && name.trim().isEmpty()) {
            return Reply.fail("please enter the project name");
        }
        String manager = text(data, "esponsiblePerson");
        if (!empty(manager) && user(store, manager) == null) {
            return Reply.fail("please choose the project manager");
        }
        String projectId = project.str("projectId");
        if (name != null) {
            project.put("projecName", name.trim());
        }
        for (String key : new String[]{"projecDesc", "projectType", "projectStatus", "isopen"}) {
            if (!empty(text(data, key))) {
                project.put(key, text(data, key));
            }
        }
        if (!empty(manager)) {
            project.put("esponsiblePerson", manager);
        }
        project.put("projecStartDate", start);
        project.put("projecEndDate", end);
        if (project.is("approvalState", "2")) {
            project.put("approvalState", "0");
        }
        removeProjectUsers(store, projectId, "member", ids(text(data, "delProjectMembers")));
        addProjectUsers(store, projectId, "member", ids(text(data, "addProjectMembers")));
        removeProjectUsers(store, projectId, "executor", ids(text(data, "delExecutiveRole")));
        addProjectUsers(store, projectId, "executor", ids(text(data, "addExecutiveRole")));
        removeProjectUsers(store, projectId, "focuser", ids(text(data, "delProjectFocuser")));
        addProjectUsers(store, projectId, "focuser", ids(text(data, "addProjectFocuser")));
        return Reply.ok(projectId, "the project has been changed");
    }

    static void removeProjectUsers(Store store, String projectId, String role, List<String> userIds) {
        store.table("projectUsers").delete(row -> row.is("projectId", projectId) && row.is("role", role) && userIds.contains(row.str("userId")));
    }

    /** taskProject/getTaskProjectById: ProjectDetailBean of a project the user may see. */
    static Object projectDetail(Request r) {
        Store store = r.store();
        Store.Row project = project(store, r.param("projectId"));
        String me = r.userId();
        if (!canSeeProject(store, project, me, myCompany(r))) {
            return Reply.fail("you may not see this project");
        }
        String projectId = project.str("projectId");
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"projectId", "projecName", "projecCode", "projecDesc", "projectType", "createUser",
                "esponsiblePerson", "projectStatus", "isopen", "approvalState", "approvalUserId", "isArchive", "folderId"}) {
            info.put(key, project.str(key));
        }
        info.put("projecStartDate", project.num("projecStartDate"));
        info.put("projecEndDate", project.num("projecEndDate"));
        info.put("createTime", project.num("createTime"));
        info.put("esponsiblePersonName", userName(store, project.str("esponsiblePerson")));
        info.put("approvalName", userName(store, project.str("approvalUserId")));
        info.put("del", "0");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("roleType", String.valueOf(projectRole(store, project, me)));
        detail.put("taskProject", info);
        detail.put("projectMemberList", people(store, projectUsers(store, projectId, "member")));
        detail.put("projectFocuserList", people(store, projectUsers(store, projectId, "focuser")));
        detail.put("projectExecuteUserList", people(store, projectUsers(store, projectId, "executor")));
        return detail;
    }

    static List<Map<String, Object>> people(Store store, List<String> userIds) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (String userId : userIds) {
            people.add(person(store, userId));
        }
        return people;
    }

    /** taskProject/topTaskProject: pins the project for the user, or unpins a pinned one. */
    static Object topProject(Request r) {
        Store store = r.store();
        String projectId = project(store, r.param("projectId")).str("projectId");
        String me = r.userId();
        Store.Row top = pin(store, "projectTops", "projectId", projectId, me);
        if (top != null) {
            store.table("projectTops").delete(row -> row == top);
            return Reply.ok("0", "unpinned");
        }
        store.table("projectTops").insert(new Store.Row().with("topId", store.newId("top")).with("projectId", projectId)
                .with("userId", me).with("time", System.nanoTime()));
        return Reply.ok("1", "pinned");
    }

    /** taskProject/archive: archives ("1") or restores ("0") a project; its manager or an executor only. */
    static Object archiveProject(Request r) {
        Store store = r.store();
        Store.Row project = project(store, r.param("projectId"));
        int role = projectRole(store, project, r.userId());
        if (role != ROLE_MANAGER && role != ROLE_EXECUTOR) {
            return Reply.fail("only the project manager may archive the project");
        }
        project.put("isArchive", "1".equals(r.param("isArchive")) ? "1" : "0");
        return Reply.ok(project.str("isArchive"), "1".equals(r.param("isArchive")) ? "archived" : "restored");
    }

    /** projectapproval/updateProjectapprovalState {projectApproval: {projectid, state}}: the approver passes (1) or refuses (2). */
    static Object approveProject(Request r) {
        Store store = r.store();
        JsonObject data = bodyObject(r, "projectApproval");
        Store.Row project = project(store, text(data, "projectid"));
        String state = text(data, "state");
        if (!project.is("approvalUserId", r.userId())) {
            return Reply.fail("you are not the approver of this project");
        }
        if (!project.is("approvalState", "0")) {
            return Reply.fail("the project has already been approved");
        }
        if (!"1".equals(state) && !"2".equals(state)) {
            return Reply.fail("unknown approval state");
        }
        project.put("approvalState", state);
        return Reply.ok(state, "1".equals(state) ? "passed" : "refused");
    }

    /** emp/approver: the approvers of the user's team (the team manager when none were named). */
    static Object approvers(Request r) {
        Store store = r.store();
        String company = empty(r.param("resourceId")) ? myCompany(r) : r.param("resourceId");
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Row row : store.table("approvers").filter("resourceId", company)) {
            ids.add(row.str("userId"));
        }
        Store.Row team = LoginApi.company(store, company);
        if (ids.isEmpty() && team != null && !empty(team.str("managerUserId"))) {
            ids.add(team.str("managerUserId"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String userId : ids) {
            Store.Row user = user(store, userId);
            if (user != null) {
                Map<String, Object> approver = new LinkedHashMap<>();
                approver.put("userId", userId);
                approver.put("name", user.str("name"));
                approver.put("portraitUrl", user.str("portraitUrl"));
                approver.put("resourceNameCn", companyName(store, company));
                list.add(approver);
            }
        }
        return list;
    }

    /**
     * taskUserRelation/followOperation: with a taskId the user watches (operationType 1) or stops
     * watching (0) the task; without one the user follows or stops following the project.
     */
    static Object follow(Request r) {
        Store store = r.store();
        String me = r.userId();
        String taskId = r.param("taskId");
        boolean on = r.intParam("operationType", 1) == 1;
        if (!empty(taskId)) {
            Store.Row task = task(store, taskId);
            String id = task.str("taskId");
            store.table("taskWatch").delete(row -> row.is("taskId", id) && row.is("userId", me));
            if (on) {
                store.table("taskWatch").insert(new Store.Row().with("taskId", id).with("userId", me));
            }
            return Reply.ok(on ? 1 : 0, on ? "followed" : "unfollowed");
        }
        Store.Row project = project(store, r.param("projectId"));
        String projectId = project.str("projectId");
        if (on) {
            addProjectUsers(store, projectId, "focuser", Collections.singletonList(me));
        } else {
            removeProjectUsers(store, projectId, "focuser", Collections.singletonList(me));
        }
        return Reply.ok(on ? 1 : 0, on ? "followed" : "unfollowed");
    }

    // ------------------------------------------------------------------ tasks

    static Store.Row task(Store store, String taskId) {
        Store.Row task = taskId == null ? null : store.table("tasks").find("taskId", taskId);
        if (task == null) {
            throw new Reply.Failure("the task does not exist");
        }
        return task;
    }

    static List<String> taskUsers(Store store, String taskId, String role) {
        List<String> ids = new ArrayList<>();
        for (Store.Row row : store.table("taskUsers").filter(row -> row.is("taskId", taskId) && row.is("role", role))) {
            ids.add(row.str("userId"));
        }
        return ids;
    }

    static boolean hasTaskUser(Store store, String taskId, String userId, String role) {
        return store.table("taskUsers").find(row -> row.is("taskId", taskId) && row.is("userId", userId) && row.is("role", role)) != null;
    }

    static void addTaskUsers(Store store, String taskId, String role, List<String> userIds) {
        for (String userId : userIds) {
            if (user(store, userId) == null) {
                throw new Reply.Failure("user " + userId + " does not exist");
            }
            if (!hasTaskUser(store, taskId, userId, role)) {
                store.table("taskUsers").insert(new Store.Row().with("taskId", taskId).with("userId", userId).with("role", role));
            }
        }
    }

    /** The user's role in the task: responsible 11, creator 15, member 1, supervisor 21, else 0. */
    static int taskRole(Store store, Store.Row task, String userId) {
        String taskId = task.str("taskId");
        if (task.is("taskFzr", userId)) {
            return ROLE_MANAGER;
        }
        if (task.is("createUser", userId)) {
            return ROLE_EXECUTOR;
        }
        if (hasTaskUser(store, taskId, userId, "member")) {
            return ROLE_MEMBER;
        }
        if (hasTaskUser(store, taskId, userId, "supervisor")) {
            return ROLE_FOCUSER;
        }
        return ROLE_NONE;
    }

    static boolean watches(Store store, String taskId, String userId) {
        return store.table("taskWatch").find(row -> row.is("taskId", taskId) && row.is("userId", userId)) != null;
    }

    /** Tasks of a project are open to the people of the task and to everyone who takes part in the project. */
    static boolean canSeeTask(Store store, Store.Row task, String userId) {
        if (taskRole(store, task, userId) != ROLE_NONE || watches(store, task.str("taskId"), userId) || task.is("transferUserId", userId)) {
            return true;
        }
        Store.Row project = store.table("projects").find("projectId", task.str("projectId"));
        return project != null && projectRole(store, project, userId) != ROLE_NONE && projectRole(store, project, userId) != ROLE_FOCUSER;
    }

    static String statusName(String status) {
        return STOPPED.equals(status) ? "stopped" : DONE.equals(status) ? "completed" : "in progress";
    }

    /** TaskTotalBean.TaskListBean of a task as the user sees it. */
    static Map<String, Object> taskItem(Store store, Store.Row task, String userId) {
        String taskId = task.str("taskId");
        Store.Row project = store.table("projects").find("projectId", task.str("projectId"));
        int role = taskRole(store, task, userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("taskId", taskId);
        item.put("taskName", task.str("taskName"));
        item.put("taskEndDate", day(task.num("taskEndDate")));
        item.put("taskStatus", task.str("taskStatus"));
        item.put("taskStatusCn", statusName(task.str("taskStatus")));
        item.put("taskLevel", task.str("taskLevel"));
        item.put("taskPathCode", task.str("taskPathCode"));
        item.put("taskIsRead", store.table("taskReads").find(row -> row.is("taskId", taskId) && row.is("userId", userId)) != null ? 1 : 0);
        item.put("childCount", store.table("tasks").filter("taskParentId", taskId).size());
        item.put("taskRecordSum", store.table("taskRecords").filter("taskId", taskId).size());
        item.put("taskCreateTime", task.num("createTime"));
        item.put("projectName", project == null ? null : project.str("projecName"));
        item.put("projectId", task.str("projectId"));
        item.put("responsiblePerson", task.str("taskFzr"));
        item.put("responsiblePersonName", userName(store, task.str("taskFzr")));
        item.put("taskForMeCn", role == ROLE_MANAGER ? "in charge" : role == ROLE_NONE ? "" : "taking part");
        item.put("watcher", watches(store, taskId, userId) ? 1 : 0);
        item.put("roleType", role);
        item.put("isTopping", pin(store, "taskTops", "taskId", taskId, userId) != null ? "1" : "0");
        return item;
    }

    /** Whether the task belongs to the user's filter: 1 / 11 taking part, 2 in charge, 3 supervised or watched. */
    static boolean taskForMe(Store store, Store.Row task, String userId, String filter) {
        int role = taskRole(store, task, userId);
        switch (filter == null ? "" : filter) {
            case "1":
            case "11":
                return role == ROLE_MANAGER || role == ROLE_EXECUTOR || role == ROLE_MEMBER;
            case "2":
                return role == ROLE_MANAGER;
            case "3":
                return role == ROLE_FOCUSER || watches(store, task.str("taskId"), userId);
            default:
                return true;
        }
    }

    /**
     * pTask/taskAdd: a task of a project (taskParentId "0") or a child task of a task. The name, the
     * responsible person (taskFzr) and the start date are needed; the end date may not come before
     * the start, nor after the end of the parent task. Answers the new task id.
     */
    static Object createTask(Request r) {
        Store store = r.store();
        Store.Row project = project(store, r.param("projectId"));
        if (project.is("isArchive", "1")) {
            return Reply.fail("the project has been archived");
        }
        String parentId = r.param("taskParentId", "0");
        Store.Row parent = "0".equals(parentId) ? null : task(store, parentId);
        String name = r.param("taskName");
        String responsible = r.param("taskFzr");
        long begin = millis(r.param("taskBeginDate"));
        long end = millis(r.param("taskEndDate"));
        if (empty(name)) {
            return Reply.fail("please enter the task name");
        }
        if (empty(responsible) || user(store, responsible) == null) {
            return Reply.fail("please choose the person in charge");
        }
        if (begin == 0) {
            return Reply.fail("please choose the start date");
        }
        if (end != 0 && end < begin) {
            return Reply.fail("the end date cannot be before the start date");
        }
        if (parent != null) {
            if (!parent.is("projectId", project.str("projectId"))) {
                return Reply.fail("the parent task is in another project");
            }
            if (!parent.is("taskStatus", IN_PROGRESS)) {
                return Reply.fail("the parent task is not in progress");
            }
            if (end != 0 && parent.num("taskEndDate") != 0 && end > parent.num("taskEndDate") + 24L * 3600 * 1000) {
                return Reply.fail("the end date cannot be after the end of the parent task");
            }
        }
        String taskId = store.newId("t");
        store.table("tasks").insert(new Store.Row()
                .with("taskId", taskId)
                .with("projectId", project.str("projectId"))
                .with("resourceId", project.str("resourceId"))
                .with("taskParentId", parent == null ? "0" : parentId)
                .with("taskLevel", String.valueOf(parent == null ? 1 : parent.integer("taskLevel") + 1))
                .with("taskPathCode", parent == null ? taskId : parent.str("taskPathCode") + "," + taskId)
                .with("taskName", name.trim())
                .with("taskRemark", r.param("taskRemark"))
                .with("taskBeginDate", begin)
                .with("taskEndDate", end)
                .with("taskFzr", responsible)
                .with("taskStatus", IN_PROGRESS)
                .with("createUser", r.userId())
                .with("createTime", System.currentTimeMillis())
                .with("isFlow", "0")
                .with("folderId", store.newId("fd")));
        addTaskUsers(store, taskId, "member", ids(r.param("taskMember")));
        addTaskUsers(store, taskId, "supervisor", ids(r.param("taskGzr")));
        return Reply.ok(taskId, "the task has been created");
    }

    /**
     * pTask/taskListMore: the user's tasks of every project, filtered by taskForMe (0 all), status
     * (taskStatus, 0 all) and name; pinned first, then the newest.
     */
    static Object myTasks(Request r) {
        Store store = r.store();
        String me = r.userId();
        String filter = r.param("taskForMe");
        int status = r.intParam("taskStatus", 0);
        String name = r.param("taskName", "").trim().toLowerCase();
        List<Store.Row> found = new ArrayList<>();
        int unread = 0;
        for (Store.Row task : store.table("tasks").all()) {
            int role = taskRole(store, task, me);
            if (role == ROLE_NONE && !watches(store, task.str("taskId"), me)) {
                continue;
            }
            if (!taskForMe(store, task, me, filter) || (status != 0 && task.integer("taskStatus") != status)
                    || !contains(task.str("taskName"), name)) {
                continue;
            }
            found.add(task);
        }
        found.sort(pinnedFirst(store, "taskTops", "taskId", me));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Row task : found) {
            Map<String, Object> item = taskItem(store, task, me);
            unread += (int) item.get("taskIsRead") == 0 ? 1 : 0;
            items.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskUnreadCount", unread);
        result.put("prefixImgUrl", r.server().url());
        result.put("userId", me);
        result.put("taskListCount", items.size());
        result.put("taskList", Store.page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20)));
        return result;
    }

    /** pTask/flowTaskList: tasks being handed over to the user (not yet taken). */
    static Object flowTasks(Request r) {
        Store store = r.store();
        String me = r.userId();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Row task : store.table("tasks").filter(row -> row.is("isFlow", "1") && row.is("transferUserId", me))) {
            items.add(taskItem(store, task, me));
        }
        return items;
    }

    /**
     * pTask/taskList: the top tasks of a project, filtered by the user's role (roleType: 11 taking
     * part, 2 in charge, 3 supervised or watched) and status; pinned first, then the newest.
     */
    static Object projectTasks(Request r) {
        Store store = r.store();
        Store.Row project = project(store, r.param("projectId"));
        String me = r.userId();
        if (!canSeeProject(store, project, me, myCompany(r))) {
            return Reply.fail("you may not see this project");
        }
        String filter = r.param("roleType");
        String status = r.param("taskStatus");
        List<Store.Row> found = new ArrayList<>();
        for (Store.Row task : store.table("tasks").filter(row -> row.is("projectId", project.str("projectId")) && row.is("taskParentId", "0"))) {
            if (!taskForMe(store, task, me, filter) || (!empty(status) && !"0".equals(status) && !task.is("taskStatus", status))) {
                continue;
            }
            found.add(task);
        }
        found.sort(pinnedFirst(store, "taskTops", "taskId", me));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Row task : found) {
            items.add(taskItem(store, task, me));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskList", page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20)));
        return result;
    }

    /** pTask/topTask, pTask/rmTopTask: pins or unpins a task for the user. */
    static Object topTask(Request r, boolean on) {
        Store store = r.store();
        String taskId = task(store, r.param("taskId")).str("taskId");
        String me = r.userId();
        store.table("taskTops").delete(row -> row.is("taskId", taskId) && row.is("userId", me));
        if (on) {
            store.table("taskTops").insert(new Store.Row().with("taskId", taskId).with("userId", me).with("time", System.nanoTime()));
        }
        return Reply.ok(on ? "1" : "0", on ? "pinned" : "unpinned");
    }

    /**
     * The user's right on a task: 1 the responsible person or creator, 2 the project manager, 3 a
     * member or supervisor (records only), 0 none.
     */
    static int isUpdate(Store store, Store.Row task, Store.Row project, String userId) {
        int role = taskRole(store, task, userId);
        if (role == ROLE_MANAGER || role == ROLE_EXECUTOR) {
            return 1;
        }
        if (project != null && project.is("esponsiblePerson", userId)) {
            return 2;
        }
        return role == ROLE_NONE ? 0 : 3;
    }

    static String termDescribe(Store.Row task) {
        long end = task.num("taskEndDate");
        if (end == 0 || !task.is("taskStatus", IN_PROGRESS)) {
            return "";
        }
        long dayMillis = 24L * 3600 * 1000;
        long days = Math.floorDiv(end - System.currentTimeMillis(), dayMillis) + 1;
        return days >= 0 ? days + " days left" : "overdue by " + (-days) + " days";
    }

    /** pTask/taskDetail: TaskDetailNew of a task; the task counts as read for the user. */
    static Object taskDetail(Request r) {
        Store store = r.store();
        Store.Row task = task(store, r.param("taskId"));
        String me = r.userId();
        if (!canSeeTask(store, task, me)) {
            return Reply.fail("you may not see this task");
        }
        String taskId = task.str("taskId");
        if (store.table("taskReads").find(row -> row.is("taskId", taskId) && row.is("userId", me)) == null) {
            store.table("taskReads").insert(new Store.Row().with("taskId", taskId).with("userId", me));
        }
        Store.Row project = store.table("projects").find("projectId", task.str("projectId"));
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String key : new String[]{"taskId", "taskName", "taskRemark", "taskLevel", "taskPathCode", "taskParentId",
                "taskStatus", "projectId", "taskEndCase", "taskStatusChangeTime", "transferUserId", "sendTime", "folderId", "isFlow"}) {
            detail.put(key, task.str(key));
        }
        detail.put("termDescribe", termDescribe(task));
        detail.put("projectName", project == null ? null : project.str("projecName"));
        detail.put("projecEndDate", project == null ? 0 : project.num("projecEndDate"));
        detail.put("taskBeginDate", task.num("taskBeginDate"));
        detail.put("taskEndDate", task.num("taskEndDate"));
        detail.put("taskBeginDateStr", day(task.num("taskBeginDate")));
        detail.put("taskEndDateStr", day(task.num("taskEndDate")));
        detail.put("taskCreateTime", task.num("createTime"));
        detail.put("taskCreateUserName", userName(store, task.str("createUser")));
        detail.put("taskStatusChangeUserName", userName(store, task.str("taskStatusChangeUser")));
        detail.put("responsiblePersonName", userName(store, task.str("taskFzr")));
        detail.put("responsiblePersonUserId", task.str("taskFzr"));
        detail.put("roleType", String.valueOf(taskRole(store, task, me)));
        detail.put("isUpdate", isUpdate(store, task, project, me));
        detail.put("isArchive", project != null && project.is("isArchive", "1") ? 1 : 0);
        detail.put("watcher", watches(store, taskId, me) ? 1 : 0);
        if (!task.is("taskParentId", "0")) {
            Store.Row parent = store.table("tasks").find("taskId", task.str("taskParentId"));
            Map<String, Object> parentObj = new LinkedHashMap<>();
            parentObj.put("taskName", parent == null ? null : parent.str("taskName"));
            detail.put("parentObj", parentObj);
        }
        detail.put("members", people(store, taskUsers(store, taskId, "member")));
        detail.put("supervisors", people(store, taskUsers(store, taskId, "supervisor")));
        List<Map<String, Object>> children = new ArrayList<>();
        for (Store.Row child : store.table("tasks").filter("taskParentId", taskId)) {
            children.add(taskItem(store, child, me));
        }
        detail.put("childs", children);
        detail.put("mcTaskMeetings", taskMeetings(store, taskId));
        List<Map<String, Object>> records = new ArrayList<>();
        for (Store.Row record : store.table("taskRecords").filter("taskId", taskId)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("recordType", record.str("recordType"));
            item.put("recordContentUrl", record.str("recordContentUrl"));
            item.put("recordFileName", record.str("recordFileName"));
            item.put("recordFileSize", record.str("recordFileSize"));
            item.put("recordCreateTime", record.num("recordCreateTime"));
            Map<String, Object> creator = person(store, record.str("userId"));
            Store.Row user = user(store, record.str("userId"));
            creator.put("portraitUrl", user == null ? null : user.str("portraitUrl"));
            creator.put("portraitAllUrl", user == null ? null : user.str("portraitUrl"));
            item.put("recordCreateUserObj", creator);
            records.add(item);
        }
        detail.put("mcTaskRecords", records);
        return detail;
    }

    /** The task, for a user who may change it (isUpdate 1 or 2); else a failure. */
    static Store.Row changeableTask(Request r, String taskId) {
        Store store = r.store();
        Store.Row task = task(store, taskId);
        Store.Row project = store.table("projects").find("projectId", task.str("projectId"));
        int right = isUpdate(store, task, project, r.userId());
        if (right != 1 && right != 2) {
            throw new Reply.Failure("you may not change this task");
        }
        return task;
    }

    /** pTask/stop, tbSecMcTask/stopChild: stops a task in progress, with the reason (taskEndCase). Answers "1". */
    static Object stopTask(Request r, String idKey) {
        Store.Row task = changeableTask(r, r.param(idKey));
        String reason = r.param("taskEndCase");
        if (empty(reason)) {
            return Reply.fail("please write the reason for stopping the task");
        }
        if (!task.is("taskStatus", IN_PROGRESS)) {
            return Reply.fail("the task is not in progress");
        }
        task.put("taskStatus", STOPPED);
        task.put("taskEndCase", reason.trim());
        task.put("taskStatusChangeTime", String.valueOf(System.currentTimeMillis()));
        task.put("taskStatusChangeUser", r.userId());
        return Reply.ok("1", "the task has been stopped");
    }

    /** pTask/restart: a stopped task is in progress again. Answers 1. */
    static Object restartTask(Request r) {
        Store.Row task = changeableTask(r, r.param("taskId"));
        if (!task.is("taskStatus", STOPPED)) {
            return Reply.fail("only a stopped task can be restarted");
        }
        task.put("taskStatus", IN_PROGRESS);
        task.put("taskEndCase", null);
        task.put("taskStatusChangeTime", String.valueOf(System.currentTimeMillis()));
        task.put("taskStatusChangeUser", r.userId());
        return Reply.ok(1, "the task has been restarted");
    }

    /** pTask/check: the task is accepted as completed. Answers "1". */
    static Object checkTask(Request r) {
        Store.Row task = changeableTask(r, r.param("taskId"));
        if (!task.is("taskStatus", IN_PROGRESS)) {
            return Reply.fail("the task is not in progress");
        }
        task.put("taskStatus", DONE);
        task.put("taskStatusChangeTime", String.valueOf(System.currentTimeMillis()));
        task.put("taskStatusChangeUser", r.userId());
        return Reply.ok("1", "the task has been completed");
    }

    /** pTask/taskUpdate: changes the end date (deadline), and the name and remark when given. */
    static Object updateTask(Request r) {
        Store.Row task = changeableTask(r, r.param("taskId"));
        long end = millis(r.param("taskEndDate"));
        if (end != 0 && end < task.num("taskBeginDate") - 24L * 3600 * 1000) {
            return Reply.fail("the end date cannot be before the start date");
        }
        if (end != 0) {
            task.put("taskEndDate", end);
        }
        if (!empty(r.param("taskName"))) {
            task.put("taskName", r.param("taskName").trim());
        }
        if (!empty(r.param("taskRemark"))) {
            task.put("taskRemark", r.param("taskRemark"));
        }
        return Reply.ok(null, "the task has been changed");
    }

    /** pTask/taskFZRUpdate: a new person in charge of a task in progress. Answers 1. */
    static Object changeResponsible(Request r) {
        Store store = r.store();
        Store.Row task = changeableTask(r, r.param("taskId"));
        String userId = r.param("taskFzr");
        if (empty(userId) || user(store, userId) == null) {
            return Reply.fail("please choose the person in charge");
        }
        if (!task.is("taskStatus", IN_PROGRESS)) {
            return Reply.fail("the task is not in progress");
        }
        task.put("taskFzr", userId);
        return Reply.ok(1, "the person in charge has been changed");
    }

    /** pTask/taskMemberUpdate, pTask/taskGZRUpdate: adds and removes members / supervisors (id lists). */
    static Object changeTaskUsers(Request r, String role, String addKey, String removeKey) {
        Store store = r.store();
        Store.Row task = changeableTask(r, r.param("taskId"));
        String taskId = task.str("taskId");
        List<String> removed = ids(r.param(removeKey));
        store.table("taskUsers").delete(row -> row.is("taskId", taskId) && row.is("role", role) && removed.contains(row.str("userId")));
        addTaskUsers(store, taskId, role, ids(r.param(addKey)));
        return Reply.ok(null, "saved");
    }

    /** pTask/taskRecord/add: a text (1), image (2) or file (3) record of a task in progress. */
    static Object addRecord(Request r) {
        Store store = r.store();
        Store.Row task = task(store, r.param("taskId"));
        String me = r.userId();
        if (isUpdate(store, task, store.table("projects").find("projectId", task.str("projectId")), me) == 0) {
            return Reply.fail("you may not add records to this task");
        }
        if (!task.is("taskStatus", IN_PROGRESS)) {
            return Reply.fail("the task is not in progress");
        }
        String type = r.param("recordType", "1");
        String content = r.param("recordContent");
        if (empty(content)) {
            return Reply.fail("the record is empty");
        }
        String recordId = store.newId("rec");
        store.table("taskRecords").insert(new Store.Row()
                .with("recordId", recordId)
                .with("taskId", task.str("taskId"))
                .with("userId", me)
                .with("recordType", type)
                .with("recordContentUrl", content)
                .with("recordFileName", r.param("recordFileName"))
                .with("recordFileSize", r.param("recordFileSize"))
                .with("recordCreateTime", System.currentTimeMillis()));
        return Reply.ok(recordId, "the record has been added");
    }

    /** task/taskMove: hands the task over to another user (it is in the flow until taken). Answers 1. */
    static Object moveTask(Request r) {
        Store store = r.store();
        Store.Row task = changeableTask(r, r.param("taskId"));
        String to = r.param("receiveUserId");
        if (empty(to) || user(store, to) == null) {
            return Reply.fail("please choose whom to hand the task over to");
        }
        task.put("isFlow", "1");
        task.put("transferUserId", to);
        task.put("transferFromUserId", r.userId());
        task.put("sendTime", r.param("sendTime"));
        return Reply.ok(1, "the task is being handed over");
    }

    /** tbSecMcTask/updateTask, updateTaskChild {TbSecMcTask | TbSecMcTaskChild}: name, dates, remark, responsible, supervisors. */
    static Object updateTaskBody(Request r, String key, String idKey) {
        Store store = r.store();
        JsonObject data = bodyObject(r, key);
        Store.Row task = changeableTask(r, text(data, idKey));
        if (!empty(text(data, "taskName"))) {
            task.put("taskName", text(data, "taskName"));
        }
        if (text(data, "taskRemark") != null) {
            task.put("taskRemark", text(data, "taskRemark"));
        }
        long begin = millis(text(data, "taskBeginDate"));
        long end = millis(text(data, "taskEndDate"));
        if (begin != 0 && end != 0 && end < begin) {
            return Reply.fail("the end date cannot be before the start date");
        }
        if (begin != 0) {
            task.put("taskBeginDate", begin);
        }
        if (end != 0) {
            task.put("taskEndDate", end);
        }
        if (!empty(text(data, "taskExecutor")) && user(store, text(data, "taskExecutor")) != null) {
            task.put("taskFzr", text(data, "taskExecutor"));
        }
        if (text(data, "taskSupervisor") != null) {
            String taskId = task.str("taskId");
            store.table("taskUsers").delete(row -> row.is("taskId", taskId) && row.is("role", "supervisor"));
            addTaskUsers(store, taskId, "supervisor", ids(text(data, "taskSupervisor")));
        }
        return Reply.ok(task.str("taskId"), "the task has been changed");
    }

    /** taskProject/getTaskTree: the project with its tasks nested under their parents (TaskTreeBean). */
    static Object taskTree(Request r) {
        Store store = r.store();
        Store.Row project = project(store, r.param("projectId"));
        String me = r.userId();
        if (!canSeeProject(store, project, me, myCompany(r))) {
            return Reply.fail("you may not see this project");
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("projectId", project.str("projectId"));
        node.put("projecCode", project.str("projecCode"));
        node.put("projecName", project.str("projecName"));
        node.put("title", project.str("projecName"));
        node.put("projectStatus", project.str("projectStatus"));
        node.put("projectType", project.str("projectType"));
        node.put("responsiblePersonName", userName(store, project.str("esponsiblePerson")));
        node.put("roleType", projectRole(store, project, me));
        node.put("isOverdueState", "0");
        List<Map<String, Object>> options = treeOptions(store, project.str("projectId"), "0", me);
        node.put("isParent", options.isEmpty() ? 0 : 1);
        node.put("options", Store.page(options, r.intParam("pageNo", 1), r.intParam("pageSize", 0)));
        Map<String, Object> tree = new LinkedHashMap<>();
        tree.put("taskProjectList", node);
        return tree;
    }

    static List<Map<String, Object>> treeOptions(Store store, String projectId, String parentId, String userId) {
        List<Map<String, Object>> options = new ArrayList<>();
        List<Store.Row> tasks = store.table("tasks").filter(row -> row.is("projectId", projectId) && row.is("taskParentId", parentId));
        tasks.sort(Comparator.comparingLong(row -> seq(row, "taskId")));
        for (Store.Row task : tasks) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("taskId", task.str("taskId"));
            option.put("title", task.str("taskName"));
            option.put("name", userName(store, task.str("taskFzr")));
            option.put("taskPathCode", task.str("taskPathCode"));
            option.put("taskLevel", task.str("taskLevel"));
            option.put("projectId", projectId);
            option.put("state", task.str("taskStatus"));
            option.put("taskStatusChangeTime", task.str("taskStatusChangeTime"));
            option.put("isAuthority", canSeeTask(store, task, userId) ? "0" : "1");
            long end = task.num("taskEndDate");
            option.put("isOverdueState", end != 0 && end < System.currentTimeMillis() && task.is("taskStatus", IN_PROGRESS) ? "1" : "0");
            option.put("options", treeOptions(store, projectId, task.str("taskId"), userId));
            options.add(option);
        }
        return options;
    }

    // ------------------------------------------------------------------ tasks of a team (no project)

    /**
     * tbSecMcTask/addTask, addTaskChild {paramData}: a task of the user's team outside projects
     * (taskExecutor in charge, taskSupervisor supervisors), or a child of taskParentNode. Answers the id.
     */
    static Object addTeamTask(Request r, boolean child) {
        Store store = r.store();
        JsonObject data = bodyObject(r, "paramData");
        String name = text(data, "taskName");
        long begin = millis(text(data, "taskBeginDate"));
        long end = millis(text(data, "taskEndDate"));
        String executor = text(data, "taskExecutor");
        if (empty(name)) {
            return Reply.fail("please enter the task name");
        }
        if (begin == 0) {
            return Reply.fail("please choose the start date");
        }
        if (end != 0 && end < begin) {
            return Reply.fail("the end date cannot be before the start date");
        }
        if (!empty(executor) && user(store, executor) == null) {
            return Reply.fail("user " + executor + " does not exist");
        }
        Store.Row parent = child ? task(store, text(data, "taskParentNode")) : null;
        if (parent != null && !parent.is("taskStatus", IN_PROGRESS)) {
            return Reply.fail("the parent task is not in progress");
        }
        String taskId = store.newId("t");
        store.table("tasks").insert(new Store.Row()
                .with("taskId", taskId)
                .with("projectId", parent == null ? null : parent.str("projectId"))
                .with("resourceId", parent == null ? myCompany(r) : parent.str("resourceId"))
                .with("taskParentId", parent == null ? "0" : parent.str("taskId"))
                .with("taskLevel", String.valueOf(parent == null ? 1 : parent.integer("taskLevel") + 1))
                .with("taskPathCode", parent == null ? taskId : parent.str("taskPathCode") + "," + taskId)
                .with("taskName", name.trim())
                .with("taskRemark", text(data, "taskRemark"))
                .with("taskBeginDate", begin)
                .with("taskEndDate", end)
                .with("taskFzr", empty(executor) ? r.userId() : executor)
                .with("taskStatus", IN_PROGRESS)
                .with("createUser", r.userId())
                .with("createTime", System.currentTimeMillis())
                .with("isFlow", "0")
                .with("folderId", store.newId("fd")));
        addTaskUsers(store, taskId, "supervisor", ids(text(data, "taskSupervisor")));
        return Reply.ok(taskId, "the task has been created");
    }

    /** The team a task belongs to: its own, else its project's. */
    static String taskTeam(Store store, Store.Row task) {
        if (!empty(task.str("resourceId"))) {
            return task.str("resourceId");
        }
        Store.Row project = store.table("projects").find("projectId", task.str("projectId"));
        return project == null ? null : project.str("resourceId");
    }

    /** Whether a task runs during the window: 1 today, 2 this week, 3 this month, else any time. */
    static boolean inWindow(Store.Row task, int window) {
        if (window < 1 || window > 3) {
            return true;
        }
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        from.set(java.util.Calendar.MILLISECOND, 0);
        if (window == 2) {
            from.set(java.util.Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        } else if (window == 3) {
            from.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        java.util.Calendar to = (java.util.Calendar) from.clone();
        to.add(window == 1 ? java.util.Calendar.DAY_OF_MONTH : window == 2 ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH, 1);
        long end = task.num("taskEndDate");
        return task.num("taskBeginDate") < to.getTimeInMillis() && (end == 0 || end >= from.getTimeInMillis());
    }

    /**
     * tbSecMcTask/taskList2: the user's tasks in a team's matrix; taskForMe 1 in charge or member,
     * 2 created, 3 supervised or watched, 0 all; taskForTime 1 today, 2 this week, 3 this month,
     * 0 any time; taskStatus (0 all); taskName contains. Newest first.
     */
    static Object teamTasks(Request r) {
        Store store = r.store();
        String me = r.userId();
        String team = empty(r.param("resourceId")) ? myCompany(r) : r.param("resourceId");
        int forMe = r.intParam("taskForMe", 0);
        int window = r.intParam("taskForTime", 0);
        int status = r.intParam("taskStatus", 0);
        String name = r.param("taskName", "").trim().toLowerCase();
        List<Store.Row> found = new ArrayList<>();
        for (Store.Row task : store.table("tasks").all()) {
            String taskId = task.str("taskId");
            int role = taskRole(store, task, me);
            boolean mine = role == ROLE_MANAGER || role == ROLE_MEMBER;
            boolean created = task.is("createUser", me);
            boolean followed = role == ROLE_FOCUSER || hasTaskUser(store, taskId, me, "supervisor") || watches(store, taskId, me);
            boolean match = forMe == 1 ? mine : forMe == 2 ? created : forMe == 3 ? followed : mine || created || followed;
            if (match && Store.same(taskTeam(store, task), team) && inWindow(task, window)
                    && (status == 0 || task.integer("taskStatus") == status) && contains(task.str("taskName"), name)) {
                found.add(task);
            }
        }
        found.sort((a, b) -> Long.compare(seq(b, "taskId"), seq(a, "taskId")));
        List<Map<String, Object>> items = new ArrayList<>();
        int unread = 0;
        for (Store.Row task : found) {
            String taskId = task.str("taskId");
            boolean read = store.table("taskReads").find(row -> row.is("taskId", taskId) && row.is("userId", me)) != null;
            unread += read ? 0 : 1;
            Store.Row parent = store.table("tasks").find("taskId", task.str("taskParentId"));
            Store.Row project = store.table("projects").find("projectId", task.str("projectId"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("taskId", taskId);
            item.put("taskName", task.str("taskName"));
            item.put("taskStatus", task.str("taskStatus"));
            item.put("taskStatusCn", statusName(task.str("taskStatus")));
            item.put("taskForMeCn", task.is("taskFzr", me) ? "assigned to me" : task.is("createUser", me) ? "created by me" : "followed by me");
            item.put("taskLevel", task.str("taskLevel"));
            item.put("taskEndDate", day(task.num("taskEndDate")));
            item.put("taskIsRead", read ? "1" : "0");
            item.put("taskParentName", parent != null ? parent.str("taskName") : project != null ? project.str("projecName") : null);
            item.put("taskCreateTime", task.num("createTime"));
            item.put("taskCreateUser", task.str("createUser"));
            item.put("taskCreateUserName", userName(store, task.str("createUser")));
            item.put("taskExecutor", userName(store, task.str("taskFzr")));
            item.put("taskSupervisor", String.join(",", names(store, taskUsers(store, taskId, "supervisor"))));
            item.put("taskRecordSum", store.table("taskRecords").filter("taskId", taskId).size());
            item.put("newMsgCount", 0);
            item.put("havaNewMsg", "0");
            items.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskListCount", items.size());
        result.put("taskUnreadCount", unread);
        result.put("taskList", Store.page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20)));
        return result;
    }

    static List<String> names(Store store, List<String> userIds) {
        List<String> names = new ArrayList<>();
        for (String userId : userIds) {
            names.add(userName(store, userId));
        }
        return names;
    }

    /** tbSecMcTask/getCompany: the teams other than the user's own in whose tasks the user takes part. */
    static Object outCompanies(Request r) {
        Store store = r.store();
        String me = r.userId();
        String mine = myCompany(r);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.Row task : store.table("tasks").all()) {
            String team = taskTeam(store, task);
            if (team != null && !team.equals(mine) && (taskRole(store, task, me) != ROLE_NONE || watches(store, task.str("taskId"), me))) {
                counts.merge(team, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String name = companyName(store, entry.getKey());
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("resourceName", name);
            company.put("rourceId", entry.getKey());
            company.put("pinyin", name == null ? "" : name.toLowerCase());
            list.add(company);
            total += entry.getValue();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskCount", total);
        result.put("companyList", list);
        return result;
    }

    // ------------------------------------------------------------------ meetings of tasks

    static List<Map<String, Object>> taskMeetings(Store store, String taskId) {
        List<Map<String, Object>> meetings = new ArrayList<>();
        for (Store.Row link : store.table("taskMeetings").filter("taskId", taskId)) {
            Store.Row meeting = store.table("meetings").find("meetingId", link.str("meetingId"));
            if (meeting != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("meetingId", meeting.str("meetingId"));
                item.put("meetingName", meeting.str("meetingName"));
                item.put("chatGroupId", meeting.str("chatGroupId"));
                meetings.add(item);
            }
        }
        return meetings;
    }

    static boolean inRoom(Store store, String roomId, String userId) {
        return store.table("chatMembers").find(row -> row.is("roomId", roomId) && row.is("userId", userId)) != null;
    }

    /**
     * taskMeeting/save: a meeting of a task in progress - a group room (chatRooms, isMc 1) of the
     * user and the people of userIdStr, linked to the task. Answers the room id.
     */
    static Object startMeeting(Request r) {
        Store store = r.store();
        Store.Row task = task(store, r.param("taskId"));
        String me = r.userId();
        if (!canSeeTask(store, task, me)) {
            return Reply.fail("you may not see this task");
        }
        if (!task.is("taskStatus", IN_PROGRESS)) {
            return Reply.fail("the task is not in progress");
        }
        String name = r.param("meetingName");
        if (empty(name)) {
            return Reply.fail("please enter the meeting name");
        }
        List<String> people = ids(r.param("userIdStr"));
        people.remove(me);
        people.add(0, me);
        for (String userId : people) {
            if (user(store, userId) == null) {
                return Reply.fail("user " + userId + " does not exist");
            }
        }
        long now = System.currentTimeMillis();
        String roomId = store.newId("g");
        store.table("chatRooms").insert(new Store.Row().with("id", roomId).with("chatName", name.trim()).with("chatType", 1)
                .with("cover", "").with("userId", me).with("isMc", 1).with("mcTaskId", task.str("taskId")).with("createTime", now));
        for (String userId : people) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", roomId).with("userId", userId).with("time", now));
        }
        store.table("meetings").insert(new Store.Row().with("meetingId", roomId).with("meetingName", name.trim())
                .with("chatGroupId", roomId).with("taskId", task.str("taskId")).with("createUser", me).with("createTime", now));
        store.table("taskMeetings").insert(new Store.Row().with("taskId", task.str("taskId")).with("meetingId", roomId));
        return Reply.ok(roomId, "the meeting has been started");
    }

    static Map<String, Object> meetRoom(Store store, Store.Row meeting, String taskId) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("meetingId", meeting.str("meetingId"));
        room.put("meetingName", meeting.str("meetingName"));
        room.put("chatGroupId", meeting.str("chatGroupId"));
        room.put("linkTaskId", meeting.str("taskId"));
        room.put("taskId", taskId);
        room.put("originalMeetingId", meeting.str("meetingId"));
        room.put("isLinkMeeting", Store.same(meeting.str("taskId"), taskId) ? "0" : "1");
        room.put("meetingCreateTime", meeting.num("createTime"));
        room.put("meetingCreateUser", meeting.str("createUser"));
        room.put("createUserName", userName(store, meeting.str("createUser")));
        return room;
    }

    /** tbSecMcTaskMeeting/relationMeetingList: the meetings the user is in that are not linked to the task yet. */
    static Object linkableMeetings(Request r) {
        Store store = r.store();
        String taskId = task(store, r.param("taskId")).str("taskId");
        String me = r.userId();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Row meeting : store.table("meetings").all()) {
            String meetingId = meeting.str("meetingId");
            boolean linked = store.table("taskMeetings").find(row -> row.is("taskId", taskId) && row.is("meetingId", meetingId)) != null;
            if (!linked && inRoom(store, meeting.str("chatGroupId"), me)) {
                rooms.add(meetRoom(store, meeting, taskId));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("tbTaskMeetingList", rooms);
        return result;
    }

    /** taskMeeting/relationMeeting: links meetings (meetingIdStr) of the user to a task; answers the linked ones. */
    static Object linkMeetings(Request r) {
        Store store = r.store();
        Store.Row task = task(store, r.param("taskId"));
        String taskId = task.str("taskId");
        String me = r.userId();
        if (!canSeeTask(store, task, me)) {
            return Reply.fail("you may not see this task");
        }
        List<Map<String, Object>> linked = new ArrayList<>();
        for (String meetingId : ids(r.param("meetingIdStr"))) {
            Store.Row meeting = store.table("meetings").find("meetingId", meetingId);
            if (meeting == null || !inRoom(store, meeting.str("chatGroupId"), me)) {
                return Reply.fail("the meeting does not exist");
            }
            if (store.table("taskMeetings").find(row -> row.is("taskId", taskId) && row.is("meetingId", meetingId)) == null) {
                store.table("taskMeetings").insert(new Store.Row().with("taskId", taskId).with("meetingId", meetingId));
            }
            linked.add(meetRoom(store, meeting, taskId));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("tbTaskMeetingList", linked);
        return result;
    }

    // ------------------------------------------------------------------ agreements of meetings

    /*
     * agreements {agreementId, meetingId, agreementName, agreementType, agreementTitle,
     * agreementAddress, state: generated | applied | signed | rejected, agreementSignatory,
     * agreementOriginator, applicationCause, rejectReason, createUser, createTime, applyTime,
     * signTime, pdf (a data: address of the generated PDF)}.
     */

    static Store.Row meetingRoom(Request r, String meetingId) {
        Store store = r.store();
        Store.Row room = meetingId == null ? null : store.table("chatRooms").find("id", meetingId);
        if (room == null) {
            throw new Reply.Failure("the meeting does not exist");
        }
        if (!inRoom(store, meetingId, r.userId())) {
            throw new Reply.Failure("you are not in this meeting");
        }
        return room;
    }

    static Store.Row agreement(Store store, String meetingId) {
        return store.table("agreements").find("meetingId", meetingId);
    }

    /** tbSecMcTaskAgreement/judge: "1" none generated, "2" generated, "3" sent for signing or signed, "4" refused. */
    static Object agreementState(Request r) {
        meetingRoom(r, r.param("meetId"));
        Store.Row agreement = agreement(r.store(), r.param("meetId"));
        String type = agreement == null ? "1" : agreement.is("state", "generated") ? "2" : agreement.is("state", "rejected") ? "4" : "3";
        Map<String, Object> judge = new LinkedHashMap<>();
        judge.put("type", type);
        return judge;
    }

    /** creat/GenerationProtocol: drafts the agreement of a meeting from its room and members (a PDF). */
    static Object generateAgreement(Request r) {
        Store store = r.store();
        String meetingId = r.param("mettingId");
        Store.Row room = meetingRoom(r, meetingId);
        Store.Row agreement = agreement(store, meetingId);
        if (agreement != null && !agreement.is("state", "generated")) {
            return Reply.fail("the agreement has already been sent for signing");
        }
        String name = r.param("agreement_name", room.str("chatName"));
        List<String> parties = new ArrayList<>();
        for (Store.Row member : store.table("chatMembers").filter("roomId", meetingId)) {
            Store.Row user = user(store, member.str("userId"));
            if (user != null) {
                parties.add(user.str("name") + " (" + companyName(store, user.str("resourceId")) + ")");
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("Agreement: " + name);
        lines.add("Meeting: " + room.str("chatName"));
        lines.add("Date: " + day(System.currentTimeMillis()));
        lines.add("Parties:");
        for (String party : parties) {
            lines.add("  " + party);
        }
        if (agreement == null) {
            agreement = store.table("agreements").insert(new Store.Row().with("agreementId", store.newId("ag")).with("meetingId", meetingId)
                    .with("createUser", r.userId()).with("createTime", System.currentTimeMillis()));
        }
        agreement.put("agreementName", name);
        agreement.put("state", "generated");
        agreement.put("pdf", "data:application/pdf;base64," + java.util.Base64.getEncoder().encodeToString(pdf(lines)));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("agreementId", agreement.str("agreementId"));
        return bean;
    }

    /** A one-page PDF showing the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            String ascii = line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(ascii).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** tbSecMcTaskAgreement/preview: the address of the meeting's agreement document. */
    static Object previewAgreement(Request r) {
        meetingRoom(r, r.param("mettingId"));
        Store.Row agreement = agreement(r.store(), r.param("mettingId"));
        if (agreement == null) {
            return Reply.fail("the agreement has not been generated yet");
        }
        return agreement.str("pdf");
    }

    /** tbSecMcTaskAgreement/getByFileId: who signed the meeting's agreement, and when. */
    static Object signRecords(Request r) {
        Store store = r.store();
        meetingRoom(r, r.param("meetingId"));
        Store.Row agreement = agreement(store, r.param("meetingId"));
        List<Map<String, Object>> records = new ArrayList<>();
        if (agreement != null && agreement.is("state", "signed")) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("agreementOriginator", userName(store, agreement.str("agreementSignatory")));
            record.put("agreementTime", String.valueOf(agreement.num("signTime")));
            records.add(record);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TbSecMcTaskAgreementList", records);
        return result;
    }

    /** tbSecMcTaskAgreement/getRejectReason: the refusal of the meeting's agreement (RejectReason). */
    static Object rejectReasons(Request r) {
        Store store = r.store();
        meetingRoom(r, r.param("meetingId"));
        Store.Row agreement = agreement(store, r.param("meetingId"));
        List<Map<String, Object>> reasons = new ArrayList<>();
        if (agreement != null && agreement.is("state", "rejected")) {
            Map<String, Object> reason = new LinkedHashMap<>();
            for (String key : new String[]{"agreementId", "meetingId", "agreementTitle", "agreementType", "agreementAddress",
                    "agreementOriginator", "agreementSignatory", "applicationCause", "rejectReason"}) {
                reason.put(key, agreement.str(key));
            }
            reason.put("agreementStatus", "4");
            reason.put("agreementCreateUser", agreement.str("createUser"));
            reason.put("agreementCreateTime", String.valueOf(agreement.num("applyTime")));
            reason.put("agreementTime", String.valueOf(agreement.num("signTime")));
            reasons.add(reason);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rejectReason", reasons);
        return result;
    }

    static Map<String, Object> companyUser(Store store, Store.Row user, String resourceId) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userName", user.str("name"));
        bean.put("userId", user.str("userId"));
        bean.put("portraitUrl", user.str("portraitUrl"));
        bean.put("titleType", 0);
        bean.put("belongCompany", resourceId);
        return bean;
    }

    /** tbSecMcTaskAgreement/signatory/compney/query: the user's team and the other teams of the meeting's members, with their members. */
    static Object signatoryCompanies(Request r) {
        Store store = r.store();
        String meetingId = r.param("mettingId");
        meetingRoom(r, meetingId);
        String mine = myCompany(r);
        Map<String, List<Map<String, Object>>> teams = new LinkedHashMap<>();
        for (Store.Row member : store.table("chatMembers").filter("roomId", meetingId)) {
            Store.Row user = user(store, member.str("userId"));
            if (user != null && !empty(user.str("resourceId"))) {
                teams.computeIfAbsent(user.str("resourceId"), k -> new ArrayList<>()).add(companyUser(store, user, user.str("resourceId")));
            }
        }
        List<Map<String, Object>> myCompany = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> team : teams.entrySet()) {
            Map<String, Object> company = new LinkedHashMap<>();
            Store.Row row = LoginApi.company(store, team.getKey());
            company.put("resourceId", team.getKey());
            company.put("resourceNameCn", row == null ? null : row.str("nameCn"));
            company.put("registeredAddress", row == null ? null : row.str("provinceName"));
            company.put("user", team.getValue());
            (team.getKey().equals(mine) ? myCompany : others).add(company);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("myCompany", myCompany);
        result.put("otherCompany", others);
        return result;
    }

    /** tbSecMcTaskAgreement/signatory/user/query: who may sign for the user's team (its members). */
    static Object signatoryUsers(Request r) {
        Store store = r.store();
        String mine = myCompany(r);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Store.Row member : store.table("members").filter("resourceId", mine)) {
            Store.Row user = user(store, member.str("userId"));
            if (user != null) {
                users.add(companyUser(store, user, mine));
            }
        }
        return users;
    }

    /**
     * tbSecMcTaskAgreement/addTaskAgreement {paramData}: sends the generated agreement of a meeting
     * for signing (signatory, originators, reason). Answers the agreement id.
     */
    static Object applySign(Request r) {
        Store store = r.store();
        JsonObject data = bodyObject(r, "paramData");
        String meetingId = text(data, "meetingId");
        meetingRoom(r, meetingId);
        Store.Row agreement = agreement(store, meetingId);
        if (agreement == null) {
            return Reply.fail("the agreement has not been generated yet");
        }
        if (!agreement.is("state", "generated")) {
            return Reply.fail("the agreement has already been sent for signing");
        }
        String signatory = text(data, "agreementSignatory");
        if (empty(signatory) || user(store, signatory) == null) {
            return Reply.fail("please choose who signs");
        }
        if (empty(text(data, "applicationCause"))) {
            return Reply.fail("please give the reason");
        }
        for (String key : new String[]{"agreementType", "agreementTitle", "agreementAddress", "agreementOriginator", "applicationCause"}) {
            agreement.put(key, text(data, key));
        }
        agreement.put("agreementSignatory", signatory);
        agreement.put("state", "applied");
        agreement.put("applyTime", System.currentTimeMillis());
        return Reply.ok(agreement.str("agreementId"), "sent for signing");
    }

    /** tbSecMcTaskAgreement/addagreementSignatory: sends a refused (or not yet sent) agreement for signing again. */
    static Object reapplySign(Request r) {
        Store store = r.store();
        String meetingId = r.param("meetingId");
        meetingRoom(r, meetingId);
        Store.Row agreement = agreement(store, meetingId);
        if (agreement == null) {
            return Reply.fail("the agreement has not been generated yet");
        }
        if (!agreement.is("state", "rejected") && !agreement.is("state", "generated")) {
            return Reply.fail("the agreement is being signed");
        }
        String signatory = r.param("agreementSignatory");
        if (empty(signatory) || user(store, signatory) == null) {
            return Reply.fail("please choose who signs");
        }
        agreement.put("agreementSignatory", signatory);
        agreement.put("applicationCause", r.param("applicationCause"));
        agreement.put("rejectReason", null);
        agreement.put("state", "applied");
        agreement.put("applyTime", System.currentTimeMillis());
        return Reply.ok(null, "sent for signing again");
    }
}
