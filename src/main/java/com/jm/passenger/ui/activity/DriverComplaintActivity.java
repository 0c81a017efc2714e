/*
 * Shows and manages the passenger's complaint about the driver of one order. init reads the order
 * number and driver id, then asks the server for the complaint on that order, and parseComDetails
 * switches to one of two panels. If a complaint is found, the history panel lists the original
 * complaint followed by replies, and the passenger can append new replies. Otherwise the entry
 * panel loads suggested reasons from the server and accepts a chosen reason, free text or both. A
 * successful submission reloads the details so the screen moves to the history panel.
 */
package com.jm.passenger.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.Complaint;
import com.jm.passenger.entity.api.ComplaintList;
import com.jm.passenger.entity.api.Result;
import com.jm.passenger.ui.adapter.CompaintReplayAdapter;
import com.jm.passenger.ui.adapter.CompaintSugAdapter;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.utils.ModuleUtils;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverComplaintActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRAS_DRIVERID = "driverid";
    public static final String EXTRAS_ORDERNO = "orderno";

    /**
     * Entry panel, shown when the order has no complaint yet.
     */
    private LinearLayout ll_frist;
    private RecyclerView rcy_coms;
    private EditText et_reason;
    private Button bt_commit;

    /**
     * History panel, shown once a complaint exists.
     */
    private LinearLayout ll_second;
    private RecyclerView rcy_history;
    private EditText et_content;
    private Button bt_send;

    private CompaintSugAdapter sugAdapter;
    /**
     * Suggested reasons backing sugAdapter; its selectItem indexes into this list, and a value
     * below 0 means nothing is chosen.
     */
    private List<Complaint.DatalistEntity> sugList;

    private CompaintReplayAdapter replayAdapter;
    /**
     * Created once in init and handed to the reply adapter, so entries appended by parseComDetails
     * are the ones the history panel shows.
     */
    private List<ComplaintList.ComplaintListEntity.ReplyListEntity> replyList;

    /**
     * Null until details have been parsed; sendReplay posts to the server only when it is set,
     * because the complaint id comes from it.
     */
    private ComplaintList complaintList;
    private String driverID;
    private String orderSerno;

    @Override
    public int getLayoutId() {
        return R.layout.aty_complaint;
    }

    @Override
    public void init() {
        orderSerno = getIntent().getStringExtra(EXTRAS_ORDERNO);
        driverID = getIntent().getStringExtra(EXTRAS_DRIVERID);
        // The list must exist before getComplaintDetails, whose parse step appends to it.
        replyList = new ArrayList<>();
        initViews();
        getComplaintDetails();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.tousu));
        findViewById(R.id.title_left).setOnClickListener(this);

        this.ll_frist = (LinearLayout) findViewById(R.id.complaint_input);
        this.rcy_coms = (RecyclerView) findViewById(R.id.complaint_input_list);
        this.et_reason = (EditText) findViewById(R.id.complaint_input_reason);
        this.bt_commit = (Button) findViewById(R.id.complaint_input_commit);

        this.ll_second = (LinearLayout) findViewById(R.id.complaint_history);
        this.rcy_history = (RecyclerView) findViewById(R.id.complaint_history_list);
        this.et_content = (EditText) findViewById(R.id.complaint_history_input);
        this.bt_send = (Button) findViewById(R.id.complaint_history_send);

        bt_commit.setOnClickListener(this);
        bt_send.setOnClickListener(this);

    }

    /**
     * Builds a fresh suggestion list and adapter on each call, then requests the suggestions,
     * which are appended when they arrive.
     */
    private void showFristComp() {
        ll_frist.setVisibility(View.VISIBLE);
        ll_second.setVisibility(View.GONE);
        InitView.initVritalReclyView(this, rcy_coms);
        sugList = new ArrayList<>();
        sugAdapter = new CompaintSugAdapter(this);
        sugAdapter.setList(sugList);
        rcy_coms.setAdapter(sugAdapter);

        getComplaintSugList();
    }

    /**
     * Binds the shared replyList, which by this point holds the original complaint and the server
     * replies when called from parseComDetails.
     */
    private void showHaveComed() {
        ll_frist.setVisibility(View.GONE);
        ll_second.setVisibility(View.VISIBLE);
        InitView.initVritalReclyView(this, rcy_history);
        replayAdapter = new CompaintReplayAdapter(this);
        replayAdapter.setList(replyList);
        rcy_history.setAdapter(replayAdapter);
    }

    private void sendReplay() {
        // Blank input after trimming only shows a prompt; otherwise the reply is added to the list
        // at once, before the server answers.
        final String replyContent = et_content.getText().toString().trim();
        if (StringUtils.isEmpty(replyContent)) {
            displayShort(getString(R.string.qingshurutousuneirong));
        } else {
            et_content.setText("");
            ComplaintList.ComplaintListEntity.ReplyListEntity replyListEntity = fzReplayEntity(
                    ModuleUtils.formatNowDate(null), replyContent, "1");
            if (replayAdapter != null) {
                replayAdapter.add(replyListEntity);
            }
            // Without loaded details there is no complaint id, so the reply appears locally but
            // nothing is sent.
            if (complaintList != null) {
                PlatformApi.replayCompaint(complaintList.getComplaintList().getComplaintID(), replyContent, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayShort("发送失败");
                        // The text is put back into the input so the passenger can send it again.
                        et_content.setText(replyContent);
                    }
                });
            }
        }

    }

    private void addComplaint() {
        final String content = et_reason.getText().toString().trim();
        Complaint.DatalistEntity info = null;
        // Either a chosen suggestion or non-empty text is enough. Missing parts are sent as empty
        // strings, and a suggestion is sent by its code.
        if (sugAdapter.selectItem > -1) {
            info = sugList.get(sugAdapter.selectItem);
        }
        if (StringUtils.isEmpty(content) && info == null) {
            displayShort(getString(R.string.qingxuanzehuozheshuruneirong));
        } else {
            // The waiting dialog is dismissed in parseAddCom on both the success and the error
            // path.
            showWaittingDialog("正在提交", false);
            PlatformApi.addCompaint(orderSerno, BaseApplication.getInstance().user.getWorkNo(), driverID, StringUtils.isEmpty(content) ? "" : content,
                    info == null ? "" : info.getCode(), new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            parseAddCom(response.toString());
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            parseAddCom(null);
                        }
                    });
        }
    }

    /**
     * Only result code CP0001 reloads the details. Any other response or a network error just
     * closes the waiting dialog and leaves the entry panel in place.
     */
    private void parseAddCom(String response) {
        dismissWaittingDialog();
        if (!StringUtils.isEmpty(response)) {
            Result result = GsonUtils.getObj(response.toString(), Result.class);
            if (result != null && result.getResult().equals("CP0001")) {
                getComplaintDetails();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complaint_input_commit:
                addComplaint();
                break;

            case R.id.complaint_history_send:
                sendReplay();
                break;

            case R.id.title_left:
                finish();
                break;
        }
    }

    private void getComplaintSugList() {
        PlatformApi.getCompainList(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseComSugList(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseComSugList(null);
            }
        });
    }

    /**
     * Null or empty input, as passed on a network error, adds nothing; a non-empty datalist is
     * appended to the adapter so the suggestions show.
     */
    private void parseComSugList(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            Complaint complaint = GsonUtils.getObj(jsonStr, Complaint.class);
            List<Complaint.DatalistEntity> datalist = complaint.getDatalist();
            if (datalist != null && datalist.size() > 0) {
                sugAdapter.appendList(datalist);
            }
        }
    }

    private void getComplaintDetails() {
        PlatformApi.getCompaintByOrderID(orderSerno, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseComDetails(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayShort("加载失败");
                parseComDetails(null);
            }
        });
    }

    /**
     * A response that parses into details becomes the first history entry, followed by the server
     * replies, and the history panel is shown. A null parse or any exception shows the entry panel
     * instead, while an empty or null response, as on a network error, changes neither panel.
     */
    private void parseComDetails(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                complaintList = GsonUtils.getObj(jsonStr, ComplaintList.class);
                if (complaintList != null) {
                    String complaint = complaintList.getComplaintList().getComplaintContent();
                    String maincom = complaintList.getComplaintList().getMainComplaint();
                    // The main complaint and the free text are joined by a newline only when the
                    // free text is non-empty: main A with text B gives A, a newline, then B, while
                    // main A with empty text gives just A.
                    String content = maincom + (StringUtils.isEmpty(complaint) ? "" : "\n" + complaint);
                    String date = complaintList.getComplaintList().getComplaintTime();
                    ComplaintList.ComplaintListEntity.ReplyListEntity entity = fzReplayEntity(date, content, "1");
                    entity.setMainReplay(!StringUtils.isEmpty(maincom));
                    replyList.add(entity);
                    if (complaintList.getComplaintList().getReplyList() != null && complaintList.getComplaintList().getReplyList().size() > 0) {
                        replyList.addAll(complaintList.getComplaintList().getReplyList());
                    }
                    showHaveComed();
                } else {
                    showFristComp();
                }
            } catch (Exception e) {
                showFristComp();
            }
        }
    }

    /**
     * Builds a reply row from time, text and sender type; both callers pass "1", so local replies
     * and the original complaint share the same sender value.
     */
    private ComplaintList.ComplaintListEntity.ReplyListEntity fzReplayEntity(String date, String content, String type) {
        ComplaintList.ComplaintListEntity.ReplyListEntity entity = new ComplaintList.ComplaintListEntity.ReplyListEntity();
        entity.setReplyContent(content);
        entity.setReplyFrom(type);
        entity.setReplyTime(date);
        return entity;
    }
}
