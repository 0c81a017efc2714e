/*
 * Keeps a MINA TCP connection open to a fixed control-center address, turning raw bytes into
 * uppercase hex-string frames bounded by 7E and passing them to a HandReceiveMsgEngine. run() must
 * be called first: it builds the engine and the connector, whose filter chain is codec,
 * keep-alive, logging and a close watcher, and then starts the first connect. Each failed connect,
 * and each session close (including one forced by an unanswered heartbeat), goes through
 * restartClient, which notifies the listener, waits two seconds and connects again unless stop()
 * has set the stopped flag. The session field and the isConnNow and stopped flags are shared
 * between the caller's thread and MINA's callback threads.
 */
package com.elnevan.android.taxi.passenger.engine.control;

import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.engine.control.cmd.ControlCmd;
import com.elnevan.android.taxi.passenger.engine.control.cmd.ReceiveControlCmd;
import com.elnevan.android.taxi.passenger.utils.ModuleUtils;
import com.wdl.utils.data.ConvertUtils;
import com.wdl.utils.debug.LogUtil;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 与主控中心的通信
 */

public class TcpClient implements Runnable {
    /**
     * Milliseconds, as passed to setConnectTimeoutMillis.
     */
    private static final long CONNECT_TIMEOUT = 5000;//超时时间
    private static final String IP = Constants.CONFIG_CONTROL_IP;
    private static final int PORT = 6222;
    /**
     * 心跳频率（间隔时间，秒）
     */
    private static final int HEARTBEATRATE = 5;
    /**
     * 心跳连接接收响应时间
     */
    private static final int HEARTIMEOUT = 5;
    /**
     * 检测连接空闲时间
     */
    private static final int IDELTIMEOUT = 10;

    /**
     * Last session handed out by the connect future; startConn reuses it while it is still
     * connected.
     */
    private IoSession session = null;
    private NioSocketConnector connector;
    private HandReceiveMsgEngine engine;
    private SocketEngineListener listener;
    private ConnectFuture future;
    /**
     * True only while a connect attempt is in flight, so that a second startConn call cannot open
     * a parallel connection.
     */
    private volatile boolean isConnNow = false;
    /**
     * Set before the connector is disposed, so that the close events raised by dispose do not
     * start a new connect.
     */
    private volatile boolean stopped = false;

    public void setListener(SocketEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        stopped = false;
        // Created before the connector exists, so that no received message can find engine still
        // null once run has begun.
        engine = new HandReceiveMsgEngine();
        initSocketMina();
        startConn();
    }

    /**
     * 停止通信线程
     */
    public void stop() {
        // Must come before dispose: dispose closes the session, filterAdapter then calls
        // restartClient, and that method returns early only when stopped is already true.
        stopped = true;
        connector.dispose(true);
        connector = null;
    }

    /**
     * 初始化Mina链接
     */
    public void initSocketMina() {
        connector = new NioSocketConnector();
        //设置超时时间
        connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
        //通道属性
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDELTIMEOUT);
        // 1 << 20 is 1,048,576 bytes for both the socket receive buffer and MINA's read buffer.
        connector.getSessionConfig().setReceiveBufferSize(1 << 20);//设置输入缓冲区大小
        connector.getSessionConfig().setReadBufferSize(1 << 20);//设置读缓冲区的大小


        //心跳处理
        KeepAliveRequestTimeoutHandler keepAliveRequestTimeoutHandler = new KeepAliveRequestTimeoutHandlerImpl();
        KeepAliveMessageFactory keepAliveMessageFactory = new KeepAliveMessageFactoryI();
        // The filter reacts to BOTH_IDLE, which the session config fires after IDELTIMEOUT seconds
        // with neither reads nor writes.
        KeepAliveFilter keepAliveFilter = new KeepAliveFilter(keepAliveMessageFactory, IdleStatus.BOTH_IDLE, keepAliveRequestTimeoutHandler);
        // Idle events still reach the later filters and the handler instead of being consumed by
        // the keep-alive filter.
        keepAliveFilter.setForwardEvent(true);
        //设置心跳频率 每隔 N 秒接收 心跳 发送出 心跳包
        keepAliveFilter.setRequestInterval(HEARTBEATRATE);
        //设置心跳响应时间
        keepAliveFilter.setRequestTimeout(HEARTIMEOUT);//设置 N 秒 心跳无响应

