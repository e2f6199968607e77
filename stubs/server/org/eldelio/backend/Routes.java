// Part of the backend stand-in: the routing table, one small handler per path the app calls.
package org.eldelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static org.eldelio.backend.Backend.*;

class Routes {
    static void r(String path, Function<Req, Object> f) {
        routes.put("/" + path, f);
    }

    /** list page and detail by id for a plain content collection */
    static void content(String name, String col, String idField) {
        r(name + "/alist", q -> paged(map(col(col), Routes::status), q, "c"));
        r(name + "/aview", q -> status(find(col, "id", q.get(idField))));
    }

    static void all() {
        // content lists and details
        content("news", "news", "news_id");
        content("blague", "jokes", "blague_id");
        content("faguowenhua", "culture", "fgwh_id");
        content("fayuwenhua", "lang_culture", "fywh_id");
        content("recette", "recipes", "recette_id");
        content("grammaire", "grammar", "grammaire_id");
        content("topic", "topics", "topic_id");
        content("docs", "docs", "file_id");
        content("prof", "tutors", "prof_id");
        content("abroad", "abroad", "abroad_id");
        r("parlons/alist", q -> paged(map(col("speaking"), t -> { JsonObject c = t.deepCopy(); c.addProperty("nums", String.valueOf(where("records", "ptheme_id", s(t, "id")).size())); return c; }), q, "c"));
        r("jours/alist_top", q -> days(arr(list(col("jours")).subList(0, Math.min(3, col("jours").size())))));
        r("jours/alist_months", q -> paged(col("months"), q, "c"));
        r("jours/alist_month", Routes::month);
        r("jours/aview", q -> find("jours", "id", q.get("jours_id")));
        r("ads/alist", q -> none(col("ads"), o("total", col("ads").size(), "cont", col("ads"))));
        r("radio/list", q -> col("radios"));
        r("shake", q -> shake());
        r("site/aextra", q -> o("content", s(db.getAsJsonObject("extra"), q.get("type"))));
        r("trans/atext", q -> {
            String t = s(db.getAsJsonObject("trans"), q.get("query").trim().toLowerCase());
            return t.isEmpty() ? o("code", "101", "message", "暂无翻译结果") : o("code", "100", "result", t);
        });
        r("app_back", q -> q.host.startsWith("site.") ? col("backgrounds") : o("state", "ok", "payload", map(col("backgrounds"), b -> o("data", s(b, "picture")))));
        r("apps/version", q -> db.get("version"));
        r("apps/install", q -> { add("installs", o("imei", q.get("imei"), "version", q.get("version"), "time", now())); return "1"; });
        r("feedback/new", q -> { add("feedback", o("user_id", q.get("user_id"), "content", q.get("content"), "phone_type", q.get("phone_type"), "time", now())); return "1"; });
        r("log/new", q -> { add("logs", o("user_id", q.get("user_id"), "content", q.get("content"), "time", now())); return "1"; });

        // account
        r("site/alogin", q -> {
            JsonObject u = find("users", "email", q.get("email"));
            if (u == null) u = find("users", "telephone", q.get("email"));
            return u == null || !s(u, "password").equals(q.get("password")) ? "0" : login(u);
        });
        r("site/alogout", q -> { sessions.remove(q.get("session")); return "1"; });
        r("site/aregister", q -> register(q, q.get("email"), "email"));
        r("site/asms", q -> {
            sms.put(q.get("telephone"), code());
            texts.add("(sms to " + q.get("telephone") + ") 验证码 " + sms.get(q.get("telephone")));
            return o("code", "200", "message", "验证码已发送");
        });
        r("site/aregister_tel", q -> q.get("code").isEmpty() || !q.get("code").equals(sms.get(q.get("telephone"))) ? "0" : register(q, q.get("telephone"), "telephone"));
        r("site/asocial_binded", q -> find("users", "social_id", q.get("social_id")) == null ? "0" : "1");
        r("site/asocial_login", q -> {
            JsonObject u = find("users", "social_id", q.get("social_id"));
            if (u == null) u = add("users", o("social_id", q.get("social_id"), "username", q.get("username"), "gender", q.get("gender"), "avatar", q.get("avatar"),
                    "province", q.get("province"), "city", q.get("city"), "location", q.get("city"), "email", "", "signature", "", "bg", ""));
            return login(u);
        });
        r("site/asocial_bind", q -> {
            JsonObject u = find("users", "email", q.get("email"));
            if (u == null) u = find("users", "telephone", q.get("email"));
            if (u == null) return "2";
            if (!s(u, "social_id").isEmpty()) return "1";
            if (!s(u, "password").equals(q.get("password"))) return "0";
            u.addProperty("social_id", q.get("social_id"));
            return login(u);
        });
        r("account/apass", q -> {
            JsonObject u = sessionUser(q);
            if (u == null) return o("code", "103", "message", "请先登录");
            if (!s(u, "password").equals(q.get("old_pass"))) return o("code", "102", "message", "原密码错误");
            u.addProperty("password", q.get("new_pass"));
            return o("code", "100", "message", "密码修改成功，请重新登录");
        });
        r("account/ainfo_view", q -> {
            if (user(q.get("user_id")) == null) return "0";
            JsonObject c = pub(user(q.get("user_id")));
            for (String k : "username gender signature intro birthday bloodtype telephone qq wechat weibo hobby horoscope avatar province city district".split(" ")) if (!c.has(k)) c.addProperty(k, "");
            return c;
        });
        r("account/ainfo", q -> {
            JsonObject u = user(q.get("user_id"));
            if (u == null) return "0";
            for (Map.Entry<String, String> e : q.p.entrySet()) {
                if (e.getKey().equals("address")) {
                    String[] a = (e.getValue() + "--").split("-", -1);
                    u.addProperty("province", a[0]); u.addProperty("city", a[1]); u.addProperty("district", a[2]);
                    u.addProperty("location", a[1].isEmpty() ? a[0] : a[1]);
                } else if (!e.getKey().matches("user_id|id|password|session")) u.addProperty(e.getKey(), e.getValue());
            }
            return "1";
        });
        r("account/afrench_view", q -> user(q.get("user_id")) == null || !user(q.get("user_id")).has("french") ? "0" : user(q.get("user_id")).get("french"));
        r("account/afrench_update", q -> {
            JsonObject u = user(q.get("user_id"));
            if (u == null) return "0";
            if (!u.has("french")) u.add("french", new JsonObject());
            for (String k : new String[]{"oral", "listen", "reading", "writing", "total", "other"}) if (q.p.containsKey(k)) u.getAsJsonObject("french").addProperty(k, q.get(k));
            return "1";
        });
        r("account/avatar_upload", q -> { String p = q.save("avatar"); return p == null ? "0" : p.substring(p.lastIndexOf('/') + 1); });
        r("account/aavatars", q -> col("avatars"));
        r("comm/bgs", q -> col("bgs"));
        r("comm/pic_upload", q -> { String p = q.save("bg"); return p == null ? "0" : o("picture", p); });
        r("comm/bg_update", q -> set(q, "bg", q.get("bg")));
        r("user/aview", q -> {
            JsonObject u = user(q.get("user_id"));
            if (u == null) return "0";
            JsonObject info = pub(u);
            info.addProperty("vip", vip.containsKey(s(u, "id")) ? "1" : "");
            return o("info", info.toString(), "french", french(u).toString());
        });
        r("vip/verify", q -> vip.containsKey(q.get("user_id")) ? "1" : "0");
        r("user/vip", q -> {
            String v = vip.get(q.get("user_id"));
            if (v == null) return "0";
            String[] d = v.split("\\|");
            long left = (java.sql.Date.valueOf(d[1]).getTime() - System.currentTimeMillis()) / 86400000L + 1;
            return o("start_date", d[0], "end_date", d[1], "left", left);
        });
        r("vip/fee", q -> db.get("fee"));
        r("pay/acallback", q -> { add("orders", o("trade_no", q.get("out_trade_no"), "body", q.get("body"), "fee", q.get("total_fee"), "state", "0", "time", now())); return "success"; });

        // comments and likes
        r("comment/all", q -> comments(q.get("parent_id"), q.get("type_id")));
        r("comment/new", q -> comment(q, q.get("parent_id"), q.get("type_id"), q.get("content")));
        r("news/comments", q -> comments(q.get("parent_id"), "4"));
        r("news/comment", q -> comment(q, q.get("parent_id"), "4", q.get("content")));
        r("parlons/acomment", q -> comment(q, q.get("parent_id"), "6", q.get("content")));
        r("topic/comments", q -> {
            JsonArray a = where("comments", "parent_id", q.get("parent_id"), "type_id", "1");
            StringBuilder x = new StringBuilder("<root><status>" + (a.size() > 0 ? "OK" : "暂无评论") + "</status>");
            for (JsonElement e : a) {
                x.append("<comment>");
                for (String k : new String[]{"userId", "cavatar", "cuser", "content", "ctime"}) x.append('<').append(k).append('>').append(s(e.getAsJsonObject(), k).replace("&", "&amp;").replace("<", "&lt;")).append("</").append(k).append('>');
                x.append("</comment>");
            }
            return x.append("</root>").toString();
        });
        r("topic/anew", q -> {
            JsonObject u = sessionUser(q);
            if (u == null || !s(u, "id").equals(q.get("user_id")) || q.get("title").trim().isEmpty() || q.get("content").trim().isEmpty()) return o("code", "0");
            JsonObject t = add("topics", o("username", s(u, "username"), "useravatar", s(u, "avatar"), "hit", "0", "title", q.get("title"), "time", now(), "content", q.get("content")));
            List<JsonObject> l = list(col("topics"));
            l.remove(t);
            l.add(0, t);
            db.add("topics", arr(l));
            return o("code", "200");
        });
        r("topic/comment", q -> "<root><status>" + ("1".equals(comment(q, q.get("topic_id"), "1", q.get("text"))) ? "OK" : "ERROR") + "</status></root>");
        r("comm/liked", q -> where("likes", "user_id", q.get("user_id"), "parent_id", q.get("parent_id"), "type", q.get("type")).size() > 0 ? "2" : "1");
        r("comm/like_add", q -> {
            if (user(q.get("user_id")) == null || where("likes", "user_id", q.get("user_id"), "parent_id", q.get("parent_id"), "type", q.get("type")).size() > 0) return "0";
            add("likes", o("user_id", q.get("user_id"), "parent_id", q.get("parent_id"), "type", q.get("type"), "time", now()));
            return "1";
        });
        r("comm/like_del", q -> {
            JsonArray a = where("likes", "user_id", q.get("user_id"), "parent_id", q.get("parent_id"), "type", q.get("type"));
            for (JsonElement e : a) col("likes").remove(e);
            return a.size() > 0 ? "1" : "0";
        });
        r("comm/likes", q -> {
            JsonArray a = where("likes", "parent_id", q.get("parent_id"), "type", q.get("type"));
            return none(a, o("user", map(a, l -> { JsonObject u = user(s(l, "user_id")); return o("user_id", s(l, "user_id"), "avatar", s(u, "avatar"), "username", s(u, "username"), "time", s(l, "time")); })));
        });

        // speaking practice
        r("parlons/aview", q -> {
            JsonArray a = map(where("records", "ptheme_id", q.get("ptheme_id")), Routes::record);
            return o("total", a.size(), "cont", a);
        });
        r("parlons/aupload", q -> { String p = q.save("voix"); return p == null ? "0" : o("path", p); });
        r("parlons/arecord", q -> {
            if (user(q.get("user_id")) == null || q.get("voix").isEmpty()) return "0";
            JsonObject rec = add("records", o("user_id", q.get("user_id"), "ptheme_id", q.get("ptheme_id"), "voix", q.get("voix"), "size", q.get("size"), "duration", seconds(files.get(q.get("voix"))), "time", now()));
            rec.addProperty("parlons_id", s(rec, "id"));
            return "1";
        });

        // people, visits, pictures
        r("ami/cities", q -> {
            JsonArray a = new JsonArray();
            for (String c : group(col("users"), u -> s(u, "location")).keySet()) if (!c.isEmpty()) a.add(c);
            return a;
        });
        r("ami/alist", q -> {
            JsonArray a = map(where("users", "location", q.get("location")), u -> o("id", s(u, "id"), "avatar", s(u, "avatar"), "username", s(u, "username"), "gender", s(u, "gender")));
            return page(q) > pages(a) || a.size() == 0 ? "0" : o("tp", pages(a), "c", slice(a, page(q)));
        });
        r("ami/avisit", q -> { add("visits", o("host_id", q.get("host_id"), "visitor_id", q.get("visitor_id"), "time", now())); return "1"; });
        r("ami/avisits", q -> {
            List<JsonObject> l = list(where("visits", "host_id", q.get("user_id")));
            java.util.Collections.reverse(l);
            JsonArray a = map(arr(l), v -> { JsonObject u = user(s(v, "visitor_id")); return o("avatar", s(u, "avatar"), "time", s(v, "time"), "user_id", s(v, "visitor_id"), "username", s(u, "username")); });
            return o("total", a.size(), "result", slice(a, page(q)));
        });
        r("ami/aview", q -> {
            JsonObject u = user(q.get("user_id"));
            if (u == null) return "0";
            JsonArray pics = new JsonArray();
            for (JsonElement p : where("pictures", "user_id", s(u, "id"))) pics.add(s(p.getAsJsonObject(), "url"));
            JsonObject info = pub(u);
            info.addProperty("avatar", "http://" + q.host + "/uploads/avatar/" + s(u, "avatar"));
            if (!s(u, "bg").isEmpty()) info.addProperty("bg", "http://" + q.host + s(u, "bg"));
            return o("info", info.toString(), "french", french(u).toString(), "picture", pics.toString());
        });
        r("rendezvous/aview", q -> o("picture", where("pictures", "user_id", q.get("user_id")).toString()));
        r("ami/picture_upload", q -> { String p = q.save("picture"); return p == null ? "0" : p.substring(1); });
        r("ami/picture_save", q -> {
            if (user(q.get("user_id")) == null || q.get("pictures").isEmpty()) return "0";
            for (String p : q.get("pictures").split(",")) add("pictures", o("user_id", q.get("user_id"), "url", p.trim(), "status", "1", "time", now()));
            return "1";
        });

        // chat history and chat uploads
        r("message/history", q -> none(col("chat_group"), o("history", col("chat_group"))));
        r("message/ahistory", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : col("chat_private")) {
                JsonObject m = e.getAsJsonObject().getAsJsonObject("msg");
                String f = s(m, "fuid"), t = s(m, "tuid");
                if (f.equals(q.get("sender")) && t.equals(q.get("receiver")) || f.equals(q.get("receiver")) && t.equals(q.get("sender"))) a.add(e);
            }
            return none(a, o("history", a));
        });
        r("message/alist_users", q -> {
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : col("chat_private")) {
                JsonObject m = e.getAsJsonObject().getAsJsonObject("msg");
                String other = s(m, "tuid").equals(q.get("receiver")) ? s(m, "fuid") : s(m, "fuid").equals(q.get("receiver")) ? s(m, "tuid") : null;
                if (other == null || seen.contains(other) || user(other) == null) continue;
                seen.add(other);
                a.add(o("id", other, "avatar", s(user(other), "avatar"), "username", s(user(other), "username")));
            }
            return o("users", a);
        });
        r("comm/file_upload", q -> { String p = q.save("chat"); return p == null ? "9" : o("res", p); });

        // dictionary and word book
        r("dict/asearch", q -> word(q.get("mot")) == null ? "0" : word(q.get("mot")));
        r("dict/anword", q -> word(q.get("spell")) == null ? "0" : arr(java.util.Collections.singletonList(word(q.get("spell")))));
        r("dict/acomplete", q -> {
            String w = q.get("spell").trim().toLowerCase();
            JsonArray a = w.isEmpty() ? new JsonArray() : map(col("words"), x -> s(x, "spell").toLowerCase().startsWith(w) ? o("spell", s(x, "spell")) : null);
            return none(a, a);
        });
        r("dict/aconju", q -> {
            JsonObject w = word(q.get("mot"));
            return w == null || !w.has("conjugaison") ? "9" : o("word", s(w, "spell"), "conjugaison", w.get("conjugaison"));
        });
        r("dict/aphoto_json", q -> paged(col("photos"), q, "result"));
        r("dict/nwexist", q -> mine(q).size() > 0 ? "1" : "2");
        r("dict/nwadd", q -> {
            if (user(q.get("user_id")) == null || q.get("spell").isEmpty() || mine(q).size() > 0) return "0";
            add("wordbook", o("user_id", q.get("user_id"), "spell", q.get("spell"), "date", day(0)));
            return "1";
        });
        r("dict/nwdelete", q -> {
            JsonArray a = mine(q);
            for (JsonElement e : a) col("wordbook").remove(e);
            return a.size() > 0 ? "1" : "0";
        });
        r("dict/anwords_date", q -> words(q, "date", w -> s(w, "date")));
        r("dict/anwords_alpha", q -> words(q, "alpha", w -> first(s(w, "spell"))));
        r("refer/aproverbs", q -> letters(col("proverbs")));
        r("refer/aproverb", q -> map(col("proverbs"), p -> first(s(p, "french")).equals(q.get("alpha")) ? p : null));
        r("refer/aprenoms", q -> letters(col("names")));
        r("refer/aprenom", q -> map(col("names"), p -> first(s(p, "french")).equals(q.get("alpha")) ? p : null));

        // question bank
        r("question/alist_noanswer", q -> questions(q, a -> a == null));
        r("question/alist_answered", q -> questions(q, a -> a != null));
        r("question/alist_wrong", q -> questions(q, a -> a != null && s(a, "result").equals("0")));
        r("question/aview", q -> {
            JsonObject x = find("questions", "id", q.get("question_id"));
            if (x == null) return "0";
            JsonObject c = x.deepCopy();
            c.add("users", map(where("answers", "question_id", s(x, "id")), a -> o("user_id", s(a, "user_id"), "avatar", s(user(s(a, "user_id")), "avatar"))));
            return c;
        });
        r("question/aexist", q -> {
            JsonArray a = where("answers", "user_id", q.get("user_id"), "question_id", q.get("question_id"));
            return a.size() == 0 ? "0" : a.get(0);
        });
        r("question/aanswer", Routes::answer);
        r("question/arank", q -> {
            List<JsonObject> l = list(col("users"));
            l.sort((a, b) -> score(s(b, "id")) - score(s(a, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject u : l) out.add(o("rank", out.size() + 1, "user_id", s(u, "id"), "username", s(u, "username"), "score", score(s(u, "id")), "vip", vip.containsKey(s(u, "id")) ? "1" : "0"));
            return out;
        });

        // listening
        r("ecoute/aebooks", q -> o("book", where("books", "category", q.get("category"))));
        r("ecoute/aebook", q -> o("menu", where("tracks", "ebook_id", q.get("ebook_id"))));

        // courses, shop, study abroad
        r("course/alist", q -> o("result", col("courses")));
        r("course/aview", q -> {
            JsonObject c = find("courses", "number", q.get("course_no"));
            if (c == null) return o("code", "101", "message", "课程不存在");
            JsonObject r2 = c.deepCopy();
            r2.addProperty("paid", paid(sessionUser(q), s(c, "number")) ? 1 : 0);
            return o("code", "100", "result", r2);
        });
        r("course/amy", q -> {
            JsonObject u = sessionUser(q);
            if (u == null) return o("code", "101", "message", "请先登录");
            return o("code", "100", "result", map(col("courses"), c -> paid(u, s(c, "number")) ? c : null));
        });
        r("course/anew", q -> order(q, "courses", "number", 0));
        r("lesson/alist", q -> o("result", where("lessons", "course_no", q.get("course_no"))));
        r("lesson/aaview", q -> {
            JsonObject l = find("lessons", "id", q.get("lesson_id"));
            if (l == null) return o("code", "101", "message", "课程不存在");
            if (!paid(sessionUser(q), s(l, "course_no"))) return o("code", "102", "message", "尚未购买课程");
            return o("code", 100, "result", o("title", s(l, "title"), "content", s(l, "content")));
        });
        r("item/alist", q -> page(q) > pages(col("goods")) ? o("code", 101, "message", "没有更多了") : o("code", 100, "result", o("tp", pages(col("goods")), "c", slice(col("goods"), page(q)))));
        r("item/aview", q -> find("goods", "number", q.get("good_no")) == null ? o("code", 101, "message", "商品不存在") : o("code", 100, "result", find("goods", "number", q.get("good_no"))));
        r("orders/anew", q -> order(q, "goods", "number", 6));
        r("address/add", q -> {
            JsonObject u = sessionUser(q);
            if (u == null || q.get("name").isEmpty() || q.get("address").isEmpty()) return o("code", 101, "message", "请先登录");
            add("addresses", o("user_id", s(u, "id"), "address_id", q.get("address_id"), "name", q.get("name"), "telephone", q.get("telephone"),
                    "text", q.get("province") + q.get("city") + q.get("dist") + " " + q.get("address"), "default", q.get("default")));
            return o("code", 100);
        });
        r("orders/alist", q -> {
            JsonObject u = sessionUser(q);
            return u == null ? o("code", 101, "message", "请先登录") : o("code", 100, "result", map(where("orders", "user_id", s(u, "id")),
                    x -> o("pname", s(x, "pname"), "tno", s(x, "trade_no"), "price", s(x, "fee"), "status", s(x, "state"))));
        });
        r("abroad/apply", q -> {
            if (q.get("user_id").isEmpty() || q.get("telephone").isEmpty()) return "0";
            add("applies", o("user_id", q.get("user_id"), "username", q.get("username"), "telephone", q.get("telephone"), "content", q.get("content"), "email", q.get("email"), "city", q.get("city"), "time", now()));
            return "100";
        });
    }

    // ---- handlers ----

    static Object login(JsonObject u) {
        String session = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, s(u, "id"));
        JsonObject c = pub(u);
        c.addProperty("hx_pass", s(u, "hx_pass"));
        c.addProperty("session", session);
        return c;
    }

    static Object register(Req q, String login, String field) {
        if (login.isEmpty() || q.get("username").isEmpty() || q.get("password").isEmpty()) return o("code", "0");
        if (find("users", field, login) != null) return o("code", "201");
        add("users", o("email", q.get("email"), "telephone", q.get("telephone"), "username", q.get("username"), "password", q.get("password"),
                "avatar", "default.png", "gender", "1", "signature", "", "bg", "", "location", "", "hx_name", "", "hx_pass", "", "source", q.get("source")));
        return o("code", "200");
    }

    static Object set(Req q, String field, String value) {
        JsonObject u = user(q.get("user_id"));
        if (u == null || value.isEmpty()) return "0";
        u.addProperty(field, value);
        return "1";
    }

    static JsonObject french(JsonObject u) {
        JsonObject f = u.has("french") ? u.getAsJsonObject("french").deepCopy() : new JsonObject();
        f.addProperty("read", s(f, "reading"));
        f.addProperty("write", s(f, "writing"));
        return f;
    }

    static Object comments(String parent, String type) {
        JsonArray a = where("comments", "parent_id", parent, "type_id", type);
        return a.size() == 0 ? "null" : a;
    }

    static Object comment(Req q, String parent, String type, String content) {
        JsonObject u = user(q.get("user_id"));
        if (u == null || content.trim().isEmpty()) return "0";
        add("comments", o("parent_id", parent, "type_id", type, "userId", s(u, "id"), "cavatar", s(u, "avatar"), "cuser", s(u, "username"), "content", content, "ctime", now()));
        return "1";
    }

    /** An event's status from its dates against today: 1 ended, 2 to come, 3 running; items without dates as stored. */
    static JsonObject status(JsonObject x) {
        if (x == null || !x.has("start_date")) return x;
        JsonObject c = x.deepCopy();
        c.addProperty("status", day(0).compareTo(s(x, "start_date")) < 0 ? "2" : day(0).compareTo(s(x, "end_date")) > 0 ? "1" : "3");
        return c;
    }

    static JsonObject record(JsonObject r) {
        JsonObject c = r.deepCopy();
        JsonObject u = user(s(r, "user_id"));
        c.addProperty("username", s(u, "username"));
        c.addProperty("avatar", s(u, "avatar"));
        c.addProperty("comments", String.valueOf(where("comments", "parent_id", s(r, "parlons_id"), "type_id", "6").size()));
        c.addProperty("likes", String.valueOf(where("likes", "parent_id", s(r, "parlons_id"), "type", "5").size()));
        return c;
    }

    static Object month(Req q) {
        JsonArray months = col("months");
        int i = 0;
        while (i < months.size() && !s(months.get(i).getAsJsonObject(), "month").equals(q.get("month"))) i++;
        if (i == months.size()) return "0";
        JsonObject prev = i + 1 < months.size() ? months.get(i + 1).getAsJsonObject() : null, next = i > 0 ? months.get(i - 1).getAsJsonObject() : null;
        JsonArray a = where("jours", "month", q.get("month"));
        return o("tp", pages(a), "prev_month", s(prev, "month"), "next_month", s(next, "month"), "prev_mtitle", s(prev, "title"), "next_mtitle", s(next, "title"),
                "curr_mtitle", s(months.get(i).getAsJsonObject(), "title"), "c", days(slice(a, page(q))));
    }

    /** Day rows as the lists show them: audio is a flag, "1" when the day has a recording. */
    static JsonArray days(JsonArray a) {
        return map(a, j -> { JsonObject c = j.deepCopy(); c.addProperty("audio", s(j, "audio").isEmpty() ? "0" : "1"); return c; });
    }

    static Object shake() {
        String[][] kinds = {{"法语语法", "grammar"}, {"法语每日一句", "jours"}, {"法语时事", "news"}, {"法语幽默", "jokes"}, {"法国美食", "recipes"}, {"法语讨论区", "topics"}, {"法语单词", "words"}};
        String[] k = kinds[random.nextInt(kinds.length)];
        JsonArray a = col(k[1]);
        if (a.size() == 0) return "[]";
        JsonObject x = a.get(random.nextInt(a.size())).getAsJsonObject();
        String title = !s(x, "title").isEmpty() ? s(x, "title") : !s(x, "title_cn").isEmpty() ? s(x, "title_cn") : s(x, "spell");
        return o("type", k[0], "content", o("id", s(x, "id"), "title", title, "width", s(x, "width"), "height", s(x, "height")));
    }

    static JsonObject word(String spell) {
        for (JsonElement e : col("words")) if (s(e.getAsJsonObject(), "spell").equalsIgnoreCase(spell.trim())) return e.getAsJsonObject();
        return null;
    }

    static JsonArray mine(Req q) {
        return where("wordbook", "user_id", q.get("user_id"), "spell", q.get("spell"));
    }

    static Object words(Req q, String head, Function<JsonObject, String> key) {
        JsonArray mine = where("wordbook", "user_id", q.get("user_id"));
        if (mine.size() == 0) return "0";
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : group(mine, key).entrySet()) {
            JsonArray cont = new JsonArray();
            for (JsonObject w : g.getValue()) {
                JsonObject d = word(s(w, "spell"));
                cont.add(o("spell", s(w, "spell"), "id", d == null ? s(w, "id") : s(d, "id"), "sum", where("wordbook", "spell", s(w, "spell")).size()));
            }
            out.add(o(head, g.getKey(), "num", cont.size(), "tnum", mine.size(), "cont", cont));
        }
        return o("content", out.toString());
    }

    /** Per letter: a preview of two items (num), the letter's count (tnum); the letter page lists them all. */
    static Object letters(JsonArray items) {
        if (items.size() == 0) return "0";
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : group(items, p -> first(s(p, "french"))).entrySet()) {
            List<JsonObject> preview = g.getValue().subList(0, Math.min(2, g.getValue().size()));
            out.add(o("alpha", g.getKey(), "num", preview.size(), "tnum", g.getValue().size(), "cont", arr(preview)));
        }
        return out;
    }

    static Object questions(Req q, Function<JsonObject, Boolean> keep) {
        JsonArray a = new JsonArray();
        for (JsonElement e : col("questions")) {
            JsonObject x = e.getAsJsonObject();
            JsonArray mine = where("answers", "user_id", q.get("user_id"), "question_id", s(x, "id"));
            JsonObject ans = mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
            if (keep.apply(ans)) a.add(o("id", s(x, "id"), "total", where("answers", "question_id", s(x, "id")).size(), "result", ans == null ? "2" : s(ans, "result"), "type", s(x, "type")));
        }
        return a.size() == 0 ? "0" : o("tp", pages(a), "c", slice(a, page(q)));
    }

    static Object answer(Req q) {
        JsonObject x = find("questions", "id", q.get("question_id"));
        if (x == null || user(q.get("user_id")) == null) return "0";
        JsonArray old = where("answers", "user_id", q.get("user_id"), "question_id", s(x, "id"));
        if (old.size() > 0) return old.get(0);
        String result = s(x, "type").equals("4") ? "9" : s(x, "answer").trim().equalsIgnoreCase(q.get("answer").trim()) ? "1" : "0";
        String score = result.equals("1") ? "2" : result.equals("0") ? "-1" : "0";
        return add("answers", o("user_id", q.get("user_id"), "question_id", s(x, "id"), "answer", q.get("answer"), "result", result, "score", score, "time", now()));
    }

    static int score(String userId) {
        int n = 0;
        for (JsonElement e : where("answers", "user_id", userId)) n += Integer.parseInt(s(e.getAsJsonObject(), "score"));
        return n;
    }

    static boolean paid(JsonObject u, String course) {
        if (u == null) return false;
        for (JsonElement e : where("orders", "user_id", s(u, "id"), "state", "1"))
            for (String c : s(e.getAsJsonObject(), "carts").split(",")) if (c.split(":")[0].equals(course)) return true;
        return false;
    }

    /** A new unpaid order for "<no>:<count>,..." carts, priced from the stored items, plus shipping below 99. */
    static Object order(Req q, String col, String key, int shipping) {
        JsonObject u = sessionUser(q);
        if (u == null) return o("code", 101, "message", "请先登录");
        double fee = 0;
        StringBuilder names = new StringBuilder();
        for (String c : q.get("carts").split(",")) {
            String[] nc = c.split(":");
            JsonObject item = find(col, key, nc[0]);
            if (item == null) return o("code", 102, "message", "商品不存在");
            names.append(names.length() > 0 ? "，" : "").append(s(item, "name").isEmpty() ? s(item, "title") : s(item, "name"));
            fee += Double.parseDouble(s(item, "price")) * (nc.length > 1 ? Integer.parseInt(nc[1].trim()) : 1);
        }
        if (fee < 99) fee += shipping;
        String no = "T" + System.currentTimeMillis() + random.nextInt(10);
        add("orders", o("trade_no", no, "user_id", s(u, "id"), "pname", names, "carts", q.get("carts"), "address_id", q.get("address_id"), "fee", String.format("%.2f", fee), "state", "0", "time", now()));
        JsonObject at = find("addresses", "address_id", q.get("address_id"));
        return o("code", 100, "result", o("fee", String.format("%.2f", fee), "trade_no", no, "address", at == null ? "" : s(at, "text")));
    }

    /** Length in seconds of an MP3, from its size and the bit rate in its first frame header. */
    static int seconds(byte[] mp3) {
        if (mp3 == null) return 0;
        for (int i = 0; i + 2 < mp3.length; i++) {
            if ((mp3[i] & 0xFF) != 0xFF || (mp3[i + 1] & 0xE0) != 0xE0) continue;
            int index = (mp3[i + 2] >> 4) & 0xF;
            int[] rates = (mp3[i + 1] & 0x18) == 0x18 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320} : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
            if (index > 0 && index < 15) return Math.max(1, Math.round((mp3.length - i) * 8f / (rates[index] * 1000)));
        }
        return 0;
    }

    static JsonArray map(JsonArray a, Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject x = f.apply(e.getAsJsonObject());
            if (x != null) out.add(x);
        }
        return out;
    }

    /** Files the seed points at: stored texts (lyrics), else generated image or audio bytes. */
    static Object asset(String path) {
        JsonObject texts = db.getAsJsonObject("texts");
        if (texts != null && texts.has(path)) return texts.get(path).getAsString();
        if (path.matches(".*\\.(png|jpe?g|gif)$")) return png;
        if (path.endsWith(".mp3")) return mp3;
        if (path.equals("/" + s(col("version").get(0).getAsJsonObject(), "name"))) return java.util.Arrays.copyOf("PK\5\6".getBytes(), 22); // the offered version's package: an empty zip
        return null;
    }
}
