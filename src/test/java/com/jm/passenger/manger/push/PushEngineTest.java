/*
 * Hex frames go through PushEngine.handMsg, and the CmdEvents it posts on the default EventBus are
 * collected by a subscriber registered before each test and unregistered after it. read() clears
 * the collected events, feeds one frame, demands exactly one event with the given action and
 * returns its response cast to the caller's type. The last two tests call ControlCmd and
 * ReceiveControlCmd directly, for sending, escaping, check bytes and content lengths.
 */
package com.jm.passenger.manger.push;

import com.jm.passenger.bean.event.CmdEvent;
import com.jm.passenger.bean.protocl.CommonResponse;
import com.jm.passenger.bean.protocl.OrderAcceptResponse;
import com.jm.passenger.bean.protocl.OrderAmountResponse;
import com.jm.passenger.bean.protocl.OrderDispatchResponse;
import com.jm.passenger.bean.protocl.OrderDriverCancleResponse;
import com.jm.passenger.bean.protocl.OrderDriverIncomeResponse;
import com.jm.passenger.bean.protocl.ReceiveConCmd;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.jm.passenger.manger.push.cmd.ReceiveControlCmd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The frames of server-api.md §2.4, worked out there by hand, read through PushEngine onto the EventBus. */
@RunWith(RobolectricTestRunner.class)
public class PushEngineTest {
    /**
     * Header bytes shared by every frame below, placed after the first three bytes of each frame.
     */
    private static final String HEAD = "0000000000000000003133383030313338303030";
    private final Events events = new Events();

    public static class Events {
        /**
         * Events in the order they were posted; read() and the check test clear it first.
         */
        final List<CmdEvent> got = new ArrayList<>();

        @Subscribe
        public void on(CmdEvent event) {
            got.add(event);
        }
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void workedFramesAreRead() {
        CommonResponse reply = read("7E9001" + HEAD + "000100018F0000000003E9C47E", "response_common");
        assertEquals("8F00", reply.getCmdId());
        assertEquals("00", reply.getResult());
        // The serial bytes 000003E9 come back as decimal text: 0x3E9 is 1001.
        assertEquals("1001", reply.getOrderSerialID());

        OrderDispatchResponse dispatch = read("7E8F02" + HEAD + "0002000003E90000000500000003537E", "response_dispatch");
        assertEquals(5, dispatch.getDispatchDriverNum());
        assertEquals(3, dispatch.getNotifyDriverNum());

        OrderAcceptResponse accept = read("7E8F01" + HEAD + "000401000003E9D4C1423132333435377E", "response_accept");
        assertEquals("1001", accept.getOrderSerialNo());
        // The driver info is returned as the hex of its bytes, not as text.
        assertEquals("D4C1423132333435", accept.getDriverInfo());

        OrderAmountResponse amount = read("7E8F05" + HEAD + "0007000003E90000250000127647793478636D7A6D77733D006D6D383549753869616C4D3D00503130303100097E",
                "response_amount");
        assertEquals(0, amount.getPayStatus());
        assertEquals("36.5", amount.getPayAmount());
        assertEquals("5", amount.getTipAmount());
        assertEquals("P1001", amount.getPrePayNo());

        OrderDriverCancleResponse cancel = read("7E8F08" + HEAD + "0008000003E9B3CBBFCDCEB4B5BD002D7E", "response_drivercancle");
        // The description bytes come back as text, unlike the driver info above.
        assertEquals("乘客未到", cancel.getCancleDesc());
    }

    /** The check byte is XORed before escaping: a 7E check travels as 7D02 and still matches. */
    @Test
    public void escapedCheckIsReadAndWrongCheckDropped() {
        OrderDriverIncomeResponse coming = read("7E8F04" + HEAD + "002F000003E97D027E", "response_drivercoming");
        assertEquals("1001", coming.getOrderSerialNo());

        // Cleared so the event of the valid frame above does not count.
        events.got.clear();
        // The same kind of frame, but its check byte does not match the content, so handMsg posts
        // nothing.
        PushEngine.handMsg("7E8F04" + HEAD + "0005000003E9557E");
        assertTrue(events.got.isEmpty());
    }

    /** An order serial holding 7E and 7D bytes goes out escaped and reads back whole with its check. */
    @Test
    public void sentFrameEscapesFlagBytes() {
        // "" + 0x7E7D is the decimal text "32381"; the assertion expects it sent as the bytes
        // 00007E7D with each flag byte escaped, 7E as 7D02 and 7D as 7D01, then 03 from the second
        // argument.
        String frame = ControlCmd.getCancleOrderCmd("" + 0x7E7D, 3);
        assertTrue(frame.contains("00007D027D0103"));
        // Parsing removes the escapes, so the content reads back as the plain bytes.
        ReceiveConCmd read = ReceiveControlCmd.parseReceiveCmd(frame);
        assertEquals("00007e7d03", read.getContent().toLowerCase());
        // The received check is upper-cased, as the hex case it was sent in may differ from the
        // computed one.
        assertEquals(read.getCheckCodeCalc(), read.getCheckCode().toUpperCase());
    }

    /** Fixed-size contents are read only at their exact length. */
    @Test
    public void fixedContentsNeedTheirExactLength() {
        // Each string is a length the parser does not accept, so it returns null rather than a
        // partly filled response.
        assertNull(ReceiveControlCmd.parseCommonResponse("000100018F0000000003E9"));
        assertNull(ReceiveControlCmd.parseOrderDispatchResponse("000003E900000005000000"));
        assertNull(ReceiveControlCmd.parseOrderFilterResponse("000003E900"));
        assertNull(ReceiveControlCmd.parseOrderDriverIncomResponse("000003E900"));
        assertNull(ReceiveControlCmd.parseOrderPassgerIncarResponse("000003"));
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String frame, String action) {
        events.got.clear();
        PushEngine.handMsg(frame);
        // Exactly one event per frame, so a frame posted twice or not at all fails here.
        assertEquals(1, events.got.size());
        assertEquals(action, events.got.get(0).getAction());
        return (T) events.got.get(0).getResponse();
    }
}