        //设置 编码 和 解码
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CodecFactory()));
        // Added after the codec, so the keep-alive factory sees decoded hex strings, and its
        // heartbeat string passes through ProtocolEncoderI on the way out.
        connector.getFilterChain().addLast("keepAlive", keepAliveFilter);
        connector.getFilterChain().addLast("log", new LoggingFilter());
        // Last in the chain; each session close, from either side or from a heartbeat timeout,
        // triggers a reconnect.
        connector.getFilterChain().addLast("reconnection", new filterAdapter());
        /**
         * 开启socket
         * 决定收到传过来的参数 与 消息接收
         */
        IoHandler handler = new ClientHandler();
        connector.setHandler(handler);
    }

    /**
     * Synchronized so that the check of isConnNow and the start of a connect happen as one step
     * for each caller.
     */
    private synchronized void startConn() {
        LogUtil.log_d("control_center", "连接服务器,isconnow=" + isConnNow);
        if (!isConnNow && !stopped) {//当前不在连接中
            // A live session is reported to the listener again instead of opening a new
            // connection.
            if (session != null && session.isConnected()) {
                LogUtil.log_d("control_center", "连接服务器,sesson 不为空 且为 连接状态");
                if (listener != null) {
                    listener.connected(session);
                }
                isConnNow = false;
            } else {
                isConnNow = true;//正在连接为 真
                //连接服务器
                future = connector.connect(new InetSocketAddress(IP, PORT));
                // The callback runs on a MINA thread once the attempt ends, successfully or not.
                future.addListener(new IoFutureListener<IoFuture>() {
                    @Override
                    public void operationComplete(IoFuture ioFuture) {
                        try {
                            // A connect that failed can surface here as a RuntimeException from
                            // getSession, which the catch below turns into a retry.
                            session = ioFuture.getSession();
                            // Cleared before any retry, because restartClient calls startConn,
                            // which would skip connecting while the flag is still true.
                            isConnNow = false;//正在连接为 否（未连接）
                            if (session == null || !session.isConnected()) {
                                //服务器获取失败
                                LogUtil.log_d("control_center", "获取session 失败，重新连接(session为空且没有连接)");
                                restartClient();
                            } else {
                                //服务器获取成功
                                LogUtil.log_d("control_center", "获取session 成功，连接成功");
                                if (listener != null) {
                                    listener.connected(session);
                                }
                            }

                        } catch (RuntimeException e) {
                            // Same recovery as a null or closed session: clear the flag and
                            // schedule another attempt.
                            LogUtil.log_d("control_center", "获取session 失败，重新连接（session获取引发异常）");
                            isConnNow = false;//正在连接为 否（未连接）
                            restartClient();
                        }

                    }
                });
            }
        }
    }

    /**
     * 重新连接,如果当前在连接的过程中，那么忽略掉
     */
    private void restartClient() {
        LogUtil.log_d("control_center", "重新连接");
        // The listener hears sessionClosed on every retry, including retries after failed connects
        // that never produced a session.
        if (listener != null) {
            listener.sessionClosed();
        }
        // Once stop() has run, the listener is still notified but no new connection is attempted.
        if (stopped) {
            return;
        }
        try {
            // Blocks the calling thread (a MINA callback thread) for two seconds before the next
            // attempt.
            Thread.sleep(2000);//2秒后重新连接
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startConn();
    }

    /*
   * 是否存活
   */
    public boolean isAlive() {
        // False once stop() has nulled or disposed the connector, and also before run() has
        // created it.
        return connector != null && connector.isActive() && !connector.isDisposed();
    }

    /**
     * 网络监听回调
     */
    public interface SocketEngineListener {
        /**
         * Called with the live session after a successful connect, or when startConn finds an
         * existing session still connected.
         */
        void connected(IoSession session);

        void sessionClosed();
    }

    private class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {

        @Override
        public void keepAliveRequestTimedOut(KeepAliveFilter keepAliveFilter, IoSession ioSession) throws Exception {
            // Heartbeat went unanswered within HEARTIMEOUT seconds; closing the session sends
            // control through filterAdapter into the reconnect path.
            ioSession.close(true);
        }
    }

    private class KeepAliveMessageFactoryI implements KeepAliveMessageFactory {

        @Override
        public boolean isRequest(IoSession ioSession, Object o) {
            // No incoming message is treated as a heartbeat request, so the client never answers
            // heartbeats from the server.
            return false;
        }

        @Override
        public boolean isResponse(IoSession ioSession, Object o) {
            // The message is the hex string produced by ProtocolDecoderI, so ReceiveControlCmd
            // compares hex text.
            String receiveMsg = o.toString();
            boolean isHeartResponse = ReceiveControlCmd.isHeartCmd(receiveMsg);
            return isHeartResponse;
        }

        @Override
        public Object getRequest(IoSession ioSession) {
            // Returned as a hex string; ProtocolEncoderI turns it into bytes before it is sent.
            String heatPackage = ControlCmd.getHeartCmd();
            return heatPackage;
        }

        @Override
        public Object getResponse(IoSession ioSession, Object o) {
            return null;
        }
    }

    private class ClientHandler extends IoHandlerAdapter {

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            super.exceptionCaught(session, cause);
        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            super.messageReceived(session, message);
            //触发服务请求事件
            String resultMsg = message.toString();
            // Messages are decoded hex frames; they are dropped if run() has not yet created the
            // engine.
            if (engine != null) {
                engine.handMsg(resultMsg);
            }

        }
    }

    /**
     * One encoder and one decoder are shared by all sessions; the cumulative decoder keeps its
     * accumulated bytes per session.
     */
    private class CodecFactory implements ProtocolCodecFactory {
        private ProtocolEncoder encoder;
        private ProtocolDecoder decoder;

        public CodecFactory() {
            encoder = new ProtocolEncoderI();
            decoder = new ProtocolDecoderI();
        }

        @Override
        public ProtocolEncoder getEncoder(IoSession ioSession) throws Exception {
            return encoder;
        }

        @Override
        public ProtocolDecoder getDecoder(IoSession ioSession) throws Exception {
            return decoder;
        }
    }

    /**
     * 解码规则
     */
    private class ProtocolDecoderI extends CumulativeProtocolDecoder {

        @Override
        protected boolean doDecode(IoSession ioSession, IoBuffer ioBuffer,
                                   ProtocolDecoderOutput protocolDecoderOutput) throws Exception {
            // Length of one flag in hex characters (2), that is, one byte.
            int flag_size = "7E".length();
            // A frame must be at least 27 bytes before any scan is tried. Returning false below
            // leaves the bytes in the cumulative buffer until more data arrives.
            int protocl_minsize = 27;
            // Indexes returned by getCmdFlagIndex are positions in the hex text, which is why the
            // code below halves them to get byte counts.
            int size = ioBuffer.remaining();
            if (size >= protocl_minsize) {//头为 7e 尾为 7e
                //做好标记，在某种条件下使用reset复位
                ioBuffer.mark();
                // Copying everything moves the buffer position to the end; the reset further down
                // moves it back to the mark.
                byte[] buf = new byte[ioBuffer.remaining()];
                ioBuffer.get(buf);
                int[] flagIndex = ModuleUtils.getCmdFlagIndex(ConvertUtils.bytes2hex(buf).toUpperCase());
                int fristIndex = flagIndex[0];
                int secondIndex = flagIndex[1];
                LogUtil.log("attemper", "收到的数据信息：数据长度=" + size
                        + ",7E的第一次出现位置=" + fristIndex + ",7E的第二次出现位置=" + secondIndex + ",完整数据=" + ConvertUtils.bytes2hex(buf).toUpperCase());
                ioBuffer.reset();//复原到标记之前的情况
                //找寻7e 的第二次出现位置，如果没有 7e 那么可以认定肯定不是个完整命令
                if (secondIndex == -1) {//该条数据不是一个完整的命令，不处理
                    LogUtil.log("attemper", "该条数据不是完整的命令，不处理");
                    // False leaves the bytes in the cumulative buffer until more data arrives.
                    return false;
                }
                //存在两个7e，那么首先比较长度是否足够,如果即使把两个7e中间的数据转换了之前的数据之和 还是不够可以认定第一个7e是由于数据不全或者脏数据导致
                //如果足够那么可以认定该命令是完整的命令
                if (fristIndex != 0 || ((secondIndex + flag_size - fristIndex) / 2) < protocl_minsize) {//数据起始头标志不在第一位(存在脏数据)
                    // Example: first 7E at hex index 10 drops (10+1)/2 = 5 leading bytes, so the
                    // next pass starts on the flag. With 7E at index 0 but second 7E at index 40,
                    // (40+2)/2 = 21 < 27, so one byte (the leading 7E) is dropped and the scan
                    // resumes after it.
                    byte[] datas = new byte[fristIndex != 0 ? (fristIndex + 1) / 2 : flag_size / 2];
                    ioBuffer.get(datas);//收到的不完整命令全部取出来（这样取出），如果不取出当每次都会重复有两个7e的数据，但是因为，不全所以使用if 判断解析得到true
                    LogUtil.log("attemper", "该条数据存在垃圾数据，取出垃圾数据");
                    // Bytes were consumed, so the cumulative decoder calls doDecode again on what
                    // is left.
                    return true;//相当于不处理脏数据，脏数据不清除的话，会导致每次都是true，清除就释放多余的部分
                } else {
                    // Example: second 7E at hex index 58 gives (58+2)/2 = 30 bytes, the whole
                    // frame including both flags.
                    int totalsize = (secondIndex + flag_size) / 2;
                    byte[] datas = new byte[totalsize];
                    ioBuffer.get(datas);

                    String result = ConvertUtils.bytes2hex(datas).toUpperCase();
                    // The frame goes on to the next filters as uppercase hex text, not as raw
                    // bytes.
                    protocolDecoderOutput.write(result);
                    LogUtil.log("attemper", "该条数据被成功处理，" + result);
                    //还有数据，不确定是完整命令还是不完整命令，所以需要触发解析事件
                    if (ioBuffer.remaining() > 0) {
                        LogUtil.log("attemper", "该条数据还有数据未处理，" + ioBuffer.remaining());
                        // True makes the decoder run again on the leftover bytes, which may hold
                        // another frame or a partial one.
                        return true;
                    }
                }
            }
            // Reached when fewer than 27 bytes are buffered, or when a frame was taken and nothing
            // remains.
            return false;
        }
    }

    private class filterAdapter extends IoFilterAdapter {
        @Override
        public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
            super.sessionClosed(nextFilter, session);
            LogUtil.log_d("control_center", "检测到session关闭");
            // Runs after the close has been passed down the chain, then reconnects unless stop()
            // has set the stopped flag.
            restartClient();
        }
    }


    /**
     * 发送
     */
    private class ProtocolEncoderI extends ProtocolEncoderAdapter {

        @Override
        public void encode(IoSession ioSession, Object o,
                           ProtocolEncoderOutput protocolEncoderOutput) throws Exception {
            // Outgoing messages must be hex strings; each pair of hex digits becomes one byte.
            byte[] datas = ConvertUtils.HexStrToByte(o.toString());
            IoBuffer buf = IoBuffer.allocate(datas.length).setAutoExpand(true);
            buf.put(datas);
            // Flip sets the limit to the bytes written and rewinds the position, so the whole
            // frame is sent.
            buf.flip();
            protocolEncoderOutput.write(buf);
            protocolEncoderOutput.flush();
            buf.free();
        }

    }
}
