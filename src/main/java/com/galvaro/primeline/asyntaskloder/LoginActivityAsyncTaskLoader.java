/*
 * Runs the login screen's background work in two stages. It posts the login request and, only when
 * that succeeds, posts the master-download request with the returned access token and user ID,
 * then replaces the local master tables with the downloaded data. The outcome goes back in one
 * AsynTaskLoaderResponse: RESULT starts as ERROR and becomes SUCCESS only after both stages and
 * the database write succeed, while CODE and MESSAGE describe the failing step. The loginResponse,
 * token and masterDownloadResponse fields carry data from one stage to the next, so isLogin must
 * run before isSetMasterData, and isSetMasterData before createTsqMasterData.
 */
package com.galvaro.primeline.asyntaskloder;

import android.content.Context;
import android.util.Log;

import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.BreakReasonDAO;
import com.galvaro.primeline.database.dao.CarDAO;
import com.galvaro.primeline.database.dao.ContactKbnDAO;
import com.galvaro.primeline.database.dao.LocationDAO;
import com.galvaro.primeline.database.dao.MobileDAO;
import com.galvaro.primeline.database.dao.PartnerDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.SystemDAO;
import com.galvaro.primeline.database.dao.TabletDAO;
import com.galvaro.primeline.http.APIRequestModel;
import com.galvaro.primeline.http.login.request.LoginRequestModel;
import com.galvaro.primeline.http.login.response.LoginResponseModel;
import com.galvaro.primeline.http.login.response.User;
import com.galvaro.primeline.http.masterdownload.request.MasterDownloadRequestModel;
import com.galvaro.primeline.http.masterdownload.response.BreakReason;
import com.galvaro.primeline.http.masterdownload.response.Car;
import com.galvaro.primeline.http.masterdownload.response.Contact;
import com.galvaro.primeline.http.masterdownload.response.ContactKbn;
import com.galvaro.primeline.http.masterdownload.response.MasterDownloadResponseModel;
import com.galvaro.primeline.http.masterdownload.response.Partner;
import com.galvaro.primeline.http.masterdownload.response.Tablet;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.galvaro.primeline.utils.JSONUtils;
import com.squareup.okhttp.Response;

/**
 * ログイン画面の非同期処理
 */
public class LoginActivityAsyncTaskLoader extends BaseActivityAsynTaskLoader {

    /**
     * Request models, set only by the three-argument constructor.
     */
    private LoginRequestModel loginRequest = null;
    private MasterDownloadRequestModel masterDownloadRequest = null;

    /**
     * Filled by isLogin and read later by isSetMasterData for the user ID and by insertData for
     * the staff row.
     */
    private LoginResponseModel loginResponse = null;
    /**
     * Filled by isSetMasterData; insertData and showDebugLogMasterDownload read its data lists.
     */
    private MasterDownloadResponseModel masterDownloadResponse = null;
    /**
     * Access token from a successful login, copied onto the master-download request and onto the
     * stored user.
     */
    private String token = "";
    String TAG = this.getClass().getName();

    /**
     * コンストラクタ
     *
     * @param context Context
     */
    public LoginActivityAsyncTaskLoader(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param loginRequest ログインリクエストモデル
     * @param masterDownloadrequest マスタダウンロードリクエストモデル
     */
    public <T extends APIRequestModel> LoginActivityAsyncTaskLoader(Context context, T loginRequest, final T masterDownloadrequest ) {
        super(context);

        // The casts require the arguments to be a LoginRequestModel and a
        // MasterDownloadRequestModel; any other APIRequestModel subtype throws ClassCastException
        // here.
        this.loginRequest = (LoginRequestModel) loginRequest;
        this.masterDownloadRequest = (MasterDownloadRequestModel) masterDownloadrequest;
    }

    @Override
    public AsynTaskLoaderResponse loadInBackground() {

        AsynTaskLoaderResponse response = new AsynTaskLoaderResponse();
        // RESULT defaults to ERROR so every early exit below reports failure unless a step
        // overwrites it.
        response.setResultSet("RESULT",   "ERROR");
        // callType records the stage the response belongs to. It moves to MASTER_DOWNLOAD only
        // after login succeeded, so a failed login reports LOGIN and a failed download or table
        // rebuild reports MASTER_DOWNLOAD.
        response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_LOGIN);
        if(isLogin(response)){
            response.setCallType(ApplicationUtil.ASYN_TASK_LODER_TYPE_MASTER_DOWNLOAD);
            if(isSetMasterData(response)){
                // Reached only when login, download and the local table rebuild all returned true.
                response.setResultSet("RESULT",   "SUCCESS");
            }
        }
        return response;
    }

