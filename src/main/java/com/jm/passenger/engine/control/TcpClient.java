/*
 * Keeps a MINA TCP connection open to a control server at a configured IP and port 6222, and
 * reconnects whenever a session closes or a connect attempt fails. run creates the message engine,
 * builds the connector's filter chain (codec, keep-alive, logging, reconnection) and starts the
 * first connect. startConn and restartClient call each other with a 2-second pause between tries,
 * and the isConnNow flag stops attempts from overlapping. Incoming bytes are cut into 7E-delimited
 * frames and passed on as uppercase hex strings, while outgoing objects are read as hex strings
 * and sent as raw bytes. The listener hears of each connection and of each retry.
 */
package com.jm.passenger.engine.control;

import com.jm.passenger.Constants;
import com.jm.passenger.engine.control.cmd.ControlCmd;
import com.jm.passenger.engine.control.cmd.ReceiveControlCmd;
import com.jm.passenger.utils.ModuleUtils;
import com.wdl.utils.data.ConvertUtils;
import com.wdl.utils.debug.LogUtil;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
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
 * run only sets up the connector and issues an asynchronous connect, so it returns without waiting
 * for the connection.
 */
public class TcpClient implements Runnable  {
    private static final String IP = Constants.CONFIG_CONTROL_IP;

    private static final int PORT = 6222;

    /**
     * Milliseconds, passed to setConnectTimeoutMillis.
     */
    private static final long CONNECT_TIMEOUT = 5000;
    /**
     * Seconds between heartbeat requests sent by the keep-alive filter.
     */
    private static final int HEARTBEATRATE = 5;
    private static final int HEARTIMEOUT = 5;
    /**
     * Seconds without reads or writes before the session goes both-idle.
     */
    private static final int IDELTIMEOUT = 10;
    private SocketEngineListener listener;
    private NioSocketConnector connector;
    /**
     * Filled in by the connect callback; startConn reuses it while it is still connected instead
     * of opening a new socket.
     */
    private IoSession session = null;
    /**
     * True only while a connect is pending, so a second startConn in that window does nothing.
     */
    private boolean isConnNow = false;
    private HandReceiveMsgEngine engine;
    private ConnectFuture future;

    public void setListener(SocketEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        engine = new HandReceiveMsgEngine();
        initSocketMina();
        startConn();
    }

    /**
     * startConn returns once connector is null or disposing, so this ends the reconnect loop.
     */
    public void stop() {
        connector.dispose(true);
        connector = null;
    }

