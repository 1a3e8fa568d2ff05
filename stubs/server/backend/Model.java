package backend;

import java.util.List;

/**
 * The stand-in's state objects: plain public fields, read from seed.json by Jackson and readable
 * (and changeable) by tests through the BackendServer instance.
 */
public final class Model {

    private Model() {
    }

    /** A crew member (loginId = userId). The job they hold is receptionNo/arrangeNo ("" = none). */
    public static class User {
        public String userId = "";
        public String password = "";
        public String userName = "";
        public String partnerCd = "";
        public String collectingPartnerCd = "";
        public String carPartnerCd = "";
        public String telPartnerCd = "";
        public String carCd = "";
        public String mobileTel = "";
        public String notificationDeviceId = "";
        public String deviceId = "";             // the device of the last login
        public String registerKey = "";          // push token sent at login
        public String versionName = "";
        public String deviceStatusCd = "1";      // 1 wait, 2 dispatched, 3 working, 4 transporting, 5 break
        public String breakReasonCd = "";
        public String receptionNo = "";
        public String arrangeNo = "";
        public String passwordActiveEndTime = ""; // yyyy-MM-dd HH:mm:ss; past = expired, near = warning
        public boolean locked;
        public String lastLoginDate = "";

        public boolean holdsJob() {
            return !receptionNo.isEmpty();
        }

        public boolean holds(Arrange a) {
            return a != null && receptionNo.equals(a.receptionNo) && arrangeNo.equals(a.arrangeNo);
        }
    }

    /** A job (arrangement). The first fields are exactly the app's AccidentArrange. */
    public static class Arrange {
        public String receptionNo = "";
        public String arrangeNo = "";
        public String arrangeDate = "";
        public String typeCd = "";
        public String typeName = "";
        public String troubleContent = "";
        public String troubleDetailContent = "";
        public String troubleLocLocation = "";
        public String troubleLocLocationKana = "";
        public String troubleLocLatitude = "";
        public String troubleLocLongitude = "";
        public String carModel = "";
        public String carColor = "";
        public String modelYear = "";
        public String vinTransport = "";
        public String vinClassNo = "";
        public String vinHiragana = "";
        public String vinNo = "";
        public String customerNameKana = "";
        public String customerTel = "";
        public String carryDestName = "";
        public String carryDestTel = "";
        public String carryDestAddress = "";
        public String clientName = "";
        public String requestInfoNote = "";
        public String phoneCallDate = "";
        public String contractName = "";
        public String carryRideNumber = "";
        public String serviceContent = "";
        public String endDate = "";
        public String rakTarget = "0";
        public String cancelFlg = "0";
        // ここから下はサーバ内部の項目（data.arrange には出さない）
        public String status = "pool";           // pool, offered, active, done, cancelled
        public String userId = "";               // active: the holder; done/cancelled: whose history
        public String partnerCd = "";            // the partner the job is dispatched to
        public String collectingPartnerCd = "";
        public String pushResultId = "";         // offered jobs: the push that offered it

        public static final List<String> INTERNAL =
                List.of("status", "userId", "partnerCd", "collectingPartnerCd", "pushResultId");

        public String key() {
            return receptionNo + "/" + arrangeNo;
        }
    }

    /** A position received by locationdata. */
    public static class Location {
        public String userId = "";
        public String deviceId = "";
        public String latitude = "";
        public String longitude = "";
        public String accuracy = "";
        public String altitude = "";
        public String speed = "";
        public String bearing = "";
        public String locateDate = "";
        public String gpsStatusCd = "";
        public String deviceStatusCd = "";
        public String receptionNo = "";
        public String arrangeNo = "";
        public String sendDate = "";
        public String receivedDate = "";
    }

    public static class Partner {
        public String collectingPartnerCd = "";
        public String partnerCd = "";
        public String partnerName = "";
    }

    /** A partner's phone (partnerTelList). */
    public static class Phone {
        public String partnerCd = "";
        public String mobileTel = "";
    }

    public static class Car {
        public String partnerCd = "";
        public String carCd = "";
        public String carName = "";
        public String carTypeCd = "";
        public String carTypeName = "";
        public String useDeviceId = "";          // the device that registered this car last
    }

    /** A notification tablet. */
    public static class Tablet {
        public String partnerCd = "";
        public String collectingPartnerCd = "";
        public String userName = "";
        public String deviceId = "";
    }

    public static class BreakReason {
        public String breakReasonCd = "";
        public String breakReasonName = "";
        public String breakReasonRyakuName = "";
    }

    public static class ContactKbn {
        public String contactKbnCd = "";
        public String contactKbnName = "";
    }

    public static class StartupMessage {
        public String osType = "1";
        public int version;
        public String title = "";
        public String message = "";
        public String privacyPolicyUrl = "";
    }
}
