/*
 * Tries each endpoint of a host in order. It opens a TCP socket with a 5 s connect timeout and,
 * unless the socket options turn ping/pong off, confirms the link by sending a ping frame and
 * waiting up to 5 s for a pong. Outcomes go out on the EventBus: a ConnectSuccessEvent carrying
 * the live socket and its streams for the first endpoint that passes, or a ConnectFailEvent with a
 * result code. Each TCP attempt and each check is reported as an ApmEvent, and failing addresses
 * are stamped with the current time in ConnectHistory's failTimes map. The endpoint being checked
 * is written into the shared ConnectionConfig before its check runs.
 */
package app.playback;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.modules.network.j_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;

import okio.BufferedSource;
import okio.Okio;

public final class SocketConnector implements Runnable {
    /**
     * The host name doubles as the log tag, so every message from this connector is grouped by
     * host.
     */
    public final String TAG;
    public final ConnectParams callback;
    public final j_2 connectionManager;
    public final Context context;
    public final boolean logEnable;
    public final ConnectionConfig hostInfo;
    public final long requestId;
    public final SocketOptions socketOptions;

    public SocketConnector(j_2 c_mana, Context c_ctx, boolean c_logE, long c_reqId,
            ConnectionConfig c_hostInfo, ConnectParams c_param, SocketOptions c_socketOp) {
        this.connectionManager = c_mana;
        this.context = c_ctx;
        this.logEnable = c_logE;
        this.hostInfo = c_hostInfo;
        this.callback = c_param;
        this.requestId = c_reqId;
        this.TAG = c_hostInfo.hostName;
        this.socketOptions = c_socketOp;
    }

