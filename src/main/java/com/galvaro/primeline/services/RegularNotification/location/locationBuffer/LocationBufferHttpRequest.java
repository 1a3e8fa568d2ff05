/*
 * Uploads buffered location records from the local SQLite database one by one, then deletes the
 * ones the server accepted. sendLocationBuffer opens the database and reads the first staff row,
 * which supplies the token, along with the buffered locations. It passes them to putLocation,
 * which posts each record built by createLocationDataRequestModel and collects the send dates of
 * accepted ones in deleteKeys. sendLocationBuffer then uses those keys for deletions inside one
 * transaction, so deleteKeys is state shared between the two calls and putLocation must finish
 * first.
 */
package com.galvaro.primeline.services.RegularNotification.location.locationBuffer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvaro.primeline.R;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.LocationDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.models.Location;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.locationdata.request.LocationDataRequestModel;
import com.galvaro.primeline.services.RegularNotification.HttpRequest;
import com.galvaro.primeline.utils.APIUtil;
import com.galvaro.primeline.utils.DBUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationBufferHttpRequest extends HttpRequest {
    String TAG = getClass().getName();
    /**
     * Send dates of the records the server answered with 200 in the latest putLocation pass;
     * cleared at the start of each pass, so keys never carry over between runs.
     */
    List<String> deleteKeys = new ArrayList<>();
    Context context;

    // コンストラクタ
    LocationBufferHttpRequest(Context applicationContext) {
        context = applicationContext;
    }

    //送信処理
    public void sendLocationBuffer() {

        SQLiteDatabase db = null;

        try {
            Log.d("LocationBufSendStart", "---LocationBufSendStart---");
            TSQMobileDBOpenHelper helper = new TSQMobileDBOpenHelper(context
                    , "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            StaffDAO staffDAO = new StaffDAO(db);
            LocationDAO locationDAO = new LocationDAO(db);
            List<Staff> staffList = staffDAO.FindAll();
            List<Location> locationList = locationDAO.FindAllOrderBySenddateNewest();
            // Only the first staff row is used; with no staff rows get(0) throws, the catch below
            // takes it, and nothing is sent or deleted.
            Staff staff = staffList.get(0);
            putLocation(locationList, staff);
            // One object is reused for every delete, and only its send date changes between calls.
            Location deletelocation = new Location();

            // The transaction begins after all network calls have finished, so it covers only the
            // deletions and the count log.
            db.beginTransaction();

                for (String key : deleteKeys) {
                    deletelocation.setSendDate(key);
                    locationDAO.deleteById(deletelocation);

                }

            Log.d("LocationBufListSize", String.valueOf(locationDAO.FindAllOrderBySenddateNewest().size()));
            // Without this mark, endTransaction in the finally block rolls the deletions back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any failure ends here, including a database error partway through the deletes;
            // nothing is logged, and the finally block still runs.
            e.getMessage();
        } finally {
            if (db != null) {
                // トランザクション開始前に失敗した場合は終了処理を行わない
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
    }

    /**
     * Posts records in list order. For example, with three records where the second gets a 500,
     * only the first send date is kept and the third is never tried; an IOException instead skips
     * just that record and the loop goes on.
     */
    public void putLocation(List<Location> locationBufferList, Staff staff) {
        deleteKeys.clear();
        for (Location location : locationBufferList) {
            Log.d("LocationBufListSize", String.valueOf(locationBufferList.size()));

            LocationDataRequestModel locationDataRequestModel = createLocationDataRequestModel(location, staff);

            // 送信
            try {

                Response response = post(locationDataRequestModel);
                // The body is closed at once, and the status code can still be read from the
                // response afterwards.
                response.body().close();
                /*
                 *   レスポンス処理
                 */
                if (response.code() == APIUtil.HTTP_STATUS_CODE_OK) {
                    deleteKeys.add(locationDataRequestModel.getSendDate());
                } else {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the POST model for the location data API: the token comes from the staff row and
     * every other field is copied from the buffered record.
     */
    public LocationDataRequestModel createLocationDataRequestModel(Location locationObj, Staff staffObj) {
        LocationDataRequestModel locationDataRequestModel = new LocationDataRequestModel(APIUtil.METHOD_POST
                , context.getString(R.string.url_locationdata_api), context);
        // 動的な値をボディにセット
        locationDataRequestModel.setToken(staffObj.getToken());
        locationDataRequestModel.setUserId(locationObj.getUserId());
        locationDataRequestModel.setDeviceId(locationObj.getDeviceId());
        locationDataRequestModel.setLongitude(locationObj.getLongitude());
        locationDataRequestModel.setLatitude(locationObj.getLatitude());
        locationDataRequestModel.setAccuracy(locationObj.getAccuracy());
        locationDataRequestModel.setAltitude(locationObj.getAltitude());
        locationDataRequestModel.setSpeed(locationObj.getSpeed());
        locationDataRequestModel.setBearing(locationObj.getBearing());
        locationDataRequestModel.setLocateDate(locationObj.getLocateDate());
        locationDataRequestModel.setGpsStatusCd(locationObj.getGpsStatusCd());
        locationDataRequestModel.setDeviceStatusCd(locationObj.getDeviceStatusCd());
        locationDataRequestModel.setReceptionNo(locationObj.getReceptionNo());
        locationDataRequestModel.setArrangeNo(locationObj.getArrangeNo());
        // This send date is also the delete key that putLocation collects.
        locationDataRequestModel.setSendDate(locationObj.getSendDate());
        return locationDataRequestModel;
    }
}
