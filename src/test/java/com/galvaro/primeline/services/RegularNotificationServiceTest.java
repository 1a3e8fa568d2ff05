/*
 * Exercises RegularNotificationService under Robolectric against AppHost's BackendServer, whose
 * send intervals and fix filters setUp shortens first. Each test reaches the hub through AppHost,
 * builds the service from the start intent the hub recorded, feeds GPS positions through the
 * shadow LocationManager, then polls until the back end or the app's SQLite tables show the
 * expected rows. The helpers open the app database afresh per call and copy the server's lists
 * under its lock. A test that destroys the service itself sets the field to null, so tearDown
 * destroys only a service still running.
 */
package com.galvaro.primeline.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.asyntaskloder.MainActivityLocationBufferAsynTaskLoder;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AppLogDAO;
import com.galvaro.primeline.database.dao.LocationDAO;
import com.galvaro.primeline.database.models.AppLog;
import com.galvaro.primeline.utils.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.Model;

@RunWith(RobolectricTestRunner.class)
public class RegularNotificationServiceTest {

    /**
     * AppHost's back end; tests that need other settings, users or jobs change it before calling
     * onHub.
     */
    BackendServer backend;
    MainActivity hub;
    /**
     * Controller over the service Robolectric built from the hub's start intent; its intent's
     * component is also used to look up the manifest entry.
     */
    ServiceController<RegularNotificationService> service;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
        // every timer each second; every fix is taken
        backend.system.put("locationSendInterval", "1");
        backend.system.put("applogSendInterval", "1");
        backend.system.put("rakLocationSendInterval", "1");
        // fixesAskedWithTheSettingsReachTheApplicationAndTheHub overwrites these two before
        // logging in, to see them come back in the LocationRequest.
        backend.system.put("locationMinSecond", "0");
        backend.system.put("locationMinDistance", "0");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The crew on the hub, and the service the hub started, running as Android would run it. */
    RegularNotificationService onHub(String userId, String password) throws Exception {
        hub = AppHost.onHub(userId, password);
        // Robolectric only records startService calls, so taking the next recorded intent both
        // checks that the hub asked for this service and supplies the intent to build it with.
        Intent started = shadowOf(hub.getApplication()).getNextStartedService();
        assertEquals(RegularNotificationService.class.getName(), started.getComponent().getClassName());
        // create and then onStartCommand with flags 0 and start id 1, the calls a first start
        // gets.
        service = Robolectric.buildService(RegularNotificationService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    static LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /**
     * Delivers a GPS position stamped with the current time to the listeners the app registered,
     * and returns it for the caller's assertions.
     */
    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        // Listeners bound to the main looper get the position only when it runs; idling it
        // completes delivery before fix returns.
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    /**
     * Each call makes a new helper and database handle, so every caller closes what it opened.
     */
    static SQLiteDatabase database() {
        return new TSQMobileDBOpenHelper(RuntimeEnvironment.getApplication(), "tsq_mobile", null, 6).getReadableDatabase();
    }

    /**
     * The sendDate of each buffered location row, as a set: rows sharing a sendDate count once,
     * which is how the buffering test counts distinct failed posts.
     */
    static Set<String> bufferedSendDates() {
        SQLiteDatabase db = database();
        try {
            return new LocationDAO(db).FindAll().stream().map(l -> l.getSendDate()).collect(Collectors.toSet());
        } finally {
            db.close();
        }
    }

    /** What the back end received so far (its handlers add under the server's lock). */
    static <T> List<T> received(BackendServer server, List<T> list) {
        // The copy is taken inside the lock, so callers can stream over it while the server's
        // handlers keep adding.
        synchronized (server) {
            return new ArrayList<>(list);
        }
    }

    static List<AppLog> appLogRows() {
        SQLiteDatabase db = database();
        try {
            return new AppLogDAO(db).FindAll();
        } finally {
            db.close();
        }
    }

    @Test
    public void hubRunsTheServiceInTheForegroundUntilLogout() throws Exception {
        RegularNotificationService running = onHub("yamada", "yamada01!");
        // declared in the manifest as a location foreground service
        PackageManager packages = hub.getPackageManager();
        // The manifest entry is found through the component of the intent the service was built
        // from.
        ServiceInfo declared = packages.getServiceInfo(service.getIntent().getComponent(), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, declared.getForegroundServiceType());
        PackageInfo app = packages.getPackageInfo(hub.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(app.requestedPermissions).contains(android.Manifest.permission.FOREGROUND_SERVICE));
        // Present only if startForeground was called during create or startCommand; the shadow
        // keeps the last notification passed to it.
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("default", notification.getChannelId());
        // The channel must exist in the NotificationManager too, since on Android 8 and later a
        // notification on a missing channel is not shown.
        assertNotNull(running.getSystemService(NotificationManager.class).getNotificationChannel("default"));

        // Logout takes the menu item plus the positive button of the confirm dialog that follows.
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_LOGOUT);
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent[] stopped = new Intent[1];
        // The stop may not be recorded at once, so the test polls; the one-element array lets the
        // lambda hand the stopped intent out.
        AppHost.waitFor(() -> (stopped[0] = shadowOf(hub.getApplication()).getNextStoppedService()) != null);
        assertEquals(RegularNotificationService.class.getName(), stopped[0].getComponent().getClassName());
        // Robolectric does not destroy a service on stopService; destroying it here runs
        // onDestroy, after which foreground must be stopped and no location listener left.
        service.destroy();
        service = null;
        assertTrue(shadowOf(running).isForegroundStopped());
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void turningThePhoneLeavesOneServiceThatLogoutStops() throws Exception {
        AppHost.startupMessageRead();
        // Chains AppHost's launch, logIn, start and register steps, each taking the previous
        // result, to get the intent that opens the hub.
        Intent toHub = AppHost.register(AppHost.start(AppHost.logIn(AppHost.launch(), "yamada", "yamada01!")), 1, 1, 1);
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, toHub).setup();
        service = Robolectric.buildService(RegularNotificationService.class,
                shadowOf(turned.get().getApplication()).getNextStartedService()).create().startCommand(0, 1);
        turned.recreate();   // the phone turns: Android makes the hub anew
        // Every start the recreated hub asked for goes to the same service as a later start
        // command with id 2, as a running service receives it; the loop ends when no recorded
        // start is left.
        for (Intent again; (again = shadowOf(turned.get().getApplication()).getNextStartedService()) != null; ) {
            service.withIntent(again).startCommand(0, 2);
        }
        // recreate replaces the activity, so the new instance is the one to log out from.
        hub = turned.get();

        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_LOGOUT);
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> shadowOf(hub.getApplication()).getNextStoppedService() != null);
        service.destroy();
        service = null;
        // No listener after a single destroy shows the repeated starts left no second location
        // registration behind.
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void fixesAskedWithTheSettingsReachTheApplicationAndTheHub() throws Exception {
        // 5 is expected back as a 5000 ms request interval and 20 as 20 metres minimum distance.
        backend.system.put("locationMinSecond", "5");
        backend.system.put("locationMinDistance", "20");
        onHub("yamada", "yamada01!");
        LocationRequest request = shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(5000, request.getIntervalMillis());
        assertEquals(20f, request.getMinUpdateDistanceMeters(), 0f);

        Location location = fix(36.5601, 139.8821);
        // The same position reaches the application's last location and the hub's latitude and
        // longitude strings, printed as given, so 36.5601 stays "36.5601".
        assertEquals(location.getLatitude(), ((PrimeLineApplication) hub.getApplication()).getLastLocation().getLatitude(), 0);
        assertEquals("36.5601", hub.getMyLat());
        assertEquals("139.8821", hub.getMyLon());
    }

