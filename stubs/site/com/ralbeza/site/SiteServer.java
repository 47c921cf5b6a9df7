// Stand-in for the ralbeza.com site (it can't be reached from here): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers the app's requests at the paths of its string
// resources, from state kept in memory and seeded from site-data.txt. The app reaches it as its
// HTTP proxy (http.proxyHost/http.proxyPort), so the addresses keep the site's host.
// By hand: java stubs/site/com/ralbeza/site/SiteServer.java [port] [data file]
package com.ralbeza.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SiteServer {
    public static class Member {
        public String no, nick;
        public final List<String[]> alarms = new ArrayList<>(); // dno, read, date, url, title
    }

    /** A registered push token: the member's number and the memo, comment and reply flags. */
    public static class Token {
        public String uid;
        public boolean memo = true, comment = true, reply = true;
    }

    public final Map<String, List<String[]>> groups = new LinkedHashMap<>();
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    private final HttpServer server;

    public SiteServer(int port, String dataFile) throws IOException {
        List<String[]> boards = null;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("group")) {
                groups.put(f[1], boards = new ArrayList<>());
            } else if (f[0].equals("board")) {
                boards.add(new String[]{f[1], f[2], f[3]});
            } else if (f[0].equals("member")) {
                Member m = new Member();
                m.no = f[2];
                m.nick = f[3];
                members.put(f[1], m);
            } else if (f[0].equals("alarm")) {
                members.get(f[1]).alarms.add(new String[]{f[2], f[3], f[4], f[5], f[6]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Member member = members.get(cookie(exchange.getRequestHeaders().getFirst("Cookie")));
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        if (path.equals("/app/board_info")) {
            answer = boardMenu();
        } else if (path.equals("/app/login_info")) {
            answer = member == null ? "{}" : "{\"user\":{\"nick\":\"" + member.nick + "\",\"no\":\"" + member.no
                    + "\",\"alarm\":\"" + unread(member) + "\"}}";
        } else if (path.equals("/app/have_alarm")) {
            answer = "{alarm = \"" + (member == null ? "0" : unread(member)) + "\";}";
        } else if (path.equals("/app/notify")) {
            List<String[]> alarms = member == null ? new ArrayList<>() : member.alarms;
            if ("delete".equals(form.get("mode"))) {
                alarms.removeIf(a -> a[0].equals(form.get("dno")));
                answer = "{result = \"ok\";}";
            } else {
                answer = alarmList(alarms);
            }
        } else if (path.equals("/app/push_config") && form.containsKey("cert")) {
            answer = pushConfig(form);
        } else {
            answer = null;
        }
        byte[] body = (answer == null ? "not found" : answer + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String boardMenu() {
        StringBuilder sb = new StringBuilder("{ ver = 1; menu = ( ");
        String groupSeparator = "";
        for (Map.Entry<String, List<String[]>> group : groups.entrySet()) {
            sb.append(groupSeparator).append("{ title = '").append(group.getKey()).append("'; list = ( ");
            String separator = "";
            for (String[] board : group.getValue()) {
                sb.append(separator).append("{ url = '").append(board[0]).append("'; title = '").append(board[1])
                        .append("'; new = ").append(board[2]).append("; }");
                separator = ", ";
            }
            sb.append(" ); }");
            groupSeparator = ", ";
        }
        return sb.append(" ); }").toString();
    }

    private static String unread(Member member) {
        for (String[] alarm : member.alarms) {
            if (alarm[1].equals("0")) {
                return "1";
            }
        }
        return "0";
    }

    private static String alarmList(List<String[]> alarms) {
        StringBuilder sb = new StringBuilder("{list = (");
        String separator = "";
        for (String[] a : alarms) {
            sb.append(separator).append("{url = \"").append(a[3]).append("\";title = \"").append(a[4])
                    .append("\";date = \"").append(a[2]).append("\";read = \"").append(a[1]).append("\";dno = ")
                    .append(a[0]).append(";}");
            separator = ",";
        }
        return sb.append(");}").toString();
    }

    private String pushConfig(Map<String, String> form) {
        String cert = form.get("cert");
        String devtok = form.get("devtok");
        Token token = tokens.get(devtok);
        if (cert.equals("register") || (cert.equals("setup") && token == null)) {
            tokens.put(devtok, token = new Token());
            token.uid = form.get("uid");
        }
        if (cert.equals("destroy")) {
            tokens.remove(devtok);
        } else if (token == null) {
            return "{result = \"unknown token\";}";
        } else if (cert.equals("setup")) {
            token.uid = form.get("uid");
            token.memo = "1".equals(form.get("memo_push"));
            token.comment = "1".equals(form.get("comment_push"));
            token.reply = "1".equals(form.get("reply_push"));
        } else if (cert.equals("check")) {
            List<String> on = new ArrayList<>();
            if (token.memo) on.add("memo");
            if (token.comment) on.add("comment");
            if (token.reply) on.add("reply");
            return "{result = \"ok\"; push_type = \"" + String.join(",", on) + "\";}";
        }
        return "{result = \"ok\";}";
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("member_id")) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        SiteServer site = new SiteServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/site/site-data.txt");
        System.out.println("stand-in site on 127.0.0.1:" + site.port() + " (use it as the HTTP proxy)");
    }
}
