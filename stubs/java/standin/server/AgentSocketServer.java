/*
 * STAND-IN: the voice agent's WebSocket server, which cannot be had here. It answers each
 * HeartBeat Ping event with a HeartBeat Pong directive and acknowledges any other event with a
 * System Noop directive carrying the event's dialogId and messageId. A Speech TextQuery is first
 * looked up in StandInData's albums (title or tag within the text): a match is answered with a
 * written answer and a PlayList directive that plays it, no match with a written answer only.
 * No recognition or speech. Any path is accepted.
 * Start: java standin.server.AgentSocketServer [port] (8090 unless given; the app's setting
 * xmsdk.agent points at ws://127.0.0.1:8090/agent/).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class AgentSocketServer {

    private final ServerSocket server;

    public AgentSocketServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "agent-socket-server");
        t.setDaemon(true);
        t.start();
    }

    public int port() { return server.getLocalPort(); }

    public void stop() throws IOException { server.close(); }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "agent-socket");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            // Only the Sec-WebSocket-Key line is read from the upgrade request. Its method,
            // Upgrade and Sec-WebSocket-Version headers go unchecked. A request without the key is
            // closed with no answer, where the WebSocket protocol has a server refuse it with an
            // HTTP error such as 400.
            if (key == null) return;
            byte[] sha = MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            while (true) {
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort(); else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is accepted, because the all-zero mask leaves its data
                // as it is, and the RSV bits are never looked at. The WebSocket protocol has a
                // server fail the connection on either.
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // The FIN bit is not read and continuation frames (opcode 0) match no branch
                // below, so they are dropped. A message split over several frames is therefore not
                // put back together as the WebSocket protocol requires, and only its first
                // fragment reaches answers.
                int opcode = b0 & 0x0f;
                if (opcode == 8) { frame(out, 8, data); return; }
                if (opcode == 9) frame(out, 10, data);
                if (opcode == 1) {
                    for (String reply : answers(new String(data, StandardCharsets.UTF_8))) {
                        frame(out, 1, reply.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** The directives answering one event packet, in order; none when the text holds no event. */
    static List<String> answers(String text) {
        List<String> out = new ArrayList<>();
        JsonObject event = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("event");
        if (event == null) return out;
        if ("HeartBeat".equals(str(event, "namespace")) && "Ping".equals(str(event, "name"))) {
            out.add(directive(event, "HeartBeat", "Pong", new JsonObject()));
            return out;
        }
        JsonObject payload = event.has("payload") && event.get("payload").isJsonObject() ? event.getAsJsonObject("payload") : null;
        String query = "Speech".equals(str(event, "namespace")) && "TextQuery".equals(str(event, "name")) && payload != null
                ? str(payload, "content") : null;
        if (query != null) {
            JsonObject album = findAlbum(query);
            JsonObject answer = new JsonObject();
            answer.addProperty("text", album == null ? "没有找到相关内容" : "为你播放" + str(album, "title"));
            answer.addProperty("final", true);
            out.add(directive(event, "ChatXmly", "WrittenAnswer", answer));
            if (album != null) {
                JsonObject item = new JsonObject();
                item.addProperty("itemType", "album");
                item.addProperty("id", str(album, "id"));
                item.addProperty("title", str(album, "title"));
                JsonArray items = new JsonArray();
                items.add(item);
                JsonArray command = new JsonArray();
                command.add("play");
                JsonObject playList = new JsonObject();
                playList.add("items", items);
                playList.addProperty("contentType", "album");
                playList.add("command", command);
                out.add(directive(event, "ChatXmly", "PlayList", playList));
            }
        }
        out.add(directive(event, "System", "Noop", new JsonObject()));
        return out;
    }

    /** The first album whose title, or one of whose tags, stands in the query text. */
    private static JsonObject findAlbum(String query) {
        for (JsonElement e : StandInData.load().getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (query.contains(str(album, "title"))) return album;
            for (String tag : String.valueOf(str(album, "tags")).split(",")) {
                if (!tag.isEmpty() && query.contains(tag)) return album;
            }
        }
        return null;
    }

    private static String directive(JsonObject event, String namespace, String name, JsonObject payload) {
        JsonObject directive = new JsonObject();
        directive.addProperty("namespace", namespace);
        directive.addProperty("name", name);
        directive.addProperty("dialogId", str(event, "dialogId"));
        directive.addProperty("messageId", str(event, "messageId"));
        directive.add("payload", payload);
        JsonObject packet = new JsonObject();
        packet.add("directive", directive);
        return packet.toString();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.readUnsignedByte()) != '\n'; ) if (c != '\r') sb.append((char) c);
        return sb.toString();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static synchronized void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) out.write(data.length);
        else { out.write(126); out.write(data.length >> 8); out.write(data.length & 0xff); }
        out.write(data);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        AgentSocketServer s = new AgentSocketServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("agent socket stand-in on ws://127.0.0.1:" + s.port() + "/agent/");
        Thread.currentThread().join();
    }
}