    /**
     * ログイン

     * @param response レスポンス
     * @return 成功:true 失敗: false
     */
    private boolean isLogin(AsynTaskLoaderResponse response) {

        try {
            // Response codes are checked in turn: plain success and success-with-conditions store
            // the token and return true, while locked account, expired password and any other code
            // return false with a MESSAGE and RESULT still ERROR.
            Response httpResponse = post(this.loginRequest);
            if(httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK){
                // Any exception from the network call, the body read or JSON parsing lands in the
                // catch block, which sets RESULT to EXCEPITON and copies the exception message.
                loginResponse = JSONUtils.ConvertJSONtoJavaObject(httpResponse.body().string(), LoginResponseModel.class);
                if(loginResponse.getResponseCode().equals(APIUtil.API_STATUS_CODE_SUCCESS) ){
                    response.setResultSet("CODE",   loginResponse.getResponseCode());
                    token = loginResponse.getAccessToken();
                    // The token and the server's response time are written onto the User object
                    // itself, which insertData later stores as the staff row.
                    loginResponse.getUser().setToken(token);
                    loginResponse.getUser().setAuthDate(loginResponse.getResponseTime());
                    return true;
                }
                if(loginResponse.getResponseCode().equals(APIUtil.API_STATUS_CODE_LOGIN_SUCCESS_WITH_CONDITIONS) ) {
                    token = loginResponse.getAccessToken();
                    loginResponse.getUser().setToken(token);
                    loginResponse.getUser().setAuthDate(loginResponse.getResponseTime());
                    response.setResultSet("CODE",   loginResponse.getResponseCode());
                    // Same handling as plain success plus a MESSAGE about the password expiring
                    // soon, so loadInBackground still goes on to the master download.
                    response.setResultSet("MESSAGE", "パスワードの期限が迫っています。\nパソコンからパスワードを変更してください。");
                    return  true;
                }
                if(loginResponse.getResponseCode().equals(APIUtil.API_STATUS_CODE_LOGIN_ERROR_ACCOUNT_LOCKED) ){

                    response.setResultSet("CODE",   loginResponse.getResponseCode());
                    response.setResultSet("MESSAGE", "アカウントがロックされました。\nエグザンプルサポートまで\nお問い合わせください。");
                    return  false;
                }
                if(loginResponse.getResponseCode().equals(APIUtil.API_STATUS_CODE_LOGIN_ERROR_PASSWORD_EXPIRATION) ){

                    response.setResultSet("CODE",   loginResponse.getResponseCode());
                    response.setResultSet("MESSAGE", "パスワード有効期限が切れています。\nパソコンからパスワードを変更してください。");
                    return  false;
                }

                    // Any response code not matched above gets the generic authentication-failure
                    // message and falls through to return false.
                    response.setResultSet("CODE",   loginResponse.getResponseCode());
                    response.setResultSet("MESSAGE", "認証に失敗しました。");

            }else{
                // The body is closed because it is not read on this path. Example: an HTTP 503
                // gives RESULT HTTP_ERROR and CODE "503".
                httpResponse.body().close();
                response.setResultSet("RESULT",   "HTTP_ERROR");
                response.setResultSet("CODE",   String.valueOf(httpResponse.code()));
                response.setResultSet("MESSAGE", "通信に失敗しました。");
            }
        }catch (Exception e){
            response.setResultSet("RESULT",   "EXCEPITON");
            response.setResultSet("MESSAGE", e.getMessage());
        }
        return false;
    }