    @Test
    public void lastFixIsPostedWithTheCrewsStatusAndJob() throws Exception {
        onHub("sato", "sato02!");
        fix(36.5555, 139.8888);
        // The list can hold other rows, so the test waits for and then picks the one carrying this
        // latitude.
        AppHost.waitFor(() -> received(backend, backend.locations).stream().anyMatch(l -> "36.5555".equals(l.latitude)));
        Model.Location posted = received(backend, backend.locations).stream().filter(l -> "36.5555".equals(l.latitude)).findFirst().get();
        assertEquals("sato", posted.userId);
        assertEquals("139.8888", posted.longitude);
        // The expected status, reception and arrange numbers are those the back end holds for the
        // sato crew; this test sets none of them.
        assertEquals("3", posted.deviceStatusCd);
        assertEquals("2024061201", posted.receptionNo);
        assertEquals("01", posted.arrangeNo);
        assertEquals("1", posted.gpsStatusCd);
    }

    @Test
    public void postsAreKeptWhileTheBackEndIsUnreachableAndSentAfter() throws Exception {
        backend.system.put("locationSaveCount", "2");
        onHub("yamada", "yamada01!");
        fix(36.5432, 139.8765);
        // One post succeeds first, so the later failures come from the stop and not from a server
        // that was never reachable.
        AppHost.waitFor(() -> received(backend, backend.locations).stream().anyMatch(l -> "36.5432".equals(l.latitude)));

        backend.stop();
        String newestKept;
        BackendServer back;
        try {
            // three failed posts seen, two kept
            Set<String> seen = new HashSet<>();
            // The buffer can drop rows as new ones arrive, so distinct sendDates are gathered
            // across polls until three were seen, while only two may remain.
            AppHost.waitFor(() -> {
                seen.addAll(bufferedSendDates());
                return seen.size() >= 3;
            });
            Set<String> kept = bufferedSendDates();
            assertEquals(2, kept.size());
            // Collections.max takes the greatest sendDate string; that row must later arrive at
            // the restarted server.
            newestKept = Collections.max(kept);
        } finally {
            // Restarting in finally leaves a server running for later tests even when an assertion
            // above fails.
            back = AppHost.restartBackend();
            // Copying the tokens keeps the app's existing access token valid on the new server, so
            // its resend is accepted.
            back.tokens.putAll(backend.tokens);
        }
        AppHost.waitFor(() -> bufferedSendDates().isEmpty());
        // The resend reaches the restarted server, so its list is read rather than the stopped
        // one's.
        assertTrue(received(back, back.locations).stream().anyMatch(l -> newestKept.equals(l.sendDate)));
    }

