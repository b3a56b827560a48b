// Stand-in for the app's backend (family/api/*), for local runs and tests only: in-memory state
// seeded from stubs/server/data.json, and the rules each endpoint follows.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

class Store {
    static class User { String userId, mobile, password, realname, photo; }
    static class Relation { String id, phone, relation, coreFlag; }
    static class Student {
        String studentId, studentName, birthday, photo, schoolId, classId, status, cloud;
        List<Relation> relations = new ArrayList<>();
    }
    static class Album { String groupId, studentId, groupname, createTime; }
    static class Photo { String id, groupId, studentId, mediaId, mediaUrl, mediaZoom, mediaSize, createTime; }
    static class Img { String mediaId, mediaUrl, mediaZoom; }
    static class Comment { String id, mediaId, comment, userId, userName, parentUserId, parentUserName, createTime; }
    static class Media {
        String id, type, schoolId, classId, userId, createName, userPhoto, content, createTime;
        List<Img> mediaForm = new ArrayList<>();
        List<String> likes = new ArrayList<>();
        List<Comment> commentForm = new ArrayList<>();
    }
    static class Data {
        List<User> users = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        List<Album> albums = new ArrayList<>();
        List<Photo> photos = new ArrayList<>(), babyPretty = new ArrayList<>();
        List<Media> media = new ArrayList<>();
        List<JsonObject> schools, classes, roles, banners, psychicsGroups, psychics, consults, tests;
        JsonObject appVersion, oss;
        String agreement = "";
        int maxFamilyMembers = 8;
    }
    static class Result { int code; String msg; Object data; }
    static class Blob { final byte[] bytes; final String type; Blob(byte[] b, String t) { bytes = b; type = t; } }
    /** A refused call: code 0 (rule broken), 3 (login expired), 4 (no linked child), 5 (not a main account). */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    private final Gson gson = new Gson();
    private final Data d;
    private final Map<String, String> sessions = new HashMap<>();          // token -> userId
    private final Map<String, String[]> smsCodes = new HashMap<>();        // phone|type -> {code, millis}
    private final Map<String, Blob> blobs = new HashMap<>();               // path -> stored object
    private final List<Object> reports = new ArrayList<>(), feedback = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private int seq = 1000;