    /**
     * マスタデータを取得し、TSQMobile用テーブルを作成
     *
     * @param response レスポンス
     * @return 成功:true 失敗: false
     */
    private boolean isSetMasterData(AsynTaskLoaderResponse response) {

        // Runs outside the try block and relies on isLogin having succeeded, since it reads token
        // and loginResponse.
        masterDownloadRequest.setToken(token);
        masterDownloadRequest.setUserId(loginResponse.getUser().getUserId());

        try {
            Response httpResponse = post(this.masterDownloadRequest);
            if(httpResponse.code() == APIUtil.HTTP_STATUS_CODE_OK){
                masterDownloadResponse = JSONUtils.ConvertJSONtoJavaObject(httpResponse.body().string(), MasterDownloadResponseModel.class);
                // Logging runs before the response code is checked; the lists are printed only for
                // a success code.
                showDebugLogMasterDownload();
                if ( masterDownloadResponse.getResponseCode().equals(APIUtil.API_STATUS_CODE_SUCCESS) ) {
                    // When the rebuild fails, createTsqMasterData has already set MESSAGE, and
                    // this method returns false with RESULT still ERROR.
                    if (createTsqMasterData(response)) {
                        return true;
                    }
                } else {
                    // An API-level failure keeps RESULT at ERROR and reports the server's code.
                    response.setResultSet("CODE",   masterDownloadResponse.getResponseCode());
                    response.setResultSet("MESSAGE", "マスタ情報のダウンロードに\n失敗しました。");
                }
            }else{
                httpResponse.body().close();
                response.setResultSet("RESULT",   "HTTP_ERROR");
                response.setResultSet("CODE",   String.valueOf(httpResponse.code()));
                response.setResultSet("MESSAGE", "通信に失敗しました。");
            }
        }catch (Exception e){
            response.setResultSet("RESULT",   "EXCEPITON");
            response.setResultSet("MESSAGE", e.getMessage());
        }
        return false;
    }


    /**
     * Rebuilds the local master tables. It opens the "tsq_mobile" database, creates one DAO per
     * table on the same SQLiteDatabase handle, and runs deleteData then insertData inside one
     * transaction. Either all tables are replaced or, on any exception, the previous contents are
     * kept. On failure it returns false with only MESSAGE set.
     */
    private  boolean createTsqMasterData(AsynTaskLoaderResponse response) {

        try {
            this.TSQMobileDbOpenHelper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            // The DAOs are assigned to inherited fields so deleteData and insertData can reach
            // them.
            this.sqLiteDatabase = this.TSQMobileDbOpenHelper.getWritableDatabase();
            this.accidentDAO = new AccidentDAO(sqLiteDatabase);
            this.carDAO = new CarDAO(sqLiteDatabase);
            this.locationDAO = new LocationDAO(sqLiteDatabase);
            this.mobbileDAO = new MobileDAO(sqLiteDatabase);
            this.partnerDAO = new PartnerDAO(sqLiteDatabase);
            this.staffDAO = new StaffDAO(sqLiteDatabase);
            this.systemDAO = new SystemDAO(sqLiteDatabase);
            this.tabletDAO =new TabletDAO(sqLiteDatabase);
            this.breakReasonDAO =new BreakReasonDAO(sqLiteDatabase);
            this.contactKbnDAO =new ContactKbnDAO(sqLiteDatabase);

            // Deleting before inserting in the same transaction keeps rows from an earlier login
            // from doubling up, while an insert that throws leaves the old data in place.
            this.sqLiteDatabase.beginTransaction();
            deleteData(); // すべてのデータを削除
            insertData(); //マスターデータインサート
            this.sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            // The message is kept under MESSAGE. The transaction was not marked successful, so
            // endTransaction below rolls it back.
            response.setResultSet("MESSAGE", e.getMessage());
            return false;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. The database is
            // closed whenever it was opened.
            if (this.sqLiteDatabase != null) {
                if (this.sqLiteDatabase.inTransaction()) this.sqLiteDatabase.endTransaction();
                this.sqLiteDatabase.close();
            }
        }
        return true;
    }

