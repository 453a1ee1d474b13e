// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import localserver.UserArea.User;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push channel: a small web socket server (the JDK's HTTP server can't upgrade a connection)
 * on its own loopback port. It answers heartbeats (101 -> 102), takes acks (106) and pushes 103
 * messages to the connections of a user; frames are encoded as the app's SocketIOClient reads them.
 */
class SocketServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static class Connection {
        Socket socket;
        User user;
    }

    private final LocalServer server;
    private final List<Connection> connections = new ArrayList<>();
    private ServerSocket serverSocket;
    private int nextTx = 1;

    SocketServer(LocalServer server) {
        this.server = server;
    }

    String url() {
        return serverSocket == null ? "" : "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/ws";
    }

    void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread t = new Thread(() -> handle(socket), "localserver-ws");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "localserver-ws-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (connections) {
            for (Connection c : connections) {
                close(c);
            }
            connections.clear();
        }
    }

    /** Sends a push message (majorId 103) with this cmdType to each connection of the user. */
    void push(User user, int cmdType, Map<String, Object> extra) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cmdType", cmdType);
        if (extra != null) {
            data.putAll(extra);
        }
        synchronized (connections) {
            for (Connection c : connections) {
                if (c.user == user) {
                    send(c, 103, "tx_" + nextTx++, data);
                }
            }
        }
    }

    private void handle(Socket socket) {
        Connection c = new Connection();
        c.socket = socket;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String requestLine = readLine(in);
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String[] request = requestLine.split(" ");
            String path = request.length > 1 ? request[1] : "";
            String token = path.startsWith("/ws/") ? path.substring("/ws/".length()) : "";
            synchronized (server) {
                c.user = server.users.byToken(token);
            }
            OutputStream out = socket.getOutputStream();
            // Only Sec-WebSocket-Key and the token in the path are checked; the Upgrade,
            // Connection and Sec-WebSocket-Version headers that RFC 6455 has a server check are
            // read past and ignored.
            if (key == null || c.user == null) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            synchronized (connections) {
                connections.add(c);
            }
            readFrames(c, in);
        } catch (Exception e) {
            // The client went away.
        } finally {
            synchronized (connections) {
                connections.remove(c);
            }
            close(c);
        }
    }

    private void readFrames(Connection c, DataInputStream in) throws Exception {
        while (true) {
            // The FIN and reserved bits of b0 are never read, so each frame stands alone:
            // continuation (0) and binary (2) frames are dropped, and a fragmented text message
            // reaches onText only as its first piece.
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // An unmasked client frame is accepted, since the zeroed mask leaves the payload as it
            // is, where RFC 6455 has the server close the connection.
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 8) {
                writeFrame(c, 8, payload);
                return;
            } else if (opcode == 9) {
                writeFrame(c, 10, payload);
            } else if (opcode == 1) {
                onText(c, new String(payload, StandardCharsets.UTF_8));
            }
        }
    }

    /** A client frame: Base64 of {headers, body}, body the percent-encoded cipher text of the message. */
    private void onText(Connection c, String text) {
        try {
            JsonObject frame = JsonParser.parseString(new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject body = JsonParser.parseString(RequestCipher.decodeBody(frame.get("body").getAsString())).getAsJsonObject();
            int majorId = body.get("majorId").getAsInt();
            if (majorId == 101) {
                send(c, 102, body.get("txId").getAsString(), Map.of("cmdType", 0));
            }
        } catch (Exception e) {
            // Frames that don't decode are dropped, as the app drops ours.
        }
    }

    private void send(Connection c, int majorId, String txId, Map<String, Object> data) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("majorId", majorId);
        message.put("txId", txId);
        message.put("data", data);
        try {
            writeFrame(c, 1, RequestCipher.encrypt(LocalServer.GSON.toJson(message)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            close(c);
        }
    }

    private static void writeFrame(Connection c, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        // Only the 7-bit and 16-bit length forms are written; the 64-bit form (127) that RFC 6455
        // uses above 65535 bytes is not.
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        synchronized (c) {
            c.socket.getOutputStream().write(frame.toByteArray());
            c.socket.getOutputStream().flush();
        }
    }

    private static void close(Connection c) {
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') {
                line.append((char) ch);
            }
        }
        return line.toString();
    }
}