    @Override
    public final void run() {
        DebugLog.d(this.TAG, "S4-ImCore Connect: Socket TCP Link Begin!", this.logEnable);
        Iterator<IpEndpoint> it = this.hostInfo.endpoints.iterator();
        // Collects endpoints that failed the TCP link or the ping/pong check with a timeout or I/O
        // error, for the list in the final failure message; an endpoint rejected by the remote
        // side is never added.
        LinkedList linkedList = new LinkedList();
        // set once a TCP link succeeded but the ping/pong check failed
        boolean joinFailed = false;
        // The loop ends in one of three ways: a success returns, a remote or frame error returns,
        // or losing the network breaks; otherwise the last endpoint posts the overall failure.
        while (it.hasNext()) {
            // Checked before every endpoint, so a lost network stops the attempt with code 33 and
            // leaves the remaining endpoints untried.
            if (!NetworkUtils.isNetworkAvailable(this.context.getApplicationContext())) {
                ConnectResult connectResult2 = new ConnectResult(33, -1, "Connect Failed By No Available NetWork!");
                ConnectParams connectParams = this.callback;
                long reqId = this.requestId;
                EventBus.post(new ConnectFailEvent(connectParams, reqId, connectResult2));
                DebugLog.d(this.TAG, "S4-ImCore Connect: No Available NetWork! Socket Connect Fail!", this.logEnable);
                break;
            }
            //socket address
            IpEndpoint sd_item = it.next();
            String addressIP = sd_item.ip;
            int port = sd_item.port;
            // One event per TCP attempt; it is reported whether the connect succeeded or failed.
            ApmEvent event = new ApmEvent("process_connect");
            event.address = addressIP;
            event.port = port;
            event.startTime = System.currentTimeMillis();
            Socket socket = null;
            InputStream inStream = null;
            OutputStream outStream = null;
            boolean socketConnected;
            int linkConnectResult;
            try {
                socket = SocketFactory.getDefault().createSocket();
                // Waits at most 5000 ms for the TCP handshake; a longer wait throws
                // SocketTimeoutException.
                socket.connect(new InetSocketAddress(addressIP, port), 5000);
                inStream = socket.getInputStream();
                outStream = socket.getOutputStream();
                event.success = true;
                event.endTime = System.currentTimeMillis();
                event.connectCost = event.endTime - event.startTime;
                DebugLog.d(this.TAG,
                        "S4-ImCore Connect: Socket Connect TCP Link Success IP=" + sd_item.label(),
                        this.logEnable);
                socketConnected = true;
                // Placeholder only; on this path the code is always replaced by the ping/pong
                // result before use.
                linkConnectResult = -1;
            } catch (SocketTimeoutException e) {
                String errorMsg = "Socket Connect Fail by Timeout! " + addressIP + ":" + port + ", ErrInfo: " + e.getMessage();
                sd_item.lastError = new ConnectError(errorMsg);
                if (!TextUtils.isEmpty(addressIP)) {
                    // remember when this host last failed
                    ((ConcurrentHashMap) ConnectHistory.INSTANCE.failTimes).put(addressIP, System.currentTimeMillis());
                }
                e.printStackTrace();
                event.success = false;
                event.errorCode = 7001;
                event.endTime = System.currentTimeMillis();
                DebugLog.d(this.TAG,
                        "S4-ImCore Connect: Socket Connect TCP Link TimeOut IP=" + sd_item.label(),
                        this.logEnable);
                socketConnected = false;
                linkConnectResult = 34;
            } catch (IOException e2) {
                String errorMsg2 = "Socket Connect Fail by IOException! " + addressIP + ":" + port
                        + ". ErrInfo: " + e2.getMessage();
                sd_item.lastError = new ConnectError(errorMsg2);
                if (!TextUtils.isEmpty(addressIP)) {
                    ((ConcurrentHashMap) ConnectHistory.INSTANCE.failTimes).put(addressIP, System.currentTimeMillis());
                }
                e2.printStackTrace();
                event.success = false;
                event.errorCode = 7003;
                event.endTime = System.currentTimeMillis();
                DebugLog.d(this.TAG,
                        "S4-ImCore Connect: Socket Connect TCP Link IOFail IP=" + sd_item.label(),
                        this.logEnable);
                socketConnected = false;
                linkConnectResult = 35;
            }
            ApmReporter reporter = (ApmReporter) this.connectionManager.b;
            reporter.report(event);
            if (socketConnected) {
                DebugLog.d(this.TAG, "S4-ImCore Connect: Socket TCP Link Done! Link IP is " + sd_item.label(),
                        this.logEnable);
                ApmEvent apmEvent = new ApmEvent("process_join");
                apmEvent.address = addressIP;
                apmEvent.port = port;
                apmEvent.joinStartTime = System.currentTimeMillis();
                // Recorded before the check so the failure messages below can read connectedIp and
                // connectedPort; these values stay set even when the check fails.
                this.hostInfo.connectedIp = sd_item.ip;
                this.hostInfo.connectedPort = port;
                this.hostInfo.connectedEndpoint = sd_item;
                DebugLog.d(this.TAG,
                        "S5-ImCore Connect: Socket ping/pong Check Begin! IP is " + sd_item.label(),
                        this.logEnable);
                // Defaults to success, so when ping/pong is disabled the link is accepted without
                // any exchange.
                ConnectResult connectResult = new ConnectResult(32, -1, "");
                // A null options object still runs the check, and the null is passed on to the
                // frame builder.
                if (this.socketOptions == null || this.socketOptions.needPingPong) {
                    // send a ping and wait up to 5s for the pong
                    try {
                        byte[] pingMsgByte = FrameCodec.encode(FrameBuilder.build(false, this.socketOptions));
                        outStream.write(pingMsgByte, 0, pingMsgByte.length);
                        outStream.flush();
                        Socket clientSocket = socket;
                        Socket pingRspSocket = socket;
                        // Bounds the first frame read to 5000 ms; overTime sets the deadline for
                        // any later reads.
                        clientSocket.setSoTimeout(5000);
                        long overTime = System.currentTimeMillis() + 5000;
                        BufferedSource pingRspSource = Okio.buffer(Okio.source(inStream));
                        // The buffered source may already hold bytes read past the pong, so the
                        // stream handed on at success must be its wrapper rather than the raw
                        // socket stream.
                        inStream = pingRspSource.inputStream();
                        // Frames of other types are skipped; reading continues until a pong (type
                        // 2), an error frame (type 4), an undecodable frame (null) or the
                        // deadline.
                        while (true) {
                            Frame pingRspFrame = FrameCodec.decode(pingRspSource);
                            // Later reads wait only until overTime, and overTime is also tested
                            // after a frame arrives. A read timeout surfaces as IOException,
                            // giving 37 rather than 36.
                            pingRspSocket.setSoTimeout((int) Math.max(1, overTime - System.currentTimeMillis()));
                            if (pingRspFrame == null) {
                                connectResult = new ConnectResult(38, -1, "Frame Structure Error!");
                                break;
                            } else if (pingRspFrame.type == 2) {
                                // Clears the read timeout so the socket handed to the listener
                                // blocks without limit.
                                pingRspSocket.setSoTimeout(0);
                                connectResult = new ConnectResult(32, -1, "");
                                break;
                            } else if (pingRspFrame.type == 4) {
                                connectResult = new ConnectResult(38, pingRspFrame.errorCode, "");
                                break;
                            } else if (System.currentTimeMillis() >= overTime) {
                                connectResult = new ConnectResult(36, -1, "");
                                break;
                            }
                        }
                    } catch (IOException e7) {
                        connectResult = new ConnectResult(37, -1, "");
                        e7.printStackTrace();
                    }
                }
                // From here on, the endpoint's result is the check result: 32 success, 36 pong
                // timeout, 37 I/O error, or 38 a bad frame or a remote error code.
                int code = connectResult.code;
                linkConnectResult = code;
                DebugLog.d(this.TAG,
                        "S5-ImCore Connect: Socket ping/pong Check Result= " + code + ", IP is " + sd_item.label(),
                        this.logEnable);
                if (code == 32) {
                    apmEvent.success = true;
                    apmEvent.joinEndTime = System.currentTimeMillis();
                    apmEvent.joinCost = apmEvent.joinEndTime - apmEvent.joinStartTime;
                    reporter.report(apmEvent);
                    // The socket is left open here; the event carries it and both streams to
                    // whoever handles the success.
                    EventBus.post(new ConnectSuccessEvent(this.requestId, this.callback, inStream, outStream, socket));
                    DebugLog.d(this.TAG,
                            "S5-ImCore Connect: Socket ping/pong Check Success! IP is " + sd_item.label(),
                            this.logEnable);
                    return;
                }
                // A frame error or remote error ends the whole attempt at once, and the remaining
                // endpoints are not tried.
                if (code == 38) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e8) {
                            e8.printStackTrace();
                        }
                    }
                    String errorMsg4 = "S5-ImCore Connect: Socket ping/pong Check Process Fail! Fail IP: "
                            + this.hostInfo.connectedIp + ":" + this.hostInfo.connectedPort
                            + " Cause By Remote Service Error ! ErrCode: " + connectResult.remoteCode;
                    EventBus.post(new ConnectFailEvent(this.callback, this.requestId, connectResult));
                    DebugLog.d(this.TAG, errorMsg4, this.logEnable);
                    apmEvent.success = false;
                    apmEvent.joinEndTime = System.currentTimeMillis();
                    apmEvent.errorCode = 7005;
                    reporter.report(apmEvent);
                    return;
                }
                // On a pong timeout or I/O error the socket is closed and the endpoint is marked
                // failed, and the loop moves on to the next endpoint.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e9) {
                        e9.printStackTrace();
                    }
                }
                ConnectError ex;
                if (code == 36) {
                    ex = new ConnectError("Join Failed by TCP Check Response TimeOut!");
                } else {
                    ex = new ConnectError("Join Failed by IO Exception Unknown Reason!");
                }
                String errorMsg3 = "S5-ImCore Connect: Socket ping/pong Check Process Fail! Fail IP: "
                        + this.hostInfo.connectedIp + ":" + this.hostInfo.connectedPort
                        + " Cause By " + ex.getMessage();
                sd_item.lastError = ex;
                if (!TextUtils.isEmpty(addressIP)) {
                    ((ConcurrentHashMap) ConnectHistory.INSTANCE.failTimes).put(addressIP, System.currentTimeMillis());
                }
                linkedList.add(sd_item);
                apmEvent.success = false;
                if (code == 36) {
                    apmEvent.errorCode = 7005;
                } else {
                    apmEvent.errorCode = -100;
                }
                apmEvent.joinEndTime = System.currentTimeMillis();
                reporter.report(apmEvent);
                DebugLog.d(this.TAG, errorMsg3, this.logEnable);
                // Remembers that at least one endpoint reached the ping/pong stage, which decides
                // the final code below.
                joinFailed = true;
            } else {
                linkedList.add(sd_item);
            }
            // After the last endpoint, a single failure is posted. If no check ever ran, the code
            // is forced to 34; for example, a timeout followed by an I/O error still gives 34.
            // Otherwise the last endpoint's own code is kept: a failed check on A followed by an
            // I/O error on B gives 35.
            if (!it.hasNext()) {
                if (!joinFailed) {
                    DebugLog.d(this.TAG, "S4-ImCore Connect: Socket TCP Link Fail, All IPs Link Fail!", this.logEnable);
                    linkConnectResult = 34;
                }
                ConnectResult connectResult4 = new ConnectResult(linkConnectResult, -1,
                        "Connect Failed After Test All hostIPs! Failed IP list: "
                                + j_2.a(this.connectionManager, linkedList));
                EventBus.post(new ConnectFailEvent(this.callback, this.requestId, connectResult4));
                DebugLog.d(this.TAG,
                        "S5-ImCore Connect.Socket Connect And ping/pong Process Fail After Test All hostIPs! Failed IP list: "
                                + j_2.a(this.connectionManager, linkedList),
                        this.logEnable);
            }
        }
    }
}