    Store(String json) {
        d = gson.fromJson(json, Data.class);
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Result call(String api, Map<String, String> p, JsonElement body, String token, String userIdHeader, String base) {
        try {
            switch (api) {
                case "login": return login(p.get("account"), p.get("pwd"));
                case "register": return register(v(p, "phone"), v(p, "pwd"), v(p, "vercode"));
                case "sendSms": return sendSms(v(p, "phone"), v(p, "type"));
                case "restPwd": return resetPassword(v(p, "account"), v(p, "pwd"), v(p, "vercode"));
                case "getAppVersion": return ok(d.appVersion);
                default:
            }
            User u = session(token, userIdHeader);
            // Reached from registration before any login: the SMS code sent to the main account guards them.
            if (api.equals("getRelationList")) return ok(roles(mainFamily(v(p, "phone"))));
            if (api.equals("submitRelation")) return submitRelation(u, p);
            if (u == null) throw new Fail(3, "登录已过期，请重新登录");
            switch (api) {
                case "token": { JsonObject t = new JsonObject(); t.addProperty("token", token); t.addProperty("userId", u.userId); return ok(t); }
                case "updateUser": return updateUser(u, v(p, "photo"), v(p, "realname"), v(p, "account"), v(p, "vercode"));
                case "modifyPwd": return modifyPassword(u, v(p, "oldPwd"), v(p, "newPwd"));
                case "getStudentInfo": return ok(studentJson(kid(u, v(p, "studentId")), u));
                case "getStudentInfoList": { JsonArray a = new JsonArray(); for (Student s : kids(u)) a.add(studentJson(s, u)); return ok(a); }
                case "updateStudent": return updateStudent(u, v(p, "studentId"), v(p, "photo"));
                case "getMemberFamily": return ok(memberFamily(kid(u, v(p, "studentId")), u));
                case "addRelation": return addRelation(u, v(p, "name"), v(p, "phone"), v(p, "vercode"), v(p, "type"));
                case "cancelRelation": return cancelRelation(u, v(p, "id"));
                case "openCloud": { Student s = coreKid(u, v(p, "studentId")); s.cloud = "1".equals(v(p, "type")) ? "1" : "0"; return ok(studentJson(s, u)); }
                case "getBabyPretty": return ok(prettyPhotos(kid(u, v(p, "studentId")), "1", "9"));
                case "getBabyPrettyList": return ok(prettyDays(prettyPhotos(kid(u, v(p, "studentId")), v(p, "page"), v(p, "rows"))));
                case "getAlbumList": return albumList(kid(u, v(p, "studentId")));
                case "createAlbum": return createAlbum(u, v(p, "studentId"), v(p, "name"));
                case "modifyAlbum": return modifyAlbum(u, v(p, "id"), v(p, "name"));
                case "delAlbum": return deleteAlbum(u, v(p, "id"));
                case "getPhotoList": { Album a = album(v(p, "groupId")); kid(u, a.studentId); return ok(albumPhotos(a.groupId)); }
                case "addPhoto": return addPhoto(u, obj(body));
                case "cloudAddPhoto": return cloudAddPhoto(u, obj(body));
                case "delPhoto": return deletePhotos(u, body);
                case "movePhoto": return movePhotos(u, obj(body));
                case "getBannerList": return ok(d.banners);
                case "saveFeedback": return saveFeedback(u, body);
                case "getTestList": { List<JsonObject> l = new ArrayList<>(); for (JsonObject t : d.tests) l.add(testJson(t, u)); return ok(page(l, p)); }
                case "getTestDetail": return ok(testJson(byId(d.tests, "id", v(p, "id"), "测评不存在"), u));
                case "getTestStart": return startTest(u, v(p, "id"));
                case "alipay": return createOrder(u, v(p, "id"), v(p, "type"));
                case "getConsultList": return ok(page(d.consults, p));
                case "getConsultDetail": return ok(byId(d.consults, "id", v(p, "id"), "咨询师不存在"));
                case "getPsychicsGroupList": return ok(d.psychicsGroups);
                case "getPsychicsList": return psychicsList(v(p, "groupId"), v(p, "name"), p);
                case "saveReport": return saveReport(u, v(p, "id"), v(p, "context"), v(p, "type"));
                // Whatever endpoint the seeded oss entry holds is replaced by this server's base
                // URL, so the app's OSS uploads come back here as the PUTs that FamilyServer
                // stores, instead of reaching OSS.
                case "getOssInfo": { JsonObject o = d.oss.deepCopy(); o.addProperty("endpoint", base); return ok(o); }
                case "getSchoolMedia": return schoolMedia(u, kid(u, v(p, "studentId")), v(p, "type"), p);
                case "praise": return praise(u, v(p, "mediaId"), v(p, "display"));
                case "saveMediaComment": return saveComment(u, obj(body));
                case "delMediaComment": return deleteComment(u, v(p, "id"));
                default: return null;
            }
        } catch (Fail f) {
            return res(f.code, f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    private Result login(String account, String pwd) {
        User u = user(account);
        if (u == null) return fail("该账号未注册");
        if (!u.password.equals(pwd)) return fail("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.userId);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("userInfo", userInfo(u));
        return ok(o);
    }

    private User session(String token, String userIdHeader) {
        String id = token == null ? null : sessions.get(token);
        if (id == null || (userIdHeader != null && !userIdHeader.isEmpty() && !userIdHeader.equals(id))) return null;
        for (User u : d.users) if (u.userId.equals(id)) return u;
        return null;
    }

    private Result register(String phone, String pwd, String code) {
        phone(phone);
        if (user(phone) != null) return fail("该手机号已注册");
        password(pwd);
        checkCode(phone, "1", code);
        User u = new User();
        u.userId = nid("u");
        u.mobile = phone;
        u.password = pwd;
        u.realname = "用户" + phone.substring(7);
        u.photo = "";
        d.users.add(u);
        // "12": a core member already added this phone to a family, so the app offers to link.
        boolean added = false;
        for (Student s : d.students) if (relation(s, phone) != null) added = true;
        JsonObject o = new JsonObject();
        o.addProperty("code", added ? "12" : "11");
        o.addProperty("userId", u.userId);
        return ok(o);
    }

    private Result sendSms(String phone, String type) {
        phone(phone);
        if ("1".equals(type) && user(phone) != null) return fail("该手机号已注册");
        if ("2".equals(type) && user(phone) == null) return fail("该手机号未注册");
        if ("5".equals(type)) mainFamily(phone);
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        smsCodes.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS " + phone + " type " + type + ": " + code);
        return ok(null);
    }

    synchronized String lastSmsCode(String phone, String type) {
        String[] c = smsCodes.get(phone + "|" + type);
        return c == null ? null : c[0];
    }

    /** Accepts the code sent to phone for this type (1 register, 2 reset, 3 phone dialog, 5 link) within 10 minutes, once. */
    private void checkCode(String phone, String type, String code) {
        for (Map.Entry<String, String[]> e : smsCodes.entrySet()) {
            String[] k = e.getKey().split("\\|", 2);
            if (k[0].equals(phone) && type.equals(k[1]) && e.getValue()[0].equals(code)
                    && System.currentTimeMillis() - Long.parseLong(e.getValue()[1]) < 600_000L) {
                smsCodes.remove(e.getKey());
                return;
            }
        }
        throw new Fail(0, "验证码错误或已过期");
    }

    private Result resetPassword(String account, String pwd, String code) {
        User u = user(account);
        if (u == null) return fail("该手机号未注册");
        password(pwd);
        checkCode(account, "2", code);
        u.password = pwd;
        sessions.values().removeIf(u.userId::equals);
        return ok(null);
    }

    private Result updateUser(User u, String photo, String realname, String account, String code) {
        if (photo.isEmpty() && realname.isEmpty() && account.isEmpty()) return fail("没有要修改的内容");
        if (!account.isEmpty() && !account.equals(u.mobile)) {
            phone(account);
            if (user(account) != null) return fail("该手机号已被使用");
            checkCode(account, "3", code);
            for (Student s : d.students) for (Relation r : s.relations) if (u.mobile.equals(r.phone)) r.phone = account;
            u.mobile = account;
        }
        if (!photo.isEmpty()) u.photo = photo;
        if (!realname.isEmpty()) {
            if (realname.length() > 20) return fail("昵称不能超过20个字");
            u.realname = realname;
        }
        return ok(userInfo(u));
    }

    private Result modifyPassword(User u, String oldPwd, String newPwd) {
        if (!u.password.equals(oldPwd)) return fail("原密码错误");
        password(newPwd);
        u.password = newPwd;
        return ok(null);
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("mobile", u.mobile);
        o.addProperty("realname", u.realname);
        o.addProperty("photo", u.photo);
        JsonArray a = new JsonArray();
        for (Student s : kids(u)) a.add(studentJson(s, u));
        o.add("studentInfo", a);
        return o;
    }

    // ---------------------------------------------------------------- children and families

    private List<Student> kids(User u) {
        List<Student> l = new ArrayList<>();
        for (Student s : d.students) if (relation(s, u.mobile) != null) l.add(s);
        return l;
    }

    private Student kid(User u, String studentId) {
        List<Student> l = kids(u);
        if (l.isEmpty()) throw new Fail(4, "您还没有关联宝贝");
        for (Student s : l) if (s.studentId.equals(studentId)) return s;
        throw new Fail(0, "无权查看该宝贝的信息");
    }

    private Student coreKid(User u, String studentId) {
        Student s = kid(u, studentId);
        if (!isCore(s, u.mobile)) throw new Fail(0, "只有核心成员可以操作");
        return s;
    }

    private static Relation relation(Student s, String phone) {
        for (Relation r : s.relations) if (phone != null && phone.equals(r.phone)) return r;
        return null;
    }

    private static boolean isCore(Student s, String phone) {
        Relation r = relation(s, phone);
        return r != null && "1".equals(r.coreFlag);
    }

    private JsonObject studentJson(Student s, User u) {
        JsonObject o = gson.toJsonTree(s).getAsJsonObject();
        o.remove("relations");
        o.addProperty("schoolName", name(d.schools, "schoolId", s.schoolId, "schoolName"));
        o.addProperty("className", name(d.classes, "classId", s.classId, "className"));
        o.addProperty("coreFlag", isCore(s, u.mobile) ? "1" : "0");
        Relation r = relation(s, u.mobile);
        o.addProperty("relation", r == null ? "" : r.relation);
        return o;
    }

    private Result updateStudent(User u, String studentId, String photo) {
        Student s = kid(u, studentId);
        if (photo.isEmpty()) return fail("请选择头像");
        s.photo = photo;
        return ok(studentJson(s, u));
    }

    /** The family whose core member has this phone; anything else is answered with code 5. */
    private Student mainFamily(String phone) {
        for (Student s : d.students) if (isCore(s, phone)) return s;
        throw new Fail(5, "该手机号不是主账号，请核对后重试");
    }

    private List<Student> families(String phone) {
        List<Student> l = new ArrayList<>();
        for (Student s : d.students) if (isCore(s, phone)) l.add(s);
        return l;
    }

    private JsonArray roles(Student family) {
        JsonArray a = new JsonArray();
        for (JsonObject role : d.roles) {
            JsonObject o = role.deepCopy();
            boolean taken = false;
            for (Relation r : family.relations) if (r.relation.equals(str(role, "relation"))) taken = true;
            o.addProperty("display", taken ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    private Result submitRelation(User u, Map<String, String> p) {
        String mainPhone = v(p, "phone"), name = v(p, "name"), current = v(p, "currentPhone");
        if (u == null) u = user(current);
        if (u == null && sessions.containsKey(current)) u = session(current, null);
        if (u == null) throw new Fail(3, "登录已过期，请重新登录");
        if (name.isEmpty()) return fail("请选择家庭角色");
        List<Student> fams = families(mainPhone);
        if (fams.isEmpty()) throw new Fail(5, "该手机号不是主账号，请核对后重试");
        for (Student s : fams) {
            Relation mine = relation(s, u.mobile);
            for (Relation r : s.relations) if (r.relation.equals(name) && r != mine) return fail("该角色已被关联");
            if (mine == null && s.relations.size() >= d.maxFamilyMembers) return fail("家庭成员已满");
        }
        checkCode(mainPhone, "5", v(p, "vercode"));
        for (Student s : fams) {
            Relation mine = relation(s, u.mobile);
            if (mine == null) s.relations.add(mine = newRelation(u.mobile, name));
            mine.relation = name;
        }
        return ok(userInfo(u));
    }

    private Relation newRelation(String phone, String name) {
        Relation r = new Relation();
        r.id = nid("r");
        r.phone = phone;
        r.relation = name;
        r.coreFlag = "0";
        return r;
    }

    /** {number: places left, relation: [core member, one row per role, other members, "其他"]}. */
    private JsonObject memberFamily(Student s, User u) {
        boolean core = isCore(s, u.mobile);
        JsonArray rows = new JsonArray();
        for (Relation r : s.relations) if ("1".equals(r.coreFlag)) rows.add(familyRow(r.id, r.relation, r.phone, "1", "0"));
        List<Relation> shown = new ArrayList<>();
        for (JsonObject role : d.roles) {
            String name = str(role, "relation");
            Relation hit = null;
            for (Relation r : s.relations) if (r.relation.equals(name)) hit = r;
            if (hit != null && "1".equals(hit.coreFlag)) continue;
            if (hit != null) shown.add(hit);
            rows.add(hit == null ? familyRow("", name, "", "0", core ? "1" : "0")
                    : familyRow(hit.id, name, hit.phone, "0", core || hit.phone.equals(u.mobile) ? "1" : "0"));
        }
        for (Relation r : s.relations)
            if (!"1".equals(r.coreFlag) && !shown.contains(r))
                rows.add(familyRow(r.id, r.relation, r.phone, "0", core || r.phone.equals(u.mobile) ? "1" : "0"));
        rows.add(familyRow("", "其他", "", "0", core ? "1" : "0"));
        JsonObject o = new JsonObject();
        o.addProperty("number", String.valueOf(Math.max(0, d.maxFamilyMembers - s.relations.size())));
        o.add("relation", rows);
        return o;
    }

    private static JsonObject familyRow(String id, String relation, String phone, String coreFlag, String del) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("relation", relation);
        o.addProperty("phone", phone);
        o.addProperty("coreFlag", coreFlag);
        o.addProperty("del", del);
        return o;
    }

    /** A core member adds a phone to each family they lead; type "1" is a relation picked freely. */
    private Result addRelation(User u, String name, String phone, String code, String type) {
        if (kids(u).isEmpty()) throw new Fail(4, "您还没有关联宝贝");
        List<Student> fams = families(u.mobile);
        if (fams.isEmpty()) return fail("只有核心成员可以关联家庭成员");
        if (name.isEmpty()) return fail("请选择关系");
        phone(phone);
        boolean role = false;
        for (JsonObject r : d.roles) if (str(r, "relation").equals(name)) role = true;
        if (!role && !"1".equals(type)) return fail("请选择关系");
        for (Student s : fams) {
            if (relation(s, phone) != null) return fail("该手机号已关联");
            for (Relation r : s.relations) if (r.relation.equals(name)) return fail("该角色已被关联");
            if (s.relations.size() >= d.maxFamilyMembers) return fail("家庭成员已满");
        }
        checkCode(phone, "3", code);
        for (Student s : fams) s.relations.add(newRelation(phone, name));
        return ok(null);
    }

    private Result cancelRelation(User u, String id) {
        for (Student s : kids(u))
            for (Relation r : s.relations)
                if (r.id.equals(id)) {
                    if ("1".equals(r.coreFlag)) return fail("不能解除核心成员");
                    if (!isCore(s, u.mobile) && !r.phone.equals(u.mobile)) return fail("无权解除该关联");
                    s.relations.remove(r);
                    return ok(null);
                }
        return fail("该关联不存在");
    }

    // ---------------------------------------------------------------- photos and albums

    /** The child's "宝贝靓照", newest first; empty while the service is not opened (status != "1"). */
    private List<Photo> prettyPhotos(Student s, String page, String rows) {
        List<Photo> l = new ArrayList<>();
        if ("1".equals(s.status)) for (Photo ph : d.babyPretty) if (s.studentId.equals(ph.studentId)) l.add(ph);
        l.sort((a, b) -> b.createTime.compareTo(a.createTime));
        Map<String, String> p = new HashMap<>();
        p.put("page", page);
        p.put("rows", rows);
        return page(l, p);
    }

    private static JsonArray prettyDays(List<Photo> photos) {
        Map<String, List<Photo>> days = new LinkedHashMap<>();
        for (Photo ph : photos) days.computeIfAbsent(ph.createTime.substring(0, 10), k -> new ArrayList<>()).add(ph);
        JsonArray a = new JsonArray();
        Gson g = new Gson();
        for (Map.Entry<String, List<Photo>> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("createTime", e.getKey());
            o.add("babyPrettyPhotoForm", g.toJsonTree(e.getValue()));
            a.add(o);
        }
        return a;
    }

    private Album album(String groupId) {
        for (Album a : d.albums) if (a.groupId.equals(groupId)) return a;
        throw new Fail(0, "相册不存在");
    }

    private List<Photo> albumPhotos(String groupId) {
        List<Photo> l = new ArrayList<>();
        for (Photo ph : d.photos) if (groupId.equals(ph.groupId)) l.add(ph);
        l.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return l;
    }

    private JsonObject albumJson(Album a) {
        List<Photo> l = albumPhotos(a.groupId);
        JsonObject o = new JsonObject();
        o.addProperty("groupId", a.groupId);
        o.addProperty("groupname", a.groupname);
        o.addProperty("count", String.valueOf(l.size()));
        o.addProperty("mediaUrl", l.isEmpty() ? "" : l.get(0).mediaUrl);
        o.addProperty("mediaZoom", l.isEmpty() ? "" : l.get(0).mediaZoom);
        o.addProperty("createTime", a.createTime);
        return o;
    }

    private Result albumList(Student s) {
        JsonArray arr = new JsonArray();
        for (Album a : d.albums) if (a.studentId.equals(s.studentId)) arr.add(albumJson(a));
        return ok(arr);
    }

    private void albumName(String studentId, String name, Album self) {
        if (name.isEmpty()) throw new Fail(0, "请输入相册名称");
        if (name.length() > 20) throw new Fail(0, "相册名称不能超过20个字");
        for (Album a : d.albums) if (a != self && a.studentId.equals(studentId) && a.groupname.equals(name)) throw new Fail(0, "相册名称已存在");
    }

    private Result createAlbum(User u, String studentId, String name) {
        Student s = coreKid(u, studentId);
        albumName(s.studentId, name, null);
        Album a = new Album();
        a.groupId = nid("g");
        a.studentId = s.studentId;
        a.groupname = name;
        a.createTime = now();
        d.albums.add(a);
        return ok(albumJson(a));
    }

    private Result modifyAlbum(User u, String id, String name) {
        Album a = album(id);
        coreKid(u, a.studentId);
        albumName(a.studentId, name, a);
        a.groupname = name;
        return ok(albumJson(a));
    }

    private Result deleteAlbum(User u, String id) {
        Album a = album(id);
        coreKid(u, a.studentId);
        d.albums.remove(a);
        d.photos.removeIf(ph -> a.groupId.equals(ph.groupId));
        return ok(null);
    }

    private Photo newPhoto(Album a, String url, String zoom, String mediaId, String size) {
        Photo ph = new Photo();
        ph.id = nid("p");
        ph.groupId = a.groupId;
        ph.mediaId = mediaId == null || mediaId.isEmpty() ? nid("m") : mediaId;
        ph.mediaUrl = url;
        ph.mediaZoom = zoom == null || zoom.isEmpty() ? url : zoom;
        ph.mediaSize = size == null ? "" : size;
        ph.createTime = now();
        d.photos.add(ph);
        return ph;
    }

    private Result addPhoto(User u, JsonObject b) {
        Album a = album(str(b, "groupId"));
        coreKid(u, a.studentId);
        JsonArray imgs = b.has("mediaImg") && b.get("mediaImg").isJsonArray() ? b.getAsJsonArray("mediaImg") : new JsonArray();
        if (imgs.size() == 0) return fail("请选择照片");
        for (JsonElement e : imgs) if (!e.isJsonObject() || str(e.getAsJsonObject(), "mediaUrl").isEmpty()) return fail("照片地址不能为空");
        List<Photo> added = new ArrayList<>();
        for (JsonElement e : imgs) {
            JsonObject i = e.getAsJsonObject();
            added.add(newPhoto(a, str(i, "mediaUrl"), str(i, "mediaZoom"), str(i, "mediaId"), str(i, "mediaSize")));
        }
        return ok(added);
    }

    /** Copies a picture the user can see (baby photo, school media, album photo) into an album. */
    private Result cloudAddPhoto(User u, JsonObject b) {
        Album a = album(str(b, "groupId"));
        coreKid(u, a.studentId);
        String id = str(b, "mediaId");
        String[] found = null;
        List<Student> ks = kids(u);
        for (Photo ph : d.babyPretty)
            for (Student s : ks) if (s.studentId.equals(ph.studentId) && (id.equals(ph.id) || id.equals(ph.mediaId))) found = new String[]{ph.mediaUrl, ph.mediaZoom, ph.mediaId, ph.mediaSize};
        for (Media m : d.media)
            if (visible(m, u)) for (Img i : m.mediaForm) if (id.equals(i.mediaId)) found = new String[]{i.mediaUrl, i.mediaZoom, i.mediaId, ""};
        for (Photo ph : d.photos)
            if (id.equals(ph.id) || id.equals(ph.mediaId)) for (Album x : d.albums)
                if (x.groupId.equals(ph.groupId) && relation(studentById(x.studentId), u.mobile) != null) found = new String[]{ph.mediaUrl, ph.mediaZoom, ph.mediaId, ph.mediaSize};
        if (found == null) return fail("照片不存在");
        for (Photo ph : albumPhotos(a.groupId)) if (found[2].equals(ph.mediaId)) return fail("该照片已在相册中");
        return ok(newPhoto(a, found[0], found[1], found[2], found[3]));
    }

    private Photo ownPhoto(User u, String id) {
        for (Photo ph : d.photos) if (ph.id.equals(id)) { coreKid(u, album(ph.groupId).studentId); return ph; }
        throw new Fail(0, "照片不存在");
    }

    private Result deletePhotos(User u, JsonElement body) {
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) return fail("请选择照片");
        List<Photo> l = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) l.add(ownPhoto(u, e.getAsString()));
        d.photos.removeAll(l);
        return ok(null);
    }

    private Result movePhotos(User u, JsonObject b) {
        Album to = album(str(b, "id"));
        coreKid(u, to.studentId);
        JsonArray ids = b.has("ids") && b.get("ids").isJsonArray() ? b.getAsJsonArray("ids") : new JsonArray();
        if (ids.size() == 0) return fail("请选择照片");
        List<Photo> l = new ArrayList<>();
        for (JsonElement e : ids) {
            Photo ph = ownPhoto(u, e.getAsString());
            if (!album(ph.groupId).studentId.equals(to.studentId)) return fail("只能移动到同一宝贝的相册");
            l.add(ph);
        }
        for (Photo ph : l) ph.groupId = to.groupId;
        return ok(albumJson(to));
    }

    private Student studentById(String id) {
        for (Student s : d.students) if (s.studentId.equals(id)) return s;
        return new Student();
    }

    // ---------------------------------------------------------------- school media

    private boolean visible(Media m, User u) {
        for (Student s : kids(u))
            if (("1".equals(m.type) && s.schoolId.equals(m.schoolId)) || ("2".equals(m.type) && s.classId.equals(m.classId))) return true;
        return false;
    }

    private Media media(User u, String id) {
        for (Media m : d.media) if (m.id.equals(id)) {
            if (!visible(m, u)) throw new Fail(0, "无权查看该动态");
            return m;
        }
        throw new Fail(0, "该动态不存在");
    }

    private JsonObject mediaJson(Media m, User u) {
        JsonObject o = gson.toJsonTree(m).getAsJsonObject();
        o.remove("likes");
        o.addProperty("mediaLikes", m.likes.size());
        o.addProperty("display", m.likes.contains(u.userId) ? "1" : "0");
        return o;
    }

    /** type 1: the child's school (campus); type 2: the child's class. Newest first, paged. */
    private Result schoolMedia(User u, Student s, String type, Map<String, String> p) {
        if (!"1".equals(type) && !"2".equals(type)) return fail("类型错误");
        List<Media> l = new ArrayList<>();
        for (Media m : d.media)
            if (type.equals(m.type) && ("1".equals(type) ? s.schoolId.equals(m.schoolId) : s.classId.equals(m.classId))) l.add(m);
        l.sort((a, b) -> b.createTime.compareTo(a.createTime));
        JsonArray a = new JsonArray();
        for (Media m : page(l, p)) a.add(mediaJson(m, u));
        return ok(a);
    }

    /** display is the state the app shows: "1" (liked) takes the like back, anything else adds it. */
    private Result praise(User u, String id, String display) {
        Media m = media(u, id);
        if ("1".equals(display)) m.likes.remove(u.userId);
        else if (!m.likes.contains(u.userId)) m.likes.add(u.userId);
        return ok(mediaJson(m, u));
    }

    private Result saveComment(User u, JsonObject b) {
        Media m = media(u, str(b, "mediaId"));
        String text = str(b, "comment").trim();
        if (text.isEmpty()) return fail("请输入评论内容");
        if (text.length() > 200) return fail("评论不能超过200个字");
        Comment c = new Comment();
        c.id = nid("c");
        c.mediaId = m.id;
        c.comment = text;
        c.userId = u.userId;
        c.userName = u.realname;
        c.parentUserId = str(b, "parentUserId");
        c.parentUserName = "";
        for (User x : d.users) if (x.userId.equals(c.parentUserId)) c.parentUserName = x.realname;
        if (c.parentUserName.isEmpty()) for (Comment x : m.commentForm) if (x.userId.equals(c.parentUserId)) c.parentUserName = x.userName;
        c.createTime = now();
        m.commentForm.add(c);
        return ok(c);
    }

    private Result deleteComment(User u, String id) {
        for (Media m : d.media)
            for (Comment c : m.commentForm)
                if (c.id.equals(id)) {
                    if (!u.userId.equals(c.userId)) return fail("只能删除自己的评论");
                    m.commentForm.remove(c);
                    return ok(null);
                }
        return fail("该评论不存在");
    }

    private Result saveReport(User u, String id, String context, String type) {
        if (context.isEmpty()) return fail("请选择举报原因");
        boolean found = false;
        for (Media m : d.media) {
            if ("1".equals(type) && m.id.equals(id) && visible(m, u)) found = true;
            if ("2".equals(type)) for (Comment c : m.commentForm) if (c.id.equals(id) && visible(m, u)) found = true;
        }
        if (!found) return fail("举报对象不存在");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", nid("rp"));
        r.put("targetId", id);
        r.put("type", type);
        r.put("context", context);
        r.put("userId", u.userId);
        r.put("createTime", now());
        reports.add(r);
        return ok(null);
    }

    private Result saveFeedback(User u, JsonElement body) {
        if (body == null || !body.isJsonObject() || body.getAsJsonObject().size() == 0) return fail("请输入反馈内容");
        JsonObject o = body.getAsJsonObject().deepCopy();
        o.addProperty("userId", u.userId);
        o.addProperty("createTime", now());
        feedback.add(o);
        return ok(null);
    }

    // ---------------------------------------------------------------- psychology, tests, payment

    private Result psychicsList(String groupId, String name, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : d.psychics)
            if ((groupId.isEmpty() || groupId.equals(str(a, "groupId"))) && str(a, "advisoryName").contains(name)) l.add(a);
        return ok(page(l, p));
    }

    private static boolean open(JsonObject test) {
        return "0".equals(str(test, "testPrice"));
    }

    /** Free, or an order of this user for it is paid. Nothing here ever marks an order paid. */
    private boolean paid(User u, JsonObject test) {
        if (open(test)) return true;
        for (Map<String, String> o : orders)
            if (o.get("userId").equals(u.userId) && o.get("testId").equals(str(test, "id")) && "paid".equals(o.get("status"))) return true;
        return false;
    }

    /** An unpaid priced test keeps its link back. */
    private JsonObject testJson(JsonObject t, User u) {
        JsonObject o = t.deepCopy();
        boolean paid = paid(u, t);
        o.addProperty("paid", paid && !open(t) ? "1" : "0");
        if (!paid) o.remove("testLink");
        return o;
    }

    private Result startTest(User u, String id) {
        JsonObject t = byId(d.tests, "id", id, "测评不存在");
        if (!paid(u, t)) return fail("请先购买该测评");
        t.addProperty("count", String.valueOf(Integer.parseInt(str(t, "count").isEmpty() ? "0" : str(t, "count")) + 1));
        JsonObject o = new JsonObject();
        o.addProperty("testLink", str(t, "testLink"));
        return ok(o);
    }

    private Result createOrder(User u, String id, String type) {
        JsonObject t = byId(d.tests, "id", id, "测评不存在");
        if (paid(u, t)) return fail(open(t) ? "该测评免费，无需支付" : "已购买该测评");
        if (!"1".equals(type) && !"2".equals(type)) return fail("支付方式错误");
        String orderId = nid("o") + System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        if ("1".equals(type)) {
            // The order string uses the fixed app_id "stub" and has no sign or sign_type
            // parameter, whereas an Alipay app-pay order string must carry the merchant's
            // signature, so the Alipay SDK cannot complete a payment with it.
            o.addProperty("value", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderId
                    + "&total_amount=" + str(t, "testPrice") + "&subject=" + str(t, "testName"));
        } else {
            // The fixed appId and partnerId "stub" and the sign "unsigned" take the place of real
            // merchant values and a real signature, so this reply cannot start a payment with any
            // real provider.
            o.addProperty("appId", "stub");
            o.addProperty("partnerId", "stub");
            o.addProperty("prepayId", orderId);
            o.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", "unsigned");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("testId", id);
        order.put("userId", u.userId);
        order.put("type", type);
        order.put("amount", str(t, "testPrice"));
        order.put("status", "unpaid");
        orders.add(order);
        return ok(o);
    }

    /** The page a test link points at; priced tests are never opened. */
    synchronized String testPage(String id) {
        for (JsonObject t : d.tests)
            if (str(t, "id").equals(id) && open(t))
                return "<html><head><meta charset=\"utf-8\"><title>" + str(t, "testName") + "</title></head><body><h3>"
                        + str(t, "testName") + "</h3><p>" + str(t, "testIntroduction") + "</p></body></html>";
        return null;
    }

    synchronized String articlePage(String id) {
        for (JsonObject a : d.psychics)
            if (str(a, "advisoryId").equals(id))
                return "<html><head><meta charset=\"utf-8\"><title>" + str(a, "advisoryName") + "</title></head><body><h3>"
                        + str(a, "advisoryName") + "</h3><p>" + str(a, "advisoryContext") + "</p></body></html>";
        return null;
    }

    synchronized String agreementPage() {
        return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><p>" + d.agreement + "</p></body></html>";
    }

    /** What was saved: "reports", "feedback" or "orders", as JSON (for tests). */
    synchronized String records(String kind) {
        return gson.toJson("reports".equals(kind) ? reports : "feedback".equals(kind) ? feedback : orders);
    }

    // ---------------------------------------------------------------- stored files (fileMedia, OSS PUT)

    synchronized void putBlob(String path, byte[] bytes, String type) { blobs.put(ossKey(path), new Blob(bytes, type)); }

    synchronized Blob getBlob(String path) { return blobs.get(ossKey(path)); }

    /** Path-style OSS requests carry the bucket as the first segment; objects are kept by key. */
    private String ossKey(String path) {
        path = path.replaceFirst("^/+", "/");
        String prefix = "/" + str(d.oss, "bucketName") + "/";
        return path.startsWith(prefix) ? path.substring(prefix.length() - 1) : path;
    }

    synchronized Result saveFile(String token, String userIdHeader, String fileName, String type, byte[] bytes, String limitSize, String base) {
        if (session(token, userIdHeader) == null) return res(3, "登录已过期，请重新登录", null);
        if (bytes == null) return fail("请选择文件");
        if (!limitSize.isEmpty() && bytes.length > Long.parseLong(limitSize) * 1024L) return fail("文件过大");
        String id = nid("f");
        String path = "/files/" + id + "/" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        blobs.put(path, new Blob(bytes, type == null ? "application/octet-stream" : type));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("url", base + path);
        return ok(o);
    }

    // ---------------------------------------------------------------- helpers

    private User user(String phone) {
        for (User u : d.users) if (u.mobile.equals(phone)) return u;
        return null;
    }

    private static void phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(0, "手机号码非法");
    }

    private static void password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 10) throw new Fail(0, "密码长度应为6-10位");
        if (!pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+")) throw new Fail(0, "密码必须包含字母和数字");
    }

    private static JsonObject byId(List<JsonObject> l, String key, String id, String missing) {
        for (JsonObject o : l) if (str(o, key).equals(id)) return o;
        throw new Fail(0, missing);
    }

    private static String name(List<JsonObject> l, String key, String id, String nameKey) {
        for (JsonObject o : l) if (str(o, key).equals(id)) return str(o, nameKey);
        return "";
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    private static JsonObject obj(JsonElement e) {
        if (e == null || !e.isJsonObject()) throw new Fail(0, "请求数据错误");
        return e.getAsJsonObject();
    }

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s.trim();
    }

    /** One page (page from 1) when both page and rows are given, else the whole list. */
    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        try {
            int page = Math.max(1, Integer.parseInt(v(p, "page"))), rows = Integer.parseInt(v(p, "rows"));
            if (rows <= 0) return l;
            int from = (int) Math.min(l.size(), (long) (page - 1) * rows);
            return new ArrayList<>(l.subList(from, Math.min(l.size(), from + rows)));
        } catch (NumberFormatException e) {
            return l;
        }
    }

    private String nid(String prefix) { return prefix + (++seq); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static Result ok(Object data) { return res(1, "成功", data); }

    private static Result fail(String msg) { return res(0, msg, null); }

    private static Result res(int code, String msg, Object data) {
        Result r = new Result();
        r.code = code;
        r.msg = msg;
        r.data = data;
        return r;
    }
}