    /**
     * すべてのデータを削除
     */
    private void deleteData() {
        // Clears ten tables. Accident and location are emptied here but not refilled by
        // insertData, so their contents do not survive a login.
        this.accidentDAO.deleteAll();
        this.carDAO.deleteAll();
        this.locationDAO.deleteAll();
        this.mobbileDAO.deleteAll();
        this.partnerDAO.deleteAll();
        this.staffDAO.deleteAll();
        this.systemDAO.deleteAll();
        this.tabletDAO.deleteAll();
        this.breakReasonDAO.deleteAll();
        this.contactKbnDAO.deleteAll();
    }

    /**
     * マスターデータインサート
     */
    private void insertData() {

        // The partner, phone, car and tablet lists are iterated without a null check, so a missing
        // list throws and rolls back the whole transaction. The break-reason and contact-kbn lists
        // are optional and skipped when null.
        Log.d(TAG,"INSERT PARTNER");
        // PARTNER
        for( Partner item  : this.masterDownloadResponse.getData().getPartnerList()) {
            this.partnerDAO.insert(item);
        }
        // MOBILE
        Log.d(TAG,"INSERT MOBILE");
        // Phone entries from the partner tel list go into the mobile table.
        for( Contact item  : this.masterDownloadResponse.getData().getPartnerTelList()) {
            this.mobbileDAO.insert(item);
        }
        //CAR
        Log.d(TAG,"INSERT CAR");
        for( Car item  : this.masterDownloadResponse.getData().getPartnerCarList()) {
            this.carDAO.insert(item);
        }
        //TABLET
        Log.d(TAG,"INSERT TABLET");
        for( Tablet item  : this.masterDownloadResponse.getData().getTabletList()) {
            this.tabletDAO.insert(item);
        }
        //BreakReason
        Log.d(TAG,"INSERT BreakReason");
        if( this.masterDownloadResponse.getData().getBreakReasonList() != null){
            for( BreakReason item  : this.masterDownloadResponse.getData().getBreakReasonList()) {
                this.breakReasonDAO.insert(item);
            }
        }
        if( this.masterDownloadResponse.getData().getContactKbnList() != null){
            for( ContactKbn item  : this.masterDownloadResponse.getData().getContactKbnList()) {
                this.contactKbnDAO.insert(item);
            }
        }

        //STAFF
        Log.d(TAG,"INSERT Staff");
        User  staff =  loginResponse.getUser();
        // For a device in WAIT or REST status the reception and arrange numbers are blanked before
        // storing; other statuses keep the values from the login response.
        if( staff.getDeviceStatusCd().equals(ApplicationUtil.DEVICE_STATUS_CD_WAIT) || staff.getDeviceStatusCd().equals(ApplicationUtil.DEVICE_STATUS_CD_REST)){
            staff.setReceptionNo("");
            staff.setArrangeNo("");
        }
        // staff is the same object as loginResponse.getUser(), so the blanked fields and the token
        // and auth date set in isLogin are what gets stored.
        this.staffDAO.insert(loginResponse.getUser());

        //SYSTEM
        Log.d(TAG,"INSERT SYSTEM");
        // The system settings arrive as a single object and are stored with one insert.
        this.systemDAO.insert(this.masterDownloadResponse.getData().getSystem());
    }