    public void initSocketMina() {
        connector = new NioSocketConnector();//创建连接器
        connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDELTIMEOUT);
        // 2048 * 512 = 1,048,576 bytes for both the socket receive buffer and the read buffer.
        connector.getSessionConfig().setReceiveBufferSize(2048 * 512);
        connector.getSessionConfig().setReadBufferSize(2048 * 512);
        KeepAliveRequestTimeoutHandler keepAliveRequestTimeoutHandler = new KeepAliveRequestTimeoutHandlerImpl();
        KeepAliveMessageFactory keepAliveMessageFactory = new KeepAliveMessageFactoryI();
        // Filters run in the order they are added: codec, keepAlive, log, reconnection. The
        // keep-alive filter and the handler therefore see decoded hex strings, and the heartbeat
        // string it sends goes out through the codec's encoder.
        final KeepAliveFilter keepAliveFilter = new KeepAliveFilter(keepAliveMessageFactory,
                IdleStatus.BOTH_IDLE, keepAliveRequestTimeoutHandler);
        // Idle events are still passed down the chain after the filter has handled them.
        keepAliveFilter.setForwardEvent(true);
        keepAliveFilter.setRequestInterval(HEARTBEATRATE);
        // If no heartbeat response arrives within 5 seconds, the timeout handler closes the
        // session, which leads to restartClient.
        keepAliveFilter.setRequestTimeout(HEARTIMEOUT);
        //管理消息编解码
        connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(new CodecFactory()));
        //心跳连接
        connector.getFilterChain().addLast("keepAlive", keepAliveFilter);
        //管理消息日志
        connector.getFilterChain().addLast("log", new LoggingFilter());
        //session关闭后重新连接
        connector.getFilterChain().addLast("reconnection", new filterAdapter());
        IoHandler handler = new ClientHandler();
        connector.setHandler(handler);


    }

    /****
     * 执行连接
     */
    private void startConn() {
        LogUtil.log_d("control_center", "连接服务器,isconnow=" + isConnNow);
        // The local copy keeps a concurrent stop, which sets the field to null, from failing
        // between the check and connect.
        NioSocketConnector conn = connector;
        if (conn == null || conn.isDisposing()) {
            return;
        }
        if (!isConnNow) {//没有正在连接才去开始连接
            // This branch is reached when a restart happens on a session that is still open. The
            // listener is then told connected again and no new socket is opened.
            if (session != null && session.isConnected()) {
                LogUtil.log_d("control_center", "连接服务器,sesson 不为空 且为 连接状态");
                if (listener != null)
                    listener.connected(session);
                isConnNow = false;//清除当前连接状态
            } else {
                isConnNow = true;//正在连接
                // connect does not block. The outcome is handled in the listener below, on a MINA
                // thread.
                future = conn.connect(new InetSocketAddress(
                        IP, PORT));
                future.addListener(new IoFutureListener<IoFuture>() {
                    @Override
                    public void operationComplete(IoFuture ioFuture) {
                        try {
                            // When the connect fails, getSession throws a RuntimeException, and
                            // the catch below turns that into a retry.
                            session = ioFuture.getSession();
                            isConnNow = false;//清除当前连接状态
                            if (session != null && session.isConnected()) {
                                LogUtil.log_d("control_center", "获取session 成功，连接成功");
                                if (listener != null)
                                    listener.connected(session);
                            } else {
                                LogUtil.log_d("control_center", "获取session 失败，重新连接(session为空且没有连接)");
                                restartClient();
                            }
                        } catch (RuntimeException e) {
                            LogUtil.log_d("control_center", "获取session 失败，重新连接（session获取引发异常）");
                            // The flag must be cleared, or the startConn reached through
                            // restartClient would skip connecting.
                            isConnNow = false;//清除当前连接状态
                            restartClient();
                        }
                    }
                });
            }
        }
    }

    /***
     * 重新开启客户端
     */
    private void restartClient() {
        // Runs after every failed attempt and every closed session. It tells the listener, blocks
        // the calling thread for 2 seconds, then tries again.
        LogUtil.log_d("control_center", "重新连接");
        if (listener != null)
            listener.sessionClosed();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startConn();
    }

    public boolean isAlive() {
        // False after stop, because stop disposes the connector and then nulls it.
        return connector != null && connector.isActive() && !connector.isDisposed();
    }

    private class ClientHandler extends IoHandlerAdapter {

        @Override
        public void exceptionCaught(IoSession session, Throwable cause)
                throws Exception {
            super.exceptionCaught(session, cause);
        }


        @Override
        public void messageReceived(IoSession session, Object message)
                throws Exception {
            super.messageReceived(session, message);
            // The decoder delivers each frame as an uppercase hex string, so toString gives the
            // command text.
            String resultMsg = message.toString();
            if (engine != null) {
                engine.handMsg(resultMsg);
            }
        }
    }

    /**
     * CumulativeProtocolDecoder calls doDecode again while it returns true and data remains. On
     * false it keeps the unread bytes for this session and adds the next read to them.
     */
    private class ProtocolDecoderI extends CumulativeProtocolDecoder {
        @Override
        protected boolean doDecode(IoSession ioSession, IoBuffer ioBuffer, ProtocolDecoderOutput protocolDecoderOutput) throws Exception {
            // The flag is two hex characters, one byte. The indices below are positions in the hex
            // string, so they are halved to get byte counts.
            String flag = new String("7E");//十六进制标识
            int flag_size = flag.length();
            int protocl_minsize = 27; //最小包长度
            int size = ioBuffer.remaining();
            // A buffer shorter than 27 bytes is never inspected, so a frame needs at least 27
            // buffered bytes before it is looked at.
            if (size >= protocl_minsize) {
                ioBuffer.mark();
                byte[] buffer1 = new byte[ioBuffer.remaining()];
                ioBuffer.get(buffer1);
                // Index 0 is where the first 7E sits in the hex text and index 1 where the second
                // sits; -1 in the second means there is no closing flag yet.
                int[] flagIndex = ModuleUtils.getCmdFlagIndex(ConvertUtils.bytes2hex(buffer1).toUpperCase());
                int fristIndex = flagIndex[0];
                int secondIndex = flagIndex[1];
                LogUtil.log("attemper", "收到的数据信息：数据长度=" + size + ",7E的第一次出现位置=" + fristIndex + ",7E的第二次出现位置=" + secondIndex + ",完整数据=" + ConvertUtils.bytes2hex(buffer1).toUpperCase());
                // Rewinds to the mark, so the bytes read for inspection are not consumed.
                ioBuffer.reset();
                if (secondIndex == -1) { //没有结束位
                    LogUtil.log("attemper", "该条数据不是完整的命令，不处理");
                    // Returning false leaves every byte buffered until more data arrives.
                    return false;
                } else {
                    // Example: first flag at 0 and second at 52 gives (52+2-0)/2 = 27 bytes, which
                    // is accepted. A second flag at 20 gives 11 bytes, which is too short.
                    if (fristIndex != 0 || (secondIndex + flag_size - fristIndex) / 2 < protocl_minsize) { //开头不是标识位或包过短，丢弃垃圾数据
                        // Drops the bytes before the first flag. With the first flag at hex index
                        // 10, 5 bytes go. If the frame is short but starts at 0, one byte goes, so
                        // the next pass no longer starts on that 7E.
                        byte[] datas = new byte[Math.max(flag_size / 2, fristIndex / 2)];
                        ioBuffer.get(datas);
                        LogUtil.log("attemper", "该条数据存在垃圾数据，取出垃圾数据");
                        // True makes the base class call doDecode again on what is left.
                        return true;
                    } else {//取出一条完整指令
                        // Frame length in bytes, including both flags. A second flag at 52 gives
                        // (52+2)/2 = 27 bytes.
                        int totalsize = (secondIndex + flag_size) / 2;
                        byte[] datas = new byte[totalsize];
                        ioBuffer.get(datas);
                        String s = ConvertUtils.bytes2hex(datas).toUpperCase();
                        protocolDecoderOutput.write(s);
                        LogUtil.log("attemper", "该条数据被成功处理，" + s);
                        // Stuck-together packets: true decodes the next frame at once. When
                        // nothing remains, execution falls through to return false.
                        if (ioBuffer.remaining() > 0) {//如果读取一个完整包内容后还粘了包，就让父类再给一次，进行下一次解析
                            LogUtil.log("attemper", "该条数据还有数据未处理，" + ioBuffer.remaining());
                            return true;
                        }
                    }
                }
            }
            return false;//等待接收更多数据

        }
    }

    private class ProtocolEncoderI extends ProtocolEncoderAdapter {

        @Override
        public void encode(IoSession ioSession, Object o, ProtocolEncoderOutput protocolEncoderOutput) throws Exception {
            // The message must be a hex string, like the heartbeat from ControlCmd.getHeartCmd.
            byte[] datas = ConvertUtils.HexStrToByte(o.toString());
            IoBuffer buffer = IoBuffer.allocate(datas.length).setAutoExpand(true);
            buffer.put(datas);
            // flip sets the limit to the bytes just written, so only those are sent.
            buffer.flip();
            protocolEncoderOutput.write(buffer);
            protocolEncoderOutput.flush();
            buffer.free();
        }
    }

    /**
     * One encoder and one decoder serve every session. The decoder keeps its unread bytes per
     * session, not in the instance.
     */
    private class CodecFactory implements ProtocolCodecFactory {
        private ProtocolEncoder encoder;       // 编码
        private ProtocolDecoder decoder;       // 解码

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

    private class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {

        @Override
        public void keepAliveRequestTimedOut(KeepAliveFilter keepAliveFilter, IoSession ioSession) throws Exception {
            // Closes at once. The close reaches filterAdapter.sessionClosed, which starts a
            // reconnect.
            ioSession.close(true);
        }
    }

    //判断心跳
    private class KeepAliveMessageFactoryI implements KeepAliveMessageFactory {
        @Override
        public boolean isRequest(IoSession ioSession, Object o) {
            // No incoming message counts as a request, so the filter never answers server pings,
            // and getResponse returns null.
            return false;
        }

        @Override
        public boolean isResponse(IoSession ioSession, Object o) {
            String receiveMsg = o.toString();
            // A decoded hex frame that ReceiveControlCmd recognises as a heartbeat resets the
            // request timeout.
            boolean isHeartResponse = ReceiveControlCmd.isHeartCmd(receiveMsg);
            return isHeartResponse;
        }

        @Override
        public Object getRequest(IoSession ioSession) {
            String heatPackage = ControlCmd.getHeartCmd();
            return heatPackage;
        }

        @Override
        public Object getResponse(IoSession ioSession, Object o) {
            return null;
        }
    }

    private class filterAdapter extends IoFilterAdapter {
        @Override
        public void sessionClosed(NextFilter nextFilter, IoSession session) throws Exception {
            super.sessionClosed(nextFilter, session);
            LogUtil.log_d("control_center", "检测到session关闭");
            // Each closed session, including one closed after a heartbeat timeout, leads to a new
            // connect attempt.
            restartClient();
        }

    }

    /**
     * connected can be called again for a session that is already open. sessionClosed is also
     * called before retries after failed connects, not only when a session closes.
     */
    public interface SocketEngineListener {
        void connected(IoSession sessions);

        void sessionClosed();
    }
}
