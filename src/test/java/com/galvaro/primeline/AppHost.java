package com.galvaro.primeline;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.galvaro.primeline.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's side of the app under Robolectric: the back-end stand-in on its port, the device
 * values a phone gives, the launcher start, and waiting for the loaders' background work.
 */
public final class AppHost {

    public static final String LINE1_NUMBER = "09011112222";
    private static BackendServer backend;

    private AppHost() {
    }

    /** Starts the back end once per JVM and re-seeds it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        }
        backend.reset();
        return backend;
    }

    /** Brings the back end up again after a test stopped it. */
    public static synchronized BackendServer restartBackend() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        return backend;
    }

    /** A phone's line-1 number and the permissions the user grants. */
    public static void setUpDevice() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getSystemService(TelephonyManager.class)).setLine1Number(LINE1_NUMBER);
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // a connected Wi-Fi network with its type name, as a phone reports it (the app logs it)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
    }

    /** Starts the manifest's launcher activity as Android's home screen does. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(application, info.activityInfo.name);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Marks the startup message's version as read, so the start goes straight on. */
    public static void startupMessageRead() {
        RuntimeEnvironment.getApplication().getSharedPreferences("TSQ_MOBILE_SETTINGS", 0).edit()
                .putString("messageVersion", "99").commit();
    }

    /** Logs in on the login screen and returns the intent of the screen it opens. */
    public static Intent logIn(Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.login_edit_text_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.login_edit_text_password)).setText(password);
        click(login.findViewById(R.id.login_button_login));
        waitFor(() -> login.findViewById(R.id.login_button_login).isEnabled());
        return shadowOf(login).getNextStartedActivity();
    }

    /** Chooses car, phone and notification tablet by position (0 is the blank entry) and registers. */
    public static Intent register(Activity registration, int car, int phone, int tablet) {
        ((Spinner) registration.findViewById(R.id.regist_car_and_user_info_spinner_car_type)).setSelection(car);
        ((Spinner) registration.findViewById(R.id.regist_car_and_user_info_spinner_contact_infomation)).setSelection(phone);
        ((Spinner) registration.findViewById(R.id.regist_car_and_user_info_spinner_notification_destination)).setSelection(tablet);
        click(registration.findViewById(R.id.regist_car_and_user_info_button_regist));
        waitFor(() -> registration.findViewById(R.id.regist_car_and_user_info_button_regist).isEnabled());
        return shadowOf(registration).getNextStartedActivity();
    }

    /** A crew that logged in from the start and registered its first car, phone and tablet: the hub. */
    public static MainActivity onHub(String userId, String password) throws ClassNotFoundException {
        startupMessageRead();
        Activity registration = start(logIn(launch(), userId, password));
        MainActivity hub = start(register(registration, 1, 1, 1));
        waitFor(() -> hub.getLoaderManager().getLoader(5) == null || !hub.getLoaderManager().getLoader(5).isStarted()
                || hub.progressDialog == null);
        return hub;
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog shown last. */
    public static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which));
    }

    /** Starts the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Runs the main looper until the condition holds (background loaders post to it). */
    public static void waitFor(BooleanSupplier condition) {
        long wallEnd = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no progress spinner shows: the screen's requests have come back. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in a window, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            texts.add(text.length() > 0 ? text.toString() : hint == null ? "" : "(" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static mapservice.MapService mapService;

    /** Starts the map-service stand-in once per JVM and gives it the app's consumer again. */
    public static synchronized mapservice.MapService mapService() {
        if (mapService == null) {
            mapService = mapservice.MapService.start(mapservice.MapService.DEFAULT_PORT);
        }
        mapService.reset();
        return mapService;
    }
}