    /**
     * 開発向け マスターデータログ
     */
    private void showDebugLogMasterDownload(){
        // Debug dump of the download response. List contents are printed only when the response
        // code is success, and the API key value is masked.
        Log.d(TAG,"--------- MasterDownload ---------");
        Log.d(TAG, this.masterDownloadResponse.getResponseCode());
        Log.d(TAG, this.masterDownloadResponse.getResponseMessage());
        Log.d(TAG, this.masterDownloadResponse.getResponseTime());
        if( this.masterDownloadResponse.getResponseCode().equals(APIUtil.API_STATUS_CODE_SUCCESS) ){
            Log.d(TAG,"--------- Partnars ---------");
            for( Partner partnar  : this.masterDownloadResponse.getData().getPartnerList()) {
                Log.d(TAG, partnar.getCollectingPartnerCd());
                Log.d(TAG, partnar.getPartnerCd());
                Log.d(TAG, partnar.getPartnerName());
                Log.d(TAG,"     --------     ");
            }
            Log.d( "TAG","--------- Partnars Tel ---------");
            for( Contact PartnarTel  : this.masterDownloadResponse.getData().getPartnerTelList()) {
                Log.d(TAG,"PartnerCode           : " + PartnarTel.getPartnerCd());
                Log.d(TAG,"MobileTel             : " + PartnarTel.getMobileTel());
                Log.d(TAG,"     --------     ");
            }
            Log.d(TAG,"--------- Partnars Car---------");
            for( Car  PartnarCar : this.masterDownloadResponse.getData().getPartnerCarList()) {
                Log.d(TAG,"PartnerCode           : " + PartnarCar.getPartnerCd());
                Log.d(TAG,"CarTypeCode           : " + PartnarCar.getCarTypeCd());
                Log.d(TAG,"CarTypeName           : " + PartnarCar.getCarTypeName());
                Log.d(TAG,"CarCode               : " + PartnarCar.getCarCd());
                Log.d(TAG,"CarName               : " + PartnarCar.getCarName());
                Log.d(TAG,"     --------     ");
            }
            Log.d(TAG,"--------- Partnars Table---------");
            for( Tablet  PartnarTablet : this.masterDownloadResponse.getData().getTabletList()) {
                Log.d(TAG,"CollectingPartnerCode : " + PartnarTablet.getCollectingPartnerCd());
                Log.d(TAG,"PartnerCode           : " + PartnarTablet.getPartnerCd());
                Log.d(TAG,"DeviceId              : " + PartnarTablet.getDeviceId());
                Log.d(TAG,"UserName              : " + PartnarTablet.getUserName());
                Log.d(TAG,"     --------     ");
            }
            Log.d(TAG,"--------- BreakReason Table---------");
            if( this.masterDownloadResponse.getData().getBreakReasonList() != null)
            for( BreakReason  breakReason : this.masterDownloadResponse.getData().getBreakReasonList()) {
                Log.d(TAG,"BreakReasonCode : " + breakReason.getBreakReasonCd());
                Log.d(TAG,"BreakReasonName : " + breakReason.getBreakReasonName());
                Log.d(TAG,"     --------     ");
            }
            Log.d(TAG,"--------- ContactKbn Table---------");
            if( this.masterDownloadResponse.getData().getContactKbnList() != null)
                for( ContactKbn  contactKbn : this.masterDownloadResponse.getData().getContactKbnList()) {
                    Log.d(TAG,"BreakReasonCode : " + contactKbn.getContactKbnCd());
                    Log.d(TAG,"BreakReasonName : " + contactKbn.getContactKbnName());
                    Log.d(TAG,"     --------     ");
                }
            Log.d(TAG,"--------- LocationManagerSetting ---------");
            Log.d(TAG,"CollectingPartnerCode   : " + this.masterDownloadResponse.getData().getSystem().getLocationMinDistance());
            Log.d(TAG,"LocationMinMinute       : " + this.masterDownloadResponse.getData().getSystem().getLocationMinSecond());
            Log.d(TAG,"LocationSendInterval    : " + this.masterDownloadResponse.getData().getSystem().getLocationSendInterval());
            Log.d(TAG,"ApplogSaveCount         : " + this.masterDownloadResponse.getData().getSystem().getApplogSaveCount());
            Log.d(TAG,"ApplogSendInterval      : " + this.masterDownloadResponse.getData().getSystem().getApplogSendInterval());
            Log.d(TAG,"rakLocationSendInterval : " + this.masterDownloadResponse.getData().getSystem().getRakLocationSendInterval());
            Log.d(TAG,"rakLocationMaxTime      : " + this.masterDownloadResponse.getData().getSystem().getRakLocationMaxTime());
            Log.d(TAG,"rakApiTimeout           : " + this.masterDownloadResponse.getData().getSystem().getRakApiTimeout());
            Log.d(TAG,"androidLocationProvider : " + this.masterDownloadResponse.getData().getSystem().getAndroidLocationProvider());
            Log.d(TAG,"iosLocationProvider     : " + this.masterDownloadResponse.getData().getSystem().getIosLocationProvider());
            Log.d(TAG,"iosLocationDistance     : " + this.masterDownloadResponse.getData().getSystem().getIosLocationDistance());
            Log.d(TAG,"rakApiKey               : ********");
        }
    }
}
