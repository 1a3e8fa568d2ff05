package com.galvaro.primeline.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.asyntaskloder.ArrangeConectFragmentPutContactAsyncTaskLoder;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.custom_parts.KeyValuePairArrayAdapter;
import com.galvaro.primeline.custom_parts.models.KeyValuePair;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.ContactKbnDAO;
import com.galvaro.primeline.database.models.ContactKbn;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.putcontact.request.PutContactRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 案件連絡画面: 連絡区分と連絡内容を送信し、手配詳細に戻る
 */
public class ArrangeConectFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse> {

    private static final int CONTACT_CONTENT_MAX_LENGTH = 800;

    Spinner contactKbnSpinner;
    EditText contactContent;
    KeyValuePairArrayAdapter contactKbnAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrange_conect, container, false);
        contactKbnSpinner = view.findViewById(R.id.arrange_conect_contact_kbn);
        contactContent = view.findViewById(R.id.arrange_conect_contact_content);

        // 連絡区分マスタ
        contactKbnAdapter = new KeyValuePairArrayAdapter(getContext(), R.layout.spiner_layout);
        SQLiteDatabase db = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION).getReadableDatabase();
        try {
            for (ContactKbn contactKbn : new ContactKbnDAO(db).FindAll()) {
                contactKbnAdapter.add(new KeyValuePair(contactKbn.getContactKbnCd(), contactKbn.getContactKbnName()));
            }
        } finally {
            db.close();
        }
        contactKbnSpinner.setAdapter(contactKbnAdapter);

        Button sendButton = view.findViewById(R.id.arrange_conect_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        Button backButton = view.findViewById(R.id.arrange_conect_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToDetail();
            }
        });
        return view;
    }

    private void send() {
        String content = contactContent.getText().toString();
        if (content.isEmpty()) {
            showAlert(getContext(), ApplicationUtil.ERROR_MESSAGE_TITLE, ApplicationUtil.ERROR_MESSAGE_ARRANGE_CONECT_CHECK_MESSAGE);
            return;
        }
        if (content.length() > CONTACT_CONTENT_MAX_LENGTH) {
            showAlert(getContext(), ApplicationUtil.ERROR_MESSAGE_TITLE, ApplicationUtil.ERROR_MESSAGE_ARRANGE_CONECT_CHECK_MESSAGE_LENGTH);
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(ApplicationUtil.INFOMATION_MESSAGE_TITLE)
                .setMessage(ApplicationUtil.INFO_MESSAGE_ARRANGE_CONECT_SEND_MESSAGE)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialogStyleSpinner();
                        LoaderManager.getInstance(ArrangeConectFragment.this)
                                .restartLoader(ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_CONTACT, new Bundle(), ArrangeConectFragment.this);
                    }
                })
                .setNegativeButton("キャンセル", null)
                .show();
    }

    private void backToDetail() {
        ((MainActivity) getActivity()).showTab(ApplicationUtil.TAG_ACCIDENT_DETAIL_ID);
    }

    @Override
    public Loader<AsynTaskLoaderResponse> onCreateLoader(int id, Bundle args) {
        Staff staff = getStaff();
        PutContactRequestModel request = new PutContactRequestModel("post", getString(R.string.url_putcontact_api), getContext());
        request.setToken(staff.getToken());
        request.setUserId(staff.getUserId());
        request.setDeviceId(staff.getDeviceId());
        request.setReceptionNo(staff.getReceptionNo());
        request.setArrangeNo(staff.getArrangeNo());
        request.setContactKbnCd(((KeyValuePair) contactKbnSpinner.getSelectedItem()).getKey());
        request.setContactContent(contactContent.getText().toString());
        request.setContactDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ArrangeConectFragmentPutContactAsyncTaskLoder loder = new ArrangeConectFragmentPutContactAsyncTaskLoder(getContext(), request);
        loder.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_PUT_CONTACT);
        loder.forceLoad();
        return loder;
    }

    @Override
    public void onLoadFinished(Loader<AsynTaskLoaderResponse> loader, AsynTaskLoaderResponse data) {
        dismissProgressDialogStyleSpinner();
        String code = data.getResultSet("CODE");
        if ("SUCCESS".equals(data.getResultSet("RESULT"))) {
            if ("00000".equals(code)) {
                addAppLog(ApplicationUtil.APP_LOG_EVENT_CONTACT_ARRANGE, code,
                        String.format(getString(R.string.app_log_arrange_no_reception_no), getStaff().getArrangeNo(), getStaff().getReceptionNo()));
                backToDetail();
            } else if ("90001".equals(code)) {
                addAppLog(ApplicationUtil.APP_LOG_EVENT_TOKEN_LOST_ERROR_TOKEN, code, "");
                showErrorMessagedoLogout(ApplicationUtil.ERROR_MESSAGE_TITLE, ApplicationUtil.ERROR_MESSAGE_LOGIN_AUTH_ERROR);
            } else {
                showAlert(getContext(), ApplicationUtil.ERROR_MESSAGE_TITLE, data.getResultSet("MESSAGE"));
            }
        } else {
            showAlert(getContext(), ApplicationUtil.ERROR_MESSAGE_TITLE, ApplicationUtil.ERROR_MESSAGE_COMMON_NETWORK_ERROR);
        }
    }

    @Override
    public void onLoaderReset(Loader<AsynTaskLoaderResponse> loader) {
    }
}
