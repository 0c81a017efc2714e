/*
 * Handles a complaint against a driver for one order, using two panels of which only one is
 * visible. At start it asks the server for an existing complaint on the order. If one exists, the
 * history panel lists the complaint followed by its replies, and the user can send further
 * replies. If none exists, the input panel shows suggested complaint items from the server plus a
 * free-text box. On a successful submit it reloads the details, which switches to the history
 * panel. replyList, complaintList and the adapters are shared between these steps, and all are
 * filled from server callbacks.
 */
package com.jm.passenger.core.order.complaint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.api.ApiResultCommonStr;
import com.jm.passenger.bean.api.Complaint;
import com.jm.passenger.bean.api.ComplaintList;
import com.jm.passenger.core.adapter.CompaintReplayAdapter;
import com.jm.passenger.core.adapter.CompaintSugAdapter;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverComplaintActivity extends BaseActivity {
    /**
     * 订单编号
     */
    public final static String EXTRAS_ORDERNO = "orderno";
    /**
     * 司机ID
     */
    public final static String EXTRAS_DRIVERID = "driverid";

    /**
     * ll_frist is the new-complaint panel and ll_second the history panel; showFristComp and
     * showHaveComed toggle which one is visible.
     */
    @BindView(R.id.complaint_input)
    LinearLayout ll_frist;
    @BindView(R.id.complaint_input_list)
    RecyclerView rcy_coms;
    @BindView(R.id.complaint_input_reason)
    EditText et_reason;
    @BindView(R.id.complaint_history)
    LinearLayout ll_second;
    @BindView(R.id.complaint_history_list)
    RecyclerView rcy_history;
    @BindView(R.id.complaint_history_input)
    EditText et_content;

    @BindView(R.id.title)
    TextView tv_title;

    private CompaintSugAdapter sugAdapter;
    private CompaintReplayAdapter replayAdapter;
    private List<Complaint.DatalistEntity> sugList;
    /**
     * Created once in init and shared with replayAdapter, so entries added in getComplaintDetails
     * appear in the history list.
     */
    private List<ComplaintList.ComplaintListEntity.ReplyListEntity> replyList;

    private String orderSerno, driverID;
    /**
     * Stays null until the details request returns a complaint, and sendReplay only contacts the
     * server once it is set.
     */
    private ComplaintList complaintList;

    @Override
    public int getLayoutId() {
        return R.layout.aty_complaint;
    }

    @Override
    public void init() {
        orderSerno = getIntent().getStringExtra(EXTRAS_ORDERNO);
        driverID = getIntent().getStringExtra(EXTRAS_DRIVERID);

        // Must exist before getComplaintDetails, whose callback appends to it.
        replyList = new ArrayList<>();
        tv_title.setText(getString(R.string.tousu));
        getComplaintDetails();
    }

    /**
     * Builds a fresh adapter over an empty sugList each time and then requests the suggestion
     * items, which are appended when they arrive.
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
     * The adapter is given replyList after getComplaintDetails has already filled it.
     */
    private void showHaveComed() {
        ll_frist.setVisibility(View.GONE);
        ll_second.setVisibility(View.VISIBLE);

        InitView.initVritalReclyView(this, rcy_history);
        replayAdapter = new CompaintReplayAdapter(this);
        replayAdapter.setList(replyList);
        rcy_history.setAdapter(replayAdapter);
    }

    /**
     * The reply is added to the list and the box cleared before the server answers. The entry uses
     * the same reply-from value "1" as the opening complaint entry.
     */
    private void sendReplay() {
        final String replyContent = et_content.getText().toString().trim();
        if (StringUtils.isEmpty(replyContent)) {
            displayShort(getString(R.string.qingshurutousuneirong));
        } else {
            // 清空输入框
            et_content.setText("");
            // 展示列表
            ComplaintList.ComplaintListEntity.ReplyListEntity replyListEntity = fzReplayEntity(
                    ModuleUtils.formatNowDate(null), replyContent, "1");
            // replayAdapter is null until the history panel has been shown, and then only the
            // request is made.
            if (replayAdapter != null) {
                replayAdapter.add(replyListEntity);
            }
            // 请求接口
            if (complaintList != null) {
                ApiWorks.replayCompaint(complaintList.getComplaintList()
                                .getComplaintID(),
                        replyContent,
                        new ApiWorks.ResponseListener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // Only a failed request answers null; the text is put back to send again.
                                if (s == null) {
                                    displayShort("发送失败");
                                    et_content.setText(replyContent);
                                }
                            }
                        });
            }

        }
    }

    private void addComplaint() {
        String content = et_reason.getText().toString().trim();
        Complaint.DatalistEntity info = null;
        // selectItem above -1 is the index of the chosen suggestion; -1 means none is chosen.
        if (sugAdapter.selectItem > -1) {
            info = sugList.get(sugAdapter.selectItem);
        }
        // Either part alone is enough. With empty text and suggestion 2 chosen, content goes as ""
        // and the code of item 2 is sent.
        if (StringUtils.isEmpty(content) && info == null) {
            displayShort(getString(R.string.qingxuanzehuozheshuruneirong));
        } else {
            showWaittingDialog("正在提交", false);
            ApiWorks.addCompaint(orderSerno,
                    AppManger.getInstance().user.getWorkNo(),
                    driverID,
                    StringUtils.isEmpty(content) ? "" : content,
                    info == null ? "" : info.getCode(),
                    new ApiWorks.ResponseListener<ApiResultCommonStr>() {
                        @Override
                        public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                            dismissWaittingDialog();
                            // Only a non-null result with code 1 counts as success. It triggers a
                            // reload, which shows the history panel once the server returns the
                            // complaint.
                            if (apiResultCommonStr != null && apiResultCommonStr.getCode() == 1) {
                                getComplaintDetails();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.complaint_history_send)
    public void clickSend() {
        sendReplay();
    }

    @OnClick(R.id.complaint_input_commit)
    public void clickCommit() {
        addComplaint();
    }


    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

    /**
     * 获取投诉项
     */
    private void getComplaintSugList() {
        ApiWorks.getCompainList(new ApiWorks.ResponseListener<Complaint>() {
            @Override
            public void onResponse(Complaint complaint) {
                if (complaint != null && complaint.getDatalist() != null) {
                    sugAdapter.appendList(complaint.getDatalist());
                }
            }
        });
    }

    /**
     * A null result means the order has no complaint yet, so the input panel is shown instead.
     */
    private void getComplaintDetails() {
        ApiWorks.getCompaintByOrderID(orderSerno, new ApiWorks.ResponseListener<ComplaintList>() {
            @Override
            public void onResponse(ComplaintList complaintList) {
                if (complaintList != null) {
                    DriverComplaintActivity.this.complaintList = complaintList;
                    String complaint = complaintList.getComplaintList().getComplaintContent();
                    String maincom = complaintList.getComplaintList().getMainComplaint();
                    // Main complaint "A" with content "B" gives "A\nB"; with empty content it is
                    // just "A".
                    String content = maincom
                            + (StringUtils.isEmpty(complaint) ? "" : "\n" + complaint);
                    String date = complaintList.getComplaintList().getComplaintTime();
                    ComplaintList.ComplaintListEntity.ReplyListEntity entity = fzReplayEntity(date,
                            content, "1");
                    // Marked as the main entry only when a main complaint text exists.
                    entity.setMainReplay(!StringUtils.isEmpty(maincom));
                    replyList.add(entity);

                    // Server replies are appended after the opening entry, so the complaint always
                    // comes first in the list.
                    if (complaintList.getComplaintList().getReplyList() != null
                            && complaintList.getComplaintList().getReplyList().size() > 0) {
                        replyList.addAll(complaintList.getComplaintList().getReplyList());
                    }
                    showHaveComed();
                } else {
                    showFristComp();
                }
            }
        });
    }

    /**
     * Builds a list entry from the time, text and reply-from value; both the opening complaint and
     * local replies use it.
     */
    private ComplaintList.ComplaintListEntity.ReplyListEntity fzReplayEntity(String date,
                                                                             String content, String type) {
        ComplaintList.ComplaintListEntity.ReplyListEntity entity = new ComplaintList.ComplaintListEntity.ReplyListEntity();
        entity.setReplyContent(content);
        entity.setReplyFrom(type);
        entity.setReplyTime(date);
        return entity;
    }
}
