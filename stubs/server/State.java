// Stands in for the app's server: the in-memory data of the stub server (StubServer), seeded from data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Everything the stub server knows, in plain public lists so tests can read and change it. Lists keep insertion
 * order (oldest first); image and video fields hold upload keys or full URLs.
 */
public class State {

    public static class User {
        public String userid, openid = "", nickname = "", headimg = "", isv = "0";
        public int integral;
        public Set<String> noticesRead = new HashSet<>();
    }

    public static class Pet {
        /** type: "0" cat, "1" dog, "2" other; petsex: 1 male, 2 female. */
        public String petid, userid, petname = "", petimage = "", type = "0", pettype = "", petcity = "";
        public int petsex;
    }

    public static class Post {
        /** type: "1" photos (images), "2" video. */
        public String id, uid, talkid = "", content = "", type = "1", video = "";
        public List<String> images = new ArrayList<>();
        public Set<String> likers = new LinkedHashSet<>();
        public long time = System.currentTimeMillis();
    }

    public static class Comment {
        /** touid/torid: the user and comment replied to ("" for a plain comment). */
        public String id, articleid, uid, content = "", touid = "", torid = "";
        public long time = System.currentTimeMillis();
    }

    /** A complaint (report) about a post. */
    public static class Complaint {
        public String userid, articleid;
    }

    /** userid cloud-raises (云养) touid. */
    public static class Bring {
        public String userid, touid;
    }

    public static class Topic {
        public String tid, talkname = "", talkimage = "", talkdesc = "";
        /** 1 = shown among the recommended topics. */
        public int tuijian;
    }

    /** A message to touid. type: "1" started / "2" stopped cloud-raising, "3" like, "4" comment. */
    public static class Message {
        public String touid, fromuid, type, articleid = "", replyid = "", content = "";
        public boolean read;
        public long time = System.currentTimeMillis();
    }

    /** A system notice (type "5" in the message hub); read per user in User. */
    public static class Notice {
        public String id, content = "", createtime = "";
    }

    /** Daily "scoop" (铲屎) streak of a user for a pet; day = epoch day of the last one. */
    public static class Shit {
        public String userid, petid;
        public long day;
        public int days;
    }

    public static class Feedback {
        public String userid, content;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Pet> pets = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<Bring> brings = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Shit> shits = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Uploaded files by key, with their content types. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();
    /** Upload tokens handed out; WeChat access tokens to openids. */
    public final Set<String> uptokens = new HashSet<>();
    public final Map<String, String> wxTokens = new HashMap<>();
    /** The current app version: version_name, version_content, version_url, version_md5, version_size, isforce. */
    public JSONObject version = new JSONObject();
    public int seq = 1000;

    public String nextId() {
        return String.valueOf(++seq);
    }

    static State load(String json) {
        JSONObject d = JSON.parseObject(json);
        State s = new State();
        s.users.addAll(list(d, "users", User.class));
        s.pets.addAll(list(d, "pets", Pet.class));
        s.posts.addAll(list(d, "posts", Post.class));
        s.comments.addAll(list(d, "comments", Comment.class));
        s.brings.addAll(list(d, "brings", Bring.class));
        s.topics.addAll(list(d, "topics", Topic.class));
        s.notices.addAll(list(d, "notices", Notice.class));
        if (d.containsKey("version")) s.version = d.getJSONObject("version");
        JSONObject files = d.getJSONObject("files");
        if (files != null) for (String k : files.keySet()) {
            s.files.put(k, java.util.Base64.getDecoder().decode(files.getString(k)));
            s.fileTypes.put(k, k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        }
        return s;
    }

    private static <T> List<T> list(JSONObject d, String key, Class<T> type) {
        return d.containsKey(key) ? d.getJSONArray(key).toJavaList(type) : new ArrayList<T>();
    }

    public static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    public User user(String id) {
        return first(users, u -> u.userid.equals(id));
    }

    public Post post(String id) {
        return first(posts, p -> p.id.equals(id));
    }

    public Pet pet(String id) {
        return first(pets, p -> p.petid.equals(id));
    }

    public Topic topic(String id) {
        return first(topics, t -> t.tid.equals(id));
    }

    public Comment comment(String id) {
        return first(comments, c -> c.id.equals(id));
    }

    /** Whether userid cloud-raises touid. */
    public boolean bringing(String userid, String touid) {
        return first(brings, b -> b.userid.equals(userid) && b.touid.equals(touid)) != null;
    }
}
