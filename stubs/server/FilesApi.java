/* Stand-in for the app's backend (not served): the file manager of the stand-in server - the
   folders and files of the four modules (fromType 0 personal, 1 project, 2 shared, 3 enterprise),
   create / rename / delete / move / copy, the upload of the file bytes, the permission tiers of
   shared and enterprise folders, the project folders and their task folders.

   Tables: fmFolders {id, folderName, parentId ("0" at a module root), fromType, folderLevel,
   folderRootNode (id of the root folder above it, its own id at the root), groupsType, resourceId
   (organisation of an enterprise folder), createUser, updateTime, updaterName},
   fmFiles {id, fileName, fileUrl, folderId ("0" at the personal root), fromType, createUser,
   fileSize, updateTime, updaterName},
   fmPermissions {folderId (a root folder), userId, permissionType: 0 manage, 1 read and upload,
   2 read only},
   fmProjects {projectId, projecName, folderId, createTime, userId, roleType} (one row a member),
   fmTaskFolders {projectId, folderId, taskName}. */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilesApi {

    public static void register(StandInServer server) {
        server.route("portal/image/upload", FilesApi::upload);
        server.routeWithSession("fileManagement/folder/getCompanyName", FilesApi::companies);
        server.routeWithSession("fileManagement/folder/getRooFolder", FilesApi::rootFiles);
        server.routeWithSession("fileManagement/folder/getChildUnderFolder", FilesApi::childFiles);
        server.routeWithSession("fileManagement/folder/searchByName", FilesApi::search);
        server.routeWithSession("fileManagement/folder/createFolder", FilesApi::createFolder);
        server.routeWithSession("fileManagement/file/createFile", FilesApi::createFile);
        server.routeWithSession("fileManagement/folder/rename", FilesApi::rename);
        server.routeWithSession("fileManagement/folder/delete", FilesApi::delete);
        server.routeWithSession("fileManagement/file/moveOrCopy", FilesApi::moveOrCopy);
        server.routeWithSession("fileManagement/folder/permissionPerson", FilesApi::permissionPerson);
        server.routeWithSession("fileManagement/folder/permission", FilesApi::managePermission);
        server.routeWithSession("fileManagement/folder/getPermission", FilesApi::hasAccess);
        server.routeWithSession("taskProject/listProjectFolder", FilesApi::projectFolders);
        server.routeWithSession("pTask/firstLevelTaskFolder", FilesApi::taskFolders);
    }

    // ------------------------------------------------------------------ helpers

    static String userName(Store store, String userId) {
        Store.Row user = store.table("users").find("userId", userId);
        return user == null ? "" : user.str("name");
    }

    static boolean isRoot(String id) {
        return id == null || id.isEmpty() || "0".equals(id);
    }

    static Store.Row folder(Store store, String id) {
        Store.Row folder = store.table("fmFolders").find("id", id);
        if (folder == null) {
            throw new Reply.Failure("the folder does not exist");
        }
        return folder;
    }

    /** The user's tier on a folder: "0" manage, "1" read and upload, "2" read only; null for none. */
    static String permission(Store store, Store.Row folder, String userId) {
        int fromType = folder.integer("fromType");
        if (fromType == 0 || fromType == 1) {
            return folder.is("createUser", userId) || fromType == 1 ? "0" : null;
        }
        String rootId = folder.is("parentId", "0") ? folder.str("id") : folder.str("folderRootNode");
        Store.Row row = store.table("fmPermissions").find(r -> r.is("folderId", rootId) && r.is("userId", userId));
        if (row != null) {
            return row.str("permissionType");
        }
        if (fromType == 3 && LoginApi.isMember(store, userId, folder.str("resourceId"))) {
            Store.Row company = LoginApi.company(store, folder.str("resourceId"));
            return company != null && company.is("managerUserId", userId) ? "0" : "2";
        }
        return null;
    }

    /** Fails unless the user may change what is in (or is) the folder; "1" may add files only. */
    static void requireWrite(Store store, Store.Row folder, String userId, boolean addOnly) {
        String tier = permission(store, folder, userId);
        if (tier == null || "2".equals(tier) || ("1".equals(tier) && !addOnly)) {
            throw new Reply.Failure("you have no permission for this folder");
        }
    }

    static Map<String, Object> folderBean(Store store, Store.Row folder, String userId) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", folder.str("id"));
        bean.put("folderName", folder.str("folderName"));
        bean.put("folderLevel", folder.integer("folderLevel"));
        bean.put("folderRootNode", folder.str("folderRootNode"));
        bean.put("groupsType", folder.str("groupsType"));
        bean.put("permissionType", permission(store, folder, userId));
        bean.put("resourceId", folder.str("resourceId"));
        bean.put("createUser", folder.str("createUser"));
        bean.put("updateTime", folder.num("updateTime"));
        bean.put("updaterName", folder.str("updaterName"));
        return bean;
    }

    static Map<String, Object> fileBean(Store.Row file, StandInServer server) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", file.str("id"));
        bean.put("fileName", file.str("fileName"));
        bean.put("fileUrl", server.fileUrl(file.str("fileUrl")));
        bean.put("updateTime", String.valueOf(file.num("updateTime")));
        bean.put("updaterName", file.str("updaterName"));
        return bean;
    }

    /** me/entity/FileBean: the folders and files, each by name. */
    static Map<String, Object> listing(Request request, List<Store.Row> folders, List<Store.Row> files, String userId) {
        Store store = request.store();
        List<Object> folderBeans = new ArrayList<>();
        folders.sort(Comparator.comparing(r -> r.str("folderName")));
        for (Store.Row folder : folders) {
            folderBeans.add(folderBean(store, folder, userId));
        }
        List<Object> fileBeans = new ArrayList<>();
        files.sort(Comparator.comparing(r -> r.str("fileName")));
        for (Store.Row file : files) {
            fileBeans.add(fileBean(file, request.server()));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("folder", folderBeans);
        bean.put("file", fileBeans);
        return bean;
    }

    static void touch(Store.Row row, Store store, String userId) {
        row.put("updateTime", System.currentTimeMillis());
        row.put("updaterName", userName(store, userId));
    }

    /** The rows of a folder's subtree (itself included). */
    static List<Store.Row> subtree(Store store, Store.Row folder) {
        List<Store.Row> all = new ArrayList<>();
        all.add(folder);
        for (int i = 0; i < all.size(); i++) {
            String id = all.get(i).str("id");
            all.addAll(store.table("fmFolders").filter("parentId", id));
        }
        return all;
    }

    // ------------------------------------------------------------------ endpoints

    /** portal/image/upload: keeps the file part; answers conversation/entity/BaseResult {data: PostFile}. */
    static Object upload(Request request) {
        if (request.uploads().isEmpty()) {
            throw new Reply.Failure("no file was sent");
        }
        Request.Upload upload = request.uploads().get(0);
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        Map<String, Object> postFile = new LinkedHashMap<>();
        postFile.put("name", name);
        postFile.put("ext", dot >= 0 ? name.substring(dot + 1) : "");
        // a path from the server root, as the app joins it to AVATAR_IP (no final slash)
        postFile.put("path", "/" + upload.path);
        postFile.put("src", upload.url);
        postFile.put("url", upload.url);
        postFile.put("file", "/" + upload.path);
        return Reply.data(postFile);
    }

    /** fileManagement/folder/getCompanyName: the organisations of the user (registve/model/EnterpriseCert). */
    static Object companies(Request request) {
        Store store = request.store();
        List<Object> result = new ArrayList<>();
        for (Store.Row member : store.table("members").filter("userId", request.userId())) {
            Store.Row company = LoginApi.company(store, member.str("resourceId"));
            if (company != null) {
                Map<String, Object> cert = new LinkedHashMap<>();
                cert.put("id", company.str("resourceId"));
                cert.put("nameCn", company.str("nameCn"));
                cert.put("nameEn", company.str("nameEn"));
                result.add(cert);
            }
        }
        return result;
    }

    /** fileManagement/folder/getRooFolder: the top level of a module (of one organisation for 3). */
    static Object rootFiles(Request request) {
        Store store = request.store();
        String userId = request.userId();
        int fromType = request.intParam("fromType", 0);
        String resourceId = request.param("resourceId");
        if (fromType == 3 && !LoginApi.isMember(store, userId, resourceId)) {
            throw new Reply.Failure("you are not a member of this organisation");
        }
        List<Store.Row> folders = store.table("fmFolders").filter(r -> r.integer("fromType") == fromType && r.is("parentId", "0")
                && (fromType != 3 || r.is("resourceId", resourceId))
                && (fromType == 0 ? r.is("createUser", userId) : permission(store, r, userId) != null));
        List<Store.Row> files = fromType != 0 ? new ArrayList<>()
                : store.table("fmFiles").filter(r -> r.integer("fromType") == 0 && isRoot(r.str("folderId")) && r.is("createUser", userId));
        return listing(request, folders, files, userId);
    }

    /** fileManagement/folder/getChildUnderFolder: what one folder holds. */
    static Object childFiles(Request request) {
        Store store = request.store();
        Store.Row parent = folder(store, request.param("parentId"));
        if (permission(store, parent, request.userId()) == null) {
            throw new Reply.Failure("you have no permission for this folder");
        }
        return listing(request, store.table("fmFolders").filter("parentId", parent.str("id")),
                store.table("fmFiles").filter("folderId", parent.str("id")), request.userId());
    }

    /** fileManagement/folder/searchByName: folders and files below a folder whose name holds the text. */
    static Object search(Request request) {
        Store store = request.store();
        String userId = request.userId();
        String name = request.param("name", "").toLowerCase();
        int fromType = request.intParam("fromType", 0);
        String folderId = request.param("folderId", "0");
        String resourceId = request.param("resourceId");
        List<Store.Row> tops;
        if (isRoot(folderId)) {
            tops = store.table("fmFolders").filter(r -> r.integer("fromType") == fromType && r.is("parentId", "0")
                    && (fromType != 3 || resourceId == null || resourceId.isEmpty() || r.is("resourceId", resourceId))
                    && permission(store, r, userId) != null);
        } else {
            tops = new ArrayList<>();
            tops.add(folder(store, folderId));
        }
        List<Store.Row> scope = new ArrayList<>();
        for (Store.Row top : tops) {
            scope.addAll(subtree(store, top));
        }
        List<String> ids = new ArrayList<>();
        for (Store.Row folder : scope) {
            ids.add(folder.str("id"));
        }
        List<Store.Row> folders = new ArrayList<>();
        for (Store.Row folder : scope) {
            if (!(isRoot(folderId) ? false : folder.is("id", folderId)) && folder.str("folderName").toLowerCase().contains(name)) {
                folders.add(folder);
            }
        }
        List<Store.Row> files = store.table("fmFiles").filter(r -> r.str("fileName").toLowerCase().contains(name)
                && (ids.contains(r.str("folderId")) || (fromType == 0 && isRoot(folderId) && isRoot(r.str("folderId"))
                && r.integer("fromType") == 0 && r.is("createUser", userId))));
        return listing(request, folders, files, userId);
    }

    /** fileManagement/folder/createFolder: a folder at a module root (parentId "0") or in a folder. */
    static Object createFolder(Request request) {
        Store store = request.store();
        String userId = request.userId();
        String name = request.param("folderName", "").trim();
        if (name.isEmpty()) {
            throw new Reply.Failure("please enter a folder name");
        }
        String parentId = request.param("parentId", "0");
        int fromType = request.intParam("fromType", 0);
        String id = store.newId("fd");
        Store.Row folder = new Store.Row().with("id", id).with("folderName", name).with("parentId", "0")
                .with("fromType", fromType).with("folderLevel", 1).with("folderRootNode", id)
                .with("groupsType", request.param("groupsType")).with("resourceId", null).with("createUser", userId);
        if (!isRoot(parentId)) {
            Store.Row parent = folder(store, parentId);
            requireWrite(store, parent, userId, false);
            folder.put("parentId", parent.str("id"));
            folder.put("fromType", parent.integer("fromType"));
            folder.put("folderLevel", parent.integer("folderLevel") + 1);
            folder.put("folderRootNode", parent.is("parentId", "0") ? parent.str("id") : parent.str("folderRootNode"));
            folder.put("resourceId", parent.str("resourceId"));
        } else if (fromType == 3 || fromType == 1) {
            throw new Reply.Failure("folders cannot be created here");
        } else if (fromType == 2) {
            store.table("fmPermissions").insert(new Store.Row().with("folderId", id).with("userId", userId).with("permissionType", "0"));
        }
        touch(folder, store, userId);
        store.table("fmFolders").insert(folder);
        return Reply.ok(id, "success");
    }

    /** fileManagement/file/createFile: registers an uploaded file in a folder ("" or "0": the personal root). */
    static Object createFile(Request request) {
        Store store = request.store();
        String userId = request.userId();
        String folderId = request.param("folderId", "0");
        int fromType = request.intParam("fromType", 0);
        if (!isRoot(folderId)) {
            Store.Row folder = folder(store, folderId);
            requireWrite(store, folder, userId, true);
            fromType = folder.integer("fromType");
        } else if (fromType != 0) {
            throw new Reply.Failure("files cannot be uploaded here");
        }
        String fileUrl = request.param("fileUrl");
        if (fileUrl == null || fileUrl.isEmpty()) {
            throw new Reply.Failure("the file was not uploaded");
        }
        Store.Row file = new Store.Row().with("id", store.newId("fl")).with("fileName", request.param("fileName"))
                .with("fileUrl", fileUrl).with("folderId", isRoot(folderId) ? "0" : folderId).with("fromType", fromType)
                .with("createUser", userId).with("fileSize", request.param("fileSize"));
        touch(file, store, userId);
        store.table("fmFiles").insert(file);
        return Reply.ok(null, "success");
    }

    static Store.Row file(Store store, String id) {
        Store.Row file = store.table("fmFiles").find("id", id);
        if (file == null) {
            throw new Reply.Failure("the file does not exist");
        }
        return file;
    }

    /** Fails unless the user may rename, move or delete the file. */
    static void requireFileWrite(Store store, Store.Row file, String userId) {
        if (isRoot(file.str("folderId"))) {
            if (!file.is("createUser", userId)) {
                throw new Reply.Failure("you have no permission for this file");
            }
        } else {
            requireWrite(store, folder(store, file.str("folderId")), userId, false);
        }
    }

    /** fileManagement/folder/rename: type "1" a file (keeping its extension), "0" a folder. */
    static Object rename(Request request) {
        Store store = request.store();
        String userId = request.userId();
        String name = request.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Reply.Failure("please enter a name");
        }
        if ("1".equals(request.param("type"))) {
            Store.Row file = file(store, request.param("id"));
            requireFileWrite(store, file, userId);
            String old = file.str("fileName");
            int dot = old == null ? -1 : old.lastIndexOf('.');
            if (dot > 0 && name.lastIndexOf('.') < 0) {
                name = name + old.substring(dot);
            }
            file.put("fileName", name);
            touch(file, store, userId);
        } else {
            Store.Row folder = folder(store, request.param("id"));
            requireWrite(store, folder, userId, false);
            folder.put("folderName", name);
            touch(folder, store, userId);
        }
        return Reply.ok(null, "success");
    }

    /** fileManagement/folder/delete: type "1" a file, "0" a folder with all it holds. */
    static Object delete(Request request) {
        Store store = request.store();
        String userId = request.userId();
        if ("1".equals(request.param("type"))) {
            Store.Row file = file(store, request.param("id"));
            requireFileWrite(store, file, userId);
            store.table("fmFiles").delete(r -> r == file);
        } else {
            Store.Row folder = folder(store, request.param("id"));
            requireWrite(store, folder, userId, false);
            if (folder.integer("fromType") == 3 && folder.is("parentId", "0")) {
                throw new Reply.Failure("the root folders of an organisation cannot be deleted");
            }
            List<String> ids = new ArrayList<>();
            for (Store.Row row : subtree(store, folder)) {
                ids.add(row.str("id"));
            }
            store.table("fmFiles").delete(r -> ids.contains(r.str("folderId")));
            store.table("fmFolders").delete(r -> ids.contains(r.str("id")));
            store.table("fmPermissions").delete(r -> ids.contains(r.str("folderId")));
        }
        return Reply.ok(null, "success");
    }

    /** fileManagement/file/moveOrCopy: operationType 0 moves the file to folderId, 1 copies it there. */
    static Object moveOrCopy(Request request) {
        Store store = request.store();
        String userId = request.userId();
        Store.Row file = file(store, request.param("fileId"));
        String folderId = request.param("folderId", "0");
        int targetType = request.intParam("targetFromType", file.integer("fromType"));
        boolean copy = request.intParam("operationType", 0) == 1;
        if (!isRoot(folderId)) {
            Store.Row target = folder(store, folderId);
            requireWrite(store, target, userId, true);
            targetType = target.integer("fromType");
        } else if (targetType != 0) {
            throw new Reply.Failure("please choose a folder");
        }
        if (!copy) {
            requireFileWrite(store, file, userId);
            if (file.is("folderId", isRoot(folderId) ? "0" : folderId)) {
                throw new Reply.Failure("the file is already in this folder");
            }
        }
        Store.Row moved = copy ? store.table("fmFiles").insert(new Store.Row(file).with("id", store.newId("fl")).with("createUser", userId)) : file;
        moved.put("folderId", isRoot(folderId) ? "0" : folderId);
        moved.put("fromType", targetType);
        touch(moved, store, userId);
        return Reply.ok(null, "success");
    }

    static Map<String, Object> member(Store store, String userId) {
        Store.Row user = store.table("users").find("userId", userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", userId);
        bean.put("name", user == null ? "" : user.str("name"));
        bean.put("portraitAllUrl", user == null ? "" : user.str("portraitUrl"));
        bean.put("sourceType", "0");
        return bean;
    }

    /** fileManagement/folder/permissionPerson: me/entity/FilePermissionData, the members of each tier. */
    static Object permissionPerson(Request request) {
        Store store = request.store();
        Store.Row folder = folder(store, request.param("id"));
        String rootId = folder.is("parentId", "0") ? folder.str("id") : folder.str("folderRootNode");
        Map<String, List<Object>> tiers = new LinkedHashMap<>();
        tiers.put("manage", new ArrayList<>());
        tiers.put("edit", new ArrayList<>());
        tiers.put("view", new ArrayList<>());
        String[] names = {"manage", "edit", "view"};
        for (Store.Row row : store.table("fmPermissions").filter("folderId", rootId)) {
            tiers.get(names[row.integer("permissionType")]).add(member(store, row.str("userId")));
        }
        return tiers;
    }

    /** fileManagement/folder/permission: operationType 0 puts the users (JSON array of ids) in the tier, 1 takes them out. */
    static Object managePermission(Request request) {
        Store store = request.store();
        String userId = request.userId();
        Store.Row folder = folder(store, request.param("folderId"));
        if (!"0".equals(permission(store, folder, userId))) {
            throw new Reply.Failure("you have no permission for this folder");
        }
        String rootId = folder.is("parentId", "0") ? folder.str("id") : folder.str("folderRootNode");
        String tier = String.valueOf(request.intParam("permissionType", 2));
        List<String> users = new Gson().fromJson(request.param("users", "[]"), new TypeToken<List<String>>() { }.getType());
        for (String user : users) {
            if (user.equals(userId)) {
                continue;
            }
            store.table("fmPermissions").delete(r -> r.is("folderId", rootId) && r.is("userId", user));
            if (request.intParam("operationType", 0) == 0) {
                store.table("fmPermissions").insert(new Store.Row().with("folderId", rootId).with("userId", user).with("permissionType", tier));
            }
        }
        return Reply.ok(null, "success");
    }

    /** fileManagement/folder/getPermission: whether the user holds at least that tier on the folder. */
    static Object hasAccess(Request request) {
        Store store = request.store();
        String tier = permission(store, folder(store, request.param("id")), request.userId());
        return tier != null && Integer.parseInt(tier) <= request.intParam("permissionType", 2);
    }

    /** taskProject/listProjectFolder: the user's projects, newest first, paged (me/entity/ProjectFileBean). */
    static Object projectFolders(Request request) {
        Store store = request.store();
        List<Store.Row> projects = store.table("fmProjects").filter("userId", request.userId());
        projects.sort(Comparator.comparingLong((Store.Row r) -> r.num("createTime")).reversed());
        List<Object> list = new ArrayList<>();
        for (Store.Row project : Store.page(projects, request.intParam("pageNo", 1), request.intParam("pageSize", 10))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("projectId", project.str("projectId"));
            bean.put("projecName", project.str("projecName"));
            bean.put("folderId", project.str("folderId"));
            bean.put("roleType", project.integer("roleType"));
            bean.put("createTime", project.num("createTime"));
            list.add(bean);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskProjectList", page);
        return result;
    }

    /** pTask/firstLevelTaskFolder: the task folders of a project the user is in (me/entity/TaskFile). */
    static Object taskFolders(Request request) {
        Store store = request.store();
        String projectId = request.param("projectId");
        if (store.table("fmProjects").find(r -> r.is("projectId", projectId) && r.is("userId", request.userId())) == null) {
            throw new Reply.Failure("you are not in this project");
        }
        List<Object> result = new ArrayList<>();
        for (Store.Row task : store.table("fmTaskFolders").filter("projectId", projectId)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("folderId", task.str("folderId"));
            bean.put("taskName", task.str("taskName"));
            result.add(bean);
        }
        return result;
    }
}