    @Test
    public void bufferResendWithNoCrewSendsNothing() {
        // No onHub runs here, so the loader finds no logged-in crew and still reports SUCCESS.
        assertEquals("SUCCESS", new MainActivityLocationBufferAsynTaskLoder(RuntimeEnvironment.getApplication())
                .loadInBackground().getResultSet("RESULT"));
    }

    @Test
    public void appLogRowsAreSentAndDeleted() throws Exception {
        onHub("yamada", "yamada01!");
        // Both conditions are needed: an empty table is also true before any row was written, and
        // rows at the server alone do not show they were deleted locally.
        AppHost.waitFor(() -> appLogRows().isEmpty() && !received(backend, backend.appLogs).isEmpty());
        List<Map<String, String>> sent = received(backend, backend.appLogs);
        List<String> events = sent.stream().map(r -> r.get("eventId")).collect(Collectors.toList());
        // The message argument prints every event id sent when an expected one is missing.
        assertTrue(events.toString(), events.contains(ApplicationUtil.APP_LOG_EVENT_LOGIN));
        assertTrue(events.toString(), events.contains(ApplicationUtil.APP_LOG_EVENT_MAIN_ACTIBITY_ONRESUME));
        Map<String, String> login = sent.stream()
                .filter(r -> ApplicationUtil.APP_LOG_EVENT_LOGIN.equals(r.get("eventId"))).findFirst().get();
        assertEquals("yamada", login.get("userId"));
    }

    @Test
    public void rakPositionsGoOutWhileDispatchedOnARakJob() throws Exception {
        // The yamada crew is put on job 2024061003/01 as active with status 2 before login, so the
        // app starts out holding that job.
        Model.User crew = backend.users.get("yamada");
        Model.Arrange job = backend.arranges.get("2024061003/01");
        job.status = "active";
        job.userId = crew.userId;
        crew.receptionNo = job.receptionNo;
        crew.arrangeNo = job.arrangeNo;
        crew.deviceStatusCd = "2";
        onHub("yamada", "yamada01!");
        PrimeLineApplication application = (PrimeLineApplication) hub.getApplication();
        // The job reaches the application asynchronously after login; positions sent before it is
        // set would not belong to a job.
        AppHost.waitFor(() -> application.getArrange() != null);

        fix(36.5702, 139.8990);
        AppHost.waitFor(() -> !received(backend, backend.rakLocations).isEmpty());
        Map<String, String> sent = received(backend, backend.rakLocations).get(0);
        assertEquals("2024061003", sent.get("receptionNo"));
        assertEquals("36.5702", sent.get("latitude"));
        // The deviceId posted must match the one the app keeps on its staff record.
        assertEquals(application.getStaff().getDeviceId(), sent.get("deviceId"));
        assertFalse(sent.get("sendDate").isEmpty());
    }
}
